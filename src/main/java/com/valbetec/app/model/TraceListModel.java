/*
 * Serializable wrapper holding TraceModel entries in tradeSerialVOList, with a plain getter and
 * setter.
 */
package com.valbetec.app.model;

import java.io.Serializable;
import java.util.List;

public class TraceListModel implements Serializable {

    List<TraceModel> tradeSerialVOList;

    public List<TraceModel> getTradeSerialVOList() {
        return tradeSerialVOList;
    }

    public void setTradeSerialVOList(List<TraceModel> tradeSerialVOList) {
        this.tradeSerialVOList = tradeSerialVOList;
    }
}
