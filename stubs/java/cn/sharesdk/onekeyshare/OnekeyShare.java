/* Stand-in for ShareSDK (not served by any registry): only the members this app calls. */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

/**
 * Collects the share content, but no share platform can be reached: show() only tells the user
 * that sharing is unavailable, and the customize callback is never called.
 */
public class OnekeyShare {
    private final HashMap<String, String> params = new HashMap<>();
    private boolean disableSSO;
    private ShareContentCustomizeCallback customizeCallback;

    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void show(Context context) {
        Toast.makeText(context, "分享服务不可用", Toast.LENGTH_SHORT).show();
    }
}
