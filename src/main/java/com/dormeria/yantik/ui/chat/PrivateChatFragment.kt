/*
 * Shows a one-to-one chat. loadChatData connects the chat manager's send, fail and update
 * callbacks to the message adapter, binds the other participant, and loads a first page of snaps.
 * That page is sized by the unread count or by a target snap. Pulling to refresh pages older snaps
 * 20 at a time and keeps the first visible message in view. EventBus events on the main thread
 * merge synced snaps, reload after a clear, or rebind the other user. A background API fetch also
 * loads the other user's profile, which getOtherUser then prefers over the chat box's copy.
 */
package com.dormeria.yantik.ui.chat

import com.dormeria.yantik.socket.SyncHelper
import app.network.ApiCallback
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChatRoomFragmentBinding
import app.time.JsonUtils
import image.ImageLoader
import com.dormeria.http.model.CommonLoginData
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikPageRouter
import com.dormeria.yantik.base.AsyncUtils
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.ChatBox
import com.dormeria.yantik.data.ChatImageMessage
import com.dormeria.yantik.data.ChatVideoMessage
import com.dormeria.yantik.data.Location
import com.dormeria.yantik.data.Snap
import com.dormeria.yantik.data.User
import com.dormeria.yantik.data.event.YantikEventChatDisplayNameChanged
import com.dormeria.yantik.greendao.SnapDao
import com.dormeria.yantik.socket.model.SnapClearSyncDone
import com.dormeria.yantik.socket.model.SnapSyncDone
import com.dormeria.yantik.ui.chat.adapter.ChatMessageAdapter
import cache.ChatBoxCache
import com.scwang.smartrefresh.layout.api.RefreshLayout
import io.reactivex.Flowable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PrivateChatFragment : BaseChatFragment() {
	/**
	 * Participant last found by bindOtherUser; the sync handler uses it to rebuild the title, and
	 * it stays null if the chat box returned no single user.
	 */
	private var otherUser: User? = null
	/**
	 * Unread tip count; loadChatData seeds it from the chat box's unread_count and
	 * scrollToUnreadPosition subtracts what is already on screen.
	 */
	private var unreadTipCount = 0
	/**
	 * Set to the id of the first snap of the initial page, only when that load started with unread
	 * messages.
	 */
	private var firstUnreadSnapId = 0L
	
	/**
	 * 获取并绑定对方用户信息
	 */
	private fun bindOtherUser() {
		val myUid = YantikApplication.instance.user.uid
		// When the chat box gives back no single user for the current uid, the title, avatar and
		// click handler are left as they were.
		val user = chatBox.getSingleUser(myUid)
		otherUser = user
		if (user != null) {
			// 更新 Activity 标题
			if (context is YantikPrivateChatActivity) {
				(context as YantikPrivateChatActivity).updateTitle(user)
			}
			// 更新头像
			(getBinding() as ChatRoomFragmentBinding).noMsgHead.apply {
				// The avatar is decoded at 120dp square into the empty-chat header; tapping the
				// header opens that user's profile.
				ImageLoader.load(
					user.avatar_url,
					(getBinding() as ChatRoomFragmentBinding).noMsgHead,
					dpToPx(120f), dpToPx(120f)
				)
				setOnClickListener {
					openProfile(user, it)
				}
			}
		}
	}
	/** The other user's card at the top of the chat opens their profile. */
	private fun onHeaderClick() {
		// Goes through getOtherUser, so a profile fetched by fetchOtherUserInfo takes priority
		// over the chat box's copy.
		getOtherUser()?.let { YantikPageRouter.openProfileDetail(activity, it.getUid()) }
	}

	/**
	 * 打开用户资料页
	 */
	private fun openProfile(
		user: User, v: View
	) {
		YantikPageRouter.openProfileDetail(
			activity, user.getUid()
		)
	}
	
	/**
	 * 静态实例化方法
	 */
	companion object {
		fun  newInstance(chatBox: ChatBox): PrivateChatFragment {
			val fragment = PrivateChatFragment()
			val args = Bundle()
			// No TARGET_SNAP_ID is stored here, so the initial load scrolls to the newest snap.
			args.putParcelable("CHAT_BOX", chatBox)
			fragment.arguments = args
			return fragment
		}
		
		/**
		 * 静态实例化方法 (通过聊天记录跳转定位到某条消息)
		 */
		fun  newInstanceWithSnap(
				chatBox: ChatBox, targetSnap: Snap
		): PrivateChatFragment {
			val fragment = PrivateChatFragment()
			val args = Bundle()
			args.putParcelable("CHAT_BOX", chatBox)
			// Only the snap id is kept; loadInitialSnaps uses it to size the first page and to
			// pick the scroll position.
			args.putLong("TARGET_SNAP_ID", targetSnap.id)
			fragment.arguments = args
			return fragment
		}
	}
	
	/**
	 * 根据首个可见位置更新未读数
	 */
	private fun scrollToUnreadPosition() {
		val layoutManager = (getBinding() as ChatRoomFragmentBinding).recyclerView.getLayoutManager()
		var firstVisibleItem = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
		// findFirstVisibleItemPosition returns a negative value when no item is laid out; clamping
		// to 0 treats the whole list as unseen.
		if (firstVisibleItem < 0) {
			firstVisibleItem = 0
		}
		// Example: 30 items with item 10 first visible gives 20 items still below, so a tip of 25
		// drops to 5.
		val unreadCount = mChatContentAdapter.getDataList().size - firstVisibleItem
		// 扣除已显示的消息数
		unreadTipCount = unreadTipCount - unreadCount
	}
	
	/**
	 * 加载更多消息
	 */
	private fun loadMoreSnaps() {
		val maxId = (mChatContentAdapter as ChatMessageAdapter).getEarliestCreateTime()
		// The earliest loaded create time is the paging cursor; with nothing loaded,
		// Long.MAX_VALUE starts from the newest.
		val currId = maxId ?: Long.MAX_VALUE
		
		mChatManager.loadSnapList(chatBox.id, currId, 20) { snaps ->
			if (snaps != null) {
				(getBinding() as ChatRoomFragmentBinding).refreshLayout.setEnableRefresh(snaps.size == 20)
				val dataList = mChatContentAdapter.getDataList()
				// The id of the currently first visible snap is saved before merging, so after the
				// older page is added the list can be scrolled back to it.
				val position = dataList[findFirstVisiblePosition()]
				val targetId = position.id
				val more = mergeSnaps(dataList, snaps)
				mChatContentAdapter.setSnaps(more)
				if (targetId > 0) {
					val targetIndex =
							mChatContentAdapter.getDataList().indexOfFirst { it.id == targetId }
					scrollToPosition(targetIndex)
				}
				
				// A short page means history is exhausted, so the system snap is added through
				// updateSnap.
				if (snaps.size != 20) {
					mChatContentAdapter.updateSnap(createSystemSnap(), true)
				}
			}
			(getBinding() as ChatRoomFragmentBinding).refreshLayout.finishRefresh()
		}
	}
	
	private fun onRefresh(refreshLayout: RefreshLayout) {
		loadMoreSnaps()
	}
	
	/**
	 * 加载初始消息
	 */
	private fun loadInitialSnaps(unreadCount: Int) {
		var size = unreadCount
		// Page size example: with a target snap and 35 stored snaps whose id is at least the
		// target's, 35 are loaded; with 8, the minimum of 20 is used.
		size = if (targetSnapID > 0) {
			// 定位到指定 id 的消息，需要通过数据库计算出需要加载的消息条数
			val dao =
					ChatBoxCache.getInstance().getDaoSession().getSnapDao()
			size =
					dao.queryBuilder()
							.where(
									SnapDao.Properties.Chatbox_id.eq(chatBox.id),
									SnapDao.Properties.Id.ge(
											targetSnapID
									)
							)
							.buildCount()
							.count().toInt()
			if (size <= 20) 20 else size
		} else {
			// Without a target, 50 unread loads 50 so every unread snap is on the page, while 3
			// unread still loads 20.
			if (unreadCount > 20) unreadCount else 20
		}
		val finalSize = size
		val finalUnreadCount = unreadCount
		// Long.MAX_VALUE as the cursor loads the newest finalSize snaps of this chat box.
		mChatManager.loadSnapList(chatBox.id, Long.MAX_VALUE, finalSize) { snaps ->
			if (snaps != null && snaps.isNotEmpty()) {
				(getBinding() as ChatRoomFragmentBinding).refreshLayout.setEnableRefresh(
						snaps.size == finalSize
				)
				(getBinding() as ChatRoomFragmentBinding).noMsgLayout.visibility = View.GONE
				if (finalUnreadCount > 0) {
					firstUnreadSnapId = snaps[0].id
					// 列表就绪后延迟更新未读数
					recyclerLayoutCallback = {
						val timerObservable =
								Flowable.just(0).delay(
										200,
										TimeUnit.MILLISECONDS
								).observeOn(AndroidSchedulers.mainThread())
						val subscribe =
								timerObservable.subscribe(Consumer<Int> {
									scrollToUnreadPosition()
									// Replacing the callback with an empty lambda and disposing
									// the timer makes the recount run once per load.
									recyclerLayoutCallback = {}
									AsyncUtils.dispose(disposable)
									disposable = null
								})
						disposable = subscribe
					}
				}
				mChatContentAdapter.setSnaps(snaps)
				// A target snap that is not in the loaded page leaves the scroll position
				// unchanged; otherwise the list jumps to the last, newest snap.
				if (targetSnapID > 0) {
					val targetIndex =
							snaps.indexOfFirst { it.id == targetSnapID }
					if (targetIndex >= 0) {
						scrollToPosition(
								targetIndex
						)
					}
				} else {
					scrollToPosition(snaps.size - 1)
				}
				// Fewer snaps than requested means the page holds the whole history, so the system
				// snap is added.
				if (snaps.size != finalSize) {
					mChatContentAdapter.updateSnap(createSystemSnap(), true)
				}
			} else {
				(getBinding() as ChatRoomFragmentBinding).noMsgLayout.visibility = View.GONE
				// An empty or null result clears the list and shows only the system snap.
				mChatContentAdapter.clearSnaps() // 清空界面消息
				mChatContentAdapter.updateSnap(createSystemSnap(), true)
			}
		}
	}
	
	fun sendJsonMessage(jsonMessage: String) {
		mChatManager.sendSnapWithReply(
				chatBox.id, 6, null, jsonMessage
		)
	}
	
	override fun loadChatData() {
		if (chatJsonMessage != null) {
			// The pending JSON message is sent once and then cleared, so a later loadChatData call
			// does not send it again.
			val snaps = JsonUtils.toJson2(chatJsonMessage)
			sendJsonMessage(snaps)
			chatJsonMessage = null
		}
		// Snaps created locally are shown straight away and the list scrolls to them before the
		// server confirms them.
		mChatManager.setCreateLocalSnap { snap ->
			mChatContentAdapter.addSnap(snap)
			(getBinding() as ChatRoomFragmentBinding).noMsgLayout.visibility = View.GONE
			scrollToPosition(mChatContentAdapter.itemCount - 1)
		}
		mChatManager.setCreateSnapFinished { type, snapId, snapUuid ->
			mChatContentAdapter.updateReadRange(snapId, snapUuid)
			val activity = requireActivity()
			if (activity is YantikActivity) {
				// The notice dialog is skipped while the activity is finishing, since a dialog
				// cannot be shown on a closing window.
				if (!activity.isFinishing) {
					activity.showNoticeDialog("cne_send_msg")
				}
			}
		}
		// On a failed send only the snap under newSnapId is removed from the adapter.
		mChatManager.setCreateSnapFail { oldSnapId, newSnapId ->
			mChatContentAdapter.removeChat(newSnapId)
		}
		mChatManager.setSnapDataUpdate { updateSnap ->
			mChatContentAdapter.refreshSnap(updateSnap)
		}
		
		mChatContentAdapter.setOnHeaderClickListener {
			onHeaderClick()
		}
		(getBinding() as ChatRoomFragmentBinding).refreshLayout.setEnableLoadMore(false)
		(getBinding() as ChatRoomFragmentBinding).refreshLayout.setOnRefreshListener(this::onRefresh)
		(getBinding() as ChatRoomFragmentBinding).recyclerView.addOnScrollListener(
				object :
						RecyclerView.OnScrollListener() {
					override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
						super.onScrolled(recyclerView, dx, dy)
						if ((getBinding() as ChatRoomFragmentBinding).newMsgCard.visibility == View.VISIBLE) {
						}
					}
				}
		)
		(getBinding() as ChatRoomFragmentBinding).newMsgCard.visibility =
				View.GONE
		bindOtherUser()
		
		// 加载初始消息
		unreadTipCount = chatBox.unread_count
		loadInitialSnaps(chatBox.unread_count)
		fetchOtherUserInfo()
	}
	
	override fun onSnapClick(
			snap: Snap
	) {
		mChatManager.uploadSnapMedia(snap)
	}
	
	override fun sendDraftText(
			text: String
	) {
		// Drafts are saved locally through SyncHelper with the same type code as typed text, and
		// are not sent.
		SyncHelper.saveSnap(SnapManager.createDraftSnap(
				chatBox.id, 1, text
		))
	}
	
	override fun sendSelectedImages(imagePaths: java.util.ArrayList<String>) {
		beforeSend()
		mChatManager.sendImageMessage(
				ChatImageMessage(chatBox.id, imagePaths)
		)
		afterSend()
	}
	
	override fun sendLocation(location: Location) {
		beforeSend()
		mChatManager.sendSnapWithReply(
				chatBox.id, 10, null,
				location
		)
		afterSend()
	}
	
	override fun sendInputText(text: String) {
		beforeSend()
		mChatManager.sendSnapWithReply(chatBox.id, 1, null, text)
		afterSend()
	}
	
	override fun sendVideo(videoPath: String) {
		beforeSend()
		mChatManager.sendVideoMessage(
				ChatVideoMessage(chatBox.id, videoPath)
		)
		afterSend()
	}
	
	override fun onSnapLongClick(snap: Snap) {
		mChatManager.deleteSnap(snap)
	}
	
	private fun beforeSend() {
	
	}
	
	private fun afterSend() {
	
	}
	
	override fun setupChatContent() {
		// The other methods cast mChatContentAdapter to ChatMessageAdapter, which depends on this
		// adapter being created here.
		mChatContentAdapter =
				ChatMessageAdapter(requireActivity(), 0)
	}
	
	override fun onDestroyView() {
		// The pending unread-recount timer is disposed so its callback cannot run after the view
		// is gone.
		val disposable = disposable
		if (disposable != null) {
			AsyncUtils.dispose(disposable)
		}
		super.onDestroyView()
	}
	
	@Subscribe(
			threadMode = ThreadMode.MAIN
	)
	fun onEventMainThread(
			event: SnapSyncDone
	) {
		val chatId = chatBox.id
		// Each list from the sync event is filtered to this chat box's id; deletions are reduced
		// to an id set for the adapter.
		val insert = event.getAddList(chatId)
		val update = event.getUpdateList(chatId)
		val delete = event.getDeleteList(chatId)
		val deleteId =
				delete.map { it.id }.toSet()
		val title = updateOwnerInfo(
				insert, update
		)
		if (title) {
			val user = otherUser
			if (user != null) {
				(context as YantikPrivateChatActivity).updateTitle(
						User().apply {
							setNick_name(
									resolveNickname(
											user.getUid(),
											user.displayNameOrNickName
									)
							)
						}
				)
			}
		}
		(getBinding() as ChatRoomFragmentBinding).noMsgLayout.visibility =
				View.GONE
		// The title flag is passed along with the changes, so the adapter is told whether owner
		// info changed.
		mChatContentAdapter.syncSnaps(
				insert, update, deleteId, title
		)
	}
	
	fun showOtherUserChat() {
		// This reads the user property that fetchOtherUserInfo sets, not otherUser; until the
		// fetch succeeds nothing happens.
		val user = user
		if (user != null) {
			mChatContentAdapter.updateSnap(
					createSystemSnap(), false
			)
			val activity = activity
			if (activity is YantikPrivateChatActivity) {
				activity.updateUser(user)
			}
		}
	}
	
	fun createSystemSnap(): com.dormeria.yantik.data.Snap {
		// A new local snap with type -100 and no id assigned here.
		val snap = com.dormeria.yantik.data.Snap()
		snap.type = -100
		snap.oppizeUser = getOtherUser() //添加事件时添加头像和名字
		return snap
	}
	
	fun getOtherUser(): User? {
		val other = user
		// Falls back to the chat box's single user for the current uid when no profile has been
		// fetched yet.
		return if (other != null) other else chatBox.getSingleUser(
				YantikApplication.instance.currentUid
		)
	}
	
	/**
	 * 拉取会话用户信息
	 */
	fun fetchOtherUserInfo() {
		val myId = YantikApplication.instance.currentUid
		val oppizeUser =
				chatBox.getSingleUser(myId)
		if (oppizeUser != null) {
			// The request runs on the IO scheduler and its result is delivered on the main thread,
			// so the UI is updated safely from onSuccess.
			val subscription =
					YantikApplication.instance.apiService.getUserInfoById(
							oppizeUser.uid
					).observeOn(
							AndroidSchedulers.mainThread()
					).subscribeOn(
							Schedulers.io()
					).subscribeWith(object :
							ApiCallback<CommonRsp<CommonLoginData>>() {
						override fun onSuccess(data: CommonRsp<CommonLoginData>) {
							// Only code 0 is handled; other codes and failures leave the current
							// user unchanged.
							if (data.code == 0) {
								val res = data.data
								val user = res.user
								// The fetched profile is stored, then shown and written to
								// ChatBoxCache, so later getOtherUser calls return it.
								this@PrivateChatFragment.user = User(user)
								showOtherUserChat()
								ChatBoxCache.getInstance().saveUser(this@PrivateChatFragment.user)
							}
						}
						
						override fun onFailure(error: String) {
						
						}
					})
			// Registered with addDisposable so the request is tied to the fragment's disposable
			// handling.
			addDisposable(subscription) // 静默拉取，失败时不提示
		}
	}
	
	@Subscribe(
			threadMode = ThreadMode.MAIN
	)
	fun onEventMainThread(event: SnapClearSyncDone?) {
		if (event == null) {
			return
		}
		// After history is cleared, the chat reloads with zero unread, giving a page of 20 and no
		// unread recount.
		loadInitialSnaps(0)
	}
	
	@Subscribe(
			threadMode = ThreadMode.MAIN
	)
	fun onEventMainThread(event: YantikEventChatDisplayNameChanged?) {
		if (event == null) {
			return
		}
		// Rebinding re-reads the user from the chat box, so the new display name reaches the title
		// and header.
		bindOtherUser()
	}
}
