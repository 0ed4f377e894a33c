/*
 * Settings screen that wires its rows to the block list, logout, account disabling and the privacy
 * and terms pages, and shows the app version. Logout and account disabling both end in logout().
 * logout() calls the server, then posts a back-to-main-page event, clears the app session and
 * finishes. The two confirm dialogs are kept in fields so that onDestroy can dismiss whichever is
 * still open.
 */
package com.dormeria.yantik.ui.profile

import android.os.Bundle
import android.view.View
import app.network.ApiCallback
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.AppConfig
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.event.YantikEventAppBackToMainPage
import app.binding.SettingBinding
import dialog.ConfirmDialog
import app.time.NoOpSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.dormeria.yantik.YantikPageRouter

class YantikSettingActivity : YantikActivity() {

    private lateinit var binding: SettingBinding
    /**
     * Replaced by a new dialog on every tap of its row and cleared in onDestroy.
     */
    private var exitDialog: ConfirmDialog? = null

    private var disableAccountDialog: ConfirmDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingBinding.inflateDetached(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (exitDialog != null) {
            exitDialog?.dismiss()
            exitDialog = null
        }
        if (disableAccountDialog != null) {
            disableAccountDialog?.dismiss()
            disableAccountDialog = null
        }
    }

    private fun initView() {
        // The version label is the string resource formatted with a fixed literal, not a value
        // read from the package.
        binding.versionValue.text = getString(R.string.yantik_string_app_v, "1.0.9")
        binding.settingBack.setOnClickListener(this::onBackClick)
        binding.blackListLayout.setOnClickListener(this::openBlockList)
        binding.logOutLayout.setOnClickListener(this::onExitClick)
        binding.disableAccountLayout.setOnClickListener(this::onDisableAccountClick)
        // The row is hidden right after its listener is set, so onDisableAccountClick can only run
        // if something makes it visible.
        binding.disableAccountLayout.visibility = View.GONE
        binding.privacyLayout.setOnClickListener(this::onPrivacyClick)
        binding.termsLayout.setOnClickListener(this::onEulaClick)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun openBlockList(view: View) {
        YantikBlockListActivity.start(this)
    }

    private fun onExitClick(view: View) {
        showExitDialog()
    }

    private fun onDisableAccountClick(view: View) {
        showDisableAccountDialog()
    }

    private fun onPrivacyClick(view: View) {
        YantikPageRouter.openH5Page(this, AppConfig.config.buildURLs.privacyURL)
    }

    private fun onEulaClick(view: View) {
        YantikPageRouter.openH5Page(this, AppConfig.config.buildURLs.eulaURL)
    }

    private fun showDisableAccountDialog() {
        disableAccountDialog = ConfirmDialog(this)
        disableAccountDialog?.let {
            it.setTitle(getString(R.string.yantik_string_disable_account_title))
            it.setConfirmText(getString(R.string.yantik_string_ok))
            // Disabling only happens from this confirm button, not from the row tap itself.
            it.setConfirmListener { view -> onDisableAccountConfirmed(view) }
            it.show()
        }
    }

    private fun onDisableAccountConfirmed(view: View) {
        disableAccount()
    }

    private fun showExitDialog() {
        exitDialog = ConfirmDialog(this)
        exitDialog?.let {
            it.setTitle(getString(R.string.yantik_string_confirm_exit))
            it.setConfirmText(getString(R.string.yantik_string_ok))
            it.setConfirmListener { view -> onExitConfirmed(view) }
            it.show()
        }
    }

    /**
     * Closes the profile on the server; a successful close is followed by the same logout path as
     * the exit dialog.
     */
    private fun disableAccount() {
        addDisposable(
            YantikApplication.instance.userApi.closeProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object :
                    ApiCallback<CommonRsp<*>>() {
                    override fun onSuccess(commonRsp: CommonRsp<*>) {
                        // Logout only runs when checkResponseError returns false; otherwise the
                        // user stays on this screen.
                        if (!checkResponseError(commonRsp)) {
                            onLogoutSuccess()
                        }
                    }

                    override fun onEnd() {
                        super.onEnd()
                        dismissLoading()
                    }
                })
        )
    }

    private fun onLogoutSuccess() {
        logout()
    }

    private fun onExitConfirmed(view: View) {
        logout()
    }

    /**
     * The server logout goes out under the current session; the local event, session clear and
     * finish run once it ends, whatever it returns.
     */
    private fun logout() {
        // Because observeOn is applied before doFinally, the cleanup below runs on the main
        // thread, where finishing the activity and posting the event belong.
        addDisposable(
            YantikApplication.instance.apiService.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // The event is posted before the local session is cleared, and the screen
                    // finishes last.
                    YantikApplication.eventBus.post(YantikEventAppBackToMainPage())
                    YantikApplication.instance.logout()
                    finish()
                }
                .subscribeWith(NoOpSubscriber())
        )
    }

    /**
     * The handler is left empty; this screen closes itself in logout instead of reacting to the
     * event it posts.
     */
    override fun onEventMainThread(page: YantikEventAppBackToMainPage?) {
    }
}
