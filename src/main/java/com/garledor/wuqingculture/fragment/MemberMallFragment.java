/*
 * Shows a points-mall goods list under category tabs, with pull-to-refresh, paging at the bottom
 * of the list, a sort popup and a search by name. onCreateView binds the views; onViewCreated
 * builds the list and adapter, wires the refresh and scroll listeners and requests the categories,
 * whose arrival builds the tabs and loads the first page. Category pages go through loadGoodsList
 * and searches through getSearchloadGoods, and both share goodsListModels, page and the
 * canLoadMore gate; a tab, sort or refresh restarts at page 1 and clears the list. Callbacks
 * return early once refreshLayout is null, which is how they notice that onDestroyView has unbound
 * the views.
 */
package com.garledor.wuqingculture.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.core.impl.MallAction;
import com.garledor.model.CommonTypeModel;
import com.garledor.model.goods.GoodsListModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.goods.GoodsDetailActivity;
import com.garledor.wuqingculture.adapter.GoodsListAdapter;
import com.garledor.wuqingculture.adapter.RvOnItemClickListener;
import com.garledor.wuqingculture.utils.T;
import com.garledor.wuqingculture.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员积分
 */
public class MemberMallFragment extends Fragment {

    /**
     * Passed to every MallAction request in this class, so the categories and the goods lists are
     * scoped by the same value.
     */
    public static final String TYPE_POINT = "5";

