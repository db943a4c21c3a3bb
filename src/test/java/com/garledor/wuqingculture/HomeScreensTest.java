/*
 * JUnit tests run under Robolectric that drive the home, news, search, shop, join and venue
 * screens through whole user journeys and then through single rules. Each journey opens a screen
 * with open or openSite, clicks or types into its views, takes the intent the screen started with
 * next, and opens the target screen from that intent, so screens are chained without a real back
 * stack. The results are checked on the views, on the latest toast, and on the rows the portal
 * object has stored. Shared state between steps includes lastSite (the latest venue controller),
 * sticky EventBus events, the default TimeZone and the http.proxyPort system property, which two
 * tests set to 1 to make the portal unreachable.
 */
package com.garledor.wuqingculture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garledor.api.utils.SharePreferenceUtil;
import com.garledor.core.impl.HomeAction;
import com.garledor.model.ActivityDetailModel;
import com.garledor.model.ShopModel;
import com.garledor.wuqingculture.activity.LoginActivity;
import com.garledor.wuqingculture.activity.PayActivity;
import com.garledor.wuqingculture.activity.WebViewActivity;
import com.garledor.wuqingculture.activity.goods.CommentActivity;
import com.garledor.wuqingculture.activity.goods.GoodsDetailActivity;
import com.garledor.wuqingculture.activity.goods.PayResultActivity;
import com.garledor.wuqingculture.activity.home.ActivityDetailActivity;
import com.garledor.wuqingculture.activity.home.DetailWebActivity;
import com.garledor.wuqingculture.activity.home.InfoDetailActivity;
import com.garledor.wuqingculture.activity.home.JoinActivity;
import com.garledor.wuqingculture.activity.home.NoticeActivity;
import com.garledor.wuqingculture.activity.home.SearchActivity;
import com.garledor.wuqingculture.activity.home.SearchResultActivity;
import com.garledor.wuqingculture.activity.home.ShopDetailActivity;
import com.garledor.wuqingculture.activity.home.ShopShowActivity;
import com.garledor.wuqingculture.activity.home.SignInScanActivity;
import com.garledor.wuqingculture.activity.home.SiteActivity;
import com.garledor.wuqingculture.event.OrderEvent;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/** Issue 6: the jobs that start from the home and news tabs, against the portal stand-in. */
public class HomeScreensTest extends PortalTestBase {

    /**
     * Scanned text for venue 1 with its place. It is fed to the scanner as a QR frame or wrapped
     * by bundle() as a scan result, and the id matches the venue id asserted on the comment
     * intent.
     */
    private static final String VENUE_QR = "{\"id\":1,\"latitude\":39.3842,\"longitude\":117.0445}";
    /** A GPS (WGS-84) fix that AMap turns into venue 1's GCJ-02 place (39.3842, 117.0445). */
    private static final double AT_VENUE_LAT = 39.3830, AT_VENUE_LNG = 117.0381;

    // ------------------------------------------------------------------ jobs

