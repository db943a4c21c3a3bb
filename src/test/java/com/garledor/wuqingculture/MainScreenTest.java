/*
 * Drives MainActivity under Robolectric against a local PortalServer and checks the main screen's
 * start-up, tabs, overlay, home, news, mall and mine pages, and how late or stale answers are
 * handled. The helper start() must run before fragment(), view() or anything else that reads main.
 * reseed() swaps in a server built from an edited copy of the seed and points http.proxyPort at
 * it, so a test calls it before start() when the first loads must see the change. Progress is
 * measured by counting "HttpCallback" log lines through answers(), and views are waited on rather
 * than read at once.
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
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garledor.model.BannerModel;
import com.garledor.wuqingculture.activity.LoginActivity;
import com.garledor.wuqingculture.activity.home.SearchActivity;
import com.garledor.wuqingculture.activity.home.SearchResultActivity;
import com.garledor.wuqingculture.activity.WebViewActivity;
import com.garledor.wuqingculture.activity.goods.GoodsDetailActivity;
import com.garledor.wuqingculture.activity.home.ActivityDetailActivity;
import com.garledor.wuqingculture.activity.home.InfoDetailActivity;
import com.garledor.wuqingculture.activity.home.NoticeActivity;
import com.garledor.wuqingculture.activity.home.ShopShowActivity;
import com.garledor.wuqingculture.activity.home.SignInScanActivity;
import com.garledor.wuqingculture.activity.person.AddrListActivity;
import com.garledor.wuqingculture.activity.person.ChangePswActivity;
import com.garledor.wuqingculture.activity.person.EditInfoActivity;
import com.garledor.wuqingculture.activity.person.FeedbackActivity;
import com.garledor.wuqingculture.activity.person.MyCouponActivity;
import com.garledor.wuqingculture.activity.person.MyOrderActivity;
import com.garledor.wuqingculture.activity.person.MyPointActivity;
import com.garledor.wuqingculture.activity.ticket.TicketActivity;
import com.garledor.wuqingculture.addactivity.SysCouponActivity;
import com.garledor.wuqingculture.fragment.HomeFragment;
import com.garledor.wuqingculture.fragment.MemberMallFragment;
import com.garledor.wuqingculture.fragment.MineFragment;
import com.garledor.wuqingculture.fragment.home.ActivityFragment;
import com.garledor.wuqingculture.fragment.home.InformationFragment;
import com.garledor.wuqingculture.view.BannerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import portal.PortalServer;

/** Issue 3, point 4: the main screen's jobs, from MainActivity against the portal stand-in. */
public class MainScreenTest extends PortalTestBase {

    /**
     * The activity under test. It is null until start() runs, and it is replaced when a test
     * recreates the screen, because every helper that finds fragments or started intents reads it.
     */
    private MainActivity main;

    // ------------------------------------------------------------------ start-up

