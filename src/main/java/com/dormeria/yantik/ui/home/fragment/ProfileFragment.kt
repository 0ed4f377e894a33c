/*
 * A profile screen that shows the current user's avatar, name, code, VIP state, balance,
 * no-disturb switch, a new-visitor tip and a row of recent visitor avatars. Each onResume redraws
 * these from the in-memory user held by YantikApplication and then starts three separate requests.
 * Their callbacks run on the main thread and each updates only its own views. EventBus events for
 * a profile change or a VIP recharge redraw the same views. The balance prefers the type 1 wallet
 * account from loadAccounts over the user's own balance, and initViews wires the clicks that open
 * other screens, a support dialog or the no-disturb confirmation.
 */
package com.dormeria.yantik.ui.home.fragment

import app.network.ApiCallback
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import app.binding.ProfileBinding
import com.dormeria.base.ui.view.IosSwitchView
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.pictureservice.view.FCHeadImageView
import com.dormeria.util.UiUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.AsyncUtils
import com.dormeria.yantik.base.YantikBindingFragment
import com.dormeria.yantik.data.DisturbResp
import com.dormeria.yantik.data.RspRecordsParams
import com.dormeria.yantik.data.UserAccount
import com.dormeria.yantik.data.UserAccountList
import com.dormeria.yantik.data.UserGuest
import com.dormeria.yantik.data.UserVisitor
import com.dormeria.yantik.data.event.YantikEventGetVipRecharge
import com.dormeria.yantik.data.event.YantikEventProfileUserInfoChanged
import com.dormeria.yantik.data.event.YantikEventUserPicsUpdate
import com.dormeria.yantik.ui.profile.YantikBalanceActivity
import com.dormeria.yantik.ui.profile.YantikEditProfileActivity
import com.dormeria.yantik.ui.profile.YantikGetVipActivity
import com.dormeria.yantik.ui.profile.YantikSettingActivity
import com.dormeria.yantik.ui.profile.YantikUserVisitorsActivity
import com.dormeria.yantik.ui.profile.dialog.CustomServiceDialog
import image.ImageLoader
import statusbar.StatusBarHelper
import dialog.ConfirmDialog
import net.aihelp.config.ConversationConfig
import net.aihelp.config.FaqConfig
import net.aihelp.config.UserConfig
import net.aihelp.config.enums.ConversationIntent
import net.aihelp.config.enums.ShowConversationMoment
import net.aihelp.init.AIHelpSupport
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.facebook.drawee.generic.RoundingParams

class ProfileFragment : YantikBindingFragment<ProfileBinding>() {
    /**
     * Holds the dialog most recently built by showDisturbDialog; it can be read from outside but
     * is only assigned in this class.
     */
    var disturbDialog: ConfirmDialog? = null
        private set

