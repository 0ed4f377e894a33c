/*
 * Routes each incoming socket message by its messageType to a handler, which unpacks the protobuf
 * payload and posts the result, or a derived event, on the application event bus. A set of seqnos
 * in the companion object is checked before routing and added to after it, so a repeated seqno is
 * skipped. Only the call, call-gift, match and two record-only handlers send an ACK back through
 * SocketApi. The notify handlers instead update YantikPreferences or the application's stored
 * chatCall.
 */
package com.dormeria.yantik.socket

import com.auvchat.proto.base.AuvAuth
import com.auvchat.proto.base.AuvMessage
import com.auvchat.proto.club9.Club9Call
import com.auvchat.proto.club9.Club9Common
import com.auvchat.proto.club9.Club9Feed
import com.auvchat.proto.club9.Club9Object
import com.dormeria.base.BaseApplication
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.ActiveCallRegistry
import com.dormeria.yantik.base.YantikPreferences
import com.dormeria.yantik.data.ChatCall
import com.dormeria.yantik.data.ChatCallGiftPSH
import com.dormeria.yantik.data.ChatCallMatchPSH
import com.dormeria.yantik.data.SysNotifyLatestInfo
import com.dormeria.yantik.data.TipNotify
import com.dormeria.yantik.data.event.YantikEventAppOverdueSession
import com.dormeria.yantik.data.event.YantikEventChatCall
import com.dormeria.yantik.data.event.YantikEventPromptRecharge
import com.dormeria.yantik.data.event.YantikEventRatePsh
import com.dormeria.yantik.data.event.YantikEventUserPicsUpdate
import com.dormeria.yantik.socket.model.ActivityNotifyEvent
import com.dormeria.yantik.ui.call.CallHelper
import com.dormeria.yantik.ui.call.YantikPhoneCallActivity
import com.dormeria.yantik.ui.call.YantikPhoneCallNotifyActivity
import com.google.protobuf.InvalidProtocolBufferException

/**
 * 消息分发调度器
 *
 * 根据消息类型将协议消息分发到对应的处理方法，并通过 EventBus 发布解析后的数据。
 * 已处理的 seqno 记录在内部，防止重复处理同一条消息。
 */
class MessageDispatcher {
    /**
     * 分发入口：根据 messageType 将消息路由到对应的处理方法。
     *
     * @param message 完整的 Socket 协议消息（含 header + object）
     */
    fun parseMessage(message: AuvMessage.Message) {
        // Read before the duplicate check, but it is only needed for routing in the when block.
        val messageType = message.messageType
        // 防重检查：同一 seqno 不重复处理
        if (Companion.processedSeqnos.contains(message.seqno)) {
            // A repeated seqno returns here with no handler and no ACK.
            return
        }
        // Unknown types fall into the empty else branch: nothing is handled or ACKed, yet their
        // seqno is still recorded below. For 2068 and 2072 the handlers receive no message, since
        // they only post a signal event.
        when (messageType) {
            9 -> this.parseForAppOverdueSession(message)
            2027 -> this.handleSysNotify(message)
            2028 -> this.handleActivityNotify(message)
            2029 -> this.handleFeedFollow(message)
            2038 -> this.parseChatCall(message)
            2057 -> this.parseChatCallGift(message)
            2063 -> this.parseChatCallMatch(message)
            2065 -> this.handleTipNotify(message)
            2066 -> this.handleBalanceInsufficient(message)
            2068 -> this.handleUserPicsUpdate()
            2072 -> this.handleRatePsh()
            2051 -> this.handleRecordOnly(message)
            2044 -> this.handleRecordOnlyAlt(message)
            else -> {}
        }
        // 记录已处理的 seqno
        Companion.processedSeqnos.add(message.seqno)
    }

    /**
     * 处理会话失效：解析通知内容，发布 EventBus 事件。
     */
    private fun parseForAppOverdueSession(message: AuvMessage.Message) {
        try {
            // unpack throws InvalidProtocolBufferException when the payload is not a
            // SessionInvalidNotify; the catch below then logs it and posts no event.
            val notify = message.getMessageObject().unpack(AuvAuth.SessionInvalidNotify::class.java)
            val overdueEvent = YantikEventAppOverdueSession()
            overdueEvent.message = notify.getMsg()
            YantikApplication.eventBus.post(overdueEvent)
        } catch (e: InvalidProtocolBufferException) {
            e.printStackTrace()
        }
    }

    /**
     * 处理系统通知：解析 SysNotify 并发布 EventBus 事件。
     */
    private fun handleSysNotify(message: AuvMessage.Message) {
        try {
            val notify = message.messageObject.unpack(Club9Object.SysNotify::class.java)
            // The raw proto object itself is posted, so subscribers must accept
            // Club9Object.SysNotify rather than a wrapper class.
            YantikApplication.eventBus.post(notify)
        } catch (e: InvalidProtocolBufferException) {
            e.printStackTrace()
        }
    }

