/*
 * Gson fills these private fields from the reply; fields missing from the JSON keep their
 * defaults. Sign-up, password reset, profile query and profile update replies reuse this shape
 * through subclasses. After parsing, only the user's id, token and extended data can be changed.
 */
package cn.lanvovia.appservice.bean;

/**
 * Reply of sign-in: the user.
 */
public class SignInResultBean extends BaseBean {
    /**
     * Null when the reply carries no result, so check it before reading the user.
     */
    private UserInfoBean result;

    public UserInfoBean getResult() {
        return result;
    }

    /** The signed-in user: id and token for the signed requests, profile and extended data. */
    public static class UserInfoBean {
        /**
         * Stays 0 when the reply has no id.
         */
        private int id;
        private String token;
        private String phone;
        private String realName;
        private String address;
        private String idCardNumber;
        private String userImgPath;
        /**
         * Stays 0 when missing from the reply.
         */
        private int userType;
        /**
         * Null when the reply has no extended data, so callers must check before reading the
         * vehicle number or photos.
         */
        private UserExtend userExtend;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getPhone() {
            return phone;
        }

        public String getRealName() {
            return realName;
        }

        public String getAddress() {
            return address;
        }

        public String getIdCardNumber() {
            return idCardNumber;
        }

        public String getUserImgPath() {
            return userImgPath;
        }

        public int getUserType() {
            return userType;
        }

        public UserExtend getUserExtend() {
            return userExtend;
        }

        public void setUserExtend(UserExtend userExtend) {
            this.userExtend = userExtend;
        }
    }

    /** Extended profile: vehicle number and the ID card photos. */
    public static class UserExtend {
        /**
         * Each path or number stays null when the reply leaves it out.
         */
        private String vehicleNo;
        private String idcardPic1Path;
        private String idcardPic2Path;

        public String getVehicleNo() {
            return vehicleNo;
        }

        public String getIdcardPic1Path() {
            return idcardPic1Path;
        }

        public String getIdcardPic2Path() {
            return idcardPic2Path;
        }
    }
}
