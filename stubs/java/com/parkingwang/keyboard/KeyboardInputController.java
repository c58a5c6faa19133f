/* Stand-in for the parkingwang plate keyboard (not served by any registry): only the members this app calls. */
package com.parkingwang.keyboard;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the plate typed into the attached InputView. Every change, typed or set by updateNumber,
 * is reported to the listeners; a plate counts as complete from 7 characters on.
 */
public class KeyboardInputController {
    private static final int PLATE_LENGTH = 7;

    private final List<OnInputChangedListener> listeners = new ArrayList<>();
    private EditText editor;

    void bind(EditText editor) {
        this.editor = editor;
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyChanged(s.toString());
            }
        });
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        listeners.add(listener);
        return this;
    }

    public void updateNumber(String number) {
        if (editor != null) {
            // The editor's watcher reports the change.
            editor.setText(number);
            editor.setSelection(editor.length());
        } else {
            notifyChanged(number);
        }
    }

    private void notifyChanged(String number) {
        boolean completed = number.length() >= PLATE_LENGTH;
        for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
            listener.onChanged(number, completed);
        }
        if (completed) {
            for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
                listener.onCompleted(number, false);
            }
        }
    }
}
