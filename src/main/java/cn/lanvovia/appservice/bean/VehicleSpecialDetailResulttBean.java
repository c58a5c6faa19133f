/*
 * Gson maps the reply of getSpecialTransportDetail into one line's details. Its pictures use the
 * picture type of the list reply, so list and detail share one picture shape. Every field stays
 * null when the reply leaves it out.
 */
package cn.lanvovia.appservice.bean;

import java.util.List;

/**
 * Reply of the special-transport detail.
 */
public class VehicleSpecialDetailResulttBean extends BaseBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    /** The line: contacts, introduction and pictures. */
    public static class Result {
        private String name;
        private String contact;
        private String phone;
        /**
         * Kept apart from phone; the two numbers are separate fields of the reply.
         */
        private String telephone;
        private String address;
        private String remark;
        /**
         * Null rather than empty when the line has no pictures listed.
         */
        private List<VehicleSpecialListResultBean.AttachPictureList> attachPictureList;

        public String getName() {
            return name;
        }

        public String getContact() {
            return contact;
        }

        public String getPhone() {
            return phone;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getAddress() {
            return address;
        }

        public String getRemark() {
            return remark;
        }

        public List<VehicleSpecialListResultBean.AttachPictureList> getAttachPictureList() {
            return attachPictureList;
        }
    }
}
