/*
 * Carries city, zone and zone code under an event code chosen by the caller.
 */
package com.valbetec.app.message;

public class LocationMessage extends BaseMessage {
    public String city;
    public String zone;
    public String zoneCode;
    /**
     * The constructor does not set this field, so it stays null unless assigned later.
     */
    public String cityCode;

    public LocationMessage(int type, String city, String zone, String zoneCode) {
        super(type);
        this.city = city;
        this.zone = zone;
        this.zoneCode = zoneCode;
    }
}
