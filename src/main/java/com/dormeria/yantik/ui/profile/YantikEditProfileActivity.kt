/*
 * Lets the signed-in user edit their profile (avatar, nickname, signature, region, gender,
 * birthday and voice) and shows the current values. onCreate inflates the views, wires the click
 * handlers, fills the fields from YantikApplication's cached user, and fetches the media list to
 * show its first entry on the head view. Field edits go through saveProfileField, which makes one
 * userApi call and hands the returned user to YantikApplication.updateUser. refreshUserInfo runs
 * again whenever a YantikEventProfileUserInfoChanged event arrives. A new avatar follows a longer
 * path: camera or gallery, then onActivityResult, then uploadImage, which stores the result in
 * uploadedImage; the image is saved as the head picture only when the user presses back, and the
 * activity then finishes with RESULT_OK.
 */
package com.dormeria.yantik.ui.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.dormeria.http.model.HttpImage
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.AsyncUtils
import com.dormeria.yantik.base.BasePanel
import com.dormeria.yantik.base.ImageSelectorLauncher
import com.dormeria.yantik.base.UploadApi
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.CommonUserResp
import com.dormeria.yantik.data.UserMedia
import com.dormeria.yantik.data.UserMediaJsonType
import com.dormeria.yantik.data.UserMediasResp
import com.dormeria.yantik.data.event.YantikEventProfileUserInfoChanged
import com.google.gson.Gson

import app.binding.EditProfileBinding
import app.binding.GenderSelectionPanelBinding
import app.binding.ProfileEditBinding

