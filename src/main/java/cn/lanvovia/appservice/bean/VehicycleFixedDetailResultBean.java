/*
 * Gson maps the reply of getLineDetail into one company. The company has contact fields, two
 * remark texts, and lists of covered places, pictures and branches, each a small nested type.
 * Missing strings, lists and collectionId read null. collectionId is the only value here whose
 * null carries meaning: it tells whether the user has collected the company.
 */
package cn.lanvovia.appservice.bean;

import java.util.List;

/**
 * Reply of the fixed-line company detail.
 */
public class VehicycleFixedDetailResultBean extends BaseBean {
    /**
     * Null when the reply has no result.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    /** The company: contacts, remarks, covered places, pictures, branches; collectionId is null when not collected. */
    public static class Result {
        /**
         * The same companyId string as the list row that opened the detail.
         */
        private String companyId;
        private String companyName;
        private String contact;
        private String phone;
        private String telephone;
        /**
         * Kept apart from directRemark; the two are separate texts of the reply.
         */
        private String transitRemark;
        private String address;
        /**
         * Null rather than empty when the reply lists no covered places, as are pictures and
         * branchCompanyList.
         */
        private List<CoverCity> coverCities;
        private String directRemark;
        /**
         * Integer so that an uncollected company reads null rather than 0. When set, it is the
         * collectionId that cancelCollection takes.
         */
        private Integer collectionId;
        private List<PictureInfo> pictures;
        private List<BranchCompany> branchCompanyList;

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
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

        public String getTransitRemark() {
            return transitRemark;
        }

        public String getAddress() {
            return address;
        }

        public List<CoverCity> getCoverCities() {
            return coverCities;
        }

        public String getDirectRemark() {
            return directRemark;
        }

        public Integer getCollectionId() {
            return collectionId;
        }

        public List<PictureInfo> getPictures() {
            return pictures;
        }

        public List<BranchCompany> getBranchCompanyList() {
            return branchCompanyList;
        }
    }

    /** A place the company covers. */
    public static class CoverCity {
        private String coverPlaceName;

        public String getCoverPlaceName() {
            return coverPlaceName;
        }
    }

    /** A picture of the company. */
    public static class PictureInfo {
        private String picturePath;

        public String getPicturePath() {
            return picturePath;
        }
    }

    /** A branch with its address and phones. */
    public static class BranchCompany {
        private String branchName;
        private String address;
        private String telephone;
        private String phone;

        public String getBranchName() {
            return branchName;
        }

        public String getAddress() {
            return address;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getPhone() {
            return phone;
        }
    }
}
