/*
 * Shows the detail page for either a mall goods item or a movie ticket, chosen by the showType
 * intent extra, and starts the ordering flow. onCreate binds the views, sets up the comment list,
 * scroll listener and WebView, then requests data from MallAction. The success callbacks store the
 * model in a shared field and call showData or showMovieData, which fill the price texts, HTML
 * description, banner and specification grid. Tapping confirm (once logged in) reveals the
 * specification panel; picking an item records selectedSpecIndex and calls makeOrder, which posts
 * a sticky OrderEvent before starting the next screen. Scroll stops drive the title-bar fade and
 * the paging of comments.
 */
package com.garledor.wuqingculture.activity.goods;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.core.impl.MallAction;
import com.garledor.model.BannerModel;
import com.garledor.model.goods.CommentModel;
import com.garledor.model.goods.GoodsDetailModel;
import com.garledor.model.ticket.MovieModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.activity.LoginActivity;
import com.garledor.wuqingculture.activity.ticket.ChooseSeatH5;
import com.garledor.wuqingculture.adapter.CommentAdapter;
import com.garledor.wuqingculture.adapter.MovieSpecificationAdapter;
import com.garledor.wuqingculture.adapter.RvOnItemClickListener;
import com.garledor.wuqingculture.adapter.SpecificationAdapter;
import com.garledor.wuqingculture.event.OrderEvent;
import com.garledor.wuqingculture.utils.T;
import com.garledor.wuqingculture.view.BannerView;
import com.garledor.wuqingculture.view.DividerItemDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailActivity extends BaseActivity {

    /**
     * Pay types from goodsDetailModel; showData treats any value other than TYPE_BUY_WAY_POINT as
     * a cash price.
     */
    public static final int TYPE_BUY_WAY_CASH = 0;
    public static final int TYPE_BUY_WAY_POINT = 1;
    /**
     * Intent extra keys read in onCreate; a missing goodsId becomes -1 and a missing showType
     * means goods.
     */
    public static final String KEY_ID = "goodsId";
    public static final String KEY_TYPE = "showType";
    /**
     * Page size sent with each comment request; a reply of exactly this many items is taken as a
     * sign that another page may exist.
     */
    private static final int pageSizeComment = 100;
    /**
     * showType values; anything other than TYPE_SHOW_GOODS is loaded, shown and ordered as a
     * movie.
     */
    public static final int TYPE_SHOW_GOODS = 1;
    public static final int TYPE_SHOW_TICKET = 2;
    public static final String COUPON ="coupon";
    public static final String MAXUSEDPOINT ="max_used_point";
    /**
     * Set by makeOrder from the chosen movie specification and put on the event only when nonzero
     * and coupon is 2 or 4.
     */
    protected int max_used_point;
    /**
     * Taken from the first movie returned by loadMovieDetail and used in makeOrder to pick the
     * event flag; it stays 0 on the goods path.
     */
    protected int coupon;

    @Bind(R.id.tv_price_point_boootom)
    TextView tvPricePointBoootom;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.ll_bootom)
    LinearLayout llBootom;
    @Bind(R.id.banner_top)
    BannerView bannerTop;
    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;
    @Bind(R.id.tv_price_point)
    TextView tvPricePoint;
    @Bind(R.id.tv_discount)
    TextView tvDiscount;
    @Bind(R.id.tv_detail)
    TextView tvDetail;
    @Bind(R.id.rv_comment)
    RecyclerView rvComment;
    @Bind(R.id.scrol_detail)
    ScrollView scrolDetail;
    /**
     * The adapter holds commentModelList itself, so new pages are appended to the list and
     * announced with notifyDataSetChanged instead of replacing it.
     */
    protected CommentAdapter commentAdapter;
    protected List<CommentModel> commentModelList;
    protected GoodsDetailModel goodsDetailModel;

    @Bind(R.id.tv_orig_price_point)
    TextView tvOrigPricePoint;


    @Bind(R.id.iv_bg_title)
    ImageView ivBgTitle;

    /**
     * Measured in a post from initView, so it is 0 until the first layout pass; then the threshold
     * in dealScrolY is -40 and any scroll above 0 colors the title.
     */
    protected int bannerHeight;
    /**
     * Written by handleStop with the position where scrolling came to rest.
     */
    protected int scrollY = 0;
    public static final int PRELOAD_BOTTOM_OFFSET = 10;
    @Bind(R.id.tv_location)
    TextView tvLLocation;
    @Bind(R.id.tv_main_business)
    TextView tvMainBusiness;
    @Bind(R.id.webview_detail)
    WebView webView;
    @Bind(R.id.tv_comment_blank)
    TextView tvCommentBlank;
    @Bind(R.id.tv_comment_count)
    TextView tvCommentCount;
    @Bind(R.id.iv_bg_pop)
    ImageView ivBgPop;
    @Bind(R.id.rv_specification)
    RecyclerView rvSpecification;
    @Bind(R.id.ll_specification)
    LinearLayout llSpecification;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    /**
     * From the intent extra; a value of 200 sends movie orders straight to MakeOrderActivity
     * without the seat screen.
     */
    private int ScrambleSign;
    protected MovieModel movieModel;
    private PopupWindow popSpecification;
    /**
     * From the loaded movie; makeOrder sends MovieTypeId 4 to MakeOrderActivity and any other
     * value to ChooseSeatH5 (unless ScrambleSign is 200).
     */
    protected int MovieTypeId;

    /**
     * Handles the back arrow, ivBgPop and the confirm button; ivBgPop closes the specification
     * panel.
     */
    @OnClick({R.id.iv_back, R.id.iv_bg_pop, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_bg_pop:
                hideSpecPop();
                break;
            case R.id.btn_confirm:
                // checkLogin comes from BaseActivity; when it returns false the login screen opens
                // instead of the specification panel.
                if (checkLogin(true)) {
                    showSpecPop();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // Must follow setContentView so the ids can be found, and precede every use of a bound
        // field below.
        ButterKnife.bind(this);

        goodsId = getIntent().getIntExtra(KEY_ID, -1);
        showType = getIntent().getIntExtra(KEY_TYPE, TYPE_SHOW_GOODS);
        // A caller passing an "id" extra of 0 hides the bottom price and confirm button, leaving
        // the page view-only; a missing extra reads as -1 and keeps them.
        if (getIntent().getIntExtra("id", -1) == 0) {
            tvPricePointBoootom.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.GONE);
        }
        ScrambleSign = getIntent().getIntExtra("ScrambleSign",-1);
        // initView has to run before the loads, because their callbacks write into
        // commentModelList and commentAdapter, which it creates.
        initView();
        if (showType == TYPE_SHOW_GOODS) {
            loadGoodsDetail();
            loadGoodsComment();
        } else {
            loadMovieDetail();
        }
    }

    private void initView() {
        // The posted runnable runs after layout, when the banner has a measured height; reading it
        // directly here would give 0.
        bannerTop.post(new Runnable() {
            @Override
            public void run() {
                bannerHeight = bannerTop.getMeasuredHeight();
            }
        });
        commentModelList = new ArrayList<>();
        commentAdapter = new CommentAdapter(this, commentModelList);
        rvComment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvComment.addItemDecoration(new DividerItemDecoration(getResources(), R.color.colorGrayCutLine,
                R.dimen.cut_line_height, LinearLayoutManager.VERTICAL));
        rvComment.setAdapter(commentAdapter);
        // Sets up the scroll-stop listener that later drives the title fade and comment paging.
        initScrollView();

        initWebView();
    }

    private void initWebView() {
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //支持javascript
        webView.getSettings().setJavaScriptEnabled(true);

        // Returning true here handles every link in the host without acting on it, so the WebView
        // neither navigates nor hands the link to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links inside the detail content are not followed
                return true;

            }

        });
    }

    private void loadGoodsDetail() {

        // goodsId goes out as a string; a null reply shows a retry toast and leaves
        // goodsDetailModel null, so no specification grid is ever built to order from.
        MallAction.getInstance().getGoodsDetail(String.valueOf(goodsId),
                new CallBackListener<GoodsDetailModel>() {

                    @Override
                    public void onSuccess(GoodsDetailModel response) {
                        if (response != null) {
                            goodsDetailModel = response;
                            showData();
                        } else {
                            T.s("获取数据失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onFailure(ErrorCode errorCode) {
                        T.s(errorCode);
                    }
                });
    }

    /**
     * Paging gate: cleared when a request starts so a second scroll stop cannot fire a duplicate
     * load, and set again only after a full page arrives.
     */
    protected boolean canCommentLoadMore = false;

    /**
     * One-based page to request next, advanced only by a non-empty reply.
     */
    protected int pageComment = 1;

    private void loadGoodsComment() {
        canCommentLoadMore = false;
        MallAction.getInstance().getGoodsComments(goodsId, pageSizeComment, pageComment,
                new CallBackListener<List<CommentModel>>() {
                    @Override
                    public void onSuccess(List<CommentModel> response) {
                        if (response != null && response.size() > 0) {
                            pageComment++;
                            commentModelList.addAll(response);
                            commentAdapter.notifyDataSetChanged();
                            // A full page of 100 may mean more exist; a shorter page leaves paging
                            // off for the rest of the screen's life. Example: 100 items raise
                            // pageComment to 2 and reopen paging, 37 items do not.
                            if (response.size() == pageSizeComment) {

                                // Paging reopens only after 200 ms, so a scroll stop inside that
                                // window does not request the next page.
                                rvComment.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        canCommentLoadMore = true;
                                    }
                                }, 200);
                            }
                            // Shows how many comments are loaded so far, e.g. (100) after one full
                            // page, not a total from the server.
                            tvCommentCount.setText("(" + commentModelList.size() + ")");
                            tvCommentBlank.setVisibility(View.GONE);
                        } else if (pageComment == 1) {
                            tvCommentBlank.setText("暂无评论");
                            tvCommentBlank.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(ErrorCode errorCode) {

                        // Only logged, and canCommentLoadMore stays false, so no further pages are
                        // requested after a failure.
                        Log.d("GoodsDetail", "getGoodsComments onFailure: " + errorCode.msg);

                    }
                });
    }

    private void loadMovieDetail() {
        // goodsId is used as the movie id here; only the first movie in the reply is used, and an
        // empty or null list leaves the page unfilled with no message.
        MallAction.getInstance().getMovieList(1, 1, -100, -100, goodsId,
                null, -1, new CallBackListener<List<MovieModel>>() {
                    @Override
                    public void onSuccess(List<MovieModel> response) {
                        if (response != null && response.size() > 0) {
                            movieModel = response.get(0);
                            coupon = response.get(0).getCoupon();
                            MovieTypeId=movieModel.getMovieTypeId();
                            showMovieData();
                        }
                    }

                    @Override
                    public void onFailure(ErrorCode errorCode) {
                        T.s(errorCode);

                    }
                });


    }

    private int showType;
    private int goodsId;
    /**
     * Tracks the title's current state so dealScrolY starts an animation only when the state
     * changes.
     */
    private boolean isTitleTransParent = true;

    private int selectedSpecificationId = -10;

    /**
     * -10 until a grid item is tapped; makeOrder is only called from the tap handlers right after
     * they set it.
     */
    protected int selectedSpecIndex = -10;

    private int goodsPayTYpe = TYPE_BUY_WAY_POINT;

    protected void showData() {
        // Overwrites the default point pay type with the value from the server.
        goodsPayTYpe = goodsDetailModel.getGoodsPayType();
        tvGoodsName.setText(goodsDetailModel.getGoodsName());

        String strPricePoint = "";
        String strOrigPricePoint = "";
        String strDiscount = "";
        // One decimal is always shown: a computed 8.5 prints as 8.5 and 8 as 8.0 before the 折
        // suffix.
        DecimalFormat format = new DecimalFormat("######0.0");

        if (goodsPayTYpe == TYPE_BUY_WAY_POINT) {
            strPricePoint = String.valueOf(goodsDetailModel.getMinUsePoint()) + "积分";
            // The original price and discount appear only when the original exceeds the current
            // price and is positive; otherwise both texts stay empty.
            if (goodsDetailModel.getMinOriginalPrice() > goodsDetailModel.getMinUsePoint()) {
                if (goodsDetailModel.getMinOriginalPrice() > 0) {
                    strOrigPricePoint = "原价" + String.valueOf(goodsDetailModel.getMinOriginalPrice()) + "积分";
                    strDiscount = format.format(goodsDetailModel.getMinUsePoint() / goodsDetailModel.getMinOriginalPrice() * 10) + "折";
                }
            }
        } else {
            strPricePoint = "￥" + goodsDetailModel.getMinCurrentPrice();
            if (goodsDetailModel.getMinOriginalPrice() > goodsDetailModel.getMinCurrentPrice()) {
                if (goodsDetailModel.getMinOriginalPrice() > 0) {
                    strOrigPricePoint = "原价 ￥" + String.valueOf(goodsDetailModel.getMinOriginalPrice());
                    strDiscount = format.format(goodsDetailModel.getMinCurrentPrice() / goodsDetailModel.getMinOriginalPrice() * 10) + "折";
                }
            }

        }

        tvPricePoint.setText(strPricePoint);
        tvPricePointBoootom.setText(strPricePoint);
        tvOrigPricePoint.setText(strOrigPricePoint);
        tvDiscount.setText(strDiscount);
        // Location and address are joined with no separator between them.
        tvLLocation.setText(goodsDetailModel.getOnlineShop().getLocation()
                + goodsDetailModel.getOnlineShop().getAddress());
        tvMainBusiness.setText(goodsDetailModel.getGoodsTypeName2());
        if (goodsDetailModel.getGoodsDetail() != null) {
            String data = goodsDetailModel.getGoodsDetail();

            StringBuffer contentBuffer = new StringBuffer();
            // Each <img tag gets an inline max-width of 100% and auto height so images scale down
            // to the WebView width instead of overflowing it.
            contentBuffer.append(data.replace("<img", "<img style='max-width:100%;height:auto;'"));
            data = contentBuffer.toString();
            // With a null base URL, relative links in the HTML resolve against about:blank.
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        }

        List<BannerModel> modelList = new ArrayList<>();
        // Each image URL becomes one banner entry of type 0, in list order.
        for (GoodsDetailModel.ImageListBean model : goodsDetailModel.getImageList()) {
            BannerModel bannerModel = new BannerModel();
            bannerModel.setImg(model.getImgUrl());
            bannerModel.setType(0);
            modelList.add(bannerModel);
        }

        bannerTop.setData(modelList);
        rvSpecification.setLayoutManager(new GridLayoutManager(GoodsDetailActivity.this, 2));
        SpecificationAdapter adapter = new SpecificationAdapter(this, goodsDetailModel.getSpecificationList(),goodsDetailModel.getGoodsPayType());
        // The index must be set before makeOrder runs, since makeOrder reads selectedSpecIndex to
        // pick the specification id.
        adapter.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedSpecIndex = position;

                goodsDetailModel.setSelectSpecIndex(position);
                hideSpecPop();
                makeOrder();
            }
        });
        rvSpecification.setAdapter(adapter);
    }

    protected void showMovieData() {
        movieModel.getMovieCurrentPrice();
        // The movie page shows the original price as its only price and hides the original-price
        // and discount texts.
        double origPrice = movieModel.getMovieOriginalPrice();
        tvPricePoint.setText("￥" + origPrice);
        tvPricePointBoootom.setText("￥" + origPrice);
        tvOrigPricePoint.setVisibility(View.GONE);
        tvDiscount.setVisibility(View.GONE);
        tvLLocation.setText(movieModel.getShopName());
        tvMainBusiness.setText(movieModel.getMovieTypeName());
        tvGoodsName.setText(movieModel.getMovieName());
        if (movieModel.getMovieIntro() != null) {
            String data = movieModel.getMovieIntro();

            StringBuffer contentBuffer = new StringBuffer();
            contentBuffer.append(data.replace("<img", "<img style='max-width:100%;height:auto;'"));
            data = contentBuffer.toString();
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

        }
        // Comments are hidden for movies, and loadGoodsComment is never called on this path.
        llComment.setVisibility(View.GONE);
        rvSpecification.setLayoutManager(new GridLayoutManager(GoodsDetailActivity.this, 2));
        MovieSpecificationAdapter adapter = new MovieSpecificationAdapter(this, movieModel.getMovieSpec());
        adapter.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedSpecIndex = position;

                movieModel.setSelectSpecIndex(position);
                hideSpecPop();
                makeOrder();
            }
        });
        rvSpecification.setAdapter(adapter);

        // Movies have a single banner entry built from the cover image.
        List<BannerModel> modelList = new ArrayList<>();
        BannerModel model = new BannerModel();
        model.setImg(movieModel.getCoverImgUrl());
        model.setType(0);
        modelList.add(model);
        bannerTop.setData(modelList);


    }

    /**
     * Builds the OrderEvent for the chosen specification: type 0 for goods, type 4 for movies.
     */
    protected void makeOrder() {

        OrderEvent event = new OrderEvent();
        if (showType == TYPE_SHOW_GOODS) {
            event.setType(0);
            event.setGoodsDetailModel(goodsDetailModel);
            event.setSpecificationIndex(selectedSpecIndex);
            event.setSpecificationId(goodsDetailModel.getSpecificationList().get(selectedSpecIndex).getId());
        } else {
            max_used_point =movieModel.getMovieSpec().get(selectedSpecIndex).getMaxUsedPoint();
            event.setType(4);
            event.setMovieModel(movieModel);
            event.setSpecificationIndex(selectedSpecIndex);
            event.setSpecificationId(movieModel.getMovieSpec().get(selectedSpecIndex).getId());
            event.setIntro(movieModel.getMovieSpec().get(selectedSpecIndex).getIntro());
            event.setShopName(movieModel.getShopName());
            event.setId(movieModel.getId());
            // Flag by coupon: 1 or 3 gives flag 1, 2 or 4 gives flag 0 plus max_used_point when
            // nonzero, anything else flag 5. Example: coupon 2 with max 50 gives flag 0 and max
            // 50; coupon 0 gives flag 5.
            if(coupon == 1){
                event.setFlag(1);
            }else if(coupon == 2){

                event.setFlag(0);
                if(max_used_point!=0){
                    event.setMax_used_point(max_used_point);
                }
            } else if(coupon == 3){
                event.setFlag(1);
            } else if(coupon == 4){
                if(max_used_point!=0){
                    event.setMax_used_point(max_used_point);
                }
                event.setFlag(0);
            }else{
                event.setFlag(5);
            }
        }
        // Every order starts with a quantity of one.
        event.setAmount(1);

        // postSticky keeps the event for subscribers that register later, so the screen started
        // below can still read it; posting must happen before startActivity.
        EventBus.getDefault().postSticky(event);
        if (showType == TYPE_SHOW_GOODS) {
            event.setFlag(5);
            startActivity(new Intent(GoodsDetailActivity.this, MakeOrderActivity.class));

        } else {
            // Movie routing: ScrambleSign 200 or MovieTypeId 4 go to MakeOrderActivity, everything
            // else to the seat page ChooseSeatH5.
            if(ScrambleSign == 200){
                startActivity(new Intent(GoodsDetailActivity.this, MakeOrderActivity.class));
            }else {
                if (MovieTypeId != 4){
                    startActivity(new Intent(GoodsDetailActivity.this, ChooseSeatH5.class));
                } else {
                    startActivity(new Intent(GoodsDetailActivity.this, MakeOrderActivity.class));
                }
            }

        }

    }


    /**
     * The specification panel is just a layout toggled by visibility; no popup window is used.
     */
    private void showSpecPop() {
        llSpecification.setVisibility(View.VISIBLE);
    }

    protected void hideSpecPop() {
        llSpecification.setVisibility(View.GONE);
    }

    /**
     * 初始化ScrollView的位置
     */
    public void initScrollView() {
        // Starts the view 20 pixels down before any touch.
        scrolDetail.smoothScrollTo(0, 20);
        // Finds where a fling ends: on finger lift it samples scrollY every 50 ms and calls
        // handleStop once two samples match. Returning false leaves normal scrolling to the
        // ScrollView.
        scrolDetail.setOnTouchListener(new View.OnTouchListener() {

            private int lastY = 0;
            private int touchEventId = -9983761;

            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View scrollView = (View) msg.obj;
                    if (msg.what == touchEventId) {
                        // Equal samples 50 ms apart mean the scroll stopped. Example: lastY 0,
                        // next sample 340, resend; then 352, resend; then 352 again, stop at 352.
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
                    // The touched view travels in msg.obj so the handler can read its scroll
                    // position later.
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 50);
                }
                return false;
            }

            private void handleStop(Object v) {
                Log.i("HomeFragment", "handleStop");
                ScrollView scrollView = (ScrollView) v;
                // Recorded before dealScrolY runs so the field reflects where the scroll came to
                // rest.
                scrollY = scrollView.getScrollY();
                dealScrolY();
            }
        });
    }

    /**
     * 滑动处理
     */
    protected void dealScrolY() {
        Log.d("GoodDetail", "dealScrolY: Y =  " + scrolDetail.getScrollY());
        // Three bands: at 0 and up to bannerHeight - 40 the title is transparent, above it
        // colored. Example with a 600 px banner: y 0 or 100 stays clear, y 561 turns colored.
        if (scrolDetail.getScrollY() == 0) {
            Log.i("HomeFragment", "top");
            if (!isTitleTransParent) {
                setTitleTransParent();
                isTitleTransParent = true;
            }

        } else if (scrolDetail.getScrollY() > bannerHeight - 40) {
            Log.i("HomeFragment", "> " + (bannerHeight - 40));
            if (isTitleTransParent) {
                setTitleColor();
                isTitleTransParent = false;
            }

        } else {
            Log.i("HomeFragment", "< " + (bannerHeight - 40));
            if (!isTitleTransParent) {
                setTitleTransParent();
                isTitleTransParent = true;
            }
        }
        Log.d(TAG, "dealScrolY: canCommentLoadMore = " + canCommentLoadMore);
        if (canCommentLoadMore) {
            View view = scrolDetail.getChildAt(0);
            if (view != null) {
                // Loads the next page when the content bottom is in view. Example: content 2000,
                // viewport 800, scrollY 1200 gives 2000 <= 2000, so a request goes out.
                if (view.getMeasuredHeight() <= scrolDetail.getScrollY() + scrolDetail.getHeight()) {
                    Log.i("HomeFragment", "bottom  " + "");
                    loadGoodsComment();
                }
            }
        }
    }

    private void setTitleTransParent() {
        // Fades ivBgTitle out over 500 ms, with colorPrimary painted behind it during the
        // animation.
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the background at the end keeps the title transparent once the
                // animation no longer applies.
                ivBgTitle.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivBgTitle.startAnimation(animation);


    }

    private void setTitleColor() {
        // Fades ivBgTitle in over 500 ms.
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The color is set as the fade starts so the animation has something to reveal.
                ivBgTitle.setBackgroundColor(
                        ContextCompat.getColor(GoodsDetailActivity.this, R.color.colorPrimary));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Set again at the end so the title keeps the color after the animation is over.
                ivBgTitle.setBackgroundResource(R.color.colorPrimary);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivBgTitle.startAnimation(animation);
    }

}
