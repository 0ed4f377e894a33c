/*
 * Shows a fixed row of four VIP feature tiles, pairing each drawable in logoResIds with the string
 * at the same index in titleResIds. The item count comes from logoResIds alone, so titleResIds
 * must hold at least as many entries. A layoutStyle of 200 enlarges each tile and moves its label
 * down, and the label shrinks under a Russian default locale.
 */
package com.dormeria.yantik.ui.profile.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.VipHeaderBinding
import com.dormeria.yantik.R
import com.dormeria.yantik.base.YantikRecyclerAdapter
import com.dormeria.yantik.base.YantikViewHolder
import java.util.Locale

class VipLogoAdapter(context: Context, val layoutStyle: Int) : YantikRecyclerAdapter(context) {
    private val logoResIds = listOf(
        R.drawable.yantik_drawable_vip_logo1,
        R.drawable.yantik_drawable_vip_logo2,
        R.drawable.yantik_drawable_vip_logo3,
        R.drawable.yantik_drawable_vip_logo4,
    )

    private val titleResIds = listOf(
        R.string.yantik_string_vip_logo,
        R.string.yantik_string_mb_matched,
        R.string.yantik_string_mb_msg,
        R.string.yantik_string_mb_region,
    )

    override fun onBindViewHolder(holder: YantikViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bindData(position)
    }

    override fun getItemCount(): Int {
        return logoResIds.size
    }

    /**
     * Every row reports layoutStyle as its type, and onCreateViewHolder ignores the type and
     * always inflates VipHeaderBinding.
     */
    override fun getItemViewType(position: Int): Int {
        return layoutStyle
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YantikViewHolder {
        return VipLogoViewHolder(VipHeaderBinding.inflate(inflater, parent, false))
    }

    inner class VipLogoViewHolder(private val binding: VipHeaderBinding) : YantikViewHolder(binding.root) {
        override fun bindData(position: Int) {
            // With style 200 the tile becomes a 130dp square and the label's top margin becomes
            // 72dp. Reassigning layoutParams makes each view request a new layout.
            if (layoutStyle == 200) {
                val layoutParams = binding.root.layoutParams
                layoutParams.width = dpToPx(130f)
                layoutParams.height = dpToPx(130f)
                binding.root.layoutParams = layoutParams

                val textLayoutParams = binding.textView.layoutParams as ConstraintLayout.LayoutParams
                textLayoutParams.topMargin = dpToPx(72f)
                binding.textView.layoutParams = textLayoutParams
            }

            binding.imageContainer.setBackgroundResource(logoResIds[position])
            binding.textView.text = context2.getString(titleResIds[position])

            // The size is reset to 14sp on every bind before the locale check, so a recycled
            // holder never keeps a size from an earlier bind. It then drops to 12sp when the
            // default language is "ru".
            binding.textView.setTextSize(14f)
            if (Locale.getDefault().language == "ru") {
                binding.textView.setTextSize(12f)
            }
        }
    }
}
