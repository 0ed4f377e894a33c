/*
 * Shows a discover feed in a RecyclerView where each DiscoverData row is either a rotating banner
 * or a grid cell for a user or a collection. The list is filled through appendItems, replaceItems
 * and insertAfterBanner. Every position gets its own view type, so onCreateViewHolder picks the
 * holder by reading the item at that position. UserViewHolder draws a user's avatar, price, online
 * state and country, or a collection's name and cover, and passes clicks to bindAction.
 * BannerViewHolder fills a ViewPager with dot indicators and advances it every five seconds
 * through one timer that the adapter holds for all banner rows.
 */
package com.dormeria.yantik.ui.home

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.binding.AnchorListItemBinding
import app.binding.BannerListItemBinding
import image.ImageLoader
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikPageRouter
import com.dormeria.yantik.base.YantikRecyclerAdapter
import com.dormeria.yantik.base.YantikViewHolder
import com.dormeria.yantik.data.DiscoverData
import com.dormeria.yantik.data.OnlineStatus
import com.dormeria.yantik.data.User
import screen.ScreenUtils
import io.reactivex.observers.DisposableObserver
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers

class DiscoverAdapter(context: Activity) : YantikRecyclerAdapter(context) {
    /**
     * Backing list for all rows. getItems hands out this same list, so a caller that edits it must
     * also send the matching notify call.
     */
    private var dataList: ArrayList<DiscoverData> = ArrayList()
    /**
     * Width in pixels of one grid cell, set in the init block at the end of the class.
     */
    private val itemWidth: Int
    /**
     * One auto-scroll subscription for the whole adapter. Starting a banner's scroll disposes
     * whatever timer ran before, so at most one banner advances at a time.
     */
    private var bannerTimer: DisposableObserver<Long>? = null

    /**
     * position should be the old size for the notification to match the append. For example, with
     * 10 rows and 4 new items, position 10 reports rows 10 to 13 as inserted.
     */
    fun appendItems(position: Int, items: List<DiscoverData>?) {
        if (items != null) {
            this.dataList.addAll(items)
            // Items always go to the end of dataList. position only sets where the insert
            // notification starts.
            notifyItemRangeInserted(position, items.size)
        }
    }

    /**
     * Clears and refills the list and redraws everything; a null list leaves the feed empty.
     */
    fun replaceItems(items: List<DiscoverData>?) {
        this.dataList.clear()
        if (items != null) {
            this.dataList.addAll(items)
        }
        notifyDataSetChanged()
    }

    /**
     * Puts the item at index 1, right behind the first row, which is taken to be the banner. On an
     * empty list nothing is added, since index 1 would be out of range.
     */
    fun insertAfterBanner(data: DiscoverData) {
        if (this.dataList.isEmpty()) {
            return
        }
        this.dataList.add(1, data)
        notifyItemInserted(1)
    }

    fun getItems(): MutableList<DiscoverData> {
        return this.dataList
    }

    /**
     * Busy wins over online, so a user flagged both gets the busy icon. Anyone neither busy nor
     * online gets the offline icon.
     */
    private fun setStatusIcon(imageView: ImageView, status: OnlineStatus) {
        if (status.isBusy) {
            imageView.setImageResource(R.drawable.yantik_drawable_adapter_busy_icon)
        } else if (status.isOnline) {
            imageView.setImageResource(R.drawable.yantik_drawable_adapter_online_icon)
        } else {
            imageView.setImageResource(R.drawable.yantik_drawable_adapter_offline_icon)
        }
    }

    /**
     * viewType is the adapter position, so the item there decides whether a banner or a user cell
     * is inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YantikViewHolder {
        val user = dataList[viewType]
        if (user.isDiscoverBanner) {
            val binding = BannerListItemBinding.inflate(this.inflater, parent, false)
            return BannerViewHolder(binding)
        } else {
            val binding2 = AnchorListItemBinding.inflate(
                this.inflater,
                parent,
                false
            )
            return UserViewHolder(binding2)
        }
    }

    /**
     * The base class bind runs first, then the holder fills its views from dataList at this
     * position.
     */
    override fun onBindViewHolder(holder: YantikViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bindData(position)
    }

