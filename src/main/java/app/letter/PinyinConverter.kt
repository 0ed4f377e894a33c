package app.letter

import android.icu.text.Transliterator

/**
 * Spells Chinese characters in Latin letters (pinyin without tone marks) so names sort and index
 * by letter; other text is only stripped of its accents.
 */
object PinyinConverter {

    /**
     * Created on first use, then shared by every call.
     */
    private val transliterator: Transliterator by lazy {
        // Han-Latin spells Chinese in Latin letters; Latin-ASCII then drops tone marks and other
        // accents.
        Transliterator.getInstance("Han-Latin; Latin-ASCII")
    }

    fun toPinyin(text: String): String = transliterator.transliterate(text)
}
