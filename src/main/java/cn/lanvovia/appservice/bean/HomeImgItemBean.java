package cn.lanvovia.appservice.bean;

import java.util.List;

/**
 * An advert with its pictures.
 */
public class HomeImgItemBean {
    private List<HomeAttachPictureList> attachPictureList;

    public List<HomeAttachPictureList> getAttachPictureList() {
        return attachPictureList;
    }

    /** A picture of an advert. */
    public static class HomeAttachPictureList {
        private String picturePath;

        public String getPicturePath() {
            return picturePath;
        }
    }
}
