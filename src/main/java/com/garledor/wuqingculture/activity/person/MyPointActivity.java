/*
 * Shows the user's point balance and a paged list of point records, filtered by tab into all,
 * earned and spent. onCreate binds the views, sets up the list, tabs, pull-to-refresh and scroll
 * paging, then requests the balance and the first page of the unfiltered list. Tab changes,
 * pull-to-refresh and reaching the list bottom all go through loadPointList. It shares page,
 * currentType and canLoadMore with its network callbacks, which append rows to modelList and
 * advance page. Responses for a tab or page that is no longer current are dropped.
 */
package com.garledor.wuqingculture.activity.person;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.core.impl.CommonAction;
import com.garledor.model.AccountModel;
import com.garledor.model.PointModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.adapter.PointAdapter;
import com.garledor.wuqingculture.utils.T;
import com.garledor.wuqingculture.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分管理
 */
public class MyPointActivity extends BaseActivity {

    /**
     * These values equal the tab positions in initTabs order, because onTabSelected passes
     * tab.getPosition() straight to loadPointList.
     */
    public static final int TYPE_ALL = 0; // 全部
    public static final int TYPE_GET = 1; // 获取

    public static final int TYPE_CONSUM = 2; // 消费

    public static final int PRELOAD_BOTTOM_OFFSET = 10; // 提前加载偏移量
    private PointAdapter adapter;

    @Bind(R.id.iv_bg_point)
    ImageView ivBgPoint;
    @Bind(R.id.tv_point_total)
    TextView tvPointTotal;
    @Bind(R.id.tv_usable_point)
    TextView tvUsablePoint;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.rv_tab_content)
    RecyclerView rvTabContent;
    @Bind(R.id.swipe)
    SwipeRefreshLayout refreshLayout;

    /**
     * The adapter holds this same list, so it is only cleared and appended in place, each time
     * followed by notifyDataSetChanged.
     */
    private List<PointModel> modelList;

    private AccountModel accountModel;
    /**
     * Starts at 0, which is TYPE_ALL, so the first loadPointList(TYPE_ALL) keeps page at 1 without
     * a reset.
     */
    private int currentType; // 当前类型
    /**
     * One-based number of the next page to request. It advances only after a non-empty response.
     */
    private int page = 1;
    /**
     * Gates scroll-triggered paging. It is turned on 1000 ms after a non-empty page, and off while
     * a request is out and after an empty later page.
     */
    boolean canLoadMore = false; // 是否可以加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_point);
        ButterKnife.bind(this);
        setTitleText("我的积分");
        initView();
        loadPoint();
        loadPointList(TYPE_ALL);
    }

    private void initView() {
        modelList = new ArrayList<>();
        adapter = new PointAdapter(this, modelList);
        final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvTabContent.setLayoutManager(manager);
        rvTabContent.addItemDecoration(new DividerItemDecoration(getResources(), R.color.colorGrayCutLine,
                R.dimen.cut_line_height, LinearLayoutManager.VERTICAL));
        rvTabContent.setAdapter(adapter);
        initTabs();
        initRefresh();
    }

    private void initTabs() {
        tabs.addTab(tabs.newTab().setText("全部"));
        tabs.addTab(tabs.newTab().setText("获取"));
        tabs.addTab(tabs.newTab().setText("消费"));
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a different tab resets paging inside loadPointList. Reselecting the
                // same tab does nothing, since onTabReselected is empty.
                loadPointList(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initRefresh() {
        rvTabContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically treats a positive argument as downward, so isBottom is true
                // once the list cannot scroll further down.
                boolean isBottom = !recyclerView.canScrollVertically(PRELOAD_BOTTOM_OFFSET);
                Log.d("Mall", "onScrolled: isBottom = " + isBottom);
                // onScrolled fires many times while at the bottom; canLoadMore lets only one of
                // those calls start a request.
                if (!refreshLayout.isRefreshing() && isBottom && canLoadMore) {
                    loadPointList(currentType);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With page back at 1, the success callback clears the old rows before adding the
                // new ones.
                page = 1;
                loadPointList(currentType);
            }
        });
    }

    /**
     * 加载积分
     */
    private void loadPoint() {
        CommonAction.getInstance().getCount(new CallBackListener<AccountModel>() {
            @Override
            public void onSuccess(AccountModel accountModel) {
                if (accountModel != null) {
                    MyPointActivity.this.accountModel = accountModel;
                    tvPointTotal.setText(String.valueOf(accountModel.getTotalPoint()));
                    // Available points are total minus used, e.g. total 500 and used 120 show
                    // "可用积分380".
                    String usable = String.valueOf(accountModel.getTotalPoint() - accountModel.getUsedPoint());
                    tvUsablePoint.setText("可用积分" + usable);
                }
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                // The shown balance is left as it was.
                T.s(errorCode);
            }
        });
    }

    /**
     * 加载积分列表
     * pageSize = 20
     */
    private void loadPointList(int type) {
        // Switching type restarts at page 1 and blocks scroll paging until that type's first page
        // arrives.
        if (currentType != type) {
            page = 1;
            canLoadMore = false;
            currentType = type;
        }
        // TYPE_ALL sends null (no filter), TYPE_GET sends "0", and TYPE_CONSUM or any other value
        // falls through to "1".
        String searType = null;
        switch (currentType) {
            case TYPE_ALL:
                break;
            case TYPE_GET:
                searType = "0";
                break;
            case TYPE_CONSUM:
            default:
                searType = "1";
                break;
        }
        // Closed while the request is out, so further scroll callbacks at the bottom do not ask
        // for the same page again. A failure leaves it as it was, so scrolling retries the page.
        final boolean couldLoadMore = canLoadMore;
        canLoadMore = false;
        // Captured at send time, so the callback can tell whether page has moved on since this
        // request went out.
        final int requested = page;
        // Requests 20 rows per page. For example, a full page 1 sets page to 2, and a later bottom
        // scroll asks for page 2.
        CommonAction.getInstance().getPointList(String.valueOf(20), String.valueOf(page), searType, new CallBackListener<List<PointModel>>() {
            @Override
            public void onSuccess(List<PointModel> pointModels) {
                // A response to a tab or page that is no longer the one asked for is dropped.
                if (type != currentType || requested != page) {
                    // Returning here skips setRefreshing(false), so a dropped response leaves the
                    // refresh indicator as it is.
                    return;
                }
                // Runs even when the response is empty, so a refresh or tab switch never keeps the
                // previous rows.
                if (page == 1) {
                    modelList.clear();
                    adapter.notifyDataSetChanged();
                }
                if (pointModels != null && pointModels.size() > 0) {
                    modelList.addAll(pointModels);
                    page++;
                    adapter.notifyDataSetChanged();
                    // For 1000 ms after new rows arrive, bottom-of-list scroll callbacks do not
                    // start another request.
                    rvTabContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canLoadMore = true;
                        }
                    }, 1000);
                } else {
                    if (page == 1) {
                        T.s("暂无相关数据");
                    } else {
                        T.s("无更多数据");
                        // Paging stays off after this until a refresh or a new first page
                        // re-enables it.
                        canLoadMore = false;
                    }
                }
                // Clears the pull-to-refresh spinner whether or not any rows came back.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                canLoadMore = couldLoadMore;
                T.s(errorCode);
                refreshLayout.setRefreshing(false);
            }
        });
    }

}
