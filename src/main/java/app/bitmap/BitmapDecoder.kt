/*
 * Decodes a source of type T into an RGB_565 Bitmap, optionally downsampled. Subclasses supply
 * only the raw decode, and decodeSampled calls it twice: first to read the image's dimensions,
 * then to decode with a sample size from SampleSizeCalculator.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

abstract class BitmapDecoder<T> {
    fun decodeSampled(source: T, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options()
        // Downsampling happens only when both requested sizes are positive; zero or negative sizes
        // make the first call a full decode.
        options.inJustDecodeBounds = (reqWidth > 0 && reqHeight > 0)
        options.inPreferredConfig = Bitmap.Config.RGB_565
        // First decode; with inJustDecodeBounds=true only the dimensions are read
        val bitmap = decode(source, options)
        if (!options.inJustDecodeBounds) {
            // 图片未缩小
            return bitmap
        }

        // Calculate inSampleSize
        options.inSampleSize = SampleSizeCalculator.calculateInSampleSize(options, reqWidth, reqHeight)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        return decode(source, options)
    }

    abstract fun decode(data: T, ops: BitmapFactory.Options): Bitmap?
}
