/*
 * Shows a bottom panel as an overlay view inside the host Activity's content frame, sliding it in
 * and out with animations. The constructor inflates the layout (a common panel layout when
 * layoutId is 0), wires back-key and outside-tap handling, and loads both animations. show() then
 * attaches rootView and registers the panel with a YantikActivity host. dismiss() runs the exit
 * animation, whose listener detaches rootView and calls onDismiss. Whether the panel is showing is
 * read from rootView's parent, so it stays true until the exit animation has finished.
 */
package com.dormeria.yantik.base

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dormeria.base.ui.BaseActivity
import com.dormeria.yantik.R
import io.reactivex.disposables.Disposable
import navbar.NavBarHelper
import java.lang.ref.WeakReference

open class BasePanel(
    context: Context,
    private var layoutId: Int = 0
) {
    /**
     * Read through get(), which yields null once the context has been collected; the animation
     * loaders then return null and setupView returns early.
     */
    private var contextRef: WeakReference<Context>? = WeakReference(context)
    private val mainHandler = Handler(Looper.getMainLooper())

    private var cancelable = true
    private var initView: (View,BasePanel) -> Unit = { _,_ -> }

    /**
     * Set once the exit animation starts so that repeated dismiss calls do not start it again;
     * show() clears it.
     */
    private var exitStarted = false

    var onShow: (BasePanel) -> Unit = {}

    private var dismissInterceptor: (BasePanel) -> Boolean = { false }
    var onDismiss: () -> Unit = {}

    var enterAnimation: Animation? = null
    var exitAnimation: Animation? = null


    lateinit var rootView: ViewGroup
    private var contentView: ViewGroup? = null

    init {
        setupView()
        loadAnimations()
        setupListeners()
    }

    /**
     * Only startExitAnimation reads this listener, and that happens after construction, even
     * though the field is initialized after the init block.
     */
    private val exitAnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
            // Removal is posted to the main looper, so it happens after this animation callback
            // returns rather than during it.
            mainHandler.post {
                contentView!!.removeView(rootView)
                onDismiss()
            }
        }
    }

    /**
     * exitStarted is cleared even when the panel is already attached (for example mid-exit), and
     * show then returns without adding the view again.
     */
    open fun show(): BasePanel {
        exitStarted = false
        if (isShowing()) return this
        showView(rootView)

        // 登记到所在的YantikActivity
        (getContext() as? YantikActivity)?.addListener(this)

        return this
    }

    fun dismiss() {
        if (isShowing()) {
            startExitAnimation()

            // 从所在的YantikActivity注销
            (getContext() as? YantikActivity)?.removeListener(this)
        }
    }

    fun isShowing(): Boolean = rootView.parent != null

    /**
     * The panel itself; a subclass narrows the type it returns.
     */
    open fun getSelf(): BasePanel = this

    /**
     * Returns true whenever the panel is showing, either because the interceptor consumed the back
     * press or because dismiss was started; false lets the key go on to the host.
     */
    fun handleBack(): Boolean {
        return if (isShowing()) {
            if (dismissInterceptor(this)) {
                true
            } else {
                dismiss()
                true
            }
        } else false
    }

    /**
     * Replaces whatever was in custom_content with view, then calls init with the panel's
     * rootView, not with view itself.
     */
    fun setCustomView(view: View, init: (View,BasePanel) -> Unit): BasePanel {
        initView = init
        rootView.findViewById<FrameLayout>(R.id.custom_content)!!.removeAllViews()
        rootView.findViewById<FrameLayout>(R.id.custom_content)!!.addView(view)
        initView(this.rootView,this)
        return this
    }

    fun setCancelable(cancelable: Boolean): BasePanel {
        this.cancelable = cancelable
        return this
    }

    private fun getContext(): Context? = contextRef!!.get()

    private fun createEnterAnimation(): Animation? {
        val context = contextRef!!.get() ?: return null
        return AnimationUtils.loadAnimation(context, R.anim.yantik_anim_slide_in_bottom)
    }

    private fun createExitAnimation(): Animation? {
        val context = contextRef!!.get() ?: return null
        return AnimationUtils.loadAnimation(context, R.anim.yantik_anim_slide_out_bottom)

    }

    private fun loadAnimations() {
        enterAnimation = createEnterAnimation()
        exitAnimation = createExitAnimation()
    }

    private fun setupView() {
        val context = contextRef!!.get() ?: return
        val inflater = LayoutInflater.from(context)
        // context must be an Activity or this cast throws; the panel is later added to this
        // android.R.id.content frame.
        contentView = (context as Activity).window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        if(layoutId==0) layoutId = R.layout.yantik_layout_panel_common
        // attachToRoot is false, so the view is attached only in show(); contentView is still
        // passed so the root gets layout params for that parent.
        rootView = inflater.inflate(layoutId, contentView, false) as ViewGroup
        rootView.isFocusable = true
        rootView.isFocusableInTouchMode = true
        rootView.requestFocus()
        // Only ACTION_DOWN of the back key is consumed, and only when handleBack returns true;
        // ACTION_UP and other keys return false.
        rootView.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                keyCode == KeyEvent.KEYCODE_BACK && handleBack()
            } else {
                false
            }
        }
        // Taps that reach rootView itself dismiss the panel, but only while cancelable is true.
        rootView.setOnClickListener {
            if (cancelable) {
                dismiss()
            }
        }

        // Giving content_container a click listener makes it consume taps, so taps inside the
        // panel never reach rootView's dismiss listener.
        rootView.findViewById<LinearLayout>(R.id.content_container)!!.setOnClickListener {
            // 阻止事件传递
        }

        //底部对齐导航栏距离
        if(NavBarHelper.hasNavigationBar(context)){
            val params= rootView.findViewById<ConstraintLayout>(R.id.outmost_container)!!
                .layoutParams as ViewGroup.MarginLayoutParams
            // Lifts outmost_container by the navigation bar height so its bottom edge sits above
            // the bar.
            params.bottomMargin = NavBarHelper.getNavigationBarHeight(context)
        }
    }

    private fun showView(view: View) {
        contentView!!.addView(view)
        onShow(this)
        // The enter animation runs on content_container only, after the view is attached and
        // onShow has run.
        rootView.findViewById<LinearLayout>(R.id.content_container)!!.startAnimation(enterAnimation)
    }

    private fun setupListeners() {
    }

    private fun startExitAnimation() {
        // Guard against starting the exit animation a second time while it is already running.
        if(exitStarted) return
        exitAnimation!!.setAnimationListener(exitAnimationListener)
        rootView.findViewById<LinearLayout>(R.id.content_container)!!.startAnimation(exitAnimation)
        exitStarted = true
    }

    companion object {
        /**
         * 若activity为BaseActivity，则把disposable交给它管理
         */
        fun addDisposable(activity: Activity, disposable: Disposable) {
            if (activity is BaseActivity) {
                activity.addDisposable(disposable)
            }
        }
    }
}
