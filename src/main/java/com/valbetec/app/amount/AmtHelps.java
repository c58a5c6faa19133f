/*
 * Holds static money helpers on BigDecimal: text input is cleaned by checkNullAmt, parsed by
 * strToBigDecimal, and optionally scaled by 100 in strToAmt. The remaining methods take
 * percentages, ratios and totals. Truncation (ROUND_DOWN) is used throughout, apart from
 * goodsTotalAmt, which relies on longValue.
 */
package com.valbetec.app.amount;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * @description: 把所有有关金额计算单独封装到这里、
 */
public class AmtHelps {
    //定义金额 长度
    public static final int MODEL = 1;
    /**
     * Scale of four decimal places used by pctAmt and getConverAmtByDevide.
     */
    public static final int AMT_POINT_COUNT = 4;
    public static final int PRE_POINT_COUNT = 6;

    public static BigDecimal strToAmt(String amt) {
        // Example: "12.5" gives 1250.0. Blank text gives 0. Text that is not numeric throws
        // NumberFormatException.
        return strToBigDecimal(amt).multiply(BigDecimal.valueOf(100));
    }

    /**
     * 按百分比计算金额，结果舍去小数
     *
     * @param amt
     * @param percent
     * @return
     */
    public static BigDecimal preAmt(BigDecimal amt, BigDecimal percent) {
        // Division by 100 always terminates, so the exact divide() cannot throw here.
        BigDecimal pct = percent.divide(BigDecimal.valueOf(100l));
        BigDecimal amtPre = amt.multiply(pct);
        // Example: amt 1999 at percent 15 gives 299.85, which becomes 299. ROUND_DOWN moves toward
        // zero for negatives too.
        return amtPre.setScale(0, BigDecimal.ROUND_DOWN);
    }

    /**
     * 百分比 amt/total
     *
     * @param total
     * @param amt
     * @return
     */
    public static BigDecimal pctAmt(BigDecimal total, BigDecimal amt) {
        // longValue() drops the fraction, so a total such as 0.5 also takes this branch.
        if (total.longValue() == 0) {
            return BigDecimal.valueOf(100);
        }
        // Returns a ratio, not a percentage: 1 over 3 gives 0.3333.
        return amt.divide(total, AMT_POINT_COUNT, BigDecimal.ROUND_DOWN);
    }

    public static String checkNullAmt(String amt) {
        if (TextUtils.isEmpty(amt)) {
            return "0";
        }
        amt = amt.trim();
        // Turns a full-width full stop into an ASCII point, so " 12。5 " becomes "12.5".
        amt = amt.replace("。", ".");
        // A lone point, including one produced by the replace above, would make the BigDecimal
        // constructor throw, so it maps to zero.
        if (amt.length() < 1 || amt.equals(".")) {
            return "0";
        }
        return amt;
    }

    public static BigDecimal strToBigDecimal(String str) {
        return new BigDecimal(checkNullAmt(str));
    }

    /**
     * 获取转换后的金额：输入金额乘以比率
     *
     * @return
     */
    public static BigDecimal getConverNumByMultiply(BigDecimal inputAmt,
                                                    double rate) {
        // valueOf(double) goes through Double.toString, so a rate of 0.1 multiplies as exactly
        // 0.1. For example, 200 gives 20.0.
        return inputAmt.multiply(BigDecimal.valueOf(rate));
    }

    public static BigDecimal getConverAmtByDevide(BigDecimal inputAmt,
                                                  BigDecimal converAmt) {
        // A zero or negative divisor returns zero rather than throwing ArithmeticException.
        if (converAmt.doubleValue() <= 0) {
            return BigDecimal.ZERO;
        }
        return inputAmt.divide(converAmt, AmtHelps.AMT_POINT_COUNT,
                BigDecimal.ROUND_DOWN);
    }

    /**
     * 获取商品应付total
     *
     * @param count 数量
     * @param price 单价
     * @return
     */
    public static long goodsTotalAmt(long count, double price) {
        return goodsTotalAmt(BigDecimal.valueOf(count), price);
    }

    public static long goodsTotalAmt(BigDecimal count, double price) {
        // MathContext precision 0 means unlimited precision, so the product stays exact and
        // HALF_DOWN never applies. longValue() then truncates: 3 at 2.5 gives 7.
        return count.multiply(BigDecimal.valueOf(price), new MathContext(0, RoundingMode.HALF_DOWN)).longValue();
    }
}
