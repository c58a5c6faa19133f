/*
 * Gson maps the reply of getSpecialTransportList into rows. The picture type declared here is also
 * used by the detail reply. Numeric fields are primitives, so missing values read 0, and missing
 * strings read null.
 */
package cn.lanvovia.appservice.bean;

import java.util.List;

/**
 * Reply of the special-transport list.
 */
public class VehicleSpecialListResultBean extends BaseBean {
    /**
     * Null when the reply has no result.
     */
    private List<SpecialListResultBean> result;

    public List<SpecialListResultBean> getResult() {
        return result;
    }

    /** A special-transport line as the list shows it. */
    public static class SpecialListResultBean {
        /**
         * The int that getSpecialTransportDetail takes as its id.
         */
        private int id;
        private String name;
        private String address;
        private String phone;
        private String telephone;
        /**
         * Stays 0 when missing, as does praiseCount.
         */
        private int clickCount;
        private int praiseCount;
        private String picturePath;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getTelephone() {
            return telephone;
        }

        public int getClickCount() {
            return clickCount;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public String getPicturePath() {
            return picturePath;
        }
    }

    /** A picture. */
    public static class AttachPictureList {
        private String picturePath;

        public String getPicturePath() {
            return picturePath;
        }
    }
}
