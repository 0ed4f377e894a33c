/*
 * Signs the user in by one of three routes, quick device login, Facebook or Google, each gated by
 * the terms checkbox in handleLoginClick. Facebook and Google first obtain a provider token,
 * through LoginManager's callback or the RC_SIGN_IN activity result, and both pass it to
 * loginWithToken, while quick login sends only the client info. Each successful reply is handled
 * the same way: user, session and secret are saved, the application session is reloaded and reset,
 * and the main screen replaces this one. setupSignIn must run in onCreate before any click, since
 * the sign-in client and Facebook callback it creates serve those routes.
 */
package com.dormeria.yantik.ui.login

import app.network.ApiCallback
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.binding.LoginBinding
import app.time.CommonUtils
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.dormeria.http.model.CommonLoginData
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikPageRouter
import com.dormeria.yantik.base.AppConfig
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.base.YantikPreferences
import com.dormeria.yantik.data.User
import com.dormeria.yantik.data.event.YantikEventAppOverdueSession
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import navbar.NavBarHelper
import dialog.ConfirmDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class YantikLoginActivity : YantikActivity() {
    private lateinit var binding: LoginBinding
    private var googleSignInClient: GoogleSignInClient? = null
    private var errorDialog: ConfirmDialog? = null
    private var callbackManager: com.facebook.CallbackManager? = null

    companion object {
        /**
         * Request code that onActivityResult matches to recognise the Google sign-in result.
         */
        private const val RC_SIGN_IN = 10001

        /**
         * Selects the route in handleLoginClick; it is separate from the integer login types
         * passed to loginWithToken.
         */
        enum class LoginType {
            QuickLogin, FacebookLogin, GoogleLogin
        }
    }

    private fun handleLoginError(rsp: CommonRsp<CommonLoginData>) {
        // Code 9040 shows the message in a dialog the user must acknowledge; any other failure
        // code shows a toast, and nothing appears when the message is null or empty.
        if (rsp.code == 9040) {
            showErrorDialog(rsp.msg)
        } else {
            rsp.msg?.let { if (it.isNotEmpty()) CommonUtils.showToast(it) }
        }
    }

    private fun loginWithFacebook() {
        val accessToken = AccessToken.getCurrentAccessToken()
        val token = accessToken?.token
        // A cached token that is still valid goes straight to the server; otherwise the Facebook
        // login UI opens and its result arrives in the callback registered in setupSignIn.
        if (accessToken == null || accessToken.isExpired) {
            LoginManager.getInstance()
                .logInWithReadPermissions(this, listOf("public_profile", "email"))
        } else {
            loginWithToken(token, 6)
        }
    }

    private fun loginWithGoogle() {
        // The result comes back through onActivityResult under RC_SIGN_IN.
        startActivityForResult(googleSignInClient?.signInIntent, RC_SIGN_IN)
    }

    private fun handleLoginClick(loginType: LoginType) {
        // Every route stops here until the terms checkbox is ticked.
        if (!binding.termsLine.isChecked()) {
            CommonUtils.showToastRes(R.string.yantik_string_login_tips)
            return
        }

        when (loginType) {
            LoginType.QuickLogin -> loginQuick()
            LoginType.FacebookLogin -> loginWithFacebook()
            LoginType.GoogleLogin -> loginWithGoogle()
        }
    }

    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled; an account
            // without an ID token is dropped with no message.
            val account = completedTask.getResult(ApiException::class.java)
            account?.let {
                if (!it.idToken.isNullOrEmpty()) {
                    loginWithToken(it.idToken, 5)
                }
            }
        } catch (e: ApiException) {
            Toast.makeText(this@YantikLoginActivity, "Login onError", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupSignIn() {
        // requestIdToken makes Google return an ID token for the configured web client, and that
        // token is what gets sent to the server.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .requestProfile()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)

        // Facebook results reach this callback only because onActivityResult forwards each result
        // to callbackManager.
        callbackManager = com.facebook.CallbackManager.Factory.create()
        LoginManager.getInstance()
            .registerCallback(callbackManager, object : com.facebook.FacebookCallback<LoginResult> {
                override fun onCancel() {
                    Toast.makeText(this@YantikLoginActivity, "Login onCancel", Toast.LENGTH_SHORT).show()
                }

                override fun onError(error: com.facebook.FacebookException) {
                    " Facebook onError ${error.printStackTrace()} "
                    Toast.makeText(this@YantikLoginActivity, "Login onError", Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(result: LoginResult) {
                    // An empty token shows a toast instead of calling the server.
                    if (!result.accessToken.token.isNullOrEmpty()) {
                        loginWithToken(result.accessToken.token, 6)
                    } else {
                        Toast.makeText(this@YantikLoginActivity, "FB get Token is Empty", Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    private fun setupViews() {
        // Lifts the terms line above the navigation bar by adding the bar's height to the existing
        // bottom margin, so a 48 px bar turns a 20 px margin into 68 px.
        if (NavBarHelper.hasNavigationBar(this)) {
            val barHeight = NavBarHelper.getNavigationBarHeight(this)
            val layoutParams = binding.termsLine.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin += barHeight
        }

        binding.quickLoginView.setOnClickListener { handleLoginClick(LoginType.QuickLogin) }
        binding.facebookLoginView.setOnClickListener { handleLoginClick(LoginType.FacebookLogin) }
        binding.googleLoginView.setOnClickListener { handleLoginClick(LoginType.GoogleLogin) }
        // Quick login is hidden entirely when AppConfig says so; the listener stays attached, but
        // a GONE view cannot be tapped.
        binding.quickLoginView.visibility =
            if (AppConfig.isQuickLoginVisible()) View.VISIBLE else View.GONE
    }

    private fun loginQuick() {
        // The quick login request carries only this client info JSON.
        val clientInfo = YantikApplication.instance.buildClientInfo().toJson()
        addDisposable(YantikApplication.instance.userApi.loginDevice(clientInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiCallback<CommonRsp<CommonLoginData>>() {
                override fun onStart() {
                    super.onStart()
                    showDefaultLoading()
                }

                override fun onEnd() {
                    super.onEnd()
                    dismissLoading()
                }

                override fun onSuccess(resp: CommonRsp<CommonLoginData>) {
                    if (resp.code == 0) {
                        // User, session and secret are stored before loadUserSession and
                        // resetSession, so those calls run with the new values already saved.
                        YantikPreferences.saveMyUserInfo(User(resp.data.user))
                        YantikPreferences.setSession(resp.data.session)
                        YantikPreferences.setSecretKey(resp.data.secret)
                        YantikApplication.instance.loadUserSession()
                        YantikApplication.instance.resetSession()
                        dismissLoading()
                        YantikPageRouter.startMainActivity(this@YantikLoginActivity)
                        finish()
                    } else {
                        handleLoginError(resp)
                    }
                }

                override fun onFailure(msg: String) {
                    CommonUtils.showToast(msg)
                }
            }))
    }

    // loginType: 5 = Google, 6 = Facebook
    private fun loginWithToken(token: String?, loginType: Int) {
        // Returns silently, with no loading indicator or message, when the token or the client
        // info is empty.
        if (token.isNullOrEmpty()) {
            return
        }
        val clientInfo = YantikApplication.instance.buildClientInfo().toJson()
        if (TextUtils.isEmpty(clientInfo)) {
            return
        }

        addDisposable(
            YantikApplication.instance.userApi
            .loginSns(1, loginType, token, clientInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiCallback<CommonRsp<CommonLoginData>>() {
                override fun onStart() {
                    super.onStart()
                    showDefaultLoading()
                }

                override fun onEnd() {
                    super.onEnd()
                    dismissLoading()
                }

                override fun onSuccess(resp: CommonRsp<CommonLoginData>) {
                    if (resp.code == 0) {
                        val user = User(resp.data.user)
                        YantikPreferences.saveMyUserInfo(user)
                        YantikPreferences.setSession(resp.data.session)
                        YantikPreferences.setSecretKey(resp.data.secret)
                        YantikApplication.instance.loadUserSession()
                        YantikApplication.instance.resetSession()
                        dismissLoading()
                        // Unlike quick login, token logins also report the user id to Adjust
                        // before leaving.
                        trackUserId(user.uid)
                        YantikPageRouter.startMainActivity(this@YantikLoginActivity)
                        finish()
                    } else {
                        handleLoginError(resp)
                    }
                }

                override fun onFailure(msg: String) {
                    CommonUtils.showToast(msg)
                }
            }))
    }

    private fun trackUserId(userId: Long) {
        // Reports a single Adjust event that carries the user id as a callback parameter.
        val event = AdjustEvent("YOUR_EVENT_TOKEN")
        event.addCallbackParameter("user_id", userId.toString())
        Adjust.trackEvent(event)
    }

    private fun showErrorDialog(msg: String?) {
         // Cancels any dialog still open, so at most one error dialog shows at a time.
         if (errorDialog != null) {
           errorDialog?.cancel()
           errorDialog = null
        }
        val dialog = ConfirmDialog(this)
        errorDialog = dialog
        dialog.setMessage(msg)
        dialog.setConfirmText(getString(R.string.yantik_string_got_it))
        dialog.showSingleButton()
        dialog.setConfirmListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to Facebook's callbackManager first, and the Google result is then
        // picked out by RC_SIGN_IN.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupSignIn()
        setupViews()
    }

    /**
     * Empty body, so an overdue-session event received by this activity is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(session: YantikEventAppOverdueSession) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Signs out of the Google client, so a later visit asks for an account again rather than
        // reusing the cached one.
        googleSignInClient?.signOut()
    }

    override fun onResume() {
        super.onResume()
        // The socket is disconnected each time the login screen comes to the foreground, including
        // on return from the provider sign-in screens.
        YantikApplication.instance.disconnectSocket()
    }
}
