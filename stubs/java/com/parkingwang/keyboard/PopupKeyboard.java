/* Stand-in for the parkingwang plate keyboard (not served by any registry): only the members this app calls. */
package com.parkingwang.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.parkingwang.keyboard.view.InputView;

/**
 * There is no plate keyboard here: the plate is typed with the system keyboard into the
 * InputView's text field. The keyboard counts as shown while that field has focus.
 */
public class PopupKeyboard {
    private final KeyboardInputController controller = new KeyboardInputController();
    private EditText editor;
    private boolean shown;

    public PopupKeyboard(Context context) {
    }

    public void attach(InputView inputView, Activity activity) {
        editor = (EditText) inputView.getChildAt(0);
        controller.bind(editor);
        editor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                shown = hasFocus;
            }
        });
    }

    public KeyboardInputController getController() {
        return controller;
    }

    public void dismiss(Activity activity) {
        shown = false;
        if (editor != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
            }
            editor.clearFocus();
        }
    }

    public boolean isShown() {
        return shown;
    }
}
