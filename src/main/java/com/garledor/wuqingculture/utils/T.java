/*
 * Shows short or long toasts through one shared Toast, so a new message replaces the text and
 * duration of the one on screen instead of queueing another. The string-resource, ErrorCode and
 * ViewGroup overloads all resolve to a message string and funnel into s(String) or l(String). It
 * also holds a null-or-empty list check and a millisecond-to-date formatter.
 */
package com.garledor.wuqingculture.utils;

import android.support.annotation.StringRes;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garledor.api.ErrorCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.x;

/**
 * Toast帮助类
 */
public class T {
    /**
     * Created on the first call and reused by every later s or l call.
     */
    private static Toast toast = null;

    /**
     * 短Toast
     *
     * @param msg toast消息
     */
    public static void s(String msg) {
        if (toast == null) {
            toast = Toast.makeText(x.app(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 短Toast
     *
     * @param msg toast消息
     */
    public static void s(String msg, ViewGroup viewGroup) {
        s(msg);

    }

    /**
     * 短Toast
     *
     * @param msgResId toast消息资源id
     */
    public static void s(@StringRes int msgResId, ViewGroup viewGroup) {
        // The resource id is resolved against the application context, not the caller's.
        s(x.app().getString(msgResId),viewGroup);
    }

    /**
     * 短Toast
     *
     * @param errorCode 来自服务器的错误码
     */
    public static void s(ErrorCode errorCode) {
        // Shows the message text carried by the server error, not its code.
        s(errorCode.msg);
    }

    /**
     * 长Toast
     *
     * @param msg toast消息
     */
    public static void l(String msg) {
        if (toast == null) {
            toast = Toast.makeText(x.app(), msg, Toast.LENGTH_LONG);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    /**
     * 长Toast
     * @param msgResId toast消息资源id
     */
    public static void l(@StringRes int msgResId) {
        l(x.app().getString(msgResId));
    }

    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }
    // 根据毫秒 获取字符串 日期
    public static String getDateTimeFromMillisecond(Long millisecond) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = new Date(millisecond);

        return simpleDateFormat.format(date);

    }
}
