/*
 * Declares the keyboard's Unicode emojis as four fixed arrays of Emojicon. Each entry is built by
 * Emojicon.fromCodePoint, so it is type 0 and its emoji text is the code point's UTF-16
 * characters. No code point appears twice within or across the tables. This matters because
 * Emojicon.equals compares that text, so the recents page would treat a duplicate as one emoji.
 * EmojiconHandler finds each one's image by its code point in lower-case hex: for 0x1f600, the
 * drawable emoji_1f600.
 */
package com.ralnovo.fun.emojilibs.emoji;

/**
 * The Unicode emojis of the keyboard, in four tables: faces, hands, people, and hearts with
 * other signs of affection.
 */
public class People {

    /**
     * 42 faces, from 0x1f600 upward with gaps (0x1f610 to 0x1f616 are skipped, for instance). Each
     * lies above 0xFFFF, so its text is a surrogate pair of two chars, and a span set by
     * EmojiconHandler covers both. In an 8-column grid such as EmojiconGridFragment builds, they
     * fill five rows and two cells of a sixth.
     */
    public static final Emojicon[] DATA = {
            Emojicon.fromCodePoint(0x1f600),
            Emojicon.fromCodePoint(0x1f601),
            Emojicon.fromCodePoint(0x1f602),
            Emojicon.fromCodePoint(0x1f603),
            Emojicon.fromCodePoint(0x1f604),
            Emojicon.fromCodePoint(0x1f605),
            Emojicon.fromCodePoint(0x1f606),
            Emojicon.fromCodePoint(0x1f607),
            Emojicon.fromCodePoint(0x1f608),
            Emojicon.fromCodePoint(0x1f609),
            Emojicon.fromCodePoint(0x1f60a),
            Emojicon.fromCodePoint(0x1f60b),
            Emojicon.fromCodePoint(0x1f60c),
            Emojicon.fromCodePoint(0x1f60d),
            Emojicon.fromCodePoint(0x1f60e),
            Emojicon.fromCodePoint(0x1f60f),
            Emojicon.fromCodePoint(0x1f617),
            Emojicon.fromCodePoint(0x1f618),
            Emojicon.fromCodePoint(0x1f619),
            Emojicon.fromCodePoint(0x1f61a),
            Emojicon.fromCodePoint(0x1f61b),
            Emojicon.fromCodePoint(0x1f61c),
            Emojicon.fromCodePoint(0x1f61d),
            Emojicon.fromCodePoint(0x1f61e),
            Emojicon.fromCodePoint(0x1f620),
            Emojicon.fromCodePoint(0x1f621),
            Emojicon.fromCodePoint(0x1f622),
            Emojicon.fromCodePoint(0x1f623),
            Emojicon.fromCodePoint(0x1f624),
            Emojicon.fromCodePoint(0x1f625),
            Emojicon.fromCodePoint(0x1f628),
            Emojicon.fromCodePoint(0x1f629),
            Emojicon.fromCodePoint(0x1f62a),
            Emojicon.fromCodePoint(0x1f62b),
            Emojicon.fromCodePoint(0x1f62d),
            Emojicon.fromCodePoint(0x1f630),
            Emojicon.fromCodePoint(0x1f631),
            Emojicon.fromCodePoint(0x1f632),
            Emojicon.fromCodePoint(0x1f633),
            Emojicon.fromCodePoint(0x1f634),
            Emojicon.fromCodePoint(0x1f635),
            Emojicon.fromCodePoint(0x1f637)
    };

    /**
     * 18 entries, not in code point order: 0x1f44d comes before 0x1f44c, and array order is what
     * any reader of the table gets. Four of them (0x270a, 0x270c, 0x270b and 0x261d) lie below
     * 0x10000 and are one char long. Their drawable names have four hex digits, such as
     * emoji_270a.
     */
    public static final Emojicon[] DATA1 = {
            Emojicon.fromCodePoint(0x1f44d),
            Emojicon.fromCodePoint(0x1f44e),
            Emojicon.fromCodePoint(0x1f44c),
            Emojicon.fromCodePoint(0x1f44a),
            Emojicon.fromCodePoint(0x270a),
            Emojicon.fromCodePoint(0x270c),
            Emojicon.fromCodePoint(0x1f44b),
            Emojicon.fromCodePoint(0x270b),
            Emojicon.fromCodePoint(0x1f450),
            Emojicon.fromCodePoint(0x1f446),
            Emojicon.fromCodePoint(0x1f447),
            Emojicon.fromCodePoint(0x1f449),
            Emojicon.fromCodePoint(0x1f448),
            Emojicon.fromCodePoint(0x1f64c),
            Emojicon.fromCodePoint(0x1f64f),
            Emojicon.fromCodePoint(0x261d),
            Emojicon.fromCodePoint(0x1f44f),
            Emojicon.fromCodePoint(0x1f4aa)
    };

    /**
     * 20 entries, all above 0xFFFF and so two chars each. In an 8-column grid they take three
     * rows, with four cells in the last.
     */
    public static final Emojicon[] DATA2 = {
            Emojicon.fromCodePoint(0x1f466),
            Emojicon.fromCodePoint(0x1f467),
            Emojicon.fromCodePoint(0x1f468),
            Emojicon.fromCodePoint(0x1f469),
            Emojicon.fromCodePoint(0x1f474),
            Emojicon.fromCodePoint(0x1f475),
            Emojicon.fromCodePoint(0x1f476),
            Emojicon.fromCodePoint(0x1f471),
            Emojicon.fromCodePoint(0x1f46e),
            Emojicon.fromCodePoint(0x1f477),
            Emojicon.fromCodePoint(0x1f478),
            Emojicon.fromCodePoint(0x1f482),
            Emojicon.fromCodePoint(0x1f47c),
            Emojicon.fromCodePoint(0x1f385),
            Emojicon.fromCodePoint(0x1f46a),
            Emojicon.fromCodePoint(0x1f46b),
            Emojicon.fromCodePoint(0x1f46c),
            Emojicon.fromCodePoint(0x1f46d),
            Emojicon.fromCodePoint(0x1f48f),
            Emojicon.fromCodePoint(0x1f491)
    };

    /**
     * 20 entries: 0x2764 and 0x2728 are one char each, the rest two. Every code point here is at
     * least 0x80, so EmojiconHandler's early return for ASCII never skips one of them.
     */
    public static final Emojicon[] DATA3 = {
            Emojicon.fromCodePoint(0x2764),
            Emojicon.fromCodePoint(0x1f494),
            Emojicon.fromCodePoint(0x1f495),
            Emojicon.fromCodePoint(0x1f496),
            Emojicon.fromCodePoint(0x1f497),
            Emojicon.fromCodePoint(0x1f498),
            Emojicon.fromCodePoint(0x1f499),
            Emojicon.fromCodePoint(0x1f49a),
            Emojicon.fromCodePoint(0x1f49b),
            Emojicon.fromCodePoint(0x1f49c),
            Emojicon.fromCodePoint(0x1f49d),
            Emojicon.fromCodePoint(0x1f49e),
            Emojicon.fromCodePoint(0x1f48b),
            Emojicon.fromCodePoint(0x1f339),
            Emojicon.fromCodePoint(0x1f381),
            Emojicon.fromCodePoint(0x1f389),
            Emojicon.fromCodePoint(0x1f525),
            Emojicon.fromCodePoint(0x2728),
            Emojicon.fromCodePoint(0x1f31f),
            Emojicon.fromCodePoint(0x1f4af)
    };
}
