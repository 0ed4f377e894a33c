/*
 * Has no visible content: when launched with a data URI it posts YantikEventWebClosed on the app
 * event bus, then finishes within onCreate.
 */
package com.dormeria.yantik.ui.profile

import android.os.Bundle
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.event.YantikEventWebClosed
import app.binding.EmptyActivityBinding

class YantikSchemeActivity : YantikActivity() {

    private lateinit var binding: EmptyActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EmptyActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        finish()
    }

    private fun initData() {
        // Only the presence of a URI matters; its contents are never read.
        intent.data?.let {
            YantikApplication.eventBus.post(YantikEventWebClosed())
        }
    }
}