    override fun getItemCount(): Int {
        return this.dataList.size
    }

    // Each position is its own view type, so onCreateViewHolder can look up the item
    override fun getItemViewType(position: Int): Int {
        // RecyclerView pools holders by view type, so a holder made for one position is only
        // reused for that same position.
        return position
    }

    /**
     * Cell for a row holding either a discoverUser or a discoverFeature. It keeps the position and
     * user from the last bind so that onClick can report them.
     */
    inner class UserViewHolder(private val binding: AnchorListItemBinding) : YantikViewHolder(
        binding.getRoot()
    ), View.OnClickListener {
        private var position = 0
        private var user: User? = null

        init {
            setOnItemClickListener(this)
        }

        override fun bindData(position: Int) {
            this.position = position
            // A row with a user is drawn as a user; otherwise it is treated as a collection.
            val dUser: User? = dataList[position].discoverUser
            if (dUser != null) {
                setUser(dUser)
                binding.price.setText(dUser.chatPrice.toString())
                binding.minUnint.setVisibility(View.VISIBLE)
                binding.unitView.setImageResource(R.drawable.yantik_drawable_app_unit_icon)
                // The avatar is loaded at the cell width by 227dp, the same size used for
                // collection covers below.
                ImageLoader.load(
                    dUser.avatar_url,
                    binding.headView,
                    itemWidth, dpToPx(227f)
                )
                binding.nickname.setText(dUser.nick_name)

                // The app-wide status cache wins over the status sent with the user. The chosen
                // value is written back into the user, and if neither exists the icon keeps its
                // previous image.
                var onlineStatus: OnlineStatus? =
                    YantikApplication.instance.getOnlineStatus(dUser.uid)
                if (onlineStatus == null) {
                    onlineStatus = dUser.extend.online_status
                }
                if (onlineStatus != null) {
                    dUser.onlineStatus = onlineStatus
                    setStatusIcon(binding.onlineView, onlineStatus)
                }

                // Hidden first so that a country from an earlier bind does not linger when this
                // user has none.
                binding.countryLayout.visibility = View.GONE
                val country = dUser.country
                if (country != null) {
                    binding.countryLayout.visibility = View.VISIBLE
                    ImageLoader.load(
                        country.icon,
                        binding.countryView,
                        dpToPx(16f),
                        dpToPx(16f)
                    )
                    binding.countryText.setText(country.name)
                }
                binding.oncallLayout.setOnClickListener { v: View ->
                    YantikPageRouter.startPhoneCall(
                        context2 as Activity,
                        dUser,
                        1
                    )
                }
            } else {
                // A holder that showed a user may be rebound to a collection, so the user goes.
                setUser(null)
                // A collection cell shows its name and cover, and a click opens the collection.
                dataList[position].discoverFeature?.let {
                    binding.nickname.setText(it.name)
                    ImageLoader.load(it.cover_url, binding.headView, itemWidth, dpToPx(227f))
                }
            }
        }

        fun getBoundPosition(): Int {
            return this.position
        }

        fun setUser(user: User?) {
            this.user = user
        }

        /**
         * Clicks before a user or collection is bound are ignored.
         */
        override fun onClick(v: View) {
            // A bound user takes precedence; otherwise the row's collection is passed, together
            // with the position from the last bind.
            val item: Any? = this.user ?: dataList[position].discoverFeature
            if (item != null) {
                bindAction.invoke(getBoundPosition(), item)
            }
        }
    }

