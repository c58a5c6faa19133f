package cn.lanvovia.appservice.bean;

import java.util.List;

/**
 * Reply of the departure-city query: the departure cities, each with its labels.
 */
public class GetStartPointResultBean extends BaseBean {
    private List<StartPointResult> result;

    public List<StartPointResult> getResult() {
        return result;
    }

    /** A departure city; the picker shows its name. */
    public static class StartPointResult {
        private String cityName;
        private String cityCode;
        private List<CityLabel> cityLabelList;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public List<CityLabel> getCityLabelList() {
            return cityLabelList;
        }

        @Override
        public String toString() {
            return cityName;
        }
    }

    /** A label of a city's lines: its name, picture and colour (#RRGGBB). */
    public static class CityLabel {
        private int id;
        private String labelName;
        private String labelPicture;
        private String color;

        public int getId() {
            return id;
        }

        public String getLabelName() {
            return labelName;
        }

        public String getLabelPicture() {
            return labelPicture;
        }

        public String getColor() {
            return color;
        }
    }
}