    @Test
    public void newerPortalVersionOffersTheUpdatePage() throws Exception {
        // Sets the first entry of the seed's versions array to 1.9.0, which this test expects the
        // app to treat as newer than itself, so the update AlertDialog appears.
        reseed(s -> s.getAsJsonArray("versions").get(0).getAsJsonObject().addProperty("version", "1.9.0"));
        start();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("有新版本，是否获取新版本？", text(dialog.getWindow().getDecorView(), android.R.id.message));
        // The positive button is expected to start WebViewActivity; next() hands back the intent
        // main started for that class.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent web = next(main, WebViewActivity.class);
        // The page is built and set up from that intent, so the URL its WebView was told to load
        // can be read from the shadow.
        WebViewActivity page = open(WebViewActivity.class, web);
        assertEquals("https://www.pgyer.com/APP_ID", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void scrambleImageOpensTicketsInScrambleMode() throws Exception {
        start();
        // With the default seed the scramble image is shown and the fallback button stays hidden.
        waitUntil(() -> main.scrambleIM.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.scramblebtn.getVisibility());
        click(main.scrambleIM);
        Intent i = next(main, TicketActivity.class);
        // The default of -1 tells an absent extra apart from the 200 that scramble mode sends.
        assertEquals(200, i.getIntExtra("scramble", -1));
        RecyclerView films = open(TicketActivity.class, i).findViewById(R.id.rv_list);
        waitUntil(() -> count(films) == 2);   // the two seckill films
    }

    @Test
    public void scrambleButtonStandsInWhenThereIsNoImage() throws Exception {
        // An empty seckillImg makes MainActivity show the button instead of the image.
        reseed(s -> s.getAsJsonObject("scramble").addProperty("seckillImg", ""));
        start();
        waitUntil(() -> main.scramblebtn.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.scrambleIM.getVisibility());
        click(main.scramblebtn);
        assertEquals(200, next(main, TicketActivity.class).getIntExtra("scramble", -1));
    }

    @Test
    public void oneShotLocationReachesMainActivity() throws Exception {
        // Both location permissions are granted and the GPS provider is enabled, so MainActivity's
        // location request has a provider it may use.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        start();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.38);
        fix.setLongitude(117.04);
        fix.setAccuracy(5);
        // The fix is re-sent on each pass, each time advancing the clock by 1000 ms and stamping
        // the fix with the current wall and elapsed times. Whenever the request gets registered, a
        // fresh fix is therefore waiting for it, and the loop stops at the first MainActivity log
        // line.
        waitUntil(() -> {
            idle(1000);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            return !ShadowLog.getLogsForTag("MainActivity").isEmpty();
        });
        // Only errorCode 0 takes this branch of onLocationChanged.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").get(0).msg.startsWith("onLocationChanged: "));
        // No log line under AmapError means the location callback reported no error.
        assertTrue(ShadowLog.getLogsForTag("AmapError").isEmpty());
    }

    // ------------------------------------------------------------------ tabs, overlay, back

    @Test
    public void tabsAndTheActivityOverlay() throws Exception {
        start();
        waitUntil(() -> main.scrambleIM.getVisibility() == View.VISIBLE);
        // Each row holds a tab's view id, the pager index it should select, and the selected icon
        // expected for that page. Home comes last so that the check after the loop sees the other
        // icons unselected.
        int[][] tabs = {{R.id.ll_tab_ticket, 1, R.drawable.tab_info1}, {R.id.ll_tab_mall, 2, R.drawable.tab_point_mall1},
                {R.id.ll_tab_mine, 3, R.drawable.tab_mine1}, {R.id.ll_tab_home, 0, R.drawable.tab_home1}};
        // The icons are listed in pager order, so icons[t[1]] is the icon of the page just chosen.
        // For example, the mall row {ll_tab_mall, 2, tab_point_mall1} checks icons[2], which is
        // ivMall.
        ImageView[] icons = {main.ivHome, main.ivTicket, main.ivMall, main.ivMine};
        for (int[] t : tabs) {
            click(main.findViewById(t[0]));
            assertEquals(t[1], main.vpMain.getCurrentItem());
            assertEquals(t[2], resId(icons[t[1]]));
            // Every page other than home (index 0) hides the scramble image.
            if (t[1] > 0) {
                assertEquals(View.GONE, main.scrambleIM.getVisibility());
            }
        }
        assertEquals(R.drawable.tab_mine0, resId(main.ivMine));
        // After returning home the scramble image comes back.
        waitUntil(() -> main.scrambleIM.getVisibility() == View.VISIBLE);

        // The more-link on home opens ActivityFragment in the flContent overlay, and the home icon
        // switches to its unselected drawable.
        click(view(HomeFragment.class).findViewById(R.id.tv_info_more));
        assertEquals(View.VISIBLE, main.flContent.getVisibility());
        assertNotNull(fragment(ActivityFragment.class));
        assertEquals(R.drawable.tab_home0, resId(main.ivHome));
    }

    @Test
    public void backClosesTheOverlayThenExitsOnASecondPress() throws Exception {
        start();
        click(view(HomeFragment.class).findViewById(R.id.tv_info_more));
        // The overlay is added to the back stack, so the first back press pops it instead of
        // leaving.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        main.onBackPressed();
        idle();
        assertEquals(View.GONE, main.flContent.getVisibility());
        assertEquals(R.drawable.tab_home1, resId(main.ivHome));
        assertFalse(main.isFinishing());
        // Once the overlay is gone, back shows a toast first; only the press right after it
        // finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // ------------------------------------------------------------------ home page

    @Test
    public void homeSlidesOpenTheirTargets() throws Exception {
        start();
        ViewGroup pager = view(HomeFragment.class).findViewById(R.id.banner_viewpager);
        // Banner pages are tagged with their slide index, and slide 1 is only there once the
        // banner data has arrived.
        waitUntil(() -> slide(pager, 1) != null);
        click(slide(pager, 1));   // type 2: a news item
        assertEquals(1, next(main, InfoDetailActivity.class).getIntExtra("id", -1));
        click(slide(pager, 0));   // type 1: an activity
        Intent i = next(main, ActivityDetailActivity.class);
        assertEquals(1, i.getIntExtra("id", -1));
        ActivityDetailActivity detail = open(ActivityDetailActivity.class, i);
        // The detail screen loads its title from the portal for id 1, so its title text is waited
        // on.
        waitUntil(() -> "运河文化节".equals(text(detail.findViewById(android.R.id.content), R.id.tv_title)));
    }

    @Test
    public void weatherIconIsTheOneItsTextNames() throws Exception {
        start();
        View home = view(HomeFragment.class);
        ImageView icon = home.findViewById(R.id.iv_weather);
        waitUntil(() -> icon.getDrawable() != null);
        // The default seed's weather text maps to the fine icon.
        assertEquals(R.drawable.fine, resId(icon));
        // The first text contains both the sixth and the fourth, so the mapping must pick the
        // longer name's own icon for it.
        String[] texts = {"雷阵雨", "雨夹雪", "小雨", "阵雨", "大雪", "雷", "雾", "阴"};
        int[] icons = {R.drawable.rain_thunder, R.drawable.rain_snow, R.drawable.rain_l, R.drawable.shower,
                R.drawable.snow_h, R.drawable.thunder, R.drawable.fog, R.drawable.colud_more};
        for (int i = 0; i < texts.length; i++) {
            String text = texts[i];
            reseed(s -> s.getAsJsonObject("weather").addProperty("weather", text));
            // The drawable is cleared before each refresh, so the wait below only passes once the
            // new answer has set an icon, not on the old one.
            icon.setImageDrawable(null);
            pull(home.findViewById(R.id.swipe));
            waitUntil(() -> icon.getDrawable() != null);
            // The weather text is the assertion message, so a failure names the text that mapped
            // wrongly.
            assertEquals(text, icons[i], resId(icon));
        }
    }

    @Test
    public void hotTicketsStartWithThePlanEntry() throws Exception {
        start();
        RecyclerView hot = view(HomeFragment.class).findViewById(R.id.rv_hot_ticket);
        waitUntil(() -> count(hot) == 2);   // the plan (movie 0), then the plan shop's film
        // Row 1 is a film; its detail is opened with goodsId 1 and showType 2.
        tapRow(hot, 1);
        Intent film = next(main, GoodsDetailActivity.class);
        assertEquals(1, film.getIntExtra("goodsId", -1));
        assertEquals(2, film.getIntExtra("showType", -1));
        // Row 0 is the plan entry, with goodsId 0. Its detail hides the confirm button and shows
        // the plan's name loaded from the portal.
        tapRow(hot, 0);
        Intent plan = next(main, GoodsDetailActivity.class);
        assertEquals(0, plan.getIntExtra("goodsId", -1));
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, plan);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_confirm).getVisibility());
        waitUntil(() -> "本周排片".equals(text(detail.findViewById(android.R.id.content), R.id.tv_goods_name)));
    }

