/*
 * Wraps the gender-select layout in a common dialog whose content is set during construction, and
 * lets callers attach click handlers to its two buttons.
 */
package com.dormeria.yantik.ui.profile.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.dormeria.base.dlg.FcCommonDlg
import app.binding.GenderSelectDialogBinding

class ContactOptionsDialog(activity: Activity): FcCommonDlg(activity) {
    private val binding = GenderSelectDialogBinding.inflate(LayoutInflater.from(activity))

    init {
        initContent()
    }

    private fun initContent() {
        setContentView(binding.root)
    }

    /**
     * This attaches to cancelBtn, while setContactClickListener attaches to okBtn.
     */
    fun setPrimaryClickListener(listener: View.OnClickListener) {
        binding.cancelBtn.setOnClickListener(listener)
    }

    fun setContactClickListener(listener: View.OnClickListener) {
        binding.okBtn.setOnClickListener(listener)
    }
}
