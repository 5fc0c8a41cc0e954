/*
 * Checks in a fixed order: the format, then the birth date, then (for 18-character numbers only)
 * the check character; the first failure decides the returned code.
 */
package com.privelio.mht.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks a mainland resident ID number: 15 digits, or 17 digits and a check character.
 */
public class IdCardUtil {

    /**
     * One weight for each of the first 17 digits.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted digit sum mod 11.
     */
    private static final String CHECK_CODES = "10X98765432";

    private String idCard;

    public IdCardUtil(String idCard) {
        this.idCard = idCard;
    }

    /**
     * @return 0 valid, 1 wrong length or characters, 2 impossible birth date, 3 wrong check
     * character
     */
    public int isCorrect() {
        String birth;
        if (idCard.matches("\\d{15}")) {
            // The 15-digit form has a two-digit year at positions 6–11, which is read as 19xx.
            birth = "19" + idCard.substring(6, 12);
        } else if (idCard.matches("\\d{17}[\\dXx]")) {
            birth = idCard.substring(6, 14);
        } else {
            return 1;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Not lenient, so a date such as 19990230 fails to parse instead of rolling over into
        // March.
        format.setLenient(false);
        try {
            if (format.parse(birth).after(new Date())) {
                return 2;
            }
        } catch (ParseException e) {
            return 2;
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
            }
            // Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X,
            // in either case.
            if (CHECK_CODES.charAt(sum % 11) != Character.toUpperCase(idCard.charAt(17))) {
                return 3;
            }
        }
        return 0;
    }
}
