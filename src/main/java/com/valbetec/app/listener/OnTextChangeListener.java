/*
 * Lets a subclass react only to finished edits: the before and during hooks are empty, and
 * afterTextChanged converts the Editable to a String and passes the whole current text to
 * onTextChange.
 */
package com.valbetec.app.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框文字变化监听，只需实现 onTextChange
 */
public abstract class OnTextChangeListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onTextChange(s.toString());
    }

    /**
     * 文字变化后的内容
     */
    public abstract void onTextChange(String text);
}
