/*
 * Orders SortModel entries by their sort letters, with the same rules as PhoneComparator: "@"
 * first, "#" last, and all others by string order.
 */
package com.privelio.mht.bean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {


    public int compare(SortModel o1, SortModel o2) {
        // Equal letters tie first, so "#" against "#" returns 0 and never reaches the later
        // branches.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            // Example: "#" against "M" returns 1, and "K" against "@" returns 1.
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
