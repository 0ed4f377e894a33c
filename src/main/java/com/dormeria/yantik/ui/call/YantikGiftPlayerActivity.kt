/*
 * Plays one SVGA gift animation and closes itself when done. start passes the animation's location
 * as the animationUrl extra. onCreate sets up the playback callback and passes that location to
 * loadAnimation, which decodes it through the shared parser from either assets or a URL. The
 * activity finishes when playback ends, when decoding fails, or when the root view is tapped.
 */
package com.dormeria.yantik.ui.call

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.GiftPlayerBinding
import com.dormeria.yantik.base.YantikActivity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL
import java.util.Locale

class YantikGiftPlayerActivity : YantikActivity() {

    private lateinit var binding: GiftPlayerBinding

    private val svgaParser = SVGAParser.shareParser()

    /**
     * Every exit path goes through here, so none of them plays a closing transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GiftPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Clears the view once playback stops, so the last frame is not left on screen.
        binding.giftAnimation.setClearsAfterStop(true)
        binding.giftAnimation.setCallback(object : SVGACallback {
            override fun onStep(p0: Int, p1: Double) {}
            override fun onPause() {}
            override fun onFinished() {
                finish()
            }
        })
        // With no extra nothing loads, and the screen stays open until tapped.
        intent.getStringExtra("animationUrl")?.let { loadAnimation(it) }
        binding.root.setOnClickListener { finish() }
    }

    private fun loadAnimation(animationUrl: String) {
        val callback = object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // Decoding completes in a callback, so playback is skipped if the screen was
                // already closed, for example by a tap.
                if(!isFinishing) {
                    binding.giftAnimation.setVideoItem(videoItem)
                    binding.giftAnimation.visibility = View.VISIBLE
                    // A single loop makes onFinished fire once, which closes the screen.
                    binding.giftAnimation.setLoops(1)
                    binding.giftAnimation.startAnimation()
                }
            }
            override fun onError() {
                finish()
            }
        }
        try {
            if (!animationUrl.lowercase(Locale.getDefault()).startsWith("http://") && !animationUrl.lowercase(Locale.getDefault()).startsWith("https://")) {
                svgaParser.decodeFromAssets(animationUrl, callback)
            } else {
                svgaParser.decodeFromURL(URL(animationUrl), callback)
            }
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
    }

    companion object Navigator {
        fun start(context: Context, animationUrl: String) {
            val intent = Intent(context, YantikGiftPlayerActivity::class.java).apply {
                putExtra("animationUrl", animationUrl)
            }
            context.startActivity(intent)
        }
    }

}
