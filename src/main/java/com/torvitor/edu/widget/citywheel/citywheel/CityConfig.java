/*
 * Immutable picker settings created through Builder; the title defaults to "选择地区" unless
 * Builder.title sets another, and build copies it into a new CityConfig.
 */
package com.torvitor.edu.widget.citywheel.citywheel;

/**
 * 城市选择器的配置
 */
public class CityConfig {

    /**
     * 选择器标题
     */
    private String title;

    /**
     * Only Builder.build creates instances, copying the builder's title at that moment.
     */
    private CityConfig(Builder builder) {
        this.title = builder.title;
    }

    public String getTitle() {
        return title;
    }

    public static class Builder {

        private String title = "选择地区";

        public Builder() {
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
