/*
 * Robolectric tests drive the app's personal-centre screens from the mine tab of MainActivity and
 * check both what the screens show and the rows the test portal has stored (portal.rows). A
 * typical test logs in, taps a mine entry through start, and then builds each screen the previous
 * one started through openNext and build. build records every controller in screens so that close
 * can later run a finished screen down to onDestroy. Rows are found with holder and row, which
 * scroll a RecyclerView and poll until the wanted row is laid out, while click idles the main
 * looper before each tap. Some tests post requests directly with xUtils' synchronous HTTP to seed
 * or delete data, and the late-answer tests pick two tabs in a row and sleep so that both
 * responses are queued before the looper runs.
 */
package com.garledor.wuqingculture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.garledor.api.utils.HttpParamsUtil;
import com.garledor.model.AddressModel;
import com.garledor.model.OrderListModel;
import com.garledor.wuqingculture.activity.LoginActivity;
import com.garledor.wuqingculture.activity.PayActivity;
import com.garledor.wuqingculture.activity.goods.CommentActivity;
import com.garledor.wuqingculture.activity.goods.GoodsDetailActivity;
import com.garledor.wuqingculture.activity.goods.MakeOrderActivity;
import com.garledor.wuqingculture.activity.person.AddrListActivity;
import com.garledor.wuqingculture.activity.person.DistrictSelectActivity;
import com.garledor.wuqingculture.activity.person.EditAddressActivity;
import com.garledor.wuqingculture.activity.person.FeedbackActivity;
import com.garledor.wuqingculture.activity.person.MyCouponActivity;
import com.garledor.wuqingculture.activity.person.MyOrderActivity;
import com.garledor.wuqingculture.activity.person.MyPointActivity;
import com.garledor.wuqingculture.activity.person.OrderDetailActivity;
import com.garledor.wuqingculture.adapter.AddressAdapter;
import com.garledor.wuqingculture.adapter.OrderListAdapter;
import com.garledor.wuqingculture.addactivity.SysCouponActivity;
import com.garledor.wuqingculture.fragment.MineFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.x;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The mine tab's personal screens: addresses, orders, coupons, points and feedback. */
public class PersonalCentreTest extends PortalTestBase {

