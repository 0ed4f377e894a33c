package com.dormeria.yantik.base

import android.content.Context
import java.io.File

/**
 * A small key-value cache kept as one file per key in the app's cache folder, so values outlive
 * the process until the system clears the cache.
 */
class AppCache private constructor(private val dir: File) {

    /**
     * The stored string, or null when the key has none.
     */
    fun getString(key: String): String? {
        // The file name is the key's hashCode, so any string, even one with slashes, becomes a
        // plain file name.
        val file = File(dir, key.hashCode().toString())
        return if (file.exists()) file.readText() else null
    }

    companion object {
        @JvmStatic
        fun of(context: Context): AppCache {
            val dir = File(context.cacheDir, "AppCache")
            // The folder is made once here, so getString never needs to create it.
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return AppCache(dir)
        }
    }
}
