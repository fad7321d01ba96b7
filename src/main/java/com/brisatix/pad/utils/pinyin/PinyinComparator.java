package com.brisatix.pad.utils.pinyin;

import java.util.Comparator;

/**
 * 根据拼音来排列: by sort letter A-Z with "#" (names not starting with a letter) last, then by
 * full pinyin.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int byLetter = o1.getSortLetters().compareTo(o2.getSortLetters());
        if (byLetter != 0) {
            return byLetter;
        }
        return o1.getZimu().compareTo(o2.getZimu());
    }
}
