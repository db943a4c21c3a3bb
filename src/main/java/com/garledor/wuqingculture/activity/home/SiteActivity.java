/*
 * Shows a venue's details and comments for an id taken from scanned QR text, and lets a logged-in
 * user sign in there and then comment. onCreate reads the scan result, asks for coarse location,
 * and starts both the detail request and the comment request. The detail answer fills the header
 * and the WebView and sets the bottom button's state. A location fix from onLocationChanged and
 * the venue coordinates in the QR JSON feed signIn, and isSigin decides whether the bottom button
 * signs in or opens the comment screen. Comment pages are appended into commentModelList, which
 * onRestart empties and reloads.
 */
package com.garledor.wuqingculture.activity.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.api.ObjResponse;
import com.garledor.api.SimpleResponse;
import com.garledor.api.utils.GsonUtil;
import com.garledor.api.utils.HttpParamsUtil;
import com.garledor.core.impl.HomeAction;
import com.garledor.model.SiteModel;
import com.garledor.model.goods.CommentModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.activity.LoginActivity;
import com.garledor.wuqingculture.activity.goods.CommentActivity;
import com.garledor.wuqingculture.adapter.CommentAdapter;
import com.garledor.wuqingculture.utils.MapUtils;
import com.garledor.wuqingculture.utils.StringUtil;
import com.garledor.wuqingculture.utils.T;
import com.garledor.wuqingculture.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Implements AMapLocationListener so the activity itself receives the fix requested in
 * initLocation.
 */
public class SiteActivity extends BaseActivity implements AMapLocationListener {

    @Bind(R.id.btn_bottom)
    Button btnBottom;

