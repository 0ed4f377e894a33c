/*
 * Picks a power-of-two downsampling factor from the bounds already read into the options by a
 * bounds-only decode.
 */
package app.bitmap

import android.graphics.BitmapFactory

/**
 * 计算BitmapFactory.Options 的 inSampleSize
 */
object SampleSizeCalculator {
    /**
     * 计算inSampleSize
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val (fixedHeight, fixedWidth) = options.outHeight to options.outWidth
        var inSampleSize = 1
        if (reqHeight > 0 && reqWidth > 0 && (fixedHeight > reqHeight || fixedWidth > reqWidth)) {
            val halfHeight = fixedHeight / 2
            val halfWidth = fixedWidth / 2

            // Keeps doubling while one more halving would still leave both sides at or above the
            // request; for 4000x3000 to 1000x750 the factor goes 1, 2, 4 and stops before 8.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
}
