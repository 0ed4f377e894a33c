/*
 * Lets the user type a new password twice and sends a password-reset request that carries the
 * captcha passed in by the launching screen. Both fields share one text watcher path that keeps
 * the submit button enabled only while both are non-empty. On submit, the trimmed values are
 * compared, and a mismatch stops with a toast. Otherwise a loading view is shown and the reset
 * request runs off the main thread. A response with code 0 closes the screen, and the loading view
 * is dismissed in the callback's end hook.
 */
package com.dormeria.yantik.ui.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.network.ApiCallback
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikActivity
import app.binding.PasswordActivityBinding
import statusbar.StatusBarHelper
import app.time.CommonUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class YantikLoginPasswordActivity : YantikActivity() {

    private lateinit var binding: PasswordActivityBinding

    /**
     * Per-field toggle flags, both starting false; each visibility button flips its own flag and
     * picks the transformation from the new value.
     */
    private var newPasswordVisible = false
    private var newPasswordAgainVisible = false

    /**
     * Filled once in onCreate from the intent extra and sent unchanged with every reset request.
     */
    private var captcha = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PasswordActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarHelper.setTransparent(this)
        StatusBarHelper.fitStatusBar(this, binding.verifyToolbar)
        // Without a "captcha" extra, onCreate returns here before bindView, so no listener is
        // attached to any view.
        captcha = intent.getStringExtra("captcha") ?: return
        bindView()
    }

    private fun bindView() {
        binding.passwordBack.setOnClickListener(this::onBackClick)
        binding.editNewPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.editNewPasswordAgain.transformationMethod =
            PasswordTransformationMethod.getInstance()

        // Both watchers react only after the text has changed and do the same thing, so editing
        // either field re-evaluates the button.
        binding.editNewPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                onPasswordTextChanged()
            }
        })

        binding.editNewPasswordAgain.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                onPasswordTextChanged()
            }
        })

        binding.btnNewPassword.setOnClickListener(this::togglePasswordVisibility)
        binding.btnNewPasswordAgain.setOnClickListener(this::toggleAgainPasswordVisibility)
        // Starts disabled because both fields are empty; from then on only updateSubmitButton
        // changes it.
        binding.passwordBtnNext.isEnabled = false
        binding.passwordBtnNext.setOnClickListener(this::onSubmitClick)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Each click alternates the new-password field between the masking and the plain
     * transformation, according to the flipped flag.
     */
    private fun togglePasswordVisibility(view: View) {
        newPasswordVisible = !newPasswordVisible
        if (newPasswordVisible) {
            binding.editNewPassword.transformationMethod =
                PasswordTransformationMethod.getInstance()
        } else {
            binding.editNewPassword.transformationMethod =
                HideReturnsTransformationMethod.getInstance()
        }
    }

    /**
     * Same as togglePasswordVisibility, but for the repeat field and its own flag.
     */
    private fun toggleAgainPasswordVisibility(view: View) {
        newPasswordAgainVisible = !newPasswordAgainVisible
        if (newPasswordAgainVisible) {
            binding.editNewPasswordAgain.transformationMethod =
                PasswordTransformationMethod.getInstance()
        } else {
            binding.editNewPasswordAgain.transformationMethod =
                HideReturnsTransformationMethod.getInstance()
        }
    }

    private fun onSubmitClick(view: View) {
        submitPasswordReset()
    }

    fun onPasswordTextChanged() {
        updateSubmitButton()
    }

    /**
     * Checks only that each field is non-empty, not that they match, so "abc" and "abd" enable the
     * button and the mismatch is caught at submit.
     */
    private fun updateSubmitButton() {
        binding.passwordBtnNext.isEnabled =
            binding.editNewPassword.text.isNotEmpty() && binding.editNewPasswordAgain.text.isNotEmpty()
    }

    private fun submitPasswordReset() {
        // Both values are trimmed before comparing, so "abc " and "abc" count as equal.
        val password = binding.editNewPassword.text.toString().trim()
        val passwordAgain = binding.editNewPasswordAgain.text.toString().trim()

        if (password != passwordAgain) {
            CommonUtils.showToastResWithDuration(R.string.yantik_string_password_not_equal, 1)
            return
        }
        // Shown before the request; onEnd of the callback below is where it is dismissed.
        showDefaultLoading()
        // The reset is keyed by the signed-in user's mobile, not by anything typed on this screen.
        val mobile = YantikApplication.instance.user.mobile
        addDisposable(
            YantikApplication.instance.userApi.resetPassword(
                mobile,
                captcha,
                binding.editNewPassword.text.toString().trim(),
                1
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : ApiCallback<CommonRsp<*>>() {
                    // checkResponseError runs on every response, and only code 0 also closes the
                    // screen; any other code leaves the user here to try again.
                    override fun onSuccess(resp: CommonRsp<*>) {
                        checkResponseError(resp)
                        if (resp.code == 0) {
                            onBackPressed()
                        }
                    }

                    override fun onEnd() {
                        super.onEnd()
                        dismissLoading()
                    }
                })
        )
    }
}