import app.network.ApiCallback
import app.upload.UploadListener
import app.upload.UploadEvent
import image.ImageLoader
import com.bigkoo.alertview.AlertView
import app.time.CommonUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class YantikEditProfileActivity : YantikActivity() {

    /**
     * Created again each time showGenderPicker runs; the panel's cancel and confirm listeners
     * dismiss whichever panel this field holds at that moment.
     */
    private lateinit var showPanel: BasePanel

    private lateinit var binding: EditProfileBinding

    private lateinit var infoBinding: ProfileEditBinding

    /**
     * Set by a successful upload and never cleared here. While it is non-null, refreshUserInfo
     * leaves the head view alone and back press saves this image instead of just finishing.
     */
    private var uploadedImage: HttpImage? = null

    private var photoUri: Uri? = null

    /**
     * Holds the most recently built avatar chooser, so show is called on the sheet just created.
     */
    private var actionSheet: AlertView? = null

    //保存头像到服务器
    private fun saveHeadPicture(type: UserMediaJsonType) {
        // The media endpoint takes a JSON array, so even a single UserMediaJsonType is wrapped in
        // a one-element list before Gson serialises it.
        val list: MutableList<UserMediaJsonType> = ArrayList() // json 数组
        list.add(type)
        val json = Gson().toJson(list)
        addDisposable(
            YantikApplication.instance.userApi
                .editPicVideos(json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(
                    object : ApiCallback<CommonRsp<*>>() {
                        override fun onSuccess(rsp: CommonRsp<*>) {
                            // The profile is fetched again only when checkResponseError reports no
                            // error for the response.
                            if (!checkResponseError(rsp)) {
                                YantikApplication.instance.fetchUserProfile()
                            }
                        }

                        // The screen closes here rather than in onSuccess, so leaving is not tied
                        // to checkResponseError's verdict.
                        override fun onEnd() {
                            super.onEnd()
                            dismissLoading()
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }))
    }

    /**
     * start uses startActivity rather than startActivityForResult, so the RESULT_OK this screen
     * sets is not delivered to callers who open it this way.
     */
    companion object Launcher {

        fun start(context: Context) {
            val intent = Intent(context, YantikEditProfileActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Selects which userApi call saveProfileField makes; each constant expects its own value
         * type.
         */
        enum class EditField {
            BIRTHDAY_EDIT, HEIGHT_EDIT, WEIGHT_EDIT, GENDER_EDIT, REGION_EDIT
        }
    }

    /**
     * value is cast according to field: a "yyyy-MM-dd" String for BIRTHDAY_EDIT, Int for
     * HEIGHT_EDIT, WEIGHT_EDIT and GENDER_EDIT, and Long for REGION_EDIT. For example, REGION_EDIT
     * with 42L becomes updateCountry(42L). A value of the wrong type throws ClassCastException
     * before any request is sent.
     */
    private fun saveProfileField(field: EditField, value: Any?) {
        val userApi = YantikApplication.instance.userApi

        val apiCall = when (field) {
            EditField.BIRTHDAY_EDIT -> userApi.editBirthday(value as String)
            EditField.HEIGHT_EDIT -> userApi.editHeight(value as Int)
            EditField.WEIGHT_EDIT -> userApi.editWeight(value as Int)
            EditField.GENDER_EDIT -> userApi.updateGender(value as Int)
            EditField.REGION_EDIT -> userApi.updateCountry(value as Long)
        }

        // The chain uses safe calls, so a null apiCall subscribes to nothing. The request runs on
        // the io scheduler and the callbacks run on the main thread.
        apiCall?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribeWith(object : ApiCallback<CommonRsp<CommonUserResp>>() {
                override fun onStart() {
                    super.onStart()
                    showDefaultLoading()
                }

                override fun onSuccess(rsp: CommonRsp<CommonUserResp>) {
                    // The loading is dismissed and the application user is replaced only when code
                    // is 0; a null data or user skips the update.
                    if (rsp.code == 0) {
                        dismissLoading()
                        rsp.data?.user?.let { YantikApplication.instance.updateUser(it) }
                    }
                }
            })?.let {
                addDisposable(
                    it
                )
            }
    }

    /**
     * Only the first entry of pic_video_list is shown. A null or empty list leaves the head view
     * with the avatar that refreshUserInfo loaded.
     */
    private fun loadUserMedia() {
        addDisposable(
            YantikApplication.instance.userApi
                .getPicVideoList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : ApiCallback<CommonRsp<UserMediasResp>>() {
                    override fun onSuccess(rsp: CommonRsp<UserMediasResp>?) {
                        if (rsp?.code == 0) {
                            val mediasResp = rsp.getData()

                            mediasResp?.pic_video_list?.apply {
                                if (this.size > 0) {
                                    showMediaOrAvatar(this[0])
                                }
                            }

                        }
                    }

                }
                ))
    }

    /**
     * Handles only RESULT_OK results: 3012 is the camera and 3013 the gallery, both started from
     * showAvatarChooser, and 1009 carries a region id. super is called for every result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                3012 -> {// 拍摄图片
                    val selectedFilePathParam =
                        data!!.getStringExtra("SELECTED_FILE_PATH_PARAM")
                    // A missing or empty path shows the failure toast and returns before anything
                    // is uploaded.
                    if (TextUtils.isEmpty(selectedFilePathParam)) {
                        CommonUtils.showToast(getString(R.string.yantik_string_operate_failure))
                        return
                    }
                    selectedFilePathParam?.let { uploadImage(it) }
                }

                3013 -> {

                    if (data != null) {
                        // The gallery returns a list of paths; only the first is uploaded and any
                        // others are ignored.
                        val resultList = data.getStringArrayListExtra("select_result")
                        if (resultList != null && resultList.isNotEmpty()) {
                            val imageUrl = resultList[0]
                            uploadImage(imageUrl)
                        }
                    }
                }

                1009 ->
                    if (data != null) {
                        // Defaults to 0 when the extra is absent. Only positive ids are saved, so
                        // 0 or -1 sends nothing.
                        val longExtra = data.getLongExtra(
                            "regionlistactivity_country_region_id",
                            0
                        )
                        if (longExtra > 0) {
                            saveProfileField(EditField.REGION_EDIT, longExtra)
                        }
                    }

            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Sheet position 0 opens the camera with request 3012 and position 1 opens the gallery with
     * request 3013. These codes must match onActivityResult. Any other position, such as cancel,
     * does nothing.
     */
    private fun showAvatarChooser() {  // 操作ActionSheet
        actionSheet = AlertView(
            null, null,
            getString(R.string.yantik_string_cancel),
            arrayOf(
                getString(R.string.yantik_string_take_photo),
                getString(R.string.yantik_string_select_from_library)
            ),
            null, this,
            AlertView.Style.ActionSheet, { _, position ->
                when (position) {
                    0 -> ImageSelectorLauncher.openCaptureActivity(this, 3012, photoUri)
                    1 -> ImageSelectorLauncher.openImageSelectorActivity(this, 3013)
                }
            })
        actionSheet!!.show()
    }

    private fun setupClickListeners() {
        binding.back.setOnClickListener {
            onBackPressed()
        }

        binding.head.setOnClickListener {
            showAvatarChooser()
        }

        infoBinding.nicknameLayout.setOnClickListener {
            // Nickname and signature open the same editor and are told apart only by request code,
            // 10003 or 10005.
            YantikEditUserIntroActivity.launch(this, 10003)
        }
        infoBinding.signatureLayout.setOnClickListener {
            YantikEditUserIntroActivity.launch(
                this,
                10005
            )
        }

        infoBinding.ucodeCopy.setOnClickListener {
            // Copies the ucode from the application's cached user, not from the text shown on
            // screen.
            AsyncUtils.copyToClipboard(this, YantikApplication.instance.user.ucode)
            Toast.makeText(
                this,
                getString(R.string.yantik_string_copy_success),
                Toast.LENGTH_LONG
            ).show()
        }

        infoBinding.countryLayout.setOnClickListener {
            YantikRegionListActivity.start(this)
        }

        infoBinding.genderLayout.setOnClickListener {
            // Gender can be chosen only while it is 0; once it is set, refreshUserInfo hides the
            // arrow and a tap here does nothing.
            if (YantikApplication.instance.user.gender == 0) {
                showGenderPicker()
            }
        }
        infoBinding.ageLayout.setOnClickListener {

            showBirthdayPicker(this)
        }
        infoBinding.voiceLayout.setOnClickListener {
            YantikEditVoiceActivity.launch(this)
        }

    }

    /**
     * The birthday can range from 60 years ago to 18 years ago on today's month and day, and the
     * picker opens on the 18-years-ago end. For example, in year Y the range runs from Y-60 to
     * Y-18. The MONTH and DATE sets write back the values they read.
     */
    private fun showBirthdayPicker(context: Context) {

        val selectedDate = Calendar.getInstance()
        selectedDate.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR) - 18)
        selectedDate.set(Calendar.MONTH, selectedDate.get(Calendar.MONTH))
        selectedDate.set(Calendar.DATE, selectedDate.get(Calendar.DATE))

        val startDate = Calendar.getInstance()
        startDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) - 60)
        startDate.set(Calendar.MONTH, startDate.get(Calendar.MONTH))
        startDate.set(Calendar.DATE, startDate.get(Calendar.DATE))

        val endDate = Calendar.getInstance()
        endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) - 18)
        endDate.set(Calendar.MONTH, endDate.get(Calendar.MONTH))
        endDate.set(Calendar.DATE, endDate.get(Calendar.DATE))

        val panelTimePicker = com.bigkoo.pickerview.builder.TimePickerBuilder(context,
            { date: Date?, v: View? ->

                if (date != null) {
                    // Only a zero (unset) time is ignored; birthdays before 1970 have a negative
                    // time and are saved too.
                    if (date.getTime() != 0L) {
                        // Locale.US keeps the formatted digits ASCII whatever the device locale,
                        // e.g. "1995-03-07".
                        val time = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(
                            date.getTime()
                        )
                        if (!TextUtils.isEmpty(time)) {
                            saveProfileField(EditField.BIRTHDAY_EDIT, time)
                        }
                    }
                }
            })

            .setTitleText(getString(R.string.yantik_string_select_date))
            .setDate(selectedDate)
            .isCyclic(false)
            .setRangDate(startDate, endDate)
            .setOutSideCancelable(true)
            .setSubmitText(getString(R.string.yantik_string_submit))
            .setSubmitColor(getColorCompat(R.color.yantik_color_5A5ADA))
            .setCancelText(getString(R.string.yantik_string_cancel))
            .setCancelColor(getColorCompat(R.color.b1))
            .setTitleBgColor(getColorCompat(R.color.white))
            .setLabel("", "", "", null, null, null)
            .setGravity(17)
            .isCenterLabel(true)
            .build()

        // The top bar's background is replaced after build and before show, so the panel appears
        // with the white panel drawable.
        panelTimePicker.findViewById(R.id.rv_topbar).setBackgroundResource(R.drawable.yantik_dra_panel_bg_white)
        panelTimePicker.show()
    }

    private fun showGenderPicker() {
        // Starts from the user's gender and treats 0 as 1, so confirming without tapping a row
        // sends 1. The row listeners overwrite this captured variable, and confirm sends the last
        // value chosen.
        var gender = YantikApplication.instance.user.gender
        if (gender == 0) {
            gender = 1
        }
        val dialogViewBinding = GenderSelectionPanelBinding.inflateDetached(layoutInflater)

        showPanel = BasePanel(this)
        showPanel.setCustomView(dialogViewBinding.root) { contentView, panel ->

            dialogViewBinding.cancelBtn.setOnClickListener { v: View? ->
                showPanel.dismiss()
            }
            dialogViewBinding.maleGroup.setOnClickListener { v: View? ->
                gender = 1

                // The two rows act as a single choice: the chosen row gets the highlight colour
                // and the other is made transparent.
                dialogViewBinding.maleGroup.setBackgroundResource(R.color.yantik_color_F6F6FA)
                dialogViewBinding.femaleGroup.setBackgroundResource(R.color.transparent)

            }
            dialogViewBinding.femaleGroup.setOnClickListener { v: View? ->
                gender = 2
                dialogViewBinding.femaleGroup.setBackgroundResource(R.color.yantik_color_F6F6FA)
                dialogViewBinding.maleGroup.setBackgroundResource(R.color.transparent)
            }

            dialogViewBinding.confirmBtn.setOnClickListener { v: View? ->
                saveProfileField(EditField.GENDER_EDIT, gender)
                showPanel.dismiss()
            }
        }
        showPanel.setCancelable(false).show()
    }

    // 显示刚刚上传的图片
    private fun showAvatarImage() {
        // Shows the just-uploaded image at 163dp square, the same size the other head loads use.
        if (uploadedImage != null) {
            ImageLoader.load(
                uploadedImage!!.url,
                binding.head, dpToPx(163f), dpToPx(163f)
            )
        }
    }

    // 显示图片或头像数据
    private fun showMediaOrAvatar(media: UserMedia) {
        var coverUrl: String? = null

        // An image entry shows its own img_url, which may be null. A video entry falls back to the
        // user's avatar_url.
        if (media.isImage()) {   // 如果是图片
            coverUrl = media.image?.img_url
        } else {
            // 视频显示头像
            coverUrl = YantikApplication.instance.user.avatar_url
        }
        ImageLoader.load(
            coverUrl,
            binding.head, dpToPx(163f), dpToPx(163f)
        )

    }

    private fun refreshUserInfo() {
        // Returns without touching any view when the application has no user.
        val user = YantikApplication.instance.user ?: return
        //用户昵称
        infoBinding.nicknameText.text = user.nick_name
        //用户年龄
        infoBinding.ageText.text = if (user.age > 0) user.age.toString() else ""
        if (user.country != null) {

            ImageLoader.load(
                user.country?.icon,
                infoBinding.countryView, dpToPx(20f), dpToPx(20f)
            )
            infoBinding.countryText.text = user.country?.name

        }
        // Gender 0 shows the prompt title and an arrow that invites a tap; any other value shows
        // the tips title with no arrow, matching the click rule in setupClickListeners.
        if (user.gender == 0) {
            infoBinding.genderTitle.text = getString(R.string.yantik_string_gender)
            infoBinding.genderArrow.visibility = View.VISIBLE
        } else {
            infoBinding.genderTitle.text = getString(R.string.yantik_string_gender_tips)
            infoBinding.genderArrow.visibility = View.GONE
        }
        //性别
        infoBinding.genderText.text = user.genderStr

        infoBinding.ucodeText.text = user.ucode

        // A null or empty signature hides the text view.
        if (TextUtils.isEmpty(YantikApplication.instance.user.signature)) {
            infoBinding.signatureText.visibility = View.GONE
        } else {
            infoBinding.signatureText.visibility = View.VISIBLE
            infoBinding.signatureText.text =
                YantikApplication.instance.user.signature
        }

        // Refresh events that arrive after an upload must not replace the new, still unsaved image
        // with the old avatar.
        if (uploadedImage == null) {   // 没有上传图片就显示头像
            ImageLoader.load(
                user.avatar_url,
                binding.head, dpToPx(163f), dpToPx(163f)
            )
        }

    }

    // 把头像上传
    private fun uploadImage(imagePath: String) {
        // Callbacks are observed on the main thread; UploadApi decides where the upload itself
        // runs. A successful upload only shows the image, and it reaches the profile when back is
        // pressed.
        showDefaultLoading()
        addDisposable(
            UploadApi.uploadImage(imagePath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                    object : UploadListener() {
                        override fun onProgress(event: UploadEvent) {
                            super.onProgress(event)
                        }

                        override fun onSuccess(event: UploadEvent) {
                            uploadedImage = event.info
                            //上传之后就显示出来了
                            showAvatarImage()

                        }

                        override fun onEnd() {
                            super.onEnd()
                            dismissLoading()
                        }
                    }))
    }

    override fun onBackPressed() {
        // With no upload, back just finishes with RESULT_OK. With an upload, the image id is sent
        // with type 1, and saveHeadPicture's onEnd finishes the screen.
        if (uploadedImage == null) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            //保存头像到服务器
            saveHeadPicture(
                UserMediaJsonType(
                    uploadedImage!!.id, 1
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditProfileBinding.inflate(layoutInflater)
        // infoBinding binds the same root view as binding, so both reach views in one layout. The
        // listeners are attached before loadData fills the fields.
        infoBinding = ProfileEditBinding.bind(binding.root)
        setContentView(binding.root)
        setupClickListeners()
        loadData()
    }

    private fun loadData() {
        refreshUserInfo()
        loadUserMedia()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventProfileUserInfoChanged?) {
        // Null events are ignored; any other event redraws the fields from the application's
        // cached user.
        if (event == null) {
            return
        }
        refreshUserInfo()
    }
}
