/*
 * Base RecyclerView adapter whose subclasses supply the item count and holder creation. On each
 * bind it gives the holder the current onBind callback and asks it to bind that position, so a
 * callback set later applies only to later binds.
 */
package com.dormeria.yantik.base

import android.content.Context
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.time.DensityUtils
import com.dormeria.base.BaseApplication

abstract class YantikRecyclerAdapter(
    private val mContext: Context,
) : RecyclerView.Adapter<YantikViewHolder>() {

    /**
     * Takes a position and a value; no-op by default.
     */
    var onBind: (Int, Any) -> Unit = { _, _ -> } // default action

    protected val context2: Context
        get() = mContext

    protected val inflater: LayoutInflater = LayoutInflater.from(mContext)

    protected fun getColor3(color: Int): Int = ContextCompat.getColor(mContext, color)

    /**
     * Converts through the application context rather than mContext.
     */
    protected fun dpToPx(dp: Float): Int = DensityUtils.dpToPx(BaseApplication.getApplication(), dp)

    fun isEmpty(): Boolean {
        // True only when itemCount is 0 or less.
        return itemCount <= 0
    }

    override fun onBindViewHolder(holder: YantikViewHolder, position: Int) {
        holder.bindAction = onBind
        holder.bindData(position)
    }

}
