/*
 * Runs a calculator-style amount entry driven by hardware key events and shows the current
 * expression or its result in one TextView. handleEvent adds digits, decimal points and '+' to the
 * expression buffer numSb, limiting each number to two decimals. equalAction evaluates the buffer
 * through InfixToSuffix and shows the result. The equals flag marks that a result is showing, so a
 * following digit starts a new number while '+' continues from the result. init must be called
 * before any other method because it creates numSb.
 */
package com.valbetec.app.manager;

import android.view.KeyEvent;
import android.widget.TextView;

import com.valbetec.app.utils.InfixToSuffix;

import java.math.BigDecimal;

public class KeyBroadInputManager {
    private static KeyBroadInputManager instance;

    /**
     * Expression typed so far; created in init and always mirrored to inputAmtTv after each
     * change.
     */
    private StringBuilder numSb;
    /**
     * True while a computed result is displayed; digit keys clear the buffer first, while '+' and
     * '.' reuse the result.
     */
    private boolean equals = false;

    private TextView inputAmtTv;

    private KeyBroadInputManager() {
    }

    public static synchronized KeyBroadInputManager getInstance() {
        if (instance == null) {
            instance = new KeyBroadInputManager();
        }
        return instance;
    }

    /**
     * Needs init to have run, since clear works on numSb; afterwards the buffer holds amt but the
     * display stays empty until the next key.
     */
    public void initNum(String amt) {
        clear();
        numSb.append(amt);
    }

    public void init(TextView inputAmtTv) {
        this.inputAmtTv = inputAmtTv;
        numSb = new StringBuilder();
    }

