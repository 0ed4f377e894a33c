package com.ralnovo.fun.emojilibs.emoji;

import com.dormeria.base.BaseApplication;
import com.ralnovo.fun.emojilibs.EmojiResManager;

import java.io.Serializable;

/**
 * An image emoji of the bundled emoji set, read from its JSON files: its name, such as "[smile]",
 * and the path of its image relative to the unpacked set.
 */
public class LavaEmoji implements Serializable {

    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public String getEmojiFilePath() {
        // Resolved through EmojiResManager on each call rather than stored.
        return EmojiResManager.getInstance(BaseApplication.getInstance()).getResRealPath(path);
    }
}
