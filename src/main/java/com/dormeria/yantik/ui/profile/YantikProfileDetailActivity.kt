/*
 * Shows a user profile screen, either another user's or the viewer's own, for the user id passed
 * in the launching intent. onCreate reads that id, fetches the profile detail and fills the
 * header, tabs and pager from the returned User. Follow, unfollow, block, unblock, report, chat,
 * gift and video-call actions start from the toolbar and the bottom bar. The `user` field is
 * shared state: loadProfile replaces it, network callbacks change it in place, and event-bus
 * events trigger a reload. The id must be read before initLayout runs, because several views
 * depend on whether it equals currentUid.
 */
package com.dormeria.yantik.ui.profile

import com.bigkoo.alertview.AlertView
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.network.ApiCallback
import com.auvchat.proto.im.AuvChatbox
import com.dormeria.base.dlg.FcRCDlg
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikPageRouter
import com.dormeria.yantik.base.AsyncUtils
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.ChatGiftSnap
import com.dormeria.yantik.data.FollowResp
import com.dormeria.yantik.data.Gift
import com.dormeria.yantik.data.OnlineStatus
import com.dormeria.yantik.data.User
import com.dormeria.yantik.data.UserDiscoverResp
import com.dormeria.yantik.data.event.YantikEventBlockSync
import com.dormeria.yantik.data.event.YantikEventGetVipRecharge
import com.dormeria.yantik.data.event.YantikEventOnlineStatusSync
import com.dormeria.yantik.data.event.YantikEventProfileFollowedChanged
import com.dormeria.yantik.data.event.YantikEventProfileUserInfoChanged
import com.dormeria.yantik.socket.OnlinePollManager
import com.dormeria.yantik.ui.call.YantikGiftSelectActivity
import com.dormeria.yantik.ui.chat.SnapManager
import com.dormeria.yantik.ui.profile.adapter.ProfilePagerAdapter
import app.binding.ProfileDetailBinding
import dialog.ConfirmDialog
import image.ImageLoader
import app.time.JsonUtils
import navbar.NavBarHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import statusbar.StatusBarHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class YantikProfileDetailActivity : YantikActivity() {

    private lateinit var binding: ProfileDetailBinding
    /**
     * Stays 0 until bindClickListeners reads the intent extra. A value of zero or below makes
     * loadProfile return early and makes the chat button do nothing.
     */
    private var profileUserId = 0L
    /**
     * Null until the first successful load, so taps that go through `user?.` do nothing before
     * then. Follow and block callbacks change this object in place instead of replacing it.
     */
    private var user: User? = null
    /**
     * Holds the block confirmation dialog. showBlockConfirm creates it on first use and reuses it
     * after that, and onDestroy cancels it. Unfollow dialogs are not kept here.
     */
    private var dialog: ConfirmDialog? = null
    /**
     * Assigned only in bindPager, which runs after a successful load. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var typeAdapter: ProfilePagerAdapter

    /**
     * Forwards the pager's page events to the tab indicator so the highlighted tab follows the
     * current page.
     */
    private fun bindIndicator(indicator: MagicIndicator, pager: ViewPager2) {
        pager.registerOnPageChangeCallback(PageChangeListener(indicator))
    }

    /**
     * Unblocking runs at once with no prompt, while blocking first asks for confirmation.
     */
    private fun toggleBlock(user: User) {
        if (user.isBuddyBlocked) {
            unblockUser(user.uid)
        } else {
            showBlockConfirm(user.uid)
        }
    }

    /**
     * Sends the block request. On code 0 it marks the local user as blocked and clears its follow
     * flag. onEnd then posts YantikEventBlockSync and closes this screen, so the screen closes
     * once the request ends, whatever code came back.
     */
    private fun blockUser(uid: Long) {
        addDisposable(
            YantikApplication.instance.userApi.addBlack(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : ApiCallback<CommonRsp<Map<String, Int>>>() {
                    override fun onSuccess(data: CommonRsp<Map<String, Int>>) {
                        if (data.code == 0) {
                            user?.blockManualy(true)
                            user?.follow = 0
                        }
                    }

                    override fun onFailure(err: String) {}
                    override fun onEnd() {
                        super.onEnd()
                        // The sync event is posted before finish so that other subscribers can
                        // refresh their lists of blocked users.
                        YantikApplication.eventBus.post(YantikEventBlockSync())
                        finish()
                    }
                })
        )
    }

    /**
     * Unfollowing goes through a confirmation dialog, while following sends the request at once
     * behind a loading indicator. On success the follow state comes from the server's value, and
     * the viewer's own profile is fetched again.
     */
    private fun toggleFollow(user: User) {
        if (user.isFollowed) {
            showUnfollowConfirm(user)
        } else {
            showDefaultLoading()
            addDisposable(
                YantikApplication.instance.userApi.followUser(user.uid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(object : ApiCallback<CommonRsp<FollowResp>>() {
                        override fun onSuccess(data: CommonRsp<FollowResp>) {
                            val followResp = data.data
                            if (data.code == 0 && followResp != null) {
                                // The qualified `this@` is needed because the parameter `user`
                                // hides the field. The field is what updateFollowButton reads.
                                this@YantikProfileDetailActivity.user?.setFollowed(followResp.follow)
                                updateFollowButton()
                                YantikApplication.instance.fetchUserProfile()
                            }
                        }

                        override fun onFailure(err: String) {}
                        override fun onEnd() {
                            super.onEnd()
                            // Loading is dismissed in onEnd so that it pairs with the
                            // showDefaultLoading call above for every outcome that reaches onEnd.
                            dismissLoading()
                        }
                    })
            )
        }
    }

    private fun bindClickListeners() {
        // The id is read first because loadProfile and initLayout both use it. Without the extra
        // it is 0 and no profile loads.
        profileUserId = intent.getLongExtra("profile_user_id", 0L)
        loadProfile()
        
        binding.chatTo.setOnClickListener {
            if (profileUserId > 0) {
                YantikPageRouter.openChatFromActivity(this, profileUserId)
            }
        }
        binding.giftTo.setOnClickListener {
            sendGiftToUser()
        }
        binding.videoLayout.setOnClickListener {
            // Does nothing until the profile has loaded, because the call needs the full User
            // object.
            user?.let { YantikPageRouter.startPhoneCall(this, it, 2) }
        }
        binding.toolbarBack.setOnClickListener {
            finish()
        }
        binding.toolbarEdit.setOnClickListener {
            // The toolbar button opens the edit screen only when profileUserId equals currentUid.
            // Otherwise it opens the block and report menu, which matches the icon chosen in
            // updateShareIcon.
            if (profileUserId == YantikApplication.instance.currentUid) {
                YantikEditProfileActivity.start(this)
            } else {
                showMoreMenu()
            }
        }
    }

    /**
     * Builds the two tab titles, moments and gifts. With adjust mode off, titles keep their own
     * padded width and are not stretched to fill the bar.
     */
    private fun bindTabs() {
        val list = listOf(
            getString(R.string.yantik_string_moments),
            getString(R.string.yantik_string_gifts)
        )
        val navigator = CommonNavigator(this)
        navigator.setAdjustMode(false)
        navigator.setAdapter(TabAdapter(list, this))
        binding.typeIndicator.setNavigator(navigator)
        bindIndicator(binding.typeIndicator, binding.viewPager)
    }

    /**
     * A new adapter is built on each call. Swiping is turned off, so the page changes only when a
     * tab title is tapped.
     */
    private fun bindPager(user: User) {
        typeAdapter = ProfilePagerAdapter(this, user) { }
        binding.viewPager.setAdapter(typeAdapter)
        binding.viewPager.setUserInputEnabled(false)
    }

    /**
     * Adds the navigation bar height to the bottom margin so content is not drawn under the bar.
     * The += adds up on each call, and onCreate calls this method once.
     */
    private fun initLayout() {
        if (NavBarHelper.hasNavigationBar(this)) {
            val navBarHeight = NavBarHelper.getNavigationBarHeight(this)
            val layoutParams = binding.coordinatorLayout.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin += navBarHeight
        }
        StatusBarHelper.fitStatusBar(this, binding.toolbar)
        applyStatusBarStyle()
        updateShareIcon(true)
        binding.followedLayout.setOnClickListener {
            user?.let { u -> toggleFollow(u) }
        }
        // The viewer cannot chat with, gift or call themselves, so the bottom action bar is hidden
        // on their own profile.
        if (profileUserId == YantikApplication.instance.currentUid) {
            binding.bottomLayout.visibility = View.GONE
        }
    }

    /**
     * On code 0 with a detail present, it replaces `user` and rebinds every view. The media header
     * is updated only when the list is non-empty, so an empty list leaves the current media in
     * place.
     */
    private fun loadProfile() {
        if (profileUserId <= 0) {
            return
        }
        addDisposable(
            YantikApplication.instance.userApi.getDiscoverDetail(profileUserId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : ApiCallback<CommonRsp<UserDiscoverResp>>() {
                    override fun onSuccess(data: CommonRsp<UserDiscoverResp>) {
                        if (data.code == 0) {
                            val detail = data.data.discover_detail
                            if (detail != null) {
                                user = detail.user
                                bindUserInfo()
                                val mediaList = detail.pic_video_list
                                if (!mediaList.isNullOrEmpty()) {
                                    binding.appbarHead.setUserMedia(mediaList)
                                }
                            }
                        }
                    }
                })
        )
    }

    /**
     * First makes sure a chatbox exists for profileUserId, then opens the gift picker for that
     * chatbox. When the picker returns RESULT_OK with a "gift" extra, it wraps the gift in a
     * ChatGiftSnap and sends it as JSON through SnapManager.
     */
    private fun sendGiftToUser() {
        SnapManager.ensureChatboxThen(
            this,
            AuvChatbox.CreateChatboxReq.SourceType.FROM_UNKNOWN,
            profileUserId
        ) { chatBoxId ->
            YantikGiftSelectActivity.start(this, chatBoxId) { _, resultCode, data ->
                if (resultCode == RESULT_OK && data != null) {
                    val gift = data.getParcelableExtra<Gift>("gift")
                    if (gift != null) {
                        // Copies the gift's id, durations, name, icon, animation, price and value
                        // into the snap, and marks it with GIFT_TYPE_PROFILE.
                        val giftSnap = ChatGiftSnap(
                            8,
                            gift.id,
                            profileUserId,
                            1,
                            gift.min_duration,
                            gift.max_duration,
                            gift.name,
                            gift.icon,
                            gift.animation_type,
                            gift.animation_url,
                            gift.price,
                            gift.value,
                            ChatGiftSnap.GIFT_TYPE_PROFILE
                        )
                        SnapManager().sendSnapWithReply(chatBoxId, 6, null, JsonUtils.toJson2(giftSnap))
                    }
                }
                // The result callback returns true in every case, including cancelled or empty
                // results.
                true
            }
        }
    }

    /**
     * The binding must be inflated before bindClickListeners touches its views. bindClickListeners
     * must run before initLayout, which compares profileUserId with currentUid.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindClickListeners()
        initLayout()
    }

    /**
     * The stored dialog is cancelled so that it does not outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog?.cancel()
        dialog = null
    }

    private fun showBlockConfirm(uid: Long) {
        // The dialog is reused, but its listener is set again each time so that it captures the
        // current uid.
        val d = dialog ?: ConfirmDialog(this).also { dialog = it }
        d.setMessage(getString(R.string.yantik_string_block_confirm))
        d.setConfirmText(getString(R.string.yantik_string_ok))
        d.setConfirmListener {
            dialog!!.dismiss()
            blockUser(uid)
        }
        d.show()
    }

    /**
     * Builds the action sheet only from a loaded user, with list positions mapped to actions. For
     * a user who is not blocked, the list is [block, report], with 0 going to toggleBlock and 1 to
     * showReportMenu. With no user, only cancel is shown. Any index missing from the map, such as
     * the cancel button's, does nothing.
     */
    private fun showMoreMenu() {
        val tmpList = mutableListOf<String>()
        val actionMap = mutableMapOf<Int, View.OnClickListener>()
        user?.let { u ->
            tmpList.add(getString(if (u.isBuddyBlocked) R.string.yantik_string_move_out_black_list else R.string.yantik_string_block))
            actionMap[tmpList.size - 1] = View.OnClickListener { toggleBlock(u) }
            tmpList.add(getString(R.string.yantik_string_report))
            actionMap[tmpList.size - 1] = View.OnClickListener { showReportMenu(u.uid) }
        }
        val cancel = getString(R.string.yantik_string_cancel)
        AlertView(
            null,
            null,
            cancel,
            tmpList.toTypedArray(),
            null,
            this,
            AlertView.Style.ActionSheet
        ) { _, which ->
            actionMap[which]?.onClick(null)
        }.show()
    }

    /**
     * Positions 0 to 3 are passed straight to reportUser as the reason index. Position 4, "other",
     * opens a free-text dialog instead, and any other index is ignored.
     */
    private fun showReportMenu(uid: Long) {
        AlertView(
            null,
            null,
            getString(R.string.yantik_string_cancel),
            arrayOf(
                getString(R.string.yantik_string_report_saorao),
                getString(R.string.yantik_string_report_cheat),
                getString(R.string.yantik_string_report_sex),
                getString(R.string.yantik_string_report_iligal),
                getString(R.string.yantik_string_report_other)
            ),
            null,
            this,
            AlertView.Style.ActionSheet
        ) { _, which ->
            when (which) {
                in 0..3 -> reportUser(uid, which, "")
                4 -> showReportReasonDialog(uid)
                else -> { }
            }
        }.show()
    }

    /**
     * AsyncUtils converts the reason index to a report type. On success the server's message is
     * shown. onEnd then blocks the loaded `user`, not the uid parameter, and blocking closes the
     * screen. If no user is loaded, nothing is blocked.
     */
    private fun reportUser(uid: Long, reason: Int, reasonTxt: String) {
        addDisposable(
            YantikApplication.instance.userApi.reportSpam(
                uid,
                AsyncUtils.getReportType(reason),
                reasonTxt
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiCallback<CommonRsp<*>>() {
                    override fun onSuccess(data: CommonRsp<*>) {
                        showResponseMessage(data)
                    }

                    override fun onEnd() {
                        super.onEnd()
                        val target = user
                        if (target != null) {
                            blockUser(target.uid)
                        }
                    }
                })
        )
    }

    /**
     * Empty input leaves the dialog open. Otherwise the dialog closes and the report is sent with
     * reason 4 and the typed text.
     */
    private fun showReportReasonDialog(uid: Long) {
        val dialog = FcRCDlg(this)
        dialog.setTitle(getString(R.string.yantik_string_report_reason))
        dialog.setInputVisible(true)
        dialog.setOkButton(getString(R.string.yantik_string_submit)) {
            val reasonText = dialog.getInput()
            if (TextUtils.isEmpty(reasonText)) {
                return@setOkButton
            }
            dialog.dismiss()
            reportUser(uid, 4, reasonText)
        }
        dialog.show()
    }

    /**
     * A new dialog is made each time and is not kept in the field, so onDestroy does not cancel
     * it. It is handed to unfollowUser, which dismisses it when the request ends.
     */
    private fun showUnfollowConfirm(user: User) {
        ConfirmDialog(this).apply {
            setMessage(getString(R.string.yantik_string_confirm_unfollow))
            setConfirmText(getString(R.string.yantik_string_ok))
            setConfirmListener { unfollowUser(user, this) }
            show()
        }
    }

    /**
     * Unlike blockUser, this keeps the screen open and posts no event. Only the local blocked flag
     * changes, and only when the code is 0.
     */
    private fun unblockUser(uid: Long) {
        showDefaultLoading()
        addDisposable(
            YantikApplication.instance.userApi.removeBlackWithStatus(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : ApiCallback<CommonRsp<Map<String, Int>>>() {
                    override fun onSuccess(data: CommonRsp<Map<String, Int>>) {
                        if (data.code == 0) {
                            user?.blockManualy(false)
                        }
                    }

                    override fun onFailure(err: String) {}
                    override fun onEnd() {
                        super.onEnd()
                        dismissLoading()
                    }
                })
        )
    }

    /**
     * Follows the same path as the follow branch of toggleFollow, but with the unfollow request.
     * On success it also shows a notice dialog keyed "cne_follow".
     */
    private fun unfollowUser(user: User, d: ConfirmDialog) {
        showDefaultLoading()
        addDisposable(
            YantikApplication.instance.userApi.unfollowUser(user.uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : ApiCallback<CommonRsp<FollowResp>>() {
                    override fun onSuccess(data: CommonRsp<FollowResp>) {
                        val followData = data.data
                        if (data.code == 0 && followData != null) {
                            this@YantikProfileDetailActivity.user?.setFollowed(followData.follow)
                            updateFollowButton()
                            YantikApplication.instance.fetchUserProfile()
                            showNoticeDialog("cne_follow")
                        }
                    }

                    override fun onFailure(err: String) {}
                    override fun onEnd() {
                        super.onEnd()
                        dismissLoading()
                        // The confirmation dialog stays open until the request ends, with the
                        // loading indicator over it.
                        d.dismiss()
                    }
                })
        )
    }

    /**
     * Picks the toolbar icon: share on the viewer's own profile, and a "more" icon otherwise. The
     * click handler in bindClickListeners uses the same test.
     */
    private fun updateShareIcon(showBack: Boolean) {
        if (profileUserId == YantikApplication.instance.currentUid) {
            binding.toolbarEdit.setImageResource(R.drawable.yantik_drawable_profile_icon_share_w)
        } else {
            binding.toolbarEdit.setImageResource(R.drawable.yantik_drawable_profile_icon_more_w)
        }
    }

    /**
     * Returns without change when no user is loaded yet.
     */
    private fun updateFollowButton() {
        val targetUser = user ?: return
        // The follow button is hidden when the loaded user's uid equals currentUid, and shown
        // otherwise. The followed and not-followed styles differ in text, colour and background.
        if (targetUser.uid == YantikApplication.instance.currentUid) {
            binding.followedLayout.visibility = View.GONE
        } else {
            binding.followedLayout.visibility = View.VISIBLE
        }
        if (targetUser.isFollowed) {
            binding.followView.visibility = View.GONE
            binding.followText.text = getString(R.string.yantik_string_followed)
            binding.followText.setTextColor(getColor(R.color.white))
            binding.followedLayout.setBackgroundResource(R.drawable.yantik_dra_corners24dp_5a5ada)
        } else {
            binding.followView.visibility = View.VISIBLE
            binding.followText.text = getString(R.string.yantik_string_follow)
            binding.followText.setTextColor(getColor(R.color.b1))
            binding.followedLayout.setBackgroundResource(R.drawable.yantik_dra_corners24dp_f6f6fa)
        }
    }
    /**
     * Fills the header from `user` and hides each optional row when its value is missing or zero.
     * For example, height 170 with weight 0 hides the height-weight row, because both values must
     * be non-zero.
     */
    private fun bindUserInfo() {
        val targetUser = user ?: return
        binding.nameText.text = targetUser.nick_name
        targetUser.onlineStatus?.let { updateOnlineStatus(it) }
        if (targetUser.height != 0 && targetUser.weight != 0) {
            binding.heightWeightView.visibility = View.VISIBLE
            binding.heightWeightView.text = getString(
                R.string.yantik_string_height_weight_plus,
                targetUser.height,
                targetUser.weight
            )
        } else {
            binding.heightWeightView.visibility = View.GONE
        }
        binding.ucodeText.text = getString(R.string.yantik_string_ucode_str, targetUser.ucode)
        // The age text is set even when the gender badge is about to be hidden.
        binding.genderLayout.setText(targetUser.age.toString())
        // A gender above 0 counts as known. isMale then picks between the two colour-and-icon
        // sets.
        if (targetUser.gender > 0) {
            binding.genderLayout.visibility = View.VISIBLE
            if (targetUser.isMale) {
                binding.genderLayout.setBackgroundResource(R.drawable.yantik_dra_gradient_gender_male)
                binding.genderLayout.setIconResource(R.drawable.yantik_drawable_ic_gender_male_white)
            } else {
                binding.genderLayout.setBackgroundResource(R.drawable.yantik_dra_gradient_gender_female)
                binding.genderLayout.setIconResource(R.drawable.yantik_drawable_ic_gender_female_white)
            }
        } else {
            binding.genderLayout.visibility = View.GONE
        }
        targetUser.onlineStatus?.let { binding.onlineView.setStatus(it) }
        if (targetUser.folloedCount > 0) {
            binding.likeLayout.visibility = View.VISIBLE
            binding.likeText.text = targetUser.folloedCount.toString()
        } else {
            binding.likeLayout.visibility = View.GONE
        }
        // The country row is hidden first and shown again only when a country is present, so a
        // rebind without a country clears any older one.
        binding.countryLayout.visibility = View.GONE
        targetUser.country?.let { country ->
            binding.countryLayout.visibility = View.VISIBLE
            ImageLoader.load(country.icon, binding.countryView, dpToPx(16f), dpToPx(16f))
            binding.countryText.text = country.name
        }
        if (TextUtils.isEmpty(targetUser.signature)) {
            binding.signatureText.visibility = View.GONE
        } else {
            binding.signatureText.visibility = View.VISIBLE
            binding.signatureText.text = targetUser.signature
        }
        // The pager and tabs are rebuilt on every bind, because events can make loadProfile run
        // again while the screen is open.
        bindPager(targetUser)
        bindTabs()
        updateFollowButton()
        val price = targetUser.chatPrice
        // The chat price is shown as its plain string form, with no currency or formatting.
        binding.price.text = "$price"
    }
    /**
     * Stores the status on the user so that later binds see it. The view is updated even when no
     * user is loaded.
     */
    private fun updateOnlineStatus(onlineStatus: OnlineStatus) {
        user?.onlineStatus = onlineStatus
        binding.onlineView.setStatus(onlineStatus)
    }

    /**
     * Any profile info change reloads the whole profile from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventProfileUserInfoChanged?) {
        loadProfile()
    }

    override fun onResume() {
        super.onResume()
        // Registers this id with the poll manager on each resume. The online-status sync handler
        // below then reads the application's status for this id.
        OnlinePollManager.getInstance().addOnlineId(profileUserId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventProfileFollowedChanged?) {
        loadProfile()
    }

    /**
     * Skipped while the activity is finishing. A null status leaves the current indicator
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventOnlineStatusSync?) {
        if (isFinishing) {
            return
        }
        val onlineStatus = YantikApplication.instance.getOnlineStatus(profileUserId)
        if (onlineStatus != null) {
            updateOnlineStatus(onlineStatus)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventGetVipRecharge?) {
    }

    /**
     * Keeps the activity so it can use its dp helpers and switch binding.viewPager when a title is
     * tapped.
     */
    private class TabAdapter(
        private val titles: List<String>,
        private val activity: YantikProfileDetailActivity
    ) : CommonNavigatorAdapter() {

        override fun getCount(): Int = titles.size

        /**
         * In MODE_EXACTLY the line uses the fixed 48dp width given here, at 4dp high, rather than
         * the width of the title.
         */
        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.apply {
                setMode(LinePagerIndicator.MODE_EXACTLY)
                setLineHeight(activity.dpToPixel(4f))
                setLineWidth(activity.dpToPixel(48f))
                setColors(Color.parseColor("#FF3C7A"))
            }
            return indicator
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return SimplePagerTitleView(context).apply {
                text = titles[index]
                normalColor = Color.parseColor("#99FFFFFF")
                selectedColor = Color.parseColor("#FF3C7A")
                textSize = 18f
                setPadding(
                    activity.dpToPx(40f),
                    0,
                    activity.dpToPx(40f),
                    0
                )
                setOnClickListener {
                    // Jumps straight to the page without animation. Because swiping is off, this
                    // tap is the only way to change page.
                    activity.binding.viewPager.setCurrentItem(index, false)
                }
            }
        }
    }

    /**
     * Passes ViewPager2's scroll-state, scroll and selection callbacks to the MagicIndicator one
     * for one, so the indicator follows the pager.
     */
    private class PageChangeListener(private val indicator: MagicIndicator) : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            indicator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
            super.onPageScrolled(position, offset, offsetPixels)
            indicator.onPageScrolled(position, offset, offsetPixels)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            indicator.onPageSelected(position)
        }
    }

    companion object {
        /**
         * Puts the id under "profile_user_id", the key bindClickListeners reads. The open
         * animation is turned off only when the context is an Activity, since
         * overridePendingTransition exists only there.
         */
        fun start(context: Context, userId: Long) {
            val intent = Intent(context, YantikProfileDetailActivity::class.java).apply {
                putExtra("profile_user_id", userId)
            }
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }
    }
}
