package cn.lanvovia.appservice.bean;

/**
 * Reply of the share query: what a share of a line, special transport or shuttle bus shows.
 */
public class ShareParam extends BaseBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    /** Title, text, picture and link (relative to Constants.baseUrl). */
    public static class Result {
        private String title;
        private String description;
        private String picture;
        private String linkHref;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getPicture() {
            return picture;
        }

        public String getLinkHref() {
            return linkHref;
        }
    }
}
