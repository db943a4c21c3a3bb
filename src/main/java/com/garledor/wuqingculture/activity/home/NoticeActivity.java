/*
 * Shows a paged list of notices in a vertical RecyclerView, and tapping a row opens
 * InfoDetailActivity with that row's id. onCreate builds the views and fetches page 1. loadNotice
 * fetches later pages when scrolling reaches the bottom, and a pull-to-refresh resets page to 1 so
 * that loadNotice first empties the list. The page counter and canLoadMore are shared by the
 * scroll listener, the refresh listener and the request callbacks. canLoadMore is cleared when a
 * request starts and set again only when a non-empty page arrives, so further scroll events start
 * no new fetch until then.
 */
package com.garledor.wuqingculture.activity.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.core.impl.HomeAction;
import com.garledor.model.information.InformationModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.adapter.InfoHotAdapter;
import com.garledor.wuqingculture.adapter.RvOnItemClickListener;
import com.garledor.wuqingculture.utils.T;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity {
    private RecyclerView rvNotice;
    /**
     * Number of the next page to request, starting at 1; loadNotice treats 1 as a fresh load and
     * empties the list.
     */
    private int page = 1;
    private SwipeRefreshLayout refreshLayout;
    private InfoHotAdapter listAdapter;
    public static final int PRELOAD_BOTTOM_OFFSET = 10;
    List<InformationModel> informationModels;
    private int currentType;
    boolean canLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        setTitleText("通知");
        initView();
        loadNotice();
    }

    /**
     * 初始化view
     */
    private void initView() {
        rvNotice = ((RecyclerView) findViewById(R.id.rv_notice));
        refreshLayout = ((SwipeRefreshLayout) findViewById(R.id.swipe));
        informationModels = new ArrayList<>();
        listAdapter = new InfoHotAdapter(this, informationModels);
        listAdapter.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(NoticeActivity.this, InfoDetailActivity.class);
                // The position indexes informationModels, the list handed to the adapter, so rows
                // must stay in that list's order.
                intent.putExtra("id", informationModels.get(position).getId());
                startActivity(intent);
            }
        });
        rvNotice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvNotice.setAdapter(listAdapter);
        initRefresh();
    }

    /**
     * 初始化刷新控件
     */
    private void initRefresh() {
        rvNotice.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically looks only at the sign of its argument, so this positive
                // value asks whether the list can still scroll down; false means the last rows are
                // on screen.
                boolean isBottom = !recyclerView.canScrollVertically(PRELOAD_BOTTOM_OFFSET);
                Log.d("Mall", "onScrolled: isBottom = " + isBottom);
                // No load is started from scrolling while the pull-to-refresh spinner is showing.
                if (!refreshLayout.isRefreshing()) {
                    if (isBottom && canLoadMore) {
                        loadNotice();
                    }
                }
            }

        });

        // 设置下拉进度的主题颜色
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes loadNotice clear the current rows before asking for the
                // first page again.
                page = 1;
                loadNotice();
            }
        });
    }

    /**
     * 获取公告列表
     */
    private void loadNotice() {
        // On a fresh load the old rows are removed at once, before the response arrives, so the
        // list is briefly empty.
        if (page == 1)
        {
            informationModels.clear();
            listAdapter.notifyDataSetChanged();
        }
        canLoadMore = false;
        // A pull-to-refresh while this request is pending resets page; its answer is then stale.
        final int asked = page;
        // Page number and page size (20) are sent as strings. After two full pages have arrived,
        // page is 3 and the list holds 40 rows.
        HomeAction.getInstance().getInfoList(String.valueOf(page), String.valueOf(20), "2", null, null, new CallBackListener<List<InformationModel>>() {
            @Override
            public void onSuccess(List<InformationModel> list) {
                if (asked != page) {
                    return;
                }
                // A null or empty page adds nothing and leaves canLoadMore false.
                if (list != null && list.size() > 0) {
                        informationModels.addAll(list);
                        listAdapter.notifyDataSetChanged();
                        canLoadMore = true;
                }

                // Page advances even on an empty result; canLoadMore stays false then, so scrolling
                // does not fetch again.
                page++;
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                refreshLayout.setRefreshing(false);
                // Only on the first page is the error code shown; on later pages a fixed message
                // is shown instead. canLoadMore stays false after a failure, so scrolling does not
                // retry and only a pull-to-refresh loads again.
                if (page == 1) {
                    T.s(errorCode);
                } else {
                    T.s("无更多数据");
                }
            }
        });
    }
}
