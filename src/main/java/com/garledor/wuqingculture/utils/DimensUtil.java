/*
 * Converts dp to pixels using the display metrics of the application context from x.app(); at
 * density 2.0, 10dp gives 20.0.
 */
package com.garledor.wuqingculture.utils;

import android.util.TypedValue;

import org.xutils.x;

public class DimensUtil {
    /**
     * 把dp值转换为像素值
     */
    public static float getPxByDp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, x.app().getResources().getDisplayMetrics());
    }
}
