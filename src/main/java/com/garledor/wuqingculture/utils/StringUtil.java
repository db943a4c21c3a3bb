/*
 * Static helpers that pull an integer id out of a URL query or a JSON object, and format epoch
 * milliseconds as date strings. Each call builds its own SimpleDateFormat, so output uses the
 * device's default time zone.
 */
package com.garledor.wuqingculture.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字符串帮助类
 */
public class StringUtil {
    /**
     * Reads the digits after the first "id=" up to the next "&" or the end of the string;
     * "a?id=42&b=1" gives 42. Any parse failure yields -1.
     */
    public static int getUrlId(String url) {
        int startPos = url.indexOf("id=") + "id=".length();
        int endPos = url.indexOf("&", startPos);
        // When no "&" follows, indexOf returns -1, which is below startPos, so the id runs to the
        // end of the string.
        if (endPos < startPos) endPos = url.length();

        int id = -1;

        try {
            id = Integer.valueOf(url.substring(startPos, endPos));

        } catch (Exception e) {

        }

        return id;
    }

    public static int getJsonId(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int id = -1;
        if (jsonObject != null) {
            // optInt gives 0 when "id" is missing or not numeric, so -1 is returned only when the
            // JSON itself fails to parse.
            id = jsonObject.optInt("id");
        }
        return id;
    }

    public static String getNYRSFDate(long time) {
        Date date = new Date(time);
        // The full-width colon is not a pattern letter, so it is copied into the output literally.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH：mm");
        return format.format(date);
    }

    public static String getYMDDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static String getYMDHMSDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }
}
