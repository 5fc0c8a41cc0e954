/*
 * Queries the contacts phone table once and turns each row into a name–number pair.
 */
package com.privelio.mht.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.privelio.mht.bean.PhoneDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's contacts (READ_CONTACTS is needed).
 */
public class PhoneUtil {

    private Context context;

    public PhoneUtil(Context context) {
        this.context = context;
    }

    /**
     * One entry per contact number, with spaces and dashes taken out of the number.
     */
    public List<PhoneDate> getPhone() {
        List<PhoneDate> list = new ArrayList<>();
        // Column 0 is the display name and column 1 the number, which fixes the indexes read
        // below.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            // A null cursor gives an empty list.
            return list;
        }
        while (cursor.moveToNext()) {
            String number = cursor.getString(1);
            // Rows without a number are skipped.
            if (number != null) {
                // Whitespace and dashes are removed, for example "+1 555-0100" becomes
                // "+15550100".
                list.add(new PhoneDate(cursor.getString(0), number.replaceAll("[\\s-]", "")));
            }
        }
        cursor.close();
        return list;
    }
}