    /**
     * The type 1 wallet account from the last successful loadAccounts, or null. When it is
     * non-null, refreshBalance and the balance click use its amount instead of the user's balance.
     */
    var account: UserAccount? = null
    /**
     * The support dialog last opened by showCustomServiceDialog, kept so a later call can dismiss
     * it before building a new one.
     */
    private var serviceDialog: CustomServiceDialog? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventProfileUserInfoChanged?) {
        if (event == null) return
        refreshUserInfo()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        StatusBarHelper.fitStatusBar(context, getBinding().rootLayout)
    }


    /**
     * The switch is set before the request, so the screen shows the choice at once: mode 1 opens
     * it and any other value closes it. The user's stored flag changes and the screen is redrawn
     * only when the reply has code 0 and non-null data. On any other reply the switch keeps the
     * requested state until the next refreshUserInfo resets it from isNoDisturb.
     */
    private fun applyDisturbMode(mode:Int){
        getBinding().disturbSwitch.setOpened(mode == 1);
        // The request runs on the io scheduler and the callback on the main thread, so the
        // callback may touch views. The subscription is handed to addDisposable.
        addDisposable(YantikApplication.instance.userApi.updateNoDisturb(mode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : ApiCallback<CommonRsp<DisturbResp>>() {
                override fun onEnd() {
                    super.onEnd()
                }

                override fun onSuccess(rsp: CommonRsp<DisturbResp>) {
                    if (rsp.code == 0 && rsp.data != null){
                        YantikApplication.instance.user.setNoDisturb(mode)
                        // refreshUserInfo reads isNoDisturb again, so the switch now matches the
                        // mode just saved.
                        refreshUserInfo()
                    }
                }
            }))
    }


    /**
     * Cached data is drawn first, then the application is asked to fetch the profile. The three
     * loads run independently, and their replies may arrive in any order.
     */
    override fun onResume() {
        super.onResume()
        refreshUserInfo()
        YantikApplication.instance.fetchUserProfile()
        loadAccounts()
        loadGuestCount()
        loadVisitors()
    }

    /**
     * The total from the last non-empty listGuests reply, passed to the visitors screen. It stays
     * 0 until such a reply arrives.
     */
    private var visitorCount = 0
    private fun loadVisitors(){
        addDisposable(YantikApplication.instance.userApi.listGuests( 1, 3)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : ApiCallback<CommonRsp<RspRecordsParams<UserVisitor>>>() {
                override fun onSuccess(rsp: CommonRsp<RspRecordsParams<UserVisitor>>) {
                    if (rsp.code == 0){
                        val userGuest: RspRecordsParams<UserVisitor>? = rsp.data
                        if (userGuest != null) {
                            val records: MutableList<UserVisitor>? = userGuest.records
                            // When the record list is missing or empty, both visitorCount and the
                            // avatar row keep whatever they held before.
                            if (records != null
                                && records.size > 0) {
                                visitorCount = userGuest.total;
                                showVisitorAvatars(records)
                            }
                        }
                    }
                }
            }))
    }

    /**
     * Rebuilds the row from scratch: removeAllViews drops the avatars from any earlier load, so
     * repeated resumes do not stack them. Each avatar is a 30dp circle with a 2dp white border.
     * Positions 0 to 2 get their own placeholder, and position 3 or later reuses the first one.
     */
    private fun showVisitorAvatars(users: MutableList<UserVisitor>){
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(dpToPx(30f), dpToPx(30f))
        getBinding().visitorGroup.visibility = View.VISIBLE
        getBinding().visitorGroup.removeAllViews()
        for ( index in 0 until users.size){
            val image = FCHeadImageView(requireContext())
            val hierarchy = image.hierarchy

            hierarchy.setRoundingParams(RoundingParams.asCircle().setBorder(Color.WHITE, dpToPx(2f).toFloat()))
            when(index){
                0 -> hierarchy.setPlaceholderImage(R.drawable.yantik_drawable_who_lkes_me1)
                1 -> hierarchy.setPlaceholderImage(R.drawable.yantik_drawable_who_lkes_me2)
                2 -> hierarchy.setPlaceholderImage(R.drawable.yantik_drawable_who_lkes_me3)
                else-> hierarchy.setPlaceholderImage(R.drawable.yantik_drawable_who_lkes_me1)
            }
            // Only VIPs see every visitor's real avatar; others see it for the first one only
            val avatarUrl = if(YantikApplication.instance.user.isVip || index == 0) users[index].user?.avatar_url
                else  ImageLoader.blurUrl(users[index].user?.avatar_url,dpToPx(30f), dpToPx(30f))
            // For a non-VIP with three records, index 0 loads the plain URL and indices 1 and 2
            // load the blurUrl result sized to 30dp. A null avatar_url is passed on as is.
            ImageLoader.load(avatarUrl, image, dpToPx(30f), dpToPx(30f))
            params.rightMargin = if(index == 0) dpToPx(0f) else -dpToPx(10f);
            getBinding().visitorGroup.addView(image, params);
        }
    }

    /**
     * Shows the "+N" tip only when user_guest_new is above 0, for example 5 makes it visible and 0
     * hides it. The text is written in either case. The local visitorCount shadows the field, so
     * this load never changes the count passed to the visitors screen.
     */
    private fun loadGuestCount(){
        addDisposable(YantikApplication.instance.userApi.getGuestTip()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : ApiCallback<CommonRsp<UserGuest>>() {
                override fun onSuccess(rsp: CommonRsp<UserGuest>) {
                    if (rsp.code == 0){
                        val userGuest: UserGuest? = rsp.data
                        if (userGuest != null) {
                            val visitorCount = userGuest.user_guest_new;
                            val hasNew = visitorCount > 0
                            getBinding().vistorTips.visibility = if (hasNew) { View.VISIBLE } else  View.GONE;
                            getBinding().vistorTips.text = getString(R.string.yantik_string_plus_count, visitorCount);
                        }
                    }
                }
            }))
    }

    /**
     * Only a reply with code 0, non-null data and a non-null accounts list changes account or
     * redraws the balance. Otherwise the previous account and label stay as they were.
     */
    private fun loadAccounts(){
        addDisposable(YantikApplication.instance.userApi.getWalletAccounts()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : ApiCallback<CommonRsp<UserAccountList>>() {
                override fun onSuccess(rsp: CommonRsp<UserAccountList>) {
                    if (rsp.code == 0){
                        val userAccount: UserAccountList? = rsp.data
                        if (userAccount != null) {
                            val listSum = userAccount.accounts
                            if (listSum != null ) {
                                // account is null when no account has type 1, and
                                // onCoinAccountLoaded is skipped when none has type 3;
                                // refreshBalance runs in either case.
                                account = listSum.firstOrNull {  it.type == 1 }
                                listSum.firstOrNull {  it.type == 3 }?.let { onCoinAccountLoaded(it) }
                                refreshBalance()
                            }
                        }
                    }
                }
            }))
    }

    fun onCoinAccountLoaded(account: UserAccount){

    }

    /**
     * Every handler that needs a host checks activity or context with ?.let, so a click made while
     * the fragment is detached does nothing. The head and edit views open the same edit screen.
     */
    override fun initViews() {
        getBinding().headView.setOnClickListener {
            activity?.let { YantikEditProfileActivity.Launcher.start(it) }
        }
        getBinding().editView.setOnClickListener {
            activity?.let { YantikEditProfileActivity.Launcher.start(it) }
        }

        getBinding().settingLayout.setOnClickListener {
            val intent = Intent(context, YantikSettingActivity::class.java)
            context?.startActivity(intent)
        }

        getBinding().whatsappLayout.setOnClickListener {
            showCustomServiceDialog()
        }

        getBinding().footLayout.setOnClickListener {
            YantikApplication.instance.trackEvent("click_on_me_vip", 1);
            YantikGetVipActivity.start(context)
        }

        // The amount passed follows refreshBalance's choice: the account's amount if an account is
        // loaded, else the user's balance, and 0 if the chosen value is null. This is the raw
        // number, not the "10W+" label.
        getBinding().balanceLayout.setOnClickListener {
            YantikApplication.instance.trackEvent("click_on_me_coins", 1);
            context?.let { it1 ->
                YantikBalanceActivity.Companion.start(it1,
                    (if (account == null ) YantikApplication.instance.user.balance else  account?.amount) ?: 0F)
            }
        }

        // Passes 0 when no non-empty visitor list has loaded since the fragment was created.
        getBinding().visitorLayout.setOnClickListener {
            activity?.let { it1 ->
                YantikUserVisitorsActivity.start(it1, visitorCount)
            }
        }

        // Turning on does not call the server directly; it first asks for confirmation through
        // showDisturbDialog. Turning off applies mode 0 at once.
        getBinding().disturbSwitch.setOnStateChangedListener(object : IosSwitchView.OnStateChangedListener {
                override fun onTurnedOn(v: IosSwitchView?) {
                    YantikApplication.instance.trackEvent("click_on_disturb_switch", 1);
                    YantikApplication.instance.trackEvent("click_on_disturb_switch_on", 1);
                    showDisturbDialog()
                }

                override fun onTurnedOff(v: IosSwitchView?) {
                    YantikApplication.instance.trackEvent("click_on_disturb_switch", 1);
                    YantikApplication.instance.trackEvent("click_on_disturb_switch_off", 1);
                    applyDisturbMode(0)
                }
            })
    }

    /**
     * Unlike the other two handlers, this one neither checks for null nor redraws the views; it
     * only asks the application to fetch the profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventUserPicsUpdate?) {
        YantikApplication.instance.fetchUserProfile()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventGetVipRecharge?) {
        if (event == null) return
        refreshUserInfo()
    }


    /**
     * By the time this runs the switch already shows on. Confirm closes the dialog and applies
     * mode 1, while cancel sets the switch back to closed, so the screen and the server stay in
     * step.
     */
    private fun showDisturbDialog() {
        disturbDialog = ConfirmDialog(getActivity())
        disturbDialog?.setMessage(getString(R.string.yantik_string_disturb_mode_desc))
        disturbDialog?.setConfirmText(getString(R.string.yantik_string_ok))
        disturbDialog?.setConfirmListener {
            disturbDialog?.dismiss()
            applyDisturbMode(1)
        }
        disturbDialog?.setCancelClickListener {
            getBinding().disturbSwitch.setOpened(false);
            disturbDialog?.dismiss()
        }
        disturbDialog?.show()
    }

    /**
     * Any earlier dialog is dismissed first, so only one is ever open. Each action cancels the
     * dialog before doing its work, and the primary action only closes it.
     */
    private fun showCustomServiceDialog(){
        serviceDialog?.dismiss()
        serviceDialog = null
        val dialog = CustomServiceDialog(requireContext())
        serviceDialog = dialog
        dialog.primaryAction = {
            dialog.cancel()
        }
        dialog.contactAction = {
            dialog.cancel()
            shareToWhatsApp()
        }
        dialog.aihelpAction = {
            dialog.cancel()
            showAiHelpFaq()
        }
        dialog.show()
    }

    /**
     * Builds one line with the app name, version, user code, nick name, VIP flag, brand and
     * language. It is URI-encoded into the text parameter so its spaces and colons survive the
     * query string. If config or its extensions is null, the string template inserts the word null
     * as the phone.
     */
    private fun shareToWhatsApp() {
        val sb = StringBuilder();
        val info = YantikApplication.instance.buildClientInfo();
        sb.append(getString(R.string.app_name)).append(" Version:" + info.version + " "  );
        val user = YantikApplication.instance.user
        val userId = user.ucode
        val name = user.nick_name
        val vip = user.isVip
        sb.append("ID:" + userId + "  ")
            .append("NAME:" + name + "  ")
            .append("VIP:" + vip + "  ")
            .append("Brand:" + info.brand + "  ")
            .append("Lang:" + info.lang + "  ");


        val saveConfig = YantikApplication.instance.config;
        val url = "https://api.whatsapp.com/send?phone=${saveConfig?.extensions?.contact_number}&text=${Uri.encode(sb.toString())}";
        val uri = Uri.parse(url);
        val intent = Intent(Intent.ACTION_VIEW, uri);

        startActivity(intent)
    }

    private fun showAiHelpFaq(){
        //内部聊天界面默认显示，若有人工客服按钮则可以进入人工客服，无人工客服即在内部聊天界面，不显示该按钮
        val conversationConfig: ConversationConfig = ConversationConfig.Builder()
            .setConversationIntent(ConversationIntent.BOT_SUPPORT)
            .setAlwaysShowHumanSupportButtonInBotPage(true)
            .build()
        val faqsConfig: FaqConfig = FaqConfig.Builder()
            .setShowConversationMoment(ShowConversationMoment.ALWAYS)
            .setConversationConfig(conversationConfig)
            .build()
        // The FAQ screen is opened first, and the user id and name are sent afterwards by
        // updateUserInfo.
        AIHelpSupport.showAllFAQSections(faqsConfig)


        val config = UserConfig.Builder()
            .setUserId(YantikApplication.instance.user.ucode.toString() )
            .setUserName(YantikApplication.instance.user.nick_name)
            .build()
        AIHelpSupport.updateUserInfo(config);
    }

    /**
     * Reads everything from the in-memory user. The VIP expiry is converted to Long and formatted
     * by AsyncUtils.formatTime, and both VIP views are hidden for non-VIPs.
     */
    private fun refreshUserInfo() {
        val currentUser = YantikApplication.instance.user
        ImageLoader.load(currentUser.avatar_url, getBinding().headView, dpToPx(80f), dpToPx(80f))
        getBinding().nameView.text = currentUser.nick_name
        getBinding().ucodeView.text = getString(R.string.yantik_string_ucode_str, currentUser.ucode)
        if (currentUser.isVip) {
            getBinding().vipView.visibility = View.VISIBLE
            getBinding().vipExpiredText.visibility = View.VISIBLE
            getBinding().vipExpiredText.text = getString(R.string.yantik_string_vip_expired, AsyncUtils.formatTime(currentUser.vipExpireTime.toLong()))
        } else {
            getBinding().vipView.visibility = View.GONE
            getBinding().vipExpiredText.visibility = View.GONE
        }
        getBinding().vipView.visibility = if (currentUser.isVip) View.VISIBLE else  View.GONE
        // Resets the switch from the stored flag, which also clears any state left by a failed
        // applyDisturbMode.
        getBinding().disturbSwitch.setOpened(currentUser.isNoDisturb)
        refreshBalance()
    }

    /**
     * If account is null the user's balance is used; if account exists but its amount is null, the
     * value is 0. Values above 99999 show "10W+", for example 123456 does, while exactly 99999
     * still goes through formatPriceSmart because the comparison is strictly greater.
     */
    private fun refreshBalance(){
        var amt = if(account == null ) YantikApplication.instance.user.balance else  account?.amount
        if(amt == null) amt = 0F
        getBinding().balanceCount.text =  if( amt > 99999F ) "10W+" else UiUtils.formatPriceSmart(amt)
    }
}
