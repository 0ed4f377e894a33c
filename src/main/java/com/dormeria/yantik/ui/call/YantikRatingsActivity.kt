/*
 * Shows a finished call's duration, cost and the other user's avatar and name, with a RatingsPanel
 * for rating the call. It is started through Launcher, which passes the values as intent extras;
 * the rating-only launch hides the call details and opens the panel at once. Back closes an open
 * panel first, and finishing slides the screen out downward.
 */
package com.dormeria.yantik.ui.call

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.dormeria.util.AppUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.ChatCallRating
import com.dormeria.yantik.data.User
import com.dormeria.yantik.ui.call.view.RatingsPanel
import app.binding.RatingsBinding
import image.ImageLoader
import navbar.NavBarHelper

class YantikRatingsActivity : YantikActivity() {

    private lateinit var binding : RatingsBinding

    private lateinit var ratingsPanel : RatingsPanel

    private lateinit var chatCallRating : ChatCallRating

    private lateinit var user : User

    /**
     * Read from the onlyRating extra; true hides callInfo and opens the panel during onCreate.
     */
    private var onlyRating = false

    /**
     * The transition is overridden after super.finish so the exit uses the slide-out animation
     * with no enter animation.
     */
    override fun finish() {
        super.finish()
        this.overridePendingTransition(0, R.anim.yantik_anim_slide_out_bottom)
    }

    override fun onBackPressed() {
        if (ratingsPanel.isShowing()) {
            ratingsPanel.dismiss()
        } else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RatingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Missing duration and cost extras, as in a rating-only launch, fall back to 0.
        binding.duration.text = AppUtils.formatClockSeconds(intent.getIntExtra("duration", 0))
        binding.cost.text = intent.getIntExtra("cost", 0).toString()
        // Without a chatCallRating extra onCreate returns here, before the user, panel and
        // navigation bar setup.
        chatCallRating = intent.getParcelableExtra<ChatCallRating>("chatCallRating") ?: return
        // A missing user extra, as in a rating-only launch, falls back to an empty User.
        user = intent.getParcelableExtra("user") ?: User()
        onlyRating = intent.getBooleanExtra("onlyRating", false)
        ImageLoader.load(user.avatar_url, binding.userHead, dpToPx(120F), dpToPx(120F))
        binding.userNickname.text = user.nick_name
        ratingsPanel = RatingsPanel(this@YantikRatingsActivity)
        ratingsPanel.showRating(chatCallRating, onlyRating)

        // keep the bottom view clear of the navigation bar
        if (NavBarHelper.hasNavigationBar(this)) {
            val h = NavBarHelper.getNavigationBarHeight(this)
            val lp = binding.close.layoutParams as ViewGroup.MarginLayoutParams
            // Adds the navigation bar height to the existing bottom margin, changing the layout
            // params in place.
            lp.bottomMargin += h
        }
        if (onlyRating) {
            binding.callInfo.visibility = View.GONE
            // showRatingPanel acts only on a view whose id is R.id.ratings, so binding.ratings is
            // passed to reuse that click handler.
            showRatingPanel(binding.ratings)
        }
    }

    /**
     * Only the view with id R.id.close finishes the activity; other ids are ignored.
     */
    fun onClickClose(view : View) {
        when (view.id) {
            R.id.close -> {
                finish()
            }
        }
    }

    fun showRatingPanel(view : View) {
        when (view.id) {
            R.id.ratings -> {
                ratingsPanel.show()
            }
        }
    }


    companion object Launcher {
        fun start(context : Context, duration : Int, cost : Int, chatCallRating : ChatCallRating, user : User) {
            val intent = Intent(context, YantikRatingsActivity::class.java)
            intent.putExtra("duration", duration)
            intent.putExtra("cost", cost)
            intent.putExtra("chatCallRating", chatCallRating)
            intent.putExtra("user", user)
            context.startActivity(intent)
        }

        /**
         * Sends only the rating and the flag, and turns off the opening transition when started
         * from an activity.
         */
        fun startRatingOnly(context : Context, chatCallRating : ChatCallRating) {
            val intent = Intent(context, YantikRatingsActivity::class.java)
            intent.putExtra("chatCallRating", chatCallRating)
            intent.putExtra("onlyRating", true)
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }
    }

}
