/*
 * Turns the key codes a barcode scanner types into one scanned string and passes it to an
 * OnScannerListener. handleKeyCode buffers each code and restarts a 200 ms timer on a Handler. A
 * scan ends either when Enter arrives or when no further key arrives before the timer fires. Both
 * routes call handleKeyCodes, which maps the buffered codes to characters, clears the buffer and
 * reports the result. The singleton keeps one buffer, so keys from separate scans that arrive
 * within 200 ms of each other merge into one result.
 */
package com.valbetec.app.manager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.valbetec.app.listener.OnScannerListener;

import java.util.ArrayList;
import java.util.List;

//扫码枪的输入封装
public class InputScannerManager {
    private static final String TAG = "InputScannerManager";
    private static final int MSG_INPUT_END = 999;

    private static InputScannerManager instance;

    private OnScannerListener onScannerListener;
    /**
     * Buffered key codes of the scan in progress; emptied each time handleKeyCodes builds a
     * result.
     */
    private List<Integer> keyCodeList = new ArrayList<>();//当前输入的内容

    /**
     * Built without a Looper argument, so it uses the Looper of the thread that first calls
     * getInstance. The delayed end-of-input message is therefore handled on that same thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any message reaching this callback ends the current scan, whatever its what value.
            handleKeyCodes();//得到当前输入的数据
            return false;
        }
    });

    public static synchronized InputScannerManager getInstance() {
        if (instance == null) {
            instance = new InputScannerManager();
        }
        return instance;
    }

    public void setOnScannerListener(OnScannerListener onScannerListener) {
        this.onScannerListener = onScannerListener;
        if (onScannerListener != null) {
            Log.d(TAG, "设置扫码枪监听器为：" + onScannerListener);
        }
    }

    /**
     * Returns true when the key was taken as scanner input, false when the caller should handle it
     * itself.
     */
    public boolean handleKeyCode(int KeyCode) {
        // Codes 6 and below are never buffered and are returned as not consumed.
        if (KeyCode <= 6) {
            return false;
        }
        if (KeyCode == KeyEvent.KEYCODE_ENTER) {//是回车,表示输入完毕
            // Enter ends the scan at once and is not added to the buffer. Any timer still pending
            // then finds an empty buffer and does nothing.
            handleKeyCodes();
            return true;
        }

        if (handler.hasMessages(MSG_INPUT_END)) {//如果连续输入
            handler.removeMessages(MSG_INPUT_END);//取消之前的延时处理
        }
        // Re-arming the 200 ms timer on every key means a scan ends 200 ms after its last key.
        // Example: keys at 0, 30 and 60 ms end the scan at 260 ms.
        handler.sendEmptyMessageDelayed(MSG_INPUT_END, 200);//延时开始

        keyCodeList.add(KeyCode);
        return true;
    }

    /**
     * Empty buffers return early, so neither a stray timer nor a lone Enter sends an empty result.
     */
    private void handleKeyCodes() {
        if (keyCodeList.size() < 1) {
            return;
        }
        StringBuffer sb = new StringBuffer("");
        boolean isShift = false;
        for (Integer code : keyCodeList) {
            // A Shift code appends nothing itself but makes the next code upper case, and only
            // that next one. Example: SHIFT_LEFT, A, B gives "Ab".
            sb.append(keyCodeToChar(code, isShift));
            if (code == KeyEvent.KEYCODE_SHIFT_LEFT || code == KeyEvent.KEYCODE_SHIFT_RIGHT) {//如果是shift切换
                isShift = true;
            } else {
                isShift = false;
            }
        }
        Log.d(TAG, "扫码内容=" + sb);

        keyCodeList.clear();

        if (onScannerListener != null) {
            // Spaces, line feeds and carriage returns are stripped before delivery; with no
            // listener the scan is logged and dropped.
            onScannerListener.onScannerResult(sb.toString().replace(" ", "").replace("\n", "").replace("\r", ""));
        }
    }

