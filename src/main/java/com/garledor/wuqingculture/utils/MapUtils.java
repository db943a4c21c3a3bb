package com.garledor.wuqingculture.utils;

import android.location.Location;

/**
 * 地图工具类
 */
public class MapUtils {

    /**
     * Straight-line distance in metres between two points. Longitude comes before latitude in
     * each pair.
     */
    public static float calculateLineDistance(double longitude1, double latitude1,
                                              double longitude2, double latitude2) {
        float[] results = new float[1];
        Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, results);
        return results[0];
    }
}
