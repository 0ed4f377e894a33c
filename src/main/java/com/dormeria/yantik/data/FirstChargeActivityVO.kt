/*
 * Holds one first-charge offer and computes its countdown from an end time stored in
 * YantikPreferences; reading countDownDuration may also rewrite that stored time.
 */
package com.dormeria.yantik.data

import com.dormeria.yantik.base.YantikPreferences

class FirstChargeActivityVO {
    var id: Long = 0
    var option: CoinChargeData? = null
    var video_info: Video? = null
    var text_img_info: ImageInfo? = null

    companion object {
        /**
         * 倒计时持续时间
         */
        const val COUNT_DOWN_DURATION_DEFAULT = 24 * 60 * 60 * 1000L

        /**
         * 获取倒计时持续时间
         */
        @JvmStatic
        val countDownDuration: Long
            get() {
                var duration =
                    YantikPreferences.getFirstChargeFloatEndTime() - System.currentTimeMillis()
                // If the stored end has passed or is more than 24 hours ahead, a full window
                // restarts and now + 86,400,000 ms is saved, so the result always stays within (0,
                // 86,400,000].
                if (duration <= 0 || duration > COUNT_DOWN_DURATION_DEFAULT) {
                    duration = COUNT_DOWN_DURATION_DEFAULT
                    YantikPreferences
                        .setFirstChargeFloatEndTime(System.currentTimeMillis() + COUNT_DOWN_DURATION_DEFAULT)
                }
                return duration
            }
    }
}
