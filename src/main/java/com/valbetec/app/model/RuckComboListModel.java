/*
 * Wraps a public list of RuckComblModel entries, which is null until assigned.
 */
package com.valbetec.app.model;

import java.io.Serializable;
import java.util.List;

public class RuckComboListModel implements Serializable {
    
    public List<RuckComblModel> truckComboVOList;
}
