package com.garledor.wuqingculture.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * 进度对话框：同一时间只有一个
 */
public class DialogUtil {
    private static Dialog progressDialog;

    /**
     * Closes any dialog still open, then shows a new one with the given text.
     */
    public static void showProgressDialog(Context context, String msg) {
        dismissProgressDialog();
        progressDialog = WeiboDialogUtils.createLoadingDialog(context, msg);
    }

    /**
     * Safe to call when no dialog is shown.
     */
    public static void dismissProgressDialog() {
        WeiboDialogUtils.closeDialog(progressDialog);
        progressDialog = null;
    }
}
