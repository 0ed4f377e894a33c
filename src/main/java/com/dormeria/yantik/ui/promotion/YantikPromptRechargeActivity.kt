/*
 * Builds a full-screen recharge prompt from three independent requests started in onCreate: pay
 * options for a PromotionRechargeDialog (kept in payOptions after the first load), the discover
 * detail of fromUid whose image URLs feed a rotating background, and a call price fetched over the
 * socket. When fromUid is 0 the background comes from random avatars and no price is requested.
 * The dialog and the price can arrive in either order, so each path passes chatPrice to the dialog
 * when the other is already there. The background alternates two image views, and each fade-in
 * ends by starting the next one.
 */
package com.dormeria.yantik.ui.promotion

import app.network.ApiCallback
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import image.ImageLoader
import com.auvchat.proto.club9.Club9Call
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikPageRouter
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.AllPayOptions
import com.dormeria.yantik.data.CheckCallRsp
import com.dormeria.yantik.data.RandomAvatars
import com.dormeria.yantik.data.UserDiscoverResp
import com.dormeria.yantik.socket.ChatCallSender
import com.dormeria.yantik.socket.rsp.SocketCommonObserver
import com.dormeria.yantik.socket.rsp.SocketRsp
import com.dormeria.yantik.ui.promotion.dialog.PromotionRechargeDialog
import app.binding.PromptRechargeBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 提示充值首聊返场页面
 *
 * 图片背景：根据传入的 fromUid 请求对方的图片列表，无图片则取随机头像作为背景展示
 *
 */
class YantikPromptRechargeActivity: YantikActivity() {


    /**
     * Opens the page with a fade transition; a fromUid of 0 makes the page use random avatars and
     * skip the price check.
     */
    companion object Launcher {

        fun start(context: Activity, fromUid: Long, fromType: Int = 0) {
            val intent = Intent(context, YantikPromptRechargeActivity::class.java);
            intent.putExtra("fromUid", fromUid);
            intent.putExtra("fromType", fromType);
            YantikPageRouter.startActivitySafely(context, intent);
            context.overridePendingTransition(R.anim.yantik_anim_fade_in_center, android.R.anim.fade_out);
        }

    }

    private lateinit var binding: PromptRechargeBinding;
    /**
     * Created only once pay options with a non-empty popup list are available; stays null
     * otherwise.
     */
    private var promptDialog: PromotionRechargeDialog? = null

    private var fromUid: Long = 0
    // 来源类型，传给充值弹框
    private var fromType : Int = 0


    // 轮播图片队列
    private val imageQueue = ArrayList<String>()
    // 已经展示过一次的图（vip或展示过的显示原图，未展示过的则展示模糊图）
    private val shownImages = ArrayList<String>()
    // 首聊返场的通话价格
    private var chatPrice: Long = -1


    /**
     * Responses with a non-zero code, or that fromProtoObj cannot convert, are ignored, so
     * chatPrice stays -1.
     */
    private fun loadCheckCallPrice() {
        if (fromUid == 0L) return
        val disposable = ChatCallSender.sendCheckCall(fromUid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SocketCommonObserver<SocketRsp>(){
                override fun onSuccess(resp: SocketRsp) {
                    val rsp =
                        resp.getRsp(Club9Call.CheckCallRsp::class.java)
                    if (rsp?.code == 0){
                        val data = CheckCallRsp.fromProtoObj(rsp)
                        if (data == null) return
                        chatPrice = data.chatPrice
                        // If the dialog does not exist yet, setupPopup applies the stored
                        // chatPrice after it creates one.
                        promptDialog?.setTimeoutMillis(chatPrice)
                    }
                }
            })
        addDisposable(disposable)

    }


