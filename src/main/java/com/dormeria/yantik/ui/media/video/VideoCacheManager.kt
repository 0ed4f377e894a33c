/*
 * Holds one HTTP proxy cache server for video, shared through a lazily created instance, and turns
 * a remote URL into an ExoPlayer source that reads through that proxy. init must run before
 * getProxyUrl or createMediaSource, because the proxy field stays null until then. The cache lives
 * in a Video folder, placed under the external files Cache directory when storage is mounted and
 * that folder exists or can be made, otherwise under context.cacheDir.
 */
package com.dormeria.yantik.ui.media.video

import android.content.Context
import android.net.Uri
import android.os.Environment
import com.danikula.videocache.HttpProxyCacheServer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import java.io.File

class VideoCacheManager {

    @Volatile
    private var proxyServer: HttpProxyCacheServer? = null

    companion object {
        @Volatile
        private var instance: VideoCacheManager? = null

        fun getInstance(): VideoCacheManager {
            // Returns the stored instance when set; otherwise it builds one inside a lock on the
            // companion and stores it.
            return instance ?: synchronized(this) {
                VideoCacheManager().also { instance = it }
            }
        }
    }

    fun init(context: Context, userAgent: String) {
        // Each call builds a new proxy and replaces the previous one.
        proxyServer = createProxyServer(context)
        Util.getUserAgent(context, userAgent)
    }

    private fun createProxyServer(context: Context): HttpProxyCacheServer {
        return HttpProxyCacheServer.Builder(context)
                .cacheDirectory(getCacheDirectory(context))
                // 1G资源
                .maxCacheSize(1024L * 1024 * 1024).build()
    }

    fun getCacheDirectory(context: Context): File {
        val state = getExternalStorageState()
        // A null from the external branch falls back to context.cacheDir, and a null from that
        // falls back to a fixed path built from the package name.
        val cacheRoot = (if (Environment.MEDIA_MOUNTED == state) {
            // 外置存储可用
            getExternalCacheDir(context)
        } else {
            // 外置存储不可用
            null
        } ?: context.cacheDir)
                ?: // 上述方法失败，使用内置存储
                File("/data/data/" + context.packageName + "/cache/")
        // 返回实际使用的缓存路径
        return File(cacheRoot, "Video")
    }

    private fun getExternalStorageState(): String {
        // A NullPointerException counts as not mounted, so the internal cache is used.
        return try {
            Environment.getExternalStorageState()
        } catch (e: NullPointerException) {
            ""
        }
    }

    private fun getExternalCacheDir(context: Context): File? {
        val file = context.getExternalFilesDir("Cache")
        if (!file!!.exists()) {
            // 创建文件夹
            return if (!file.mkdirs()) {
                // 文件夹创建失败
                null
            } else file
        }
        // 文件夹已存在
        return file
    }

    fun getProxyUrl(url: String): String? {
        return proxyServer?.getProxyUrl(url)
    }

    fun createMediaSource(context: Context, uri: String): MediaSource {
        // DefaultDataSource hands http URLs such as the proxy's to the HTTP factory; new factories
        // are built on every call.
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
        val mDataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(context, httpDataSourceFactory)
        // This is the MediaSource representing the media to be played.
        return ProgressiveMediaSource.Factory(mDataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(getProxyUrl(uri))))
    }
}
