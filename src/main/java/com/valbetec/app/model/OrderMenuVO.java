/*
 * Holds three int values, one each for the deliver, merchant and send order menus, that default to
 * 0; the class only stores and returns them.
 */
package com.valbetec.app.model;

import java.io.Serializable;

public class OrderMenuVO implements Serializable {
    /**
     * The fields are package-private, so same-package code can bypass the setters.
     */
    int deliverOrderMenu;
    
    int merchantOrderMenu;
    
    int sendOrderMenu;
    
    public int getDeliverOrderMenu() {
        return deliverOrderMenu;
    }
    
    public void setDeliverOrderMenu(int deliverOrderMenu) {
        this.deliverOrderMenu = deliverOrderMenu;
    }
    
    public int getMerchantOrderMenu() {
        return merchantOrderMenu;
    }
    
    public void setMerchantOrderMenu(int merchantOrderMenu) {
        this.merchantOrderMenu = merchantOrderMenu;
    }
    
    public int getSendOrderMenu() {
        return sendOrderMenu;
    }
    
    public void setSendOrderMenu(int sendOrderMenu) {
        this.sendOrderMenu = sendOrderMenu;
    }
}
