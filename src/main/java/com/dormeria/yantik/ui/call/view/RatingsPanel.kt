/*
 * Shows a panel where the user rates a call with stars and tag chips, then sends the rating over
 * the socket. showRating inflates the layout and wires listeners that write into userRating and
 * tagIds. The commit button passes both to commit, which sends the request and finishes the
 * activity on success. When onlyRating is set, dismissing the panel also finishes the activity.
 */
package com.dormeria.yantik.ui.call.view

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RatingBar
import androidx.core.content.ContextCompat
import app.binding.RatingPanelBinding
import com.dormeria.yantik.R
import com.dormeria.yantik.base.BasePanel
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.ChatCallRating
import com.dormeria.yantik.socket.ChatCallSender
import com.dormeria.yantik.socket.rsp.SocketCommonObserver
import com.dormeria.yantik.socket.rsp.SocketRsp
import com.google.android.material.chip.Chip
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RatingsPanel(val context: Context) : BasePanel(context) {
    /**
     * Holds the star count from the bar, truncated to Int. It stays 0 if the user never touches
     * the bar, and that 0 is what gets sent.
     */
    private var userRating:Int = 0 // 用户评的星
    /**
     * Holds the ids of checked tag chips. Because it is a set, a repeated check keeps only one
     * entry.
     */
    private val tagIds = HashSet<Int>() // 圈中开关的tag ids
    /**
     * Sends ccr's call_id and snap_id with the current userRating and a list copy of tagIds. The
     * request runs on the io scheduler and its callbacks on the main thread, and the returned
     * Disposable goes to the caller.
     */
    private fun commit(ccr: ChatCallRating): Disposable {
        val tagIdsText = tagIds.joinToString(",") { it.toString() }
        return ChatCallSender.sendRateChatCall(ccr.call_id, ccr.snap_id, userRating,tagIds.toList())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SocketCommonObserver<SocketRsp>() {
                override fun onStart() {
                    if (context is YantikActivity) {
                        context.showDefaultLoading()
                    }
                    super.onStart()
                }

                override fun onSuccess(resp: SocketRsp) {
                    if (context is YantikActivity) {
                        context.dismissLoading()
                    }
                    // The activity closes only when showCommonRspFailMsg returns false; otherwise
                    // the panel stays open.
                    if (!resp.showCommonRspFailMsg()) {
                        finishActivity()
                    }
                }
            })
    }

    private fun finishActivity() {
        if (context is YantikActivity) {
            context.finish()
        }
    }



    /**
     * Each call inflates a fresh binding, but the listeners write into the shared userRating and
     * tagIds fields, which are not reset here.
     */
    fun showRating(chatCallRating: ChatCallRating, onlyRating: Boolean) {
        val binding = RatingPanelBinding.inflate(LayoutInflater.from(context))
        this.setCustomView(binding.root) { _, basePanel ->
            binding.ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { _, rating, fromUser ->
                if (fromUser) {
                    userRating= rating.toInt()
                    if (rating == 1.0f) {
                        binding.ratingDesc.setText(R.string.yantik_string_rating_star_1)
                    } else if (rating == 2.0f) {
                        binding.ratingDesc.setText(R.string.yantik_string_rating_star_2)
                    } else if (rating == 3.0f) {
                        binding.ratingDesc.setText(R.string.yantik_string_rating_star_3)
                    } else if (rating == 4.0f) {
                        binding.ratingDesc.setText(R.string.yantik_string_rating_star_4)
                    } else if (rating == 5.0f) {
                        binding.ratingDesc.setText(R.string.yantik_string_rating_star_5)
                    }
                }
            }
            // map is used only for its side effect, which adds one checkable chip per tag to
            // tagLayout.
            chatCallRating.tags.map { tag ->
                val chip = Chip(context)
                chip.setTextColor(ContextCompat.getColorStateList(chip.context, R.color.yantik_color_selector_text_rating))
                chip.setChipBackgroundColorResource(R.color.yantik_color_selector_tag_rating)
                chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                chip.gravity = Gravity.CENTER
                chip.textAlignment = View.TEXT_ALIGNMENT_CENTER
                chip.isCheckable = true
                chip.isCloseIconVisible = false
                chip.isChipIconVisible = false
                chip.isCheckedIconVisible = false
                chip.text = tag.tag
                chip.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        tagIds.add(tag.id.toInt())
                    } else {
                        tagIds.remove(tag.id.toInt())
                    }
                }
                binding.tagLayout.addView(chip)
            }
            binding.cancel.setOnClickListener { basePanel.dismiss() }
            // commit runs only when context is a YantikActivity, and that activity holds the
            // Disposable.
            binding.commit.setOnClickListener {
                if (context is YantikActivity) {
                    context.addDisposable(commit(chatCallRating))
                }
            }
        }

        // With onlyRating, finishActivity runs whenever the panel's onDismiss callback is invoked;
        // otherwise dismissal leaves the activity open.
        onDismiss = {
            if (onlyRating) {
                finishActivity()
            }
        }
    }
}
