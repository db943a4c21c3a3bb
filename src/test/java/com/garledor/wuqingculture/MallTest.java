/*
 * Drives the app's mall, ticket, seat and payment screens end to end under Robolectric: each test
 * opens a screen, clicks and types into it, then takes the Intent it started and opens the next
 * screen with it. The names, prices and row counts the tests expect are the data those screens
 * load over the network. The open helper keeps every started controller in screens, and it tears
 * down the ones a step finished before the next screen starts. Two shadows replace library
 * behaviour: SeatPage records WebView script calls so that a test can answer them, and PaidBCPay
 * lets a test make the next payment succeed. The first seven tests walk whole user jobs, and the
 * later ones pin single pricing, coupon, points and seat rules.
 */
package com.garledor.wuqingculture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.garledor.api.utils.HttpParamsUtil;
import com.garledor.api.utils.SharePreferenceUtil;
import com.garledor.model.ActivityOrder;
import com.garledor.model.OrderListModel;
import com.garledor.wuqingculture.activity.LoginActivity;
import com.garledor.wuqingculture.activity.PayActivity;
import com.garledor.wuqingculture.activity.goods.CommentActivity;
import com.garledor.wuqingculture.activity.goods.GoodsDetailActivity;
import com.garledor.wuqingculture.activity.goods.MakeOrderActivity;
import com.garledor.wuqingculture.activity.goods.PayResultActivity;
import com.garledor.wuqingculture.activity.person.AddrListActivity;
import com.garledor.wuqingculture.activity.person.MyOrderActivity;
import com.garledor.wuqingculture.activity.ticket.ChooseSeatActivity;
import com.garledor.wuqingculture.activity.ticket.ChooseSeatH5;
import com.garledor.wuqingculture.activity.ticket.ChooseTicketActivity;
import com.garledor.wuqingculture.activity.ticket.TicketActivity;
import com.garledor.wuqingculture.activity.ticket.TicketCodeActivity;
import com.garledor.wuqingculture.activity.ticket.TicketOrderInfoActivity;
import com.garledor.wuqingculture.activity.ticket.TicketPayActivity;
import com.garledor.wuqingculture.event.OrderEvent;
import com.garledor.wuqingculture.fragment.MemberMallFragment;
import com.garledor.wuqingculture.view.SeatTable;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.xutils.common.Callback;
import org.xutils.x;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;

/** Mall, tickets and pay (issue 7): each job from its entry screen against the portal stand-in, then the rules. */
public class MallTest extends PortalTestBase {

    /**
     * Holds the controllers of every screen opened in the current test, in start order; open reads
     * this list to find screens whose activity is finishing.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    // ------------------------------------------------------------------ helpers

    /** Starts a screen; finished ones are destroyed first, as the system would. */
    private <A extends Activity> A open(Class<A> c, Intent i) {
        // The sweep runs before each start, so a screen that a step finished (AddrListActivity
        // after a row is picked, for example) goes through pause, stop and destroy as a back stack
        // would. Without it, that activity would stay in its resumed state. Removal goes through
        // the iterator so the list can change while it is being walked.
        for (Iterator<ActivityController<? extends Activity>> it = screens.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> old = it.next();
            if (old.get().isFinishing()) {
                old.pause().stop().destroy();
                it.remove();
            }
        }
        // setup() runs create, start, post-create, resume and visible, so the returned activity is
        // already shown when the caller touches it.
        ActivityController<A> controller = Robolectric.buildActivity(c, i).setup();
        screens.add(controller);
        return controller.get();
    }

