package com.dormeria.yantik

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.MainActivityBinding
import cache.ChatBoxCache
import com.dormeria.base.BaseApplication
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.base.YantikPreferences
import com.dormeria.yantik.data.event.LotteryActivityChange
import com.dormeria.yantik.data.event.YantikEventChatSnapUnreadCountChanged
import com.dormeria.yantik.ui.chat.YantikSystemNotificationActivity
import com.dormeria.yantik.ui.home.HomePagerAdapter
import com.dormeria.yantik.ui.home.fragment.HomeHeadsFragment
import com.dormeria.yantik.ui.lottery.OperationalActivityManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The main screen: four tabs (home, feed, chats, profile) in a pager switched by the bottom bar,
 * the unread badge on the chats tab and the lottery / first-charge float.
 */
class YantikMainActivity : YantikActivity() {

    companion object {
        /**
         * Page indexes of the pager; selectTab maps each to its bottom bar.
         */
        private const val TAB_HOME = 0
        private const val TAB_FEED = 1
        private const val TAB_CHAT = 2
        private const val TAB_PROFILE = 3

        private const val KEY_LAUNCH_CODE = "main_launch_code"
        private const val KEY_CHAT_ID = "main_launch_chat_id"

        /**
         * Opens the main screen from outside an activity (a push): code 1 the chat list, 2 one chat
         * box, 3 the anchors online, 4 the system messages, 5 the free card.
         */
        @JvmStatic
        fun launch(code: Int, chatId: Long = 0L) {
            val context = BaseApplication.getApplication()
            val intent = Intent(context, YantikMainActivity::class.java)
            // From the application context NEW_TASK is required. CLEAR_TOP with SINGLE_TOP reuses
            // a running main screen, which then gets the code in onNewIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra(KEY_LAUNCH_CODE, code)
            intent.putExtra(KEY_CHAT_ID, chatId)
            context.startActivity(intent)
        }

        /**
         * The source the feed shown on the main screen reports: the feed tab.
         */
        @JvmStatic
        fun sourceId(): Int = TAB_FEED
    }

    private lateinit var binding: MainActivityBinding

    /**
     * Set when a payment was started from one of the main screen's panels; the activities are
     * fetched again when the screen comes back.
     */
    private var payStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.mainViewPager.adapter = HomePagerAdapter(this)
        // Swiping is off, so pages change only through the bottom bar or a launch code.
        binding.mainViewPager.isUserInputEnabled = false
        // With a limit of 3, all four pages stay alive, so switching tabs never rebuilds a page.
        binding.mainViewPager.offscreenPageLimit = 3
        binding.homeBar.setOnClickListener { selectTab(TAB_HOME) }
        binding.feedBar.setOnClickListener { selectTab(TAB_FEED) }
        binding.messageBar.setOnClickListener { selectTab(TAB_CHAT) }
        binding.profileBar.setOnClickListener { selectTab(TAB_PROFILE) }
        // The page and the selected bar are always set together.
        selectTab(TAB_HOME)

        YantikApplication.instance.connectSocket()
        bindOperationalActivity()
        OperationalActivityManager.getInstance().refreshActivities(false)
        // The intent that created the activity can carry a launch code too.
        handleLaunch(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the new intent, so the extra removed below is removed
        // from the stored one.
        setIntent(intent)
        handleLaunch(intent)
    }

    override fun onResume() {
        super.onResume()
        // Counted again on every return, since chats may have been read on other screens.
        updateMessageTips()
        // The flag is cleared before the refresh, so each payment causes one refresh.
        if (payStarted) {
            payStarted = false
            OperationalActivityManager.getInstance().refreshActivities(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.lotteryFloat.releaseResources()
    }

    private fun selectTab(index: Int) {
        binding.mainViewPager.setCurrentItem(index, false)
        binding.homeBar.isSelected = index == TAB_HOME
        binding.feedBar.isSelected = index == TAB_FEED
        binding.messageBar.isSelected = index == TAB_CHAT
        binding.profileBar.isSelected = index == TAB_PROFILE
    }

    private fun handleLaunch(intent: Intent?) {
        // 0, the default, and unknown codes only select nothing.
        when (intent?.getIntExtra(KEY_LAUNCH_CODE, 0)) {
            1 -> selectTab(TAB_CHAT)
            2 -> {
                selectTab(TAB_CHAT)
                // The id is 0 when launch was given no chat id.
                YantikPageRouter.openChatboxById(this, intent.getLongExtra(KEY_CHAT_ID, 0L))
            }
            3 -> selectTab(TAB_HOME)
            4 -> {
                selectTab(TAB_CHAT)
                startActivity(Intent(this, YantikSystemNotificationActivity::class.java))
            }
            5 -> {
                selectTab(TAB_HOME)
                addDisposable(HomeHeadsFragment.fetchCouponAndNotify {})
            }
        }
        // A handled code is not handled again when the activity is recreated.
        intent?.removeExtra(KEY_LAUNCH_CODE)
    }

    /**
     * Unread snaps of all chat boxes plus the unread system messages.
     */
    private fun updateMessageTips() {
        // Example: 3 system messages plus chats with 40 and 70 unread make 113, shown as "99+".
        var unread = YantikPreferences.getSysNotifyUnreadCount()
        // Loads every chat box from the database on each call.
        for (chatBox in ChatBoxCache.getInstance().daoSession.chatBoxDao.loadAll()) {
            unread += chatBox.unread_count
        }
        if (unread > 0) {
            binding.messageTips.text = if (unread > 99) "99+" else unread.toString()
            binding.messageTips.visibility = View.VISIBLE
        } else {
            binding.messageTips.visibility = View.GONE
        }
    }

    private fun bindOperationalActivity() {
        val activity = OperationalActivityManager.getInstance().getValidActivity()
        if (activity == null) {
            // Without a valid activity the float is hidden and nothing is bound.
            binding.lotteryFloat.visibility = View.GONE
            return
        }
        binding.lotteryFloat.visibility = View.VISIBLE
        // A lottery opens by itself only until its panel has been seen once.
        val lottery = activity.lottery
        val autoShow = activity.isLottery() && lottery != null && !YantikPreferences.isLotteryAcHasShowed(lottery.id)
        binding.lotteryFloat.bindActivity(activity, autoShow)
    }

    /**
     * Told by the lottery panel that it started a payment from this screen.
     */
    fun onFlagChanged(started: Boolean) {
        // Any value replaces the flag; onResume refreshes only when it is true.
        payStarted = started
    }

    /**
     * A null panel counts as not showing.
     */
    fun isAnyPanelShowing(): Boolean =
        binding.lotteryFloat.lotteryPanel?.isShowing() == true || binding.lotteryFloat.firstChargePanel?.isShowing() == true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LotteryActivityChange?) {
        bindOperationalActivity()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventChatSnapUnreadCountChanged?) {
        updateMessageTips()
    }
}
