/*
 * Keeps the emoji spans of an editable field current. init reads the size, alignment and
 * system-default flag from the Emojicon XML attributes, falling back to the text size. After that,
 * every text change hands the whole text to EmojiconHandler.addEmojis, which replaces the field's
 * old emoji spans with new ones.
 */
package com.ralnovo.fun.emojilibs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input field that shows the emojis typed or inserted into it the way
 * {@link EmojiconTextView} shows them.
 */
public class EmojiconEditText extends AppCompatEditText {
    private int mEmojiconSize;
    private int mEmojiconAlignment;
    private int mEmojiconTextSize;
    private boolean mUseSystemDefault = false;

    public EmojiconEditText(Context context) {
        super(context);
        init(null);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The spans also get the text size as read here. Nothing in this class updates it after
        // construction, so a later text size change does not reach new spans.
        mEmojiconTextSize = (int) getTextSize();
        if (attrs == null) {
            mEmojiconSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
            mEmojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
            mEmojiconAlignment = a.getInt(R.styleable.Emojicon_emojiconAlignment, 1);
            mUseSystemDefault = a.getBoolean(R.styleable.Emojicon_emojiconUseSystemDefault, false);
            a.recycle();
        }
        // Setting the text again runs onTextChanged now that the size is set. This way, text that
        // came from the layout gets its emoji spans too.
        setText(getText());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called by the super constructor before the fields are set; those first calls are skipped.
        if (mEmojiconSize > 0 && getText() != null) {
            EmojiconHandler.addEmojis(getContext(), getText(), mEmojiconSize, mEmojiconAlignment,
                    mEmojiconTextSize, mUseSystemDefault);
        }
    }
}
