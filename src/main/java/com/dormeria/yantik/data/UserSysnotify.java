/*
 * Notification record that toSnap converts into a Snap for display. The snap_type code decides
 * which content fields are copied. The type field decides the owner: a fixed system id for system
 * notices, or else the logged-in user taken from YantikApplication. local_id and publish_time are
 * copied for every snap type.
 */
package com.dormeria.yantik.data;

import com.dormeria.yantik.YantikApplication;

public class UserSysnotify {
    private int type; // 通知类型，1 为系统通知
    private String content; // 通知详情

    private long notify_id;
    private String link_url;//链接
    private ImageInfo image;
    private String title;
    private int snap_type;//消息类型

    private Video video;
    private Voice voice;
    private Location location;

    private long publish_time;
    private long local_id;
    /**
     * Nested notification of the same type; toSnap does not read it.
     */
    private UserSysnotify sys_notify;

    public String getContent() {
        return content;
    }

    public ImageInfo getImage() {
        return image;
    }

    public String getLink_url() {
        return link_url;
    }

    public long getLocal_id() {
        return local_id;
    }

    public Location getLocation() {
        return location;
    }

    public long getNotify_id() {
        return notify_id;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public int getSnap_type() {
        return snap_type;
    }

    public UserSysnotify getSys_notify() {
        return sys_notify;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public Video getVideo() {
        return video;
    }

    public Voice getVoice() {
        return voice;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(ImageInfo image) {
        this.image = image;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setLocal_id(long local_id) {
        this.local_id = local_id;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setNotify_id(long notify_id) {
        this.notify_id = notify_id;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    public void setSnap_type(int snap_type) {
        this.snap_type = snap_type;
    }

    public void setSys_notify(UserSysnotify sys_notify) {
        this.sys_notify = sys_notify;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public void setVoice(Voice voice) {
        this.voice = voice;
    }

    /**
     * Builds a new Snap on each call without changing this object, and uses notify_id as the snap
     * id.
     */
    public Snap toSnap() {
        Snap snap = new Snap();

        snap.setId(notify_id);

        switch (snap_type) {
            case 1: //文本
                snap.setText_content(content);
                break;
            case 2: //图片
            // Type 9 shares the image path with type 2. If image is null, no image fields are set,
            // and the snap still gets its type and owner.
            case 9:
                if (image!=null){

                    snap.setImg_id(image.getId());
                    snap.setImg_original_url(image.getImg_url());
                    snap.setImg_width(image.getWidth());
                    snap.setImg_height(image.getHeight());
                }
                break;
            case 0: //视频
                // Expects video to be set for type 0, because its getters are called directly.
                snap.setVideo_id(video.getId());
                snap.setPlay_url(video.getVideo_url());
                break;
            case 5:  //语音
                // Expects voice to be set for type 5; its id, url and duration are copied.
                snap.setVoice_id(voice.getId());
                snap.setVoice_url(voice.getVoice_url());
                snap.setVoice_duration(voice.getDuration());
                break;
            case 6://标题推送
                snap.setText_content(title);
                snap.setJson_content(content);
                break;
            case 10:
                // Passes the Location object itself, so the snap and this notification share the
                // same instance.
                snap.setLocation(location);
                break;
            case 4:   //系统创建时间戳
                // create_time is set again from publish_time after the switch for every type, so
                // this case ends with the same value as all the others.
                snap.setCreate_time(publish_time);
                break;
            // Type 3, and any code with no case, copies no content. Only id, type, owner, local_id
            // and create_time are set.
            case 3:
                break;
        }
        snap.setType(snap_type);

        // 系统通知没有发送者信息
        if (type == 1){
            // Every type-1 notice gets this fixed owner id, with name and avatar set to empty
            // strings rather than null.
            snap.setOwnerId(-10086L);
            snap.setOwner_name("");
            snap.setOwner_head("");
        }else {
            // 否则归属当前登录用户
            User user = YantikApplication.getInstance().getUser();
            snap.setOwnerId(user.getUid());
            snap.setOwner_name(user.getDisplayNameOrNickName());
            snap.setOwner_head(user.getAvatar_url());
        }

        snap.setLocal_id(local_id);
        snap.setCreate_time(publish_time);
        return snap;
    }
}
