/*
 * Shows the details of one activity whose id arrives in the launching intent. onCreate binds the
 * views, sets up the scroll watcher and the WebView, then requests the detail through HomeAction.
 * On success the model is stored and showData fills the title, date range, address, cover image,
 * HTML body and the bottom button's state. A touch listener polls the scroll offset after the
 * finger lifts, and once it stops changing dealScrolY fades the title bar in or out around the
 * cover's measured height. The bottom button sends a logged-in user to JoinActivity with the id
 * and anyone else to LoginActivity.
 */
package com.garledor.wuqingculture.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.api.SimpleResponse;
import com.garledor.core.impl.HomeAction;
import com.garledor.model.ActivityDetailModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.activity.LoginActivity;
import com.garledor.wuqingculture.activity.WebViewActivity;
import com.garledor.wuqingculture.utils.StringUtil;
import com.garledor.wuqingculture.utils.T;

import org.greenrobot.eventbus.EventBus;

/**
 * 活动详情
 */

public class ActivityDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the activity id; when it is absent onCreate stores -1, which loadDetail
     * rejects.
     */
    public static final String KEY_ID = "id";

    @Bind(R.id.iv_bg_top)
    ImageView ivBgTop;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_addr)
    TextView tvAddr;
    @Bind(R.id.scrol_detail)
    ScrollView scrolDetail;
    @Bind(R.id.iv_bg_title)
    ImageView ivBgTitle;
    @Bind(R.id.webview_detail)
    WebView webView;
    @Bind(R.id.btn_bottom)
    Button btnBottom;
    /**
     * Which background the title bar currently shows, so dealScrolY starts a fade only when the
     * offset crosses the threshold; starting true means a first stop at or below the threshold
     * does nothing.
     */
    private boolean isTitleTransParent = true;
    /**
     * Cover height in pixels, read after layout by the Runnable posted in initScrollView; until
     * then it is 0 and the threshold is -40.
     */
    private int bannerHeight;
    private int id;
    /**
     * Null until getActivityDetail succeeds; showData returns early while it is null.
     */
    private ActivityDetailModel detailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Must run before the init helpers below, which dereference the bound view fields.
        ButterKnife.bind(this);
        id = getIntent().getIntExtra(KEY_ID, -1);
        initScrollView();
        initWebView();
        loadDetail();
    }

    private void initWebView() {
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        // Every navigation the detail HTML starts is diverted: the URL goes to WebViewActivity
        // under the extra "url", and returning true keeps this WebView on the loaded content.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(ActivityDetailActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            }
        });
    }

    private void showData() {
        // Nothing is drawn until a successful response has set detailModel, nor after Back has
        // closed the screen (Glide refuses a destroyed activity).
        if (detailModel == null || isFinishing()) {
            return;
        }
        showAvtivityStatus(detailModel);
        tvTitle.setText(detailModel.getName());
        String startDate = StringUtil.getNYRSFDate(detailModel.getStartTime());
        String endDate = StringUtil.getNYRSFDate(detailModel.getEndTime());
        // Shows the range as "start~end", each side formatted by StringUtil.getNYRSFDate.
        tvTime.setText(startDate + "~" + endDate);
        tvAddr.setText(detailModel.getAddress());
        Glide.with(this).load(detailModel.getCoverImgUrl()).placeholder(R.drawable.img_loading).into(ivBgTop);
        if (detailModel.getDetail() != null) {
            // Gives each lowercase <img tag an inline style so images shrink to the WebView width
            // and keep their aspect ratio, e.g. <img src=a> becomes <img
            // style='max-width:100%;height:auto;' src=a>.
            String data = detailModel.getDetail().replace("<img", "<img style='max-width:100%;height:auto;'");
            // With a null base URL the markup is loaded as data, so only absolute image and link
            // addresses resolve.
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        }
    }

    /**
     * Fetches the model for id, passed as a string; success stores it before calling showData, and
     * failure hands the ErrorCode to T.s and leaves the screen unfilled.
     */
    private void loadDetail() {
        // The -1 default from a missing extra stops here without any request.
        if (id < 0) {
            T.s("获取数据异常，请稍后重试");
            return;
        }
        HomeAction.getInstance().getActivityDetail(String.valueOf(id), new CallBackListener<ActivityDetailModel>() {
            @Override
            public void onSuccess(ActivityDetailModel data) {
                detailModel = data;
                showData();
            }

            @Override
            public void onFailure(ErrorCode error) {
                T.s(error);
            }
        });
    }

    /**
     * Maps the server status to the bottom button: 2 shows '立即报名' enabled, 0 shows it disabled, 3
     * and 5 show '已结束' disabled, and 6 or any other value hides the button.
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
        // On success opens JoinActivity with the id and posts detailModel as a sticky EventBus
        // event, so a subscriber that registers after the new screen starts still receives it; on
        // failure the error goes to T.s.
        HomeAction.getInstance().preJoinActivity(id, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                Intent intent = new Intent(ActivityDetailActivity.this, JoinActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                EventBus.getDefault().postSticky(detailModel);
            }

            @Override
            public void onFailure(ErrorCode error) {
                T.s(error);
            }
        });
    }

    public void initScrollView() {
        // Posting defers the read until after layout, when the cover has its measured height.
        ivBgTop.post(new Runnable() {
            @Override
            public void run() {
                bannerHeight = ivBgTop.getMeasuredHeight();

            }
        });
        scrolDetail.smoothScrollTo(0, 20);

        // Detects when scrolling, a fling included, has stopped: after the finger lifts, the
        // handler samples scrollY every 50 ms until two samples match, then runs dealScrolY.
        scrolDetail.setOnTouchListener(new View.OnTouchListener() {
            private int lastY = 0;
            // Message code the handler filters on; messages with any other what are ignored.
            private int touchEventId = -9983761;
            // Created on the main thread during onCreate, so handleMessage runs there and may
            // touch views.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View scroller = (View) msg.obj;
                    if (msg.what == touchEventId) {
                        // Example: starting from lastY 0, samples 300, 420, 420 after a lift; the
                        // first two differ, so each reschedules and records its value, and the
                        // third matches and ends the chain. lastY survives between gestures, so a
                        // lift with no scroll stops on the first sample.
                        if (lastY == scroller.getScrollY()) {
                            handleStop(scroller);
                        } else {
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 50);
                            lastY = scroller.getScrollY();
                        }
                    }
                }
            };

            /**
             * 不同的滚动的view在这里判断
             * @param v 实际滚动的view
             */
            private void handleStop(Object v) {
                // The scrolled view passed in is not used; the decision rests only on
                // scrolDetail's offset.
                Log.i("HomeFragment", "handleStop");
                dealScrolY();
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Each lift starts its own polling chain; returning false leaves the touch for
                    // the ScrollView to handle.
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 50);
                }
                return false;
            }
        });
    }


    /**
     * Compares the offset with bannerHeight - 40: with a 600-pixel cover, scrollY 561 fades the
     * bar to the primary colour and 560 or less fades it out, while the flag prevents a repeat
     * fade on the same side.
     */
    private void dealScrolY() {
        Log.d("ActivityDetail", "dealScrolY: Y =  " + scrolDetail.getScrollY());
        if (scrolDetail.getScrollY() > bannerHeight - 40) {
            Log.i("ActivityDetail", "> " + (bannerHeight - 40));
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

    /**
     * 透明
     */
    private void setTitleTransParent() {
        // Fades the title background from opaque to clear over 500 ms, then sets its colour to 0
        // so it stays transparent after the animation ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //动画结束设置
                ivBgTitle.setBackgroundColor(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ivBgTitle.startAnimation(alphaAnimation);
    }

    /**
     * 主题色
     */
    private void setTitleColor() {
        // Sets the primary colour when the 500 ms fade-in starts so the rising alpha reveals it,
        // and sets it again as a resource at the end so it stays after the animation.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivBgTitle.setBackgroundColor(ContextCompat.getColor(ActivityDetailActivity.this, R.color.colorPrimary));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //动画结束设置
                ivBgTitle.setBackgroundResource(R.color.colorPrimary);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ivBgTitle.startAnimation(alphaAnimation);
    }

    /**
     * Back finishes the screen. The bottom button sends a user for whom checkLogin(true) holds
     * straight to JoinActivity with the id under "id", without going through checkJoin, and anyone
     * else to LoginActivity.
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