    @Bind(R.id.btnSearch)
    TextView btnSearch;
    @Bind(R.id.et_search)
    EditText editText;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_sort)
    ImageView ivSort;
    @Bind(R.id.tv_sort)
    TextView tvSort;
    @Bind(R.id.ll_sort)
    LinearLayout llSort;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.rv_list)
    RecyclerView rvGoods;
    @Bind(R.id.swipe)
    SwipeRefreshLayout refreshLayout;
    /**
     * Kept in tab order: index 0 is the added 全部 entry with id -100, then the server categories,
     * so a tab position indexes this list directly.
     */
    private List<CommonTypeModel> typeModels;
    private List<GoodsListModel> goodsListModels;
    private GoodsListAdapter adapter;
    /**
     * Category id of the list on screen; it starts at 0, so the first load with -100 counts as a
     * change and resets page.
     */
    private int currentType;
    /**
     * Next page number to request; it only advances after a non-empty answer.
     */
    private int page = 1;
    private PopupWindow popSort;
    /**
     * Sort code sent with category loads: "0" until a popup choice sets "1" or "4". Each request
     * also captures it so answers for an older sort can be dropped.
     */
    private String currentSort;
    private LayoutInflater mInflater;

    /**
     * No arguments are set; all state is built in onViewCreated.
     */
    public static MemberMallFragment newInstance() {
        return new MemberMallFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_member_mall, container, false);
        // Fills the @Bind fields through MemberMallFragment$$ViewBinder; onDestroyView nulls them
        // again.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view starts unsorted with fresh lists, since the lists are recreated here
        // rather than cleared.
        currentSort = "0";
        typeModels = new ArrayList<>();
        goodsListModels = new ArrayList<>();
        // The adapter is given goodsListModels; after this the list is only changed in place and
        // followed by notifyDataSetChanged, never replaced.
        adapter = new GoodsListAdapter(getActivity(), goodsListModels);

        rvGoods.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvGoods.addItemDecoration(new DividerItemDecoration(getResources(), android.R.color.transparent, R.dimen.dimen5dp, LinearLayoutManager.VERTICAL));
        rvGoods.setAdapter(adapter);
        adapter.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                // position is used as an index into goodsListModels, whose row id is passed on as
                // the goodsId extra.
                intent.putExtra("goodsId", goodsListModels.get(position).getId());
                startActivity(intent);
            }
        });

        initRefresh();
        // No goods are requested here directly: loadGoodsType builds the tabs, and showTabs loads
        // the first one.
        loadGoodsType();
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input only shows a toast; no request is sent and the current list stays.
                if (TextUtils.isEmpty(editText.getText())) {
                    T.s("对不起，请您输入内容搜索！");
                } else {
                    getSearchloadGoods(editText.getText().toString());
                }
            }
        });
    }


    private void initRefresh() {
        rvGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // True once the list cannot scroll further down, including when it is too short to
                // scroll at all.
                boolean isButtom = !recyclerView.canScrollVertically(PRELOAD_BOTTOM_OFFSET);
                Log.d("Mall", "onScrolled: isBottom = " + isButtom);
                // canLoadMore is cleared so later scroll events do not request the same page while
                // this one is in flight.
                if (!refreshLayout.isRefreshing() && isButtom && canLoadMore) {
                    loadGoodsList(currentType);
                    canLoadMore = false;
                }
            }
        });

        refreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both branches start over at page 1: loadGoodsList clears the list when page is
                // 1, and if the categories never produced tabs, that request is retried instead.
                page = 1;
                if (typeModels == null || typeModels.size() == 0) {
                    loadGoodsType();
                } else {
                    loadGoodsList(currentType);
                }
            }
        });
    }

    /**
     * Passed as the direction to canScrollVertically, which reads only its sign, so any positive
     * value means downward.
     */
    public static final int PRELOAD_BOTTOM_OFFSET = 10;
    /**
     * Gate for scroll-triggered loading. It stays false after an empty page, a failure or a search,
     * so bottom paging stops until a refresh, tab change or sort change returns data.
     */
    boolean canLoadMore = false;

    private void loadGoodsList(int typeId) {
        // A different tab restarts paging; for the same id, page is kept, so the call appends the
        // next page.
        if (typeId != currentType) {
            page = 1;
            currentType = typeId;
        }
        currentType = typeId;
        // Page 1 drops the rows on screen and shuts the scroll gate until this request brings
        // data.
        if (page == 1) {
            goodsListModels.clear();
            adapter.notifyDataSetChanged();
            canLoadMore=false;
        }
        String type = null;
        // Ids of 0 or below, such as the -100 of the 全部 tab, send no category (null); a real id
        // like 7 is sent as "7".
        if (typeId > 0) {
            type = String.valueOf(typeId);
        }
        // Copied so the callback can compare it with currentSort when the answer arrives.
        final String sort = currentSort;
        // Asks for 20 items per page: once pages 1 and 2 have arrived, page is 3 and the next
        // bottom scroll asks for items 41 to 60.
        MallAction.getInstance().getGoodsList(String.valueOf(page), String.valueOf(20), TYPE_POINT, type, null, currentSort,
                new CallBackListener<List<GoodsListModel>>() {
                    @Override
                    public void onSuccess(List<GoodsListModel> goodsListModelList) {
                        // Dropped when the view is gone (unbind nulls the fields), or when another
                        // tab or sort has been chosen since this request was sent.
                        if (refreshLayout == null || typeId != currentType || !sort.equals(currentSort)) {
                            return;
                        }
                        // Only the current request gets here, so the spinner is stopped by the
                        // newest answer, not by a stale one.
                        refreshLayout.setRefreshing(false);
                        if (goodsListModelList != null && goodsListModelList.size() > 0) {
                            goodsListModels.addAll(goodsListModelList);
                            // canLoadMore comes back only 100 ms after the new rows are added, so
                            // scroll events in between cannot start another load.
                            rvGoods.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    canLoadMore = true;
                                }
                            }, 100L);
                            // page advances only when data came back, so an empty answer leaves it
                            // pointing at the same page.
                            page++;
                        } else {
                            // page is still 1 when nothing has loaded for this tab and sort yet,
                            // so the message says there are no goods; later pages say there is no
                            // more data.
                            if (page == 1) {
                                T.s("暂无相关商品");
                            } else {
                                T.s("无更多数据");
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ErrorCode errorCode) {
                        // Unlike onSuccess, this does not check tab or sort, so an error from an
                        // older request still stops the spinner and shows its message.
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        T.s(errorCode);
                    }
                });
    }

    /**
     * Replaces the list with name matches from every category: page, page size, category and sort
     * go out as null, and only goodsName and TYPE_POINT are set.
     */
    private void getSearchloadGoods(String goodsName) {
        goodsListModels.clear();
        adapter.notifyDataSetChanged();
        // Shut at once so a scroll during the request cannot append a category page to the
        // results.
        canLoadMore = false;
        String pageSize = null;
        String type = null;

        MallAction.getInstance().getGoodsList(null, pageSize, TYPE_POINT, type, goodsName, null,
                new CallBackListener<List<GoodsListModel>>() {
                    @Override
                    public void onSuccess(List<GoodsListModel> goodsListModelList) {
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        if (goodsListModelList != null && goodsListModelList.size() > 0) {
                            goodsListModels.addAll(goodsListModelList);
                            // The search answers with every match at once, so bottom paging stays
                            // shut: it would append a category page to the results.
                            rvGoods.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    canLoadMore = false;
                                }
                            }, 100L);
                            // The search does not send page, but it still advances here and
                            // decides which empty-result message a later search shows.
                            page++;
                        } else {
                            if (page == 1) {
                                T.s("暂无相关商品");
                            } else {
                                T.s("无更多数据");
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ErrorCode errorCode) {
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        T.s(errorCode);
                    }
                });
    }

    /**
     * Called from onViewCreated, and again by refresh only while typeModels is still empty.
     */
    private void loadGoodsType() {
        MallAction.getInstance().getGoodsTypeSecond(TYPE_POINT, new CallBackListener<List<CommonTypeModel>>() {
            @Override
            public void onSuccess(List<CommonTypeModel> commonTypeModels) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // A null or empty answer builds no tabs and loads no goods; a later
                // pull-to-refresh retries this request.
                if (commonTypeModels != null && commonTypeModels.size() > 0) {
                    // The first tab is an added 全部 entry with id -100; loadGoodsList turns that id
                    // into a null category.
                    CommonTypeModel commonType = new CommonTypeModel();
                    commonType.setId(-100);
                    commonType.setTypeName("全部");
                    typeModels.add(commonType);
                    typeModels.addAll(commonTypeModels);
                    showTabs();
                }
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                T.s(errorCode);
            }
        });
    }

    private void showTabs() {
        if (typeModels != null && typeModels.size() > 0) {
            tabs.setTabGravity(TabLayout.GRAVITY_FILL);
            // More than four entries scroll: 3 server categories plus 全部 make 4 and fill the
            // width, while 4 plus 全部 make 5 and scroll.
            if (typeModels.size() > 4) {
                tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabs.setTabMode(TabLayout.MODE_FIXED);
            }
            for (CommonTypeModel commonTypeModel : typeModels) {
                tabs.addTab(tabs.newTab().setText(commonTypeModel.getTypeName()));
            }
            // Loads the first tab, 全部, directly.
            loadGoodsList(typeModels.get(0).getId());
        }
        // Added after the tabs, so selecting the first tab as it is added does not call it, and
        // page 1 is requested only once.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tabs were added from typeModels in order, so a tab position is also its
                // index there.
                loadGoodsList(typeModels.get(tab.getPosition()).getId());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the tab that is already selected does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void showSortPop() {
        // Built on the first open and reused afterwards, so its listeners are attached only once.
        if (popSort == null) {
            popSort = new PopupWindow();
            View contenView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_goods_sort, null);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_sort_point_up:
                            // Each choice sets the label and starts over at page 1 for the current
                            // tab, which clears the list; loadGoodsList already shuts canLoadMore,
                            // and the line after repeats it.
                            currentSort = "1";
                            tvSort.setText("积分");
                            page=1;
                            loadGoodsList(currentType);
                            canLoadMore=false;
                            closeSortPop();
                            break;
                        case R.id.tv_sort_volum_up:
                            currentSort = "4";
                            tvSort.setText("人气");
                            page=1;
                            loadGoodsList(currentType);
                            canLoadMore=false;
                            closeSortPop();
                            break;
                        // Tapping the backdrop only closes the popup; the sort stays as it was.
                        case R.id.iv_bg_pop:
                            if (popSort.isShowing()) {
                                popSort.dismiss();
                            }
                            break;
                    }
                }
            };
            contenView.findViewById(R.id.tv_sort_point_up).setOnClickListener(onClickListener);
            contenView.findViewById(R.id.tv_sort_volum_up).setOnClickListener(onClickListener);
            contenView.findViewById(R.id.iv_bg_pop).setOnClickListener(onClickListener);
            // Sized to the full screen so the backdrop covers everything below rlTitle, where the
            // popup is anchored.
            popSort.setWidth(getResources().getDisplayMetrics().widthPixels);
            popSort.setHeight(getResources().getDisplayMetrics().heightPixels);
            popSort.setContentView(contenView);
            // Focusable, so while it is shown the popup receives touches and the back key.
            popSort.setFocusable(true);
        }
        popSort.showAsDropDown(rlTitle);
    }

    private void closeSortPop() {
        if (popSort != null && popSort.isShowing()) {
            popSort.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; the network callbacks test refreshLayout for null to notice
        // this.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.ll_sort)
    public void onClick() {
        if (popSort != null && popSort.isShowing()) {
            closeSortPop();
        } else {
            showSortPop();
        }
    }
}
