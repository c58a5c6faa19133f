/*
 * Bundles text entries, a subscribe flag and two strings in public fields with no accessors.
 */
package com.valbetec.app.model;

import java.io.Serializable;
import java.util.List;

public class HomeAdModel implements Serializable {
    public List<String> contents;
    public boolean subscribe;
    public String gzh;
    public String url;
}
