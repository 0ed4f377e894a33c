/*
 * Converts between the app and the server's protobuf protocol in both directions. The build
 * methods wrap a protobuf object in an Any inside an AuvMessage.Message, together with a category,
 * a type and a sequence number, which comes from SocketClient unless one is given. parseCommonRsp
 * and unpackList pull typed objects back out of Any values, and on a mismatch they return null or
 * skip the entry instead of throwing. The to* methods copy the server's chat boxes, users and
 * snaps into the app's ChatBox, ChatBoxAndUser, User and Snap entities.
 */
package com.dormeria.yantik.socket;

import com.auvchat.proto.base.AuvCommon;
import com.auvchat.proto.base.AuvMessage;
import com.auvchat.proto.base.AuvObject;
import com.auvchat.proto.im.ImObject;
import com.dormeria.yantik.data.ChatBox;
import com.dormeria.yantik.data.ChatBoxAndUser;
import com.dormeria.yantik.data.Location;
import com.dormeria.yantik.data.Snap;
import com.dormeria.yantik.data.User;
import com.google.protobuf.Any;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps requests into protocol messages, and turns the protocol objects the server sends into the
 * entities the app stores.
 */
public class ProtoConverter {

    /**
     * A message of the given category and type carrying the object, under the next sequence
     * number, so that its reply can be matched.
     */
    public static AuvMessage.Message buildMessage(int cate, int type, com.google.protobuf.Message object) {
        // Each call takes a new number from SocketClient.nextSequence(), so even two identical
        // messages are built with different numbers.
        return buildMessageWithSeqno(cate, type, object, SocketClient.nextSequence());
    }

    /**
     * Any.pack stores the object's type URL along with its bytes, which is what the receiver's is
     * and unpack checks match against.
     */
    public static AuvMessage.Message buildMessageWithSeqno(int cate, int type, com.google.protobuf.Message object, int seqno) {
        return AuvMessage.Message.newBuilder()
                .setMessageCate(cate)
                .setMessageType(type)
                .setSeqno(seqno)
                .setMessageObject(Any.pack(object))
                .build();
    }

    /**
     * Same as buildMessage, including taking a fresh sequence number.
     */
    public static AuvMessage.Message buildRequest(int cate, int type, com.google.protobuf.Message object) {
        return buildMessage(cate, type, object);
    }

    public static AuvMessage.Message buildPacket(int cate, int type, com.google.protobuf.Message object) {
        return buildMessage(cate, type, object);
    }

