/*
 * View callbacks for four results, each delivered as a whole bean: a VehicleFixedResultBean line
 * list, HomeImgBean ads, a VehicycleFixedDetailResultBean detail and a GetStartPointResultBean.
 * Implementers also supply the progress and error methods of IBaseFragment.
 */
package cn.lanvovia.appservice.presenter.implVIew;

import cn.lanvovia.appservice.bean.GetStartPointResultBean;
import cn.lanvovia.appservice.bean.HomeImgBean;
import cn.lanvovia.appservice.bean.VehicleFixedResultBean;
import cn.lanvovia.appservice.bean.VehicycleFixedDetailResultBean;

public interface IVehicleFixedActivity extends IBaseFragment {
    void getLineListResult(VehicleFixedResultBean bean);

    /**
     * Uses the same HomeImgBean type that IHomeFragment.updateList receives.
     */
    void getLineAds(HomeImgBean bean);

    void getLineDetailResult(VehicycleFixedDetailResultBean bean);

    void getStartPointResult(GetStartPointResultBean bean);
}
