/*
 * Public fields for one combo entry: id, title, subtitle, color, two long prices and a query
 * count.
 */
package com.valbetec.app.model;

import java.io.Serializable;

public class RuckComblModel implements Serializable {
    
    public String color;
    public int id;
    public long originalPrice;
    public long price;
    public long queryCount;
    public String subTitle;
    public String title;
}