    /**
     * Banner row: a ViewPager of the feature's banners with dot indicators, driven by the
     * adapter's shared auto-scroll timer.
     */
    inner class BannerViewHolder(private val binding: BannerListItemBinding) : YantikViewHolder(
        binding.getRoot()
    ), View.OnClickListener {
        private var position = 0
        private var user: User? = null

        init {
            setOnItemClickListener(this)
            // The timer stops while the row is off the window (recycled, or the screen left) and
            // starts again when a rotating banner comes back.
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Restarts only when the pager has an adapter with more than one page. A pager
                    // with no adapter counts as zero pages.
                    if ((binding.viewPager.adapter?.count ?: 0) > 1) {
                        startAutoScroll()
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // bannerTimer is shared, so this stops whichever banner's timer is currently
                    // running.
                    bannerTimer?.dispose()
                }
            })
        }

        /**
         * Drops any running timer first so that two timers never move pagers at once. It then
         * advances the pager one page every 5000 ms, with the first step 5 s after start, on the
         * main thread where ViewPager must be touched.
         */
        private fun startAutoScroll() {
            if (bannerTimer != null) {
                bannerTimer?.dispose()
                bannerTimer = null
            }
            bannerTimer = Observable.interval(5000L, 5000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableObserver<Long>() {
                    public override fun onNext(aLong: Long) {
                        // Moves forward by one each tick; the dots follow through
                        // DotIndicatorListener.
                        binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1)
                    }

                    override fun onError(t: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
        }

        /**
         * Rebuilds one 10dp dot per banner, 8dp apart, with the first dot selected. It then adds a
         * listener that moves the selection as pages change.
         */
        private fun buildIndicators(layout: LinearLayout, pager: ViewPager, size: Int) {
            layout.removeAllViews()
            val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(dpToPx(10f), dpToPx(10f))
            params.rightMargin = dpToPx(8f)
            if (size > 0) {
                var i = 0
                while (true) {
                    val view: ImageView = ImageView(layout.getContext())
                    view.setLayoutParams(params)
                    view.setBackgroundResource(if (i == 0) R.drawable.yantik_drawable_vip_dot_white_seleted else R.drawable.yantik_drawable_vip_dot_normal)
                    layout.addView(view)
                    i++
                    if (i >= size) {
                        break
                    }
                }
            }
            pager.addOnPageChangeListener(DotIndicatorListener(layout))
        }

        override fun bindData(position: Int) {
            this.position = position
            // Banner rows read feature, not discoverFeature. With no feature or an empty banner
            // list, the pager is left as it was.
            val feature = dataList[position].feature
            if (feature != null) {
                val banners = feature.bannerList
                if (!banners.isEmpty()) {
                    binding.viewPager.setAdapter(BannerPagerAdapter(context2 as Activity, feature.bannerList))
                    // A single banner gets no dots and no timer; two or more get both.
                    if (banners.size > 1) {
                        binding.indicatorContainer.visibility = View.VISIBLE
                        buildIndicators(binding.indicatorContainer, binding.viewPager, banners.size)
                        startAutoScroll()
                    } else {
                        binding.indicatorContainer.visibility = View.GONE
                    }
                }
            }
        }

        fun getBoundPosition(): Int {
            return this.position
        }

        override fun onClick(v: View) {
            val user = this.user
            if (user != null) {
                bindAction.invoke(getBoundPosition(), user)
            }
        }

        /**
         * Marks the dot for the selected page. The position is taken modulo the dot count, so with
         * 3 dots page 7 selects dot 1.
         */
        inner class DotIndicatorListener(private val layout: LinearLayout) : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                val count = layout.childCount
                if (count > 0) {
                    var i = 0
                    while (true) {
                        if (position % count == i) {
                            layout.getChildAt(i)
                                .setBackgroundResource(R.drawable.yantik_drawable_vip_dot_white_seleted)
                        } else {
                            layout.getChildAt(i)
                                .setBackgroundResource(R.drawable.yantik_drawable_vip_dot_normal)
                        }
                        i++
                        if (i >= count) {
                            break
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }
    }

    init {
        // Two columns sharing 24dp of total margin. On a 1080px-wide screen where 24dp is 72px,
        // each cell is (1080 - 72) / 2 = 504px.
        this.itemWidth = (ScreenUtils.getScreenWidth() - dpToPx(24f)) / 2
    }
}
