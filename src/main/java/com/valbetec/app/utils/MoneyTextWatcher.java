package com.valbetec.app.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a decimal input to at most two digits after the point; a leading "." becomes "0.".
 */
public class MoneyTextWatcher implements TextWatcher {

    private static final int DECIMAL_DIGITS = 2;

    private final EditText editText;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        String fixed = text;
        int dot = text.indexOf('.');
        if (dot == 0) {
            fixed = "0" + text;
        } else if (dot > 0 && text.length() - dot - 1 > DECIMAL_DIGITS) {
            fixed = text.substring(0, dot + DECIMAL_DIGITS + 1);
        }
        if (!fixed.equals(text)) {
            // setText calls this watcher again with the fixed text, which then passes unchanged.
            editText.setText(fixed);
            editText.setSelection(fixed.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
