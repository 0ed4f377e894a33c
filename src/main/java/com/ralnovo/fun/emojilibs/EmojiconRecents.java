package com.ralnovo.fun.emojilibs;

import android.content.Context;

import com.ralnovo.fun.emojilibs.emoji.Emojicon;

/**
 * Takes the emojis just used, for the recent emojis page.
 */
public interface EmojiconRecents {
    /**
     * EmojiconRecentsGridFragment implements this and ignores context.
     */
    void addRecentEmoji(Context context, Emojicon emojicon);
}