    @Bind(R.id.iv_bg_top)
    ImageView ivBgTop;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_time)
    TextView tvTime;

    @Bind(R.id.tv_addr)
    TextView tvAddr;

    @Bind(R.id.tv_principal_person)
    TextView tvPrincipalPerson;

    @Bind(R.id.tv_contact)
    TextView tvContact;

    @Bind(R.id.webview_detail)
    WebView webviewDetail;

    @Bind(R.id.scrol_detail)
    ScrollView scrolDetail;

    @Bind(R.id.iv_bg_title)
    ImageView ivBgTitle;

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.tv_comment_count)
    TextView tvCommentCount;

    @Bind(R.id.tv_comment_blank)
    TextView tvCommentBlank;

    @Bind(R.id.rv_comment)
    RecyclerView rvComment;

    @Bind(R.id.ll_comment)
    LinearLayout llComment;

    /**
     * Overwritten with the venue's distance value when the detail data arrives.
     */
    private float gotMaxEffectiveDistance = MAX_EFFECTIVE_DISTANCE;
    public static final float MAX_EFFECTIVE_DISTANCE = 30000;
    private SiteModel siteModel;

    private ArrayList<SimpleResponse> list;

    /**
     * Raw scanned text. It is parsed once for the id in onCreate and again as JSON in signIn for
     * the venue coordinates.
     */
    private String qrData;

    //签到状态
    public boolean isSigin = false;

    /**
     * Sent as the page size with every comment request. A page of exactly this size is treated as
     * a sign that more may follow.
     */
    private static final int pageSizeComment = 100;

    //保存详情数据的ID
    private int id;

    /**
     * The last successful fix. It stays null until onLocationChanged gets error code 0, and signIn
     * refuses to proceed while it is null.
     */
    private AMapLocation currentLocation;

    private CommentAdapter commentAdapter;
    private List<CommentModel> commentModelList;
    /**
     * Cleared when each comment request starts, and raised only 200 ms after a full page arrives.
     */
    private boolean canCommentLoadMore = false;
    /**
     * 1-based page number that advances only when a request returns at least one comment.
     */
    private int pageComment = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site);
        // Binding must come before initView and the loaders, because they all touch the bound
        // views.
        ButterKnife.bind(this);
        // The launching intent must carry a scanResult bundle. A missing result_string becomes the
        // empty string.
        Bundle bundle = getIntent().getBundleExtra("scanResult");
        qrData = bundle.getString("result_string", "");
        // The resulting id is checked in loadSiteDetail, where a negative value closes the screen.
        id = StringUtil.getJsonId(qrData);
        Log.d(TAG, "onCreate:  qrData = " + qrData + "\n id = " + id);
        // initView must run before loadComment, because it creates the list and adapter that the
        // comment callback fills.
        checkPermission();
        initView();
        initWebView();
        loadSiteDetail();
        loadComment();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //Activity 从后台唤醒时
        if (commentModelList != null) {
            commentModelList.clear();
            pageComment = 1;
            loadComment();
        }
    }

    private void initView() {
        commentModelList = new ArrayList<>();
        commentAdapter = new CommentAdapter(this, commentModelList);
        rvComment.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        // The divider uses the gray cut-line color and the cut_line_height dimension.
        rvComment.addItemDecoration(new DividerItemDecoration(getResources(), R.color.colorGrayCutLine,
                R.dimen.cut_line_height, 1));
        rvComment.setAdapter(commentAdapter);
    }

    private void setSiteData(SiteModel siteModel) {
        // A detail answer that comes after Back has closed the screen is dropped: Glide refuses a
        // destroyed activity.
        if (isFinishing()) {
            return;
        }
        gotMaxEffectiveDistance = siteModel.getDistance();
        tvTitle.setText(siteModel.getName());
        tvAddr.setText(siteModel.getAddress());
        tvTime.setText(siteModel.getOpenTime());
        tvPrincipalPerson.setText(siteModel.getContacts());
        tvContact.setText(siteModel.getContactsPhone());
        // Glide shows img_loading until the venue picture is fetched, then puts the picture in the
        // header image.
        Glide.with(this)
                .load(siteModel.getPictureUrl())
                .placeholder(R.drawable.img_loading)
                .into(ivBgTop);

        if (this.siteModel.getDetail() != null) {
            String content = this.siteModel.getDetail();
            // Every "<img" gets an inline style so images shrink to the screen width and keep
            // their aspect ratio. For example, "<img src=a>" becomes "<img
            // style='max-width:100%;height:auto;' src=a>".
            String detailContent = content.replace("<img", "<img style='max-width:100%;height:auto;'");
            // With a null base URL, relative links in the HTML have no origin to resolve against.
            webviewDetail.loadDataWithBaseURL(null, detailContent, "text/html", "utf-8", null);
        }
    }

    private void initWebView() {
        WebSettings webSettings = webviewDetail.getSettings();

        // NARROW_COLUMNS asks the WebView to fit text columns to the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        //支持js
        webviewDetail.getSettings().setJavaScriptEnabled(true);
        // Passing true also deletes cached files on disk, so images are fetched again on each
        // visit.
        webviewDetail.clearCache(true);

        webviewDetail.setWebViewClient(new WebViewClient() {


            // Returning true after loading the URL keeps link taps inside this WebView instead of
            // handing them to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Runs on every finished page, including pages reached through links, whose images
                // lack the inline style added in setSiteData.
                imgReset();
            }
        });
    }

    // 这个函数会修改img 标签，使宽度自适应手机屏幕的大小
    private void imgReset() {
        // Depends on JavaScript being enabled in initWebView. It sets the width to 100% outright,
        // so small images are widened too, unlike the max-width rule injected into the detail
        // HTML.
        webviewDetail.loadUrl(
                "javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img'); "
                        + "for(var i=0;i<objs.length;i++) " + " {" +
                        "var img = objs[i]; " +
                        "      img.style.width = '100%'; " +
                        "      img.style.height = 'auto'; " +
                        "  }" +
                        "})()");
    }

    public AMapLocationListener mLocationListener = null;//定位监听

    public AMapLocationClient mLocationClient = null;//新建定位客户端

    public AMapLocationClientOption mLocationOption = null;//新建定位客户端参数

    //初始化位置定位
    private void initLocation() {

        // With the application context, the location client does not hold a reference to this
        // activity.
        mLocationClient = new AMapLocationClient(this.getApplicationContext());//初始化mLocationClient
        mLocationClient.setLocationListener(this);//设置定位回调监听

        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式;
        // One-shot mode reports a single result to onLocationChanged. A failed fix therefore
        // leaves currentLocation null for the rest of this screen's life.
        mLocationOption.setOnceLocation(true);//设置只定位一次
        mLocationClient.setLocationOption(mLocationOption);//设置定位参数

        //启动定位
        mLocationClient.startLocation();
    }


    /**
     * There are three paths. If permission is already granted, location starts at once. If the
     * system asks for a rationale, an indefinite Snackbar explains that sign-in needs location and
     * sends the request only when its action is tapped. Otherwise the request goes out directly.
     */
    private void checkPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "定位权限未被授予，需要申请！");
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                Log.i(TAG, "申请权限说明！");
                Snackbar.make(getWindow().getDecorView(),
                        "未通过定位权限，无法使用签到功能！", Snackbar.LENGTH_INDEFINITE)
                        .setAction("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityCompat.requestPermissions(SiteActivity.this,
                                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                        WRITE_COARSE_LOCATION_REQUEST_CODE);

                            }
                        }).show();
            } else {
                Log.i(TAG, "第一次申请！");
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        WRITE_COARSE_LOCATION_REQUEST_CODE);
            }
        } else {
            initLocation();
        }
    }


    private void loadSiteDetail() {
        // A negative id is treated as bad scan data: the screen shows a toast and closes before
        // any request is made.
        if (id < 0) {
            T.s("获取数据异常，请稍后重试");
            finish();
            return;
        }
        HomeAction.getInstance().getVenueDetail(id, new CallBackListener<ObjResponse<SiteModel>>() {
            @Override
            public void onSuccess(ObjResponse<SiteModel> response) {
                siteModel = response.getData();
                setSiteData(siteModel);
                // Status 25002 enables the sign-in button. Any other status marks the user as
                // already signed today, but only when checkLogin(false) passes. Otherwise the
                // button keeps its layout text and isSigin stays false, so a tap leads to login.
                if (response.getStatus() == 25002) {
                    btnBottom.setText("签到");
                    btnBottom.setEnabled(true);
                } else if (checkLogin(false)) {
                    btnBottom.setText("今日已签到");
                    btnBottom.setEnabled(false);
                    isSigin = true;
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                // On failure only a toast is shown. The header stays empty and siteModel stays
                // null, so tv_contact taps do nothing.
                T.s(code);
            }
        });
    }

    private void loadComment() {
        // Lowered before the request, so the flag is false while a request is outstanding.
        canCommentLoadMore = false;
        HomeAction.getInstance().getVenueComment(id, pageSizeComment, pageComment, new CallBackListener<List<CommentModel>>() {
            @Override
            public void onSuccess(List<CommentModel> list) {
                if (list != null && list.size() > 0) {
                    // With pageSizeComment 100, a reply of 100 comments moves pageComment from 1
                    // to 2 and sets canCommentLoadMore 200 ms later. A reply of 37 leaves the flag
                    // false, which marks the last page.
                    pageComment++;
                    commentModelList.addAll(list);
                    commentAdapter.notifyDataSetChanged();
                    if (list.size() == pageSizeComment) {
                        rvComment.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canCommentLoadMore = true;
                            }
                        }, 200);
                    }
                    // Shows the size of the page just received, not the total held in
                    // commentModelList.
                    tvCommentCount.setText("(" + list.size() + ")");
                    tvCommentBlank.setVisibility(View.GONE);
                } else {
                    // An empty reply shows the blank text only for the first page; later pages
                    // keep the comments already listed.
                    if (pageComment == 1) {
                        tvCommentBlank.setText("暂无评论");
                        tvCommentBlank.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                // A failure follows the same rule: the blank text appears only when nothing has
                // been loaded yet.
                if (pageComment == 1) {
                    tvCommentBlank.setText("暂无评论");
                    tvCommentBlank.setVisibility(View.VISIBLE);
                }

                Log.d("GoodsDetail", "getGoodsComments onFailure: " + code.msg);
            }
        });
    }


    private void signIn() {
        // Until onLocationChanged delivers a successful fix, a tap only shows a wait message.
        if (currentLocation == null) {
            T.s("正在获取您的位置信息，请稍后重试");
            return;
        }

        JSONObject jsonObject = null;
        try {
            // The scanned text must be a JSON object. optDouble yields NaN for a missing longitude
            // or latitude.
            jsonObject = new JSONObject(qrData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            T.s("数据异常！请重试");
            return;
        }
        double longitudeVenue = jsonObject.optDouble("longitude");
        double latitudeVenue = jsonObject.optDouble("latitude");
        // The straight-line distance is only logged. The request carries the venue id and the
        // user's own latitude and longitude.
        float distance = MapUtils.calculateLineDistance(currentLocation.getLongitude(), currentLocation.getLatitude(),
                longitudeVenue, latitudeVenue);
        Log.d(TAG, "signIn: distance = " + distance);
        // Disabled while the request runs, to block repeat taps. It is enabled again on code 1
        // (now as the comment button) or on a network error; other answers leave it disabled.
        btnBottom.setEnabled(false);
        x.http().post(HttpParamsUtil.signIn1(id, currentLocation.getLatitude(), currentLocation.getLongitude()), new Callback.CommonCallback<String>() {

            SimpleResponse simpleResponse;

            @Override
            public void onSuccess(String result) {
                simpleResponse = GsonUtil.getObject(result, SimpleResponse.class);
                if (simpleResponse != null) {
                    // Code 1 marks success. Setting isSigin makes the next tap on the same button
                    // open CommentActivity instead of signing in again.
                    if (simpleResponse.getCode() == 1) {
                        T.s("签到成功");
                        isSigin = true;
                        btnBottom.setEnabled(true);
                        btnBottom.setText("评论");
                    } else {
                        T.s(simpleResponse.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                T.s(ErrorCode.CONNECTERROR);
                btnBottom.setEnabled(true);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Shared by both permission requests in checkPermission and matched in
     * onRequestPermissionsResult.
     */
    public static final int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;

    @OnClick({R.id.btn_bottom, R.id.iv_back, R.id.tv_contact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bottom:
                // Login is checked on every tap, so a user who logs in on LoginActivity and comes
                // back can proceed.
                if (checkLogin(true)) {
                    if (!isSigin) {
                        signIn();
                    } else {
                        // Posted as a sticky event, so a subscriber that registers after the post
                        // still receives the venue.
                        EventBus.getDefault().postSticky(siteModel);
                        Intent intent = new Intent(this, CommentActivity.class);
                        intent.putExtra("type", CommentActivity.TYPE_SITE);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }

                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_contact:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed. An absent or empty phone number makes the tap do nothing.
                if (siteModel != null && siteModel.getContactsPhone() != null && !siteModel.getContactsPhone().equals("")) {
                    //用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + siteModel.getContactsPhone()));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Only error code 0 replaces currentLocation. A failure keeps any earlier fix, which
            // in one-shot mode means it stays null.
            if (amapLocation.getErrorCode() == 0) {
                T.s("定位成功");
                currentLocation = amapLocation;
                Log.d("MainActivity", "onLocationChanged: " + amapLocation.getAddress());
            } else {
                //定位失败:
                //location ErrCode:代表定位结果，只有当定位结果为0时才表示定位成功；
                //errInfo：定位错误详细信息，包括错误码和错误信息；
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_COARSE_LOCATION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // initLocation is posted to the decor view rather than called here, so it runs
                    // on a later main-thread pass after this callback returns.
                    getWindow().getDecorView().post(new Runnable() {
                        @Override
                        public void run() {
                            initLocation();
                        }
                    });

                } else {
                    // A denial only shows a message. currentLocation stays null, so sign-in taps
                    // keep getting the wait message.
                    Snackbar.make(getWindow().getDecorView(), "您未通过定位权限，无法使用签到功能", Snackbar.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
