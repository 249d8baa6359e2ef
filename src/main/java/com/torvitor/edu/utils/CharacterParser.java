/*
 * Converts text to pinyin one code point at a time, sending only Han-script characters through an
 * ICU transliterator and copying everything else. The parser is a lazily created singleton, and
 * its transliterator is built when the first Han character is met.
 */
package com.torvitor.edu.utils;

import android.icu.text.Transliterator;

/**
 * 汉字转换成拼音：每个汉字换成不带声调的小写拼音，连在一起；其他字符原样保留。
 * 例如 "王小明" 得 "wangxiaoming"，"a王" 得 "awang"。
 */
public class CharacterParser {

    private static CharacterParser characterParser;
    private Transliterator transliterator;

    public static CharacterParser getInstance() {
        if (characterParser == null) {
            characterParser = new CharacterParser();
        }
        return characterParser;
    }

    private CharacterParser() {
    }

    /**
     * 把一段文字转换成拼音
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        // Steps by code point, not char, so characters outside the basic plane, stored as two
        // chars, are classified and copied whole.
        for (int i = 0; i < chs.length(); ) {
            int codePoint = chs.codePointAt(i);
            String key = new String(Character.toChars(codePoint));
            if (Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN) {
                // "Han-Latin" yields pinyin with tone marks and "Latin-ASCII" strips them; trim
                // drops any spacing left around the syllable.
                buffer.append(getTransliterator().transliterate(key).trim());
            } else {
                buffer.append(key);
            }
            i += Character.charCount(codePoint);
        }
        return buffer.toString();
    }

    private Transliterator getTransliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }
}
