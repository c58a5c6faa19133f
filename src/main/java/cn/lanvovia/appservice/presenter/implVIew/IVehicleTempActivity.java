/*
 * View callbacks for three results: a VehicleTempListResulttBean list, a VehicleTempLenResulttBean
 * of length types and a VehicleTempListDetailResulttBean detail. IBaseFragment's methods are
 * inherited.
 */
package cn.lanvovia.appservice.presenter.implVIew;

import cn.lanvovia.appservice.bean.VehicleTempLenResulttBean;
import cn.lanvovia.appservice.bean.VehicleTempListDetailResulttBean;
import cn.lanvovia.appservice.bean.VehicleTempListResulttBean;

public interface IVehicleTempActivity extends IBaseFragment {
    void getShuttleBusList(VehicleTempListResulttBean bean);

    void getShuttBusLengthType(VehicleTempLenResulttBean bean);

    void getShuttleBusDetail(VehicleTempListDetailResulttBean bean);
}
