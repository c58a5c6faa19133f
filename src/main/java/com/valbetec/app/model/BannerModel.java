/*
 * Serializable banner entry holding a URL, an integer type and a video URL.
 */
package com.valbetec.app.model;

import java.io.Serializable;

public class BannerModel implements Serializable {
    public String url;
    public int type;
    public String videoUrl;
}
