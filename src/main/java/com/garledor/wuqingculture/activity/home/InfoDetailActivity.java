/*
 * Shows one news item. The id from the launching intent is sent to HomeAction, and the answer
 * fills the title, view count, date, cover image and an HTML body rendered in a WebView. A touch
 * listener on the scroll view waits for scrolling to stop after the finger lifts, then compares
 * the scroll position with the cover height to fade the title bar in or out. isTitleTransParent
 * records which state is shown, so each fade runs only on a change. Links in the body open in
 * WebViewActivity, and onCreate must bind views before the scroll and web setup touch them.
 */
package com.garledor.wuqingculture.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.core.impl.HomeAction;
import com.garledor.model.information.InformationModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.WebViewActivity;
import com.garledor.wuqingculture.utils.StringUtil;
import com.garledor.wuqingculture.utils.T;

/**
 * @describe 资讯详情
 */

public class InfoDetailActivity extends AppCompatActivity {

    /**
     * Intent extra holding the item id as an int; a missing extra reads as -1, which loadDetail
     * rejects.
     */
    public static final String KEY_ID = "id";
    @Bind(R.id.iv_bg_top)
    ImageView ivBgTop;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_view_num)
    TextView tvViewNum;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.webview_detail)
    WebView webView;
    @Bind(R.id.scrol_detail)
    ScrollView scrolDetail;
    @Bind(R.id.iv_bg_title)
    ImageView ivBgTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    private int id;
    /**
     * True while the title bar is meant to be see-through; dealScrolY flips it only when the
     * scroll position crosses the threshold, so repeated stops on the same side start no new
     * animation.
     */
    private boolean isTitleTransParent = true;
    /**
     * Set once the cover image is laid out; until then it is 0, which makes the threshold -40 and
     * treats any scroll position as past the banner.
     */
    private int bannerHeight;
    /**
     * Last successful answer; showData reads it and skips when it is null.
     */
    private InformationModel detailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail);
        // Binding has to come before initScrollView and initWebView, which use the bound fields at
        // once.
        ButterKnife.bind(this);

        id = getIntent().getIntExtra(KEY_ID, -1);
        initScrollView();
        initWebView();
        loadDetail();
    }

    private void initWebView() {
        // SINGLE_COLUMN fits the body text to the view width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(InfoDetailActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            }
        });
    }

    /**
     * 初始化scrollview滚动监听
     */
    public void initScrollView() {

        // post runs after layout, so getMeasuredHeight returns the laid-out size rather than 0.
        ivBgTop.post(new Runnable() {
            @Override
            public void run() {
                bannerHeight = ivBgTop.getMeasuredHeight();
            }
        });
        scrolDetail.smoothScrollTo(0, 20);
        // Lifting the finger schedules a check 50 ms later, and each check either ends because the
        // position is unchanged or reschedules itself, so a fling that keeps moving is followed
        // until it settles.
        scrolDetail.setOnTouchListener(new View.OnTouchListener() {

            // Scroll position seen at the previous check; it starts at 0, so a first check with
            // the view resting at the top counts as stopped at once.
            private int lastY = 0;
            // Used as the message what, so the handler only reacts to its own checks.
            private int touchEventId = -9983761;

            // 每50ms检查一次滚动位置，位置不再变化即视为滚动停止
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View scroller = (View) msg.obj;
                    if (msg.what == touchEventId) {
                        // Example: the finger lifts at Y 300 during a fling. At 50 ms Y is 480,
                        // not 0, so another check is queued and lastY becomes 480. At 100 ms Y is
                        // 520 and a check is queued again. At 150 ms Y is still 520, so the scroll
                        // counts as stopped.
                        if (lastY == scroller.getScrollY()) {
                            handleStop(scroller);
                        } else {
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 50);
                            lastY = scroller.getScrollY();
                        }
                    }
                }

            };

            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 50);
                }
                // Returning false leaves the touch for the ScrollView itself, so scrolling and
                // flinging work as usual.
                return false;
            }

            private void handleStop(Object view) {
                Log.i("HomeFragment", "handleStop");
                dealScrolY();

            }

        });

    }

    /**
     * Picks the title style from the scroll position. Past bannerHeight - 40 the bar fades to the
     * primary color, otherwise it fades back to clear. With a 600 px cover the threshold is 560,
     * so stopping at 580 colors the bar and stopping at 500 clears it.
     */
    private void dealScrolY() {
        Log.d("ActivityDetail", "dealScrolY: Y =  " + scrolDetail.getScrollY());

        // The switch happens while the last 40 px of the cover are still on screen.
        if (scrolDetail.getScrollY() > bannerHeight - 40) {
            Log.i("ActivityDetail", "> " + (bannerHeight - 40));
            // The flag is set before the fade starts, so a second stop on the same side does
            // nothing.
            if (isTitleTransParent) {
                isTitleTransParent = false;
                setTitleColor();
            }
        } else {
            Log.i("ActivityDetail", "< " + (bannerHeight - 40));
            if (!isTitleTransParent) {
                isTitleTransParent = true;
                setTitleTransParent();
            }
        }
    }

    private void setTitleTransParent() {
        // Fades the title image from fully shown to hidden over 500 ms, then clears its background
        // so it stays clear after the animation ends.
        AlphaAnimation animation = new AlphaAnimation(1f, 0.0f);
        animation.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 0x00 has alpha 0, so the background becomes fully transparent.
                ivBgTitle.setBackgroundColor(0x00);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivBgTitle.startAnimation(animation);

    }

    private void loadDetail() {
        // -1 means the intent had no id; the user is told and no request is sent.
        if (id < 0) {
            T.s("获取数据异常，请稍后重试");
            return;
        }
        HomeAction.getInstance().getInfoDetail(String.valueOf(id), new CallBackListener<InformationModel>() {
            @Override
            public void onSuccess(InformationModel data) {
                detailModel = data;
                // showData ignores a null result, and one that comes after Back has closed the
                // screen (Glide refuses a destroyed activity).
                showData();
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                T.s(errorCode);
            }
        });
    }

    private void showData() {
        if (detailModel == null || isFinishing()) {
            return;
        }
        tvTitle.setText(detailModel.getTitle());
        tvViewNum.setText(String.valueOf(detailModel.getViewNumber()));
        tvDate.setText(StringUtil.getYMDDate(detailModel.getCreateTime()));
        // The placeholder shows until the cover image has loaded.
        Glide.with(this).load(detailModel.getCoverImgUrl())
                .placeholder(R.drawable.img_loading).into(ivBgTop);
        // Without a body the WebView stays empty while the header fields are still filled.
        if (detailModel.getContent() != null) {
            // Adds an inline style to every img tag so pictures shrink to the view width and keep
            // their ratio: "<img src=a>" becomes "<img style='max-width:100%;height:auto;'
            // src=a>".
            String data = detailModel.getContent().replace("<img", "<img style='max-width:100%;height:auto;'");
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        }
    }


    /**
     * 设置标题颜色
     */
    private void setTitleColor() {


        // Sets the primary color when the fade starts and fades the title image in from hidden
        // over 500 ms; at the end the same color is set from the resource so the bar stays solid.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivBgTitle.setBackgroundColor(ContextCompat.getColor(InfoDetailActivity.this, R.color.colorPrimary));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivBgTitle.setBackgroundResource(R.color.colorPrimary);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivBgTitle.startAnimation(animation);

    }


    /**
     * Both ids are wired here, but only the back image leads to an action, closing the screen; a
     * tap on the title bar returns without effect.
     */
    @OnClick({R.id.iv_back, R.id.iv_bg_title})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }

    }
}