    /**
     * Reuses payOptions without a request when it already has a popup list; otherwise it shows the
     * loading view, fetches all pay options, caches them and calls onLoaded. A null or non-zero
     * response never calls onLoaded, so no dialog appears.
     */
    private fun withPayOptions(onLoaded: (AllPayOptions) -> Unit) {
        val cached = payOptions
        if (cached?.popup != null) {
            onLoaded(cached)
            return
        }
        showDefaultLoading()
        val disposable = YantikApplication.instance.userApi.allPayOptions
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : ApiCallback<CommonRsp<AllPayOptions>?>() {
                override fun onSuccess(data: CommonRsp<AllPayOptions>?) {
                    if (data == null || data.code != 0) {
                        return
                    }
                    data.data?.let {
                        // 把拉取完后的支付配置缓存起来，下次直接弹出弹框
                        payOptions = it
                        onLoaded(it)
                    }
                }

                override fun onEnd() {
                    super.onEnd()
                    // Hides the loading view shown before the request.
                    dismissLoading()
                }
            })
        addDisposable(disposable)
    }

    /**
     * 根据入参的 fromUid 获取此人的照片列表，用于开屏图片轮播
     *
     */
    private fun loadDiscoverImages() {
        if (fromUid == 0L) {
            loadRandomAvatars()
            return
        }
        val disposable =
            YantikApplication.instance.userApi
                .getDiscoverDetail(fromUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : ApiCallback<CommonRsp<UserDiscoverResp>>() {
                    override fun onSuccess(data: CommonRsp<UserDiscoverResp>) {
                        if (data.code == 0) {
                            // Keeps only entries where isImage() is true and image is non-null.
                            data.data.discover_detail?.pic_video_list?.let {
                                val imgList = ArrayList<String>()
                                it.forEach { media ->
                                    val image = media.image
                                    if (media.isImage() && image != null) imgList.add(
                                        image.img_url
                                    )
                                }
                                imageQueue.addAll(imgList)
                                // For images [a, b, c] only a is marked as shown, so b and c load
                                // through the thumbnail URL on their first pass; a single image
                                // [a] is marked as shown.
                                if (imgList.size > 1) {
                                    shownImages.add(imgList[0])   // 有多张图的时候，第一张默认是已经展示过一次的
                                } else {
                                    shownImages.addAll(imgList)   //  如果只有一张图，则都默认是已经展示过一次的
                                }
                            }
                            if (imageQueue.isNotEmpty()) {
                                refreshBackground()
                            }
                        }
                    }

                    // Falls back to random avatars whenever the queue is still empty at the end,
                    // such as after a non-zero code or a detail without images.
                    override fun onEnd() {
                        super.onEnd()
                        if (imageQueue.isEmpty()) loadRandomAvatars()
                    }
                })
        addDisposable(disposable)
    }

    /**
     * 请求不到用户信息时，调用此接口获取随机头像列表用于背景轮播
     *
     */
    private fun loadRandomAvatars() {
        val disposable = YantikApplication.instance.userApi
            .getRandomAvatars()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : ApiCallback<CommonRsp<RandomAvatars>?>(){
                override fun onSuccess(data: CommonRsp<RandomAvatars>?) {
                    if (data == null || data.code != 0) return
                    // Avatars are not added to shownImages, so when several are queued a non-VIP
                    // user sees them through the thumbnail URL.
                    data.data.avatars?.let {
                        imageQueue.addAll(it)
                    }
                    refreshBackground()
                }
            })
        addDisposable(disposable)
    }



    /**
     * 一个动画循环：
     * 1. 用新图片替换 imageView
     * 2. 动画显示该 imageView
     * 3. 动画完成后，触发另一个 imageView 的递归调用
     *
     * @param imageView 当前正在操作的视图。
     */
    private fun showImageWithFade(imageView: ImageView) {
        // 每次都取图片列表的第一张
        val currentImage = imageQueue.first()

        // 为了循环播放, 将取出的图片移动到列表的末尾
        imageQueue.remove(currentImage)
        // For queue [a, b, c] this call shows a and leaves [b, c, a], so the next call picks b;
        // the queue must not be empty, which refreshBackground checks.
        imageQueue.add(currentImage)

        // 加载图片
        val user = YantikApplication.instance.user
        // Images in shownImages, and every image for VIP users, load at full screen size; others
        // load the URL built by buildThumbUrl.
        if (currentImage in shownImages || user.isVip) {   // 展示过的显示原图, 会员用户直接显示原图
            ImageLoader.load(currentImage, imageView, resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
        } else {
            // 未展示过则显示高斯模糊的图片
            val bluredUrl = ImageLoader.buildThumbUrl(
                currentImage,
                resources.displayMetrics.widthPixels,
                resources.displayMetrics.heightPixels,
                80,
                80
            )
            ImageLoader.load(bluredUrl, imageView, resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
        }
        // fillAfter keeps the view fully opaque after the 3-second fade-in until the fade-out
        // replaces the animation.
        val fadeIn = AlphaAnimation(0f, 1f).apply {
            duration = 3000
            fillAfter = true
        }
        fadeIn.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                // 动画结束时，立即并且只启动另一个视图的动画
                val nextImageView = if (imageView.id == R.id.bg_image_1) binding.bgImage2 else binding.bgImage1
                // The other view starts its own 3-second fade-in right away while this one stays
                // opaque for 1 second and then fades out over 2 seconds, so the two images
                // overlap.
                showImageWithFade(nextImageView)

                // 延迟一段时间后淡出
                val fadeOut = AlphaAnimation(1f, 0f)
                fadeOut.startOffset = 1000
                fadeOut.duration = 2000
                fadeOut.fillAfter = true
                imageView.startAnimation(fadeOut)
            }
        })
        imageView.startAnimation(fadeIn)
    }


    /**
     * Shows the dialog only when popup is non-null and non-empty; a price already loaded (above 0)
     * is applied right after show.
     */
    private fun setupPopup() {
        withPayOptions { options ->
            val popupList = options.popup ?: return@withPayOptions
            if ((popupList.isEmpty())) return@withPayOptions
            promptDialog = PromotionRechargeDialog(this, popupList, fromType)
            promptDialog?.show()
            // 已获取到通话价格时设置给弹框
            if (chatPrice > 0) {
                promptDialog?.setTimeoutMillis(chatPrice)
            }

        }
    }

    /**
     * 开始首次轮播背景图
     *
     */
    private fun refreshBackground() {
        // With one image the fade cycle and thumbnail path are skipped: bgImage1 shows the full
        // image and bgImage2 is hidden. Two or more images start the cycle on bgImage1.
        if (imageQueue.isEmpty()) return
        // 图片的数量为 1时, 保持该图片一直静止展示
        if (imageQueue.size == 1) {
            binding.bgImage1.visibility = View.VISIBLE
            val currentImage = imageQueue.first()
            ImageLoader.load(currentImage, binding.bgImage1, resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
            binding.bgImage2.visibility = View.GONE
        } else {
            showImageWithFade(binding.bgImage1)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        binding = PromptRechargeBinding.inflate(layoutInflater);
        setContentView(binding.root);

        // Both extras are read before the loaders start, because loadDiscoverImages and
        // loadCheckCallPrice branch on fromUid and the dialog receives fromType.
        fromUid = intent.getLongExtra("fromUid", 0);
        fromType = intent.getIntExtra("fromType", 0);
        setupPopup();
        loadDiscoverImages()
        loadCheckCallPrice()

    }

    override fun finish() {
        // couponCheckPending is set before super.finish, and the exit fade is applied after it.
        couponCheckPending = true
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, R.anim.yantik_anim_fade_out_center)
    }
}