    @Test
    public void homeActivitiesPageWhenTheScrollStopsAtTheBottom() throws Exception {
        start();
        View home = view(HomeFragment.class);
        RecyclerView list = home.findViewById(R.id.rv_info);
        // The first page brings 20 activities; the stop at the bottom loads the remaining 3, for
        // 23.
        waitUntil(() -> count(list) == 20);
        stopAtBottom(home.findViewById(R.id.scroll_home));
        waitUntil(() -> count(list) == 23);
        stopAtBottom(home.findViewById(R.id.scroll_home));
        // A further stop finds no more pages, so a toast is shown and the count stays at 23.
        waitUntil(() -> "无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(23, count(list));
        tapRow(list, 22);
        // The last row (position 22) opens the detail with id 23.
        assertEquals(23, next(main, ActivityDetailActivity.class).getIntExtra("id", -1));
    }

    @Test
    public void pullToRefreshReloadsWeatherAndTheFirstActivityPage() throws Exception {
        start();
        View home = view(HomeFragment.class);
        RecyclerView list = home.findViewById(R.id.rv_info);
        waitUntil(() -> count(list) == 20);
        stopAtBottom(home.findViewById(R.id.scroll_home));
        waitUntil(() -> count(list) == 23);
        // The weather is reseeded only after paging, so the refresh has to bring back a new
        // temperature and reset the list to its first 20 rows.
        reseed(s -> s.getAsJsonObject("weather").addProperty("wendu", "18"));
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe);
        // The scroll view is put back at its top, because pull() only refreshes when the list is
        // at its top.
        home.findViewById(R.id.scroll_home).scrollTo(0, 0);
        pull(swipe);
        waitUntil(() -> "18°".equals(text(home, R.id.tv_wendu)) && count(list) == 20);
        // Two seconds later the spinner must have stopped, so a finished refresh clears the
        // refreshing state.
        idle(2000);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void searchBarOpensTheSearchOfTheSpinnersType() throws Exception {
        start();
        View home = view(HomeFragment.class);
        Spinner spinner = home.findViewById(R.id.sp_search_type);
        // Labels and types are indexed by spinner position. Position 0 has no label to check, and
        // positions 0 and 1 both search type 3.
        String[] labels = {null, "资讯", "活动", "商家", "商城"};
        int[] types = {3, 3, 7, 5, 6};
        // Robolectric's own selection hands the listener no view, which HomeFragment casts: use the real one.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            for (int pos = 0; pos < types.length; pos++) {
                spinner.setSelection(pos);
                idle(100);
                if (labels[pos] != null) {
                    assertEquals(labels[pos], ((TextView) spinner.getSelectedView()).getText().toString());
                }
                click(home.findViewById(R.id.rl_search));
                assertEquals(types[pos], next(main, SearchActivity.class).getIntExtra("serachType", 0));
            }
        } finally {
            // The property is cleared even if an assertion fails, so no later test runs with the
            // real selection.
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    @Test
    public void homeFunctionButtonsOpenTheirScreensAndTabs() throws Exception {
        start();
        View home = view(HomeFragment.class);
        // Each button is paired by index with the screen it opens. None of them passes the
        // scramble extra, so each intent reads the default -1.
        int[] buttons = {R.id.ll_ticket, R.id.tv_ticket_more, R.id.ll_shop_show, R.id.ll_sign_in};
        Class<?>[] screens = {TicketActivity.class, TicketActivity.class, ShopShowActivity.class, SignInScanActivity.class};
        for (int b = 0; b < buttons.length; b++) {
            click(home.findViewById(buttons[b]));
            assertEquals(-1, next(main, screens[b]).getIntExtra("scramble", -1));
        }
        // These two buttons switch the pager instead of starting a screen: culture info goes to
        // index 1, and the point mall goes to index 2 with its tab icon selected.
        click(home.findViewById(R.id.ll_culture_info));
        assertEquals(1, main.vpMain.getCurrentItem());
        click(home.findViewById(R.id.ll_point_mall));
        assertEquals(2, main.vpMain.getCurrentItem());
        assertEquals(R.drawable.tab_point_mall1, resId(main.ivMall));
    }

    // ------------------------------------------------------------------ news, mall, mine, overlay

    @Test
    public void newsTabShowsCoversListSearchAndNotices() throws Exception {
        start();
        // The tab at pager index 1 holds InformationFragment.
        click(main.findViewById(R.id.ll_tab_ticket));
        View news = view(InformationFragment.class);
        ViewGroup covers = news.findViewById(R.id.vp_info_slid);
        RecyclerView list = news.findViewById(R.id.rv_activity_list);
        // The seed's 14 news rows fit on one page, and the covers come from a separate request, so
        // both are waited on.
        waitUntil(() -> covers.getChildCount() > 0 && count(list) == 14);
        click(childTitled(covers, "资讯第3期：武清文化动态"));   // the newest big cover
        assertEquals(3, next(main, InfoDetailActivity.class).getIntExtra("id", -1));
        tapRow(list, 0);
        // The first row is id 14, so the newest item is listed first.
        assertEquals(14, next(main, InfoDetailActivity.class).getIntExtra("id", -1));
        TextView search = news.findViewById(R.id.et_search_home);
        // The surrounding spaces are trimmed from the key sent to the search results, and news
        // searches use type 1.
        search.setText(" 运河 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent found = next(main, SearchResultActivity.class);
        assertEquals(1, found.getIntExtra("serachType", 0));
        assertEquals("运河", found.getStringExtra("searchKey"));
        click(news.findViewById(R.id.iv_notice));
        next(main, NoticeActivity.class);
        // Back on the news page returns the pager to home (index 0).
        click(news.findViewById(R.id.iv_back));
        assertEquals(0, main.vpMain.getCurrentItem());
    }

    @Test
    public void newsListPagesAsItScrolls() throws Exception {
        reseed(s -> addCopies(s.getAsJsonArray("news"), 5, 10));   // 24 news of type 1
        start();
        click(main.findViewById(R.id.ll_tab_ticket));
        RecyclerView list = view(InformationFragment.class).findViewById(R.id.rv_activity_list);
        // The first page holds 20 of the 24 rows, and the list must be able to scroll, or the
        // scroll below would not reach its end.
        waitUntil(() -> count(list) == 20);
        assertTrue(list.canScrollVertically(1));
        list.scrollToPosition(19);
        waitUntil(() -> count(list) == 24);
    }

    @Test
    public void mallTabCategoriesSortSearchAndPaging() throws Exception {
        start();
        click(main.findViewById(R.id.ll_tab_mall));
        View mall = view(MemberMallFragment.class);
        TabLayout tabs = mall.findViewById(R.id.tabs);
        RecyclerView list = mall.findViewById(R.id.rv_list);
        // Four category tabs and the first 10 goods must both be in place before paging is tested.
        waitUntil(() -> tabs.getTabCount() == 4 && count(list) == 10);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        idle(200);
        // Scrolling to the last of the 10 goods asks for another page, gets none, shows a toast
        // and keeps 10 rows.
        list.scrollToPosition(9);
        waitUntil(() -> "无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, count(list));

        tabs.getTabAt(1).select();   // 文创周边, newest first
        waitUntil(() -> count(list) == 5 && "京剧脸谱".equals(rowText(list, 0, R.id.tv_name)));
        // The sort control opens a popup window; its point-ascending choice relabels the sort text
        // and reloads the tab, changing which good comes first.
        click(mall.findViewById(R.id.ll_sort));
        View sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(sort.findViewById(R.id.tv_sort_point_up));
        assertEquals("积分", text(mall, R.id.tv_sort));
        waitUntil(() -> count(list) == 5 && "运河帆布包".equals(rowText(list, 0, R.id.tv_name)));
        tapRow(list, 0);
        assertEquals(1, next(main, GoodsDetailActivity.class).getIntExtra("goodsId", -1));

        // An empty search box only shows a toast, and the list is left as it was.
        click(mall.findViewById(R.id.btnSearch));
        assertEquals("对不起，请您输入内容搜索！", ShadowToast.getTextOfLatestToast());
        ((TextView) mall.findViewById(R.id.et_search)).setText("明信片");
        click(mall.findViewById(R.id.btnSearch));
        waitUntil(() -> count(list) == 1 && "武清明信片".equals(rowText(list, 0, R.id.tv_name)));
    }

    @Test
    public void mineTabLoggedOutThenLoggedIn() throws Exception {
        // The controller is kept so the lifecycle can be replayed after logging in; the test
        // expects that replay to make the tab show the logged-in nickname.
        ActivityController<MainActivity> controller = start();
        click(main.findViewById(R.id.ll_tab_mine));
        View mine = view(MineFragment.class);
        assertEquals("登录 / 注册", text(mine, R.id.tv_nickname));
        // While logged out, an entry shows a toast and starts LoginActivity; next() takes that
        // intent so the later checks see only newer ones.
        click(mine.findViewById(R.id.tv_my_order));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        next(main, LoginActivity.class);

        // The user row also starts the login screen, which loginOnItsScreen() then completes.
        click(mine.findViewById(R.id.ll_user));
        loginOnItsScreen();
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> "文化达人".equals(text(mine, R.id.tv_nickname)));

        // Entries and screens are paired by index. Once logged in, both the user row and the
        // edit-info entry open EditInfoActivity.
        int[] entries = {R.id.ll_user, R.id.tv_my_order, R.id.tv_my_coupon, R.id.tv_sys_coupon, R.id.tv_my_point,
                R.id.tv_addr, R.id.tv_edit_info, R.id.tv_change_psw, R.id.tv_feedback};
        Class<?>[] screens = {EditInfoActivity.class, MyOrderActivity.class, MyCouponActivity.class,
                SysCouponActivity.class, MyPointActivity.class, AddrListActivity.class, EditInfoActivity.class,
                ChangePswActivity.class, FeedbackActivity.class};
        for (int e = 0; e < entries.length; e++) {
            click(mine.findViewById(entries[e]));
            Intent i = next(main, screens[e]);
            if (screens[e] == AddrListActivity.class) {
                // The address list is opened in manage mode.
                assertEquals(AddrListActivity.TYPE_MANAGE, i.getIntExtra(AddrListActivity.KEY_TYPE, -1));
            }
        }
    }

    @Test
    public void activityOverlayFiltersByTypePagesAndSearches() throws Exception {
        reseed(s -> addCopies(s.getAsJsonArray("activities"), 0, 15));   // 23 activities of type 1
        start();
        click(view(HomeFragment.class).findViewById(R.id.tv_info_more));
        View overlay = view(ActivityFragment.class);
        RecyclerView list = overlay.findViewById(R.id.rv_activity_list);
        // The first 20 of 23 activities arrive, and scrolling to the last row brings the other 3.
        waitUntil(() -> count(list) == 20);
        list.scrollToPosition(19);
        waitUntil(() -> count(list) == 23);

        // The type dialog lists 3 types; choosing one closes it and reloads the list with that
        // type's 8 activities, the first being id 2.
        click(overlay.findViewById(R.id.iv_type));
        Dialog types = ShadowDialog.getLatestDialog();
        RecyclerView typeList = types.findViewById(R.id.rv_type);
        assertEquals(3, count(typeList));
        tapRow(typeList, 1);   // 讲座培训
        assertFalse(types.isShowing());
        waitUntil(() -> count(list) == 8);
        tapRow(list, 0);
        assertEquals(2, next(main, ActivityDetailActivity.class).getIntExtra("id", -1));

        TextView search = overlay.findViewById(R.id.et_search_home);
        search.setText("培训");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent found = next(main, SearchResultActivity.class);
        // Searches from the overlay use type 7 and send the key as typed.
        assertEquals(7, found.getIntExtra("serachType", 0));
        assertEquals("培训", found.getStringExtra("searchKey"));
        // Back on the overlay hides flContent again.
        click(overlay.findViewById(R.id.iv_back));
        assertEquals(View.GONE, main.flContent.getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    private ActivityController<MainActivity> start() {
        // setup() takes the activity through create, start and resume and makes it visible. main
        // is replaced on every call, so the helpers look at the newest screen.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        main = c.get();
        return c;
    }

    /** Restarts the stand-in on a copy of its seed changed by edit. */
    private void reseed(Consumer<JsonObject> edit) throws Exception {
        // The base seed is read on each call, so edits never build on an earlier reseed.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/portal/seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(seed);
        // The edited seed goes to a temp file, which is deleted when the JVM exits.
        File f = File.createTempFile("seed", ".json");
        f.deleteOnExit();
        Files.write(f.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The running server is stopped first, then a new one is started from the edited file
        // named by the portal.seed property.
        portal.stop();
        System.setProperty("portal.seed", f.getPath());
        try {
            // Port 0 lets a free port be chosen; the actual one is read back through port().
            portal = PortalServer.start(0);
        } finally {
            // The property is cleared even when start fails, so it is not left set for any later
            // start.
            System.clearProperty("portal.seed");
        }
        // Points the app's HTTP proxy port at the new server, which can only be done once its port
        // is known.
        System.setProperty("http.proxyPort", String.valueOf(portal.port()));
    }

    /** n copies of row 'from', with new ids and older dates, so that they come last. */
    private static void addCopies(JsonArray rows, int from, int n) {
        // Each copy is taken from the row at 'from', which stays in place because copies are
        // appended at the end. For n = 3 the new ids are 900, 901 and 902, with createTime
        // 1600000000000, then one and two milliseconds less.
        for (int k = 0; k < n; k++) {
            JsonObject row = rows.get(from).getAsJsonObject().deepCopy();
            row.addProperty("id", 900 + k);
            row.addProperty("createTime", 1600000000000L - k);
            rows.add(row);
        }
    }

    /**
     * Returns the first fragment of that class in main's fragment manager, or null. view() then
     * fails with a NullPointerException if no such fragment exists.
     */
    private <F extends Fragment> F fragment(Class<F> c) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return c.cast(f);
            }
        }
        return null;
    }

    private View view(Class<? extends Fragment> c) {
        return fragment(c).getView();
    }

    /**
     * The list is scrolled first so that the row gets a view holder, and it is given time to lay
     * out; a row with no holder makes the click throw.
     */
    private static void tapRow(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        idle(100);
        click(rv.findViewHolderForAdapterPosition(pos).itemView);
    }

    /**
     * Returns null instead of failing when the row is not laid out, so it can sit inside a
     * waitUntil condition that is retried.
     */
    private static String rowText(RecyclerView rv, int pos, int id) {
        idle(50);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : text(h.itemView, id);
    }

    /**
     * Reads from the drawable's shadow the resource id it was built from, so icons can be compared
     * by resource.
     */
    private static int resId(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }


    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The banner page showing slide index (BannerView tags each page with it). */
    private static View slide(ViewGroup pager, int index) {
        for (int c = 0; c < pager.getChildCount(); c++) {
            // Comparing with Integer.valueOf(index).equals(...) stays false for untagged pages,
            // whose tag is null.
            if (Integer.valueOf(index).equals(pager.getChildAt(c).getTag())) {
                return pager.getChildAt(c);
            }
        }
        return null;
    }

    /**
     * Fails at once instead of returning null; it is only called after the pages have been waited
     * for.
     */
    private static View childTitled(ViewGroup pager, String title) {
        for (int c = 0; c < pager.getChildCount(); c++) {
            if (title.equals(text(pager.getChildAt(c), R.id.tv_activity_title))) {
                return pager.getChildAt(c);
            }
        }
        throw new AssertionError("no page " + title);
    }

    /** Lets the home scroll view stop at its bottom after a finger lifts. */
    private static void stopAtBottom(ScrollView scroll) {
        idle(400);   // paging is allowed again 300 ms after a page
        // Scrolling to the content's full height puts the view at its bottom, since ScrollView
        // limits the scroll to its range.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        // Only a lift is sent, with no down before it; that is enough to reach the home page's
        // touch handling.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(200);   // the 50 ms polls see the position settle
    }

    /** Pulls the list down by a finger far enough to refresh (the list must be at its top). */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        // The finger goes down at y = 5 and then moves in steps of 20 from 25 to 605 (30 moves),
        // lifting at 605: a 600-pixel pull, well past the distance that starts a refresh.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int y = 25; y <= 605; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 605, 0));
        // Fails here if the pull did not start a refresh, for example when the list was not at its
        // top.
        assertTrue(swipe.isRefreshing());
        // The library calls its listener when the spinner's animation ends, at a frame drawn;
        // Robolectric draws none, so that call is made here.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The listener field is private, so it must be made accessible before it can be read.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void scrambleAnswersShowOnlyOnTheLiveHomePage() throws Exception {
        Robolectric.buildActivity(MainActivity.class).create().destroy();   // gone before its two scramble answers
        start();
        // Four lines under the TAG tag are waited for: the scramble answers of both the destroyed
        // screen and the live one. Neither leaves a toast behind.
        waitUntil(() -> ShadowLog.getLogsForTag("TAG").size() == 4);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // Tapping home asks again. Switching to mine before that answer arrives means the fifth
        // answer comes while home is not shown, so both scramble views stay hidden.
        click(main.findViewById(R.id.ll_tab_home));
        click(main.findViewById(R.id.ll_tab_mine));   // before the home tap's answer
        waitUntil(() -> ShadowLog.getLogsForTag("TAG").size() == 5);
        assertEquals(View.GONE, main.scrambleIM.getVisibility());
        assertEquals(View.GONE, main.scramblebtn.getVisibility());
    }

    @Test
    public void mineTabReloadsAfterTheScreenIsRecreated() throws Exception {
        // recreate() replaces the activity instance, so main is taken again from the controller
        // before any view is looked up.
        ActivityController<MainActivity> controller = start().recreate();
        main = controller.get();
        click(main.findViewById(R.id.ll_tab_mine));
        View mine = view(MineFragment.class);
        click(mine.findViewById(R.id.ll_user));
        loginOnItsScreen();
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> "文化达人".equals(text(mine, R.id.tv_nickname)));
    }

