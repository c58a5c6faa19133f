/*
 * Gson maps the reply of getLineList and getLineCompanys into this list of company rows. Each row
 * carries text fields, boolean flags and the same label type as the departure-city reply. Missing
 * booleans read false, and missing strings and lists read null.
 */
package cn.lanvovia.appservice.bean;

import java.util.List;

/**
 * Reply of the fixed-line company queries (a route's companies, my collected companies).
 */
public class VehicleFixedResultBean extends BaseBean {
    /**
     * Null rather than empty when the reply has no result.
     */
    private List<VehicleFixedBean> result;

    public List<VehicleFixedBean> getResult() {
        return result;
    }

    /** A company of a line as the list shows it. */
    public static class VehicleFixedBean {
        /**
         * The string passed as companyId to getLineDetail and collecteLineCompany.
         */
        private String companyId;
        private String companyName;
        private boolean color;
        private String showText;
        private String address;
        private String phone;
        private boolean vip;
        /**
         * Reuses CityLabel, so a row's labels have the same name, picture and colour fields as a
         * city's labels.
         */
        private List<GetStartPointResultBean.CityLabel> labelPictureList;
        private String pictureTopPath;
        /**
         * False when missing, as are the other boolean flags here.
         */
        private boolean track;
        private boolean nextDayArrive;

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public boolean isColor() {
            return color;
        }

        public String getShowText() {
            return showText;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public boolean isVip() {
            return vip;
        }

        public List<GetStartPointResultBean.CityLabel> getLabelPictureList() {
            return labelPictureList;
        }

        public String getPictureTopPath() {
            return pictureTopPath;
        }

        public boolean isTrack() {
            return track;
        }

        public boolean isNextDayArrive() {
            return nextDayArrive;
        }
    }
}
