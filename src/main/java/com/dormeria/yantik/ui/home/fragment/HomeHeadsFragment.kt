/*
 * Runs the home screen's animated carousel of seven avatar heads, the experience-card popup and
 * the start-match button. MotionLayout plays one transition at a time; when it starts, the next
 * user from a rotating list fills an incoming head and the centre name updates. When it completes,
 * a delayed step shifts every head's view id by one slot, rebuilds the scene and plays the
 * transition again, so the carousel loops. A coupon fetch, stored in the shared companion field
 * and announced by an EventBus event, decides whether the experience card is shown and whether a
 * user without enough phone balance may still start a match.
 */
package com.dormeria.yantik.ui.home.fragment

import app.network.ApiCallback
import app.binding.MatchingFragmentBinding
import image.ImageLoader
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.util.UiUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikBindingFragment
import com.dormeria.yantik.data.CouponResp
import com.dormeria.yantik.data.RandomAvatars
import com.dormeria.yantik.data.User
import com.dormeria.yantik.data.UserAccountList
import com.dormeria.yantik.data.event.YantikEventExperienceCard
import com.dormeria.yantik.data.event.YantikEventHangupCall
import com.dormeria.yantik.ui.call.match.YantikMatchActivity
import com.dormeria.yantik.ui.promotion.YantikPromptRechargeActivity
import com.github.florent37.viewanimator.ViewAnimator
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeHeadsFragment : YantikBindingFragment<MatchingFragmentBinding>() {

    /**
     * Used as a rotating queue: each read removes the front user and appends it at the back, so
     * the size never changes and users repeat in order.
     */
    private val randomUsers = ArrayList<User>()
    /**
     * Index into the fixed head6..head0 slot list of the view that receives the next avatar; kept
     * in 0..6 by taking it modulo 7.
     */
    private var firstHeaderIndex = 0
    /**
     * Set by showExperienceCard and cleared when the card animation stops, so overlapping requests
     * do not restart the animation.
     */
    private var animating = false

    companion object {
        /**
         * Shared by all instances; null means no coupon response has been stored yet, which
         * onResume uses to decide whether to fetch.
         */
        var coupon: CouponResp? = null

        /**
         * Stores the response data in coupon, then calls onResult with true only when the code is
         * 0 and the data has an experience card, otherwise with null.
         */
        fun fetchCouponAndNotify(onResult: (Boolean?) -> Unit): Disposable {
            return YantikApplication.instance.userApi
                    .getCoupons(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(object :
                            ApiCallback<CommonRsp<CouponResp?>?>() {
                        override fun onSuccess(rsp: CommonRsp<CouponResp?>?) {
                            coupon = rsp?.data
                            val result: Boolean? = if (rsp != null && rsp.code == 0 && rsp.data!!.hasChatCallExperienceCard()) {
                                true
                            } else {
                                null
                            }
                            onResult(result)
                            // This fragment's own handler for this event calls showExperienceCard
                            // again; because the callback has already set the animating flag, that
                            // second call returns at once.
                            YantikApplication.eventBus.post(YantikEventExperienceCard())
                        }
                    })
        }
    }

    private fun checkExperienceCard() {
        addDisposable(fetchCouponAndNotify { result ->
            if (result == true) showExperienceCard() else getBinding().experienceCard.visibility = View.GONE
        })
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        getBinding().startMatchView.isEnabled = enabled
    }

    private fun checkAccountAndStartMatch() {
        // Success paths that open another activity leave the button disabled, and onResume
        // re-enables it on return; only the failure paths below re-enable it here.
        setSubmitEnabled(false)
        addDisposable(YantikApplication.instance.userApi
                .getWalletAccounts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object :
                        ApiCallback<CommonRsp<UserAccountList?>>() {
                    override fun onSuccess(resp: CommonRsp<UserAccountList?>) {
                        if (resp.code == 0) {
                            val accounts = resp.data?.accounts
                            if (accounts != null) {
                                // Uses the first account of type 1. Its amount must be at least
                                // 60, so 59.5 fails and falls through to the coupon check.
                                val phone = accounts.first { it.type == 1 }
                                val MIN_PHONE_BALANCE = 60f
                                val hasBalance = phone.amount >= MIN_PHONE_BALANCE
                                if (hasBalance) {
                                    YantikMatchActivity.launch(requireActivity())
                                } else if (coupon?.hasChatCallExperienceCard() == true) {
                                    YantikMatchActivity.launch(requireActivity())
                                } else {
                                    // 跳转充值
                                    YantikPromptRechargeActivity.Launcher
                                            .start(requireActivity(), 0L, 13)
                                }
                            } else {
                                setSubmitEnabled(true)
                                UiUtils.showToast("error no data", 1)
                            }
                        } else {
                            setSubmitEnabled(true)
                            UiUtils.showToast(resp.msg, 1)
                        }
                    }

                    // Network errors and failures re-enable the button so the user can retry.
                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        setSubmitEnabled(true)
                    }

                    override fun onFailure(msg: String?) {
                        super.onFailure(msg)
                        setSubmitEnabled(true)
                    }
                }))
    }

    /**
     * Replaces the user queue with fresh avatars, fills all seven heads and shows the centre name
     * again once the list is loaded.
     */
    private fun loadRandomAvatars() {
        getBinding().centerUserName.visibility = View.INVISIBLE
        addDisposable(YantikApplication.instance.userApi
            .getRandomAvatars()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : ApiCallback<CommonRsp<RandomAvatars?>?>() {
                override fun onSuccess(rsp: CommonRsp<RandomAvatars?>?) {
                    if (rsp != null && rsp.code == 0) {
                        val list = rsp.data!!.users?.map {
                            User().apply {
                                nick_name = it.name
                                avatar_url = it.avatar
                            }
                        }
                        if (list != null) {
                            randomUsers.clear()
                            randomUsers.addAll(list)
                            // initialize slots with visible users
                            val slots = listOf(
                                getBinding().head6, getBinding().head5, getBinding().head4,
                                getBinding().head3, getBinding().head2, getBinding().head1, getBinding().head0
                            )
                            if (randomUsers.isNotEmpty()) {
                                // take 7 for visible slots
                                slots.forEach { imageView ->
                                    val u = randomUsers.removeAt(0)
                                    // With fewer users than slots they repeat: for users A, B, C
                                    // the slots get A, B, C, A, B, C, A, and the queue ends as B,
                                    // C, A.
                                    randomUsers.add(u)
                                    ImageLoader.load(u.avatar_url, imageView, dpToPx(40f), dpToPx(40f))
                                    imageView.name = u.nick_name
                                }
                            }
                            getBinding().centerUserName.visibility = View.VISIBLE
                            // Example with firstHeaderIndex 0: (0 - 2 + 7) % 7 = 5, so the name
                            // comes from head1.
                            val centerIdx = (firstHeaderIndex - 2 + slots.size) % slots.size
                            getBinding().centerUserName.text = slots[centerIdx].name
                        }
                    }
                }
            })
        )
    }

    /**
     * The flag makes repeated calls during the 800 ms delay or the 240 ms animation return without
     * effect.
     */
    private fun showExperienceCard() {
        if (animating) return
        animating = true
        getBinding().experienceCard.visibility = View.GONE
        // The card starts three times larger and hidden, then appears after 800 ms. Alpha and
        // scale are animated, so the card shrinks back to its normal size.
        getBinding().experienceCard.scaleX = 3f
        getBinding().experienceCard.scaleY = 3f
        getBinding().experienceCard.postDelayed({ animateExperienceCardIn() }, 800)
    }
    /**
     * Makes the card visible when the animation starts and clears the flag when it stops, so a
     * later call can animate again.
     */
    private fun animateExperienceCardIn() {
        ViewAnimator
            .animate(getBinding().experienceCard)
            .alpha(1f)
            .scale(1f)
            .duration(240)
            .onStart { showExperienceCardView() }
            .onStop { resetAnimatingFlag() }
            .start()
    }

    private fun showExperienceCardView() {
        getBinding().experienceCard.visibility = View.VISIBLE
    }

    private fun resetAnimatingFlag() {
        animating = false
    }

    private fun startMotionAnimation() {
        // Starts the loop: each completed transition schedules the next one.
        getBinding().motionLayout.transitionToEnd()
    }

    private fun resetMotionProgress() {
        // Puts the scene back at its start state so the next onResume plays from there.
        getBinding().motionLayout.progress = 0f
    }

    // moves every head to the next slot id; the head entering head_3 is enlarged
    private fun rotateHeadIds() {
        // The binding fields always refer to the same view objects while their ids change, which
        // is why firstHeaderIndex, not a fixed view, tracks the incoming head.
        val headIds = listOf(
            getBinding().head6, getBinding().head5, getBinding().head4,
            getBinding().head3, getBinding().head2, getBinding().head1, getBinding().head0
        )
        headIds.forEach { head ->
            head.scaleX = 1f
            head.scaleY = 1f
            when (head.id) {
                R.id.head_0 -> head.id = R.id.head_1
                R.id.head_1 -> head.id = R.id.head_2
                R.id.head_2 -> {
                    head.id = R.id.head_3
                    head.scaleX = 1.5f
                    head.scaleY = 1.5f
                }
                R.id.head_3 -> head.id = R.id.head_4
                R.id.head_4 -> head.id = R.id.head_5
                R.id.head_5 -> head.id = R.id.head_6
                // The head leaving the last position wraps to head_0, so all seven ids stay in
                // use.
                R.id.head_6 -> head.id = R.id.head_0
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventExperienceCard?) {
        // A null event is ignored; otherwise the stored coupon alone decides whether the card is
        // shown or hidden.
        event ?: return
        if (coupon?.hasChatCallExperienceCard() == true) {
            showExperienceCard()
        } else {
            getBinding().experienceCard.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        resetMotionProgress()
    }
    override fun onResume() {
        super.onResume()
        loadRandomAvatars()
        startMotionAnimation()
        setSubmitEnabled(true)
        if (coupon?.hasChatCallExperienceCard() == true) {
            showExperienceCard()
        } else {
            // When a coupon is stored but has no experience card, nothing is fetched and the card
            // keeps its current visibility.
            if (null == coupon) {
                checkExperienceCard()
            }
        }
    }

    override fun initViews() {
        getBinding().motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            // Fills slots[firstHeaderIndex] with the next user and sets the centre name from three
            // slots back before advancing the index.
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                val slots = listOf(
                    getBinding().head6, getBinding().head5, getBinding().head4,
                    getBinding().head3, getBinding().head2, getBinding().head1, getBinding().head0
                )
                if (randomUsers.isNotEmpty()) {
                    val u = randomUsers.removeAt(0)
                    randomUsers.add(u)
                    val incomingView = slots[firstHeaderIndex]
                    ImageLoader.load(u.avatar_url, incomingView, dpToPx(40f), dpToPx(40f))
                    incomingView.name = u.nick_name
                    val centerStepBack = 3;
                    // Example with firstHeaderIndex 0: the incoming head is slots[0] (head6) and
                    // the name comes from slots[(0 - 3 + 7) % 7] = slots[4], head2.
                    val centerIdx = (firstHeaderIndex - centerStepBack + slots.size) % slots.size
                    getBinding().centerUserName.text = slots[centerIdx].name
                }
                // Advances even when the queue is empty, so the incoming slot keeps cycling with
                // the animation.
                firstHeaderIndex = (firstHeaderIndex + 1) % slots.size
            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // After a one-second pause, shifts the ids, rebuilds the scene from the new ids,
                // resets progress and starts the next transition, which calls onTransitionStarted
                // again.
                getBinding().motionLayout.postDelayed({
                    // The runnable can run after the view is destroyed; returning here avoids
                    // touching the binding then.
                    if (isViewDestroyed()) {
                        return@postDelayed
                    }
                    rotateHeadIds()
                    getBinding().motionLayout.rebuildScene()
                    getBinding().motionLayout.progress = 0f
                    getBinding().motionLayout.transitionToEnd()
                }, 1000)
            }
            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
        })
        getBinding().startMatchView.setOnClickListener {  onMatchButtonClick(it) }
    }
    private fun onMatchButtonClick(view: View) {
        checkAccountAndStartMatch()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventHangupCall?) {
        event ?: return
        // The coupon is fetched again only when the stored one had an experience card; the fetch
        // then updates the card through its callback and event.
        if (coupon?.hasChatCallExperienceCard() == true) {
            checkExperienceCard()
        }
    }
}
