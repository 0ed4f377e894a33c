/*
 * Static factories for chat socket requests. Each method fills a protobuf request builder and
 * wraps it with ProtoConverter.buildRequest, using a pair of numeric codes given as literals. It
 * then sends the result through SocketApi.sendRequest and returns the Observable<SocketRsp> for
 * the reply. Most requests also carry the chatbox and/or snap sync keys that SyncHelper reads from
 * preferences, so the server receives the client's current sync versions along with the call. No
 * state is kept between calls.
 */
package com.dormeria.yantik.socket;

import android.text.TextUtils;

import com.auvchat.proto.base.AuvObject;
import com.auvchat.proto.club9.Club9Common;
import com.auvchat.proto.im.AuvChatbox;
import com.auvchat.proto.im.AuvSnap;
import com.auvchat.proto.im.ImObject;
import com.dormeria.yantik.data.ImageInfo;
import com.dormeria.yantik.data.Snap;
import com.dormeria.yantik.socket.rsp.SocketRsp;

import java.util.ArrayList;
import java.util.List;

import com.dormeria.yantik.socket.ProtoConverter;
import io.reactivex.Observable;

/**
 * 聊天室请求体
 */
public class ChatRequests {
    /**
     * Gets user online time.
     *
     * @param uids the uids
     * @return the user online time
     */
    public static Observable<SocketRsp> getUserOnlineTime(List<Long> uids){
        // uids goes straight to addAllUids with no null check and no sync key is attached.
        // createChatbox, by contrast, replaces a null list.
        Club9Common.GetUserOnlineTimeReq getUserOnlineTimeReq =
                Club9Common.GetUserOnlineTimeReq.newBuilder().addAllUids(uids).build();
        // This is the only request here built with 3 as its first code; all the others use 1.
        return SocketApi.sendRequest(ProtoConverter.buildRequest(3, 2021, getUserOnlineTimeReq));
    }

    /**
     * Create chatbox observable.
     *
     * @param coverUrl       the cover url
     * @param uids           the uids
     * @param chatboxMembers the chatbox members
     * @param sourceType     the source type
     * @param fromID         the from id
     * @param isPublic       the is public
     * @param name           the name
     * @param description    the description
     * @return the observable
     */
    public static Observable<SocketRsp> createChatbox(
            long coverUrl, List<Long> uids, List<Long> chatboxMembers,
            AuvChatbox.CreateChatboxReq.SourceType sourceType, long fromID,
            boolean isPublic, String name, String description){

        // Only uids gets this null-to-empty substitution; chatboxMembers is passed to
        // addAllMemberIds as given. Note that uids fills the category id field, while
        // chatboxMembers fills the member ids.
        if(uids == null)
            uids = new ArrayList<>();

        AuvChatbox.CreateChatboxReq.Builder builder =
                AuvChatbox.CreateChatboxReq.newBuilder()
                        .addAllMemberIds(chatboxMembers)
                        .addAllCategoryIds(uids)
                        .setLastChatboxKey(SyncHelper.getChatboxSyncKey())
                        .setIsPublic(isPublic)
                        .setSourceType(sourceType);

        // -1 is the value that suppresses the source chatbox id. Any other value, 0 included, is
        // sent when the source type is FROM_CHATBOX. For example, fromID 0 with FROM_CHATBOX sets
        // fromChatboxId to 0.
        if(fromID != -1 && sourceType == AuvChatbox.CreateChatboxReq.SourceType.FROM_CHATBOX){
            builder.setFromChatboxId(fromID);
        }

        if(fromID > 0 && sourceType == AuvChatbox.CreateChatboxReq.SourceType.FROM_PARTY){

        }

        // TextUtils.isEmpty is true for both null and "", so in either case the name field keeps
        // its protobuf default.
        if(!TextUtils.isEmpty(name)){
            builder.setName(name);
        }

        if(!TextUtils.isEmpty(description)){
            builder.setDescription(description);
        }

        // Despite its name, coverUrl is a numeric cover id. A value of 0 or below sends no cover.
        if(coverUrl > 0){
            builder.setCoverId(coverUrl);
        }

        AuvChatbox.CreateChatboxReq createChatboxReq = builder.build();
        // The chatbox sync key was attached above, alongside the member and category ids.
        return SocketApi.sendRequest(ProtoConverter.buildRequest(1, 300, createChatboxReq));
    }