    /**
     * 由于扫描枪返回的是keyCode,需要将其转换成对应的字符
     */
    public String keyCodeToChar(int keyCode, boolean isUpperCase) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_SHIFT_LEFT:
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                return "";
            case KeyEvent.KEYCODE_0:
                return isUpperCase ? ")" : "0";
            case KeyEvent.KEYCODE_1:
                return isUpperCase ? "!" : "1";
            case KeyEvent.KEYCODE_2:
                return isUpperCase ? "@" : "2";
            case KeyEvent.KEYCODE_3:
                return isUpperCase ? "#" : "3";
            case KeyEvent.KEYCODE_4:
                return isUpperCase ? "$" : "4";
            case KeyEvent.KEYCODE_5:
                return isUpperCase ? "%" : "5";
            case KeyEvent.KEYCODE_6:
                return isUpperCase ? "^" : "6";
            case KeyEvent.KEYCODE_7:
                return isUpperCase ? "&" : "7";
            case KeyEvent.KEYCODE_8:
                return isUpperCase ? "*" : "8";
            case KeyEvent.KEYCODE_9:
                return isUpperCase ? "(" : "9";
            case KeyEvent.KEYCODE_A:
                return isUpperCase ? "A" : "a";
            case KeyEvent.KEYCODE_B:
                return isUpperCase ? "B" : "b";
            case KeyEvent.KEYCODE_C:
                return isUpperCase ? "C" : "c";
            case KeyEvent.KEYCODE_D:
                return isUpperCase ? "D" : "d";
            case KeyEvent.KEYCODE_E:
                return isUpperCase ? "E" : "e";
            case KeyEvent.KEYCODE_F:
                return isUpperCase ? "F" : "f";
            case KeyEvent.KEYCODE_G:
                return isUpperCase ? "G" : "g";
            case KeyEvent.KEYCODE_H:
                return isUpperCase ? "H" : "h";
            case KeyEvent.KEYCODE_I:
                return isUpperCase ? "I" : "i";
            case KeyEvent.KEYCODE_J:
                return isUpperCase ? "J" : "j";
            case KeyEvent.KEYCODE_K:
                return isUpperCase ? "K" : "k";
            case KeyEvent.KEYCODE_L:
                return isUpperCase ? "L" : "l";
            case KeyEvent.KEYCODE_M:
                return isUpperCase ? "M" : "m";
            case KeyEvent.KEYCODE_N:
                return isUpperCase ? "N" : "n";
            case KeyEvent.KEYCODE_O:
                return isUpperCase ? "O" : "o";
            case KeyEvent.KEYCODE_P:
                return isUpperCase ? "P" : "p";
            case KeyEvent.KEYCODE_Q:
                return isUpperCase ? "Q" : "q";
            case KeyEvent.KEYCODE_R:
                return isUpperCase ? "R" : "r";
            case KeyEvent.KEYCODE_S:
                return isUpperCase ? "S" : "s";
            case KeyEvent.KEYCODE_T:
                return isUpperCase ? "T" : "t";
            case KeyEvent.KEYCODE_U:
                return isUpperCase ? "U" : "u";
            case KeyEvent.KEYCODE_V:
                return isUpperCase ? "V" : "v";
            case KeyEvent.KEYCODE_W:
                return isUpperCase ? "W" : "w";
            case KeyEvent.KEYCODE_X:
                return isUpperCase ? "X" : "x";
            case KeyEvent.KEYCODE_Y:
                return isUpperCase ? "Y" : "y";
            case KeyEvent.KEYCODE_Z:
                return isUpperCase ? "Z" : "z";
            case KeyEvent.KEYCODE_COMMA:
                return isUpperCase ? "<" : ",";
            case KeyEvent.KEYCODE_PERIOD:
                return isUpperCase ? ">" : ".";
            case KeyEvent.KEYCODE_MINUS:
                return isUpperCase ? "_" : "-";
            case KeyEvent.KEYCODE_EQUALS:
                return isUpperCase ? "+" : "=";
            case KeyEvent.KEYCODE_LEFT_BRACKET:
                return isUpperCase ? "{" : "[";
            case KeyEvent.KEYCODE_RIGHT_BRACKET:
                return isUpperCase ? "}" : "]";
            case KeyEvent.KEYCODE_BACKSLASH:
                return isUpperCase ? "|" : "\\";
            case KeyEvent.KEYCODE_SEMICOLON:
                return isUpperCase ? ":" : ";";
            case KeyEvent.KEYCODE_APOSTROPHE:
                return isUpperCase ? "\"" : "'";
            case KeyEvent.KEYCODE_SLASH:
                return isUpperCase ? "?" : "/";
            case KeyEvent.KEYCODE_GRAVE:
                return isUpperCase ? "~" : "`";
            default:
                return "?";
        }
    }

}