    /**
     * Sets the text and then idles, so any work the change posts (such as the points recalculation
     * checked in pointsDeduction) has run before the next assert.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        idle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * Gives the view a fixed 480-pixel width and the given height. A RecyclerView creates view
     * holders only during layout, so without this step findViewHolderForAdapterPosition would find
     * nothing.
     */
    private static void layout(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, height);
    }

    /** Lays the list out and returns its row at pos. */
    private static View row(RecyclerView rv, int pos) {
        // A 4000-pixel height lets rows far down the list be laid out too. A row outside the
        // laid-out area has no holder, and the dereference then throws.
        layout(rv, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Clicks the row, or the view with childId in it. */
    private static void clickRow(RecyclerView rv, int pos, int childId) {
        View row = row(rv, pos);
        // A childId of 0 means the row itself; any other id sends the click to a view inside the
        // row, such as an order row's pay or comment button.
        click(childId == 0 ? row : row.findViewById(childId));
    }

    /** The position of the row showing this goods name. */
    private static int rowWith(RecyclerView rv, String name) {
        // Rows are checked in adapter order, and each check lays the list out again through row.
        // The first match wins, so if two rows share a name the earlier one is returned; finding
        // none fails the test with the name in the message.
        for (int p = 0; p < count(rv); p++) {
            if (name.equals(text(row(rv, p), R.id.tv_goods_name))) {
                return p;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** WebView runs no page here: the test answers the seat page's evaluateJavascript calls. */
    @Implements(WebView.class)
    public static class SeatPage extends ShadowWebView {
        /**
         * The two lists stay index-aligned: entry i of callbacks belongs to entry i of scripts.
         * They are static so tests can read and answer them without holding the shadow instance.
         */
        static final List<String> scripts = new ArrayList<>();
        static final List<ValueCallback<String>> callbacks = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // The script is recorded, not run. The page therefore never answers on its own, and
            // the activity's callbacks wait until a test calls answer.
            scripts.add(script);
            callbacks.add(callback);
        }

        /**
         * Hands values[i] to the i-th recorded callback, in the order the activity asked, and then
         * forgets every call so the next confirm starts again at index 0. Fewer values than calls
         * leaves the rest unanswered but still cleared; more values than calls throws
         * IndexOutOfBoundsException.
         */
        static void answer(String... values) {
            for (int i = 0; i < values.length; i++) {
                callbacks.get(i).onReceiveValue(values[i]);
            }
            scripts.clear();
            callbacks.clear();
        }
    }

    /**
     * The billing stand-in always answers unpaid: a test declaring this shadow gets one paid answer
     * after setting {@code paid}; otherwise the stand-in answers.
     */
    @Implements(BCPay.class)
    public static class PaidBCPay {
        /**
         * A one-shot flag set by pay() or directly by a test. The next reqPaymentAsync consumes
         * it, so a second payment goes back to the unpaid path unless the flag is set again.
         */
        static boolean paid;
        /**
         * The BCPay instance this shadow stands for, needed to reach the class's own method
         * through the reflector.
         */
        @RealObject
        BCPay real;

        @Implementation
        protected void reqPaymentAsync(BCPay.PayParams params, BCCallback callback) {
            // Without the flag, the call goes to BCPay's own reqPaymentAsync through the Unpaid
            // reflector; @Direct keeps it from looping back into this shadow.
            if (!paid) {
                reflector(Unpaid.class, real).reqPaymentAsync(params, callback);
                return;
            }
            // The flag is cleared before answering, so each setting pays for exactly one request.
            paid = false;
            // The success result is posted to the main looper instead of being delivered at once,
            // so the callback runs on the main thread when the test idles, as an asynchronous
            // reply would.
            new Handler(Looper.getMainLooper()).post(() -> callback.done(new BCPayResult("SUCCESS", "", "paid")));
        }

        @ForType(BCPay.class)
        interface Unpaid {
            @Direct
            void reqPaymentAsync(BCPay.PayParams params, BCCallback callback);
        }
    }

    /** A detail screen with its specs listed (goods: showType 1, movies: 2). */
    private GoodsDetailActivity detail(int goodsId, int showType) throws Exception {
        // Once the spec list has rows, the detail request has answered, so callers can click buy
        // straight away.
        GoodsDetailActivity d = open(GoodsDetailActivity.class,
                new Intent().putExtra("goodsId", goodsId).putExtra("showType", showType));
        waitUntil(() -> count(d.findViewById(R.id.rv_specification)) > 0);
        return d;
    }

    /** Detail -> buy -> spec -> the screen it goes to. */
    private static Intent chooseSpec(GoodsDetailActivity d, int specPos, Class<?> nextScreen) {
        // Static because it only returns the Intent of the started screen and leaves opening it to
        // the caller. The buy button shows the spec panel (when logged in), and clicking a spec
        // row makes the detail start nextScreen.
        click(d, R.id.btn_confirm);
        clickRow(d.findViewById(R.id.rv_specification), specPos, 0);
        return next(d, nextScreen);
    }

    /** Confirms an order and waits for the screen it goes to. */
    private Intent confirm(MakeOrderActivity order, Class<?> nextScreen) throws Exception {
        click(order, R.id.btn_confirm);
        // The order screen starts its next screen only after its order request answers, so the
        // test polls for a started activity before taking it.
        waitUntil(() -> shadowOf(order).peekNextStartedActivity() != null);
        return next(order, nextScreen);
    }

    private MakeOrderActivity order(int goodsId, int showType, int specPos) throws Exception {
        // Chains detail, spec choice and opening the order screen. The caller must already be
        // logged in, since buying while logged out asks for login instead (see
        // goodsDetailFromMallTab).
        return open(MakeOrderActivity.class, chooseSpec(detail(goodsId, showType), specPos, MakeOrderActivity.class));
    }

    private static void pay(PayActivity pay, boolean paid) {
        // Sets the flag read by PaidBCPay; in tests that do not declare that shadow, the flag has
        // no effect.
        PaidBCPay.paid = paid;
        click(pay, R.id.btn_image_pay);
    }

    /** Claims a system coupon with SysCouponActivity's request. */
    private void claimCoupon(int couponId) throws Exception {
        // A one-element array lets the anonymous callback store a result that the waitUntil lambda
        // can read. The error path fills it too, so the wait ends on failure and the assert
        // message shows the exception.
        final String[] got = new String[1];
        // Needs a prior login, because the token is read from the saved login info.
        x.http().post(HttpParamsUtil.getCoupon(SharePreferenceUtil.getLoginInfo().getToken(), couponId),
                new Callback.CommonCallback<String>() {
                    public void onSuccess(String result) {
                        got[0] = result;
                    }

                    public void onError(Throwable ex, boolean isOnCallback) {
                        got[0] = String.valueOf(ex);
                    }

                    public void onCancelled(CancelledException cex) { }

                    public void onFinished() { }
                });
        waitUntil(() -> got[0] != null);
        // The whole answer is the assert message, so a refusal prints what came back.
        assertTrue(got[0], got[0].contains("领取成功"));
    }

    /** The native seat map for a spec of movie 7, on the event its detail posts. */
    private ChooseSeatActivity seatMap(int specPos) throws Exception {
        // The returned Intent is not opened. ChooseSeatActivity starts with no extras, so its hall
        // data must come from the detail just shown; the wait on the cinema text means that data
        // has arrived.
        chooseSpec(detail(7, 2), specPos, ChooseSeatH5.class);
        ChooseSeatActivity seats = open(ChooseSeatActivity.class, new Intent());
        waitUntil(() -> text(seats, R.id.tv_cinema).equals("文化中心影城 1号厅"));
        // Laid out 800 pixels tall so SeatTable has a real size, because tapSeat's coordinates
        // depend on its width.
        layout(seats.findViewById(R.id.seat), 800);
        return seats;
    }

    /** Taps a seat of the 8 x 10 hall where SeatTable draws it. */
    private static void tapSeat(ChooseSeatActivity seats, int col, int row) {
        // Assumes this geometry: a 24dp row-number margin on the left, a 40dp header, and 10
        // columns no wider than 40dp centred in the remaining width. Columns and rows are 1-based,
        // and the tap lands in the centre of the cell. With density 1, width 480 and no padding:
        // inner = 456, cell = min(45.6, 40) = 40, x = 24 + 28 + 4.5 × 40 = 232 for column 5, and y
        // = 40 + 7.5 × 40 = 340 for row 8.
        SeatTable t = seats.findViewById(R.id.seat);
        float d = t.getResources().getDisplayMetrics().density;
        float inner = t.getWidth() - t.getPaddingLeft() - t.getPaddingRight() - 24 * d;
        float cell = Math.min(inner / 10, 40 * d);
        float x = t.getPaddingLeft() + 24 * d + Math.max(0, (inner - cell * 10) / 2) + (col - 0.5f) * cell;
        float y = t.getPaddingTop() + 40 * d + (row - 0.5f) * cell;
        // A DOWN and then an UP at the same point with no time between them reads as a tap; idling
        // afterwards lets any posted selection updates run.
        t.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        t.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    // ------------------------------------------------------------------ jobs

    /** Job 1: a points good from the mall tab: images, prices, comments; login asked for; spec and amount. */
    @Test
    public void goodsDetailFromMallTab() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.ll_tab_mall);
        View mall = null;
        // The mall fragment is found by type among the attached fragments, and the last match is
        // kept. If none matches, mall stays null and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            mall = f instanceof MemberMallFragment ? f.getView() : mall;
        }
        RecyclerView goods = mall.findViewById(R.id.rv_list);
        waitUntil(() -> count(goods) > 0);
        ((EditText) mall.findViewById(R.id.et_search)).setText("帆布包");
        click(mall.findViewById(R.id.btnSearch));
        waitUntil(() -> count(goods) == 1);
        clickRow(goods, 0, 0);
        GoodsDetailActivity d = open(GoodsDetailActivity.class, next(main, GoodsDetailActivity.class));
        RecyclerView comments = d.findViewById(R.id.rv_comment);
        waitUntil(() -> text(d, R.id.tv_goods_name).equals("运河帆布包") && count(comments) == 2);
        // The dot container holds one dot per image.
        assertEquals(2, ((ViewGroup) d.findViewById(R.id.dot_container)).getChildCount());   // two images
        assertEquals("150积分", text(d, R.id.tv_price_point));
        assertEquals("原价200.0积分", text(d, R.id.tv_orig_price_point));
        // 150 points against an original 200 gives 150 / 200 × 10 = 7.5.
        assertEquals("7.5折", text(d, R.id.tv_discount));

        click(d, R.id.btn_confirm);
        // Not logged in yet, so buy shows a toast and starts LoginActivity, and the spec panel
        // stays hidden.
        assertEquals("请先登录", toast());
        next(d, LoginActivity.class);
        assertEquals(View.GONE, d.findViewById(R.id.ll_specification).getVisibility());
        // After login the same detail screen, not reopened, now shows the spec panel; choosing
        // spec 1 hides the panel again and starts the order screen.
        login();
        click(d, R.id.btn_confirm);
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_specification).getVisibility());
        clickRow(d.findViewById(R.id.rv_specification), 1, 0);
        assertEquals(View.GONE, d.findViewById(R.id.ll_specification).getVisibility());
        MakeOrderActivity order = open(MakeOrderActivity.class, next(d, MakeOrderActivity.class));
        // Spec 1 costs 250 points; one plus click makes the amount 2 and the total 2 × 250 = 500.
        assertEquals("250积分", text(order, R.id.tv_goods_point));
        click(order, R.id.tv_amount_plus);
        assertEquals("2", text(order, R.id.tv_amount));
        assertEquals("500积分", text(order, R.id.tv_point_total_boootom));
    }

    /** Job 2: a points good sent to a chosen address ends in its result; a cash good goes to pay. */
    @Test
    public void makeOrderAddressPointsAndCash() throws Exception {
        login();
        // Good 2, spec 0, as a points good; the default address loads first.
        MakeOrderActivity order = order(2, 1, 0);
        waitUntil(() -> text(order, R.id.tv_addr).contains("雍阳西道1号"));
        click(order, R.id.ll_address);
        Intent i = next(order, AddrListActivity.class);
        // Type 1 tells the address list it was opened to pick an address. Picking row 1 finishes
        // the list and writes the chosen address back into the order screen, which is still open.
        assertEquals(1, i.getIntExtra("type", 0));
        AddrListActivity addr = open(AddrListActivity.class, i);
        RecyclerView rows = addr.findViewById(R.id.rv_list);
        waitUntil(() -> count(rows) == 2);
        clickRow(rows, 1, 0);
        assertTrue(addr.isFinishing());
        assertTrue(text(order, R.id.tv_addr).contains("建国路2号"));
        // A points order needs no payment, so confirm goes straight to the result.
        PayResultActivity result = open(PayResultActivity.class, confirm(order, PayResultActivity.class));
        assertEquals("武清明信片", text(result, R.id.tv_goods_name));
        assertEquals("200积分", text(result, R.id.tv_order_point));
        assertEquals("支付成功", text(result, R.id.tv_order_status));
        // Finished so that the next open tears the result screen down.
        result.finish();

        // A cash voucher: no address; the whole answer reaches pay, whose button enables (type 0).
        MakeOrderActivity cash = order(14, 1, 0);
        // Good 14 is priced in cash, so its address row is hidden; at 5 each, one plus click makes
        // 2 × 5 = 10 on the pay screen.
        assertEquals(View.GONE, cash.findViewById(R.id.ll_address).getVisibility());
        assertEquals("5元", text(cash, R.id.tv_goods_point));
        click(cash, R.id.tv_amount_plus);
        PayActivity pay = open(PayActivity.class, confirm(cash, PayActivity.class));
        assertTrue(text(pay, R.id.tv_order_number).startsWith("T"));
        assertEquals("合计：10.0元", text(pay, R.id.money_text));
        assertTrue(pay.findViewById(R.id.btn_image_pay).isEnabled());
    }

    /** Job 3: a home hot ticket -> seat page (its answers given here) -> order with the seats read -> pay. */
    @Test
    @Config(shadows = SeatPage.class)
    public void seatsFromHomeHotTickets() throws Exception {
        login();
        MainActivity main = open(MainActivity.class, new Intent());
        RecyclerView hot = main.findViewById(R.id.rv_hot_ticket);
        waitUntil(() -> count(hot) == 2);
        // Row 1 of the hot-ticket list is the movie whose spec list has two rows; a movie detail
        // hides the comment block.
        clickRow(hot, 1, 0);
        GoodsDetailActivity d = open(GoodsDetailActivity.class, next(main, GoodsDetailActivity.class));
        waitUntil(() -> count(d.findViewById(R.id.rv_specification)) == 2);
        assertEquals("运河往事", text(d, R.id.tv_goods_name));
        assertEquals("￥55.0", text(d, R.id.tv_price_point));
        assertEquals("武清影剧院", text(d, R.id.tv_location));
        assertEquals(View.GONE, d.findViewById(R.id.ll_comment).getVisibility());

        // The H5 page URL is checked exactly: it carries the spec index, the URL-encoded venue
        // name, the product id and the entry view.
        ChooseSeatH5 seat = open(ChooseSeatH5.class, chooseSpec(d, 0, ChooseSeatH5.class));
        assertEquals("http://www.seat-booking.example/#!/pages/ticketOption_new.html?guigeData=0&venueName="
                + URLEncoder.encode("武清影剧院", "UTF-8") + "&productId=1&view=homeView",
                shadowOf((WebView) seat.findViewById(R.id.Choosewebview)).getLastLoadedUrl());
        click(seat, R.id.btnChoosconfirm);
        // Confirm asks the page four questions, one evaluateJavascript call each.
        assertEquals(4, SeatPage.scripts.size());
        // The answers are JSON as a WebView returns it: two arrays, a number and a quoted string.
        // The id array becomes the comma-joined SeatNumber, the name array becomes the
        // comma-joined seatDetail, and the quoted 110 becomes the price shown on the order and pay
        // screens.
        SeatPage.answer("[31,32]", "[\"1排3座\",\"1排4座\"]", "2", "\"110\"");
        Intent i = next(seat, MakeOrderActivity.class);
        assertEquals("31,32", i.getStringExtra("SeatNumber"));
        assertEquals("1排3座,1排4座", i.getStringExtra("seatDetail"));
        MakeOrderActivity order = open(MakeOrderActivity.class, i);
        assertEquals("110￥", text(order, R.id.tv_goods_point));
        // A seat order shows no amount row.
        assertEquals(View.GONE, order.findViewById(R.id.buynumber).getVisibility());
        PayActivity pay = open(PayActivity.class, confirm(order, PayActivity.class));
        assertEquals("￥110.0", text(pay, R.id.tv_price));
    }

    /** Job 4: pay a movie order (unpaid, then paid) and an order from My orders; no order number stops. */
    @Test
    @Config(shadows = PaidBCPay.class)
    public void payAndResults() throws Exception {
        login();
        // Movie 8, spec 0, costs 90.
        PayActivity pay = open(PayActivity.class, confirm(order(8, 2, 0), PayActivity.class));
        assertEquals("￥90.0", text(pay, R.id.tv_price));
        // An unpaid attempt shows a toast, leaves the pay button enabled for another try, and
        // starts no screen.
        pay(pay, false);
        assertEquals("支付取消", toast());
        assertTrue(pay.findViewById(R.id.btn_image_pay).isEnabled());
        assertNull(shadowOf(pay).getNextStartedActivity());
        // Switches the pay channel before the paid attempt; the result of this movie order shows
        // the code block.
        click(pay, R.id.ll_ali_pay);
        pay(pay, true);
        PayResultActivity result = open(PayResultActivity.class, next(pay, PayResultActivity.class));
        assertEquals("运河文物展", text(result, R.id.tv_goods_name));
        assertEquals("￥90.0", text(result, R.id.tv_order_point));
        assertEquals("支付成功", text(result, R.id.tv_order_status));
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_code).getVisibility());
        result.finish();

        MyOrderActivity orders = open(MyOrderActivity.class, new Intent());
        RecyclerView rows = orders.findViewById(R.id.rv_tab_content);
        // Six rows here against five in commentBoughtOrder, which creates no order first; the
        // difference is the movie order just made.
        waitUntil(() -> count(rows) == 6);
        // The row is found by name, not by position; its pay button starts the pay screen for that
        // order.
        clickRow(rows, rowWith(rows, "手工风筝"), R.id.tv_pay_order);
        pay = open(PayActivity.class, next(orders, PayActivity.class));
        assertEquals("T202406010002", text(pay, R.id.tv_order_number));
        // Paying from My orders shows the price with no currency sign, and the result shows yuan
        // with its status in tv_result.
        assertEquals("116.0", text(pay, R.id.tv_price));
        pay(pay, true);
        result = open(PayResultActivity.class, next(pay, PayResultActivity.class));
        assertEquals("116.0元", text(result, R.id.tv_order_point));
        assertEquals("支付成功", text(result, R.id.tv_result));
        result.finish();

        // Built with Gson to hold a total and one goods line but no trade number, which is the
        // case the pay screen must refuse.
        OrderEvent noNumber = new OrderEvent(1);
        noNumber.setOrderListModel(new Gson().fromJson("{\"totalPayPrice\":10,\"orderDetailList\":[{\"goodsName\":\"风筝\"}]}",
                OrderListModel.class));
        pay = open(PayActivity.class, new Intent());
        // Posted sticky, so it is delivered whether the screen has already registered or registers
        // later.
        EventBus.getDefault().postSticky(noNumber);   // after the start, as My orders does
        pay(pay, false);
        // After the toast the pay button is disabled, so no retry is possible from this screen.
        assertEquals("订单异常，请尝试在待支付订单支付", toast());
        assertFalse(pay.findViewById(R.id.btn_image_pay).isEnabled());
    }

    /** Job 5: comment on a received order from My orders; the comment is then listed with the goods. */
    @Test
    public void commentBoughtOrder() throws Exception {
        login();
        MyOrderActivity orders = open(MyOrderActivity.class, new Intent());
        RecyclerView rows = orders.findViewById(R.id.rv_tab_content);
        waitUntil(() -> count(rows) == 5);
        // The comment button of the row with this name opens CommentActivity for that order.
        clickRow(rows, rowWith(rows, "刺绣团扇"), R.id.tv_comment_order);
        CommentActivity c = open(CommentActivity.class, next(orders, CommentActivity.class));
        assertEquals("商品评价", text(c, R.id.tv_comment_type));
        assertEquals("45.0元", text(c, R.id.tv_goods_point));
        // A five-character comment is refused with a toast and the screen stays open; the
        // twelve-character comment below is accepted once a rating is set.
        type(c, R.id.et_comment, "团扇很好看");
        click(c, R.id.btn_confirm);
        assertEquals("输入10字以上评论！", toast());
        ((RatingBar) c.findViewById(R.id.rating)).setRating(4);
        type(c, R.id.et_comment, "团扇做工精细，图案很漂亮");
        click(c, R.id.btn_confirm);
        waitUntil(c::isFinishing);
        assertEquals("评论成功", toast());

        // Good 13's detail now lists the new comment. A rating of 4 draws star 4 red and star 5
        // grey.
        RecyclerView comments = detail(13, 1).findViewById(R.id.rv_comment);
        waitUntil(() -> count(comments) == 1);
        View row = row(comments, 0);
        assertEquals("团扇做工精细，图案很漂亮", text(row, R.id.tv_content));
        assertEquals(R.drawable.ic_star_red_24dp, shadowOf(((ImageView) row.findViewById(R.id.iv_star4)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_star_grey_24dp, shadowOf(((ImageView) row.findViewById(R.id.iv_star5)).getDrawable()).getCreatedFromResId());
    }

    /** Job 6: the ticket screen's tabs, business filter, paging and search; scramble mode from the main screen. */
    @Test
    public void ticketsTabsFilterSearchAndScramble() throws Exception {
        TicketActivity t = open(TicketActivity.class, new Intent());
        RecyclerView list = t.findViewById(R.id.rv_list);
        TabLayout tabs = t.findViewById(R.id.tabs);
        // The default tab lists six tickets across five tabs; tab 2 narrows the list to two, and
        // going back to tab 0 restores six.
        waitUntil(() -> count(list) == 6);
        assertEquals(5, tabs.getTabCount());
        tabs.getTabAt(2).select();
        waitUntil(() -> count(list) == 2);
        tabs.getTabAt(0).select();
        waitUntil(() -> count(list) == 6);

        // The sort click is repeated on each poll until a popup window exists.
        waitUntil(() -> {
            click(t, R.id.ll_sort);
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 3 of the popup picks a business: its name becomes the sort label and the list
        // narrows to three.
        clickRow(pop.findViewById(R.id.rv_choose_list), 3, 0);
        assertEquals("文化中心影城", text(t, R.id.tv_sort));
        waitUntil(() -> count(list) == 3);
        // Runs 300 ms of delayed main-looper work before the scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // A 150-pixel viewport makes the huge scroll reach the end of the list and trigger paging,
        // which ends in the no-more-data toast.
        layout(list, 150);
        list.scrollBy(0, 100000);
        waitUntil(() -> "无更多数据".equals(toast()));

        // An empty search box gives a toast.
        click(t, R.id.btnSearch);
        assertEquals("对不起，请您输入内容搜索！", toast());
        type(t, R.id.et_search, "茶馆");
        click(t, R.id.btnSearch);
        waitUntil(() -> count(list) == 1);
        clickRow(list, 0, 0);
        Intent i = next(t, GoodsDetailActivity.class);
        // The detail Intent carries goodsId 4 and showType 2, and no ScrambleSign outside scramble
        // mode.
        assertEquals(4, i.getIntExtra("goodsId", -1));
        assertEquals(2, i.getIntExtra("showType", -1));
        assertFalse(i.hasExtra("ScrambleSign"));

        MainActivity main = open(MainActivity.class, new Intent());
        // The scramble entry becomes visible on the main screen and opens the ticket screen in
        // scramble mode; its rows pass ScrambleSign 200 to the detail.
        waitUntil(() -> main.findViewById(R.id.scrambleIM).getVisibility() == View.VISIBLE);
        click(main, R.id.scrambleIM);
        TicketActivity scramble = open(TicketActivity.class, next(main, TicketActivity.class));
        RecyclerView seckill = scramble.findViewById(R.id.rv_list);
        waitUntil(() -> count(seckill) == 2);
        clickRow(seckill, 1, 0);
        i = next(scramble, GoodsDetailActivity.class);
        assertEquals(5, i.getIntExtra("goodsId", -1));
        assertEquals(200, i.getIntExtra("ScrambleSign", -1));
    }

    /** Job 7: the other version's ticket screens, started with their extras. */
    @Test
    @Config(shadows = PaidBCPay.class)
    public void screensFromAnotherVersion() throws Exception {
        login();
        ChooseTicketActivity tickets = open(ChooseTicketActivity.class, new Intent());
        RecyclerView cinemas = tickets.findViewById(R.id.rv_tab_content);
        // The cinema list has ten rows without any wait. The play button of row 0 starts the H5
        // seat page and finishes this screen.
        assertEquals(10, count(cinemas));
        clickRow(cinemas, 0, R.id.ll_item_play);
        next(tickets, ChooseSeatH5.class);
        assertTrue(tickets.isFinishing());

        // Two adjacent row-8 seats at 45 each total 90; seat ids are column_row, joined by commas.
        ChooseSeatActivity seats = seatMap(2);   // H区, 45 a seat
        tapSeat(seats, 5, 8);
        waitUntil(() -> text(seats, R.id.seatshu).equals("已选座位[1]"));
        assertEquals("￥45 H区", text(row(seats.findViewById(R.id.rv_RecyclerView), 0), R.id.priceText));
        tapSeat(seats, 6, 8);
        waitUntil(() -> text(seats, R.id.picetext).equals("￥90"));
        click(seats, R.id.confirm);
        Intent i = next(seats, MakeOrderActivity.class);
        assertEquals("5_8,6_8", i.getStringExtra("SeatNumber"));
        PayActivity pay = open(PayActivity.class, confirm(open(MakeOrderActivity.class, i), PayActivity.class));
        assertEquals("￥90.0", text(pay, R.id.tv_price));

        // TicketOrderInfoActivity's confirm starts pay and finishes the screen.
        // TicketPayActivity's first confirm goes unpaid and starts nothing; once the flag is set,
        // the second confirm starts TicketCodeActivity and finishes.
        TicketOrderInfoActivity info = open(TicketOrderInfoActivity.class, new Intent());
        click(info, R.id.btn_confirm);
        next(info, PayActivity.class);
        assertTrue(info.isFinishing());
        TicketPayActivity demo = open(TicketPayActivity.class, new Intent());
        click(demo, R.id.btn_confirm);
        assertNull(shadowOf(demo).getNextStartedActivity());
        PaidBCPay.paid = true;
        click(demo, R.id.btn_confirm);
        TicketCodeActivity code = open(TicketCodeActivity.class, next(demo, TicketCodeActivity.class));
        assertTrue(demo.isFinishing());
        assertEquals("兑换码", text(code, R.id.title_bar_text));
    }

    // ------------------------------------------------------------------ rules

    /** A cash good shows yuan: its current price, the original, and current/original x 10 as the discount. */
    @Test
    public void cashPriceAndDiscount() throws Exception {
        // 58 over 68, times 10, is about 8.53, shown as 8.5.
        GoodsDetailActivity d = detail(11, 1);
        assertEquals("￥58.0", text(d, R.id.tv_price_point_boootom));
        assertEquals("原价 ￥68.0", text(d, R.id.tv_orig_price_point));
        assertEquals("8.5折", text(d, R.id.tv_discount));
    }

    /** Usable coupons go by minimum spend; the stand-in refuses an order below it; a met one is deducted. */
    @Test
    public void couponMinimumSpend() throws Exception {
        login();
        // The coupon is claimed first so the order screen has a coupon with a minimum spend to
        // offer.
        claimCoupon(2);   // 满100减30
        // Good 5 is opened with the extras the scramble list gives it (see
        // ticketsTabsFilterSearchAndScramble).
        GoodsDetailActivity d = open(GoodsDetailActivity.class, new Intent().putExtra("goodsId", 5)
                .putExtra("showType", 2).putExtra("ScrambleSign", 200));   // as the scramble list opens it
        waitUntil(() -> count(d.findViewById(R.id.rv_specification)) == 2);
        MakeOrderActivity order = open(MakeOrderActivity.class, chooseSpec(d, 1, MakeOrderActivity.class));
        RecyclerView coupons = order.findViewById(R.id.re_clercoupon);
        click(order, R.id.tv_amount_plus);
        // Spec 1 costs 55, so two tickets make 110.
        assertEquals("110元", text(order, R.id.tv_point_total_boootom));
        click(order, R.id.coupon_pay);
        waitUntil(() -> count(coupons) == 2);
        // Clicking row 1 and then its status icon selects the coupon, and the total drops by 30 to
        // 80.
        clickRow(coupons, 1, 0);
        click(row(coupons, 1).findViewById(R.id.iv_status));
        assertEquals("80.0元", text(order, R.id.tv_point_total_boootom));   // 2 x 55 - 30
        // Back to one ticket (55) with that coupon still selected, so confirm is refused with a
        // toast.
        click(order, R.id.tv_amount_subtract);
        click(order, R.id.btn_confirm);
        waitUntil(() -> "未达到优惠券使用条件（满100元可用）".equals(toast()));

        // Asked again for 55, one coupon lands in each tab: the 100-minimum coupon is unusable,
        // and the usable one takes 55 down to 45.
        click(order, R.id.coupon_pay);   // asks again for the amount now ordered
        waitUntil(() -> count(coupons) == 1);
        click(order, R.id.Unusable_coupon);
        waitUntil(() -> count(coupons) == 1);
        assertEquals("观影满100减30", text(row(coupons, 0), R.id.tv_name));
        click(order, R.id.usable_coupon);
        waitUntil(() -> count(coupons) == 1);
        assertEquals("观影立减10元", text(row(coupons, 0), R.id.tv_name));
        clickRow(coupons, 0, 0);
        click(row(coupons, 0).findViewById(R.id.iv_status));
        assertEquals("45.0元", text(order, R.id.tv_point_total_boootom));
        PayActivity pay = open(PayActivity.class, confirm(order, PayActivity.class));
        assertEquals("￥45.0", text(pay, R.id.tv_price));
    }

    /** Points: 2 points take off 1 yuan, up to the spec's maximum, which the stand-in enforces. */
    @Test
    public void pointsDeduction() throws Exception {
        login();
        MakeOrderActivity order = order(8, 2, 0);
        // Spec 0 of movie 8 totals 90, with 20 points available.
        assertEquals("20分", text(order, R.id.integral_number));
        // Every 2 points take off 1: 50 points show -25 and a total of 65 even though only 20 may
        // be used, and confirm is then refused.
        type(order, R.id.integral_compile_text, "50");
        assertEquals("-25.0元", text(order, R.id.integral_counteract_text));
        assertEquals("65.0元", text(order, R.id.tv_point_total_boootom));
        click(order, R.id.btn_confirm);
        waitUntil(() -> "最多可使用20积分".equals(toast()));
        // Clearing the box gives a toast and restores the total of 90; 20 points take off 10,
        // giving 80.
        type(order, R.id.integral_compile_text, "");
        assertEquals("请输入要使用的积分！", toast());
        assertEquals("90元", text(order, R.id.tv_point_total_boootom));
        type(order, R.id.integral_compile_text, "20");
        assertEquals("80.0元", text(order, R.id.tv_point_total_boootom));
        PayActivity pay = open(PayActivity.class, confirm(order, PayActivity.class));
        assertEquals("￥80.0", text(pay, R.id.tv_price));
    }

    /** Zones A..H are 1..8; sold seats, other zones, no seat, a zero total and too many seats stop. */
    @Test
    @Config(shadows = SeatPage.class)
    public void seatZonesAndChecks() throws Exception {
        login();
        ChooseSeatActivity seats = seatMap(2);   // H区
        // seatChecker is read by reflection so the zone and sold rules can be asked directly.
        SeatTable.SeatChecker zones = ReflectionHelpers.getField(seats.findViewById(R.id.seat), "seatChecker");
        // Each isSeatpartition call returns its zone number when the seat (col, row) lies in that
        // zone, and 0 otherwise: (5,8) is in H, and (5,7) is in G, not H.
        assertEquals(1, zones.isSeatpartitionA(5, 1));
        assertEquals(7, zones.isSeatpartitionG(5, 7));
        assertEquals(8, zones.isSeatpartitionH(5, 8));
        assertEquals(0, zones.isSeatpartitionH(5, 7));
        // Seats (2,8) and (5,7) are sold; (5,8) is free.
        assertTrue(zones.isSold(2, 8));
        assertTrue(zones.isSold(5, 7));
        assertFalse(zones.isSold(5, 8));
        // Confirm with no seat chosen gives a toast.
        click(seats, R.id.confirm);
        assertEquals("您还没有选座！", toast());
        // A seat in zone G while the H spec is chosen and a sold seat both add nothing; only (5,8)
        // is selected, and tapping it again deselects it.
        tapSeat(seats, 5, 7);
        tapSeat(seats, 2, 8);
        tapSeat(seats, 5, 8);
        waitUntil(() -> text(seats, R.id.seatshu).equals("已选座位[1]"));
        tapSeat(seats, 5, 8);
        assertEquals("已选座位[0]", text(seats, R.id.seatshu));
        seats.finish();

        // Spec 3 is zone G at a price of 0. A selected seat still gives a zero total, which
        // confirm refuses with a toast and no next screen.
        ChooseSeatActivity free = seatMap(3);   // G区 costs 0
        tapSeat(free, 5, 7);
        waitUntil(() -> text(free, R.id.seatshu).equals("已选座位[1]"));
        click(free, R.id.confirm);
        assertEquals("您还没有选座", toast());
        assertNull(shadowOf(free).getNextStartedActivity());

        // On the H5 page, empty answers mean zero seats and are refused, and six seats exceed the
        // five-ticket limit; neither case starts the order screen.
        ChooseSeatH5 h5 = open(ChooseSeatH5.class, chooseSpec(detail(7, 2), 0, ChooseSeatH5.class));
        click(h5, R.id.btnChoosconfirm);
        SeatPage.answer("[]", "[]", "0", "\"0\"");
        assertEquals("对不起，请您选择座位！", toast());
        click(h5, R.id.btnChoosconfirm);
        SeatPage.answer("[1,2,3,4,5,6]", "[]", "6", "\"510\"");
        assertEquals("对不起，您最多只能买5张票！", toast());
        assertNull(shadowOf(h5).getNextStartedActivity());
    }

    /**
     * An activity order priced 19.99 must reach payment as 1999 whole fen; 19.99 × 100 in double
     * arithmetic is just under 1999. The unpaid attempt keeps the test on the pay screen, and the
     * check reads the screen's toPay log line.
     */
    @Test
    public void activityPriceIsPaidInWholeFen() throws Exception {
        OrderEvent join = new OrderEvent(3);
        join.setActivityOrder(new Gson().fromJson("{\"tradeNumber\":\"A202406040001\",\"name\":\"京剧名段欣赏\","
                + "\"price\":19.99}", ActivityOrder.class));
        PayActivity pay = open(PayActivity.class, new Intent());
        EventBus.getDefault().postSticky(join);
        pay(pay, false);
        // ShadowLog keeps log lines by tag; any line with exactly this text passes.
        assertTrue(ShadowLog.getLogsForTag("PayActivity").stream().anyMatch(l -> l.msg.equals("toPay: princ: 1999")));
    }

    /** A cash good's result shows yuan: the spec's current price and that times the amount. */
    @Test
    @Config(shadows = PaidBCPay.class)
    public void cashGoodsResultInYuan() throws Exception {
        login();
        // Two of good 14 at 5 each: the result shows 5 for the spec and 2 × 5 = 10 for the order,
        // in yuan.
        MakeOrderActivity cash = order(14, 1, 0);
        click(cash, R.id.tv_amount_plus);
        PayActivity pay = open(PayActivity.class, confirm(cash, PayActivity.class));
        pay(pay, true);
        PayResultActivity result = open(PayResultActivity.class, next(pay, PayResultActivity.class));
        assertEquals("￥5", text(result, R.id.tv_goods_point));
        assertEquals("￥10", text(result, R.id.tv_order_point));
    }

    /** Points worth more than the price take off the whole price; an order left at 0 goes to its result. */
    @Test
    public void pointsCoverWholePrice() throws Exception {
        login();
        // The 20 points are worth 10, but only the 5 price is taken off, leaving 0.0; a zero order
        // skips pay and goes to its result.
        MakeOrderActivity order = order(8, 2, 2);   // C区, 5 a ticket
        type(order, R.id.integral_compile_text, "20");
        assertEquals("-5.0元", text(order, R.id.integral_counteract_text));
        assertEquals("0.0元", text(order, R.id.tv_point_total_boootom));
        PayResultActivity result = open(PayResultActivity.class, confirm(order, PayResultActivity.class));
        assertEquals("支付成功", text(result, R.id.tv_order_status));
    }

    /** A coupon tab with nothing in it empties the list shown. */
    @Test
    public void emptyCouponTabClearsRows() throws Exception {
        login();
        GoodsDetailActivity d = open(GoodsDetailActivity.class, new Intent().putExtra("goodsId", 5)
                .putExtra("showType", 2).putExtra("ScrambleSign", 200));
        waitUntil(() -> count(d.findViewById(R.id.rv_specification)) == 2);
        MakeOrderActivity order = open(MakeOrderActivity.class, chooseSpec(d, 1, MakeOrderActivity.class));
        RecyclerView coupons = order.findViewById(R.id.re_clercoupon);
        click(order, R.id.coupon_pay);
        // Waits for both the adapter count and the laid-out child count, so the single row is
        // really on screen before the tab switch.
        waitUntil(() -> count(coupons) == 1 && coupons.getChildCount() == 1);
        click(order, R.id.Unusable_coupon);   // the expired coupon is not offered: none
        // The tab's request shows a dialog; once it closes the answer has arrived, and the extra
        // idle lets the list redraw.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        idle(100);
        // Child views, not the adapter count, show that the visible rows are gone.
        assertEquals(0, coupons.getChildCount());
    }

    /** A search lists every match at once: scrolling its results loads no page of the other list. */
    @Test
    public void searchResultsLoadNoMore() throws Exception {
        TicketActivity t = open(TicketActivity.class, new Intent());
        RecyclerView list = t.findViewById(R.id.rv_list);
        // Six rows before the search; the search narrows the list to its two matches.
        waitUntil(() -> count(list) == 6);
        type(t, R.id.et_search, "运河");
        click(t, R.id.btnSearch);
        waitUntil(() -> count(list) == 2);
        idle(300);
        layout(list, 100);
        // The scroll reaches the end of the search results; settling twice gives any load it
        // triggers time to land, yet the count must stay 2 with no end-of-data toast.
        list.scrollBy(0, 100000);
        settle();
        settle();
        assertEquals(2, count(list));
        assertFalse("a load-more ran", "无更多数据".equals(toast()));
    }
}