    /**
     * Create snap observable.
     *
     * @param snap the snap
     * @return the observable
     */
    public static Observable<SocketRsp> createSnap(Snap snap){
        AuvSnap.CreateSnapReq.Builder builder = AuvSnap.CreateSnapReq.newBuilder();
        // When both the space and channel ids are positive, no chatbox id or sync keys are set.
        // When only the chatbox id is positive, the chatbox id and both sync keys are sent. When
        // neither holds, the request carries no target at all.
        if (snap.getSpace_id() > 0 && snap.getChannel_id() > 0) {
            // space 与 channel 都有效时不设置 chatbox 信息
        } else if (snap.getChatbox_id() > 0) {
            builder.setChatboxId(snap.getChatbox_id());
            builder.setLastSnapKey(SyncHelper.getSnapSyncKey());
            builder.setLastChatboxKey(SyncHelper.getChatboxSyncKey());
        }
        // The local id is always sent, whichever branch ran above.
        builder.setLocalId(snap.getLocal_id());
        //snaptype
        switch (snap.getType()){
            // Integer snap types map to protobuf types as follows: 2 image, 0 video, 5 voice, 1
            // text, 10 location, 9 sticker, 8 multi-image, 6 JSON. Any other value leaves the snap
            // type unset.
            case 2:
                builder.setSnapType(ImObject.Snap.SnapType.IMG_SNAP);
                // Image, video and voice ids are sent only when positive. The sticker case below
                // sets the image id unconditionally.
                if (snap.getImg_id() > 0){
                    builder.setImgId(snap.getImg_id());
                }
                break;
            case 0:
                builder.setSnapType(ImObject.Snap.SnapType.VIDEO_SNAP);
                if (snap.getVideo_id() > 0){
                    builder.setVideoId(snap.getVideo_id());
                }
                break;
            case 5:
                builder.setSnapType(ImObject.Snap.SnapType.VOICE_SNAP);
                if (snap.getVoice_id() > 0){
                    builder.setVoiceId(snap.getVoice_id());
                }
                break;
            case 1:
                builder.setSnapType(ImObject.Snap.SnapType.TXT_SNAP);
                // Protobuf string setters reject null, so text snaps need non-null text content.
                builder.setTextContent(snap.getText_content());
                break;
            case 10:
                builder.setSnapType(ImObject.Snap.SnapType.LOCATION_SNAP);
                // The location's address goes into the proto's desc field. getLocation() must be
                // non-null for type 10.
                AuvObject.Location.Builder locationBuilder = AuvObject.Location.newBuilder().setName(snap.getLocation().getName())
                        .setDesc(snap.getLocation().getAddress())
                        .setLatitude(snap.getLocation().getLatitude())
                        .setLongitude(snap.getLocation().getLongitude());
                builder.setLocation(locationBuilder.build());
                break;
            case 9:
                builder.setSnapType(ImObject.Snap.SnapType.STICKER_SNAP);
                builder.setImgId(snap.getImg_id());
                break;
            case 8:
                builder.setSnapType(ImObject.Snap.SnapType.MULTI_IMG_SNAP);
                List<Long> imgIds=new ArrayList<>();
                // Only the id of each ImageInfo is sent, in list order. An empty list yields a
                // multi-image snap with no ids.
                for (ImageInfo info:snap.getMulti_images()){
                    imgIds.add(info.getId());
                }
                builder.addAllMultiImgIds(imgIds);
                break;
            case 6:
                builder.setSnapType(ImObject.Snap.SnapType.JSON_SNAP);
                // For type 6 this is set even when the content is empty. The non-empty check after
                // the switch copies the JSON content onto every other snap type as well.
                builder.setJsonContent(snap.getJson_content());
                break;
        }
        // A replied snap id of 0 or below means the snap is not sent as a reply.
        if (snap.getReplied_snap_id() > 0){
            builder.setRepliedSnapId(snap.getReplied_snap_id());
        }
        if(!TextUtils.isEmpty(snap.getJson_content())){
            builder.setJsonContent(snap.getJson_content());
        }
        AuvSnap.CreateSnapReq snap_req = builder.build();
        // Codes 1 and 400 are used for snap creation.
        return SocketApi.sendRequest(ProtoConverter.buildRequest(1, 400, snap_req));
    }