    /**
     * The CommonRsp a message carries, or null when it carries something else.
     */
    public static AuvCommon.CommonRsp parseCommonRsp(AuvMessage.Message message) {
        try {
            // unpack throws InvalidProtocolBufferException when the Any holds another type or its
            // bytes fail to parse; both cases end here as null after the stack trace is printed,
            // so every caller has to check for null.
            return message.getMessageObject().unpack(AuvCommon.CommonRsp.class);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The objects of the list that are of the given type, in order; others are skipped.
     */
    public static <T extends com.google.protobuf.Message> List<T> unpackList(Class<T> clazz, List<Any> list) {
        List<T> result = new ArrayList<>();
        // A null list gives an empty, modifiable list instead of null.
        if (list == null) {
            return result;
        }
        for (Any any : list) {
            // Checking the type first avoids an exception for each foreign entry; for example,
            // [CommonRsp, Chatbox, Chatbox] with Chatbox.class yields two Chatbox objects.
            if (!any.is(clazz)) {
                continue;
            }
            try {
                result.add(any.unpack(clazz));
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static User toUser(AuvObject.User from) {
        // Copies only uid, nickname and avatar; protobuf getters return "" for an unset string, so
        // these fields are never null.
        User user = new User();
        user.setUid(from.getUid());
        user.setNick_name(from.getNickName());
        user.setAvatar_url(from.getAvatarUrl());
        return user;
    }

    /**
     * The members of the chat boxes, each user once.
     */
    public static List<User> toUsers(List<ImObject.Chatbox> chatboxes) {
        List<User> users = new ArrayList<>();
        for (ImObject.Chatbox chatbox : chatboxes) {
            for (AuvObject.User member : chatbox.getMembersList()) {
                User user = toUser(member);
                // The contains check uses User.equals and scans the whole list for each member;
                // repeated members keep the position where they first appeared.
                if (!users.contains(user)) {
                    users.add(user);
                }
            }
        }
        return users;
    }

    public static ChatBox toChatBox(ImObject.Chatbox from) {
        if (from == null) {
            return null;
        }
        // The arguments follow the ChatBox constructor order, which is also the table's column
        // order; the null stands for categoriesJSON.
        return new ChatBox(from.getId(), from.getName(), from.getTypeValue(), from.getCoverUrl(), from.getOwner(),
                from.getMemberCount(), from.getQrcodeUrl(), from.getWeight(), from.getMuted(),
                from.getUpdateTime(), from.getUnreadCount(), from.getAdditionalInfo(),
                from.getIsPublic(), from.getEventTime(), from.getEventFrequency(),
                from.getIsApproved(), null, from.getDescription(),
                from.getCreateTime());
    }

    /**
     * One member row per member of each chat box.
     */
    public static List<ChatBoxAndUser> toChatBoxAndUsers(List<ImObject.Chatbox> chatboxes) {
        List<ChatBoxAndUser> relations = new ArrayList<>();
        for (ImObject.Chatbox chatbox : chatboxes) {
            for (AuvObject.User member : chatbox.getMembersList()) {
                // A null id lets the database assign one on insert; a member listed twice in one
                // box yields two relations here.
                relations.add(new ChatBoxAndUser(null, chatbox.getId(), member.getUid()));
            }
        }
        return relations;
    }

    /**
     * The snaps as stored, each placed in the given space and channel (0 for a chat box snap).
     */
    public static List<Snap> toSnaps(List<ImObject.Snap> list, long spaceId, long channelId) {
        List<Snap> snaps = new ArrayList<>();
        for (ImObject.Snap from : list) {
            Snap snap = new Snap();
            snap.setId(from.getId());
            // An unset owner returns the protobuf default instance, so the snap gets uid 0 and
            // empty strings rather than a NullPointerException.
            snap.setOwnerId(from.getOwner().getUid());
            snap.setOwner_name(from.getOwner().getNickName());
            snap.setOwner_head(from.getOwner().getAvatarUrl());
            snap.setChatbox_id(from.getChatboxId());
            snap.setCreate_time(from.getCreateTime());
            snap.setPrev_snap_id(from.getPrevSnapId());
            snap.setType(from.getSnapTypeValue());
            snap.setText_content(from.getTextContent());
            snap.setImg_id(from.getImgId());
            snap.setImg_original_url(from.getImgUrl());
            snap.setImg_width(from.getImgWidth());
            snap.setImg_height(from.getImgHeight());
            snap.setVideo_id(from.getVideoId());
            snap.setPlay_url(from.getPlayUrl());
            snap.setCover_id(from.getCoverId());
            snap.setCover_url(from.getCoverUrl());
            snap.setVoice_id(from.getVoiceId());
            snap.setVoice_url(from.getVoiceUrl());
            snap.setVoice_duration(from.getVoiceDuration());
            // Without a location on the wire, the snap's location is never set; the protocol's
            // desc field becomes the address.
            if (from.hasLocation()) {
                Location location = new Location();
                location.setName(from.getLocation().getName());
                location.setAddress(from.getLocation().getDesc());
                location.setLatitude(from.getLocation().getLatitude());
                location.setLongitude(from.getLocation().getLongitude());
                snap.setLocation(location);
            }
            snap.setJson_content(from.getJsonContent());
            snap.setReplied_snap_id(from.getRepliedSnapId());
            snap.setStatus(from.getStatus());
            snap.setLocal_id(from.getLocalId());
            snap.setUnread(from.getUnread());
            // Every snap in the list gets the same space and channel, whatever its own chatbox id.
            snap.setSpace_id(spaceId);
            snap.setChannel_id(channelId);
            snaps.add(snap);
        }
        return snaps;
    }
}