    @Test
    public void searchFromHomeKeepsHistoryPagesAndOpensNews() throws Exception {
        // open runs the whole setup lifecycle, so the home screen's first requests are already out
        // when the test continues.
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.rl_search));
        // Kept as a controller, not just an activity, so its lifecycle can be cycled later to
        // reload the saved history.
        ActivityController<SearchActivity> sc = Robolectric.buildActivity(SearchActivity.class, next(main)).setup();
        SearchActivity search = sc.get();
        TextView clear = search.findViewById(R.id.tv_clear);
        // With no saved searches, the clear view shows this label instead of its clear action.
        assertEquals("无搜索历史", clear.getText().toString());

        // The key is padded with spaces; the stored history entry asserted further down has none,
        // so the key is trimmed before it is saved.
        SearchResultActivity result = searchFor(search, " 武清文化动态 ");
        RecyclerView rv = result.findViewById(R.id.rv_result);
        // The first page holds 20 rows. The pause lets it lay out so that the large scroll reaches
        // the end and asks for the next page, which brings the total to 22.
        waitUntil(() -> count(rv) == 20);
        idle(300);
        rv.scrollBy(0, 100000);
        waitUntil(() -> count(rv) == 22);
        SwipeRefreshLayout swipe = result.findViewById(R.id.swipe);
        // The refresh listener has no public getter, so it is read by reflection from
        // SwipeRefreshLayout's mListener field and called by hand to act as a pull.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // After the refresh the list holds 20 rows, not 42, so a refresh replaces the rows rather
        // than adding to them.
        waitUntil(() -> count(rv) == 20 && !swipe.isRefreshing());
        clickRow(rv, 0);
        // The tapped result row has started a news detail, which is opened from that intent.
        InfoDetailActivity detail = open(InfoDetailActivity.class, next(result));
        TextView title = detail.findViewById(R.id.tv_title);
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("风采第8期：武清文化动态", title.getText().toString());

        // Stopping and restarting the search screen lets it read the saved history again on its
        // way back to resumed.
        sc.pause().stop().restart().start().resume();
        ListView log = search.findViewById(R.id.lv_search_log);
        assertEquals(Arrays.asList("武清文化动态"), SharePreferenceUtil.getSearchLog());
        assertEquals("武清文化动态", log.getAdapter().getItem(0));
        assertEquals("清除历史记录", clear.getText().toString());
        // Tapping a history row starts a new search, and the row's text becomes the searchKey
        // extra.
        shadowOf(log).performItemClick(0);
        assertEquals("武清文化动态", next(search).getStringExtra("searchKey"));
        // Clearing empties both the list on screen and the stored log.
        click(clear);
        assertEquals(0, log.getAdapter().getCount());
        assertTrue(SharePreferenceUtil.getSearchLog().isEmpty());
    }

    @Test
    public void newsTabOpensDetailItsLinkAndNotices() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.ll_tab_ticket));
        RecyclerView news = main.findViewById(R.id.rv_activity_list);
        // The news tab lists 14 items, and its first row opens number 14, so the newest item comes
        // first.
        waitUntil(() -> count(news) == 14);
        clickRow(news, 0);
        InfoDetailActivity detail = open(InfoDetailActivity.class, next(main));
        TextView title = detail.findViewById(R.id.tv_title);
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("资讯第14期：武清文化动态", title.getText().toString());
        WebView web = detail.findViewById(R.id.webview_detail);
        // The body is loaded as HTML data with a base URL, not by URL, so it is read from the last
        // loadDataWithBaseURL call.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("新闻正文 14"));
        String link = "http://www.culture-portal.example/portal/help/about";
        // A true result means the detail's WebViewClient handles the link itself, by starting
        // WebViewActivity with it as the page to load.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        WebViewActivity page = open(WebViewActivity.class, next(detail));
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        click(main.findViewById(R.id.iv_notice));
        NoticeActivity notices = open(NoticeActivity.class, next(main));
        RecyclerView rv = notices.findViewById(R.id.rv_notice);
        // The notice list shows 8 rows, and the last of them, at position 7, starts its detail
        // with id 15.
        waitUntil(() -> count(rv) == 8);
        clickRow(rv, 7);
        assertEquals(15, next(notices).getIntExtra("id", -1));
    }

    @Test
    public void pricedActivityAsksLoginThenJoinsAndGoesToPay() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        RecyclerView hot = main.findViewById(R.id.rv_info);
        // The wait is for more than two rows so that position 1 exists before it is tapped.
        waitUntil(() -> count(hot) > 2);
        clickRow(hot, 1);
        // The saved zone is put back in the finally block, so a failing assertion cannot leave the
        // changed zone for later tests.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-10"));   // the seeded 00:00 to 03:00 UTC reads 14:00 to 17:00
        ActivityDetailActivity detail = open(ActivityDetailActivity.class, next(main));
        TextView name = detail.findViewById(R.id.tv_title);
        try {
            waitUntil(() -> name.getText().length() > 0);
            // The time text uses full-width colons and a tilde, and it is formatted in the default
            // zone, which is why the zone is swapped first.
            assertEquals("2024年06月04日 14：00~2024年06月04日 17：00", text(detail, R.id.tv_time));
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals("京剧名段欣赏", name.getText().toString());
        TextView button = detail.findViewById(R.id.btn_bottom);
        assertEquals("立即报名", button.getText().toString());
        click(button);
        // Without a login, the join button shows this toast and also starts LoginActivity from the
        // detail screen.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        LoginActivity login = open(LoginActivity.class, next(detail));
        ((EditText) login.findViewById(R.id.et_user)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login.findViewById(R.id.btn_login));
        // The login screen finishes once the login succeeds. The detail screen stays open, so the
        // next click on the same button reaches JoinActivity.
        waitUntil(login::isFinishing);

        click(button);
        JoinActivity join = open(JoinActivity.class, next(detail));
        TextView price = join.findViewById(R.id.tv_join_price);
        // The price is shown with the yen sign and one decimal place, so 20 reads as ￥20.0.
        waitUntil(() -> price.getText().toString().equals("￥20.0"));
        setText(join, R.id.et_phone_number, "13800138000");
        TextView getCode = join.findViewById(R.id.tv_get_code);
        click(getCode);
        waitUntil(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // One second after a code is sent, the get-code view is disabled and shows a countdown.
        idle(1000);
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().startsWith("重新获取("));
        setText(join, R.id.et_name, "张三");
        // The portal object keeps the last SMS code sent to each number, so the test can type the
        // right code.
        setText(join, R.id.et_verify_code, portal.lastSmsCode("13800138000"));
        click(join.findViewById(R.id.btn_confirm));
        waitUntil(join::isFinishing);

        // A priced join ends by starting PayActivity, and the trade number it shows must match a
        // stored order.
        Intent toPay = next(join);
        assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());
        PayActivity pay = open(PayActivity.class, toPay);
        String trade = ((TextView) pay.findViewById(R.id.tv_order_number)).getText().toString();
        JsonObject order = orderOf(trade);
        assertNotNull(order);
        // The new order is unpaid (payStatus 0) and its total matches the price shown on the join
        // screen.
        assertEquals(0, order.get("payStatus").getAsInt());
        assertEquals(20.0, order.get("totalPayPrice").getAsDouble(), 0);
        assertTrue(pay.findViewById(R.id.btn_image_pay).isEnabled());
        // No OrderEvent is left sticky after a join that goes to payment.
        assertNull(EventBus.getDefault().getStickyEvent(OrderEvent.class));
    }

    @Test
    public void shopsByTypeAndNameThenDetailWithCouponsGoodsMapAndLink() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.ll_shop_show));
        ShopShowActivity shops = open(ShopShowActivity.class, next(main));
        TabLayout tabs = shops.findViewById(R.id.tabs);
        RecyclerView list = shops.findViewById(R.id.rv_list);
        // The shop screen shows two type tabs, and the first tab lists 3 shops.
        waitUntil(() -> tabs.getTabCount() == 2 && count(list) == 3);
        tabs.getTabAt(1).select();
        // The second tab also lists 3 shops, and 武清影剧院 is first.
        waitUntil(() -> count(list) == 3 && "武清影剧院".equals(shopName(list, 0)));
        click(shops.findViewById(R.id.btnSearch));
        // Searching with an empty box only shows a toast.
        assertEquals("对不起，请您输入内容搜索！", ShadowToast.getTextOfLatestToast());
        setText(shops, R.id.et_search, "运河");
        click(shops.findViewById(R.id.btnSearch));
        // A name search for 运河 leaves 2 shops, with 运河文创 first.
        waitUntil(() -> count(list) == 2 && "运河文创".equals(shopName(list, 0)));
        clickRow(list, 0);

        // The intent is kept so the same shop can be opened again after the map package is
        // installed.
        Intent toDetail = next(shops);
        ShopDetailActivity detail = open(ShopDetailActivity.class, toDetail);
        TextView name = detail.findViewById(R.id.tv_shop_name);
        RecyclerView coupons = detail.findViewById(R.id.rv_coupon);
        RecyclerView goods = detail.findViewById(R.id.rv_goods);
        // The detail is ready when the name, the one coupon and the four goods are all bound.
        waitUntil(() -> name.getText().length() > 0 && count(coupons) == 1 && count(goods) == 4);
        assertEquals("运河文创", name.getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_shop_goods).getVisibility());
        clickRow(coupons, 0);
        // A coupon row opens goods 14, and a goods row opens goods 1, both through the goodsId
        // extra.
        assertEquals(14, next(detail).getIntExtra("goodsId", -1));
        clickRow(goods, 0);
        assertEquals(1, next(detail).getIntExtra("goodsId", -1));

        click(detail.findViewById(R.id.ll_location));
        // With no map app installed, the location row only shows this toast.
        assertEquals("未安装地图软件，安装地图软件可查看导航", ShadowToast.getTextOfLatestToast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // The package is installed in the package manager shadow, and a new detail screen is then
        // built from the same intent.
        shadowOf(detail.getPackageManager()).installPackage(amap);
        detail = open(ShopDetailActivity.class, toDetail);
        TextView reopened = detail.findViewById(R.id.tv_shop_name);
        waitUntil(() -> reopened.getText().length() > 0);
        click(detail.findViewById(R.id.ll_location));
        // With the package present, the location row shows a chooser dialog instead of the toast.
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        clickRow((RecyclerView) chooser.findViewById(R.id.rv_list), 0);
        Intent map = next(detail);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The route URI is built from the shop's double coordinates, so the exact digits of the
        // double's string form are asserted.
        assertEquals("amapuri://route/plan/?did=BGVIS2&dlat=39.382000000000005&dlon=117.042&dname= 运河文创&dev=1",
                map.getData().toString());
        // Picking a map starts the route intent and dismisses the chooser.
        assertFalse(chooser.isShowing());

        WebView web = detail.findViewById(R.id.webview_detail);
        // Other links in the shop page are handled by the screen, which starts a new screen with
        // the link as its url extra.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.org/shop"));
        assertEquals("http://example.org/shop", next(detail).getStringExtra("url"));
    }

    @Test
    public void venueQrSignsInThenCommentIsPostedAndListed() throws Exception {
        // login comes from the test base and signs in before the home screen opens.
        login();
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.ll_sign_in));
        Intent toScan = next(main);
        // The camera permission is granted before the scanner is built, because the scanner opens
        // the camera while it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SignInScanActivity scan = open(SignInScanActivity.class, toScan);
        // The scanner's camera is private, so it is read by reflection to get the preview size and
        // to push frames.
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A blank NV21 frame is width*height*3/2 bytes, for example 640x480 gives 460800. It holds
        // no code, so no screen may start.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertNull(shadowOf(scan).getNextStartedActivity());
        // A frame that holds the venue QR finishes the scanner and starts the venue screen.
        shadowOf(camera).invokePreviewCallback(qrFrame(VENUE_QR, size.width, size.height));
        assertTrue(scan.isFinishing());

        SiteActivity site = openSite(next(scan));
        TextView count = site.findViewById(R.id.tv_comment_count);
        TextView button = site.findViewById(R.id.btn_bottom);
        // The venue screen is loaded when it shows two comments and the sign-in label.
        waitUntil(() -> "(2)".equals(count.getText().toString()) && "签到".equals(button.getText().toString()));
        // A fix at the venue must reach the screen before signing in, or the distance check has no
        // place to use.
        gpsFix(site, AT_VENUE_LAT, AT_VENUE_LNG);
        click(button);
        waitUntil(() -> "评论".equals(button.getText().toString()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // Exactly one sign-in row is stored.
        assertEquals(1, portal.rows("signins").size());

        // After signing in, the same button now opens the comment screen for venue 1.
        click(button);
        Intent toComment = next(site);
        assertEquals(1, toComment.getIntExtra("id", 0));
        CommentActivity comment = open(CommentActivity.class, toComment);
        assertEquals("武清区文化馆", ((TextView) comment.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("场馆评价", ((TextView) comment.findViewById(R.id.tv_comment_type)).getText().toString());
        setText(comment, R.id.et_comment, "场馆环境很好，活动也非常丰富");
        click(comment.findViewById(R.id.btn_confirm));
        waitUntil(comment::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        List<JsonObject> comments = portal.rows("venueComments");
        // The newest venue comment is stored with rate 10, and the test sets no rating of its own.
        assertEquals(10, comments.get(comments.size() - 1).get("rate").getAsInt());
        // Restarting the latest venue controller reloads its comments, so the count goes from 2 to
        // 3.
        lastSite.pause().stop().restart().start().resume();
        waitUntil(() -> "(3)".equals(count.getText().toString()));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void searchTypeDecidesWhatIsSearchedAndWhichDetailOpens() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        Spinner type = main.findViewById(R.id.sp_search_type);
        String[] keys = {"第1期", "展", "影", "券"};
        // Spinner positions 1 to 4 are paired with these search types, keys, row counts and detail
        // screens. For example, position 1 gives type 3, key 第1期, 2 rows and InfoDetailActivity.
        int[] types = {3, 7, 5, 6};
        int[] rows = {2, 7, 2, 2};
        Class<?>[] details = {InfoDetailActivity.class, ActivityDetailActivity.class, ShopDetailActivity.class,
                GoodsDetailActivity.class};
        for (int i = 0; i < keys.length; i++) {
            // Position 0 is skipped. The selection is made without animation, and the short idle
            // lets the selection listener run before the search bar is clicked.
            type.setSelection(i + 1, false);
            idle(100);
            click(main.findViewById(R.id.rl_search));
            Intent toSearch = next(main);
            // The type is passed under the extra name serachType, spelled as the screens read it.
            assertEquals(types[i], toSearch.getIntExtra("serachType", 0));
            SearchResultActivity result = searchFor(open(SearchActivity.class, toSearch), keys[i]);
            RecyclerView rv = result.findViewById(R.id.rv_result);
            int expected = rows[i];
            waitUntil(() -> count(rv) == expected);
            clickRow(rv, 0);
            assertEquals(details[i].getName(), next(result).getComponent().getClassName());
        }
        // The last pass searched shops, and tapping its first row left that shop as a sticky
        // ShopModel for the detail screen.
        assertEquals("武清影剧院", EventBus.getDefault().getStickyEvent(ShopModel.class).getShopName());

        click(main.findViewById(R.id.ll_tab_ticket));
        EditText newsSearch = main.findViewById(R.id.et_search_home);
        newsSearch.setText("第1期");
        // The news tab's own search box starts the result screen straight away, with no search
        // screen in between.
        newsSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity news = open(SearchResultActivity.class, next(main));
        RecyclerView rv = news.findViewById(R.id.rv_result);
        // This search finds 1 row for 第1期, while the home search with type 3 found 2.
        waitUntil(() -> count(rv) == 1);

        setText(news, R.id.et_search, "没有这个标题");
        ((EditText) news.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> count(rv) == 0);
        // Searching again inside the result screen with no match empties the list and shows this
        // toast.
        assertEquals("暂无无相关搜索结果", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joinChecksNameCodeAndPhoneAppAndPortalSide() throws Exception {
        login();
        // The join screen is opened with only an activity id.
        JoinActivity join = open(JoinActivity.class, new Intent().putExtra("id", 7));
        View getCode = join.findViewById(R.id.tv_get_code);
        View confirm = join.findViewById(R.id.btn_confirm);
        click(getCode);
        // The get-code check runs in the app: first an empty phone, then a number that starts with
        // 2.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        setText(join, R.id.et_phone_number, "23800138000");
        click(getCode);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        click(confirm);
        // Confirm checks the name before the phone, so the name error comes first.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        setText(join, R.id.et_name, "张三");
        // Ten digits fail the format check at once.
        setText(join, R.id.et_phone_number, "1380013800");
        click(confirm);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        setText(join, R.id.et_phone_number, "13800138000");
        click(confirm);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        setText(join, R.id.et_verify_code, "000000");
        click(confirm);
        // A wrong code is only found out after a reply comes back, so the test waits for the
        // toast.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        setText(join, R.id.et_phone_number, "23800138000");
        click(confirm);
        // This refusal is also waited for, not asserted at once, the same as the code error.
        waitUntil(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(portal.rows("joins").isEmpty());
        // After every refusal no join is stored and the screen stays open.
        assertFalse(join.isFinishing());
    }

    @Test
    public void freeActivityJoinsWithoutOrderAndStatusDecidesTheButton() throws Exception {
        login();
        // The order count is taken first to prove a free join adds no order.
        int orders = portal.rows("orders").size();
        JoinActivity join = open(JoinActivity.class, new Intent().putExtra("id", 1));
        TextView price = join.findViewById(R.id.tv_join_price);
        waitUntil(() -> "￥0.0".equals(price.getText().toString()));
        joinWithCode(join);
        waitUntil(join::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // A free join skips payment and starts PayResultActivity, which shows the activity's name.
        PayResultActivity result = open(PayResultActivity.class, next(join));
        assertEquals("运河文化节", ((TextView) result.findViewById(R.id.tv_goods_name)).getText().toString());
        assertNull(EventBus.getDefault().getStickyEvent(OrderEvent.class));
        assertEquals(1, portal.rows("joins").size());
        assertEquals(orders, portal.rows("orders").size());

        JoinActivity again = open(JoinActivity.class, new Intent().putExtra("id", 1));
        joinWithCode(again);
        // Joining the same activity again is refused with this toast.
        waitUntil(() -> "您已报名该活动".equals(ShadowToast.getTextOfLatestToast()));

        int[] ids = {4, 6, 13};
        // Activities 4, 6 and 13 are paired with the expected button label. null means the button
        // is hidden; a shown button must also be disabled.
        String[] texts = {"已结束", "立即报名", null};
        for (int i = 0; i < ids.length; i++) {
            ActivityDetailActivity detail = open(ActivityDetailActivity.class, new Intent().putExtra("id", ids[i]));
            TextView name = detail.findViewById(R.id.tv_title);
            waitUntil(() -> name.getText().length() > 0);
            TextView button = detail.findViewById(R.id.btn_bottom);
            assertEquals(texts[i] == null ? View.GONE : View.VISIBLE, button.getVisibility());
            if (texts[i] != null) {
                assertEquals(texts[i], button.getText().toString());
                assertFalse(button.isEnabled());
            }
        }

        // With type 2 the web detail loads a page URL that carries the id, rather than HTML data.
        DetailWebActivity web = open(DetailWebActivity.class, new Intent().putExtra("id", 9).putExtra("type", 2));
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webview_detail)).getLastLoadedUrl()
                .contains("cultureActiveDetail.html?id=9&"));
        TextView webButton = web.findViewById(R.id.btn_bottom);
        // The button becomes visible and enabled only after the activity's status has loaded.
        waitUntil(() -> webButton.getVisibility() == View.VISIBLE && webButton.isEnabled());
        click(webButton);
        // Tapping it starts the next screen with the same id 9.
        assertEquals(9, next(web).getIntExtra("id", -1));
    }

    @Test
    public void signInIsRefusedTooFarAndOnASecondSignInTheSameDay() throws Exception {
        login();
        // One intent is reused so that first and second both show venue 1. The far screen gets
        // venue 3 from a scan with no place in it.
        Intent toVenue = new Intent().putExtra("scanResult", bundle(VENUE_QR));
        SiteActivity far = openSite(new Intent().putExtra("scanResult", bundle("{\"id\":3}")));
        SiteActivity first = openSite(toVenue);
        SiteActivity second = openSite(toVenue);
        TextView farButton = far.findViewById(R.id.btn_bottom);
        TextView firstButton = first.findViewById(R.id.btn_bottom);
        TextView secondButton = second.findViewById(R.id.btn_bottom);
        waitUntil(() -> "签到".equals(farButton.getText().toString()) && "签到".equals(firstButton.getText().toString())
                && "签到".equals(secondButton.getText().toString()));
        // Each venue screen has its own location client, so each one needs its own fix.
        for (SiteActivity site : Arrays.asList(far, first, second)) {
            gpsFix(site, AT_VENUE_LAT, AT_VENUE_LNG);
        }
        click(farButton);
        // Only the end of the message is fixed. String.valueOf keeps the check from failing while
        // no toast has been shown yet.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("不在签到范围（1000米）内"));
        click(firstButton);
        waitUntil(() -> "评论".equals(firstButton.getText().toString()));
        click(secondButton);
        // A second sign-in at the same venue on the same day is refused, the button keeps its
        // sign-in label, and still only one row is stored.
        waitUntil(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("签到", secondButton.getText().toString());
        assertEquals(1, portal.rows("signins").size());

        TextView reopened = openSite(toVenue).findViewById(R.id.btn_bottom);
        // A screen opened after a sign-in reads today's status when it loads and shows a disabled
        // button.
        waitUntil(() -> "今日已签到".equals(reopened.getText().toString()));
        assertFalse(reopened.isEnabled());
    }

    @Test
    public void aCodeWithoutAVenueIdClosesTheVenueScreenWithoutAsking() throws Exception {
        // The scan text is not JSON, so it has no venue id.
        SiteActivity site = openSite(new Intent().putExtra("scanResult", bundle("not a venue")));
        TextView blank = site.findViewById(R.id.tv_comment_blank);
        waitUntil(() -> "暂无评论".equals(blank.getText().toString()));
        assertTrue(site.isFinishing());
        // The screen finishes on its own with the data-error toast, and shows the empty-comments
        // text.
        assertEquals("获取数据异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsWithoutAnIdAskNothingAndAnAnswerAfterBackIsDropped() throws Exception {
        // Each screen is only created, and with no id.
        Robolectric.buildActivity(DetailWebActivity.class, new Intent().putExtra("type", 2)).create();   // no id
        Robolectric.buildActivity(InfoDetailActivity.class, new Intent()).create();
        Robolectric.buildActivity(ActivityDetailActivity.class, new Intent()).create();
        // Each row holds the screen, its intent, and the field that receives its detail answer.
        Object[][] screens = {{InfoDetailActivity.class, new Intent().putExtra("id", 14), "detailModel"},
                {ActivityDetailActivity.class, new Intent().putExtra("id", 1), "detailModel"},
                {JoinActivity.class, new Intent().putExtra("id", 1), "detailModel"},
                {SiteActivity.class, new Intent().putExtra("scanResult", bundle(VENUE_QR)), "siteModel"}};
        // The venue screen needs the coarse location permission to be created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            ActivityController<Activity> back = Robolectric.buildActivity((Class<Activity>) screen[0],
                    (Intent) screen[1]).create();   // its detail request is out, its answer not yet in
            // The screen is finished and destroyed while its detail request is still out.
            back.get().finish();
            back.destroy();
            // The loop moves on only once the field is filled, so each late answer has reached the
            // destroyed screen before the next screen is built.
            waitUntil(() -> ReflectionHelpers.getField(back.get(), (String) screen[2]) != null);
        }
        assertEquals("获取数据异常，请稍后重试", toast());
    }

    @Test
    public void aJoinFilledFromTheStickyDetailPaysWhenItsOwnLoadFailsAndTheCodeTimerStops() throws Exception {
        login();
        // fetch comes from the test base. The activity-1 detail is posted as a sticky event before
        // the join screen exists, so the screen can fill its fields from it.
        EventBus.getDefault().postSticky(this.<ActivityDetailModel>fetch(
                l -> HomeAction.getInstance().getActivityDetail("1", l)));
        // Port 1 makes the join screen's own detail request fail with the network toast.
        System.setProperty("http.proxyPort", "1");   // the portal cannot be reached
        ActivityController<JoinActivity> jc = Robolectric.buildActivity(JoinActivity.class,
                new Intent().putExtra("id", 1)).setup();
        waitUntil(() -> "网络异常，请稍后重试。".equals(toast()));
        // The portal's port is set back before joining, so the join request itself goes through.
        System.setProperty("http.proxyPort", String.valueOf(portal.port()));
        joinWithCode(jc.get());
        waitUntil(jc.get()::isFinishing);
        assertEquals("报名成功", toast());

        // The code label is read after the join, while its countdown may still be running.
        String code = text(jc.get(), R.id.tv_get_code);
        jc.pause().stop().destroy();
        idle(3000);
        // Three seconds after destroy the label is unchanged, so the countdown stopped with the
        // screen.
        assertEquals(code, text(jc.get(), R.id.tv_get_code));
    }

    @Test
    public void venueContactWaitsForTheDetailAndAFailedSignInCanBeRetried() throws Exception {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<SiteActivity> sc = Robolectric.buildActivity(SiteActivity.class,
                new Intent().putExtra("scanResult", bundle(VENUE_QR))).create();
        // The contact view is tapped after create only, before any venue detail has come back.
        click(sc.get().findViewById(R.id.tv_contact));   // before the venue's detail is in
        // The rest of the lifecycle is then run on the same controller.
        SiteActivity site = sc.start().postCreate(null).resume().visible().get();
        TextView button = site.findViewById(R.id.btn_bottom);
        waitUntil(() -> "签到".equals(button.getText().toString()));
        gpsFix(site, AT_VENUE_LAT, AT_VENUE_LNG);
        System.setProperty("http.proxyPort", "1");   // the portal cannot be reached
        click(button);
        // After the failed sign-in the button is enabled again, so the user can retry.
        waitUntil(() -> button.isEnabled() && "网络异常，请稍后重试。".equals(toast()));
    }

    @Test
    public void shopListsKeepToTheirTabAndSearchAndAShopIdAloneShowsTheShop() throws Exception {
        // The portal's shop table is reached by reflection, through its db field and its method t,
        // to add rows without a request.
        List<JsonObject> rows = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(portal, "db"), "t",
                ReflectionHelpers.ClassParameter.from(String.class, "shops"));
        // Each copy takes the first shop's fields with ids 100 to 124 and names 书坊0 to 书坊24.
        for (int i = 0; i < 25; i++) {   // 28 shops of the first type, 25 named 书坊
            JsonObject shop = rows.get(0).deepCopy();
            shop.addProperty("id", 100 + i);
            shop.addProperty("shopName", "书坊" + i);
            rows.add(shop);
        }
        ShopShowActivity shops = open(ShopShowActivity.class, null);
        TabLayout tabs = shops.findViewById(R.id.tabs);
        RecyclerView list = shops.findViewById(R.id.rv_list);
        // The first tab's first page shows 20 of its shops.
        waitUntil(() -> tabs.getTabCount() == 2 && count(list) == 20);
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        waitUntil(() -> count(list) >= 20);
        // After switching away and back, the sleep lets late replies arrive and the idle lets them
        // run, and the list must still hold only the first page.
        Thread.sleep(500);
        idle(300);
        assertEquals(20, count(list));

        setText(shops, R.id.et_search, "书坊");
        click(shops.findViewById(R.id.btnSearch));
        // The name search matches all 25 copies.
        waitUntil(() -> count(list) == 25);
        idle(300);
        list.scrollBy(0, 100000);
        // After scrolling to the end and letting replies land, the count is still 25.
        Thread.sleep(500);
        idle();
        assertEquals(25, count(list));

        // A shop id alone is enough to open the shop detail.
        TextView name = open(ShopDetailActivity.class, new Intent().putExtra("id", 1)).findViewById(R.id.tv_shop_name);
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("运河文创", name.getText().toString());
        // A result screen opened with type 5 and no key lists a first page of 20.
        RecyclerView all = open(SearchResultActivity.class, new Intent().putExtra("serachType", 5))
                .findViewById(R.id.rv_result);
        waitUntil(() -> count(all) == 20);
    }

    @Test
    public void aPullToRefreshDuringTheFirstLoadListsTheNoticesOnce() throws Exception {
        ActivityController<NoticeActivity> nc = Robolectric.buildActivity(NoticeActivity.class).create();
        SwipeRefreshLayout swipe = nc.get().findViewById(R.id.swipe);
        // setRefreshing is set first so the wait below can see the screen clear it.
        swipe.setRefreshing(true);   // pulled before the first page is in
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        NoticeActivity notices = nc.start().postCreate(null).resume().visible().get();
        RecyclerView rv = notices.findViewById(R.id.rv_notice);
        waitUntil(() -> count(rv) == 8 && !swipe.isRefreshing());
        // The sleep and idle let a second answer land, and the list must still hold the 8 notices
        // once.
        Thread.sleep(500);
        idle();
        assertEquals(8, count(rv));
    }

    // ------------------------------------------------------------------ helpers

    private ActivityController<SiteActivity> lastSite;

    /**
     * setup runs create, start, postCreate, resume and visible. Only the activity is returned, so
     * tests that must drive the lifecycle build their own controller.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Both location permissions are granted before each venue screen is built, because the screen
     * asks for a place as it starts.
     */
    private SiteActivity openSite(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // lastSite is overwritten on every call, so a restart through it affects only the venue
        // screen opened most recently.
        lastSite = Robolectric.buildActivity(SiteActivity.class, intent).setup();
        return lastSite.get();
    }

    /**
     * The shadow keeps a queue of started intents, and each call removes one, so two calls return
     * two successive starts.
     */
    private static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    private static void clickRow(RecyclerView rv, int position) {
        // The row is scrolled into view first; findViewHolderForAdapterPosition returns null for a
        // row that is not laid out.
        rv.scrollToPosition(position);
        idle(100);
        click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Returns null when the row is not bound, so a waitUntil condition keeps polling instead of
     * throwing.
     */
    private static String shopName(RecyclerView rv, int position) {
        idle(50);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The search action on the editor sends the key, and the result screen is opened from the
     * intent that the search screen started.
     */
    private static SearchResultActivity searchFor(SearchActivity search, String key) {
        EditText et = search.findViewById(R.id.et_search);
        et.setText(key);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return open(SearchResultActivity.class, next(search));
    }

    /**
     * Fills in and confirms a join with the code the portal sent. Callers wait for the result
     * themselves.
     */
    private void joinWithCode(JoinActivity join) throws Exception {
        setText(join, R.id.et_phone_number, "13800138000");
        click(join.findViewById(R.id.tv_get_code));
        waitUntil(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        setText(join, R.id.et_name, "张三");
        setText(join, R.id.et_verify_code, portal.lastSmsCode("13800138000"));
        click(join.findViewById(R.id.btn_confirm));
    }

    /**
     * Looks through the stored orders and returns the one with the given trade number, or null if
     * there is none.
     */
    private JsonObject orderOf(String tradeNumber) {
        for (JsonObject o : portal.rows("orders")) {
            if (tradeNumber.equals(o.get("tradeNumber").getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** Gives the device a GPS fix until the screen's AMap client has taken one. */
    private void gpsFix(SiteActivity site, double lat, double lng) throws Exception {
        LocationManager lm = (LocationManager) site.getSystemService(Context.LOCATION_SERVICE);
        // Each poll builds a new fix stamped with the current wall-clock and elapsed time, and
        // stops once the screen's private currentLocation is set.
        waitUntil(() -> {
            idle(1000);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            // 5 metres of accuracy.
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            return ReflectionHelpers.getField(site, "currentLocation") != null;
        });
    }

    /**
     * Wraps scan text under result_string, in the form the venue screen reads from its scanResult
     * extra.
     */
    private static Bundle bundle(String qr) {
        Bundle b = new Bundle();
        b.putString("result_string", qr);
        return b;
    }

    /** An NV21 preview frame whose luminance plane holds the QR code of text. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        // The code is drawn as the largest square that fits the frame; for 640x480 that is 480 by
        // 480.
        int side = Math.min(width, height);
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 leaves the chroma half of the frame neutral. The luminance plane is then drawn over
        // in full.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Dark modules are 0 and everything else, including the part of the frame outside
                // the square, is 255.
                frame[y * width + x] = x < side && y < side && qr.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }
}
