package com.garledor.wuqingculture.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garledor.wuqingculture.R;

/**
 * 加载中对话框
 */
public class WeiboDialogUtils {

    /**
     * Shows a loading dialog with the given text and returns it for closeDialog. Back closes it;
     * a touch outside does not. Not shown when the activity is already finishing.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = View.inflate(context, R.layout.layout_dialog_loading, null);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_loading_tip);
        tvTip.setText(msg);
        Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Safe to call with null or with a dialog that is already closed.
     */
    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity's window is already gone.
            }
        }
    }
}