    /**
     * Gets chatbox info.
     *
     * @param chatboxID the chatbox id
     * @return the chatbox info
     */
    public static Observable<SocketRsp> getChatboxInfo(long chatboxID){
        // Only the chatbox sync key is attached; the snap key is not.
        AuvChatbox.GetChatboxInfoReq getChatboxInfoReq =
                AuvChatbox.GetChatboxInfoReq.newBuilder()
                        .setChatboxId(chatboxID)
                        .setLastChatboxKey(SyncHelper.getChatboxSyncKey())
                        .build();
        return SocketApi.sendRequest(ProtoConverter.buildRequest(1, 315, getChatboxInfoReq));
    }

    /**
     * Remove chatbox observable.
     *
     * @param chatboxIds the chatbox ids
     * @return the observable
     */
    public static Observable<SocketRsp> removeChatbox(List<Long> chatboxIds) {
        AuvChatbox.RemoveChatboxReq.Builder builder =
                AuvChatbox.RemoveChatboxReq.newBuilder();

        // A null or empty list yields a request with no ids that still carries the chatbox sync
        // key.
        if (chatboxIds != null && !chatboxIds.isEmpty()) {
            builder.addAllChatboxIds(chatboxIds);
        }
        builder.setLastChatboxKey(SyncHelper.getChatboxSyncKey());

        AuvChatbox.RemoveChatboxReq remove_chatbox_req = builder.build();

        return SocketApi.sendRequest(ProtoConverter.buildRequest(1, 307, remove_chatbox_req));
    }

    /**
     * Delete snap observable.
     *
     * @param snapID the snap id
     * @return the observable
     */
    public static Observable<SocketRsp> deleteSnap(long snapID) {
        // Both sync keys are attached, as in updateChatboxReadedStatus.
        AuvSnap.DeleteSnapReq deleteSnapReq=AuvSnap.DeleteSnapReq.newBuilder().setLastSnapKey(SyncHelper.getSnapSyncKey())
                .setLastChatboxKey(SyncHelper.getChatboxSyncKey())
                .setSnapId(snapID).build();

        return SocketApi.sendRequest(ProtoConverter.buildRequest(1, 406, deleteSnapReq));
    }

    /**
     * Update chatbox readed status observable.
     *
     * @param chatboxID the chatbox id
     * @return the observable
     */
    public static Observable<SocketRsp> updateChatboxReadedStatus(long chatboxID) {
        // Both the chatbox and snap sync keys go with the read-status update for this chatbox.
        AuvChatbox.UpdateChatboxReadedStatusReq updateChatboxReadedStatusReq = AuvChatbox.UpdateChatboxReadedStatusReq.newBuilder().setChatboxId(chatboxID)
                .setLastChatboxKey(SyncHelper.getChatboxSyncKey())
                .setLastSnapKey(SyncHelper.getSnapSyncKey())
                .build();
        return SocketApi.sendRequest(ProtoConverter.buildRequest(1, 313, updateChatboxReadedStatusReq));
    }
}
