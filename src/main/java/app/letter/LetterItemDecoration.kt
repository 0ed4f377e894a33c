/*
 * Reserves a band above the first item of each letter group and paints that letter in it.
 * getItemOffsets makes the room and onDraw fills it for every visible item that starts a group.
 * Both use isSectionStart, which reads regions by adapter position, so regions has to be in the
 * adapter's order.
 */
package app.letter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dormeria.yantik.data.ProfileRegion

/**
 * Draws a header with the index letter above the first region of each letter in a list sorted
 * by [LetterComparator].
 */
class LetterItemDecoration(context: Context, private val regions: List<ProfileRegion>) :
    RecyclerView.ItemDecoration() {

    private val headerHeight = dp(context, 28f).toInt()
    private val textPadding = dp(context, 16f)
    private val backgroundPaint = Paint().apply { color = 0xFFF2F2F2.toInt() }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF999999.toInt()
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, context.resources.displayMetrics)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Only a group's first item gets a top offset, so the space appears exactly where onDraw
        // paints the band.
        outRect.set(0, if (isSectionStart(position)) headerHeight else 0, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (!isSectionStart(position)) continue
            // The band ends at the top of the child's margin box and reaches headerHeight up into
            // the offset reserved for it.
            val bottom = (child.top - (child.layoutParams as RecyclerView.LayoutParams).topMargin).toFloat()
            val top = bottom - headerHeight
            c.drawRect(left, top, right, bottom, backgroundPaint)
            val metrics = textPaint.fontMetrics
            // fontMetrics.top is negative, so this centers the text: with a 28 px band, top -15
            // and bottom 4, the baseline sits (28 - 4 + 15) / 2 = 19.5 px below the band's top.
            val baseline = top + (headerHeight - metrics.bottom - metrics.top) / 2
            c.drawText(regions[position].letter, left + textPadding, baseline, textPaint)
        }
    }

    private fun isSectionStart(position: Int): Boolean {
        // Views without an adapter position, such as NO_POSITION (-1), get no band.
        if (position < 0 || position >= regions.size) return false
        return position == 0 || regions[position].letter != regions[position - 1].letter
    }

    private fun dp(context: Context, value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)
}
