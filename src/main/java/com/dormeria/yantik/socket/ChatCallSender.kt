package com.dormeria.yantik.socket

import com.auvchat.proto.club9.Club9Call
import com.dormeria.yantik.socket.rsp.SocketRsp
import com.dormeria.yantik.socket.ProtoConverter
import io.reactivex.Observable
import rtc.RtcEventHandler

/**
 * 呼叫相关协议发送工具类
 *
 * 封装通话业务中所有需要通过 Socket 直接发送的协议指令，
 * 包括发起通话、匹配、礼物、评分等通话内功能。
 */
class ChatCallSender {
    /**
     * Every request here is built with message category 3 and a type number that the server uses
     * to pick the protobuf class, so the number and the builder type must change together.
     */
    companion object {
        /**
         * 发送 AI 通话请求协议
         *
         * 向服务器发送通话 ID、opt、拒绝原因和时长等信息。
         *
         * @param id 通话ID
         * @param chatId 会话ID
         * @param type 通话类型（type）
         * @param opt 操作类型（opt）
         * @param rejectReason 拒绝原因
         * @param duration 持续时长
         */
        fun sendAiCallReq(id: Long, chatId: Long, type: Int, opt: Int, rejectReason: Int, duration: Int): Observable<SocketRsp> {
            // Opt is mapped with forNumber, which returns null for an unknown number; setting null
            // on a protobuf builder throws, so opt must be a defined Opt value.
            return SocketApi.sendRequest(
                ProtoConverter.buildPacket(
                    3,
                    2071,
                    Club9Call.AiCallReq.newBuilder()
                        .setId(id)
                        .setChatId(chatId)
                        .setType(type)
                        .setOpt(Club9Call.ChatCallReq.Opt.forNumber(opt))
                        .setRejectReason(rejectReason)
                        .setDuration(duration)
                        .build()
                )
            )
        }

        /**
         * 取消匹配协议
         */
        fun sendCancelChatCallMatch(): Observable<SocketRsp> {
            // The request has no fields; the type number alone tells the server to cancel the
            // pending match.
            return SocketApi.sendRequest(
                ProtoConverter.buildPacket(
                    3,
                    2064,
                    Club9Call.CancelChatCallMatchReq.newBuilder().build()
                )
            )
        }

        /**
         * 聊天通话中发送礼物协议
         *
         * 向通话中的对方发送礼物，携带通话 ID、礼物 ID、数量和目标用户 ID。
         *
         * @param callId 聊天通话ID
         * @param giftId 礼物ID
         * @param quantity 礼物数量
         * @param toUid 接收礼物的用户 ID
         */
        fun sendChatCallGift(callId: Long, giftId: Long, quantity: Int, toUid: Long): Observable<SocketRsp> {
            // Quantity is sent as given; no range check is done on the client.
            return SocketApi.sendRequest(
                ProtoConverter.buildPacket(
                    3,
                    2056,
                    Club9Call.SendChatCallGiftReq.newBuilder()
                        .setCallId(callId)
                        .setGiftId(giftId)
                        .setQuantity(quantity)
                        .setToUid(toUid)
                        .build()
                )
            )
        }

        /**
         * 发起匹配协议
         *
         * @param gender 匹配对象性别
         */
        fun sendChatCallMatch(gender: Int): Observable<SocketRsp> {
            // Gender is passed through unchanged; the result of a match arrives later as a 2063
            // push handled by MessageDispatcher.
            return SocketApi.sendRequest(
                ProtoConverter.buildPacket(
                    3,
                    2061,
                    Club9Call.ChatCallMatchReq.newBuilder().setGender(gender).build()
                )
            )
        }

        /**
         * 发送聊天通话请求协议
         *
         * 通过 opt 参数区分操作类型。
         * 可选携带来源类型（sourceType）、来源资源ID（sourceId）和视频质量（quality），
         * 不在支持列表中的质量值按 0 发送。
         *
         * @param id 通话ID
         * @param chatId 会话ID
         * @param media 媒体类型
         * @param opt 操作类型（ChatCallReq.Opt）
         * @param subscriberId 被叫者用户ID
         * @param sourceType 来源类型（默认0）
         * @param sourceId 来源资源ID（默认0）
         * @param quality 视频质量（默认0）
         */
        fun sendChatCallReq(id: Long, chatId: Long, media: Int, opt: Int, subscriberId: Long, sourceType: Int = 0, sourceId: Long = 0L, quality: Int = 0): Observable<SocketRsp> {
            // Opt must be a defined Opt number for the same forNumber reason as in sendAiCallReq;
            // MessageDispatcher sends opt 2 here for busy replies.
            return SocketApi.sendRequest(
                ProtoConverter.buildPacket(
                    3,
                    2036,
                    Club9Call.ChatCallReq.newBuilder()
                        .setId(id)
                        .setChatId(chatId)
                        .setMedia(media)
                        .setOpt(Club9Call.ChatCallReq.Opt.forNumber(opt))
                        .setSubscriberId(subscriberId)
                        .setSourceType(sourceType)
                        .setSourceId(sourceId)
                        .setQualityValue(if (RtcEventHandler.qualityLevels.contains(quality)) quality else 0)
                        .build()
                )
            )
        }

        /**
         * 发送通话检查请求
         *
         * @param toUid 目标用户ID
         */
        fun sendCheckCall(toUid: Long): Observable<SocketRsp> {
            return SocketApi.sendRequest(
                ProtoConverter.buildPacket(
                    3,
                    2059,
                    Club9Call.CheckCallReq.newBuilder().setToUid(toUid).build()
                )
            )
        }

        /**
         * 发送通话评分协议
         *
         * 对通话进行评分并附带所选标签。
         *
         * @param callId 通话ID
         * @param snapId 快照ID
         * @param rating 评分等级（rating value）
         * @param tag_ids 评价标签ID列表
         */
        fun sendRateChatCall(callId: Long, snapId: Long, rating: Int, tag_ids: List<Int>): Observable<SocketRsp> {
            // An empty tag_ids list is allowed and sends a rating with no tags.
            return SocketApi.sendRequest(
                ProtoConverter.buildPacket(
                    3,
                    2058,
                    Club9Call.RateChatCallReq.newBuilder()
                        .setCallId(callId)
                        .setSnapId(snapId)
                        .setRating(rating)
                        .addAllTagIds(tag_ids)
                        .build()
                )
            )
        }
    }
}
