/*
 * Holds one voice or video call record of a chat. It is filled either from the protobuf ChatCall
 * message through the secondary constructor or from an Android Parcel through CREATOR. The
 * companion's STATUS_* and OPT_* codes describe call states and in-call messages, and isEnd groups
 * the states after which a call counts as over. writeToParcel and createFromParcel must keep the
 * same field order, with the rating card written after a 0 or 1 presence flag. The instance
 * helpers read media, source_type and induce_video to classify the call, and compare from with the
 * current user.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.auvchat.proto.club9.Club9Object
import com.dormeria.yantik.YantikApplication

/**
 * Every property has a default, so the no-argument this() exists; the proto constructor calls it
 * and then overwrites each field.
 */
@SuppressLint("ParcelCreator")
data class ChatCall (
        var id: Long= 0L,               // auto_inc // 呼叫对应的 id
        var chat_id: Long= 0L,          // 关联的 chat id
        var subscriber_id: Long= 0L,    // 服务提供者 uid
        var from: Long= 0L,             // 呼叫发起方 uid
        var deduction_time: Long= 0L,   // 开始计费时间 ms
        var duration: Int = 0,          // 通话时长(s) 若为负数，代表还未结束，此时通话时间为(服务器时间-abs(duration))
        var cost: Int = 0,              // 通话费用
        var income: Int = 0,            // 通话服务方收入(可能需要减去手续费)
        var balance: Long= 0L,          // 余额
        var chat_price: Int= 0,         //单价
        var media: Int= 0,              //类型(0语音 1视频)
        var channel_key: String= "",
        var status: Int = 0,            // STATUS_*
        var is_induce: Boolean = false, //是否是诱导卡
        var induce_video: String? = "", //诱导卡 视频地址
        var bye_reason: Int = 0,        // chat.ina BYE_* reason
        var source_type: Int = 0,       // chat.ina SOURCE_*
        var ratingCard: ChatCallRating ?= ChatCallRating()  //评价卡
): Parcelable {

    // chat call 状态 chat.ina 中有 BYE_* reason
    companion object {
        /**
         * UNKNOWN is not among the values isEnd tests, so a call holding it counts as not ended.
         */
        const val UNKNOWN: Int           = -404

        // 呼叫发起方 接收方看到的状态变化:
        // [发起 呼叫] --> [STATUS_TRYING] --> [STATUS_RINGING] --> [STATUS_PICK_UP] --> [STATUS_CONFIRMED] --> [STATUS_BYE]
        //                      \-------------------------------------------------------------\--> [STATUS_CANCEL]
        const val STATUS_TRYING: Int     = 0  // 发起了 呼叫 等待服务器 响应
        const val STATUS_RINGING: Int    = 1  // 服务器响应成功 此时对方/自己的 onIncomingCallReceived 会被调用
        const val STATUS_PICK_UP: Int    = 2  // 对方/自己 接收了 来电 等待媒体和IM服务器协商通道
        const val STATUS_CONFIRMED: Int  = 3  // 通道协商成功, 双方可以开始正式通话 此时可以看到 通话中带秒数的界面
        const val STATUS_BUSY_HERE: Int  = 5  // 对方忙
        const val STATUS_REJECTED: Int   = 6  // 对方拒接
        const val STATUS_CANCELED: Int   = 7  // 被 取消 仅发起方会传递
        const val STATUS_BYE: Int        = 9  // 结束了当前 呼叫

        // 用于呼叫过程中 发送 消息
        const val OPT_INVITE: Int        = 0  // 对应 STATUS_TRYING  其实可以不用 ex_cmd
        const val OPT_RING: Int          = 1  // 对应 STATUS_RINGING 接收方可以选择直接发送 OPT_REJECT
        const val OPT_BUSY: Int          = 2  // 对应 STATUS_BUSY_HERE
        const val OPT_PICK_UP: Int       = 3  // 对应 STATUS_PICK_UP
        const val OPT_CONFIRMED: Int     = 4  // 对应 STATUS_CONFIRMED
        const val OPT_CANCEL: Int        = 5  // 对应 STATUS_CANCELED
        const val OPT_UPDATE: Int        = 6  // 更新 媒体信息
        const val OPT_REJECT: Int        = 7  // 对应 STATUS_REJECTED
        const val OPT_BYE: Int           = 8  // 对应 STATUS_BYE
        const val OPT_SYNC: Int          = 9  // 请求对应 chat 的 CALL 同步信息 包括余额和对应的 GIFT 数据
        const val OPT_OPTIONS: Int       = 10

        const val SOURCE_TYPE_NORMAL     = 0
        const val SOURCE_TYPE_MATCH      = 1 // 匹配类型的 扣费逻辑和正常的不一样

        //缘分之翼 点击 筛选条件 进入关联到不同的 service type
        const val SOURCE_TYPE_AICS       = 2 //聊天筛查
        const val SOURCE_TYPE_AIV        = 3 //诱导视频
        const val SOURCE_TYPE_AICF       = 4 //互动问答

        const val REQUEST_TIMEOUT        = 4

        /**
         * Returns true for rejected, canceled, bye, busy and the literal 4, and false for trying,
         * ringing, pick-up and confirmed; for example status 3 gives false and status 9 gives
         * true.
         */
        fun isEnd(status: Int): Boolean {
            return status == STATUS_REJECTED || status == STATUS_CANCELED || status == STATUS_BYE
                    || status == STATUS_BUSY_HERE
                    || status == 4
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ChatCall> = object : Parcelable.Creator<ChatCall> {
            // Fields are read in exactly the order writeToParcel writes them, and each read must
            // match the width written (long or int), or every later field shifts. channel_key is
            // forced non-null with !!, so a parcel holding a null string at that spot throws here.
            override fun createFromParcel(source: Parcel): ChatCall {
                return ChatCall(
                        source.readLong(),
                        source.readLong(),
                        source.readLong(),
                        source.readLong(),
                        source.readLong(),
                        source.readInt(),
                        source.readInt(),
                        source.readInt(),
                        source.readLong(),
                        source.readInt(),
                        source.readInt(),
                        source.readString()!!,
                        source.readInt(),
                        source.readInt() != 0,
                        source.readString(),
                        source.readInt(),
                        source.readInt(),
                        source.run {
                            // A 0 flag means no rating card was written and ratingCard becomes
                            // null; any other value means a ChatCallRating follows and is read by
                            // its own CREATOR.
                            val `val` = this.readInt()
                            if (`val` != 0) {
                                ChatCallRating.CREATOR.createFromParcel(this)
                            } else {
                                null
                            }
                        }
                )
            }

            override fun newArray(size: Int): Array<ChatCall?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A null proto message gives null instead of a ChatCall.
         */
        fun fromProtoObj(call: Club9Object.ChatCall?): ChatCall? {
            return if (call == null) null else ChatCall(call)
        }

    }

    /**
     * status takes the raw integer value of the proto enum, and the rating card is converted by
     * ChatCallRating.fromProtoObj.
     */
    constructor(protoObj: Club9Object.ChatCall) : this() {
        this.id = protoObj.id
        this.chat_id = protoObj.chatId
        this.subscriber_id = 0
        this.from = protoObj.from
        this.deduction_time = protoObj.deductionTime
        this.duration = protoObj.duration
        this.cost = protoObj.cost
        this.income = protoObj.income
        this.balance = protoObj.balance
        this.chat_price = protoObj.chatPrice
        this.media = protoObj.media
        this.channel_key = protoObj.channelKey
        this.status = protoObj.statusValue
        this.is_induce= protoObj.isInduce
        this.induce_video = protoObj.induceVideo
        this.bye_reason = protoObj.byeReason
        this.source_type = protoObj.sourceType
        this.ratingCard = ChatCallRating.fromProtoObj(protoObj.ratingCard)
    }

    /**
     * Only media 0 counts as voice; 1 for video or any other value gives false.
     */
    fun isVoiceCall() = (media == 0)

    /**
     * Compares the value returned by getCurrentUid() with the caller uid in from; true when the two
     * match.
     */
    fun isMeCalling() =(YantikApplication.instance.currentUid == from)

    /**
     * aivCall and aicfCall both need a non-empty induce_video and differ only in the source_type
     * they require: 3 for aivCall and 4 for aicfCall.
     */
    fun aivCall() = hasVideo() && (source_type == SOURCE_TYPE_AIV)

    fun aicfCall() = hasVideo() && (source_type == SOURCE_TYPE_AICF)

    /**
     * TextUtils.isEmpty is true for both null and "", so a null induce_video also counts as no
     * video.
     */
    fun hasVideo() = !TextUtils.isEmpty(induce_video)

    fun isEnd() = ChatCall.isEnd(status)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeLong(this.chat_id)
        dest.writeLong(this.subscriber_id)
        dest.writeLong(this.from)
        dest.writeLong(this.deduction_time)
        dest.writeInt(this.duration)
        dest.writeInt(this.cost)
        dest.writeInt(this.income)
        dest.writeLong(this.balance)
        dest.writeInt(this.chat_price)
        dest.writeInt(this.media)
        dest.writeString(this.channel_key)
        dest.writeInt(this.status)
        // The Boolean goes out as an int, 1 for true and 0 for false, and is read back by
        // comparing with 0.
        dest.writeInt((if (is_induce) 1 else 0))
        dest.writeString(this.induce_video)
        dest.writeInt(this.bye_reason)
        dest.writeInt(this.source_type)
        // An int flag is written before the rating card so a null card can be told apart on read;
        // the card's own fields follow only after a 1.
        dest.run {
            val item = this@ChatCall.ratingCard
            if (item == null) {
                writeInt(0)
            } else {
                writeInt(1)
                item.writeToParcel(this, flags)
            }
        }

    }

}
