/*
 * Shows a rating prompt with "Yantik" filled into its title and description, a close button that
 * dismisses it, and a rating bar whose value goes out through setStarListener.
 */
package com.dormeria.yantik.ui.home.view

import android.content.Context
import android.view.LayoutInflater
import app.binding.RateDialogBinding
import com.dormeria.base.dlg.FcCommonDlg
import com.dormeria.yantik.R

class RatingDialog(activity: Context) : FcCommonDlg(activity) {
    private val binding = RateDialogBinding.inflate(LayoutInflater.from(activity))

    init {
        initViews()
    }

    private fun initViews() {
        setContentView(binding.root)
        binding.titleText.text = context.getString(R.string.yantik_string_do_you_like, "Yantik")
        binding.descText.text = context.getString(R.string.yantik_string_rate_desc, "Yantik")

        binding.closeButton.setOnClickListener { dismiss() }
    }

    /**
     * The rating is read when the button is clicked. The dialog stays open, so the callback must
     * dismiss it if needed.
     */
    fun setStarListener(getStar: (Float)->Unit) {
        binding.toBuyText.setOnClickListener { getStar(binding.ratingBar.rating) }
    }
}
