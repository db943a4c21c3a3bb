/*
 * Read-only pair of weather text and wendu, both Strings passed through unparsed.
 */
package com.garledor.model;

/**
 * 天气：data of /portal/weather.
 */
public class WeatherModel {

    private String weather;
    private String wendu;

    public String getWeather() {
        return weather;
    }

    public String getWendu() {
        return wendu;
    }
}
