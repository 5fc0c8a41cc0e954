package com.privelio.mht.utils;

public class StringUtils {

    /**
     * Maps the Chinese gender labels to the gender names "male" and "female".
     */
    public static String string2contant(String sex) {
        if ("男".equals(sex)) {
            return "male";
        } else if ("女".equals(sex)) {
            return "female";
        }
        return "unknown";
    }

    /**
     * Removes spaces, tabs and line breaks.
     */
    public static String replaceBlank(String str) {
        return str.replaceAll("\\s", "");
    }
}
