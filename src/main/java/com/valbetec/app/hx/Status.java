/*
 * The three states a Resource can be in.
 */
package com.valbetec.app.hx;

/**
 * Resource 的状态
 */
public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
