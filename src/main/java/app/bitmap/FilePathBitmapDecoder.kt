/*
 * Decodes an image from a file path, passing the shared options straight to BitmapFactory.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object FilePathBitmapDecoder : BitmapDecoder<String>() {
    override fun decode(data: String, ops: BitmapFactory.Options): Bitmap? {
        return BitmapFactory.decodeFile(data, ops)
    }
}
