/*
 * Pairs an int status with a desc string as public fields, with no accessors.
 */
package com.valbetec.app.model;

import java.io.Serializable;

public class QueryResultModel implements Serializable {
    public int status;
    
    public String desc;
}
