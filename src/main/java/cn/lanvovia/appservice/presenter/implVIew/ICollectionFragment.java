/*
 * View callbacks that extend IBaseFragment and each receive one result bean: a BaseBean for the
 * collect, cancel and praise actions, a VehicleFixedResultBean for line companies and a
 * VehicleTempListResulttBean for shuttle buses.
 */
package cn.lanvovia.appservice.presenter.implVIew;

import cn.lanvovia.appservice.bean.BaseBean;
import cn.lanvovia.appservice.bean.VehicleFixedResultBean;
import cn.lanvovia.appservice.bean.VehicleTempListResulttBean;

public interface ICollectionFragment extends IBaseFragment {
    void collecteLineCompany(BaseBean baseBean);

    void getLineCompanys(VehicleFixedResultBean bean);

    void collecteShuttleBus(BaseBean bean);

    void getShuttleBuses(VehicleTempListResulttBean bean);

    void cancelCollection(BaseBean bean);

    void praiseShuttleBus(BaseBean bean);

    void praiseSpecialTransport(BaseBean bean);
}
