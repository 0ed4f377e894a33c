/*
 * Shows a user's media in a horizontal ViewPager2 with a row of indicator icons below it.
 * setUserMedia installs a new pager adapter and rebuilds the indicators from the same list. For
 * non-VIP users every page after the first is locked: its cover loads from a locked URL, its
 * indicator shows a lock icon when selected, and tapping it opens the membership screen. Tapping
 * an unlocked page builds a preview list and opens the preview screen at the matching entry.
 */
package com.dormeria.yantik.ui.profile.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikRecyclerAdapter
import com.dormeria.yantik.base.YantikViewHolder
import com.dormeria.yantik.data.UserMedia
import com.dormeria.yantik.ui.YantikPreviewActivity
import com.dormeria.yantik.ui.profile.GetMemberShipDialogActivity
import app.binding.AppbarContentBinding
import app.binding.AppbarHeadViewBinding
import screen.ScreenUtils
import app.time.DensityUtils
import image.ImageLoader
import me.nereo.multi_image_selector.bean.MISImageBean

class AppbarHeadView(context: Context, set: AttributeSet?): RelativeLayout(context, set) {
    /**
     * This is assigned in initBinding during init, so it is set before any public method can run.
     */
    private lateinit var binding: AppbarHeadViewBinding

    init {
        initBinding()
    }

    private fun dpToPx(dp: Float): Int = DensityUtils.dp2px(context, dp)

