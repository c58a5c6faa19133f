package cn.lanvovia.appservice.bean;

/**
 * Reply of the reverse-geocoding web API for the device's location.
 */
public class BaiduLbsResultBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    /** The located address. */
    public static class Result {
        private AddressComponent addressComponent;

        public AddressComponent getAddressComponent() {
            return addressComponent;
        }
    }
}