    // ------------------------------------------------------------------ late and stale answers

    @Test
    public void answersAfterLeavingTheScreenTouchNoView() throws Exception {
        // The test waits until every answer that was in flight has arrived after the screen is
        // destroyed, and any NullPointerException printed to stderr while they are handled fails
        // it.
        ActivityController<MainActivity> c = start();
        click(main.findViewById(R.id.ll_tab_mall));
        View mall = view(MemberMallFragment.class);
        TabLayout tabs = mall.findViewById(R.id.tabs);
        waitUntil(() -> tabs.getTabCount() == 4 && count(mall.findViewById(R.id.rv_list)) == 10);
        // Counts taken now are the baseline the later waits add to.
        int goods = answers("获取商品列表"), weather = answers("获取天气"), slides = answers("获取首页轮播图");
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // stderr is redirected with autoflush, so traces printed by callbacks land in the buffer;
        // the finally block restores it.
        System.setErr(new PrintStream(err, true));
        try {
            // a mall tab's goods, a home refresh, and the first loads of a home and a news page are
            // still on their way when the app is left
            View home = view(HomeFragment.class);
            home.findViewById(R.id.scroll_home).scrollTo(0, 0);
            pull(home.findViewById(R.id.swipe));
            tabs.getTabAt(1).select();
            // A second HomeFragment and InformationFragment are added, so their first loads are
            // also pending when the screen goes.
            main.getSupportFragmentManager().beginTransaction().add(R.id.fl_func_content, new HomeFragment())
                    .add(R.id.fl_func_content, new InformationFragment()).commitNow();
            c.pause().stop().destroy();
            // The goods answer comes from the tab switch. Weather comes twice, from the pull and
            // from the new home fragment, while slides come once, from the new fragment only. The
            // cover count is absolute because it counts every answer to that request in this test.
            waitUntil(() -> answers("获取商品列表") == goods + 1 && answers("获取天气") == weather + 2
                    && answers("获取首页轮播图") == slides + 1 && answers("获取资讯顶部轮播1") == 2);
            // Extra time lets any callback still queued run before stderr is checked.
            idle(2000);
        } finally {
            System.setErr(stderr);
        }
        // The captured stderr is the assertion message, so a failure shows the trace.
        assertFalse(err.toString(), err.toString().contains("NullPointerException"));
    }

