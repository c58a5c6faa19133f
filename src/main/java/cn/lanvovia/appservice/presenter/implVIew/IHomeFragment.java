/*
 * View callbacks that receive a HomeImgBean for a list update and a BaiduLbsResultBean, plus the
 * methods of IBaseFragment.
 */
package cn.lanvovia.appservice.presenter.implVIew;

import cn.lanvovia.appservice.bean.BaiduLbsResultBean;
import cn.lanvovia.appservice.bean.HomeImgBean;

public interface IHomeFragment extends IBaseFragment {
    void updateList(HomeImgBean homeImgBean);

    void getCityNameResult(BaiduLbsResultBean bean);
}
