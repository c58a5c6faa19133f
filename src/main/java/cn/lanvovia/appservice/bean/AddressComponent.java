package cn.lanvovia.appservice.bean;

/**
 * Address part of a reverse-geocoding reply: city, district and their administrative code.
 */
public class AddressComponent {
    private String city;
    private String district;
    private String adcode;

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdcode() {
        return adcode;
    }
}
