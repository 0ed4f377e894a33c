package com.dormeria.yantik.ui.chat;

import com.dormeria.http.rsp.CommonRsp;
import com.dormeria.yantik.data.UserSysnotify;

import ea.c_2;
import ea.e_2;
import ea.o_2;

import m7.i_2;

/**
 * Every save method targets the same sys_notify/save_user_reply path. They differ only in the
 * content fields sent alongside snap_type and local_id.
 */
public interface ChatApi {


    @o_2("sys_notify/save_user_reply")
    @e_2
    i_2<CommonRsp<UserSysnotify>> saveTextReply(
            @c_2("snap_type") int type,
            @c_2("content") String content,
            @c_2("local_id") long localId
    );

    @o_2("sys_notify/save_user_reply")
    @e_2
    i_2<CommonRsp<UserSysnotify>> saveImageReply(
            @c_2("snap_type") int type,
            @c_2("img_id") long imgId,
            @c_2("local_id") long localId
    );

    /**
     * Declares the same path and parameter keys as saveImageReply.
     */
    @o_2("sys_notify/save_user_reply")
    @e_2
    i_2<CommonRsp<UserSysnotify>> saveImageReplyDuplicate(
            @c_2("snap_type") int type,
            @c_2("img_id") long imgId,
            @c_2("local_id") long localId
    );

    @o_2("sys_notify/save_user_reply")
    @e_2
    i_2<CommonRsp<UserSysnotify>> saveVoiceReply(
            @c_2("snap_type") int type,
            @c_2("voice_id") long voiceId,
            @c_2("local_id") long localId
    );

    @o_2("sys_notify/save_user_reply")
    @e_2
    i_2<CommonRsp<UserSysnotify>> saveVideoReply(
            @c_2("snap_type") int type,
            @c_2("video_id") long videoId,
            @c_2("local_id") long localId
    );

    @o_2("sys_notify/save_user_reply")
    @e_2
    i_2<CommonRsp<UserSysnotify>> saveLocationReply(
            @c_2("snap_type") int type,
            @c_2("location_name") String locationName,
            @c_2("location_desc") String locationDesc,
            @c_2("location_latitude") double locationLatitude,
            @c_2("location_longitude") double locationLongitude,
            @c_2("local_id") long localId
    );

    /**
     * Uses the delete_user_reply path with only the id field, and leaves the response body type
     * unparameterised.
     */
    @o_2("sys_notify/delete_user_reply")
    @e_2
    i_2<CommonRsp> deleteUserReply(
            @c_2("id") long id
    );
}
