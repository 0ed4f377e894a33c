/*
 * Shows a horizontal row with a tap-to-toggle box and a localized terms sentence whose two marked
 * ranges open web pages. On construction the layout is inflated into the view itself, the box
 * listener is attached and the sentence is styled once. Later taps only flip the box's selected
 * state, which isChecked reads back. The two link ranges are fixed character offsets chosen by the
 * device's default language code, so they must match the translated string for that language.
 */
package com.dormeria.yantik.ui.login.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.binding.TermsLineViewBinding
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikPageRouter
import com.dormeria.yantik.base.AppConfig
import java.util.Locale

class TermsLineView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Inflated with attachToRoot true, so the layout's views become direct children of this
     * LinearLayout.
     */
    private val binding: TermsLineViewBinding =
        TermsLineViewBinding.inflate(LayoutInflater.from(context), this, true)

    // 标记是否已初始化
    private var initialized = false

    /**
     * Set to true in init before initLayout runs, so any caller holding a constructed view already
     * sees true.
     */
    val isInitialized: Boolean
        get() = initialized


    init {
        initialized = true
        initLayout()//初始化布局
    }

    private fun initLayout(){

        orientation = LinearLayout.HORIZONTAL // 设置水平排列
        // 可以通过 binding 访问视图
        binding.termslineView.setOnClickListener { v: View? -> onLineClick(v) }

        // The offsets chosen below index into this exact string, so changing a translation means
        // changing the matching language branch too.
        val textInfo : String = context.getString(R.string.yantik_string_termsline_text)

        val spannableBuilder = SpannableStringBuilder(textInfo) // 富文本构造器

        //设置文字大小
        val iconSize = AbsoluteSizeSpan(36)

        //点击事件
        val protocol = object : ClickableSpan() {
            // Opens the user agreement page with the view's context; the taps only arrive because
            // LinkMovementMethod is set on the text view below.
            override fun onClick(widget: View) {//点击事件
                YantikPageRouter.openH5Page(
                    context,
                    AppConfig.userAgreementUrl()
                )
            }
            // Skipping super also skips ClickableSpan's default link color, so the range keeps the
            // normal text color; the underline comes back from the separate UnderlineSpan added
            // later.
            override fun updateDrawState(ds: TextPaint) { //设置文本样式,去掉下划线
                ds.isUnderlineText = false
            }
        }
        //点击事件
        val policy = object : ClickableSpan() {
            override fun onClick(widget: View) {//点击事件
                YantikPageRouter.openH5Page(
                    context,
                    AppConfig.privacyPolicyUrl()
                )
            }
            override fun updateDrawState(ds: TextPaint) { //设置文本样式,去掉下划线
                ds.isUnderlineText = false
            }
        }
        //下划线
        val underlineSpan1 = UnderlineSpan()
        // Two instances are needed because one span object can be attached to only one range;
        // setting it again would move it.
        val underlineSpan2 = UnderlineSpan()

        // Only the language part of the locale is compared, so every region of a language shares
        // one set of offsets.
        val language = Locale.getDefault().language
        //获取语言
        // A 36 px size covers the whole string, from index 0 to its length.
        spannableBuilder.setSpan(iconSize,
            0,
            textInfo.length-0,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        //然后再 规定文字的可点击部分
        var statrA = 16
        // Ranges are start-inclusive and end-exclusive; for example, the default branch links
        // characters 9 to 22 to the agreement and 28 to the end to the policy.
        var endA = 0
        var statrB = 0
        var endB = 0
        when(language){
            "in" -> {
                statrA = 14
                endA = 34
                statrB = 38
                endB = textInfo.length
            }
            "th" -> {
                statrA = 4
                endA = 13
                statrB = 16
                endB = textInfo.length
            }
            "ar" -> {
                statrA = 9
                endA = 26
                statrB = 28
                endB = textInfo.length
            }
            "pt" -> {
                statrA = 16
                endA = 35
                statrB = 40
                endB = textInfo.length
            }
            "tr" -> {
                // In this branch the first link starts at the beginning of the string and the
                // second ends at the fixed index 46 rather than at the string length.
                statrA = 0
                endA = 22
                statrB = 26
                endB = 46
            }
            "ru" -> {
                statrA = 10
                endA = 40
                statrB = 42
                endB = textInfo.length
            }
            "hi" -> {
                statrA = 9
                endA = 26
                statrB = 28
                endB = textInfo.length
            }
            "vi" -> {
                statrA = 11
                endA = 32
                statrB = 36
                endB = textInfo.length
            }
            "es" -> {
                statrA = 11
                endA = 29
                statrB = 35
                endB = textInfo.length
            }
            else -> {
                // Used for every language code not listed above.
                statrA = 9
                endA = 23
                statrB = 28
                endB = textInfo.length
            }
        }
        // Each range gets a ClickableSpan for the tap and, on the next lines, an UnderlineSpan for
        // the look.
        spannableBuilder.setSpan(protocol, statrA, endA, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableBuilder.setSpan(policy, statrB, endB, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableBuilder.setSpan(underlineSpan1, statrA, endA, 33)
        spannableBuilder.setSpan(underlineSpan2, statrB, endB, 33)


        // Without this movement method the ClickableSpans never receive taps.
        binding.termslineText.setMovementMethod(LinkMovementMethod.getInstance()) //设置移动方式为点击触发

        binding.termslineText.setText(spannableBuilder)

        binding.termslineText.setHighlightColor(Color.TRANSPARENT) //去掉点击字段的背景颜色

    }
    /**
     * The view argument is unused; the only state is the box's selected flag, which starts
     * unchecked because nothing here sets it before the first tap.
     */
    private fun onLineClick(view: View?) {
        // The box image flips between checked and unchecked on each tap.
        binding.termslineView.isSelected = !binding.termslineView.isSelected
    }

    /**
     * True once the user has ticked the box; the login screen starts no login before that.
     */
    fun isChecked(): Boolean = binding.termslineView.isSelected

}
