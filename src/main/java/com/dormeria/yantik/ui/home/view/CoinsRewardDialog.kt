/*
 * Shows a dialog that reports a coin amount, formatted into a string resource, and hands the
 * handler for its single action button to the caller.
 */
package com.dormeria.yantik.ui.home.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.binding.GoldAwardDialogBinding
import com.dormeria.base.dlg.FcCommonDlg
import com.dormeria.yantik.R

class CoinsRewardDialog(private val context: Context, private val coins: Int) : FcCommonDlg(context) {

    private val binding = GoldAwardDialogBinding.inflate(LayoutInflater.from(context))

    init {
        initViews()
    }

    private fun initViews() {
        setContentView(binding.root)
        binding.descText.text = context.getString(R.string.yantik_string_plus_coins, coins)
    }

    /**
     * The dialog does not dismiss itself on this click, so the listener must call dismiss if the
     * dialog should close.
     */
    fun setActionClickListener(listener: View.OnClickListener) {
        binding.takeItText.setOnClickListener(listener)
    }
}
