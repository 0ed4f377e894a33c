/*
 * Base for a chat room screen: subclasses build the adapter, load messages and perform the sends,
 * while this class wires the input box, emoji panel, buttons, keyboard tracking and a looping
 * floating-heart animation. onCreate reads the arguments and creates the SnapManager.
 * onActivityCreated builds the list through setupChatContent, which must assign
 * mChatContentAdapter, hooks snap updates into the adapter and then calls loadChatData.
 * onDestroyView sends unsent text as a draft before releasing everything. Snaps passed to
 * updateOwnerInfo fill a per-owner cache that answers the adapter's nickname, avatar and role
 * lookups. Send, gallery and emoji actions are refused for non-VIP users once the stored free
 * message count reaches 5.
 */
package com.dormeria.yantik.ui.chat

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.LongSparseArray
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnovo.`fun`.emojilibs.EmojiconGridFragment
import com.ralnovo.`fun`.emojilibs.EmojiconsFragment
import com.ralnovo.`fun`.emojilibs.emoji.Emojicon
import app.time.CommonUtils
import com.dormeria.util.AppUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikPageRouter
import com.dormeria.yantik.base.AsyncUtils
import com.dormeria.yantik.base.YantikBindingFragment
import com.dormeria.yantik.base.ImageSelectorLauncher
import com.dormeria.yantik.base.YantikPreferences
import com.dormeria.yantik.data.ChatBox
import com.dormeria.yantik.data.ChatGiftSnap
import com.dormeria.yantik.data.ChatJsonMessage
import com.dormeria.yantik.data.Gift
import com.dormeria.yantik.data.Location
import com.dormeria.yantik.data.Snap
import com.dormeria.yantik.data.User
import com.dormeria.yantik.data.event.YantikEventIMFreeUpdate
import com.dormeria.yantik.data.event.YantikEventNeedVip
import com.dormeria.yantik.data.event.YantikEventProfileUserInfoChanged
import com.dormeria.yantik.ui.call.YantikGiftSelectActivity
import com.dormeria.yantik.ui.call.YantikPhoneCallActivity
import com.dormeria.yantik.ui.chat.adapter.ChatBaseRecylerAdapter
import com.dormeria.yantik.ui.profile.GetMemberShipDialogActivity
import app.binding.ChatRoomFragmentBinding
import app.binding.EmojiViewBinding
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.HashMap
import kotlin.properties.Delegates
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import helper.ScrollHelper
import app.time.JsonUtils
import cache.ChatBoxCache
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class BaseChatFragment : YantikBindingFragment<ChatRoomFragmentBinding>(),
    EmojiconGridFragment.OnEmojiconClickedListener,
    EmojiconsFragment.OnEmojiconSendClickedListener {

    protected var disposable: Disposable? = null
    /**
     * Must be assigned by the subclass in setupChatContent, because setupRecycler configures it
     * right after that call.
     */
    lateinit var mChatContentAdapter: ChatBaseRecylerAdapter
    /**
     * Read from the CHAT_BOX argument, or a fresh ChatBox when that entry is absent; with no
     * arguments at all it stays uninitialized and any access throws.
     */
    lateinit var chatBox: ChatBox
    /**
     * These three ids are set in onCreate only when arguments exist; Delegates.notNull makes any
     * earlier or missing read throw IllegalStateException.
     */
    var spaceId: Long by Delegates.notNull()
    var channelId: Long by Delegates.notNull()
    var targetSnapID: Long by Delegates.notNull()
    /**
     * Created in onCreate, so it exists before onActivityCreated registers the snap update
     * callback.
     */
    lateinit var mChatManager: SnapManager
    /**
     * 0 while no panel is open and 1 while the emoji panel is shown; onKeyDown, the cover click
     * and the emoji button branch on it.
     */
    private var panelMode = 0
    var scrollHelper: ScrollHelper? = null
        private set
    /**
     * The scroll listener's show and hide branches each keep their own timestamp, so each is
     * throttled to once per scrollThrottleMs without blocking the other.
     */
    private var lastHideTime = 0L
    private var lastScrollTime = 0L
    private var scrollThrottleMs = 500L
    /**
     * Drives the heart loop: each run adds a heart and reposts itself 200 ms later through
     * restartHeartAnimation, until onDestroyView removes it.
     */
    private var scrollRunnable = Runnable {
        restartHeartAnimation()
    }
    /**
     * Owner id to the latest known nickname, avatar and role, filled by updateOwnerInfo and read
     * by the resolve methods.
     */
    private var ownerInfoMap = LongSparseArray<OwnerInfo>()
    protected var mode = 0
    protected var chatJsonMessage: ChatJsonMessage? = null
    var user: User? = null

    override fun initViews() {
    }

    abstract fun setupChatContent()

    abstract fun loadChatData()

    /**
     * Argument keys; onCreate reads the same string values directly.
     */
    companion object {
        const val SPACE_ID_PARAM: String = "SPACE_ID"
        const val CHANNEL_ID_PARAM: String = "CHANNEL_ID"
        const val CHAT_BOX_PARAM: String = "CHAT_BOX"
        const val TARGET_SNAP_ID_PARAM = "TARGET_SNAP_ID"
    }

    /**
     * Called by ChatLinearLayoutManager whenever its items change; the default does nothing and
     * subclasses may replace it.
     */
    protected var recyclerLayoutCallback: (RecyclerView) -> Unit = EmptyRecyclerViewConsumer


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run first: it creates the adapter through setupChatContent, and the calls below use
        // that adapter.
        setupRecycler()
        mChatManager.setSnapDataUpdate { snap ->
            mChatContentAdapter.refreshSnap(snap)
            if (snap.type == 8) {
                mChatContentAdapter.clearSelection()
            }
        }
        // Lets the adapter request a jump; the position is placed at the top of the list with zero
        // offset.
        mChatContentAdapter.setMoveToPosition { position ->
            scrollToPosition(position)

        }
        // Called only after the adapter and manager callbacks are in place, so loaded data reaches
        // the list.
        loadChatData()
        scrollHelper = ScrollHelper(requireActivity()).apply {

            // A positive offset scrolls to the bottom, shows the cover, gives the root that bottom
            // margin and hides the hearts; zero or less undoes this. Each branch runs at most once
            // per 500 ms: calls at t=1000, 1300 and 1600 run, skip (300 is not over 500) and run
            // (600). Timestamps start at 0, so the first call always runs.
            setOnScrollListener { offset, disabled ->
                if (offset > 0) {
                    if ((System.currentTimeMillis() - lastScrollTime) > scrollThrottleMs) {
                        lastScrollTime = System.currentTimeMillis()
                        scrollToBottom()
                        getBinding().editingCover.visibility = View.VISIBLE
                        AppUtils.setBottomMargin(getBinding().rootContainer, offset)
                        getBinding().floatHeartView.visibility = View.GONE
                    }
                } else {
                    if ((System.currentTimeMillis() - lastHideTime) > scrollThrottleMs) {
                        lastHideTime = System.currentTimeMillis()
                        getBinding().editingCover.visibility = View.GONE
                        AppUtils.setBottomMargin(getBinding().rootContainer, 0)
                        getBinding().floatHeartView.visibility = View.VISIBLE
                    }
                }
            }
        }
        // Deferred with post, so scrolling starts on a later main-thread pass after this setup has
        // returned.
        getBinding().rootContainer.post {
            scrollHelper?.startScroll()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every branch below needs RESULT_OK; cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // SELECTED_TYPE_PARAM 1 sends the path as a one-item image list and 2 sends it as a
            // video; other types or a missing path do nothing.
            3012 -> if (resultCode == -1) {
                val selectedType = data!!.getIntExtra("SELECTED_TYPE_PARAM", 0)
                val selectedPath = data.getStringExtra("SELECTED_FILE_PATH_PARAM")
                if (selectedPath != null) {
                    when (selectedType) {
                        1 -> {
                            val tempArrayList = ArrayList<String>().apply {
                                add(selectedPath)
                            }
                            sendSelectedImages(tempArrayList)
                        }

                        2 -> sendVideo(selectedPath)
                    }

                }
            }
            // Result of the gallery picker opened with code 3013: a video selection sends only the
            // first path, otherwise every path is sent as an image.
            3013 -> if (data != null) {
                val isVideo = data.getBooleanExtra("select_result_video_selected", false)
                val paths = data.getStringArrayListExtra("select_result")
                if (paths != null) {
                    if (isVideo) {
                        if (paths.isNotEmpty()) {
                            sendVideo(paths.get(0))
                        }
                    } else {
                        sendSelectedImages(paths)
                    }
                }
            }
            // Sends the Location parcelable when present; a missing extra is ignored.
            12121 -> {
                val location = data?.getParcelableExtra<Location>("Location")
                if (location != null) {
                    sendLocation(location)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            spaceId = args.getLong("SPACE_ID")
            channelId = args.getLong("CHANNEL_ID")
            chatBox = args.getParcelable<ChatBox>("CHAT_BOX") ?: ChatBox()
            targetSnapID = args.getLong("TARGET_SNAP_ID")
        }
        // Created whether or not arguments exist, so later lifecycle methods can always use it.
        mChatManager = SnapManager()
    }

    override fun onDestroyView() {
        // Runs before the manager and adapter are released and before super, while the binding
        // still holds the typed text.
        flushDraft()
        mChatManager.reset()
        mChatContentAdapter.release()
        scrollHelper?.release()
        ownerInfoMap.clear()
        getBinding().floatHeartView.removeCallbacks(scrollRunnable) // 移除回调
        super.onDestroyView()
    }

    /**
     * Empty input returns without touching the cache. Otherwise the cached draft is cleared, the
     * box emptied and the captured text handed to sendDraftText through AsyncUtils.runAsync;
     * capturing first means clearing the box does not affect what is sent.
     */
    private fun flushDraft() {
        val text = getBinding().editInput.text.toString()
        if (TextUtils.isEmpty(text)) {
            return
        }
        ChatBoxCache.getInstance().clearDraft(chatBox.id)
        getBinding().editInput.setText("")
        AsyncUtils.runAsync {
            sendDraftText(text)
        }
    }

    abstract fun onSnapClick(snap: Snap)

    /**
     * The emoji whose string equals that of code point 129742 is turned into
     * EmojiconsFragment.backspace on the input; every other emoji is inserted, and null is
     * ignored.
     */
    override fun onEmojiconClicked(emojicon: Emojicon?) {
        if (emojicon != null) {
            if (emojicon.emoji == Emojicon.fromCodePoint(129742).emoji) {
                EmojiconsFragment.backspace(getBinding().editInput)
            } else {
                EmojiconsFragment.input(getBinding().editInput, emojicon)
            }
        }
    }

    override fun onEmojiconSendClicked(view: View?) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(needVip: YantikEventNeedVip) {
        checkVipAccess()
        updateInputHint()
    }

    override fun onLoadingCancelled() {}

    override fun onPause() {
        super.onPause()
        mChatContentAdapter.stopVoice()
    }

    /**
     * Profile changes and free-count updates only refresh the remaining-messages hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(yantikEventProfileUserInfoChanged: YantikEventProfileUserInfoChanged?) {
        updateInputHint()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(imFreeUpdate: YantikEventIMFreeUpdate?) {
        updateInputHint()
    }

    /**
     * Loads the chat box's local snap on the io scheduler and delivers it on the main thread to
     * ChatBoxDraftObserver, which puts it into the input; the subscription is registered through
     * addDisposable.
     */
    private fun subscribeChatBoxDraft(chatBox: ChatBox) {
        addDisposable(
            this.mChatManager.loadLocalSnap(chatBox.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(ChatBoxDraftObserver(chatBox, this))
        )
    }

    /**
     * Empty input only shows a toast. Otherwise the text is captured, the box cleared at once, and
     * the captured text passed to sendInputText through AsyncUtils.runAsync.
     */
    private fun onSendClicked() {
        val text = getBinding().editInput.text.toString()
        if (TextUtils.isEmpty(text)) {
            CommonUtils.showToastRes(R.string.yantik_string_please_enter_the_text_to_be_sent)
            return
        }
        getBinding().editInput.setText("")
        AsyncUtils.runAsync {
            sendInputText(text)
        }
    }

    abstract fun sendInputText(text: String)

    abstract fun sendLocation(location: Location)

    abstract fun sendSelectedImages(paths: ArrayList<String>)

    abstract fun sendDraftText(text: String)

    abstract fun sendVideo(path: String)

    abstract fun onSnapLongClick(snap: Snap)

    /**
     * Both scroll methods cast to LinearLayoutManager, which holds because setupRecycler installs
     * ChatLinearLayoutManager; any other layout manager would make the cast throw.
     */
    fun scrollToBottom() {
        val layoutManager = getBinding().recyclerView.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(
            mChatContentAdapter.itemCount - 1,
            0
        )
    }

    fun scrollToPosition(position: Int) {
        val layoutManager = getBinding().recyclerView.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(position, 0)
    }

    // 优先取第一个完全可见的位置，没有则取第一个可见的位置
    protected fun findFirstVisiblePosition(): Int {
        val layoutManager = getBinding().recyclerView.layoutManager as LinearLayoutManager
        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
        // When nothing is visible both calls report -1, so -1 is returned.
        return if (position < 0) layoutManager.findFirstVisibleItemPosition() else position
    }

    /**
     * Adds 160dp to the list's bottom margin, the same height the panel animates to in
     * collapseEmojiPanel; hideEmojiPanel later sets that margin to a fixed 100dp instead of
     * subtracting.
     */
    open fun showEmojiPanel() {
        this.panelMode = 1
        inflateEmojiPanel()
        getBinding().emojiButton.isSelected = true
        getBinding().editingCover.visibility = View.VISIBLE
        getBinding().floatHeartView.visibility = View.GONE
        (getBinding().refreshLayout.layoutParams as RelativeLayout.LayoutParams).bottomMargin += dpToPx(160f)
        scrollToBottom()
    }

    /**
     * Clears the container first so repeated opening does not stack views, inflates the emoji
     * layout into it and places a fresh EmojiconsFragment in R.id.chatbox_room_emoji_group.
     */
    private fun inflateEmojiPanel() {
        try {
            getBinding().moreLayout.removeAllViews()
            getBinding().moreLayout.visibility = View.VISIBLE
            EmojiViewBinding.inflate(layoutInflater, getBinding().moreLayout, true)
            val emojiconsFragment = EmojiconsFragment.newInstance(false)
            childFragmentManager.beginTransaction()
                .replace(R.id.chatbox_room_emoji_group, emojiconsFragment)
                .commit()
        } catch (e: Throwable) {
        }
    }

    /**
     * Consumes key code 4 only while a panel is open, closing it without the keyboard; any other
     * key, or key 4 with no panel, goes to the base class.
     */
    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        if (keyCode != 4 || this.panelMode == 0) {
            return super.onKeyDown(keyCode, keyEvent)
        }
        hideEmojiPanel(false)
        return true
    }

    /**
     * Returns to panelMode 0, collapses moreLayout to zero height and sets the list margin back to
     * 100dp. With showKeyboard the input is focused and the keyboard requested; otherwise the
     * hearts are shown again.
     */
    private fun hideEmojiPanel(showKeyboard: Boolean) {
        this.panelMode = 0
        getBinding().emojiButton.isSelected = false
        getBinding().moreLayout.visibility = View.GONE
        getBinding().moreLayout.layoutParams.height = 0
        getBinding().moreLayout.requestLayout()
        getBinding().editingCover.visibility = View.GONE
        (getBinding().refreshLayout.layoutParams as RelativeLayout.LayoutParams).bottomMargin = dpToPx(100f)
        if (showKeyboard) {
            showKeyboard(getBinding().editInput)
        } else {
            getBinding().floatHeartView.visibility = View.VISIBLE
        }
    }

    /**
     * Focuses the field, then asks the input method service to show the keyboard; without an
     * attached activity only the focus happens.
     */
    internal fun showKeyboard(editText: EditText) {
        editText.requestFocus()
        val activity = activity
        if (activity != null) {
            (activity.getSystemService(
                "input_method"
            ) as InputMethodManager).showSoftInput(
                editText, 0
            )
        }
    }

    /**
     * Needs both an attached activity and a window token; with either missing it does nothing.
     */
    private fun hideKeyboard(windowToken: IBinder?) {
        val activity = activity
        if (activity != null && windowToken != null) {
            (activity.getSystemService(
                "input_method"
            ) as InputMethodManager).hideSoftInputFromWindow(
                windowToken, 2
            )
        }
    }

    @SuppressLint("ResourceType")
    private fun setupInput() {
        getBinding().editInput.setTextColor(getYantikActivity().getColorCompat(R.color.white))
        updateInputHint()
        getBinding().editInput.setHintTextColor(getYantikActivity().getColorCompat(R.color.yantik_color_B7B7B7))
        getBinding().editInput.isCursorVisible = true
        getBinding().sendButton.isEnabled = false
        getBinding().editInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                val flag = if (editable == null || TextUtils.isEmpty(editable)) {
                    false
                } else {
                    true
                }
                getBinding().sendButton.isEnabled = flag
            }
        })
        subscribeChatBoxDraft(chatBox)
    }

    @SuppressLint("ResourceType")
    private fun setupRecycler() {
        getBinding().recyclerView.setLayoutManager(ChatLinearLayoutManager(context))
        setupChatContent()
        // Row events from the adapter: delete requests go to onSnapLongClick, error taps to
        // onSnapClick and call taps to startCall.
        mChatContentAdapter.setOnDeleteSnap { snap -> onSnapLongClick(snap) }
        mChatContentAdapter.setOnCallPhone { startCall() }
        mChatContentAdapter.setOnErrorClick { snap -> onSnapClick(snap) }
        // Nickname, avatar and role lookups are answered from ownerInfoMap, falling back to the
        // values the adapter passes in.
        mChatContentAdapter.setGetNewestNickname { userId, nickname ->
            resolveNickname(
                userId,
                nickname
            )
        }
        mChatContentAdapter.setGetNewestHeadUrl { userId, headUrl ->
            resolveAvatar(
                userId,
                headUrl
            )
        }
        mChatContentAdapter.setGetNewestHighestRoleType { userId, role ->
            resolveUnreadCount(
                userId,
                role
            )
        }
        getBinding().recyclerView.adapter = mChatContentAdapter
        getBinding().recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only the last adapter position gets 100dp of extra bottom space, matching the
                // margin hideEmojiPanel restores.
                if (parent.getChildAdapterPosition(view) == mChatContentAdapter.itemCount - 1) {
                    outRect.bottom = dpToPx(100f)
                }
            }
        })
        setupInput()
        // Send, gallery and emoji actions all stop at checkVipAccess once the free limit is hit.
        getBinding().sendButton.setOnClickListener {
            if (!checkVipAccess()) {
                return@setOnClickListener
            }
            onSendClicked()
        }
        // Opens the image selector with request code 3013, whose result onActivityResult handles.
        getBinding().galleryButton.setOnClickListener {
            if (!checkVipAccess()) {
                return@setOnClickListener
            }
            ImageSelectorLauncher.openImageSelectorFragment(
                this@BaseChatFragment,
                3013,
                1,
                true
            )
        }
        // Sends the picked gift as a ChatGiftSnap serialized with JsonUtils.toJson2, snap type 6,
        // to the user chatBox.getSingleUser returns for the current uid. Nothing is sent if the
        // result is not OK, the gift extra is missing or no such user exists. This button does not
        // call checkVipAccess.
        getBinding().giftButton.setOnClickListener {
            YantikApplication.instance.trackEvent("click_on_im_gift", 1)
            val fragmentActivity = requireActivity()
            YantikGiftSelectActivity.start(
                fragmentActivity,
                chatBox.id
            ) { requestCode, resultCode, data ->
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val gift = data.getParcelableExtra<Gift>("gift")
                    if (gift != null) {
                        val targetUser = chatBox.getSingleUser(YantikApplication.instance.currentUid)
                        if (targetUser != null) {
                            val jsonSnap = ChatGiftSnap(
                                8,
                                gift.id,
                                targetUser.uid,
                                1,
                                gift.min_duration,
                                gift.max_duration,
                                gift.name,
                                gift.icon,
                                gift.animation_type,
                                gift.animation_url,
                                gift.price,
                                gift.value
                            )
                            mChatManager.sendSnapWithReply(
                                chatBox.id,
                                6,
                                null,
                                JsonUtils.toJson2(jsonSnap)
                            )
                        }
                    }
                }
                true
            }
        }
        // With the emoji panel open, the tap closes it and brings up the keyboard; otherwise it
        // hides the keyboard and animates the panel open.
        getBinding().emojiButton.setOnClickListener {
            if (!checkVipAccess()) {
                return@setOnClickListener
            }
            if (panelMode == 1) {
                hideEmojiPanel(true)
            } else {
                collapseEmojiPanel()
            }
        }
        getBinding().callLayout.setOnClickListener {
            YantikApplication.instance.trackEvent("click_on_im_make_call", 1)
            startCall()
        }
        // Tapping the cover closes the panel if one is open, else only hides the keyboard.
        getBinding().editingCover.setOnClickListener {
            if (panelMode != 0) {
                hideEmojiPanel(false)
            } else {
                hideKeyboard(getBinding().editInput.windowToken)
            }
        }

        getBinding().floatHeartView.addLikeImages(
            R.drawable.yantik_drawable_ic_chat_gift_float_heart_1,
            R.drawable.yantik_drawable_ic_chat_gift_float_heart_2,
            R.drawable.yantik_drawable_ic_chat_gift_float_heart_3,
            R.drawable.yantik_drawable_ic_chat_gift_float_heart_4
        )
        // 启动飘心动画循环
        getBinding().floatHeartView.post(scrollRunnable)
        // When the keyboard appears the emoji panel is closed with the keyboard requested, the
        // list jumps to the end and the cover is shown; when it hides, only the cover is removed.
        getBinding().rootContainer.setOnKeyboardChangeListener { isPopup, keyboardHeight ->
            if (isPopup) {
                hideEmojiPanel(true)
                scrollToBottom()
                getBinding().editingCover.visibility = View.VISIBLE
            } else {
                getBinding().editingCover.visibility = View.GONE
            }
        }
    }

    private fun checkVipAccess(): Boolean {
        // A non-VIP user with a stored count of 5 or more is refused and sent to the membership
        // dialog: a count of 4 passes, 5 is refused. VIP users always pass.
        if (!YantikApplication.instance.user.isVip && YantikPreferences.getImFreeSendMessageCount() >= 5) {
            val activity = requireActivity()
            GetMemberShipDialogActivity.start(activity, 4)
            return false
        }
        return true
    }

    private fun startCall() {
        // Without a loaded user the call goes to the chat box's single user through
        // YantikPhoneCallActivity. Otherwise the online status is first copied from the host when
        // it is a YantikPrivateChatActivity, then YantikPageRouter starts the call.
        if (this.user == null) {
            val request = YantikPhoneCallActivity.CallParam(
                chatBox.getSingleUser(YantikApplication.instance.currentUid),
                true,
                6
            )
            YantikPhoneCallActivity.startCall(
                requireActivity(),
                request
            )
            return
        }
        if (activity is YantikPrivateChatActivity) {
            val onlineStatus = (getActivity() as YantikPrivateChatActivity).onlineStatus
            if (onlineStatus != null && user != null) {
                user!!.setOnlineStatus(onlineStatus)
            }
        }
        YantikPageRouter.startPhoneCall(
            requireActivity(),
            user,
            6
        )
    }

    private fun collapseEmojiPanel() {
        hideKeyboard(getBinding().editInput.windowToken)
        // Hides the keyboard, then animates moreLayout from 0 to 160dp over 200 ms; the frame
        // whose value equals that end height calls showEmojiPanel, which fills the panel. Frames
        // arriving once the activity is finishing or the fragment is detached are skipped.
        val animator = ValueAnimator.ofInt(0, dpToPx(160f)).apply {
            duration = 200L
            addUpdateListener { valueAnimator ->
                activity?.let { activity ->
                    if (!activity.isFinishing && isAdded) {
                        val offset = valueAnimator.animatedValue as Int
                        getBinding().moreLayout.layoutParams.height = offset
                        getBinding().moreLayout.requestLayout()
                        if (offset == dpToPx(160f)) {
                            showEmojiPanel()
                        }
                    }
                }
            }
        }
        animator.start()
    }

    /**
     * One step of the heart loop: adds a heart and schedules the next run in 200 ms.
     */
    private fun restartHeartAnimation() {
        try {
            getBinding().floatHeartView.addFavor()
            getBinding().floatHeartView.postDelayed(scrollRunnable, 200)
        } catch (e: Throwable) {
        }
    }

    /**
     * Deduplicates by snap id, a later list replacing an earlier entry with the same id, then
     * sorts by create_time ascending; equal times keep HashMap iteration order. Example: A=[id 5
     * at t=10] and B=[id 5 at t=12, id 3 at t=11] give [id 3 at 11, B's id 5 at 12].
     */
    protected fun mergeSnaps(vararg snapLists: List<Snap>): List<Snap> {
        val map = HashMap<Long, Snap>()

        for (list in snapLists) {
            for (snap in list) {
                map[snap.id] = snap
            }
        }
        return map.values.sortedWith(SnapCreateTimeComparator())
    }

    @Synchronized
    protected fun updateOwnerInfo(vararg lists: List<Snap>): Boolean {
        var change = false
        for (list in lists) {
            for (sn in list) {
                var info = ownerInfoMap.get(sn.ownerId)
                if (info == null) {
                    info = OwnerInfo(sn.id, sn.owner_name, sn.owner_head, sn.highest_role_type)
                    this.ownerInfoMap.put(sn.ownerId, info)
                    change = true
                } else if (sn.id > info.id) {
                    if (!TextUtils.equals(sn.owner_name, info.nickname) && !TextUtils.isEmpty(sn.owner_name)) {
                        info.nickname = sn.owner_name
                        change = true
                    } else if (!TextUtils.equals(sn.owner_head, info.headUrl) && !TextUtils.isEmpty(sn.owner_head)) {
                        info.headUrl = sn.owner_head
                        change = true
                    } else if (sn.highest_role_type != info.role) {
                        info.role = sn.highest_role_type
                        change = true
                    }
                    info.id = sn.id
                }
            }
        }
        return change
    }

    /**
     * The current user always gets the app user's display name; a cached owner gets the cached
     * nickname; an unknown owner gets the fragment user's nick_name when set, else the passed
     * name.
     */
    protected fun resolveNickname(l: Long, nickName: String): String {
        var nick = nickName
        if (l == YantikApplication.instance.currentUid) {
            nick = YantikApplication.instance.user.displayNameOrNickName
        } else {
            val info = ownerInfoMap.get(l)
            if (info == null) {
                return if (user != null && user!!.nick_name != null) user!!.nick_name else nick
            }
            return info.nickname
        }
        return nick
    }

    /**
     * Same order as resolveNickname, using avatar_url and the cached headUrl.
     */
    private fun resolveAvatar(id: Long, url: String): String {
        var url2 = url
        if (id == YantikApplication.instance.currentUid) {
            url2 = YantikApplication.instance.user.avatar_url
        } else {
            val info = ownerInfoMap.get(id)
            if (info == null) {
                return if (user != null && user!!.avatar_url != null) user!!.avatar_url else url2
            }
            return info.headUrl
        }
        return url2
    }

    @SuppressLint("ResourceType")
    private fun updateInputHint() {
        val can = YantikPreferences.getImFreeSendMessageCount()
        if (YantikApplication.instance.user.isVip || can >= 5) {
            getBinding().editInput.hint = ""
        } else {
            getBinding().editInput.hint =
                getString(R.string.yantik_string_im_input_hint, 5 - can)
        }
    }

    /**
     * Returns the cached role for a known owner, else the passed value.
     */
    private fun resolveUnreadCount(id: Long, unread: Int): Int {
        val info = ownerInfoMap.get(id)
        return if (info == null) unread else info.role
    }

    protected fun onTargetSnapIdSet(id: Long) {
    }


    /**
     * As an inner class it reads recyclerLayoutCallback at call time, so a callback replaced after
     * setup is still used; RecyclerView calls onItemsChanged when the adapter reports a full data
     * set change.
     */
    inner class ChatLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
        override fun onItemsChanged(recyclerView: RecyclerView) {
            super.onItemsChanged(recyclerView)
            recyclerLayoutCallback(recyclerView)
        }
    }

    /**
     * id is the snap id that last updated the entry; updateOwnerInfo ignores snaps whose id is not
     * greater.
     */
    class OwnerInfo(var id: Long, var nickname: String, var headUrl: String, var role: Int)
}
