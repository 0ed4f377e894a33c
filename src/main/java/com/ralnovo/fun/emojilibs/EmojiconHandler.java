package com.ralnovo.fun.emojilibs;

import android.content.Context;
import android.text.Spannable;
import android.util.SparseIntArray;

/**
 * Replaces the Unicode emojis of a text by the emoji images the app ships, one drawable named
 * emoji_&lt;code point in hex&gt; each (such as emoji_1f600). Emojis without such a drawable, and
 * all emojis when the system's own are asked for, stay text.
 */
public final class EmojiconHandler {

    /** Drawable id by code point; 0 when the app has no image for it. */
    private static final SparseIntArray sEmojiResIds = new SparseIntArray();

    private EmojiconHandler() {
    }

    public static void addEmojis(Context context, Spannable text, int emojiSize, int emojiAlignment, int textSize,
                                 boolean useSystemDefault) {
        addEmojis(context, text, emojiSize, emojiAlignment, textSize, 0, -1, useSystemDefault);
    }

    /**
     * Works on the part of the text from index, length characters long (-1: to the end).
     */
    public static void addEmojis(Context context, Spannable text, int emojiSize, int emojiAlignment, int textSize,
                                 int index, int length, boolean useSystemDefault) {
        // Null text, or a request for the system's emojis, returns before anything is changed, old
        // spans included.
        if (useSystemDefault || text == null) {
            return;
        }
        int textLength = text.length();
        int start = Math.max(0, Math.min(index, textLength));
        // Example: with a text length of 10 and index 4, length -1 or 10 gives 4..10, length 3
        // gives 4..7, and index 12 gives the empty range 10..10.
        int end = length < 0 || start + length > textLength ? textLength : start + length;

        // Old spans are removed first so that running again does not stack a second image on the
        // same emoji.
        EmojiconDrawableSpan[] oldSpans = text.getSpans(start, end, EmojiconDrawableSpan.class);
        for (EmojiconDrawableSpan span : oldSpans) {
            text.removeSpan(span);
        }

        int i = start;
        while (i < end) {
            // The loop steps by code point, so an emoji above U+FFFF, two chars long, gets one
            // span. For example, 0x1f600 has a count of 2.
            int codePoint = Character.codePointAt(text, i);
            int count = Character.charCount(codePoint);
            int resId = getEmojiResource(context, codePoint);
            if (resId > 0) {
                text.setSpan(new EmojiconDrawableSpan(context, resId, emojiSize, emojiAlignment, textSize),
                        i, i + count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += count;
        }
    }

    private static int getEmojiResource(Context context, int codePoint) {
        // Plain letters, digits and punctuation are never emojis.
        if (codePoint < 0x80) {
            return 0;
        }
        // Misses are cached too, as 0, so getIdentifier runs once per code point. The lock guards
        // the shared array across threads.
        synchronized (sEmojiResIds) {
            int index = sEmojiResIds.indexOfKey(codePoint);
            if (index >= 0) {
                return sEmojiResIds.valueAt(index);
            }
            // Lower-case hex without padding: 0x1f600 gives emoji_1f600.
            int resId = context.getResources().getIdentifier("emoji_" + Integer.toHexString(codePoint),
                    "drawable", context.getPackageName());
            sEmojiResIds.put(codePoint, resId);
            return resId;
        }
    }
}
