/*
 * Evaluates arithmetic text in two steps. Suffix turns an infix expression of numbers, + - * / and
 * parentheses into a postfix token list using an operator stack, and Cal evaluates that list with
 * BigDecimal. Suffix first rewrites a minus at the start, or one right after '(', as 0 minus, and
 * it changes the caller's StringBuilder in place. Cal expects exactly the list Suffix returns,
 * with the operands before their operator, and returns the result as plain text or "运算失败" when the
 * list does not reduce to a single value.
 */
package com.valbetec.app.utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class InfixToSuffix {
    /*
    中缀表达式转换为后缀表达式（先解析数字运算符，括号作为元素放到ArrayList中，然后逐个处理ArrayList中的元素）
     */
    public static ArrayList Suffix(StringBuilder str) {
        //处理 -号 支持表达式开头或括号内以负数开头的写法，如：-9+6、(-9+6)*8
        if (str.length() > 0 && str.charAt(0) == '-') {
            // "-9+6" becomes "0-9+6", so the minus is handled as an ordinary binary operator.
            str.insert(0, '0');
        }
        // Inserting shifts the rest of the text right, so on the next pass index i+1 holds the
        // same '-' but its predecessor is now '0', which ends the match; "(-9+6)*8" becomes
        // "(0-9+6)*8".
        for (int i = 1; i < str.length(); i++) {
            if (str.charAt(i) == '-' && str.charAt(i - 1) == '(') {
                str.insert(i, '0');
            }
        }
        //表达式字符（小数点）拼接工具
        StringBuilder stringSplicing = new StringBuilder();
        //解析后的元素，如10 + 20，split 后为 10 / + / 20
        List<String> split = new ArrayList<>();
        //输出队列
        ArrayList<String> outPutQueue = new ArrayList<>();
        //解析 数字 还有运算符
        for (int i = 0; i < str.length(); i++) {
            //解析数字和小数点 压缩插入到stringSplicing方便后续解析出小数点以及多位数一次性插入集合
            if (str.charAt(i) >= 48 && str.charAt(i) <= 57 || str.charAt(i) == '.') {
                //当小数点左边是空的时候补0
                if (str.charAt(i) == '.' && stringSplicing.length() == 0) {
                    stringSplicing.append(0);
                    stringSplicing.append(str.charAt(i));
                } else {
                    stringSplicing.append(str.charAt(i));
                }
                // A number that ends the text has no following operator to flush it, so it is
                // added here; in "10+20" the "20" is added when i reaches the last index.
                if (i == str.length() - 1) {
                    split.add(stringSplicing.toString());
                }
            } else {
                //解析运算符
                if (stringSplicing.length() != 0) {
                    // Every other character, including a space or a letter, becomes a
                    // one-character operator token; any digits collected before it are flushed
                    // first.
                    split.add(stringSplicing.toString());
                }
                split.add(String.valueOf(str.charAt(i)));
                //清空工具,重新开始拼接
                stringSplicing.delete(0, stringSplicing.length());
            }
        }
        for (String s : split) {
            System.out.print(s + " ");
        }
        System.out.println();
        //运算符栈
        Stack<String> fuhao = new Stack<>();
        //优先级表括号0，乘除1，加减2（数值越小优先级越高）
        Map<Character, Integer> youxianji = new HashMap<>();
        youxianji.put('(', 0);
        youxianji.put(')', 0);
        youxianji.put('*', 1);
        youxianji.put('/', 1);
        youxianji.put('+', 2);
        youxianji.put('-', 2);

        for (String value : split) {
            if (value.equals("*") || value.equals("/") || value.equals("+") || value.equals("-") || value.equals("(") || value.equals(")")) {
                //如果这时候栈为空那么运算符直接进入栈
                if (fuhao.size() == 0) {
                    fuhao.push(value);
                } else {
                    //闭合括号
                    if (value.equals(")")) {
                        //栈非空的时候,如果右括号遇到了左括号就出栈
                        if (!fuhao.empty()) {
                            // Pops operators into the output until '(' is on top, then discards
                            // that '('; if no '(' is on the stack, the whole stack is emptied into
                            // the output.
                            while (!fuhao.peek().equals("(")) {
                                outPutQueue.add(fuhao.pop());
                                if (fuhao.empty()) {
                                    break;
                                }
                            }
                            if (!fuhao.empty()) {
                                if (fuhao.peek().equals("(")) {
                                    fuhao.pop();
                                }
                            }
                        }
                    } else {
                        //运算符是左圆括号 左括号压入栈
                        if (value.equals("(")) {
                            fuhao.push(value);
                        } else {
                            //运算符不是左圆括号,栈的第一个也不是左圆括号,进行运算符的优先级捕捉
                            if (fuhao.peek().charAt(0) != '(') {
                                //如果新到的运算符优先级数值小于栈顶运算符(即优先级更高),比如栈顶为加减,而新到达的为乘除,那么乘除运算符直接压入栈
                                if (youxianji.get(value.charAt(0)) < youxianji.get(fuhao.peek().charAt(0))) {
                                    fuhao.push(value);
                                } else {
                                    // 如果新到的运算符优先级不高于栈顶运算符,就依次出栈放入集合,直到栈空或遇到左括号
                                    while (true) {
                                        // Pops while the incoming operator's number is equal or
                                        // greater, i.e. same or lower precedence, which makes
                                        // equal-precedence operators left-associative: for "8-3+1"
                                        // the '-' is popped before '+' is pushed, giving 8 3 - 1
                                        // +.
                                        if (youxianji.get(value.charAt(0)) >= youxianji.get(fuhao.peek().charAt(0))) {
                                            if (!fuhao.empty()) {
                                                outPutQueue.add(fuhao.pop());
                                                if (fuhao.empty()) {
                                                    break;
                                                }
                                                // Stops at '(' so that operators outside the current
                                                // parentheses stay on the stack.
                                                if (fuhao.peek().equals("(")) {
                                                    break;
                                                }
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                    fuhao.push(value);
                                }
                            } else {
                                // Directly after '(' any operator is pushed without comparing
                                // precedence.
                                fuhao.push(value);
                            }
                        }
                    }
                }
            } else {
                //不是运算符直接放入集合
                outPutQueue.add(value);
            }
        }
        // Leftover operators come out last-in first: "2+3*4" ends with + and * on the stack and
        // the output 2 3 4, so the result is 2 3 4 * +.
        while (true) {
            if (fuhao.empty()) {
                break;
            }
            outPutQueue.add(fuhao.pop());
        }
        return outPutQueue;
    }
    /*
    计算后缀表达式
     */

    public static String Cal(ArrayList str) {
        // Each element is cast to String, so a list holding anything else throws
        // ClassCastException.
        String[] exe = new String[str.size()];

        for (int i = 0; i < str.size(); i++) {
            exe[i] = (String) str.get(i);
        }

        String expr;
        //字符串模拟栈
        List<String> stack = new ArrayList<String>();
        for (int i = 0; i < exe.length; i++) {
            expr = exe[i];
            // p1 = len - 2 is the index of the left operand; removing at p1 twice takes the left
            // one, then the right one, which shifts down into p1. For 8 3 - this computes 8 - 3.
            // An operator with fewer than two values before it makes remove throw
            // IndexOutOfBoundsException.
            int len = stack.size(), p1;
            switch (expr) {
                case "+":
                    //从后移除2个参数进来做运算
                    p1 = len - 2;
                    // stripTrailingZeros turns 2.50 into 2.5, but it can also produce exponent
                    // text such as 1E+2 for 100; new BigDecimal reads that back correctly on the
                    // next operation.
                    stack.add(new BigDecimal(stack.remove(p1)).add(new BigDecimal(stack.remove(p1))).stripTrailingZeros().toString());
                    break;
                case "-":
                    p1 = len - 2;
                    stack.add(new BigDecimal(stack.remove(p1)).subtract(new BigDecimal(stack.remove(p1))).stripTrailingZeros().toString());
                    break;
                case "*":
                    p1 = len - 2;
                    stack.add(new BigDecimal(stack.remove(p1)).multiply(new BigDecimal(stack.remove(p1))).stripTrailingZeros().toString());
                    break;
                case "/":
                    p1 = len - 2;
                    // Division keeps 10 decimal places with rounding mode 4 (ROUND_HALF_UP), so 1
                    // / 3 gives 0.3333333333; a zero divisor throws ArithmeticException.
                    stack.add(new BigDecimal(stack.remove(p1)).divide(new BigDecimal(stack.remove(p1)), 10, 4).stripTrailingZeros().toString());
                    break;

                default:
                    //直接放入
                    stack.add(expr);
                    break;
            }
        }

        if (stack.size() == 1) {
            // toPlainString undoes exponent form, e.g. 1E+2 becomes 100; text of 30 or more
            // characters goes through Double instead, which limits it to double precision and may
            // print it in exponent notation.
            if (stack.get(0).length() < 30) {
                return new BigDecimal(stack.get(0)).toPlainString();
            } else {
                return String.valueOf(Double.valueOf(stack.get(0)));
            }
        }
        // Reached when the list is empty or leaves more than one value, e.g. 2 3 with no operator.
        return "运算失败";


    }

}
