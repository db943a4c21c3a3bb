/*
 * Shows shop listings grouped by shop type, with paging, pull-to-refresh and a search by name.
 * Startup binds the views, builds the list and its adapter, then fetches the shop types; when they
 * arrive, one tab is built per type and the first type's list is loaded. The fields page,
 * currentType and canLoadMore are shared by the tab, refresh, scroll and search paths.
 * loadShopList resets page when the type changes, clears the list on page 1, and reopens loading
 * more only after a full page of 20. Tapping a row opens the detail screen and hands it the chosen
 * shop as a sticky event.
 */
package com.garledor.wuqingculture.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.core.impl.HomeAction;
import com.garledor.model.ShopModel;
import com.garledor.model.ShopTypeModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.adapter.RvOnItemClickListener;
import com.garledor.wuqingculture.adapter.ShopListAdapter;
import com.garledor.wuqingculture.utils.T;
import com.garledor.wuqingculture.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopShowActivity extends BaseActivity{

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tabs)
    TabLayout tabs;//商户类型列表
    @Bind(R.id.vp_shop)
    ViewPager vpShop;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.swipe)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.et_search)//点击搜索框
    EditText editText;
    @Bind(R.id.btnSearch)//点击搜索回车查询数据
    TextView BtnSearch;

    private LayoutInflater mInflater;
    /**
     * Shop types in tab order, so a tab's position indexes this list to find its type id.
     */
    private List<ShopTypeModel> shopTypeModels;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, and is only assigned once, in initView.
     */
    private List<ShopModel> shopModels;
    private ShopListAdapter adapter;
    /**
     * Next page to request, starting at 1; it goes up by one after each non-empty answer.
     */
    private int page = 1;
    /**
     * Type id of the list being shown; it is 0 until the first load sets it.
     */
    private int currentType;
    /**
     * Gate for paging on scroll: it is cleared whenever a request starts and set again 200 ms
     * after a full page arrives, so each time the list reaches the bottom, at most one request
     * starts.
     */
    boolean canLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_show);
        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        setTitleText("商家展示");
        initView();
        // Runs after initView because its callback clears and fills the list created there, and
        // the lists it loads go into the adapter set up there.
        loadShopType();
        BtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty text shows the toast; any other text, even spaces alone, starts a
                // search.
                if (TextUtils.isEmpty(editText.getText())) {
                    T.s("对不起，请您输入内容搜索！");
                }else{
                    SearchloadShop(editText.getText().toString());
                }
            }
        });

    }

    private void initView() {

        shopTypeModels = new ArrayList<>();
        shopModels = new ArrayList<>();
        adapter = new ShopListAdapter(this, shopModels);
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        rvList.addItemDecoration(new DividerItemDecoration(getResources(), R.color.colorTransparent, R.dimen.dimen5dp, 1));
        rvList.setAdapter(adapter);
        adapter.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //页面跳转，直接跳至商户详情查看
                Intent intent = new Intent(ShopShowActivity.this,ShopDetailActivity.class);
                startActivity(intent);
                // The shop is posted as a sticky event, so the detail screen can still receive it
                // after it starts, even though the post comes after startActivity; position
                // indexes shopModels, the adapter's own list.
                EventBus.getDefault().postSticky(shopModels.get(position));
            }
        });

        initRefresh();

        mInflater = LayoutInflater.from(this);
    }

    private void initRefresh() {
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the sign of the argument counts: a positive value asks whether the list can
                // still move down, so toBottom is true once it cannot.
                boolean toBottom = !recyclerView.canScrollVertically(10);
                Log.d("Mall", "onScrolled: isBottom = " + toBottom);
                // Loads the next page only when no refresh is running, the list is at its end and
                // canLoadMore was set by a full page. Example: page 1 brings 20 shops, so page
                // becomes 2 and canLoadMore turns true 200 ms later; reaching the bottom then asks
                // for page 2 of currentType.
                if (!refreshLayout.isRefreshing() && toBottom && canLoadMore) {
                    Log.d(TAG, "onScrolled: is load");
                    loadShopList(currentType);
                    canLoadMore = false;
                }
            }
        });

        refreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting page to 1 first makes loadShopList clear the list and fetch the first
                // page of the same type again.
                page = 1;
                loadShopList(currentType);
                canLoadMore = false;
            }
        });
    }

    private void showTabs() {
        // With no types, no tabs are built and no list is loaded.
        if (shopTypeModels != null && shopTypeModels.size() > 0) {
            tabs.setTabGravity(TabLayout.GRAVITY_FILL);
            // More than four tabs scroll sideways; four or fewer share the width in fixed mode.
            if (shopTypeModels.size() > 4)
                tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
            else
                tabs.setTabMode(TabLayout.MODE_FIXED);
            for (ShopTypeModel model : shopTypeModels)
                tabs.addTab(tabs.newTab().setText(model.getTypeName()));
            // The listener is added after all the tabs, so adding them starts no load; the first
            // type is loaded by the explicit call after it.
            tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The position maps straight into shopTypeModels because the tabs were added
                    // in that list's order.
                    loadShopList(shopTypeModels.get(tab.getPosition()).getId());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            loadShopList(shopTypeModels.get(0).getId());
        }
    }

    private void loadShopType() {
        HomeAction.getInstance().getShopType(new CallBackListener<List<ShopTypeModel>>() {
            @Override
            public void onSuccess(List<ShopTypeModel> shopTypeModelList) {
                // Clearing first keeps a repeated answer from doubling the types in the list.
                shopTypeModels.clear();
                shopTypeModels.addAll(shopTypeModelList);
                showTabs();
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                T.s(errorCode);
            }
        });
    }


    private void loadShopList(int type) {
        // A new type starts again at page 1 and becomes currentType before the request, which is
        // what the check in the answer compares against.
        if(type != currentType){
            page = 1;
            currentType = type;
        }
        // Page 1 means a fresh list: the old rows are removed at once, so the previous type's
        // shops are not shown while the request is pending.
        if (page == 1) {
            shopModels.clear();
            adapter.notifyDataSetChanged();
        }
        canLoadMore = false;
        // Asks for 20 shops per page; the same 20 decides below whether another page may exist.
        HomeAction.getInstance().getShopList(String.valueOf(20),
                String.valueOf(page),String.valueOf(type),
                null,new CallBackListener<List<ShopModel>>() {
            @Override
            public void onSuccess(List<ShopModel> shopModelList) {
                // The answer for a tab left before it came is dropped.
                if (type != currentType) {
                    return;
                }
                // A null or empty answer adds nothing and leaves page as it is; the toast says
                // there are no shops if this was the first page, and no more data otherwise.
                if (shopModelList == null || shopModelList.size() == 0) {
                    if (page == 1) {
                        T.s("暂无相关商家");
                    } else
                        T.s("无更多数据");
                } else {
                    shopModels.addAll(shopModelList);
                    adapter.notifyDataSetChanged();
                    page++;
                    // A page shorter than 20 marks the end, so canLoadMore stays false; a full
                    // page reopens paging 200 ms later through a runnable posted on the list.
                    if (shopModelList.size() >= 20) {
                        rvList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canLoadMore = true;
                            }
                        }, 200);
                    }
                }
                // Stops the pull-to-refresh spinner after every answer that was not dropped for a
                // changed type.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                T.s(errorCode);
                refreshLayout.setRefreshing(false);

            }
        });
    }

    //搜索框根据字库查询对应商家
    private void SearchloadShop(String shopName){
        // The search is answered whole (no page size), so it leaves loading more off: a scroll
        // would call loadShopList with currentType and append that type's next page.
        page = 1;
        if (page == 1) {
            shopModels.clear();
            adapter.notifyDataSetChanged();
        }
        canLoadMore = false;
        HomeAction.getInstance().getShopList(null,
                null,null,shopName,
                new CallBackListener<List<ShopModel>>() {
            @Override
            public void onSuccess(List<ShopModel> shopModelList) {
                if (shopModelList == null || shopModelList.size() == 0) {
                    if (page == 1) {
                        T.s("暂无相关商家");
                    } else
                        T.s("无更多数据");
                } else {
                    // Matches go into the same list the tabs use, and page counts up just as in
                    // loadShopList.
                    shopModels.addAll(shopModelList);
                    adapter.notifyDataSetChanged();
                    page++;
                    if (shopModelList.size() >= 20) {
                        rvList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Every match came at once: load-more stays shut, also against
                                // an earlier page's runnable still pending.
                                canLoadMore = false;
                            }
                        }, 200);
                    }
                }
                // The spinner is stopped after both success and failure, as in loadShopList.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                T.s(errorCode);
                refreshLayout.setRefreshing(false);

            }
        });

    }

}
