/*
 * Base class that keeps optional key-value pairs in a map created on first use and filled through
 * put or putAll.
 */
package com.valbetec.app.params;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 基础参数类
 */
public class BaseParams implements Serializable {

    private Map<String, Object> attachMap;

    /**
     * Returns null until put or putAll has run with non-null input. putAll with an empty map still
     * creates the map.
     */
    public Map<String, Object> getAttachMap() {
        return attachMap;
    }

    private synchronized void initAttachMap() {
        if (attachMap == null) {
            attachMap = new HashMap<>(10);
        }
    }

    public void put(String key, Object value) {
        // A null key or null value is dropped without any notice.
        if (key == null || value == null) {
            return;
        }
        initAttachMap();
        attachMap.put(key, value);
    }

    public void putAll(Map<String, Object> maps) {
        if (maps == null) return;
        initAttachMap();
        attachMap.putAll(maps);

    }
}
