/*
 * Shows search results for one kind of content in a paged list, taking the kind and the starting
 * keyword from the launching intent. onCreate reads those extras, records the keyword in the
 * stored search history, sets up the list and makes the first request through switchSearch. Every
 * later request goes through switchSearch too, whether it comes from the keyboard's search key, a
 * pull-to-refresh or scrolling to the bottom. switchSearch dispatches by searType to one of four
 * loaders. The loaders share page and canLoadMore: page picks which page to fetch and whether to
 * replace or append the rows, and canLoadMore gates loading triggered by scrolling.
 */
package com.garledor.wuqingculture.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.api.utils.SharePreferenceUtil;
import com.garledor.core.impl.HomeAction;
import com.garledor.core.impl.MallAction;
import com.garledor.model.ActivityListModel;
import com.garledor.model.ShopModel;
import com.garledor.model.goods.GoodsListModel;
import com.garledor.model.information.InformationModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.activity.goods.GoodsDetailActivity;
import com.garledor.wuqingculture.adapter.ActivityListAdapter;
import com.garledor.wuqingculture.adapter.GoodsListAdapter;
import com.garledor.wuqingculture.adapter.InfoHotAdapter;
import com.garledor.wuqingculture.adapter.RvOnItemClickListener;
import com.garledor.wuqingculture.adapter.ShopListAdapter;
import com.garledor.wuqingculture.utils.T;
import com.garledor.wuqingculture.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchResultActivity extends BaseActivity {


    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_back)
    TextView ivBack;
    @Bind(R.id.rv_result)
    RecyclerView rvResult;
    @Bind(R.id.swipe)
    SwipeRefreshLayout refreshLayout;

    /**默认搜索类型*/
    public final static int TYPE_DEFULT = 3;
    /**获取资讯*/
    public final static int TYPE_INFO = 1;
    /**获取资讯*/
    public final static int TYPE_INFO_NOTICE = 3;
    public final static int TYPE_NOTIC = 2;
    public final static int TYPE_TICKET = 4;
    public final static int TYPE_SHOP = 5;
    public final static int TYPE_GOODS = 6;
    public final static int TYPE_ACTIVITY = 7;


    /**
     * Intent extra keys read in onCreate, so callers must use these exact strings.
     */
    public final static String KEY_TYPE = "serachType";

    public final static String KEY_TYPE2 = "serachType2";

    public final static String KEY_SEARCH_KEY = "searchKey";

    /**
     * searKey changes with each keyboard search, while searType keeps the value read at launch for
     * the life of the screen.
     */
    private String searKey = "";
    private int searType = 0;
    private int searType2 = -1;

    /**
     * Each list stays null until its loader's first successful response, which creates the list
     * and its adapter together and installs the adapter. Because searType is fixed, only the list
     * that matches it is ever filled.
     */
    List<InformationModel> informationModels;

    //资讯
    private InfoHotAdapter infoAdapter;
    private ActivityListAdapter activityAdapter;
    List<ActivityListModel> activityModels;


    //商户
    private List<ShopModel> shopModelList;
    private ShopListAdapter shopListAdapter;
    //商品
    private List<GoodsListModel> goodsList;
    private GoodsListAdapter goodsAdapter;


    /**
     * canLoadMore is false while a request is pending and turns true 200 ms after a page that
     * returned items, so repeated bottom-of-list onScrolled calls don't each start a load. page is
     * the next page to fetch, and 1 means a fresh search that replaces the list.
     */
    private boolean canLoadMore = false;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Without a type extra the combined search (3) is used.
            searType = intent.getIntExtra(KEY_TYPE, TYPE_DEFULT);
            searType2 = intent.getIntExtra(KEY_TYPE2, -1);
            searKey = intent.getStringExtra(KEY_SEARCH_KEY);
        }
        checkSaveLog();
        // initView puts searKey into the search box, so it has to run after the extras are read.
        initView();
        switchSearch();
    }

    private void initView() {
        etSearch.setText(searKey);
        rvResult.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A transparent divider sized by R.dimen.dimen4dp spaces the rows without drawing a line.
        DividerItemDecoration divider = new DividerItemDecoration(getResources(), android.R.color.transparent, R.dimen.dimen4dp, LinearLayoutManager.VERTICAL);
        rvResult.addItemDecoration(divider);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a new search. hasLog is checked before
                // the request, so a keyword typed for the first time is added to history once, and
                // an empty keyword is searched but never stored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 修改回车键功能
                    // 先隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etSearch.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    searKey = etSearch.getText().toString().trim();
                    boolean hasLog = hasLog(searKey);
                    // Resetting page to 1 makes the response replace the current list rather than
                    // append to it.
                    page = 1;
                    switchSearch();
                    if (!hasLog && !searKey.equals("")) {
                        SharePreferenceUtil.addSearchLog(searKey);
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default action
                // handling still runs.
                return false;
            }
        });
        initRefresh();
    }

    private void initRefresh() {
        rvResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive direction asks about scrolling down, so isBottom is true once the
                // list can't move further down, including when its content fits on the screen.
                boolean isBottom =
                        !recyclerView.canScrollVertically(10);
                Log.d(TAG, "onScrolled: isBottom = " + isBottom);
                // A load-more is skipped during a pull-to-refresh and until canLoadMore reopens,
                // so page is not advanced twice for one visible bottom.
                if (!refreshLayout.isRefreshing() && isBottom) {
                    if (canLoadMore) {
                        switchSearch();
                    }
                }
            }
        });
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so the loader clears and refills the list.
                // The spinner is stopped by the loader's success or failure callback.
                page = 1;
                switchSearch();
            }
        });
    }

    /**
     * Dispatches on the launch type: 3 searches information with the combined key and 1 with the
     * information-only key, while 5, 6 and 7 go to the shop, goods and activity loaders. Values
     * with no case start no request.
     */
    private void switchSearch(){
        switch (searType){
            case TYPE_INFO:
                searchInfo(TYPE_INFO);
                break;
            case TYPE_DEFULT:
                searchInfo(TYPE_INFO_NOTICE);
                break;
            case TYPE_SHOP:
                searchShop();
                break;
            case TYPE_GOODS:
                searGoods();
                break;
            case TYPE_ACTIVITY:
                searActivity();
                break;
        }
    }

    /**保存搜索关键词*/
    private void checkSaveLog(){
        // Adds the launch keyword to history only if it is non-empty and not already stored, so
        // this screen adds no duplicates.
        if(!hasLog(searKey) && !TextUtils.isEmpty(searKey)){
            SharePreferenceUtil.addSearchLog(searKey);
        }
    }

    /**检查是否有该搜索记录*/
    private boolean hasLog(String log){
        // Returns false when no history is stored. Otherwise it looks for an exact, case-sensitive
        // match through List.contains.
        List<String> searkeys = SharePreferenceUtil.getSearchLog();
        if (null != searkeys && searkeys.size() > 0) {
            return searkeys.contains(log);
        }
        return false;
    }

    private void searchInfo(int type) {
        // Closing canLoadMore before the call keeps scroll events from requesting the same page
        // again while this one is pending.
        canLoadMore = false;
        String key = "";
        // The combined type sends the key "1,2" and TYPE_INFO sends "1", and 20 is the page size
        // on every request.
        if(type==TYPE_INFO_NOTICE){
            key = "1,2";
        } else if (type == TYPE_INFO) {
            key = "1";
        }
        HomeAction.getInstance().getInfoList(String.valueOf(page), String.valueOf(20), String.valueOf(key),
                searKey, null, new CallBackListener<List<InformationModel>>() {
            @Override
            public void onSuccess(List<InformationModel> result) {
                // The click listener reads the same list the adapter shows, so pos indexes the
                // tapped item's data.
                if (informationModels == null) {
                    informationModels = new ArrayList<>();
                    infoAdapter = new InfoHotAdapter(SearchResultActivity.this, informationModels);
                    infoAdapter.setmOnItemClickListener(new RvOnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            Intent intent = new Intent(SearchResultActivity.this, InfoDetailActivity.class);
                            intent.putExtra("id", informationModels.get(pos).getId());
                            startActivity(intent);
                        }
                    });
                    rvResult.setAdapter(infoAdapter);
                }
                // Page 1 replaces the data. For example, a new keyword after two loaded pages
                // clears the old 40 rows before the 20 new ones are added.
                if (page == 1) {
                    informationModels.clear();
                }
                // An empty first page means no matches, while an empty later page means the end,
                // and canLoadMore stays false so scrolling stops requesting. For example, pages 1
                // and 2 return 20 items each and page moves to 3; an empty page 3 then leaves page
                // at 3 with loading closed.
                if (result == null || result.size() == 0) {
                    if (page == 1) {
                        T.s("暂无无相关搜索结果");
                    } else {
                        T.s("无更多结果");
                        canLoadMore = false;
                    }
                } else {
                    informationModels.addAll(result);
                    page++;
                    // Loading reopens only after a 200 ms delay, so an onScrolled that fires just
                    // as the rows are added cannot immediately request the next page.
                    rvResult.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canLoadMore = true;
                        }
                    }, 200);
                }
                infoAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(ErrorCode code) {
                refreshLayout.setRefreshing(false);
                // After a failure page is unchanged and canLoadMore stays false, so only a refresh
                // or a new keyboard search loads again. Later pages show a no-more-data message
                // instead of the error code.
                if (page == 1) {
                    T.s(code);
                } else {
                    T.s("无更多数据");
                }
            }
        });
    }

    /**
     * Same paging pattern as searchInfo, but this call takes the page size before the page number.
     */
    private void searchShop() {
        canLoadMore = false;
        HomeAction.getInstance().getShopList(String.valueOf(20),
                String.valueOf(page), null, searKey, new CallBackListener<List<ShopModel>>() {
            @Override
            public void onSuccess(List<ShopModel> result) {
                if (shopModelList == null) {
                    shopModelList = new ArrayList<>();
                    shopListAdapter = new ShopListAdapter(SearchResultActivity.this, shopModelList);
                    shopListAdapter.setmOnItemClickListener(new RvOnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            // The detail screen gets the shop through a sticky EventBus post
                            // rather than an intent extra. Sticky events are kept, so the new
                            // screen can still receive it if it registers after this post.
                            Intent intent = new Intent(SearchResultActivity.this, ShopDetailActivity.class);
                            startActivity(intent);
                            EventBus.getDefault().postSticky(shopModelList.get(pos));
                        }
                    });
                    rvResult.setAdapter(shopListAdapter);
                }
                if (page == 1) {
                    shopModelList.clear();
                }
                if (result == null || result.size() == 0) {
                    if (page == 1) {
                        T.s("暂无无相关搜索结果");
                    } else {
                        T.s("无更多结果");
                        canLoadMore = false;
                    }
                } else {
                    shopModelList.addAll(result);
                    page++;
                    rvResult.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canLoadMore = true;
                        }
                    }, 200);
                }
                shopListAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(ErrorCode code) {
                // Unlike searchInfo, a failure on any page shows the error code.
                refreshLayout.setRefreshing(false);
                T.s(code);
            }
        });
    }

    /**
     * Goods come from MallAction with the page before the size, and the "5" and null arguments are
     * sent unchanged on every request.
     */
    private void searGoods() {
        canLoadMore = false;
        MallAction.getInstance().getGoodsList(String.valueOf(page), String.valueOf(20),
                "5", null, searKey, null, new CallBackListener<List<GoodsListModel>>() {
            @Override
            public void onSuccess(List<GoodsListModel> result) {
                if (goodsList == null) {
                    goodsList = new ArrayList<GoodsListModel>();
                    goodsAdapter = new GoodsListAdapter(SearchResultActivity.this, goodsList);
                    goodsAdapter.setmOnItemClickListener(new RvOnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            Intent intent = new Intent(SearchResultActivity.this, GoodsDetailActivity.class);
                            // The goods detail screen takes the id under the key "goodsId", while
                            // the info and activity screens use "id".
                            intent.putExtra("goodsId", goodsList.get(pos).getId());
                            startActivity(intent);
                        }
                    });
                    rvResult.setAdapter(goodsAdapter);
                }
                if (page == 1) {
                    goodsList.clear();
                }
                if (result == null || result.size() == 0) {
                    if (page == 1) {
                        T.s("暂无无相关搜索结果");
                    } else {
                        T.s("无更多结果");
                        canLoadMore = false;
                    }
                } else {
                    goodsList.addAll(result);
                    page++;
                    rvResult.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canLoadMore = true;
                        }
                    }, 200);
                }
                goodsAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(ErrorCode code) {
                refreshLayout.setRefreshing(false);
                T.s(code);
            }
        });
    }

    /**
     * Passes the page size and page as numbers, with the fixed -100 and 1 arguments sent on every
     * request. Success handling follows the same create, clear, append and reopen steps as the
     * other loaders.
     */
    private void searActivity() {
        canLoadMore = false;
        HomeAction.getInstance().getActivityList(20,page,-100,searKey,
                -100,1,new CallBackListener<List<ActivityListModel>>() {
            @Override
                        public void onSuccess(List<ActivityListModel> activityListModels) {
                            if (activityModels == null) {
                                activityModels = new ArrayList<>();
                                activityAdapter = new ActivityListAdapter(SearchResultActivity.this, activityModels);
                                activityAdapter.setmOnItemClickListener(new RvOnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int pos) {
                                        Intent intent = new Intent(SearchResultActivity.this, ActivityDetailActivity.class);
                                        intent.putExtra("id", activityModels.get(pos).getId());
                                        startActivity(intent);
                                    }
                                });
                                rvResult.setAdapter(activityAdapter);
                            }
                            if (page == 1) {
                                activityModels.clear();
                            }
                            if (activityListModels == null || activityListModels.size() == 0) {
                                if (page == 1) {
                                    T.s("暂无无相关搜索结果");
                                } else {
                                    T.s("无更多结果");
                                    canLoadMore = false;
                                }
                            } else {
                                activityModels.addAll(activityListModels);
                                page++;
                                rvResult.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        canLoadMore = true;
                                    }
                                }, 200);
                            }
                            activityAdapter.notifyDataSetChanged();
                            refreshLayout.setRefreshing(false);

            }

            @Override
            public void onFailure(ErrorCode code) {
                refreshLayout.setRefreshing(false);
                T.s(code);
            }
        });
    }

    /**
     * Bound through the view binder's debouncing listener, and it just closes this screen.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
