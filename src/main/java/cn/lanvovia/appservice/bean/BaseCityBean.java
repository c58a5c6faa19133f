package cn.lanvovia.appservice.bean;

/**
 * A region of the city list (asset cityJson.txt): its name, code and the code of the region above it. Districts are plain BaseCityBean.
 */
public class BaseCityBean {
    private String name;
    private String code;
    private String parentCode;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getParentCode() {
        return parentCode;
    }
}
