/*
 * Holds one account-statement line: a title, a creation time, a balance and a count. The balance
 * is in fen, so a value of 1234 reads as 12.34 yuan.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 账户流水
 */
public class TraceModel implements Serializable {
    private String title;
    private long gmtCreat;//时间, 毫秒
    private long balance;//余额, 分
    private int count;

    public String getTitle() {
        return title;
    }

    public long getGmtCreat() {
        return gmtCreat;
    }

    public long getBalance() {
        return balance;
    }

    public int getCount() {
        return count;
    }
}
