/* Stand-in for the parkingwang plate keyboard (not served by any registry): only the members this app calls. */
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A plain single-line text field for the plate; PopupKeyboard.attach wires it to the controller.
 */
public class InputView extends LinearLayout {

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        EditText editor = new EditText(context);
        editor.setSingleLine(true);
        editor.setHint("请输入车牌号");
        editor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        addView(editor, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
