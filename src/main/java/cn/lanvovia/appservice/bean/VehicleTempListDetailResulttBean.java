/*
 * Reuses the list item type, so the detail reply carries a single shuttle bus in the same shape.
 */
package cn.lanvovia.appservice.bean;

/**
 * Reply of the shuttle-bus detail.
 */
public class VehicleTempListDetailResulttBean extends BaseBean {
    private VehicleTempListResulttBean.VehicleTempListBean result;

    public VehicleTempListResulttBean.VehicleTempListBean getResult() {
        return result;
    }
}
