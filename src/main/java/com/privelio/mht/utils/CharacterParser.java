package com.privelio.mht.utils;

import android.icu.text.Transliterator;

/**
 * Turns Chinese characters into pinyin without tones, for sorting and searching by name.
 */
public class CharacterParser {

    private static CharacterParser instance;
    private Transliterator transliterator;

    private CharacterParser() {
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * The pinyin of every character run together, e.g. "张三" gives "zhangsan". Other text is
     * kept, without spaces.
     */
    public synchronized String getSelling(String chs) {
        return transliterator.transliterate(chs).replace(" ", "");
    }
}