    @Test
    public void homeActivitiesAreFetchedOnceForTwoStopsWhileAPageIsOnItsWay() throws Exception {
        start();
        View home = view(HomeFragment.class);
        RecyclerView list = home.findViewById(R.id.rv_info);
        ScrollView scroll = home.findViewById(R.id.scroll_home);
        waitUntil(() -> count(list) == 20);
        // Waits out the 300 ms pause after a page, as stopAtBottom() does.
        idle(400);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        // Two lifts at the bottom in a row, while one page is still loading, must lead to a single
        // fetch.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(200);   // two polls see the bottom
        waitUntil(() -> count(list) >= 23);
        // After settling, the count is still 23, so no second fetch added duplicate rows.
        settle();
        assertEquals(23, count(list));
    }

    @Test
    public void homeBannerPlaysOnAfterACancelledDragAndShowsOnlyNewSlides() throws Exception {
        start();
        BannerView banner = view(HomeFragment.class).findViewById(R.id.banner_home);
        ViewPager pager = banner.findViewById(R.id.banner_viewpager);
        waitUntil(() -> slide(pager, 2) != null);
        // a drag that the scrolling page around the banner takes over
        long t = SystemClock.uptimeMillis();
        // The finger goes down at x = 300, moves left through 240 and 180, and is then cancelled
        // instead of lifted.
        int[] xs = {300, 240, 180};
        for (int k = 0; k < xs.length; k++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, k == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_MOVE, xs[k], 50, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_CANCEL, 180, 50, 0));
        // The current page is read a second after the cancel; ten seconds later auto-play must
        // have moved past it.
        idle(1000);
        int at = pager.getCurrentItem();
        idle(10000);
        assertTrue(pager.getCurrentItem() > at);

