/*
 * Lists movie items from MallAction in a paged RecyclerView, filtered by a type tab and by a
 * business picked from a popup, with pull-to-refresh, load-more at the bottom of the list and a
 * search by name. onCreate reads the default shop id, then requests types and businesses
 * independently: the type reply builds the tabs and loads the first page, and the business reply
 * builds the popup. The loaders share page, movieListModels and canLoadMore, where page 1 clears
 * the list and each non-empty reply appends and advances page. When the intent extra scramble is
 * 200, every paged load goes through scrambleMovieList instead of loadMovieList.
 */
package com.garledor.wuqingculture.activity.ticket;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.garledor.api.utils.SharePreferenceUtil;
import com.garledor.core.impl.MallAction;
import com.garledor.model.CommonTypeModel;
import com.garledor.model.ShopModel;
import com.garledor.model.ticket.MovieModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.activity.goods.GoodsDetailActivity;
import com.garledor.wuqingculture.adapter.BussinessSelectAdapter;
import com.garledor.wuqingculture.adapter.MovieListAdapter;
import com.garledor.wuqingculture.adapter.RvOnItemClickListener;
import com.garledor.wuqingculture.utils.T;
import com.garledor.wuqingculture.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TicketActivity extends BaseActivity {

    /**
     * Passed as the direction of canScrollVertically, where only its sign counts: positive asks
     * whether the list can still scroll down.
     */
    public static final int PRELOAD_BOTTOM_OFFSET = 10;
    /**
     * The adapter holds this same list, so loaders change it in place and then call
     * notifyDataSetChanged; click positions index into it.
     */
    protected List<MovieModel> movieListModels;
    /**
     * Shared with bussinessSelectAdapter in the popup; its entry at index 0 is the one prepended
     * in loadMovieBusiness.
     */
    protected List<ShopModel> bussinessModels;
    BussinessSelectAdapter bussinessSelectAdapter;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_sort)
    TextView tvSort;
    @Bind(R.id.iv_sort)
    ImageView ivSort;
    @Bind(R.id.ll_sort)
    LinearLayout llSort;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.swipe)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.et_search)
    EditText editText;
    @Bind(R.id.btnSearch)
    TextView btnSearch;
    protected MovieListAdapter adapter;
    /**
     * Entry i matches tab i because showTabs adds tabs in list order; entry 0 is the prepended
     * item with id -100.
     */
    protected List<CommonTypeModel> typeModels;
    protected int page = 1;
    /**
     * Gates load-more. It is cleared before every request and set again 200 ms after a non-empty
     * page of the type/shop list arrives. After an empty or failed page, or a search, it stays
     * false, so only pull-to-refresh or a new filter loads again.
     */
    boolean canLoadMore = false;
    /**
     * Starts at -100, the id of the prepended first type, so a refresh before any tab change
     * requests the same type that showTabs first loaded.
     */
    protected int currentType = -100;
    /**
     * Overwritten in initView by the stored default shop before any list request is made.
     */
    protected int currentBussinessId = -100;
    public int ScrambleSign;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);
        // Views must be bound before initView, which uses rvList straight away.
        ButterKnife.bind(this);
        // Without the extra this stays -1, so every branch that checks for 200 takes the
        // loadMovieList path.
        ScrambleSign= getIntent().getIntExtra("scramble", -1);
        initView();
        initRefresh();
    }

    private void initView() {
        movieListModels = new ArrayList<>();
        typeModels = new ArrayList<>();
        bussinessModels = new ArrayList<>();
        adapter = new MovieListAdapter(this, movieListModels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        rvList.addItemDecoration(new DividerItemDecoration(getResources(), android.R.color.transparent, R.dimen.dimen5dp, LinearLayoutManager.VERTICAL));
        rvList.setAdapter(adapter);
        // The clicked position is used to read movieListModels, which holds the same rows the
        // adapter shows.
        adapter.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(TicketActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsId", movieListModels.get(position).getId());
                intent.putExtra("coupon", movieListModels.get(position).getCoupon());
                intent.putExtra("showType", GoodsDetailActivity.TYPE_SHOW_TICKET);
                // The detail screen gets ScrambleSign only in the 200 mode; otherwise no such
                // extra is added.
                if (ScrambleSign==200){
                    intent.putExtra("ScrambleSign",ScrambleSign);
                }
                startActivity(intent);

            }
        });
        // Read before loadMovieType so that showTabs's first request already filters by this shop.
        currentBussinessId = SharePreferenceUtil.getDefultMovieShop();

        // The two requests run independently and either may answer first; tabs and the popup don't
        // depend on each other.
        loadMovieType();
        loadMovieBusiness();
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

                // True once the list can't scroll any further down, e.g. after the last of 20
                // loaded rows comes into view.
                boolean isBottom = !recyclerView.canScrollVertically(PRELOAD_BOTTOM_OFFSET);
                Log.d("Mall", "onScrolled: isBottom = " + isBottom);
                // Clearing canLoadMore right after dispatch keeps further onScrolled calls from
                // sending duplicate page requests.
                if (!refreshLayout.isRefreshing() && isBottom && canLoadMore) {
                    // In the 200 mode the next page is always requested for the first type's id.
                    if (ScrambleSign == 200) {
                        scrambleMovieList(typeModels.get(0).getId());
                    } else {
                        loadMovieList(currentType, currentBussinessId);
                    }
                    canLoadMore = false;
                }

            }
        });

        refreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // 刷新
                page = 1;
                // With no types loaded, a refresh retries loadMovieType, whose reply builds the
                // tabs and loads page 1; otherwise page is already back at 1, so the loader clears
                // the list before it refills it.
                if (typeModels != null && typeModels.size() != 0) {
                    if (ScrambleSign == 200) {
                        scrambleMovieList(typeModels.get(0).getId());
                    } else {
                        loadMovieList(currentType, currentBussinessId);
                    }
                } else {
                    loadMovieType();
                }
            }
        });

    }

    /**
     * Both success and failure callbacks call this, so the spinner stops whatever the reply.
     */
    protected void stopRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    private PopupWindow popBussiness;

    /**
     * Builds a popup the size of the screen, with a fully transparent background, that lists
     * bussinessModels; tapping iv_bg_pop closes it. It runs after each successful business
     * request, even an empty one.
     */
    protected void setupBussinessPop() {
        popBussiness = new PopupWindow();
        View v = getLayoutInflater().inflate(R.layout.layout_ticket_bussiness_choose, null);
        v.findViewById(R.id.iv_bg_pop).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeSelectPop();
            }
        });
        rvBussiness = (RecyclerView) v.findViewById(R.id.rv_choose_list);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvBussiness.setLayoutManager(manager);
        rvBussiness.addItemDecoration(new DividerItemDecoration(getResources(), R.color.colorGrayCutLine, R.dimen.cut_line_height, LinearLayoutManager.VERTICAL));
        bussinessSelectAdapter = new BussinessSelectAdapter(this, bussinessModels);
        bussinessSelectAdapter.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Picking a business resets page to 1, so the list is cleared and reloaded; in the
                // 200 mode the stored id goes unused, since scrambleMovieList takes no business
                // id.
                currentBussinessId = bussinessModels.get(position).getId();
                tvSort.setText(bussinessModels.get(position).getShopName());
                page = 1;
                if (ScrambleSign == 200) {
                    scrambleMovieList(typeModels.get(0).getId());
                } else {
                    loadMovieList(currentType, currentBussinessId);
                }
                closeSelectPop();
            }
        });
        rvBussiness.setAdapter(bussinessSelectAdapter);
        popBussiness.setWidth(getResources().getDisplayMetrics().widthPixels);
        popBussiness.setHeight(getResources().getDisplayMetrics().heightPixels);
        popBussiness.setContentView(v);
        popBussiness.setFocusable(true);
        popBussiness.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Does nothing until setupBussinessPop has run; the popup opens anchored below the title bar.
     */
    private void showSelectPop() {
        if (popBussiness != null) {
            popBussiness.showAsDropDown(rlTitle);
        }
    }

    protected void closeSelectPop() {
        if (popBussiness != null && popBussiness.isShowing()) {
            popBussiness.dismiss();
        }
    }

    private RecyclerView rvBussiness;

    /**
     * Bound through the view binder; every id is switched on here.
     */
    @OnClick({R.id.tv_back, R.id.btnSearch, R.id.iv_back, R.id.ll_sort})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_sort:
                // The popup opens only once at least the prepended entry exists, i.e. once a
                // non-empty business list has arrived.
                if (bussinessModels != null && bussinessModels.size() > 0) {
                    showSelectPop();
                }
                break;
            case R.id.btnSearch:
                // An empty field shows a toast and sends no request.
                if (TextUtils.isEmpty(editText.getText())) {
                    T.s("对不起，请您输入内容搜索！");
                } else {
                    getSearchMovie(editText.getText().toString());
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The popup is dismissed first so that it doesn't outlive the finished activity.
        closeSelectPop();
        super.onBackPressed();
    }

    /**
     * Adds one tab per type and explicitly loads the first type, because the first tab is selected
     * as it is added and the listener, registered only afterward, doesn't see that selection.
     */
    protected void showTabs() {
        if (typeModels != null && typeModels.size() > 0) {
            // Counts include the prepended entry: 3 server types make 4 tabs, fixed and centred; 4
            // server types make 5, scrollable.
            if (typeModels.size() > 4) {
                tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
                tabs.setTabGravity(TabLayout.GRAVITY_FILL);
            } else {
                tabs.setTabMode(TabLayout.MODE_FIXED);
                tabs.setTabGravity(TabLayout.GRAVITY_CENTER);
            }

            for (CommonTypeModel typeModel : typeModels) {
                tabs.addTab(tabs.newTab().setText(typeModel.getTypeName()));
            }
            if (ScrambleSign==200) {
                scrambleMovieList(typeModels.get(0).getId());
            }else {
                loadMovieList(typeModels.get(0).getId(), currentBussinessId);
            }
        }
        // Registered even when typeModels is empty, in which case no tabs exist to fire it.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position maps straight to the typeModels index, so the id is read from
                // the same entry the tab shows.
                currentType = typeModels.get(tab.getPosition()).getId();
                page = 1;
                if (ScrambleSign==200){

                    // In the 200 mode the reload uses the first type's id whichever tab was
                    // picked.
                    scrambleMovieList(typeModels.get(0).getId());
                }else {
                    loadMovieList(currentType, currentBussinessId);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    protected void loadMovieType() {
        // Cleared before the request, so a retry from onRefresh doesn't keep stale types.
        typeModels.clear();
        MallAction.getInstance().getMovieType(new CallBackListener<List<CommonTypeModel>>() {
            @Override
            public void onSuccess(List<CommonTypeModel> result) {
                // An empty or null reply adds nothing and builds no tabs, so the screen shows no
                // list until a refresh retries.
                if (result != null && result.size() > 0) {
                    CommonTypeModel type = new CommonTypeModel();
                    type.setId(-100);
                    type.setTypeName("全部");
                    typeModels.add(type);
                    typeModels.addAll(result);
                    showTabs();
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                T.s(code);
            }
        });
    }

    private void loadMovieBusiness() {
        MallAction.getInstance().getMovieBusiness(new CallBackListener<List<ShopModel>>() {
            @Override
            public void onSuccess(List<ShopModel> result) {
                // Guards against a null list before the prepended entry is added.
                if (bussinessModels == null) {
                    bussinessModels = new ArrayList<>();
                }
                if (result != null && result.size() > 0) {
                    ShopModel shopModel = new ShopModel();
                    shopModel.setShopName("全部商家");
                    shopModel.setId(-100);
                    // The prepended entry with id -100 is marked selected; the entries from the
                    // reply are added after it unchanged.
                    shopModel.setSelected(true);
                    bussinessModels.add(shopModel);
                    bussinessModels.addAll(result);
                }
                setupBussinessPop();
            }

            @Override
            public void onFailure(ErrorCode code) {
                // A failure only logs, so no popup is built and the sort row stays inert.
                Log.d(TAG, "onFailure: ");
            }
        });
    }

    /**
     * Requests 20 items for page. On page 1 the list is cleared first. A non-empty reply is
     * appended and page goes up by one, e.g. 20 rows on page 1 set page to 2 for the next
     * load-more; a short page still reopens load-more, and the following empty page ends it.
     */
    protected void loadMovieList(int typeId, int bussinessId) {
        if (page == 1) {
            movieListModels.clear();
            adapter.notifyDataSetChanged();
        }
        // Cleared before the request, so onScrolled can't send a second request while this one is
        // pending.
        canLoadMore = false;
        MallAction.getInstance().getMovieList(page, 20, typeId, bussinessId, -100,
                null, 0, new CallBackListener<List<MovieModel>>() {
                    @Override
                    public void onSuccess(List<MovieModel> result) {
                        stopRefresh();
                        if (result != null && result.size() > 0) {
                            movieListModels.addAll(result);
                            page++;
                            adapter.notifyDataSetChanged();
                            // canLoadMore comes back only 200 ms after the notify, so onScrolled
                            // calls in that window don't start another page.
                            rvList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    canLoadMore = true;
                                }
                            }, 200);
                        } else {
                            // An empty first page and an empty later page show different toasts;
                            // neither reopens load-more.
                            if (page == 1) {
                                T.s("暂无相关影剧");
                            } else {
                                T.s("无更多数据");
                                canLoadMore = false;
                            }
                        }

                    }

                    @Override
                    public void onFailure(ErrorCode code) {
                        stopRefresh();
                        T.s(code);
                    }
                });
    }

    /**
     * Works like loadMovieList but always sends -11 as the business id and 1 as the last argument,
     * where loadMovieList sends currentBussinessId and 0.
     */
    protected void scrambleMovieList(int typeId) {
        if (page == 1) {
            movieListModels.clear();
            adapter.notifyDataSetChanged();
        }
        canLoadMore = false;
        MallAction.getInstance().getMovieList(page, 20, typeId, -11, -100, null, 1, new CallBackListener<List<MovieModel>>() {
            @Override
            public void onSuccess(List<MovieModel> result) {
                stopRefresh();
                if (result != null && result.size() > 0) {
                    movieListModels.addAll(result);
                    page++;
                    adapter.notifyDataSetChanged();
                    rvList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canLoadMore = true;
                        }
                    }, 200);
                } else {
                    if (page == 1) {
                        T.s("暂无相关影剧");
                    } else {
                        T.s("无更多数据");
                        canLoadMore = false;
                    }
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                stopRefresh();
                T.s(code);
            }
        });
    }

    protected void getSearchMovie(String name) {
        // Setting page to 1 makes the following check always clear the list, so search results
        // never mix with a filtered list.
        page = 1;
        if (page == 1) {
            movieListModels.clear();
            adapter.notifyDataSetChanged();
        }
        canLoadMore = false;
        // Paging, type and business arguments are all -100, so only the name and the last argument
        // differ from a paged request; the whole reply is shown in one go.
        MallAction.getInstance().getMovieList(-100, -100, -100, -100, -100,
                name, -100, new CallBackListener<List<MovieModel>>() {
                    @Override
                    public void onSuccess(List<MovieModel> result) {
                        stopRefresh();
                        if (result != null && result.size() > 0) {
                            movieListModels.addAll(result);
                            page++;
                            adapter.notifyDataSetChanged();
                            rvList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Every match came at once: load-more stays shut, also against
                                    // an earlier page's runnable still pending.
                                    canLoadMore = false;
                                }
                            }, 200);
                        } else {
                            if (page == 1) {
                                T.s("暂无相关影剧");
                            } else {
                                T.s("无更多数据");
                                canLoadMore = false;
                            }
                        }

                    }

                    @Override
                    public void onFailure(ErrorCode code) {
                        stopRefresh();
                        T.s(code);
                    }
                });
    }
}
