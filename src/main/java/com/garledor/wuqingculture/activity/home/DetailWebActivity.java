/*
 * Shows a web page chosen by the "type" extra in a WebView, with a progress bar while it loads.
 * Types 1 and 2 fill a fixed page address with the "id" extra; types 3 and 4 take the address from
 * the "url" extra and parse the id out of it. Types 2 and 3 also request the activity detail, and
 * its status drives the bottom button through showAvtivityStatus. The button and the back icon
 * share onClick, which sends a logged-in user to JoinActivity and anyone else to LoginActivity.
 */
package com.garledor.wuqingculture.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.api.SimpleResponse;
import com.garledor.core.impl.HomeAction;
import com.garledor.model.ActivityDetailModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.activity.LoginActivity;
import com.garledor.wuqingculture.utils.StringUtil;
import com.garledor.wuqingculture.utils.T;

/**
 * 文化活动、资讯的H5页面
 */

public class DetailWebActivity extends BaseActivity {
    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";
    /**
     * Values of the "type" extra; onCreate falls back to TYPE_INFO when the extra is absent.
     */
    public static final int TYPE_INFO = 1;
    public static final int TYPE_ACTIVITY = 2;
    public static final int TYPE_ACTIVITY_WITH_ID = 3;
    public static final int TYPE_INFO_WITH_ID = 4;
    public static final String KEY_URL = "url";
    @Bind(R.id.btn_bottom)
    Button btnBottom;
    @Bind(R.id.webview_detail)
    WebView webView;
    @Bind(R.id.myProgressBar)
    ProgressBar progressBar;

    private int id;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_web);
        ButterKnife.bind(this);
        id = getIntent().getIntExtra(KEY_ID, -1);
        type = getIntent().getIntExtra(KEY_TYPE, TYPE_INFO);
        String url = "";
        // A type outside 1 to 4 matches no case and leaves url as the empty string.
        switch (type) {
            case TYPE_INFO:
                // Replaces the %id placeholder, e.g. id 42 gives ?id=42; a missing id extra puts
                // -1 in the address.
                url = "http://h5.portal.example/#!/pages/cultureInforDetail.html?id=%id&view=homeView&terminalType=1".replace("%id", String.valueOf(id));
                btnBottom.setVisibility(View.GONE);
                break;
            case TYPE_INFO_WITH_ID:
                url = getIntent().getStringExtra(KEY_URL);
                // The id is taken from the page address so the detail request and the join screen
                // use the page's own id.
                id = StringUtil.getUrlId(url);
                btnBottom.setVisibility(View.VISIBLE);
                break;
            case TYPE_ACTIVITY:
                url = "http://h5.portal.example/#!/pages/cultureActiveDetail.html?id=%id&view=homeView&terminalType=1".replace("%id", String.valueOf(id));
                btnBottom.setVisibility(View.VISIBLE);
                loadActivityDetail();
                break;
            case TYPE_ACTIVITY_WITH_ID:
                url = getIntent().getStringExtra(KEY_URL);
                id = StringUtil.getUrlId(url);
                btnBottom.setVisibility(View.VISIBLE);
                loadActivityDetail();
                break;
        }
        initWebView();
        // Overrides the visibility chosen in the switch; from here on only showAvtivityStatus
        // changes it.
        btnBottom.setVisibility(View.GONE);
        webView.loadUrl(url);
        Log.d(TAG, "onCreate: url " + url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.getSettings().setJavaScriptEnabled(false);
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webView.clearHistory();
        webSettings.setJavaScriptEnabled(true);
        // Lets page scripts open windows and use DOM storage, databases and an app cache kept in
        // the app's cache directory.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.d(TAG, "onProgressChanged: " + newProgress);
                // At 100 the bar is hidden at once and the WebView is made visible 300 ms later;
                // lower values only advance the bar.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            webView.setVisibility(View.VISIBLE);
                        }
                    }, 300);

                } else {
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }

    /**
     * Same guard and request as ActivityDetailActivity, but only the status is used and the model
     * is not kept.
     */
    private void loadActivityDetail() {
        if (id < 0) {
            T.s("获取数据异常，请稍后重试");
            return;
        }
        HomeAction.getInstance().getActivityDetail(String.valueOf(id), new CallBackListener<ActivityDetailModel>() {
            @Override
            public void onSuccess(ActivityDetailModel data) {
                showAvtivityStatus(data);
            }

            @Override
            public void onFailure(ErrorCode error) {
                T.s(error);
            }
        });
    }

    /**
     * Same status-to-button mapping as ActivityDetailActivity: 2 enables '立即报名', 0 shows it
     * disabled, 3 and 5 show '已结束' disabled, and any other value hides the button.
     */
    private void showAvtivityStatus(ActivityDetailModel data) {
        switch (data.getStatus()) {
            case 2:
                btnBottom.setVisibility(View.VISIBLE);
                btnBottom.setText("立即报名");
                btnBottom.setEnabled(true);
                break;
            case 3:
                btnBottom.setVisibility(View.VISIBLE);
                btnBottom.setText("已结束");
                btnBottom.setEnabled(false);
            case 5:
                btnBottom.setVisibility(View.VISIBLE);
                btnBottom.setText("已结束");
                btnBottom.setEnabled(false);
                break;
            case 0:
                btnBottom.setVisibility(View.VISIBLE);
                btnBottom.setText("立即报名");
                btnBottom.setEnabled(false);
                //待发布
                break;
            case 6:
                btnBottom.setVisibility(View.GONE);
                break;
            default:
                btnBottom.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 报名前先判断是否可以报名
     */
    private void checkJoin() {
        // Opens JoinActivity with the id once the server allows joining; unlike
        // ActivityDetailActivity it posts no EventBus event. Errors go to T.s.
        HomeAction.getInstance().preJoinActivity(id, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                Intent intent = new Intent(DetailWebActivity.this, JoinActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }

            @Override
            public void onFailure(ErrorCode error) {
                T.s(error);
            }
        });
    }


    /**
     * Back finishes; the bottom button opens JoinActivity with the id when checkLogin(true) holds,
     * otherwise LoginActivity.
     */
    @OnClick({R.id.btn_bottom, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_bottom:
                if (checkLogin(true)) {
                    Intent intent = new Intent(this, JoinActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }
}
