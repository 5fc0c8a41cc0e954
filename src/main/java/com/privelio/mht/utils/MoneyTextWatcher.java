package com.privelio.mht.utils;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount of money well-formed: decimal input, at most two decimals, no leading zeros
 * and "0." in front of a leading point.
 */
public class MoneyTextWatcher implements TextWatcher {

    public MoneyTextWatcher(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int point = text.indexOf('.');
        if (point >= 0 && text.length() - point > 3) {
            s.delete(point + 3, s.length());
        } else if (text.startsWith(".")) {
            s.insert(0, "0");
        } else if (text.startsWith("0") && text.length() > 1 && text.charAt(1) != '.') {
            s.delete(0, 1);
        }
    }
}
