package cn.lanvovia.appservice.bean;

import java.util.List;

/**
 * A province of the city list with its cities, each with its districts.
 */
public class ProvinceBean extends BaseCityBean {
    private List<CityBean> children;

    public List<CityBean> getChildren() {
        return children;
    }

    /** A city with its districts. */
    public static class CityBean extends BaseCityBean {
        private List<BaseCityBean> children;

        public List<BaseCityBean> getChildren() {
            return children;
        }
    }
}
