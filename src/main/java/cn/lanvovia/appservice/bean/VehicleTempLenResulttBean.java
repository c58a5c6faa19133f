package cn.lanvovia.appservice.bean;

import java.util.List;

/**
 * Reply of the vehicle-length query: the lengths to filter shuttle buses by.
 */
public class VehicleTempLenResulttBean extends BaseBean {
    private List<VehicleTempLentBean> result;

    public List<VehicleTempLentBean> getResult() {
        return result;
    }

    /** A vehicle length: its label and the value sent as the filter; the picker shows the label. */
    public static class VehicleTempLentBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
