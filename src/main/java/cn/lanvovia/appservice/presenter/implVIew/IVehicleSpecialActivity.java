/*
 * View callbacks that receive a VehicleSpecialListResultBean list and a
 * VehicleSpecialDetailResulttBean detail, plus the progress and error methods of IBaseFragment.
 */
package cn.lanvovia.appservice.presenter.implVIew;

import cn.lanvovia.appservice.bean.VehicleSpecialDetailResulttBean;
import cn.lanvovia.appservice.bean.VehicleSpecialListResultBean;

public interface IVehicleSpecialActivity extends IBaseFragment {
    void getSpecialListResult(VehicleSpecialListResultBean bean);

    void getSpecialDetailResult(VehicleSpecialDetailResulttBean bean);
}
