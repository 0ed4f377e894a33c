/*
 * Lets the user edit one text field of the cached user, picked by the int extra that launch
 * stores. readIntent reads the request type and takes the starting text from the application's
 * cached user. setupViews then shapes the input box for that type and fills it with the text. Save
 * ignores blank input and closes on unchanged input. Otherwise updateUser sends the matching API
 * call, and when the response carries a user it replaces the cached one and closes. readIntent
 * must run before setupViews, because both the layout and the prefill depend on requestType and
 * data.
 */
package com.dormeria.yantik.ui.profile

import app.network.ApiCallback
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.binding.EditIntroBinding
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.CommonUserResp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class YantikEditUserIntroActivity : YantikActivity() {

    private lateinit var binding: EditIntroBinding
    /**
     * Stays 0 when the extra is missing. No branch matches 0, so the input starts empty and a
     * changed value is never sent.
     */
    private var requestType = 0
    /**
     * Text the field held when the screen opened. Save compares the input with it to skip saving
     * unchanged text. Only this class can set it.
     */
    var data: String = ""
        private set

    companion object {
        /**
         * The type is stored under the same key that readIntent reads. The transition override
         * removes the open animation and is applied only when the caller is an Activity.
         */
        fun launch(context: Context, type: Int) {
            val intent = Intent(context, YantikEditUserIntroActivity::class.java)
            intent.putExtra("edituserintroactivity_parmars_key", type)
            context.startActivity(intent)
            if (context is Activity) context.overridePendingTransition(0, 0)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        readIntent()
        setupViews()
    }

    private fun readIntent() {
        requestType = intent.getIntExtra("edituserintroactivity_parmars_key", 0)

        val user = YantikApplication.instance.user

        // 10003 edits the nickname, 10005 the signature
        data = when (requestType) {
            10003 ->
                if (TextUtils.isEmpty(user.nick_name)) "" else user.nick_name
            10005 ->
                if (TextUtils.isEmpty(user.signature)) "" else user.signature
            else -> ""
        }
    }

    private fun updateUser(input: String) {
        // A type other than 10003 or 10005 gives null, and the method returns without sending
        // anything.
        val observable = when(requestType){
            10003 ->
                YantikApplication.instance.userApi.editNickName(input)
            10005 ->
                YantikApplication.instance.userApi.editSignature(input)

            else -> null
        }

        if(null == observable) return

        // subscribeOn(io) runs the request off the main thread. observeOn(main) delivers the
        // callbacks on the main thread, so the loading dialog and finish can touch the UI. The
        // subscription is passed to addDisposable.
        addDisposable(observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribeWith(
                object : ApiCallback<CommonRsp<CommonUserResp>>() {
                    override fun onStart() {
                        super.onStart()
                        showDefaultLoading()
                    }

                    override fun onSuccess(resp: CommonRsp<CommonUserResp>) {
                        // A non-zero code shows the server's message; the screen closes only when
                        // the response also carries a user, which replaces the cached user.
                        dismissLoading()
                        if (!checkResponseError(resp)) {
                            val user = resp.data?.user
                            if(null != user){
                                YantikApplication.instance.updateUser(user)
                                finish()
                            }
                        }
                    }
                })
        )

    }

    private fun setupViews() {
        binding.back.setOnClickListener {

            finish()
        }

        binding.save.setOnClickListener {
            val input: String  = binding.input.text.toString()
            // Whitespace-only input is ignored, but the trimmed value is only checked, not sent:
            // typing " Ana " sends " Ana " with its spaces.
            if (TextUtils.isEmpty(input.trim())) return@setOnClickListener
            // Unchanged input closes the screen without saving.
            if(input == data){
                finish()
                return@setOnClickListener
            }
            updateUser(input)
        }
        val params = binding.input.layoutParams
        // The signature gets a 130 dp tall, three-line box and its own hint. The nickname keeps
        // the layout's defaults.
        if (requestType == 10005) {
            params.height = dpToPx(130f)
            binding.input.layoutParams = params
            binding.input.maxLines = 3
            binding.input.maxEms = 100
            binding.input.hint = getString(R.string.yantik_string_signture_hint)
        }
        // Text is set only when there is a current value, so an empty field keeps showing its
        // hint.
        if (!TextUtils.isEmpty(data)) binding.input.setText(data)
    }
}
