/*
 * Shows a bottom dialog with a cancel row and optional FAQ and contact rows, each of which
 * forwards its click to a lambda the caller assigns. Row visibility is decided once, in init, from
 * the application config, so later config changes do not alter a dialog that is already built.
 */
package com.dormeria.yantik.ui.profile.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.dormeria.base.dlg.FcCommonBtmDlg
import com.dormeria.yantik.YantikApplication
import app.binding.CustomServiceDialogBinding

class CustomServiceDialog(context: Context): FcCommonBtmDlg(context) {
    private val binding = CustomServiceDialogBinding.inflate(LayoutInflater.from(context))

    /**
     * These default to no-ops and are read only when a click happens, so assigning them any time
     * after construction and before the tap takes effect.
     */
    var primaryAction: () -> Unit = {}
    var aihelpAction: () -> Unit = {}
    var contactAction: () -> Unit = {}

    init {
        initLayout()
    }

    private fun initLayout(){
        setContentView(binding.root)
        setupButtons()
    }

    private fun setupButtons() {
        binding.cancelLayout.setOnClickListener(::onPrimaryClick)
        binding.faqView.setOnClickListener(::onAihelpClick)
        binding.contactUs.setOnClickListener(::onContactClick)

        // TextUtils.equals treats a null config or extension as unequal, so the FAQ row is hidden
        // unless the faq value is exactly "aihelp".
        if (TextUtils.equals(YantikApplication.instance.config?.extensions?.faq, "aihelp")) {
            binding.faqView.visibility = View.VISIBLE
        } else {
            binding.faqView.visibility = View.GONE
        }
        // A null or empty contact_number hides the contact row.
        if (!TextUtils.isEmpty(YantikApplication.instance.config?.extensions?.contact_number)) {
            binding.contactUs.visibility = View.VISIBLE
        } else {
            binding.contactUs.visibility = View.GONE
        }
        // The divider is only shown when both options are visible
        if (binding.faqView.visibility == View.VISIBLE && binding.contactUs.visibility == View.VISIBLE) {
            binding.faqLine.visibility = View.VISIBLE
        } else {
            binding.faqLine.visibility = View.GONE
        }
    }

    private fun onPrimaryClick(view: View) {
        primaryAction()
    }

    private fun onAihelpClick(view: View) {
        aihelpAction()
    }

    private fun onContactClick(view: View) {
        contactAction()
    }
}
