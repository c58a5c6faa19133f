package com.valbetec.app.utils;

public class NumberUtils {

    private static final String CN_DIGITS = "零一二三四五六七八九";

    private static final String CN_UNITS = "十百千万亿";

    /**
     * 中文数字转阿拉伯数字，如 "三千零五" 得 3005，"两万" 得 20000，"十五" 得 15。Arabic digits
     * also pass, e.g. "35" or "3万". Callers hand over a sentence up to a unit ("广州到上海 5" for
     * "5吨"), so the number is the run of numerals at the end of the text; none there (or a
     * decimal) throws NumberFormatException.
     */
    public static int numberCN2Arab(String cn) {
        String text = cn == null ? "" : cn.trim();
        int start = text.length();
        while (start > 0 && isNumeral(text.charAt(start - 1))) {
            start--;
        }
        boolean decimal = start > 0 && text.charAt(start - 1) == '.';
        text = text.substring(start);
        if (text.isEmpty() || decimal) {
            throw new NumberFormatException("empty number");
        }
        int yi = 0;      // 亿以上部分
        int wan = 0;     // 万到亿之间的部分
        int section = 0; // 当前万以内的部分
        int number = 0;  // 当前数字
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int digit = CN_DIGITS.indexOf(c);
            if (c == '两') {
                digit = 2;
            } else if (c >= '0' && c <= '9') {
                digit = c - '0';
            }
            if (digit >= 0) {
                number = number * 10 + digit;
                continue;
            }
            int unit;
            switch (c) {
                case '十':
                    unit = 10;
                    break;
                case '百':
                    unit = 100;
                    break;
                case '千':
                    unit = 1000;
                    break;
                case '万':
                    unit = 10000;
                    break;
                case '亿':
                    unit = 100000000;
                    break;
                default:
                    throw new NumberFormatException("not a number: " + cn);
            }
            if (unit == 100000000) {
                yi = (yi + wan + section + number) * unit;
                wan = 0;
                section = 0;
            } else if (unit == 10000) {
                wan = (section + number) * unit;
                section = 0;
            } else {
                // "十五" starts with the unit, meaning 一十五
                section += (number == 0 ? 1 : number) * unit;
            }
            number = 0;
        }
        return yi + wan + section + number;
    }

    private static boolean isNumeral(char c) {
        return (c >= '0' && c <= '9') || c == '两' || CN_DIGITS.indexOf(c) >= 0 || CN_UNITS.indexOf(c) >= 0;
    }
}
