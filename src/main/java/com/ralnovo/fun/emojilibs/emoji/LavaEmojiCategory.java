package com.ralnovo.fun.emojilibs.emoji;

import java.util.ArrayList;
import java.util.List;

/**
 * One category of the bundled emoji set, read from its JSON file: its id (categories are shown
 * from the highest id) and its emojis.
 */
public class LavaEmojiCategory {

    private int id;
    private String name;
    private List<LavaEmoji> emojis;

    public int getId() {
        return id;
    }

    /**
     * The category's emojis as keyboard cells, in their order in the file.
     */
    public List<Emojicon> getEmojiIconValues() {
        // A new list on each call. A category without emojis gives an empty list, never null.
        List<Emojicon> values = new ArrayList<>();
        if (emojis != null) {
            for (LavaEmoji emoji : emojis) {
                values.add(Emojicon.fromLavaEmoji(emoji));
            }
        }
        return values;
    }
}
