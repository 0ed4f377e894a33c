package com.ralnovo.fun.emojilibs;

import android.content.Context;

import com.ralnovo.fun.emojilibs.emoji.Emojicon;

/**
 * The page of recently used emojis: the newest first, each emoji once, as many as a page holds.
 */
public class EmojiconRecentsGridFragment extends EmojiconGridFragment implements EmojiconRecents {

    private static final int MAX_RECENTS = 23;

    @Override
    public void addRecentEmoji(Context context, Emojicon emojicon) {
        // Before onCreateView there is no list, so the emoji is dropped.
        if (mEmojicons == null) {
            return;
        }
        // The removal uses Emojicon.equals, which compares the text, so a reused emoji moves to
        // the front instead of appearing twice.
        mEmojicons.remove(emojicon);
        mEmojicons.add(0, emojicon);
        // The oldest entries, at the end, are trimmed until at most 23 remain.
        while (mEmojicons.size() > MAX_RECENTS) {
            mEmojicons.remove(mEmojicons.size() - 1);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
