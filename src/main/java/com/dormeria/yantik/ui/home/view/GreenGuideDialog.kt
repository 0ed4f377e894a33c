/*
 * Shows a guide dialog whose OK button dismisses it. As soon as the dialog is shown, it writes
 * false under the first_time_green preference key, which getFirstTimeGreen exposes.
 */
package com.dormeria.yantik.ui.home.view

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import app.binding.DialogGreenBinding
import com.dormeria.base.dlg.FcCommonDlg
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.base.YantikPreferences

class GreenGuideDialog(private val activity: YantikActivity) : FcCommonDlg(activity) {
    private val binding = DialogGreenBinding.inflate(LayoutInflater.from(activity))

    init {
        initViews()
    }

    private fun initViews() {
        setContentView(binding.root)
        makeNonCancelable()

        setOnShowListener { onDialogShown(it) }
        binding.okButton.setOnClickListener { dismissOnClick(this, it) }
        binding.title.paint.isFakeBoldText = true
    }

    companion object {

        private val firstTimeGreen = "first_time_green"

        fun getFirstTimeGreen() = firstTimeGreen

        /**
         * The flag is written on show, not on dismiss, so it is cleared even if the OK button is
         * never pressed.
         */
        private fun onDialogShown(di: DialogInterface) {
            YantikPreferences.putBoolean(firstTimeGreen, false)
        }

        private fun dismissOnClick(dialog: GreenGuideDialog, ignore: View) {
            dialog.dismiss()
        }
    }
}
