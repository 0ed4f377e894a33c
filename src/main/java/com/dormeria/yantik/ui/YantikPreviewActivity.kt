package com.dormeria.yantik.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import app.binding.PreviewMediaActivityBinding
import app.picker.PreviewPagerAdapter
import cn.jzvd.JZVideoPlayer
import cn.jzvd.JZVideoPlayerManager
import com.dormeria.video.AudioFocusHelper
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.event.YantikEventProfileUserInfoChanged
import com.dormeria.yantik.ui.profile.GetMemberShipDialogActivity
import me.nereo.multi_image_selector.DepthPageTransformer
import me.nereo.multi_image_selector.DefaultCallback
import me.nereo.multi_image_selector.bean.MISImageBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import statusbar.StatusBarHelper

/**
 * describe: 照片预览Activity
 */

class YantikPreviewActivity : YantikActivity() {

    private lateinit var binding: PreviewMediaActivityBinding

    private lateinit var mAdapter: PreviewPagerAdapter
    private var currentPosition = 0
    private var totalCount = 0
    private var imageList: ArrayList<MISImageBean> = ArrayList()

    private var hasResumed = false

    private fun resumeVideo() {
        // The first onResume follows onCreate, when no video has been paused yet, so resuming is
        // skipped until a later onResume.
        if (hasResumed) {
            try {
                JZVideoPlayer.goOnPlayOnResume()
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
        hasResumed = true
    }

    private fun pauseVideo() {
        // Saved progress is cleared before pausing, so a later resume does not jump to a stored
        // position.
        try {
            JZVideoPlayer.clearSavedProgress(this, null)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        try {
            JZVideoPlayer.goOnPlayOnPause()
        } catch (th2: Throwable) {
            th2.printStackTrace()
        }
    }

    override fun onBackPressed() {
        try {
            // When the player consumes back, such as leaving fullscreen, the activity stays open
            // and only audio focus is released.
            if (JZVideoPlayer.backPress()) {
                AudioFocusHelper.abandonFocus()
                return
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PreviewMediaActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // 隐藏状态栏
        hideStatusBar()
        StatusBarHelper.fitStatusBar(this, binding.titleLayout)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            JZVideoPlayerManager.getCurrentJzvd()?.let {
                // Videos are released only when the current player's screen is not 2, so a player
                // in that state keeps running after this activity is gone.
                if (it.currentScreen != 2) {
                    JZVideoPlayer.releaseAllVideos()
                }
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventProfileUserInfoChanged: YantikEventProfileUserInfoChanged?) {
        if (eventProfileUserInfoChanged == null) {
            return
        }
        // Locks are cleared only when the refreshed user is a VIP; other profile changes leave the
        // list untouched.
        if (YantikApplication.instance.user.isVip) {
            refreshSelectionState()
        }
    }

    override fun onPause() {
        super.onPause()
        pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        resumeVideo()
    }

    private fun initView() {
        currentPosition = intent.getIntExtra("preview_position_data", 0)
        // The list extra is required; starting without it throws here.
        imageList = intent.getParcelableArrayListExtra("preview_list_data")!!
        totalCount = imageList.size
        // The indicator is set before the pager exists, so the title shows the start page at once,
        // e.g. position 2 of 5 shows "3/5".
        updateIndicator()
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(paramInt: Int) {
            }

            override fun onPageScrolled(
                paramInt1: Int, paramFloat: Float,
                paramInt2: Int,
            ) {
            }

            override fun onPageSelected(paramInt: Int) {
                currentPosition = paramInt
                updateIndicator()

                val currentData = imageList[paramInt]
                // Items flagged n open the membership dialog each time they are selected.
                if (currentData.n) {
                    showMembershipDialog()
                }
            }
        })
        binding.backButton.setOnClickListener({ onBackPressed() })
        mAdapter = PreviewPagerAdapter(this, imageList, binding.viewPager)
        binding.viewPager.setAdapter(mAdapter)
        binding.viewPager.setPageTransformer(true, DepthPageTransformer())
        // The jump happens after the adapter is attached and without animation; selecting the
        // start page this way may not fire onPageSelected.
        binding.viewPager.setCurrentItem(currentPosition, false)
        mAdapter.setVideoListener { this@YantikPreviewActivity.finish() }
        mAdapter.setPreviewListener(DefaultCallback.INSTANCE)
    }

    private fun refreshSelectionState() {
        for (bean in imageList) {
            // Every item's n flag is cleared in the same list the pager shows, then the adapter is
            // refreshed.
            bean.locked = false
        }
        mAdapter.setItems(imageList)
    }

    private fun updateIndicator() {
        binding.titleText.setText("${currentPosition + 1}/$totalCount")
    }

    private fun showMembershipDialog() {
        YantikApplication.instance.trackEvent("click_on_profile_become_vip", 1)
        GetMemberShipDialogActivity.start(this, 3)
    }

    companion object Navigator {
        fun start(activity: Context, position: Int, datas: ArrayList<MISImageBean>) {
            val intent = Intent(activity, YantikPreviewActivity::class.java)
            intent.putExtra("preview_position_data", position)
            intent.putExtra("preview_list_data", datas)
            activity.startActivity(intent)
            if (activity is Activity) {
                // Passing 0, 0 removes the opening transition. This only works on an Activity
                // context.
                activity.overridePendingTransition(0, 0)
            }
        }
    }
}
