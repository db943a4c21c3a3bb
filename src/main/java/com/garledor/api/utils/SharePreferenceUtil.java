package com.garledor.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garledor.model.LoginModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地存储：登录信息、默认影院、搜索历史。Uses the Application from x.app() (x.Ext.init runs in
 * CultureApplication).
 */
public class SharePreferenceUtil {

    private static final String PREF_NAME = "wuqing_culture";
    private static final String KEY_LOGIN_INFO = "login_info";
    private static final String KEY_DEFULT_MOVIE_SHOP = "defult_movie_shop";
    private static final String KEY_SEARCH_LOG = "search_log";

    /** "No shop" as TicketActivity understands it. */
    private static final int NO_MOVIE_SHOP = -100;

    private static SharedPreferences getSp() {
        return x.app().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the login info as JSON; null clears it.
     */
    public static void setLoginInfo(LoginModel model) {
        if (model == null) {
            clearLogin();
            return;
        }
        getSp().edit().putString(KEY_LOGIN_INFO, new Gson().toJson(model)).apply();
    }

    /**
     * @return the stored login info, or null when logged out
     */
    public static LoginModel getLoginInfo() {
        String json = getSp().getString(KEY_LOGIN_INFO, null);
        if (json == null || json.length() == 0) {
            return null;
        }
        return GsonUtil.getObject(json, LoginModel.class);
    }

    public static void clearLogin() {
        getSp().edit().remove(KEY_LOGIN_INFO).apply();
    }

    public static void setDefultMovieShop(int shopId) {
        getSp().edit().putInt(KEY_DEFULT_MOVIE_SHOP, shopId).apply();
    }

    /**
     * @return the stored default movie shop id, or -100 (no shop) when none was stored
     */
    public static int getDefultMovieShop() {
        return getSp().getInt(KEY_DEFULT_MOVIE_SHOP, NO_MOVIE_SHOP);
    }

    /**
     * @return the search history, newest first (never null)
     */
    public static List<String> getSearchLog() {
        String json = getSp().getString(KEY_SEARCH_LOG, null);
        List<String> logs = null;
        if (json != null) {
            try {
                logs = new Gson().fromJson(json, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return logs != null ? logs : new ArrayList<String>();
    }

    /**
     * Puts key at the top of the search history.
     */
    public static void addSearchLog(String key) {
        List<String> logs = getSearchLog();
        logs.remove(key);
        logs.add(0, key);
        getSp().edit().putString(KEY_SEARCH_LOG, new Gson().toJson(logs)).apply();
    }

    public static void clearSearchLog() {
        getSp().edit().remove(KEY_SEARCH_LOG).apply();
    }
}
