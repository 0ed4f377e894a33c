/*
 * Base fragment whose view comes from a ViewBinding class found by reflection on the subclass's
 * generic argument. onCreateView registers the fragment with the app event bus, inflates the
 * binding, stores its root and calls initViews. onDestroyView drops the binding and unregisters,
 * so getBinding is valid only between those two callbacks. It also tracks resume state, manages
 * one reusable empty-state view per fragment, and routes startActivity through
 * startActivityWithAnim.
 */
package com.dormeria.yantik.base

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.time.DensityUtils
import com.dormeria.base.BaseApplication
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.view.CommonEmptyView
import com.dormeria.yantik.data.event.YantikEventAppOverdueSession
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.BaseFragment
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class YantikBindingFragment<VB : ViewBinding> : BaseFragment() {

    private var binding: VB? = null
    private var emptyView: CommonEmptyView? = null
    private var resumed:Boolean = false

    /**
     * Climbs from the runtime class to the direct subclass of YantikBindingFragment and reads its
     * type argument. For class A : YantikBindingFragment<FooBinding>() and class B : A(), the loop
     * stops at A and FooBinding is used. The generated static inflate(LayoutInflater, ViewGroup,
     * boolean) is called with a null receiver and attachToParent false, because the fragment
     * returns the view instead of attaching it. A reflection failure inside the try becomes an
     * IllegalStateException.
     */
    private fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB {
        var target: Class<*> = this.javaClass
        while (target.superclass != YantikBindingFragment::class.java) {
            target = target.superclass
        }
        val parameterizedType: Type = target.genericSuperclass
        if (parameterizedType is ParameterizedType) {
            val clazz = parameterizedType
                .actualTypeArguments[0] as Class<*>

            try {
                val method = clazz.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType
                )
                return method.invoke(null, inflater, container, false) as VB
            } catch (e: Exception) {
                throw IllegalStateException("error YantikBindingFragment createViewBinding check <VB : ViewBinding>")
            }
        }
        throw IllegalStateException("error YantikBindingFragment createViewBinding check <VB : ViewBinding>")
    }

    protected abstract fun initViews()

    open fun beforeCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?) {
    }

    /**
     * Final and returns 0, because the layout comes from the binding rather than from a layout id.
     */
    final override fun getLayoutId(): Int {
        return 0
    }

    final override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        beforeCreateView(inflater, container)
        // Registered with each view, since onDestroyView unregisters and a fragment back from the
        // back stack makes its view again without onCreate.
        YantikApplication.eventBus.register(this)
        try {
            // A binding failure is swallowed here, so the following getBinding call throws
            // IllegalStateException instead.
            binding = createViewBinding(inflater, container)
        } catch (ignore: Exception) {
        }
        rootView = getBinding().root
        // initViews runs after binding and rootView are set, so subclasses may call getBinding
        // inside it.
        initViews()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that getBinding throws once the view is gone; the unregister pairs with the
        // register in onCreateView.
        binding = null
        YantikApplication.eventBus.unregister(this)
    }

    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventAppOverdueSession?) {
        if (event == null) {
            return
        }
        this.onDestroy()
    }

    fun getBinding(): VB = binding
        ?: throw IllegalStateException("error YantikBindingFragment getBinding is null")

    /**
     * Same as getBinding, but returns null instead of throwing when no binding is held.
     */
    fun getBindingOrNull(): VB? {
        return try {
            getBinding()
        } catch (ignored: Exception) {
            null
        }
    }

    /**
     * True once onDestroyView has dropped the binding (or before the view is made).
     */
    protected fun isViewDestroyed(): Boolean {
        return binding == null
    }

    protected fun dpToPx(dp: Float): Int {
        // Converts with the application context rather than the fragment's own context.
        return DensityUtils.dpToPx(BaseApplication.getApplication(), dp)
    }

    protected fun getColorCompat(colorRes: Int): Int {
        // requireContext throws IllegalStateException when the fragment is not attached.
        return ContextCompat.getColor(requireContext(), colorRes)
    }

    open protected fun getYantikActivity(): YantikActivity {
        // The cast throws ClassCastException if the host activity is not a YantikActivity.
        return requireActivity() as YantikActivity
    }

    protected fun removeEmptyView() {
        emptyView?.run {
            parent?.let {
                (it as ViewGroup).removeView(emptyView)
            }
        }
    }

    /**
     * Reuses a single CommonEmptyView, handled in four cases. On the first call it is created and
     * added; if detached it is re-added; if it sits in another parent it is moved; if it is
     * already in containerView it stays in place. Icon, tips and action button are then set, and
     * the view is made visible.
     */
    protected fun showCommonEmptyView(containerView: ViewGroup, iconResId: Int,
        tips: String?, buttonLabel: String? = null, listener: View.OnClickListener? = null): CommonEmptyView {
        if (emptyView == null) {
            emptyView = CommonEmptyView(activity)
            addEmptyViewTo(containerView)

        } else if (emptyView!!.parent == null) {
            addEmptyViewTo(containerView)
        } else if (emptyView!!.parent != containerView) {
            (emptyView!!.parent as ViewGroup).removeView(emptyView)
            addEmptyViewTo(containerView)
        }
        emptyView!!.setIconResource(iconResId)
            .setTips(tips)
            .setActionButton(buttonLabel, listener)
            .visibility = View.VISIBLE
        return emptyView!!
    }

    protected fun isPageResumed(): Boolean {
        return resumed
    }

    override fun onResume() {
        super.onResume()
        // resumed follows onResume and onPause, and isPageResumed reads it.
        resumed = true
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    private fun addEmptyViewTo(containerView: ViewGroup) {
        val params: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Added last at full size, so in stacking containers such as FrameLayout it draws above
        // the existing children.
        containerView.addView(emptyView, containerView.childCount, params)
    }

    open fun showLoading(){
        showLoadingDialog(getString(R.string.yantik_string_loading))
    }

    /**
     * Every plain startActivity call goes through startActivityWithAnim with the slide-right
     * animation resources.
     */
    override fun startActivity(intent: Intent) {
        startActivityWithAnim(intent, R.anim.yantik_anim_slide_in_right, R.anim.yantik_anim_slide_out_right)
    }

    // 动画参数暂未使用
    fun startActivityWithAnim(intent: Intent, enterAnim: Int, exitAnim: Int) {
        super.startActivity(intent)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
    }
}
