/*
 * Orders PhoneDate entries by their sort letters so that "@" comes first, "#" comes last, and
 * everything else sorts by plain string order.
 */
package com.privelio.mht.bean;

import java.util.Comparator;

public class PhoneComparator implements Comparator<PhoneDate> {


    public int compare(PhoneDate o1, PhoneDate o2) {
        // Equal letters return 0 before the special cases run, so "@" against "@" ties. A null
        // letter throws NullPointerException here.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            // Example: "@" against "Q" returns -1, and "A" against "#" returns -1.
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            // Example: "B" against "A" returns a positive value, because String.compareTo measures
            // the character difference.
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
