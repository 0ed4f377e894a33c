/*
 * Text view that adds emoji spans whenever its text is set. Each non-empty text is copied into a
 * SpannableStringBuilder and passed to EmojiconHandler.addEmojis with the configured emoji size,
 * alignment, text size, character range and system-default flag. Those values come from the
 * Emojicon styleable attributes in init. Text size is pinned to a dimen resource through the
 * getTextSize override.
 */
package com.ralnovo.fun.emojilibs;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class EmojiconTextView extends AppCompatTextView {
    private int mEmojiconSize;
    private int mEmojiconAlignment;
    private int mTextStart = 0;
    /**
     * Stays -1 when the attribute is absent or no attributes are given.
     */
    private int mTextLength = -1;
    private boolean mUseSystemDefault = false;
    private Context mContext;
    private int mEmojiconTextSize;

    public EmojiconTextView(Context context) {
        super(context);
        this.mContext = context;
        init(context, null);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // getTextSize is overridden, so this and the default emoji size come from the dimen
        // resource rather than any XML textSize.
        mEmojiconTextSize = (int) getTextSize();
        if (attrs == null) {
            mEmojiconSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
            mEmojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
            // Defaults to 1 when the attribute is missing, but stays 0 when the view is built
            // without attributes.
            mEmojiconAlignment = a.getInt(R.styleable.Emojicon_emojiconAlignment, 1);
            mTextStart = a.getInteger(R.styleable.Emojicon_emojiconTextStart, 0);
            mTextLength = a.getInteger(R.styleable.Emojicon_emojiconTextLength, -1);
            mUseSystemDefault = a.getBoolean(R.styleable.Emojicon_emojiconUseSystemDefault, false);
            a.recycle();
        }
        // The TextView constructor already called the overridden setText while these fields held
        // defaults (size 0), so the text is set again to rebuild spans with the real values.
        setText(getText());
    }

    /**
     * 文字尺寸固定取自dimen资源
     **/
    @Override
    public float getTextSize() {
        return getResources().getDimension(R.dimen.emoji_icon_textview_size);
    }

    /**
     * Set the size of emojicon in pixels.
     */
    public void setEmojiconSize(int pixels) {
        mEmojiconSize = pixels;
        // super.setText(CharSequence) still dispatches to the overridden two-argument setText, so
        // the spans are rebuilt at the new size.
        super.setText(getText());
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null or empty text skips span processing and goes straight to the superclass.
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            EmojiconHandler.addEmojis(getContext(), builder, mEmojiconSize,
                    mEmojiconAlignment, mEmojiconTextSize, mTextStart, mTextLength,
                    mUseSystemDefault);
            text = builder;
        }
        super.setText(text, type);
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        // Only stores the flag; it has no effect until the next setText call.
        mUseSystemDefault = useSystemDefault;
    }
}
