/*
 * Field-name keys whose values repeat their own names exactly.
 */
package com.valbetec.app.constants;

public interface FieldKey {
    String shopName = "shopName";
    String mchntLogo = "mchntLogo";

    String goodsName = "goodsName";
}