    /**
     * 处理动态活动通知：更新本地未读计数、存储最新通知信息并发布 EventBus 事件。
     */
    private fun handleActivityNotify(message: AuvMessage.Message) {
        try {
            val feedNotify = message.getMessageObject().unpack(Club9Feed.ActivityNotify::class.java)
            // Preferences are written before ActivityNotifyEvent is posted, so a subscriber that
            // reads the unread count or latest info on that event sees the new values.
            YantikPreferences.setActivityUnreadCount(feedNotify.getUnreadCount())
            YantikPreferences.saveFeedNotifyInfo(
                SysNotifyLatestInfo(
                    feedNotify.getContent(),
                    feedNotify.getUnreadCount(),
                    feedNotify.getPublishTime()
                )
            )
            YantikApplication.eventBus.post(ActivityNotifyEvent())
            // After the event is posted, a refresh of system notifications is also started through
            // the application instance.
            YantikApplication.instance.fetchSysNotify()
        } catch (e: InvalidProtocolBufferException) {
            e.printStackTrace()
        }
    }

    /**
     * 处理动态关注通知：更新未读关注数，发布 EventBus 事件。
     */
    private fun handleFeedFollow(message: AuvMessage.Message) {
        try {
            val followNotify = message.getMessageObject().unpack(Club9Feed.FeedFollowNotify::class.java)
            // The count is stored before the proto is posted, in the same order as
            // handleActivityNotify.
            YantikPreferences.setFeedFollowerUnreadCount(followNotify.getUnreadCount())
            YantikApplication.eventBus.post(followNotify)
        } catch (e: InvalidProtocolBufferException) {
            e.printStackTrace()
        }
    }

