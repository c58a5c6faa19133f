/*
 * Serializable wrapper around a list of SendAdrBean entries, reachable as a public field or
 * through the getter and setter.
 */
package com.valbetec.app.model;

import com.valbetec.app.bean.SendAdrBean;

import java.io.Serializable;
import java.util.List;

public class SendAdrModel implements Serializable {

    public List<SendAdrBean> senAddressList;

    public List<SendAdrBean> getSenAddressList() {
        return senAddressList;
    }

    public void setSenAddressList(List<SendAdrBean> senAddressList) {
        this.senAddressList = senAddressList;
    }
}
