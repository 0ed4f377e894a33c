/*
 * Counts of a user's circle posts, topics, followers and followed users, held as longs with plain
 * accessors.
 */
package com.dormeria.yantik.data;

public class UserStats {
    /**
     * uid is stored on its own; this class does not tie it to any UserProfile uid.
     */
    private long uid;
    private long circle_count; //朋友圈数
    private long topic_count; //话题数
    private long follower_count; //粉丝数
    private long follow_count; //关注数

    public long getCircle_count() {
        return circle_count;
    }

    public long getFollow_count() {
        return follow_count;
    }

    public long getFollower_count() {
        return follower_count;
    }

    public long getTopic_count() {
        return topic_count;
    }

    public long getUid() {
        return uid;
    }


    public void setCircle_count(long circle_count) {
        this.circle_count = circle_count;
    }

    public void setFollow_count(long follow_count) {
        this.follow_count = follow_count;
    }

    public void setFollower_count(long follower_count) {
        this.follower_count = follower_count;
    }

    public void setTopic_count(long topic_count) {
        this.topic_count = topic_count;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
