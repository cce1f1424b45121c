// Stand-in for CityPickerView (com.lljjcoder), which no registry serves: the settings of
// CustomCityPicker (title and its colours, region data, how many levels to pick). The wheel-only
// settings (cyclic, visible count, line and button colours) are kept but a list has no use for them.
package com.lljjcoder.citywheel;

import android.graphics.Color;

import com.lljjcoder.bean.CustomCityData;

import java.util.ArrayList;
import java.util.List;

public class CustomConfig {

    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    private final String title;
    private final String titleBackgroundColor;
    private final String titleTextColor;
    private final List<CustomCityData> cityData;
    private final WheelType wheelType;

    private CustomConfig(Builder b) {
        title = b.title;
        titleBackgroundColor = b.titleBackgroundColor;
        titleTextColor = b.titleTextColor;
        cityData = b.cityData;
        wheelType = b.wheelType;
    }

    public String getTitle() {
        return title;
    }

    /** Parsed colour, or the fallback when unset or malformed. */
    public static int parseColor(String color, int fallback) {
        try {
            return color == null ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public String getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public List<CustomCityData> getCityData() {
        return cityData;
    }

    public WheelType getWheelType() {
        return wheelType;
    }

    public static class Builder {
        private String title = "";
        private String titleBackgroundColor;
        private String titleTextColor;
        private List<CustomCityData> cityData = new ArrayList<>();
        private WheelType wheelType = WheelType.PRO_CITY_DIS;
        private boolean showBackground = true;
        private String lineColor;
        private String cancelTextColor;
        private String confirmTextColor;
        private int visibleItems = 5;
        private boolean provinceCyclic, cityCyclic, districtCyclic;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            titleBackgroundColor = color;
            return this;
        }

        public Builder titleTextColor(String color) {
            titleTextColor = color;
            return this;
        }

        public Builder showBackground(boolean show) {
            showBackground = show;
            return this;
        }

        public Builder setLineColor(String color) {
            lineColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            cancelTextColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            confirmTextColor = color;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            visibleItems = count;
            return this;
        }

        public Builder setCityData(List<CustomCityData> data) {
            cityData = data;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            districtCyclic = cyclic;
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            wheelType = type;
            return this;
        }

        /**
         * The built config keeps only the title, its two colours, the data and the wheel type,
         * unlike the library's CustomConfig, which also hands the visible count, cyclic flags and
         * line and button colours to its wheel view.
         */
        public CustomConfig build() {
            return new CustomConfig(this);
        }
    }
}