    /**
     * Draws one indicator per media item. Calling removeAllViews first means repeated calls
     * replace the icons rather than appending to them.
     */
    private fun renderIndicators(medias: List<UserMedia>) {
        binding.indicatorContainer.visibility = View.VISIBLE
        binding.indicatorContainer.removeAllViews()

        // The selected icon is 16dp and the others are 10dp, and both get an 8dp right margin.
        val size = dpToPx(10f)
        val bigSize = dpToPx(16f)

        val layoutParams = LinearLayout.LayoutParams(size, size)
        val bigLayoutParams = LinearLayout.LayoutParams(bigSize, bigSize)
        layoutParams.setMargins(0, 0, dpToPx(8f), 0)
        bigLayoutParams.setMargins(0, 0, dpToPx(8f), 0)

        (0..medias.lastIndex).forEach { position ->
            val imageView = ImageView(binding.indicatorContainer.context).apply {
                setLayoutParams(layoutParams)
            }

            // Index 0 is drawn large with the camera icon because the pager starts on page 0.
            if (position == 0) {
                imageView.setImageResource(R.drawable.yantik_drawable_appbar_camera_icon)
                binding.indicatorContainer.addView(imageView, bigLayoutParams)
            } else {
                imageView.setImageResource(R.drawable.yantik_drawable_appbar_normal_icon)
                binding.indicatorContainer.addView(imageView, layoutParams)
            }
        }

        binding.pager.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Each selection resizes every child: the selected one becomes 16dp and the rest
                // become 10dp with the normal icon. For example, a non-VIP user who selects page 2
                // of 4 sees child 2 large with the lock icon, and children 0, 1 and 3 small.
                val count = binding.indicatorContainer.childCount
                if (count > 0) {
                    for (i in 0 until count) {
                        // The cast holds because renderIndicators adds only ImageViews to this
                        // container.
                        val iconView = binding.indicatorContainer.getChildAt(i) as ImageView
                        if (position == i) {
                            iconView.setLayoutParams(bigLayoutParams)

                            // Pages after the first show a lock icon for non-VIP users
                            if (position == 0 || YantikApplication.instance.user.isVip()) {
                                iconView.setImageResource(R.drawable.yantik_drawable_appbar_camera_icon)
                            } else {
                                iconView.setImageResource(R.drawable.yantik_drawable_appbar_lock_icon)
                            }
                        } else {
                            iconView.setLayoutParams(layoutParams)
                            iconView.setImageResource(R.drawable.yantik_drawable_appbar_normal_icon)
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    private fun initBinding() {
        binding = AppbarHeadViewBinding.inflate(LayoutInflater.from(context), this, true)
        onViewReady()
    }

    /**
     * Each call creates a fresh adapter, so the list is fixed for the lifetime of that adapter.
     */
    fun setUserMedia(medias: List<UserMedia>) {
        binding.pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
        binding.pager.setUserInputEnabled(true)
        binding.pager.adapter = MediaPagerAdapter(context, medias)

        renderIndicators(medias)
    }

    private fun onViewReady() {}

    inner class MediaPagerAdapter(private val adapterContext: Context, medias: List<UserMedia>): YantikRecyclerAdapter(adapterContext) {
        var medias: List<UserMedia> = medias
            private set

        override fun getItemCount(): Int = medias.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YantikViewHolder {
            val binding = AppbarContentBinding.inflate(LayoutInflater.from(adapterContext), parent, false)
            return MediaViewHolder(binding)
        }

        /**
         * Builds preview beans only for images with non-null image data and videos with non-null
         * video data. Other items are skipped, so the result can be shorter than medias. Locked
         * items get a locked image path, or for videos a locked cover URL, while the video path
         * itself is kept.
         */
        fun buildPreviewBeans(): ArrayList<MISImageBean> {
            if (medias.isEmpty()) {
                return arrayListOf()
            }

            val ret = arrayListOf<MISImageBean>()

            // VIP status is read once, so every bean in one build uses the same lock rule.
            val isVip = YantikApplication.instance.user.isVip()

            for (i in 0..medias.lastIndex) {
                val userMedia = medias[i]
                if (userMedia.isImage()) {
                    userMedia.image?.let {
                        val imageBean = MISImageBean()

                        imageBean.path = it.img_url
                        imageBean.id = userMedia.id
                        imageBean.locked = i > 0 && !isVip
                        if (imageBean.locked) {
                            imageBean.path = ImageLoader.buildLockedUrl(it.img_url, it.width, it.height)
                        }
                        imageBean.width = it.width
                        imageBean.height = it.height
                        ret.add(imageBean)
                    }
                } else if (userMedia.isVideo()) {
                    userMedia.video?.let {
                        val mImageBean = MISImageBean()
                        mImageBean.path = it.video_url
                        mImageBean.coverUrl = it.cover_url
                        mImageBean.isVideo = true
                        mImageBean.id = userMedia.id
                        mImageBean.locked = i > 0 && !isVip
                        if (mImageBean.locked) {
                            mImageBean.coverUrl = ImageLoader.buildLockedUrl(it.cover_url, it.width, it.height)
                        }
                        mImageBean.width = it.width
                        mImageBean.height = it.height
                        ret.add(mImageBean)
                    }
                }
            }

            return ret
        }

        inner class MediaViewHolder(private val binding: AppbarContentBinding): YantikViewHolder(binding.root), View.OnClickListener {
            /**
             * This is updated in bindData and then used by isLocked and onClick, so both reflect
             * the last bound page.
             */
            private var position = 0

            init {
                setOnItemClickListener(this)
            }

            // Every item after the first is locked for non-VIP users
            private fun isLocked(): Boolean = position > 0 && !YantikApplication.instance.user.isVip()

            override fun bindData(position: Int) {
                this.position = position
                medias[position]?.let {
                    setMedia(it)
                    // This uses the same rule as isLocked: page 0 or a VIP user gets the real
                    // cover. A locked cover is requested at screen width by 500dp.
                    val imageUrl = if (YantikApplication.instance.user.isVip() || this.position == 0) {
                        it.getMediaCover()
                    } else {
                        ImageLoader.buildLockedUrl(it.getMediaCover(), ScreenUtils.getScreenWidth(), dpToPx(500f))
                    }

                    // The video marker appears for any video, but videoCover appears only over a
                    // locked video.
                    binding.videoView.visibility = if (it.isVideo()) View.VISIBLE else View.GONE
                    binding.videoCover.visibility = if(isLocked() && it.isVideo()) View.VISIBLE else View.GONE
                    // The target width is half of the screen width minus 24dp. For example, a
                    // 1080px screen at density 3 gives (1080 - 72) / 2 = 504px, with a height of
                    // 1500px.
                    ImageLoader.load(imageUrl, binding.imageView, (ScreenUtils.getScreenWidth() - dpToPx(24f)) / 2, dpToPx(500f))
                }
            }

            override fun onClick(view: View?) {
                // A locked item whose context is not an Activity falls through to the preview
                // branch below.
                if (isLocked() && this@MediaPagerAdapter.adapterContext is Activity) {
                    GetMemberShipDialogActivity.start(this@MediaPagerAdapter.adapterContext as Activity, 3)
                } else {
                    val previewBeans = buildPreviewBeans()
                    if (!previewBeans.isEmpty()) {
                        // This counts earlier items using the same filter as buildPreviewBeans,
                        // which maps the pager position to a bean index. For medias [image, video
                        // with null data, image], tapping position 2 counts 1, which selects the
                        // second bean. The coerceAtMost call keeps the index in range when the
                        // tapped last item has no bean.
                        val previewIndex = medias.take(position).count {
                            if (it.isImage()) it.image != null else it.isVideo() && it.video != null
                        }.coerceAtMost(previewBeans.lastIndex)
                        YantikPreviewActivity.start(this@MediaPagerAdapter.adapterContext, previewIndex, previewBeans)
                    }
                }
                // This runs after every click and rebinds all pages, so lock state and cover URLs
                // are recomputed from the current VIP status.
                notifyDataSetChanged()
            }

            fun setMedia(media: UserMedia) {
            }
        }
    }
}
