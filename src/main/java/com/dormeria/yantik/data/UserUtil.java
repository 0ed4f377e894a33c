/*
 * Copies only uid, nick name and avatar url from a protobuf User into a new User; no other User
 * field is set here.
 */
package com.dormeria.yantik.data;

import com.auvchat.proto.base.AuvObject;

public class UserUtil {
    /**
     * 基础参数转换
     */
    public static User fromProto(AuvObject.User from) {
        User user = new User();
        user.setUid(from.getUid());
        user.setNick_name(from.getNickName());
        user.setAvatar_url(from.getAvatarUrl());
        return user;
    }
}
