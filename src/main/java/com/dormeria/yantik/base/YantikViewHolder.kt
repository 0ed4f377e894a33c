/*
 * Abstract RecyclerView holder that keeps its item view for click listeners, runs initViews during
 * construction, and starts with a bindAction callback that does nothing.
 */
package com.dormeria.yantik.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class YantikViewHolder(private val contentView: View) : RecyclerView.ViewHolder(contentView) {
    var bindAction: (Int, Any) -> Unit = { _, _ -> }

    init {
        initViews()
    }

    abstract fun bindData(position: Int)
    fun initViews() {}

    fun setOnItemClickListener(listener: View.OnClickListener?) {
        contentView.setOnClickListener(listener)
    }

}