        // Two slides replace the longer set; slide 2 must then be gone from the pager, so pages of
        // the old data are removed.
        List<BannerModel> two = new ArrayList<>();
        for (int k = 0; k < 2; k++) {
            two.add(new BannerModel());
            two.get(k).setImg("http://www.culture-portal.example/portal/img/slide" + (k + 1) + ".png");
        }
        banner.setData(two);
        idle(100);
        assertNotNull(slide(pager, 1));
        assertNull(slide(pager, 2));
    }

    @Test
    public void newsCoverPagerKeepsOnlyItsLivePages() throws Exception {
        start();
        click(main.findViewById(R.id.ll_tab_ticket));
        ViewPager covers = view(InformationFragment.class).findViewById(R.id.vp_info_slid);
        waitUntil(() -> covers.getChildCount() > 0);
        // Runs the clock for a minute so the covers turn many times. The adapter's private
        // viewList (read by reflection) must then hold exactly the pages still attached to the
        // pager.
        idle(3000 * 20);
        List<?> pages = ReflectionHelpers.getField(covers.getAdapter(), "viewList");
        assertEquals(covers.getChildCount(), pages.size());
    }

    @Test
    public void mallKeepsToTheChosenTabAndToASearchsResults() throws Exception {
        reseed(s -> addCopies(s.getAsJsonArray("goods"), 1, 12));   // 13 postcards
        start();
        click(main.findViewById(R.id.ll_tab_mall));
        View mall = view(MemberMallFragment.class);
        TabLayout tabs = mall.findViewById(R.id.tabs);
        RecyclerView list = mall.findViewById(R.id.rv_list);
        // With 12 copies there are 22 goods, and the first page shows 20.
        waitUntil(() -> tabs.getTabCount() == 4 && count(list) == 20);
        // a second tab chosen before the first one's goods have come
        tabs.getTabAt(1).select();
        // Three answers are expected: the first load, tab 1 and tab 2. The list must show only tab
        // 2's 3 rows, even if tab 1's answer comes later.
        tabs.getTabAt(2).select();   // 图书音像
        waitUntil(() -> answers("获取商品列表") == 3);
        assertEquals(3, count(list));

        ((TextView) mall.findViewById(R.id.et_search)).setText("明信片");
        click(mall.findViewById(R.id.btnSearch));
        // The search brings all 13 postcards; scrolling to the last one must not start a category
        // page, so the request count stays at 4.
        waitUntil(() -> count(list) == 13);
        idle(200);
        list.scrollToPosition(12);
        settle();
        assertEquals(4, answers("获取商品列表"));   // no category page after the results
        assertEquals(13, count(list));

        // With the server stopped, a search fails with a toast and the list is emptied instead of
        // keeping the old results.
        portal.stop();
        click(mall.findViewById(R.id.btnSearch));
        waitUntil(() -> "网络异常，请稍后重试。".equals(toast()));
        assertEquals(0, list.getChildCount());   // no row left to tap
    }

    @Test
    public void mallRefreshStopsWhenThereAreNoCategories() throws Exception {
        // Keeps only the categories whose fatherId is not 5, so the second-level category request
        // comes back with none for the mall.
        reseed(s -> {
            JsonArray kept = new JsonArray();
            for (JsonElement type : s.getAsJsonArray("goodsTypes")) {
                if (type.getAsJsonObject().get("fatherId").getAsInt() != 5) {
                    kept.add(type);
                }
            }
            s.add("goodsTypes", kept);
        });
        start();
        click(main.findViewById(R.id.ll_tab_mall));
        // One answer from opening the tab, then a second from the pull; the refresh must end even
        // though no categories came.
        waitUntil(() -> answers("获取商品二级类别") == 1);
        SwipeRefreshLayout swipe = view(MemberMallFragment.class).findViewById(R.id.swipe);
        pull(swipe);
        waitUntil(() -> answers("获取商品二级类别") == 2);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void activityOverlayDropsALeftTypesPageAndRetriesAFailedOne() throws Exception {
        reseed(s -> addCopies(s.getAsJsonArray("activities"), 0, 35));   // 44 activities of type 1
        start();
        click(view(HomeFragment.class).findViewById(R.id.tv_info_more));
        View overlay = view(ActivityFragment.class);
        RecyclerView list = overlay.findViewById(R.id.rv_activity_list);
        waitUntil(() -> count(list) == 20);
        // page 2 fails; a later scroll to the bottom asks again
        portal.stop();
        list.scrollToPosition(19);
        waitUntil(() -> "网络异常，请稍后重试。".equals(toast()));
        // reseed() starts the server again with the same 44 rows. Scrolling to the top and back to
        // the bottom asks for page 2 again, giving 40 rows.
        reseed(s -> addCopies(s.getAsJsonArray("activities"), 0, 35));
        list.scrollToPosition(0);
        idle(100);
        list.scrollToPosition(19);
        waitUntil(() -> count(list) == 40);

        // another type chosen while page 3 is on its way
        click(overlay.findViewById(R.id.iv_type));
        RecyclerView typeList = ShadowDialog.getLatestDialog().findViewById(R.id.rv_type);
        idle(100);
        // The dialog is opened first and the request count noted. Page 3 is then asked for, and
        // the type is chosen before its answer comes.
        int asked = answers("获取文化活动列表");
        list.scrollToPosition(39);
        idle();
        typeList.findViewHolderForAdapterPosition(1).itemView.performClick();   // 讲座培训
        // Both answers arrive (page 3 and the new type), yet the list holds only the 8 rows of the
        // chosen type, so the late page is dropped.
        waitUntil(() -> answers("获取文化活动列表") == asked + 2);
        assertEquals(8, count(list));

        // a type change whose load fails leaves no row of the old type to tap
        ShadowToast.reset();
        portal.stop();
        click(overlay.findViewById(R.id.iv_type));
        tapRow(typeList, 0);
        waitUntil(() -> "网络异常，请稍后重试。".equals(toast()));
        // The failed type load leaves the list empty.
        assertEquals(0, list.getChildCount());
    }

    /** Logs in as the seeded user on the login screen that was just started from main. */
    private void loginOnItsScreen() throws Exception {
        // next() takes the LoginActivity intent that main just started, and the screen is built
        // from it.
        LoginActivity login = open(LoginActivity.class, next(main, LoginActivity.class));
        ((TextView) login.findViewById(R.id.et_user)).setText("13800138000");
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        click(login.findViewById(R.id.btn_login));
        // The login screen finishing is taken as the sign that the login answer has been handled.
        waitUntil(login::isFinishing);
    }

    /** How many answers of this request (by its log name) have reached the app. */
    private static int answers(String request) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpCallback")) {
            // Matches lines that begin with the request's log name followed by two spaces and "api
            // result", so the count depends on that exact log format.
            if (item.msg.startsWith(request + "  api result")) {
                n++;
            }
        }
        return n;
    }
}
