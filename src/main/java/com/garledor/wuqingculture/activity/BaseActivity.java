package com.garledor.wuqingculture.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.garledor.api.utils.SharePreferenceUtil;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.utils.T;

/**
 * Base of the app's screens: log tag, the shared title bar (layout_title_bar) and the login test.
 * The title methods must be called after setContentView; a screen without the title bar ignores
 * them.
 */
public class BaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    /**
     * Shows the title and a "返回" back control that closes this screen.
     */
    protected void setTitleText(String title) {
        setTitleBack(title, "返回");
    }

    /**
     * Shows the title, and the back control with the given word; tapping it closes this screen.
     */
    protected void setTitleBack(String title, String back) {
        TextView tvTitle = (TextView) findViewById(R.id.title_bar_text);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        TextView tvBack = (TextView) findViewById(R.id.title_bar_back);
        if (tvBack != null) {
            tvBack.setText(back);
            tvBack.setVisibility(View.VISIBLE);
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Logged in means stored login info is non-null. When not logged in, "请先登录" is shown if
     * isToastInfo is true; callers open LoginActivity themselves.
     */
    protected boolean checkLogin(boolean isToastInfo) {
        if (SharePreferenceUtil.getLoginInfo() != null) {
            return true;
        }
        if (isToastInfo) {
            T.s("请先登录");
        }
        return false;
    }
}
