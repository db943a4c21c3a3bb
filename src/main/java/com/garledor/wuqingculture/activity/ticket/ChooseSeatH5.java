/*
 * Hosts a seat-map web page and turns the seats picked there into an order. A sticky OrderEvent is
 * delivered when onCreate registers with EventBus, before the page URL is built. That event
 * supplies the product id, the seating area, the URL-encoded venue name and the purchase limit.
 * The confirm button queues four JavaScript calls on the WebView, and their callbacks fill the
 * seat ids, the seat text and the seat count. The last callback reads the price, checks the
 * selection against the limit, and starts MakeOrderActivity with the results, re-posting the same
 * event as sticky.
 */
package com.garledor.wuqingculture.activity.ticket;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.garledor.api.utils.SharePreferenceUtil;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.activity.goods.MakeOrderActivity;
import com.garledor.wuqingculture.event.OrderEvent;
import com.garledor.wuqingculture.utils.T;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选座webview活动页面
 *
 */
public class ChooseSeatH5 extends BaseActivity {
    private RelativeLayout rlTitle;
    private WebView ChooseSeatwebView;

    /**
     * 确认选择座位
     *
     */
    private LinearLayout btnChoosconfirm;
    /**
     * Base page address; onCreate appends the guigeData, venueName, productId and view query
     * parameters to it.
     */
    private String URL = "http://www.seat-booking.example/#!/pages/ticketOption_new.html";
    /**
     * UTF-8 URL-encoded ShopName, set in onOrderEvent and sent as the venueName query parameter.
     */
    private String Shopnamecode;

    /**
     * Purchase limit taken from the event's movie model; a seat count above it stops the order.
     */
    private  int maxBuy;


    /**
     * Area index sent as guigeData: 0 for "A区" up to 6 for "G区". It stays -1 when the area matches
     * none of these.
     */
    private int specification=-1;
    /**
     * 选择的座位数量
     */
    private String max;

    /**
     * 座号
     */
    private  String SeatN;

    /**
     * 进度条
     *
     */
    private ProgressBar bar;

    /**
     * 票的总价
     *
     */
    private  String money;

    /**
     * 选出来的座位
     *
     */
    private String seatDetail;

    /**
     * 手机版本
     */
    private final int version = Build.VERSION.SDK_INT;
    private String token;
    protected  int productId;
    protected  String partition;
    private String ShopName;
    /**
     * Last event received, kept so it can be posted sticky again just before the order screen
     * opens.
     */
    private OrderEvent orderEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers any sticky OrderEvent at once on the main thread. That must
        // happen before the URL below is built, because it sets specification, Shopnamecode and
        // productId.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_chooseweb_view);

         token = SharePreferenceUtil.getLoginInfo().getToken();

        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        btnChoosconfirm = (LinearLayout) findViewById(R.id.btnChoosconfirm);

        setTitleText("选择座位");

        initWebView();

        // Example: area "B区" and product id 7 give "?guigeData=1&venueName=<encoded
        // name>&productId=7&view=homeView" after the base address.
        ChooseSeatwebView
                .loadUrl(URL + "?guigeData=" + specification +"&venueName="+Shopnamecode+"&productId="+productId+"&view=homeView");


        Log.d(TAG, "onCreate: web url : "+URL + "?guigeData=" + specification+"&venueName="+Shopnamecode+"&productId="+productId+"&view=homeView");


        btnChoosconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting queues the script calls on the WebView's UI thread instead of running
                // them inside the click handler.
                ChooseSeatwebView.post(new Runnable() {

                    @Override
                    public void run() {
                        // evaluateJavascript exists only from API 19, so the calls below run only
                        // at 19 or above.
                        if (version < 18) {
                            T.s("您的手机版本过低不支持选座！");

                        } else if (version >= 19) {

                            ChooseSeatwebView.evaluateJavascript("javascript:zw.zuoweiId()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    if (s != null) {
                                        // Strips array brackets from the returned value, so a
                                        // result of [3,5] is stored as 3,5.
                                        SeatN = s.replace("[", "").replace("]", "");
                                        System.out.println(SeatN + "++++================");
                                    }
                                }
                            });
                            ChooseSeatwebView.evaluateJavascript("javascripat:zw.zuowei()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                    if (s != null) {
                                        // Also drops quotes, so ["A1","A2"] becomes A1,A2 for the
                                        // seatDetail extra.
                                        seatDetail = s.replace("[", "").replace("]", "").replace("\"", "");


                                        System.out.println(seatDetail + "******&^^&&*********");

                                    }
                                }
                            });
                            ChooseSeatwebView.evaluateJavascript("javascripat:zw.zwlength()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                     // Kept as the raw returned string and parsed as an int only
                                     // when the price callback runs.
                                     max = s;
                                    System.out.println(s+"数量数量数量");
                                }

                            });
                            ChooseSeatwebView.evaluateJavascript("javascript:zw.zwprice()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                    // The pattern \d* also matches empty strings, so only
                                    // non-empty digit runs are kept. The last run wins; for
                                    // example, a result of "120" leaves money as 120.
                                    Pattern p = Pattern.compile("\\d*");
                                    Matcher m = p.matcher(s);
                                    while (m.find()) {
                                        if (!"".equals(m.group())) {
                                            money = m.group();
                                        }
                                    }

                                    // This callback, queued last, reads SeatN, max and seatDetail,
                                    // which the earlier callbacks set.
                                    final Intent intent = new Intent(ChooseSeatH5.this, MakeOrderActivity.class);
                                    //跳转
                                    if(TextUtils.isEmpty(SeatN)){

                                        System.out.println(SeatN+"座位号");
                                        T.s("对不起，请您选择座位！");
                                    }else if(!TextUtils.isEmpty(max)){
                                    // Example: max "3" with maxBuy 2 shows the two-ticket limit
                                    // message and opens no order.
                                    if(Integer.parseInt(max)>maxBuy){
                                        T.s("对不起，您最多只能买"+String.valueOf(maxBuy)+"张票！");
                                    }else {
                                        int price = Integer.parseInt(money);
                                        intent.putExtra("SeatNumber", SeatN);
                                        intent.putExtra("money",price);
                                        intent.putExtra("flag",1);
                                        intent.putExtra("seatDetail",seatDetail);
                                        // Posting the stored event as sticky again keeps it
                                        // available to subscribers that register after this point.
                                        EventBus.getDefault().postSticky(orderEvent);
                                        startActivity(intent);
                                    }
                                    }


                                }

                            });

                        }
                    }
                });
            }
        });
    }

    /**
     * Sticky and main-thread: an event posted before registration still reaches this method during
     * register.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent event) {
        orderEvent = event;
        productId = orderEvent.getId();
        partition = orderEvent.getIntro();
        ShopName = orderEvent.getShopName();
        maxBuy = orderEvent.getMovieModel().getMaxBuy();
        try {
            // The encoded name goes into the query string. If encoding fails, Shopnamecode keeps
            // its previous value.
            Shopnamecode = URLEncoder.encode(ShopName,"UTF-8");
            System.out.println(Shopnamecode+"+++++++++=====");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // Each check is independent; an area string outside "A区" to "G区" leaves specification
        // unchanged.
        if ("A区".equals(partition)) {
            specification = 0;
        }
        if ("B区".equals(partition)) {
            specification = 1;
        }
        if ("C区".equals(partition)) {
            specification = 2;
        }
        if ("D区".equals(partition)) {
            specification = 3;
        }
        if ("E区".equals(partition)) {
            specification = 4;
        }
        if ("F区".equals(partition)) {
            specification = 5;
        }
        if ("G区".equals(partition)) {
            specification = 6;
        }

    }

    private void initWebView() {

        ChooseSeatwebView = (WebView) findViewById(R.id.Choosewebview);
        WebSettings webSettings = ChooseSeatwebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置允许JS弹窗
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置允许JS弹窗

        ChooseSeatwebView.getSettings().setUseWideViewPort(true);//设置webview适应手机


        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 支持https、http图片混合显示
        if (Build.VERSION.SDK_INT >= 21) {
            // Lets the page load http resources inside an https page on API 21 and above.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // 判断手机的Android 版本和设置 镶嵌网页
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            ChooseSeatwebView.setWebChromeClient(new WebChromeClient());
        }
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // Returning true after view.loadUrl keeps link navigation inside this WebView, and
            // this client is only installed from API 21.
            ChooseSeatwebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //使用WebView加载显示url
                    view.loadUrl(url);
                    //返回true
                    return true;
                }
            });
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
