/*
 * Public-field data holder for one logistics message: texts, route ends, amount, button label, and
 * a link type with its value.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 物流信息渲染
 */
public class TradeLogisticsMessageDTO implements Serializable {
    public String title;//"首页显示字样
    public String subTitle;//小字字样
    public String departure;
    public String destination;
    public String amount;//"金额，为0不显示
    public String button;//文字
    public String linkType; //"跳转链接的类型，字符类型,
    public String linkValue;//"跳转的具体参数
}
