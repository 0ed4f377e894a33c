package com.ralnovo.fun.emojilibs.emoji;

import java.io.Serializable;

/**
 * One cell of the emoji keyboard. Type 0 is a Unicode emoji, inserted as its characters; type 1
 * is an image emoji of the bundled set ({@link LavaEmoji}), inserted as its name.
 */
public class Emojicon implements Serializable {

    private int type;
    private String emoji;
    private int emojiDrawableId;
    private LavaEmoji lavaEmoji;

    private Emojicon() {
    }

    public static Emojicon fromCodePoint(int codePoint) {
        Emojicon emojicon = new Emojicon();
        emojicon.type = 0;
        // Above U+FFFF, toChars gives a surrogate pair, so 0x1f600 makes a two-char string.
        emojicon.emoji = new String(Character.toChars(codePoint));
        return emojicon;
    }

    public static Emojicon fromLavaEmoji(LavaEmoji lavaEmoji) {
        Emojicon emojicon = new Emojicon();
        emojicon.type = 1;
        emojicon.emoji = lavaEmoji.getName();
        emojicon.lavaEmoji = lavaEmoji;
        return emojicon;
    }

    public int getType() {
        return type;
    }

    public String getEmoji() {
        return emoji;
    }

    /**
     * The drawable shown instead of the text, or 0 when the emoji is drawn as text.
     */
    public int getEmojiDrawableId() {
        return emojiDrawableId;
    }

    public LavaEmoji getLavaEmoji() {
        return lavaEmoji;
    }

    @Override
    public boolean equals(Object o) {
        // Only the text counts, so a Unicode emoji and an image emoji with the same string are
        // equal. An Emojicon with null text equals nothing, itself included.
        return o instanceof Emojicon && emoji != null && emoji.equals(((Emojicon) o).emoji);
    }

    @Override
    public int hashCode() {
        return emoji == null ? 0 : emoji.hashCode();
    }
}
