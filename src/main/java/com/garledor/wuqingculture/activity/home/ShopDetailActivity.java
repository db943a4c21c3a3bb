/*
 * Shows one shop's page: a banner, name, type, address, main business, an HTML description and two
 * horizontal item lists, plus a title bar that fades in as the user scrolls. A shop id from the
 * intent, or a sticky ShopModel from EventBus, starts three HomeAction requests whose callbacks
 * fill shared lists, adapters and views. The shop-detail reply replaces shopModel, which then
 * supplies the name and coordinates used for navigation. After each touch release the scroll
 * position is sampled until it settles and is compared with the measured banner height to choose
 * the title background. Tapping the address lists the installed map apps in a dialog and sends the
 * chosen one a route intent.
 */
package com.garledor.wuqingculture.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.core.impl.HomeAction;
import com.garledor.model.BannerModel;
import com.garledor.model.ShopModel;
import com.garledor.model.goods.GoodsListModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.activity.WebViewActivity;
import com.garledor.wuqingculture.activity.goods.GoodsDetailActivity;
import com.garledor.wuqingculture.adapter.MapSelectAdapter;
import com.garledor.wuqingculture.adapter.RvOnItemClickListener;
import com.garledor.wuqingculture.adapter.ShopCouponAdapter;
import com.garledor.wuqingculture.adapter.ShopGoodsLShowAdapter;
import com.garledor.wuqingculture.utils.T;
import com.garledor.wuqingculture.view.BannerView;
import com.garledor.wuqingculture.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopDetailActivity extends BaseActivity {
    /**
     * The intent extra read in onCreate. Callers put an int shop id under this key.
     */
    public final static String KEY_ID = "id";
    @Bind(R.id.iv_cover_top)
    ImageView ivCoverTop;
    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.tv_business_type)
    TextView tvBusinessType;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_main_business)
    TextView tvMainBusiness;
    @Bind(R.id.rv_coupon)
    RecyclerView rvCoupon;
    @Bind(R.id.rv_goods)
    RecyclerView rvGoods;
    @Bind(R.id.tv_detail)
    TextView tvDetail;
    @Bind(R.id.webview_detail)
    WebView webviewDetail;
    @Bind(R.id.scrol_detail)
    ScrollView scrolDetail;
    /**
     * Both lists are handed to their adapters in initView, so the load callbacks add to these same
     * instances and then notify. Assigning a new list would detach it from its adapter.
     */
    private List<GoodsListModel> goodsShowListModels;
    private List<GoodsListModel> couponListModels;
    private ShopCouponAdapter couponAdapter;
    private ShopGoodsLShowAdapter goodsShowAdapter;
    /**
     * Starts as a bare model holding only the id. It is replaced by the sticky event or by the
     * shopDetail reply, and is read by setShopInfo, showMapDialog and openMapPackage.
     */
    private ShopModel shopModel;
    @Bind(R.id.iv_bg_title)
    ImageView ivBgTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.fl_title)
    FrameLayout flTitle;
    @Bind(R.id.ll_shop_coupon)
    LinearLayout llShopCoupon;
    @Bind(R.id.ll_shop_goods)
    LinearLayout llShopGoods;
    @Bind(R.id.banner_top)
    BannerView bannerView;

    /**
     * scrollY keeps the last settled offset. isTitleTransParent records which title state is
     * showing, so each fade runs once per crossing. bannerHeight stays 0 until the banner has been
     * measured.
     */
    private int scrollY = 0;
    private boolean isTitleTransParent = true;
    private int bannerHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // -100 is the default when no extra is present. Any negative id skips loading, leaving the
        // page to be filled by a sticky ShopModel event instead.
        int id = getIntent().getIntExtra(KEY_ID, -100);
        // initView must run before the loads, because their callbacks add to the lists and
        // adapters it creates.
        initView();
        if (id >= 0) {
            shopModel = new ShopModel();
            shopModel.setId(id);
            loadShopCoupon();
            loadGoods();
            loadShopInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering further ShopModel events to a finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        goodsShowListModels = new ArrayList<>();
        couponListModels = new ArrayList<>();
        goodsShowAdapter = new ShopGoodsLShowAdapter(this, goodsShowListModels);
        couponAdapter = new ShopCouponAdapter(this, couponListModels);

        // 跳转到商品详情页
        goodsShowAdapter.setmOnItemClickListener(new RvOnItemClickListener() {
            // The position indexes the same list the adapter displays, so the goodsId sent is the
            // id of the tapped row.
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(ShopDetailActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsId", goodsShowListModels.get(position).getId());
                startActivity(intent);
            }
        });
        couponAdapter.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Coupon rows open the same goods detail screen, keyed by the coupon item's id.
                Intent intent = new Intent(ShopDetailActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsId", couponListModels.get(position).getId());
                startActivity(intent);
            }
        });
        rvGoods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The transparent 10dp divider is added to the coupon list only. The goods list has none.
        rvCoupon.addItemDecoration(new DividerItemDecoration(
                getResources(), R.color.colorTransparent, R.dimen.dimen10dp, 0));
        rvGoods.setAdapter(goodsShowAdapter);
        rvCoupon.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvCoupon.setAdapter(couponAdapter);
        // The height is read in a posted runnable because the banner has no measured size until
        // layout runs. Until then bannerHeight is 0, and the title threshold in dealScrolY is -40.
        bannerView.post(new Runnable() {
            @Override
            public void run() {
                bannerHeight = bannerView.getMeasuredHeight();

            }
        });
        initWebView();
        initScrollView();
        // The goods section stays hidden until loadGoods receives at least one item.
        llShopGoods.setVisibility(View.GONE);
    }

    /**
     * Sticky, so a ShopModel posted before this activity started is still delivered. It replaces
     * the current model, then coupons and goods reload and shopDetail's result replaces the model again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onShopModel(ShopModel shopModel) {
        this.shopModel = shopModel;
        loadShopCoupon();
        loadGoods();
        loadShopInfo();
    }

    public void initScrollView() {
        // Starts the page 20 pixels down.
        scrolDetail.smoothScrollTo(0, 20);
        scrolDetail.setOnTouchListener(new View.OnTouchListener() {
            private int lastY = 0;
            // Only tags this listener's messages, so handleMessage can tell them apart.
            private int touchEventId = -9983761;
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View scrollView = (View) msg.obj;
                    // Polls every 50ms after release until two samples agree, so a fling is
                    // followed to rest. Example: after a release, lastY is 0 and the first sample
                    // is 350, so the message is reposted. The next sample of 380 reposts again. A
                    // second 380 equals lastY, and handleStop runs.
                    if (msg.what == touchEventId) {
                        if (lastY == scrollView.getScrollY()) {
                            handleStop(scrollView);
                        } else {
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollView), 50);
                            lastY = scrollView.getScrollY();
                        }
                    }
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only lifting the finger starts polling. Moves are ignored.
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 50);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                }
                // Returning false leaves the event to the ScrollView, so it still scrolls and
                // flings.
                return false;
            }

            private void handleStop(Object scrollView) {
                Log.d("HomeFragment", "handleStop");
                ScrollView sv = (ScrollView) scrollView;
                // Stores the settled offset in the activity field. dealScrolY reads the live
                // offset from scrolDetail, which is the same value at this point.
                scrollY = sv.getScrollY();
                dealScrolY();
            }
        });
    }

    private void dealScrolY() {
        Log.d("GoodDetail", "dealScrolY: Y =  " + scrolDetail.getScrollY());
        // The title turns opaque once the page has scrolled to within 40px of the banner's bottom
        // edge. Example: bannerHeight 600 gives a threshold of 560. Settling at 700 fades the
        // colour in, and settling at 100 fades it out. The flag makes a second settle on the same
        // side do nothing.
        if (scrolDetail.getScrollY() > bannerHeight - 40) {
            Log.d("HomeFragment", "> " + (bannerHeight - 40));
            if (isTitleTransParent) {
                setTitleColor();
                isTitleTransParent = false;
            }
        } else {
            Log.d("HomeFragment", "< " + (bannerHeight - 40));
            if (!isTitleTransParent) {
                setTitleTransParent();
                isTitleTransParent = true;
            }
        }
    }

    private void setTitleTransParent() {
        // Fades the title background view from opaque to invisible over 500ms. Its background is
        // cleared only at the end, so when the view's alpha returns to normal nothing is shown.
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivBgTitle.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivBgTitle.startAnimation(animation);
    }

    private void setTitleColor() {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The colour is set at the start so the 0 to 1 fade reveals it rather than an
                // empty view. The end handler sets the same colour again as a resource.
                ivBgTitle.setBackgroundColor(ContextCompat.getColor(ShopDetailActivity.this, R.color.colorPrimary));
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
     * 初始化webview
     */
    private void initWebView() {
        // Single-column layout narrows the content to the screen width. JavaScript is enabled for
        // the shop's HTML, and the cache is cleared each time this activity sets up the view.
        webviewDetail.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webviewDetail.getSettings().setJavaScriptEnabled(true);
        webviewDetail.clearCache(true);
        webviewDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 截取要打开的URL，交给 WebViewActivity 显示
                Intent intent = new Intent(ShopDetailActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                // Returning true cancels navigation in this embedded view, so every tapped link
                // opens in WebViewActivity and the description stays in place.
                return true;
            }
        });

    }

    private void setShopInfo() {
        tvShopName.setText(shopModel.getShopName());
        tvBusinessType.setText(shopModel.getShopTypeName());
        // Location and address are joined with no separator.
        tvLocation.setText(shopModel.getLocation() + shopModel.getAddress());
        tvMainBusiness.setText(shopModel.getMain());
        String html = shopModel.getShopDetail();
        // Adds an inline style to every img tag so images shrink to the view width and keep their
        // ratio. For example, <img src=a> becomes <img style='max-width:100%;height:auto;' src=a>.
        html = html.replace("<img", "<img style='max-width:100%;height:auto;'");
        // With a null base URL, relative links in the description have nothing to resolve against.
        webviewDetail.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        setBannerData(shopModel);
    }

    private void setBannerData(ShopModel shopModel) {
        List<BannerModel> list = new ArrayList<>();
        // The banner gets two identical entries built from the shop's single image and name.
        for (int i = 0; i < 2; i++) {
            BannerModel bannerModel = new BannerModel();
            bannerModel.setImg(shopModel.getShopImgUrl());
            bannerModel.setName(shopModel.getShopName());
            list.add(bannerModel);
        }
        bannerView.setData(list);
        bannerView.startPlay(4000);
    }

    private void loadShopInfo() {
        // 商家详情
        HomeAction.getInstance().shopDetail(shopModel.getId(), new CallBackListener<ShopModel>() {
            @Override
            public void onSuccess(ShopModel data) {
                // The server's model replaces the local one, which until now held only the id.
                // setShopInfo and the map actions read from this model afterwards.
                ShopDetailActivity.this.shopModel = data;
                setShopInfo();
            }

            // Failure is ignored, and the header keeps whatever the layout shows.
            @Override
            public void onFailure(ErrorCode code) {

            }
        });
    }

    private void loadShopCoupon() {
        // This call and loadGoods differ only in the fourth argument, 2 here and 0 there. Both
        // pass 100 and 1 and fetch by the current shop id.
        HomeAction.getInstance().shopGoods(shopModel.getId(), 100, 1, 2, new CallBackListener<List<GoodsListModel>>() {
            @Override
            public void onSuccess(List<GoodsListModel> list) {
                // Results are appended without clearing, and then the adapter is told to redraw. A
                // null or empty result hides the whole coupon section, as a failure does.
                if (list != null && list.size() > 0) {
                    couponListModels.addAll(list);
                    couponAdapter.notifyDataSetChanged();
                } else {
                    llShopCoupon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                Log.d(TAG, "onFailure:   " + code);
                llShopCoupon.setVisibility(View.GONE);
            }
        });
    }

    private void loadGoods() {
        HomeAction.getInstance().shopGoods(shopModel.getId(), 100, 1, 0, new CallBackListener<List<GoodsListModel>>() {
            @Override
            public void onSuccess(List<GoodsListModel> list) {
                if (list != null && list.size() > 0) {
                    // Visibility is set on each result because initView hides this section. An
                    // empty reply or a failure keeps it hidden.
                    llShopGoods.setVisibility(View.VISIBLE);
                    goodsShowListModels.addAll(list);
                    goodsShowAdapter.notifyDataSetChanged();
                } else {
                    llShopGoods.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                Log.d(TAG, "onFailure:   " + code);
                llShopGoods.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 手机上的地图软件
     */
    private List<String> avilibleMap;
    /**
     * Built by the first showMapDialog call that passes its checks, then reused by every later
     * call.
     */
    private Dialog dialogMaps;

    /**
     * 获取手机内安装的地图软件
     *
     * @param context
     * @return 已安装的地图软件名称
     */
    public List<String> getAvilibleMap(Context context) {
        // Scans every installed package on each call and maps three recognised package names to
        // display labels. openMapPackage switches on these labels, so both must change together.
        // The result is empty when none is installed or when the package list is null.
        final PackageManager packageManager = context.getPackageManager();
        // 获取手机内所有应用
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();

        // 已安装的地图软件名称
        List<String> mapNames = new ArrayList<String>();
        // 逐一取出包名，压入 packageNames 中

        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
                switch (packName) {
                    case "com.baidu.BaiduMap":
                        mapNames.add("百度地图");
                        break;
                    case "com.autonavi.minimap":
                        mapNames.add("高德地图");
                        break;
                    case "com.google.android.apps.maps":
                        mapNames.add("谷歌地图");
                        break;
                    default:
                        break;
                }
            }
        }
        return mapNames;
    }

    private void showMapDialog() {
        Log.d(TAG, "showTypeDialo");
        // The installed list is cached on first use, so maps installed while this activity is open
        // are not seen.
        if (avilibleMap == null) {
            // 获取可用地图列表
            avilibleMap = getAvilibleMap(this);
            Log.d(TAG, "showMapDialog: " + avilibleMap.size());
        }
        if (avilibleMap.size() == 0) {
            // 没有可用的，提示安装地图
            Log.d(TAG, "showTypeDialog: 可用地图为空");
            T.s("未安装地图软件，安装地图软件可查看导航");
            return;
        }
        // !(x > 0) rejects zero, negative and NaN coordinates alike, so navigation needs a
        // positive latitude and a positive longitude.
        if (shopModel == null || !(shopModel.getLatitude() > 0) || !(shopModel.getLongitude() > 0)) {
            T.s("此商家暂无导航信息！");
            return;
        }
        // location is captured by the item click listener only when the dialog is first built.
        // Later calls reuse that listener and the coordinates it captured.
        final double[] location = {shopModel.getLatitude(), shopModel.getLongitude()};
        if (dialogMaps == null) {
            View view = getLayoutInflater().inflate(R.layout.layout_dialog_map_choose, null);
            TextView tvClose = (TextView) view.findViewById(R.id.tv_close);
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMapDialog();
                }
            });
            RecyclerView rvMap = (RecyclerView) view.findViewById(R.id.rv_list);
            rvMap.setLayoutManager(new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false));
            DividerItemDecoration cutLineItemDecoration = new DividerItemDecoration(getResources(),
                    R.color.colorGrayCutLine, R.dimen.cut_line_height, 1);
            rvMap.addItemDecoration(cutLineItemDecoration);
            final MapSelectAdapter adapter = new MapSelectAdapter(this, avilibleMap);
            rvMap.setAdapter(adapter);
            adapter.setmOnItemClickListener(new RvOnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    openMapPackage(avilibleMap.get(position), location);
                    closeMapDialog();
                }
            });
            dialogMaps = new Dialog(this, R.style.DialogType);
            dialogMaps.setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            WindowManager.LayoutParams lp = dialogMaps.getWindow().getAttributes();
            // The dialog is 60% of the screen width, for example 648px on a 1080px-wide display.
            // Its height wraps the list.
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.6);
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialogMaps.onWindowAttributesChanged(lp);
        }
        // Skips showing the dialog again when it is already visible, for example after the address
        // is tapped twice.
        if (!dialogMaps.isShowing()) {
            dialogMaps.show();
        }
    }

    private void closeMapDialog() {
        Log.d(TAG, "closeMapDialog: ");
        // Does nothing when the dialog was never built or is already hidden.
        if (dialogMaps != null && dialogMaps.isShowing()) {
            dialogMaps.dismiss();
        }
    }

    private void openMapPackage(String map, double[] location) {
        // Each branch builds the chosen app's own URI, with location[0] as latitude, location[1]
        // as longitude and the shop name as the destination label. An unrecognised label does
        // nothing.
        switch (map) {
            case "百度地图":
                Intent intent = new Intent();
                Uri uriBaidu = Uri.parse("baidumap://map/direction?destination= latlng:"
                        + location[0] + "," + location[1] + "|name:" + shopModel.getShopName()
                        + "&mode=transit&sy=3&index=0&target=1");
                Log.d(TAG, "openMapPackage: uriBaidu = " + uriBaidu);
                intent.setData(uriBaidu);
                startActivity(intent);
                break;
            case "高德地图":
                // Only this branch catches an exception from startActivity, such as when no app
                // handles the URI. The exception is printed, and the dialog still closes.
                try {
                    intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    Uri uriAmap = Uri.parse("amapuri://route/plan/?did=BGVIS2&dlat="
                            + location[0] + "&dlon=" + location[1] + "&dname= "
                            + shopModel.getShopName() + "&dev=1");
                    Log.d(TAG, "openMapPackage: uriAmap = " + uriAmap);

                    intent.setData(uriAmap);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "谷歌地图":
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + location[0] + ","
                        + location[1] + ", + Sydney +Australia");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // setPackage limits the intent to that one app, so no chooser appears.
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.ll_location, R.id.iv_back})
    public void onClick(View view) {
        // Both ids are wired here through the binder. Any other view id falls through with no
        // action.
        switch (view.getId()) {
            case R.id.ll_location:
                showMapDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