    /**
     * Set by loginAndOpenMine or by the feedback test; start taps entries in this activity's
     * MineFragment, so it must be set before start is called.
     */
    private MainActivity main;
    /**
     * Grows with each build call; close scans it to find the controller that owns an activity,
     * since finish() alone never reaches onDestroy under Robolectric.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Finishes the screen and runs it to onDestroy, as the system does after finish(); a screen left
     * open would stay registered with EventBus and take events meant for the next one.
     */
    private void close(Activity screen) {
        // finish() only marks the screen as finishing; the loop below finds its controller and
        // drives the remaining lifecycle.
        screen.finish();
        for (ActivityController<?> c : screens) {
            // The isDestroyed check keeps a second close, or an already destroyed controller, from
            // being destroyed again; an activity not created through build is only finished.
            if (c.get() == screen && !screen.isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void addressesListAddEditSetDefaultAndChooseForOrder() throws Exception {
        // The seeded user starts with two addresses, which the first wait expects.
        loginAndOpenMine();
        ActivityController<AddrListActivity> listCtl = start(R.id.tv_addr, AddrListActivity.class);
        AddrListActivity list = listCtl.get();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);

        // add: the district comes from DistrictSelectActivity, one level per tap
        click(list, R.id.btn_bottom);
        EditAddressActivity add = openNext(list, EditAddressActivity.class).get();
        district(add, "河北省", "廊坊市", "广阳区");
        assertEquals("河北省 廊坊市 广阳区", text(add, R.id.tv_district));
        fillAddress(add, "李雷", "13700137000", "新华路3号");
        save(add, "保存地址成功");
        // Pausing and resuming the list makes it reload, and the wait then expects the newly added
        // third row.
        listCtl.pause().resume();
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);

        // edit the Beijing address
        click(row(rv, R.id.tv_addr, "建国路2号"), R.id.iv_edit);
        EditAddressActivity edit = openNext(list, EditAddressActivity.class).get();
        assertEquals("北京市 朝阳区", text(edit, R.id.tv_district));
        assertEquals("建国路2号", text(edit, R.id.et_addr_detail));
        ((EditText) edit.findViewById(R.id.et_addr_detail)).setText("建国路8号");
        save(edit, "修改地址成功");
        // Address id 2 is the Beijing one; the row count staying at 3 shows that saving an edit
        // updates the row in place rather than inserting a new one.
        assertEquals("建国路8号", address(2).get("address").getAsString());
        assertEquals(3, portal.rows("addresses").size());

        // set it as the default
        listCtl.pause().resume();
        click(row(rv, R.id.tv_addr, "建国路8号"), R.id.iv_defult);
        waitUntil(() -> "设为默认地址成功".equals(toast()));
        // Exactly one default remains: id 2 becomes 1 and the previous default, id 1, drops to 0.
        assertEquals(1, address(2).get("defaultType").getAsInt());
        assertEquals(0, address(1).get("defaultType").getAsInt());

        // choose mode: a goods order starts with the default address; the chosen one comes back
        MakeOrderActivity order = orderAndChooseAddress(11, "建国路8号");
        Intent choose = shadowOf(order).getNextStartedActivity();
        assertEquals(AddrListActivity.TYPE_CHOOSE, choose.getIntExtra(AddrListActivity.KEY_TYPE, -1));
        AddrListActivity chooser = build(AddrListActivity.class, choose).get();
        RecyclerView rows = chooser.findViewById(R.id.rv_list);
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        // A tap on a row in choose mode finishes the chooser and hands the address back, so the
        // order shows district and detail joined by spaces, and name and phone joined by two
        // spaces.
        row(rows, R.id.tv_addr, "新华路3号").performClick();
        assertTrue(chooser.isFinishing());
        assertEquals("河北省 廊坊市 广阳区 新华路3号", text(order, R.id.tv_addr));
        assertEquals("李雷  13700137000", text(order, R.id.tv_name_phone));
    }

    @Test
    public void myOrdersTabsPagingRowActionsAndDetail() throws Throwable {
        loginAndOpenMine();
        // 16 + 5 = 21 orders, so the 全部 tab shows 20 rows and the scroll loads the 21st.
        buyMovieTickets(16, false);   // 16 new unpaid orders + 5 seeded ones: two pages of 20
        MyOrderActivity orders = start(R.id.tv_my_order, MyOrderActivity.class).get();
        RecyclerView rv = orders.findViewById(R.id.rv_tab_content);
        TabLayout tabs = orders.findViewById(R.id.tabs);
        waitUntil(() -> rv.getAdapter().getItemCount() == 20);
        scrollToBottom(rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 21);

        // 17 rows = the 16 new unpaid orders plus the seeded unpaid T202406010002; cancelling that
        // order brings the count to 16.
        tabs.getTabAt(1).select();   // 待付款: pay, then cancel the seeded unpaid order
        waitUntil(() -> rv.getAdapter().getItemCount() == 17);
        click(row(rv, R.id.tv_order_number, "T202406010002"), R.id.tv_pay_order);
        ActivityController<PayActivity> pay = openNext(orders, PayActivity.class);
        assertEquals("T202406010002", text(pay.get(), R.id.tv_order_number));
        assertTrue(pay.get().findViewById(R.id.btn_image_pay).isEnabled());
        // PayActivity is destroyed before the list is used again, so it cannot pick up the list's
        // events.
        close(pay.get());   // back to the list
        act(rv, "T202406010002", R.id.tv_cancel_order, "订单已取消");
        waitUntil(() -> rv.getAdapter().getItemCount() == 16);

        tabs.getTabAt(0).select();   // 全部: the cancelled order can be deleted
        waitUntil(() -> rv.getAdapter().getItemCount() == 20);
        assertEquals("已取消", text(row(rv, R.id.tv_order_number, "T202406010002"), R.id.tv_order_status));
        act(rv, "T202406010002", R.id.tv_del_order, "订单已删除");
        // 21 orders minus the deleted one still fill the 20-row first page, so this wait only
        // ensures the reload has finished; storage keeps the order with deleted set to true.
        waitUntil(() -> rv.getAdapter().getItemCount() == 20);   // reloaded before the next tab
        assertTrue(order("T202406010002").get("deleted").getAsBoolean());

        tabs.getTabAt(2).select();   // 待收货: confirm receipt
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        act(rv, "T202406010003", R.id.tv_confirm_got, "以取认收货");
        // Once its only order is confirmed, the tab reloads empty and shows the no-orders message.
        waitUntil(() -> "暂无相关订单".equals(toast()));

        // The three rows are T202406010003, which was just received, and the seeded 0004 and 0005;
        // a refund request moves 0003 to payStatus 7 and out of the tab.
        tabs.getTabAt(3).select();   // 待评价: refund one, comment another, open the third
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        act(rv, "T202406010003", R.id.tv_refound_order, "申请成功，审核需要1-2天，请耐心等待");
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(7, order("T202406010003").get("payStatus").getAsInt());

        click(row(rv, R.id.tv_order_number, "T202406010004"), R.id.tv_comment_order);
        Intent commentIntent = shadowOf(orders).getNextStartedActivity();
        // From the order list the comment screen is opened with type 0, and a comment moves the
        // order to payStatus 6 (交易完成 in the status table).
        assertEquals(0, commentIntent.getIntExtra("type", -1));
        CommentActivity comment = build(CommentActivity.class, commentIntent).get();
        assertEquals("刺绣团扇", text(comment, R.id.tv_goods_name));
        ((EditText) comment.findViewById(R.id.et_comment)).setText("团扇做工精细，图案很漂亮，值得购买");
        click(comment, R.id.btn_confirm);
        waitUntil(comment::isFinishing);
        assertEquals("评论成功", toast());
        assertEquals(6, order("T202406010004").get("payStatus").getAsInt());

        row(rv, R.id.tv_order_number, "T202406010005").performClick();
        OrderDetailActivity detail = openNext(orders, OrderDetailActivity.class).get();
        assertEquals("运河往事", text(detail, R.id.tv_goods_name));
        assertEquals("已签收", text(detail, R.id.tv_order_status));
        assertEquals("T202406010005", text(detail, R.id.tv_order_number));
        // The seeded 0005 is a ticket order, so the detail shows the code block and the seat.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_code).getVisibility());
        assertEquals("7排5座", text(detail, R.id.TextSeat));
    }

    @Test
    public void claimedSystemCouponShowsAmongMyCoupons() throws Exception {
        loginAndOpenMine();
        SysCouponActivity sys = start(R.id.tv_sys_coupon, SysCouponActivity.class).get();
        RecyclerView rv = sys.findViewById(R.id.rv_content);
        // Four coupons are offered; the claim helper reports which popup appeared, success first
        // and then refusal for the same coupon.
        waitUntil(() -> rv.getAdapter().getItemCount() == 4);   // the expired one is not offered
        assertEquals(R.id.getclosesuccees, claim(rv, "观影满100减30"));
        assertEquals(R.id.getclosedefeated, claim(rv, "观影满100减30"));   // a second claim is refused

        MyCouponActivity mine = start(R.id.tv_my_coupon, MyCouponActivity.class).get();
        RecyclerView coupons = mine.findViewById(R.id.rv_tab_content);
        // Four = the three seeded coupons checked in myCouponTabsFilterByStatus plus the one just
        // claimed.
        waitUntil(() -> coupons.getAdapter().getItemCount() == 4);
        assertEquals("观影满100减30", text(holder(coupons, 0), R.id.tv_name));   // newest claim first
    }

    @Test
    public void myPointsTotalsAndListByTypePaged() throws Throwable {
        loginAndOpenMine();
        // With cancel, each of the 9 tickets adds a -20 record and then a +20 refund, so 18 new
        // point records join the seeded ones.
        buyMovieTickets(9, true);   // 9 x 20 points spent on tickets, and given back on cancelling
        MyPointActivity points = start(R.id.tv_my_point, MyPointActivity.class).get();
        RecyclerView rv = points.findViewById(R.id.rv_tab_content);
        waitUntil(() -> text(points, R.id.tv_point_total).equals("2690"));
        assertEquals("可用积分2360", text(points, R.id.tv_usable_point));
        waitUntil(() -> rv.getAdapter().getItemCount() == 20);
        scrollToBottom(rv);
        // 22 records = 18 from the tickets plus 4 seeded; the third scroll finds no more and shows
        // 无更多数据.
        waitUntil(() -> rv.getAdapter().getItemCount() == 22);
        scrollToBottom(rv);
        waitUntil(() -> "无更多数据".equals(toast()));

        TabLayout tabs = points.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        // The gain tab has 12 = 9 refunds + 3 seeded; the spend tab has 10 = 9 ticket spends + the
        // seeded -150, which is listed after them at position 9.
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("+20", text(holder(rv, 0), R.id.tv_point));
        tabs.getTabAt(2).select();
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("-20", text(holder(rv, 0), R.id.tv_point));
        assertEquals("-150", text(holder(rv, 9), R.id.tv_point));
    }

    @Test
    public void feedbackAfterLoggingInFromTheMineTab() throws Exception {
        // No login() here: the feedback entry first opens LoginActivity with 请先登录, and after
        // logging in the same entry opens the feedback screen.
        main = build(MainActivity.class, null).get();
        click(main, R.id.ll_tab_mine);
        LoginActivity login = start(R.id.tv_feedback, LoginActivity.class).get();
        assertEquals("请先登录", toast());
        ((EditText) login.findViewById(R.id.et_user)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);

        FeedbackActivity feedback = start(R.id.tv_feedback, FeedbackActivity.class).get();
        // An empty opinion is refused with a message before anything is posted; the stored row
        // carries userId 1, the account that logged in.
        click(feedback, R.id.btn_confirm);
        assertEquals("请输入您的意见", toast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加更多周末亲子活动");
        click(feedback, R.id.btn_confirm);
        waitUntil(feedback::isFinishing);
        assertEquals("意见反馈成功，感谢您的宝贵意见", toast());
        List<JsonObject> stored = portal.rows("feedback");
        assertEquals(1, stored.size());
        assertEquals("希望增加更多周末亲子活动", stored.get(0).get("content").getAsString());
        assertEquals(1, stored.get(0).get("userId").getAsInt());
    }

    // ------------------------------------------------------------------ rules

    /** Each status offers its own buttons, and every button shown reports its tap. */
    @Test
    public void orderStatusDecidesTheRowActions() {
        // Columns are payStatus, goodsPayType, seckill, the expected status label, and the
        // space-separated names of the buttons that should be visible.
        String[][] table = {
                // payStatus, goodsPayType, seckill, label, buttons shown
                {"0", "0", "0", "未付款", "pay cancel"},
                {"1", "0", "0", "已超时", "del"},
                {"2", "0", "0", "已取消", "del"},
                {"3", "0", "0", "等待商家发货", ""},
                {"4", "0", "0", "商家已发货", "del got refund"},
                {"4", "1", "0", "商家已发货", "del got"},
                {"5", "0", "0", "已签收", "del comment refund"},
                {"5", "0", "1", "已签收", "del comment"},
                {"5", "1", "0", "已签收", "del comment"},
                {"6", "0", "0", "交易完成", "del"},
                {"7", "0", "0", "申请退款", "del comment"},
                {"8", "0", "0", "退款成功", "del comment"},
                {"9", "0", "0", "退款审核拒绝", "del comment"},
        };
        List<OrderListModel> models = new ArrayList<>();
        for (String[] r : table) {
            // Gson's String overload parses leniently, so the single-quoted JSON works; each model
            // has one detail item carrying the same goodsPayType, and the trade number is T plus
            // the status.
            models.add(new Gson().fromJson("{tradeNumber:'T" + r[0] + "',payStatus:" + r[0] + ",goodsPayType:" + r[1]
                    + ",seckill:" + r[2] + ",orderDetailList:[{goodsName:'g',goodsPayType:" + r[1] + "}]}",
                    OrderListModel.class));
        }
        // A bare Activity only hosts the adapter, so no network or EventBus screen is involved.
        Activity host = build(Activity.class, null).get();
        OrderListAdapter adapter = new OrderListAdapter(host, models);
        final List<Integer> tapped = new ArrayList<>();
        // The listener records the id of each tapped view, so a tap can be checked to report
        // exactly its own button.
        adapter.setmOnItemClickListener((view, position) -> tapped.add(view.getId()));
        RecyclerView rv = recycler(host, adapter);
        String[] names = {"pay", "cancel", "del", "got", "refund", "comment"};
        int[] ids = {R.id.tv_pay_order, R.id.tv_cancel_order, R.id.tv_del_order, R.id.tv_confirm_got,
                R.id.tv_refound_order, R.id.tv_comment_order};
        for (int i = 0; i < table.length; i++) {
            View row = holder(rv, i);
            assertEquals(table[i][3], text(row, R.id.tv_order_status));
            // For status 3 the empty string splits into [""], which matches no name, so every
            // button must be hidden.
            List<String> shown = Arrays.asList(table[i][4].split(" "));
            for (int b = 0; b < ids.length; b++) {
                View button = row.findViewById(ids[b]);
                String where = "status " + table[i][0] + "/" + table[i][1] + "/" + table[i][2] + " " + names[b];
                // Visibility must match the table in both directions: listed buttons shown and
                // every other button hidden.
                assertEquals(where, shown.contains(names[b]), button.getVisibility() == View.VISIBLE);
                if (shown.contains(names[b])) {
                    tapped.clear();
                    button.performClick();
                    // A single click must report once and with its own id, for example
                    // [tv_pay_order] for the pay button of the status 0 row.
                    assertEquals(where, Arrays.asList(ids[b]), tapped);
                }
            }
        }
    }

    /** Tapping a non-default mark leaves exactly one default, and the listener already sees it. */
    @Test
    public void defaultAddressFlipsBeforeItIsReported() {
        // Address 1 starts as the only default.
        List<AddressModel> addresses = new Gson().fromJson("[{id:1,defaultType:1},{id:2,defaultType:0},"
                + "{id:3,defaultType:0}]", new TypeToken<List<AddressModel>>() { }.getType());
        Activity host = build(Activity.class, null).get();
        AddressAdapter adapter = new AddressAdapter(host, addresses);
        final List<String> reported = new ArrayList<>();
        // The report encodes the tapped position and all three defaultType values at the moment of
        // the callback, so "2:001" proves the flip happened before the listener ran.
        adapter.setmOnItemClickListener((view, position) -> reported.add(view.getId() == R.id.iv_defult
                ? position + ":" + addresses.get(0).getDefaultType() + addresses.get(1).getDefaultType()
                + addresses.get(2).getDefaultType() : "other"));
        RecyclerView rv = recycler(host, adapter);

        // Tapping the mark of the current default reports nothing.
        click(holder(rv, 0), R.id.iv_defult);   // already the default
        assertTrue(reported.isEmpty());
        click(holder(rv, 2), R.id.iv_defult);
        assertEquals(Arrays.asList("2:001"), reported);
        assertEquals(R.drawable.unchecked, drawableOf(holder(rv, 0), R.id.iv_defult));
        assertEquals(R.drawable.checked_red, drawableOf(holder(rv, 2), R.id.iv_defult));
        click(holder(rv, 0), R.id.iv_defult);   // the old default can be chosen again
        assertEquals(Arrays.asList("2:001", "0:100"), reported);
        // Row 0's recycled view now belongs to the default, so its mark must stay silent, just as
        // row 0's did in the first tap.
        click(holder(rv, 0), R.id.iv_defult);   // now the default: its recycled mark reports nothing
        assertEquals(Arrays.asList("2:001", "0:100"), reported);
    }

    /** Each tab shows only the user's coupons in that state, marked used, unused or expired. */
    @Test
    public void myCouponTabsFilterByStatus() throws Exception {
        loginAndOpenMine();
        MyCouponActivity mine = start(R.id.tv_my_coupon, MyCouponActivity.class).get();
        RecyclerView rv = mine.findViewById(R.id.rv_tab_content);
        TabLayout tabs = mine.findViewById(R.id.tabs);
        // The 全部 tab shows the user's three coupons; each of the other tabs shows exactly one of
        // them.
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        String[] expected = {"文创满50减5", "观影立减10元", "春节观影券"};
        int[] marks = {R.mipmap.used, R.mipmap.use, R.mipmap.past};
        for (int tab = 1; tab <= 3; tab++) {
            // Tabs 2 and 3 both end with one row, so the count cannot show a reload; the wait
            // instead looks for a new adapter instance.
            RecyclerView.Adapter before = rv.getAdapter();
            tabs.getTabAt(tab).select();
            waitUntil(() -> rv.getAdapter() != before);
            assertEquals(1, rv.getAdapter().getItemCount());
            assertEquals(expected[tab - 1], text(holder(rv, 0), R.id.tv_name));
            assertEquals(marks[tab - 1], drawableOf(holder(rv, 0), R.id.iv_status));
        }
    }

    /**
     * Address events stay with the screen they are meant for: the edit screen checks its fields in
     * order, "add new" after an edit opens a blank form that saves a new address, and an edit or a
     * district pick on the way does not replace the address chosen for an order.
     */
    @Test
    public void addressFormChecksAndEventsStayWithTheirScreen() throws Exception {
        loginAndOpenMine();
        ActivityController<AddrListActivity> listCtl = start(R.id.tv_addr, AddrListActivity.class);
        AddrListActivity list = listCtl.get();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        click(row(rv, R.id.tv_addr, "建国路2号"), R.id.iv_edit);
        // Opening the edit screen and leaving it unsaved comes first, so the add form below must
        // prove it starts blank.
        close(openNext(list, EditAddressActivity.class).get());   // back without saving

        click(list, R.id.btn_bottom);
        EditAddressActivity add = openNext(list, EditAddressActivity.class).get();
        assertEquals("", text(add, R.id.et_name));
        // Fields are checked in order: name, phone, district, detail; each refusal keeps the
        // screen open while the next field is filled in.
        refused(add, "请输入联系人");
        fillAddress(add, "韩梅梅", null, null);
        refused(add, "请输入手机号");
        fillAddress(add, null, "13600136000", null);
        refused(add, "请选择地区");
        district(add, "天津市", "天津市", "河西区");
        refused(add, "请输入详细地址");
        fillAddress(add, null, null, "光明路5号");
        save(add, "保存地址成功");
        // The new address is id 3; id 2 keeping 建国路2号 shows the earlier abandoned edit did not
        // write over it.
        assertEquals("河西区", address(3).get("area").getAsString());
        assertEquals("建国路2号", address(2).get("address").getAsString());   // the edited one is untouched

        // MakeOrderActivity ignores what the address screens post among themselves
        MakeOrderActivity order = orderAndChooseAddress(12, "雍阳西道1号");
        AddrListActivity chooser = build(AddrListActivity.class, shadowOf(order).getNextStartedActivity()).get();
        RecyclerView rows = chooser.findViewById(R.id.rv_list);
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        click(row(rows, R.id.tv_addr, "建国路2号"), R.id.iv_edit);
        EditAddressActivity edit = openNext(chooser, EditAddressActivity.class).get();
        district(edit, "北京市", "北京市", "海淀区");
        save(edit, "修改地址成功");
        assertEquals("天津市 武清区 雍阳西道1号", text(order, R.id.tv_addr));
    }

    // ------------------------------------------------------------------ helpers

    /** Orders goods by its first spec; once the default address is shown, taps the address to choose another. */
    private MakeOrderActivity orderAndChooseAddress(int goodsId, String defaultAddress) throws Exception {
        // The goods detail is opened by id, and the wait on a non-empty name ensures it has loaded
        // before confirm is tapped.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra(GoodsDetailActivity.KEY_ID, goodsId);
        GoodsDetailActivity goods = build(GoodsDetailActivity.class, detail).get();
        waitUntil(() -> text(goods, R.id.tv_goods_name).length() > 0);
        click(goods, R.id.btn_confirm);
        // Tapping the first spec row starts MakeOrderActivity.
        holder(goods.findViewById(R.id.rv_specification), 0).performClick();
        MakeOrderActivity order = openNext(goods, MakeOrderActivity.class).get();
        // Waiting for the default address ensures the order screen's own load is finished before
        // the address block is tapped; the caller reads the started chooser intent.
        waitUntil(() -> text(order, R.id.tv_addr).contains(defaultAddress));
        click(order, R.id.ll_address);
        return order;
    }

    /** Logs in as the seeded user as LoginActivity does, then opens the mine tab. */
    private void loginAndOpenMine() throws Exception {
        // login() and the other helpers come from PortalTestBase.
        login();
        main = build(MainActivity.class, null).get();
        click(main, R.id.ll_tab_mine);
    }

    /** Buys n tickets of 茶馆 paying 20 points each (as MakeOrderActivity's points order does). */
    private void buyMovieTickets(int n, boolean cancel) throws Throwable {
        for (int i = 0; i < n; i++) {
            // Each order must answer code 1; the whole response is the failure message.
            JsonObject made = post(HttpParamsUtil.buyPOIGoods(2, 4, 208, 1, -100, null, 2, 20));
            assertEquals(made.toString(), 1, made.get("code").getAsInt());
            if (cancel) {
                // The cancel request uses the trade number the order response returned.
                String trade = made.getAsJsonObject("data").get("tradeNumber").getAsString();
                assertEquals(1, post(HttpParamsUtil.orderCancel(trade)).get("code").getAsInt());
            }
        }
    }

    /**
     * Posts synchronously on the calling thread and parses the reply as a JSON object; postSync
     * declares Throwable, hence the throws clause.
     */
    private static JsonObject post(org.xutils.http.RequestParams params) throws Throwable {
        return new JsonParser().parse(x.http().postSync(params, String.class)).getAsJsonObject();
    }

    private <A extends Activity> ActivityController<A> build(Class<A> cls, Intent intent) {
        // setup() runs create, start, postCreate and resume and makes the window visible; the
        // controller is kept so close can destroy the screen later.
        ActivityController<A> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(screen);
        return screen;
    }

    /** Taps an entry of the mine tab and builds the screen it starts. */
    private <A extends Activity> ActivityController<A> start(int entry, Class<A> cls) {
        // Taps the entry in each MineFragment found, then takes the activity that main started.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                click(f.getView(), entry);
            }
        }
        return openNext(main, cls);
    }

