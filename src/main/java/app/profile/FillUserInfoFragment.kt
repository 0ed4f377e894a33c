/*
 * Collects an avatar and a nickname and hands them to the host YantikFillProfileActivity for
 * submission. The avatar comes from an action sheet that opens either the camera (request 3012) or
 * an image picker (request 3013). onActivityResult takes the returned path and uploads it, and a
 * successful upload becomes the avatar. The confirm button is marked selected only when both an
 * uploaded avatar and a non-empty nickname exist, and confirm submits only in that state. Skip
 * submits whatever has been collected.
 */
package app.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import app.time.CommonUtils
import app.binding.UserInfoFillBinding
import app.upload.UploadEvent
import app.upload.UploadListener
import image.ImageLoader
import com.dormeria.http.model.HttpImage
import com.dormeria.yantik.R
import com.dormeria.yantik.base.YantikBindingFragment
import com.dormeria.yantik.base.ImageSelectorLauncher
import com.dormeria.yantik.base.UploadApi
import com.dormeria.yantik.ui.login.YantikFillProfileActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import com.bigkoo.alertview.AlertView

class FillUserInfoFragment : YantikBindingFragment<UserInfoFillBinding>() {
    private var cameraUri: Uri? = null
    /**
     * Set only by a successful upload; while it is null the confirm button stays unselected.
     */
    private var avatar: HttpImage? = null;
    private var actionSheet: AlertView? = null

    override fun initViews() {
        ImageLoader.loadDrawable(R.drawable.yantik_drawable_defalut_user_icon, getBinding().head)
        // 点击确定按钮
        getBinding().next.setOnClickListener { view ->
            onConfirmClick(view)
        }
        // 点击返回按钮
        getBinding().back.setOnClickListener { view ->
            onBackClick(view)
        }
        // 点击跳过
        getBinding().skip.setOnClickListener { view ->
            onSubmitClick(view)
        }
        // 点击头像
        getBinding().headCarmera.setOnClickListener { view ->
            onAvatarClick(view)
        }


        getBinding().inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Re-evaluated on every keystroke so the button state follows the nickname field.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateConfirmButton()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }


    private fun updateConfirmButton() {
        // The selected state serves as the enabled flag that onConfirmClick checks.
        getBinding().next.isSelected = (avatar != null) && !TextUtils.isEmpty(getBinding().inputView.text)
    }

    private fun onConfirmClick(view: View) {
        if (getBinding().next.isSelected) {
            submitProfile()
        }
    }

    private fun onBackClick(view: View) {
        val activity = activity
        // Back and submit act only when the host is YantikFillProfileActivity; under any other
        // activity they do nothing.
        if (activity is YantikFillProfileActivity) {
            activity.onBackPressed()
        }
    }

    private fun onSubmitClick(view: View) {
        submitProfile()
    }

    private fun onAvatarClick(view: View) {
        showAvatarPicker()
    }


    private fun submitProfile() {
        val activity = activity
        if (activity is YantikFillProfileActivity) {
            // The avatar is copied even when null, so skipping without an upload sets the
            // activity's avatar to null.
            activity.avatar = avatar
            val editable: Editable? = getBinding().inputView.text
            // The nickname is copied only when non-empty, so an empty field leaves the activity's
            // previous value in place.
            if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                activity.nickname = editable.toString()
            }
            activity.submitProfile()
        }

    }

    private fun showAvatarPicker() {
        // Indexes 0 and 1 in the callback follow the order of this array: take photo, then select
        // from library.
        val actionSheetDialog = AlertView(
            null,
            null,
            getString(R.string.yantik_string_cancel),
            arrayOf(
                getString(R.string.yantik_string_take_photo),
                getString(R.string.yantik_string_select_from_library)
            ),
            null,
            context,
            AlertView.Style.ActionSheet
        ) { o, i ->
            onAvatarPickerResult(o, i)
        }
        actionSheet = actionSheetDialog
        actionSheetDialog.show()
    }


    private fun onAvatarPickerResult(o: Any?, i: Int) {
        // Any other index matches neither branch, so nothing happens.
        when (i) {
            0 -> {
                // Request code 3012 must match the camera branch in onActivityResult, which reads
                // a single path extra.
                ImageSelectorLauncher.openCaptureFragment(
                    this,
                    3012,
                    cameraUri
                )
            }

            1 -> {
                // Request code 3013 must match the gallery branch in onActivityResult, which reads
                // a path list.
                ImageSelectorLauncher.openGifSelectorFragment(
                    this,
                    3013,
                    false
                )
            }
        }
    }

    private fun showAvatar() {
        // Loads the uploaded URL into the header at 163 dp square; the button refresh runs even
        // when avatar is null.
        avatar?.let {
            ImageLoader.load(
                it.url,
                getBinding().head,
                dpToPx(163f),
                dpToPx(163f)
            )
        }
        updateConfirmButton()
    }

    private fun uploadAvatar(path: String) {
        showLoading()
        // Results are observed on the main thread so the callbacks can touch views and fields
        // directly.
        val dis = UploadApi.uploadImage(path).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : UploadListener() {
                override fun onProgress(event: UploadEvent) {
                    super.onProgress(event)
                }

                override fun onSuccess(event: UploadEvent) {
                    // Only this callback assigns avatar, so an upload that doesn't succeed keeps
                    // the previous avatar and button state.
                    avatar = event.info
                    showAvatar()
                }

                override fun onEnd() {
                    super.onEnd()
                    dismissLoading()
                }
            })
        addDisposable(dis)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // 拍照返回
        if ((requestCode == 3012)) {
            if (resultCode == Activity.RESULT_OK) {
                val selectImagePath = intent!!.getStringExtra("SELECTED_FILE_PATH_PARAM")
                // An OK result with no path is treated as a failure and only shows a toast.
                if (TextUtils.isEmpty(selectImagePath)) {
                    CommonUtils.showToast(getString(R.string.yantik_string_operate_failure));
                    return
                }
                if (!TextUtils.isEmpty(selectImagePath)) {
                    uploadAvatar(selectImagePath!!)
                }
            }
        // 相册选择返回
        } else if (requestCode == 3013) {
            if (resultCode == Activity.RESULT_OK) {
                intent?.let {
                    // Only the first selected path is uploaded; a null or empty list is ignored
                    // without a message.
                    val selectPath = it.getStringArrayListExtra("select_result")
                    if (selectPath != null && selectPath.isNotEmpty()) {
                        uploadAvatar(selectPath[0])
                    }
                }
            }
        }
        // Super is called for every request code, including the two handled above.
        super.onActivityResult(requestCode, resultCode, intent)
    }

}
