/*
 * Serializable holder pairing a user id with a balance and a truck query count.
 */
package com.valbetec.app.model;

import java.io.Serializable;

public class AccountModel implements Serializable {
    public int userId;
    public long balance;
    public long truckQueryCount;
}
