package cn.lanvovia.appservice.bean;

/**
 * Reply of the advert query: the pictures of one place.
 */
public class HomeImgBean extends BaseBean {
    private HomeImgItemBean result;

    public HomeImgItemBean getResult() {
        return result;
    }
}