    /**
     * 处理有人呼叫你：解析 ChatCall 协议。
     * 若为他人发起的新呼叫，且通话界面正在显示或该通话已被记录，则（非诱导呼叫时）回复 opt 为 2 的通话请求，
     * 并发送 ACK 确认后返回。
     * 否则发布 EventBus 事件；App 在前台或通话界面显示中时同时发布 ChatCall，
     * 在后台时交给应用保存该通话。
     */
    private fun parseChatCall(message: AuvMessage.Message) {
        try {
            val response = message.getMessageObject().unpack(Club9Call.ChatCallPsh::class.java)
            if (response != null && response.getCall() != null) {
                val info = ChatCall(response.getCall())
                // Only a call with status 0 that this user did not start can take the busy path
                // below; every other call goes straight to the event posting.
                if (info.status == 0 && !info.isMeCalling()) {
                    // Stale call UI is cleaned up before the three busy checks, so those checks
                    // run on the state left after the cleanup.
                    ActiveCallRegistry.cleanupStaleCallUi()
                    // The user counts as busy if the call screen is active, the incoming-call
                    // notify screen is showing, or the registry already holds a call with this id.
                    if (YantikPhoneCallActivity.isCallActive || YantikPhoneCallNotifyActivity.isCallShowing() || ActiveCallRegistry.getCurrentCallIfMatch(info.id) != null) {
                        if (!info.is_induce) {
                            // While busy, a request with opt 2 is sent for this call id. An
                            // induced call gets no reply but is still ACKed and dropped.
                            CallHelper.sendChatCallRequest(
                                info.id,
                                info.chat_id,
                                info.media,
                                2,
                                info.subscriber_id
                            )
                        }
                        // The busy path ACKs here because the return skips the ACK at the end of
                        // the method; no event is posted for this call.
                        SocketApi.sendAck(0, message.messageCate, message.messageType, message.seqno)
                        return
                    }
                }
                // Every call that reaches this line is posted wrapped in YantikEventChatCall.
                // Example: app in background, no active call, is_induce false, so only this
                // wrapper is posted and the call is then stored on the application.
                YantikApplication.eventBus.post(YantikEventChatCall(info))
                // In the foreground or during an active call, the ChatCall is also posted on its
                // own. In the background, an induced call produces only the wrapper event.
                if (BaseApplication.isForeground() || YantikPhoneCallActivity.isCallActive) {
                    YantikApplication.eventBus.post(info)
                } else if (!info.is_induce) {
                    YantikApplication.instance.chatCall = info
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            e.printStackTrace()
        }
        // Sent even when unpack failed, so every path through this method ends with one ACK.
        SocketApi.sendAck(0, message.messageCate, message.messageType, message.seqno)
    }

    /**
     * 处理匹配通话推送：解析 ChatCallMatchPSH，若 App 在前台直接发布事件，
     * 否则交给应用保存该通话。
     */
    private fun parseChatCallMatch(message: AuvMessage.Message) {
        try {
            val response = message.getMessageObject().unpack(Club9Call.ChatCallMatchPSH::class.java)
            if (response != null) {
                val chatCallMatchPSH = ChatCallMatchPSH(response)
                // Unlike parseChatCall, only foreground state is checked here; an active call
                // screen does not cause a post.
                if (BaseApplication.isForeground()) {
                    YantikApplication.eventBus.post(ChatCallMatchPSH(response))
                } else {
                    // In the background the call carried by the match push is stored on the
                    // application and no event is posted.
                    YantikApplication.instance.chatCall = chatCallMatchPSH.call
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            e.printStackTrace()
        }
        SocketApi.sendAck(0, message.messageCate, message.messageType, message.seqno)
    }

    /**
     * 处理礼物推送：解析 ChatCallGiftPSH，发布 EventBus 事件并发送 ACK 确认。
     */
    private fun parseChatCallGift(message: AuvMessage.Message) {
        try {
            val response = message.getMessageObject().unpack(Club9Call.ChatCallGiftPSH::class.java)
            if (response != null) {
                // The push is wrapped in the app's ChatCallGiftPSH model before posting. The ACK
                // after the try is sent whether or not parsing succeeded.
                YantikApplication.eventBus.post(ChatCallGiftPSH(response))
            }
        } catch (e: InvalidProtocolBufferException) {
            e.printStackTrace()
        }
        SocketApi.sendAck(0, message.messageCate, message.messageType, message.seqno)
    }

    /**
     * 处理提示通知：解析 TipNotify 并发布 EventBus 事件。
     */
    private fun handleTipNotify(message: AuvMessage.Message) {
        try {
            val tipNotify = message.getMessageObject().unpack(Club9Common.TipNotify::class.java)
            if (tipNotify != null) {
                // Subscribers receive the app-side TipNotify wrapper, not the Club9Common proto.
                // Unlike the call handlers, no ACK is sent.
                YantikApplication.eventBus.post(TipNotify(tipNotify))
            }
        } catch (e: InvalidProtocolBufferException) {
            e.printStackTrace()
        }
    }

    /**
     * 处理余额不足通知：发布 type 为 0 的 YantikEventPromptRecharge 事件。
     */
    private fun handleBalanceInsufficient(message: AuvMessage.Message) {
        try {
            val notify = message.getMessageObject().unpack(Club9Common.BalanceInsufficientNotify::class.java)
            if (notify != null) {
                // The payload is unpacked only to confirm its type; none of its fields are read,
                // and the event always carries type 0.
                YantikApplication.eventBus.post(YantikEventPromptRecharge(0))
            }
        } catch (e: InvalidProtocolBufferException) {
            e.printStackTrace()
        }
    }

    /**
     * 处理评分推送：发布 YantikEventRatePsh 事件。
     * 当前方法无需解析消息内容，仅作为触发信号。
     */
    private fun handleRatePsh() {
        try {
            // Posts a fresh YantikEventRatePsh on each 2072 message without reading any payload.
            YantikApplication.eventBus.post(YantikEventRatePsh())
        } catch (e: InvalidProtocolBufferException) {
            e.printStackTrace()
        }
    }

    /**
     * 仅发送 ACK 确认，不做额外解析
     */
    private fun handleRecordOnly(message: AuvMessage.Message) {
        // Handles type 2051 by only sending an ACK; nothing is parsed or posted.
        SocketApi.sendAck(0, message.messageCate, message.messageType, message.seqno)
    }

    /**
     * 处理用户图片更新通知：发布 EventBus 事件。
     */
    private fun handleUserPicsUpdate() {
        try {
            // Posts a fresh YantikEventUserPicsUpdate on each 2068 message without reading any
            // payload.
            YantikApplication.eventBus.post(YantikEventUserPicsUpdate())
        } catch (e: InvalidProtocolBufferException) {
            e.printStackTrace()
        }
    }

    /**
     * 仅发送 ACK 确认，不做额外解析
     */
    private fun handleRecordOnlyAlt(message: AuvMessage.Message) {
        // Handles type 2044 with exactly the same body as handleRecordOnly.
        SocketApi.sendAck(0, message.messageCate, message.messageType, message.seqno)
    }

    /**
     * processedSeqnos lives in the companion, so every MessageDispatcher instance shares the same
     * duplicate check.
     */
    companion object {
        /** 内存级去重集合，存储已处理的 seqno，防止消息重复消费 */
        val processedSeqnos: HashSet<Int> = HashSet<Int>()

        @JvmStatic
        val instance: MessageDispatcher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // Created once on first access under a lock; the constructor stays public, but any
            // other instances still share processedSeqnos.
            MessageDispatcher()
        }
    }
}