    /** Builds the screen that the activity started, which must be of that class. */
    private <A extends Activity> ActivityController<A> openNext(Activity from, Class<A> cls) {
        // next (from PortalTestBase) supplies the intent main started for this class.
        return build(cls, next(from, cls));
    }

    /** Opens DistrictSelectActivity from the edit screen and taps province, city and area. */
    private void district(Activity edit, String... levels) throws Exception {
        // The picker is expected to finish itself after the last level.
        click(edit, R.id.tv_district);
        DistrictSelectActivity district = openNext(edit, DistrictSelectActivity.class).get();
        ListView lv = district.findViewById(R.id.lv_list);
        for (String name : levels) {
            // A one-element array lets the lambda report the index; a later match overwrites an
            // earlier one.
            final int[] at = {-1};
            waitUntil(() -> {
                for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
                    at[0] = name.equals(lv.getAdapter().getItem(i).toString()) ? i : at[0];
                }
                return at[0] >= 0;
            });
            lv.performItemClick(null, at[0], at[0]);
            // Clearing the adapter makes the next wait see only the next level's list; without it,
            // picking 天津市 as the city would match 天津市 still shown in the province list.
            lv.setAdapter(null);
        }
        assertTrue(district.isFinishing());
        close(district);
    }

    /** Types the given fields of the edit screen (name, phone, detail; null leaves one as it is). */
    private static void fillAddress(Activity edit, String... values) {
        // values must hold three entries in this order; a null entry leaves that field unchanged.
        int[] ids = {R.id.et_name, R.id.et_phone_number, R.id.et_addr_detail};
        for (int i = 0; i < ids.length; i++) {
            if (values[i] != null) {
                ((EditText) edit.findViewById(ids[i])).setText(values[i]);
            }
        }
    }

    /**
     * The refusal is expected at once, with no network wait, and the form must stay open.
     */
    private static void refused(Activity edit, String message) {
        click(edit, R.id.btn_confirm);
        assertEquals(message, toast());
        assertFalse(edit.isFinishing());
    }

    private void save(Activity edit, String message) throws Exception {
        // The toast is checked only after the screen has finished and been destroyed.
        click(edit, R.id.btn_confirm);
        waitUntil(edit::isFinishing);
        close(edit);
        assertEquals(message, toast());
    }

    /**
     * Taps a row's button, confirms the dialog, and waits for the answer's message. The app shares
     * one Toast, which the list's reload may reword at once, so the looper runs a task at a time.
     */
    private void act(RecyclerView rv, String trade, int button, String message) throws Exception {
        // Clearing earlier toasts keeps an older identical message from ending the wait.
        ShadowToast.reset();
        click(row(rv, R.id.tv_order_number, trade), button);
        // The latest dialog is the confirmation the row button opened, and its positive button
        // sends the request.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the answer 15 seconds before the assertion fails.
        long end = System.currentTimeMillis() + 15000;
        while (!message.equals(toast())) {
            assertTrue("no toast " + message, System.currentTimeMillis() < end);
            // When the looper is idle the test sleeps while the response arrives; otherwise it
            // runs only one task and rechecks, so a reload that rewords the shared Toast cannot
            // hide the message.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(20);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /** Taps the coupon's row, then its status mark; returns the close button id of the popup shown. */
    private int claim(RecyclerView rv, String name) throws Exception {
        View row = row(rv, R.id.tv_name, name);
        // The row tap comes before the status tap; the popup that was current before it is
        // recorded so the wait detects a new one.
        row.performClick();
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(row, R.id.iv_status);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup's layout holds one of the two close buttons, and which one is present shows
        // whether the claim succeeded or was refused.
        int close = popup.getContentView().findViewById(R.id.getclosesuccees) != null
                ? R.id.getclosesuccees : R.id.getclosedefeated;
        popup.getContentView().findViewById(close).performClick();
        // Tapping the close button must dismiss the popup.
        assertFalse(popup.isShowing());
        return close;
    }

    private JsonObject address(int id) {
        // findFirst().get() throws if the id is missing, which fails the test.
        return portal.rows("addresses").stream().filter(a -> a.get("id").getAsInt() == id).findFirst().get();
    }

    private JsonObject order(String trade) {
        // As in address, a missing trade number throws.
        return portal.rows("orders").stream().filter(o -> trade.equals(o.get("tradeNumber").getAsString()))
                .findFirst().get();
    }

    private static RecyclerView recycler(Activity host, RecyclerView.Adapter adapter) {
        // A standalone RecyclerView with a linear layout becomes the host's content so that rows
        // are actually laid out.
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        rv.setAdapter(adapter);
        host.setContentView(rv);
        return rv;
    }

    /** The laid-out row at this position. */
    private static View holder(RecyclerView rv, int position) {
        // Scrolling and idling first lets the row be bound; a row still not laid out fails with
        // its position.
        rv.scrollToPosition(position);
        idle(100);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out", h);
        return h.itemView;
    }

    /** The first row whose view with this id shows the text, once there is one. */
    private View row(RecyclerView rv, int id, String text) throws Exception {
        // Each poll rescans all rows from the top and stops at the first row whose view contains
        // the text, not one that equals it.
        final View[] found = new View[1];
        waitUntil(() -> {
            for (int p = 0; found[0] == null && p < rv.getAdapter().getItemCount(); p++) {
                View v = holder(rv, p);
                found[0] = text(v, id).contains(text) ? v : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void scrollToBottom(RecyclerView rv) {
        idle(100);
        // Advances the looper clock by one second so that the delayed load-more is armed before
        // the large scroll reaches the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // load-more opens after a delay
        rv.scrollBy(0, 100000);
    }

    /** ButterKnife ignores a second tap until the looper has run, as on a device. */
    private static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    private static void click(View v, int id) {
        // Idling first releases ButterKnife's block on repeated taps, so consecutive test clicks
        // all register.
        idle();
        v.findViewById(id).performClick();
    }

    private static int drawableOf(View row, int id) {
        // Robolectric's ShadowDrawable gives the resource id the image was created from, which is
        // compared with drawable and mipmap ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // ------------------------------------------------------------------ answers that come late

    /** An order tab left while it loads shows nothing under the tab chosen next. */
    @Test
    public void myOrdersShowOnlyTheLastChosenTab() throws Exception {
        loginAndOpenMine();
        MyOrderActivity orders = start(R.id.tv_my_order, MyOrderActivity.class).get();
        RecyclerView rv = orders.findViewById(R.id.rv_tab_content);
        TabLayout tabs = orders.findViewById(R.id.tabs);
        // Five seeded orders on 全部.
        waitUntil(() -> rv.getAdapter().getItemCount() == 5);
        tabs.getTabAt(1).select();   // 待付款 is still loading when 待收货 is chosen
        tabs.getTabAt(2).select();
        // Both tab requests have answered before the looper runs, so the 待付款 reply arrives first
        // and must be dropped; only 待收货's single T202406010003 may show.
        Thread.sleep(500);   // both answers are in before the looper runs
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("T202406010003", text(holder(rv, 0), R.id.tv_order_number));
    }

    /** Scroll callbacks at the bottom fetch the next page once; a point tab left while loading shows nothing. */
    @Test
    public void myPointsPageOnceAndShowOnlyTheLastChosenTab() throws Throwable {
        loginAndOpenMine();
        buyMovieTickets(9, true);
        MyPointActivity points = start(R.id.tv_my_point, MyPointActivity.class).get();
        RecyclerView rv = points.findViewById(R.id.rv_tab_content);
        waitUntil(() -> rv.getAdapter().getItemCount() == 20);
        scrollToBottom(rv);
        // Leaving the bottom and returning before page 2 arrives fires the bottom callback again;
        // 22 rather than 24 rows shows page 2 was fetched only once.
        rv.scrollBy(0, -50);   // back at the bottom before page 2 has come
        rv.scrollBy(0, 50);
        Thread.sleep(500);
        waitUntil(() -> rv.getAdapter().getItemCount() > 20);
        assertEquals(22, rv.getAdapter().getItemCount());

        TabLayout tabs = points.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();   // 获取 is still loading when 消费 is chosen
        tabs.getTabAt(2).select();
        Thread.sleep(500);
        // Any count other than 22 means a tab reply has been shown; it must be the spend tab's 10
        // rows, not the 12 from the gain tab.
        waitUntil(() -> rv.getAdapter().getItemCount() != 22);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("-20", text(holder(rv, 0), R.id.tv_point));
    }

    /** A coupon tab left while it loads (its loading dialog closed by Back) shows nothing under the next. */
    @Test
    public void myCouponsShowOnlyTheLastChosenTab() throws Exception {
        loginAndOpenMine();
        MyCouponActivity mine = start(R.id.tv_my_coupon, MyCouponActivity.class).get();
        RecyclerView rv = mine.findViewById(R.id.rv_tab_content);
        TabLayout tabs = mine.findViewById(R.id.tabs);
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        RecyclerView.Adapter before = rv.getAdapter();
        tabs.getTabAt(1).select();
        tabs.getTabAt(2).select();
        Thread.sleep(500);
        // A new adapter means a tab reply was shown; its single row must come from tab 2.
        waitUntil(() -> rv.getAdapter() != before);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("观影立减10元", text(holder(rv, 0), R.id.tv_name));
    }

    /** Addresses deleted elsewhere leave the list when it reloads. */
    @Test
    public void addressesDeletedElsewhereLeaveTheList() throws Throwable {
        loginAndOpenMine();
        ActivityController<AddrListActivity> listCtl = start(R.id.tv_addr, AddrListActivity.class);
        RecyclerView rv = listCtl.get().findViewById(R.id.rv_list);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        // Both seeded addresses are deleted directly on the server, bypassing the screen.
        assertEquals(1, post(HttpParamsUtil.delAddr("1")).get("code").getAsInt());
        assertEquals(1, post(HttpParamsUtil.delAddr("2")).get("code").getAsInt());
        // The reload on resume must clear the stale rows as well as show the empty-list message.
        listCtl.pause().resume();
        waitUntil(() -> "还没有添加过地址，请添加地址".equals(toast()));
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    /** The district picker shows its loading bar until the provinces are in. */
    @Test
    public void districtPickerHidesItsLoadingBarOnceProvincesArrive() throws Exception {
        DistrictSelectActivity district = build(DistrictSelectActivity.class, null).get();
        // The bar is a private field read by reflection; it is attached as soon as the screen is
        // set up and hidden once the province list has an adapter.
        ProgressBar bar = ReflectionHelpers.getField(district, "progressBar");
        assertTrue(bar.isAttachedToWindow());
        ListView lv = district.findViewById(R.id.lv_list);
        waitUntil(() -> lv.getAdapter() != null);
        assertEquals(View.GONE, bar.getVisibility());
    }
}
