/*
 * Lists the user's orders in a RecyclerView under four filter tabs, loading them 20 at a time
 * through CommonAction. Tab changes, pull-to-refresh, returning to the screen and each successful
 * order action set page back to 1 and call loadOrderList, which clears and refills the shared
 * orderListModels list. Scrolling to the bottom asks for the next page once canLoadMore allows it.
 * Taps on an item's buttons either confirm in a dialog and call a server action, or pass the order
 * to another screen through a sticky EventBus event. The paging state in page, currentType and
 * canLoadMore is shared by all these callbacks.
 */
package com.garledor.wuqingculture.activity.person;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.api.SimpleResponse;
import com.garledor.core.impl.CommonAction;
import com.garledor.model.OrderListModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.activity.PayActivity;
import com.garledor.wuqingculture.activity.goods.CommentActivity;
import com.garledor.wuqingculture.adapter.OrderListAdapter;
import com.garledor.wuqingculture.adapter.RvOnItemClickListener;
import com.garledor.wuqingculture.event.OrderEvent;
import com.garledor.wuqingculture.utils.T;
import com.garledor.wuqingculture.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyOrderActivity extends BaseActivity {


    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.rv_tab_content)
    RecyclerView rvTabContent;
    @Bind(R.id.swipe)
    SwipeRefreshLayout refreshLayout;

    private OrderListAdapter adapter;
    /**
     * The same list instance is given to the adapter in initView and afterwards is only cleared or
     * appended to.
     */
    private List<OrderListModel> orderListModels;
    /**
     * Next page to request, starting at 1. It advances only after a non-empty response, and every
     * reload path sets it back to 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        setTitleText("我的订单");
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the first page of the shown tab whenever the activity comes back to the front,
        // so the list reflects changes made while another screen was on top.
        page = 1;
        loadOrderList(currentType);
    }

    private void initView() {
        orderListModels = new ArrayList<>();
        adapter = new OrderListAdapter(this, orderListModels);
        // position is final so the dialog listeners below can read it later. The order is looked
        // up in orderListModels only when the user presses the confirm button.
        adapter.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                switch (view.getId()) {
                    // Taps on the goods-info area do nothing, so they do not fall through to the
                    // default case that opens the detail screen.
                    case R.id.ll_goods_info:
                        break;
                    case R.id.tv_pay_order:
                        //付款
                        OrderEvent orderEvent = new OrderEvent(OrderEvent.TYPE_REPAY_ORDER);
                        orderEvent.setOrderListModel(orderListModels.get(position));
                        Intent payIntent = new Intent(MyOrderActivity.this, PayActivity.class);
                        startActivity(payIntent);
                        // Posted as a sticky event, so PayActivity still receives the order after
                        // it starts and registers, even though startActivity is called first.
                        EventBus.getDefault().postSticky(orderEvent);
                        break;
                    case R.id.tv_cancel_order:
                        //取消订单
                        new android.support.v7.app.AlertDialog.Builder(MyOrderActivity.this).setTitle("取消确认")
                                .setMessage("是否取消该订单？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel, refund, confirm-receipt and delete all send only
                                        // the order's trade number. Each reloads page 1 of the
                                        // current tab on success.
                                        cancelOrder(orderListModels.get(position).getTradeNumber());
                                    }
                                }).setNegativeButton("取消", null).show();
                        break;
                    case R.id.tv_refound_order:
                        //申请退款
                        new android.support.v7.app.AlertDialog.Builder(MyOrderActivity.this).setTitle("确认")
                                .setMessage("是否确认申请退款？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        refundOrder(orderListModels.get(position).getTradeNumber());
                                    }
                                }).setNegativeButton("取消", null).show();

                        break;
                    case R.id.tv_confirm_got:
                        //确认收货
                        new android.support.v7.app.AlertDialog.Builder(MyOrderActivity.this).setTitle("确认")
                                .setMessage("是否确认收货？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        confirmGot(orderListModels.get(position).getTradeNumber());
                                    }
                                }).setNegativeButton("取消", null).show();

                        break;
                    case R.id.tv_del_order:
                        //删除订单
                        new android.support.v7.app.AlertDialog.Builder(MyOrderActivity.this).setTitle("删除确认")
                                .setMessage("是否删除该订单？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        delOrder(orderListModels.get(position).getTradeNumber());
                                    }
                                }).setNegativeButton("取消", null).show();
                        break;
                    case R.id.tv_comment_order:
                        //评论
                        OrderEvent commentEvent = new OrderEvent();
                        commentEvent.setType(OrderEvent.TYPE_COMMENT_ORDER);
                        commentEvent.setOrderListModel(orderListModels.get(position));
                        // The order travels in the sticky event. The intent extra only tells
                        // CommentActivity that the comment is for an order.
                        EventBus.getDefault().postSticky(commentEvent);
                        Intent intentComentGoods = new Intent(MyOrderActivity.this, CommentActivity.class);
                        intentComentGoods.putExtra("type", CommentActivity.TYPE_ORDER);
                        startActivity(intentComentGoods);
                        break;
                    default:
                        // Any other view id, such as a tap on the row itself, opens the detail
                        // screen. Here the sticky event is the OrderListModel itself rather than
                        // an OrderEvent.
                        Intent detailIntent = new Intent(MyOrderActivity.this, OrderDetailActivity.class);
                        startActivity(detailIntent);
                        EventBus.getDefault().postSticky(orderListModels.get(position));
                        break;
                }
            }
        });

        rvTabContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvTabContent.addItemDecoration(new DividerItemDecoration(getResources(), R.color.colorTransparent,
                R.dimen.dimen10dp, 1));
        rvTabContent.setAdapter(adapter);

        // initTabs runs last because it starts the first load, which needs the adapter and its
        // layout manager already attached.
        initRefresh();
        initTabs();
    }

    private void initTabs() {
        tabs.addTab(tabs.newTab().setText("全部"));
        tabs.addTab(tabs.newTab().setText("待付款"));
        tabs.addTab(tabs.newTab().setText("待收货"));
        tabs.addTab(tabs.newTab().setText("待评价"));
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps tab position to the order type sent to the server: position 0 ("全部") gives
                // -1, 1 gives 0, 2 gives 4 and 3 gives 5. currentType is set before loadOrderList,
                // so loadOrderList sees no type change and page is reset explicitly below.
                switch (tab.getPosition()) {
                    case 0:
                        currentType = -1;
                        break;
                    case 1:
                        currentType = 0;
                        break;
                    case 2:
                        currentType = 4;
                        break;
                    case 3:
                        currentType = 5;
                        break;
                }

                page = 1;
                loadOrderList(currentType);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The first load is for the "全部" tab, which matches the default currentType of -1.
        loadOrderList(-1);
    }

    boolean canLoadMore = false;//上一页加载完成后才允许滑到底部加载更多

    public static final int PRELOAD_BOTTOM_OFFSET = 10;

    private void initRefresh() {
        rvTabContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the sign of the argument matters to canScrollVertically. A positive value
                // asks whether the list can still scroll down, so isBottom is true once it cannot.
                boolean isBottom = !recyclerView.canScrollVertically(PRELOAD_BOTTOM_OFFSET);

                Log.d("Mall", "onScrolled: isBottom = " + isBottom);

                // Loads the next page only when no pull-to-refresh is running and the previous
                // page has finished. canLoadMore is cleared at once, so the many onScrolled calls
                // at the bottom send a single request.
                if (!refreshLayout.isRefreshing() && isBottom) {
                    if (canLoadMore) {
                        loadOrderList(currentType);
                        canLoadMore = false;
                    }
                }

            }
        });
        refreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // Pull-to-refresh restarts at page 1 of the current tab. The spinner is stopped in both
        // loadOrderList callbacks.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadOrderList(currentType);
            }
        });
    }


    /**
     * Order type of the tab being shown. -1 matches the first tab.
     */
    private int currentType = -1;

    private void loadOrderList(int type) {
        // A call with a type other than the shown one switches tabs and restarts at page 1.
        // Callers that pass currentType must reset page themselves.
        if (currentType != type) {
            page = 1;
            currentType = type;
        }

        // A page-1 load clears the list right away, so the old contents disappear while the
        // request is in flight.
        if (page == 1) {
            orderListModels.clear();
            adapter.notifyDataSetChanged();
        }

        // Blocks scroll-triggered loads until this request succeeds with data.
        canLoadMore = false;

        // requested keeps the page this call asked for. Example: page 2 is in flight and the user
        // pulls to refresh, which sets page to 1. When the page-2 response arrives, requested 2
        // differs from page 1, so that response is ignored.
        final int requested = page;
        CommonAction.getInstance().getOrderList(20, page, type, new CallBackListener<List<OrderListModel>>() {
            @Override
            public void onSuccess(List<OrderListModel> res) {
                // A response to a tab or page that is no longer the one asked for is dropped.
                if (type != currentType || requested != page) {
                    return;
                }
                // Clears again so that a page-1 response always replaces the list instead of
                // adding to it.
                if (page == 1) {
                    orderListModels.clear();
                }
                if (res != null && res.size() > 0) {
                    orderListModels.addAll(res);
                    // page advances only on a non-empty response. With 20 orders per page, once
                    // page 1 returns 20 orders, the next scroll load asks for page 2.
                    page++;
                    adapter.notifyDataSetChanged();
                    // canLoadMore comes back only 200 ms after the list is updated. Until then,
                    // scroll events that follow the update cannot start the next page.
                    rvTabContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canLoadMore = true;
                        }
                    }, 200);
                } else {
                    // An empty first page means the tab has no orders. An empty later page means
                    // the end was reached, and canLoadMore stays false, so scrolling stops sending
                    // requests.
                    if (page == 1) {
                        T.s("暂无相关订单");
                    } else {
                        T.s("无更多数据");
                        canLoadMore = false;
                    }
                }

                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(ErrorCode error) {
                // canLoadMore stays false here, so scrolling will not retry. A refresh, tab change
                // or return to the screen will.
                T.s(error);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void delOrder(String tradeNum) {
        CommonAction.getInstance().delOrder(tradeNum, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse res) {
                T.s("订单已删除");
                // page must be reset here because loadOrderList resets it only when the type
                // changes, and currentType is the same.
                page = 1;
                loadOrderList(currentType);
            }

            @Override
            public void onFailure(ErrorCode error) {
                T.s("订单删除失败， 请重试！");
                // A failed delete leaves the list as it is and does not reload.
                Log.d(TAG, "onFailure: " + error.msg);

            }
        });
    }

    private void cancelOrder(String tradeNum) {
        CommonAction.getInstance().cancelOrder(tradeNum, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse res) {
                T.s("订单已取消");
                page = 1;
                loadOrderList(currentType);
            }

            @Override
            public void onFailure(ErrorCode error) {
                T.s("订单取消失败， 请重试！");
                // Only error.msg is logged. The user sees a fixed message instead of the server's
                // error.
                Log.d(TAG, "onFailure: " + error.msg);
            }
        });
    }

    private void refundOrder(String tradeNum) {
        CommonAction.getInstance().refundOrder(tradeNum, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse res) {
                T.s("申请成功，审核需要1-2天，请耐心等待");
                // The reload shows the order's new state after the refund request is accepted.
                page = 1;
                loadOrderList(currentType);
            }

            @Override
            public void onFailure(ErrorCode error) {
                T.s("申请退款失败！");
                Log.d(TAG, "onFailure: " + error.msg);
            }
        });
    }


    private void confirmGot(String tradeNum) {
        CommonAction.getInstance().gotOrder(tradeNum, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse res) {
                // Like the other actions, success reloads from page 1 so the order moves to its
                // new state in the list.
                T.s("以取认收货");
                page = 1;
                loadOrderList(currentType);
            }

            @Override
            public void onFailure(ErrorCode error) {
                // On failure nothing is reloaded, so the order keeps its old state on screen.
                T.s("取认收货失败， 请重试！");
                Log.d(TAG, "onFailure: " + error.msg);
            }
        });
    }

}