    /**
     * Always returns false, even for keys it handled, so the caller never learns whether the event
     * was used.
     */
    public boolean handleEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_NUMPAD_0: {
                if (!checkPiont()) {
                    return false;
                }
                if (equals) {
                    numSb.delete(0, numSb.length());
                    equals = false;
                }
                //开头或运算符之后输入0时补成"0."
                if (numSb.length() != 0 && numSb.charAt(numSb.length() - 1) != '+'
                        && numSb.charAt(numSb.length() - 1) != '*') {
                    numSb = numSb.append("0");
                } else {
                    numSb = numSb.append("0.");
                }
                setAmount(numSb.toString());
                break;
            }
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9: {
                if (!checkPiont()) {
                    return false;
                }

                if (equals) {
                    numSb.delete(0, numSb.length());
                    equals = false;
                }
                // Android's KEYCODE_0 to KEYCODE_9 are consecutive, so the subtraction gives the
                // digit itself; numpad keys below use NUMPAD_0 the same way.
                numSb.append(event.getKeyCode() - KeyEvent.KEYCODE_0);
                setAmount(numSb.toString());
                break;
            }
            case KeyEvent.KEYCODE_NUMPAD_1:
            case KeyEvent.KEYCODE_NUMPAD_2:
            case KeyEvent.KEYCODE_NUMPAD_3:
            case KeyEvent.KEYCODE_NUMPAD_4:
            case KeyEvent.KEYCODE_NUMPAD_5:
            case KeyEvent.KEYCODE_NUMPAD_6:
            case KeyEvent.KEYCODE_NUMPAD_7:
            case KeyEvent.KEYCODE_NUMPAD_8:
            case KeyEvent.KEYCODE_NUMPAD_9: {
                if (!checkPiont()) {
                    return false;
                }
                if (equals) {
                    numSb.delete(0, numSb.length());
                    equals = false;
                }
                numSb.append(event.getKeyCode() - KeyEvent.KEYCODE_NUMPAD_0);
                setAmount(numSb.toString());
                break;
            }
            // Tab acts the same as the numpad plus key.
            case KeyEvent.KEYCODE_TAB:
            case KeyEvent.KEYCODE_NUMPAD_ADD: {
                if (equals) {//+可以接计算
                    equals = false;
                }
                // '+' is added only after a digit or a '.', so an empty buffer or a trailing '+'
                // ignores it. A trailing '.' is completed first. Example: "3." becomes "3.0+".
                if (numSb.length() != 0) {
                    if ((numSb.charAt(numSb.length() - 1) >= '0' && numSb.charAt(numSb.length() - 1) <= '9')
                            || numSb.charAt(numSb.length() - 1) == '.') {
                        if ((numSb.charAt(numSb.length() - 1) >= '0' && numSb.charAt(numSb.length() - 1) <= '9')) {
                            numSb = numSb.append("+");
                        }
                        if (numSb.charAt(numSb.length() - 1) == '.') {
                            numSb = numSb.append("0").append("+");
                        }
                    }
                    setAmount(numSb.toString());
                }
                break;
            }
            case KeyEvent.KEYCODE_PERIOD: {
                if (equals) {//如果等于之后再输入.
                    equals = false;
                }
                if (numSb.length() == 0) {
                    numSb = numSb.append("0.");
                } else {
                    int num = 0;
                    // Walks back over the last operand, counting dots, and stops at the first
                    // character that is neither a digit nor a dot. Example: "1.5+2" counts no dot
                    // in "2", so it becomes "1.5+2.".
                    for (int i = numSb.length() - 1; i >= 0; i--) {
                        if (numSb.charAt(i) == '.') num++;//判断当前的输入是否存在.
                        if (numSb.charAt(i) >= '0' && numSb.charAt(i) <= '9') {
                        } else {
                            break;
                        }
                    }
                    if (num == 0) {
                        // Right after an operator the point is written as "0." so the operand
                        // still starts with a digit.
                        if (numSb.charAt(numSb.length() - 1) == '+') {
                            numSb = numSb.append("0.");
                        } else if (numSb.charAt(numSb.length() - 1) == '*') {
                            numSb = numSb.append("0.");
                        } else {
                            numSb = numSb.append(".");
                        }
                    }
                }
                setAmount(numSb.toString());
                break;
            }
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_ENTER: {
                equalAction();
                break;
            }
            case KeyEvent.KEYCODE_DEL:
                clear();
                break;
            case KeyEvent.KEYCODE_FORWARD_DEL:
                clear();
                break;
            default:
                break;
        }
        return false;
    }

    //检测小数点第二位
    private boolean checkPiont() {
        // After a result the next digit starts a new number, so the result's decimals don't count.
        if (equals) {
            return true;
        }
        String amt = numSb.toString();
        if (numSb.length() > 1) {
            int idx1 = numSb.lastIndexOf("+");
            int idx2 = numSb.lastIndexOf("*");
            if (idx1 > idx2) {//取最后一个运算符的位置
            } else {
                idx1 = idx2;
            }
            // The last operator is at the end, so a new operand is about to begin and any digit is
            // allowed.
            if (idx1 == numSb.length() - 1) {//刚刚输入了运算符
                return true;
            }
            // With no operator the whole buffer is the operand, which amt already holds.
            if (idx1 != -1) {
                amt = numSb.substring(idx1 + 1, numSb.length());
            }
            if (amt.contains(".")) {
                int idx = amt.lastIndexOf(".");
                if (amt.length() > idx + 2) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Evaluates the buffer only when, after dropping one trailing '.' or '+', it ends in a digit;
     * otherwise nothing changes.
     */
    public void equalAction() {
        if (equals) {
            equals = false;
        }
        if (numSb.length() != 0) {
            if (numSb.charAt(numSb.length() - 1) == '.' || numSb.charAt(numSb.length() - 1) == '+') {//如果是.或者+去掉最后一位
                numSb.deleteCharAt(numSb.length() - 1);
            }
            if (numSb.charAt(numSb.length() - 1) >= '0' && numSb.charAt(numSb.length() - 1) <= '9') {//只有最后一位是 0-9
                try {
                    // Set before evaluation, so the flag is also true after a failed calculation.
                    equals = true;
                    String amount = InfixToSuffix.Cal(InfixToSuffix.Suffix(numSb));
                    int pos = amount.indexOf('.');
                    // Results with a decimal point are rounded half up to two places. Example:
                    // "3.456" becomes "3.46" and "3.5" becomes "3.50", while "35" has no point and
                    // stays as it is.
                    if (amount.length() - 2 >= pos) {
                        if (pos != -1)
                            amount = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP)
                                    .toPlainString();
                    }
                    setAmount(amount);
                    numSb = numSb.delete(0, numSb.length());
                    // The shown result becomes the new buffer, so a following '+' continues the
                    // calculation from it.
                    numSb.append(inputAmtTv.getText().toString());
                } catch (Exception e) {
                    // Any failure shows "Error" and empties the buffer, so the next key starts
                    // from scratch.
                    setAmount("Error");
                    numSb = numSb.delete(0, numSb.length());
                }
            }
        }
    }

    /**
     * Needs init first, since it works on numSb and the TextView.
     */
    public void clear() {
        if (equals) {
            equals = false;
        }
        numSb = numSb.delete(0, numSb.length());
        setAmount(numSb.toString());
    }

    private void setAmount(String amt) {
        inputAmtTv.setText(amt);
    }

    /**
     * Replaces the display and the buffer with amt but leaves the equals flag as it was.
     */
    public void setValue(String amt) {
        inputAmtTv.setText(amt);
        numSb = numSb.delete(0, numSb.length());
        numSb.append(amt);
    }

    public void clearData() {
    }

}
