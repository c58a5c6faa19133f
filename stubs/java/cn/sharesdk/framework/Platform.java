/* Stand-in for ShareSDK (not served by any registry): only the members this app calls. */
package cn.sharesdk.framework;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 1;

    public abstract String getName();

    public static class ShareParams {
        private int shareType;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
