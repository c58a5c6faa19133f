/*
 * Gson maps the replies of getShuttleBusList and getShuttleBuses into rows, and the detail reply
 * reuses the row type. One row holds a bus's contact and vehicle data as strings, its praise count
 * and its pictures. Missing strings and lists read null, and a missing praise count reads 0.
 */
package cn.lanvovia.appservice.bean;

import java.util.List;

/**
 * Reply of the shuttle-bus (temporary vehicle) queries.
 */
public class VehicleTempListResulttBean extends BaseBean {
    private List<VehicleTempListBean> result;

    public List<VehicleTempListBean> getResult() {
        return result;
    }

    /** A shuttle bus; collectionId is null when not collected. */
    public static class VehicleTempListBean {
        /**
         * The value sent as shuttleBusId to the detail, collect and praise calls.
         */
        private int id;
        /**
         * Integer rather than int so that a missing value reads null instead of 0. When set, it is
         * the collectionId that cancelCollection takes.
         */
        private Integer collectionId;
        private String phone;
        private String contact;
        private String vehicleNo;
        private String address;
        /**
         * Kept as strings just as the reply gives them; nothing here parses them into numbers.
         */
        private String loadcapacity;
        private String length;
        private int praiseCount;
        private String picturePath;
        /**
         * Null rather than empty when the reply has no pictures.
         */
        private List<AttachPictureList> attachPictureList;

        public int getId() {
            return id;
        }

        public Integer getCollectionId() {
            return collectionId;
        }

        public String getPhone() {
            return phone;
        }

        public String getContact() {
            return contact;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public String getAddress() {
            return address;
        }

        public String getLoadcapacity() {
            return loadcapacity;
        }

        public String getLength() {
            return length;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public String getPicturePath() {
            return picturePath;
        }

        public List<AttachPictureList> getAttachPictureList() {
            return attachPictureList;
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
