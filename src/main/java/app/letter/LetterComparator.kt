package app.letter

import com.dormeria.yantik.data.ProfileRegion

/**
 * Orders regions by their index letter, A to Z with "#" last, and by name within a letter.
 */
class LetterComparator : Comparator<ProfileRegion> {

    override fun compare(o1: ProfileRegion, o2: ProfileRegion): Int {
        val letter1 = o1.letter
        val letter2 = o2.letter
        if (letter1 != letter2) {
            // "#" goes after every other letter, though its character code sorts before "A".
            if (letter1 == "#") return 1
            if (letter2 == "#") return -1
            return letter1.compareTo(letter2)
        }
        // Within one letter, names compare by their pinyin spelling with case ignored.
        return PinyinConverter.toPinyin(o1.name).compareTo(PinyinConverter.toPinyin(o2.name), ignoreCase = true)
    }
}
