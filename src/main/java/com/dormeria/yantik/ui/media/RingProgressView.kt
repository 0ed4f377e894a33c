package com.dormeria.yantik.ui.media

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

/**
 * A ring around the record button: a faint full circle and, over it, an arc that grows clockwise
 * from the top as the progress goes from 0 to 100.
 */
class RingProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = 0x33FFFFFF
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        // 0xFFFFFFFF is too large for an Int literal, so it needs toInt(). The track's 0x33FFFFFF
        // fits as it is.
        color = 0xFFFFFFFF.toInt()
    }
    private val ring = RectF()
    private var progress = 0

    /** Width in pixels of both the track and the arc. */
    fun setItemsLineWidth(width: Int) {
        trackPaint.strokeWidth = width.toFloat()
        progressPaint.strokeWidth = width.toFloat()
        invalidate()
    }

    /** Takes a colour resource, not a colour value. */
    fun setFirstIndicatorColor(colorRes: Int) {
        progressPaint.color = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    /** Values outside 0..100 are clamped. */
    fun setProgeress(value: Int) {
        progress = value.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The ring is inset by half the stroke so the line stays inside the view's bounds.
        val half = progressPaint.strokeWidth / 2f
        // Only the arc's stroke width is read here; setItemsLineWidth keeps the track's width
        // equal, so both lines share this inset.
        ring.set(half, half, width - half, height - half)
        canvas.drawOval(ring, trackPaint)
        // Angle -90 is 12 o'clock and positive sweeps run clockwise, so progress 25 draws a
        // 90-degree quarter arc from the top.
        canvas.drawArc(ring, -90f, progress * 360f / 100f, false, progressPaint)
    }
}
