/*
 * Shows a gender choice panel over an empty layout, returns the choice to the caller as the
 * activity result and then closes without animation. The panel is built in onResume, and its
 * buttons update a local selection and end the activity through setResultAndFinish.
 */
package com.dormeria.yantik.ui.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.binding.GenderSelectionPanelBinding
import com.dormeria.yantik.R
import com.dormeria.yantik.base.BasePanel
import com.dormeria.yantik.base.YantikActivity

class GenderSectionActivity : YantikActivity() {
    private lateinit var showPanel: BasePanel

    override fun finish() {
        super.finish()
        // Zero resources turn off the exit animation, so only the panel appears to close.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yantik_layout_activity_empty)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but the panel is built only the first time the activity comes to
        // the front.
        if (!::showPanel.isInitialized) showGenderPanel()
    }

    private fun setResultAndFinish(gender: Int) {
        val intent = Intent()
        val params = HashMap<String, Int>().apply {
            put("gender", gender)
        }
        // The gender is put in the intent as an extra, so the caller gets RESULT_OK with the
        // choice.
        intent.putExtra("gender", gender)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun showGenderPanel() {
        // Starts at 1, so confirming without a tap returns male. The female row sets 2, and cancel
        // returns 0 instead.
        var seleted = 1
        val binding = GenderSelectionPanelBinding.inflateDetached(layoutInflater)
        showPanel = BasePanel(this)
        showPanel.setCustomView(binding.root) { _, _ ->

            binding.cancelBtn.setOnClickListener {
                setResultAndFinish(0)
            }

            binding . maleGroup . setOnClickListener {
                seleted = 1
                // Shades the tapped row and clears the other, so only one row is highlighted at a
                // time.
                binding.maleGroup.setBackgroundResource(R.color.yantik_color_F6F6FA)
                binding.femaleGroup.setBackgroundResource(R.color.transparent)
            }
            binding.femaleGroup.setOnClickListener {
                seleted = 2
                binding.femaleGroup.setBackgroundResource(R.color.yantik_color_F6F6FA)
                binding.maleGroup.setBackgroundResource(R.color.transparent)
            }
            binding.confirmBtn.setOnClickListener {
                setResultAndFinish(seleted)
            }
        }
        showPanel.setCancelable(false).show()
    }

    companion object
}
