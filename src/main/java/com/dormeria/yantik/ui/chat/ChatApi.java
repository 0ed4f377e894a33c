/*
 * Declares the Retrofit endpoints for saving and deleting a user's reply to a system notification.
 * Every save method posts a form-encoded body to the same sys_notify/save_user_reply path with
 * snap_type and local_id, and they differ only in the content fields sent with them. Each returns
 * an RxJava Observable wrapping a CommonRsp, and Retrofit sends the request when that Observable
 * is subscribed.
 */
package com.dormeria.yantik.ui.chat;

import com.dormeria.http.rsp.CommonRsp;
import com.dormeria.yantik.data.UserSysnotify;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.Observable;

public interface ChatApi {


    @POST("sys_notify/save_user_reply")
    @FormUrlEncoded
    Observable<CommonRsp<UserSysnotify>> saveTextReply(
            @Field("snap_type") int type,
            @Field("content") String content,
            @Field("local_id") long localId
    );

    @POST("sys_notify/save_user_reply")
    @FormUrlEncoded
    Observable<CommonRsp<UserSysnotify>> saveImageReply(
            @Field("snap_type") int type,
            @Field("img_id") long imgId,
            @Field("local_id") long localId
    );

    /**
     * Sends the same three fields to the same path as saveImageReply, so the server receives a
     * request identical to that method's.
     */
    @POST("sys_notify/save_user_reply")
    @FormUrlEncoded
    Observable<CommonRsp<UserSysnotify>> saveImageReplyDuplicate(
            @Field("snap_type") int type,
            @Field("img_id") long imgId,
            @Field("local_id") long localId
    );

    @POST("sys_notify/save_user_reply")
    @FormUrlEncoded
    Observable<CommonRsp<UserSysnotify>> saveVoiceReply(
            @Field("snap_type") int type,
            @Field("voice_id") long voiceId,
            @Field("local_id") long localId
    );

    @POST("sys_notify/save_user_reply")
    @FormUrlEncoded
    Observable<CommonRsp<UserSysnotify>> saveVideoReply(
            @Field("snap_type") int type,
            @Field("video_id") long videoId,
            @Field("local_id") long localId
    );

    @POST("sys_notify/save_user_reply")
    @FormUrlEncoded
    Observable<CommonRsp<UserSysnotify>> saveLocationReply(
            @Field("snap_type") int type,
            @Field("location_name") String locationName,
            @Field("location_desc") String locationDesc,
            @Field("location_latitude") double locationLatitude,
            @Field("location_longitude") double locationLongitude,
            @Field("local_id") long localId
    );

    /**
     * Posts only an id field and returns an untyped CommonRsp, so callers get no UserSysnotify
     * back.
     */
    @POST("sys_notify/delete_user_reply")
    @FormUrlEncoded
    Observable<CommonRsp> deleteUserReply(
            @Field("id") long id
    );
}
