/*
 * Builds the home screen: it inflates and binds the layout, then sets up two lists,
 * pull-to-refresh, scroll-stop detection and the search-type spinner, and starts loads for slides,
 * weather, a ticket plan and activities. Each result comes back through a CallBackListener that
 * fills a shared list or view and notifies its adapter. The vertical activity list pages through
 * shared state: pageInfo is the next page to ask for, canLoadMore gates requests made when the
 * scroll view stops at its bottom, and a refresh resets pageInfo to 1 so the next page replaces
 * the rows. loadTicketPlan finds a default business id and only then calls loadHotTicket. Shortcut
 * taps either start an activity or post a MainFuncEvent.
 */
package com.garledor.wuqingculture.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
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
import com.garledor.model.BannerModel;
import com.garledor.model.SlideImgModel;
import com.garledor.model.WeatherModel;
import com.garledor.model.information.InformationModel;
import com.garledor.model.ticket.MovieModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.goods.GoodsDetailActivity;
import com.garledor.wuqingculture.activity.home.ActivityDetailActivity;
import com.garledor.wuqingculture.activity.home.InfoDetailActivity;
import com.garledor.wuqingculture.activity.home.SearchActivity;
import com.garledor.wuqingculture.activity.home.SearchResultActivity;
import com.garledor.wuqingculture.activity.home.ShopShowActivity;
import com.garledor.wuqingculture.activity.home.SignInScanActivity;
import com.garledor.wuqingculture.activity.ticket.TicketActivity;
import com.garledor.wuqingculture.adapter.ActivityListAdapter;
import com.garledor.wuqingculture.adapter.InfoHotAdapter;
import com.garledor.wuqingculture.adapter.RvOnItemClickListener;
import com.garledor.wuqingculture.adapter.TicketHotAdapter;
import com.garledor.wuqingculture.event.MainFuncEvent;
import com.garledor.wuqingculture.utils.T;
import com.garledor.wuqingculture.view.BannerView;
import com.garledor.wuqingculture.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 *  首页
 */
public class HomeFragment extends Fragment {

    public static final int PRELOAD_BOTTOM_OFFSET = 10;
    public static final String TAG = "HomeFragment";

    /**
     * Takes no arguments, and the fragment never reads getArguments, so every instance starts the
     * same way.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Bind(R.id.swipe)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.sp_search_type)
    Spinner spSearchType;
    @Bind(R.id.tv_search_home)
    TextView tvSearchHome;
    @Bind(R.id.iv_weather)
    ImageView ivWeather;
    @Bind(R.id.tv_wendu)
    TextView tvWendu;
    @Bind(R.id.banner_home)
    BannerView bannerHome;
    @Bind(R.id.tv_hot_title)
    TextView tvHotTitle;
    @Bind(R.id.rv_hot_ticket)
    RecyclerView rvHotTicket;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.rv_info)
    RecyclerView rvInfo;
    @Bind(R.id.scroll_home)
    ScrollView scrollView;

    private int currentType;
    /**
     * Filled in place, with the ticket plan inserted at the front and hot tickets appended. The
     * item click listener reads it by adapter position.
     */
    List<MovieModel> hotTicketList;
    TicketHotAdapter ticketHotAdapter;
    List<InformationModel> informationModelList;
    InfoHotAdapter infoHotAdapter;

    /**
     * Backs rvInfo. A successful page 1 replaces its contents, and later pages append to it.
     */
    List<ActivityListModel> activityListModelList;
    ActivityListAdapter activityListAdapter;


    /**
     * Kept so a banner click index can be mapped back to the slide's type and dataId.
     * getBannerModel builds the banner in this list's order.
     */
    List<SlideImgModel> slideImgModels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // container only supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Binding must happen before any field use. initView, which touches the views, runs later
        // from onViewCreated.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    /**
     * Lists and adapters are created before the load calls at the end of this method, because the
     * success callbacks add to those lists and notify those adapters.
     */
    private void initView() {
        hotTicketList = new ArrayList<>();
        ticketHotAdapter = new TicketHotAdapter(getActivity(), hotTicketList);
        rvHotTicket.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvHotTicket.setAdapter(ticketHotAdapter);

        // Opens GoodsDetailActivity for the tapped movie's id, with showType 2 and the row
        // position as extras.
        ticketHotAdapter.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("goodsId", hotTicketList.get(position).getId());
                intent.putExtra("id", position);
                intent.putExtra("showType", 2);
                startActivity(intent);
            }
        });

        informationModelList = new ArrayList<>();
        infoHotAdapter = new InfoHotAdapter(getActivity(), informationModelList);

        activityListModelList = new ArrayList<>();
        activityListAdapter = new ActivityListAdapter(getActivity(), activityListModelList);
        // Nested scrolling is off, so the RecyclerView does not take scroll gestures itself. The
        // outer ScrollView moves the page and, through dealScrolY, drives paging.
        rvInfo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvInfo.addItemDecoration(new DividerItemDecoration(getResources(),
                R.color.colorGrayCutLine, R.dimen.cut_line_height, LinearLayoutManager.VERTICAL));
        rvInfo.setItemAnimator(new DefaultItemAnimator());
        rvInfo.setAdapter(activityListAdapter);
        rvInfo.setNestedScrollingEnabled(false);
        activityListAdapter.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent activityIntent = new Intent(getActivity(), ActivityDetailActivity.class);
                activityIntent.putExtra("id", activityListModelList.get(position).getId());
                startActivity(activityIntent);
            }
        });

        // initRefresh also installs the scroll-stop listener through initScrollView.
        initRefresh();
        initTypeSpinner();

        // The loads do not wait on one another. Each writes its own views or lists, except
        // loadTicketPlan, which chains loadHotTicket once it has a business id.
        loadSlid();
        loadWeather();
        loadTicketPlan();
        loadHotActivity();

    }

    private void initRefresh() {
        // 刷新监听。
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the next successful loadHotActivity clear and replace
                // the list. Slides and tickets are not reloaded, so the ticket row is not filled
                // twice.
                pageInfo = 1;
                loadWeather();
                loadHotActivity();

                // The spinner is hidden after a fixed 2000 ms, whether or not the two requests
                // have answered.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may be gone by now: the unbind has nulled the field.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }, 2000);
            }
        });
        initScrollView();
    }

    public void initScrollView() {
        scrollView.smoothScrollTo(0, 20);

        // Poll the scroll position after the finger lifts until it stops changing
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            // Scroll position seen at the previous poll. It starts at 0 and is updated only when
            // the position has changed.
            private int lastY = 0;

            // The what code for poll messages. handleMessage acts only on messages carrying it.
            private int touchEventId = -9983761;

            // A Handler built without a Looper uses the creating thread's looper. Here that is the
            // main thread, because initScrollView runs from onViewCreated.
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {

                    super.handleMessage(msg);

                    View scrollView = (View) msg.obj;

                    if (msg.what == touchEventId) {

                        // Polls every 50 ms until two reads agree. Example: lifting at Y=420 with
                        // lastY 0 reschedules and stores 420; the next poll reads 480, reschedules
                        // and stores 480; the one after reads 480 again and calls handleStop.
                        if (lastY == scrollView.getScrollY()) {
                            handleStop(scrollView);
                        } else {
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollView), 50);
                            lastY = scrollView.getScrollY();
                        }
                    }
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP starts polling, so a fling keeps being tracked after the finger
                // leaves. Returning false leaves the event to the ScrollView, so normal scrolling
                // still works.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 50);
                }
                return false;
            }

            private void handleStop(Object view) {
                Log.i(TAG, "handleStop");
                dealScrolY();
            }
        });
    }

    /**
     * Treats the page as at its bottom when the content height fits within the scroll offset plus
     * the viewport height. Example: with content 2000, viewport 800 and scrollY 1200, 2000 <= 2000
     * counts as the bottom.
     */
    private void dealScrolY() {
        Log.d("GoodDetail", "dealScrolY: Y =  " + scrollView.getScrollY());
        View view = scrollView.getChildAt(0);

        // A ScrollView with no child has no content to measure, so nothing is loaded.
        if (view == null) {
            return;
        }

        if (view.getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight()) {
            Log.i(TAG, "bottom");
            // canLoadMore is false until a page has arrived and while a request is pending, so
            // stopping at the bottom then requests nothing.
            if (canLoadMore) {
                loadHotActivity();
            }
        }
    }

    private void initTypeSpinner() {

        // The entries' positions 0 to 4 are the positions that onClick maps to
        // SearchResultActivity types.
        String[] strings = getResources().getStringArray(R.array.sp_home_search_type);

        // The closed spinner uses item_search_type_sp for its rows. Only dropdown rows are
        // overridden to use item_search_type_down.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_search_type_sp, strings) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // A recycled convertView is reused as is. Only a fresh row is inflated before its
                // text is set.
                if (convertView == null) {
                    convertView = getActivity().getLayoutInflater().inflate(
                            R.layout.item_search_type_down, parent, false);
                }

                TextView tv = (TextView) convertView
                        .findViewById(R.id.spinner_textView);
                tv.setText(this.getItem(position));

                return convertView;
            }
        };

        spSearchType.setAdapter(adapter);

        spSearchType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // For positions 1 to 4, the text shown in the closed spinner is replaced with a fixed
            // label. Position 0 keeps the text from the string array.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {

                    case 4:
                        ((TextView) view).setText("商城");
                        break;
                    case 3:
                        ((TextView) view).setText("商家");
                        break;
                    case 2:
                        ((TextView) view).setText("活动");
                        break;
                    case 1:
                        ((TextView) view).setText("资讯");
                        break;
                    case 0:

                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
    }

    /**
     * Runs once from initView and again on every pull-to-refresh.
     */
    private void loadWeather() {
        HomeAction.getInstance().getWeather(new CallBackListener<WeatherModel>() {
            @Override
            public void onSuccess(WeatherModel model) {
                // An answer after onDestroyView finds the bound views nulled.
                if (tvWendu == null) {
                    return;
                }
                // The reported value is shown with a degree sign appended.
                tvWendu.setText(model.getWendu() + "°");

                setWeatherImg(model);

            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                Log.d(TAG, "onFailure: " + errorCode);
            }
        });
    }

    /**
     * The first matching branch wins. That is why 晴 is tested first, the pairs 雷+雨 and 雪+雨 come
     * before bare 雨 and 雪, and the intensity words come before the bare characters. Example: 雷阵雨
     * contains both 雷 and 雨, so it gets rain_thunder rather than shower. Text that matches nothing
     * shows colud_more, the same image as 多云.
     */
    private void setWeatherImg(WeatherModel model) {
        String weather = model.getWeather();
        if (weather.contains("晴")) {
            ivWeather.setImageResource(R.drawable.fine);
        } else if (weather.contains("雷") && weather.contains("雨")) {
            ivWeather.setImageResource(R.drawable.rain_thunder);
        } else if (weather.contains("雪") && weather.contains("雨")) {
            ivWeather.setImageResource(R.drawable.rain_snow);
        } else if (weather.contains("大雨")) {
            ivWeather.setImageResource(R.drawable.rain_h);
        } else if (weather.contains("小雨")) {
            ivWeather.setImageResource(R.drawable.rain_l);
        } else if (weather.contains("中雨")) {
            ivWeather.setImageResource(R.drawable.rain_m);
        } else if (weather.contains("阵雨")) {
            ivWeather.setImageResource(R.drawable.shower);
        } else if (weather.contains("雨")) {
            ivWeather.setImageResource(R.drawable.rain_m);
        } else if (weather.contains("大雪")) {
            ivWeather.setImageResource(R.drawable.snow_h);
        } else if (weather.contains("小雪")) {
            ivWeather.setImageResource(R.drawable.snow_l);
        } else if (weather.contains("中雪")) {
            ivWeather.setImageResource(R.drawable.snow_m);
        } else if (weather.contains("雪")) {
            ivWeather.setImageResource(R.drawable.snow_m);
        } else if (weather.contains("雷")) {
            ivWeather.setImageResource(R.drawable.thunder);
        } else if (weather.contains("闪")) {
            ivWeather.setImageResource(R.drawable.light);
        } else if (weather.contains("雾")) {
            ivWeather.setImageResource(R.drawable.fog);
        } else if (weather.contains("风")) {
            ivWeather.setImageResource(R.drawable.wind);
        } else if (weather.contains("尘")) {
            ivWeather.setImageResource(R.drawable.fly_ash);
        } else if (weather.contains("沙")) {
            ivWeather.setImageResource(R.drawable.fly_send);
        } else if (weather.contains("多云")) {
            ivWeather.setImageResource(R.drawable.colud_more);
        } else {
            ivWeather.setImageResource(R.drawable.colud_more);
        }
    }

    /**
     * Runs only from initView, not on refresh, so the banner and its listeners are set up once per
     * view.
     */
    private void loadSlid() {
        HomeAction.getInstance().getHomeSlide(new CallBackListener<List<SlideImgModel>>() {
            @Override
            public void onSuccess(List<SlideImgModel> imgModels) {
                if (bannerHome == null) {
                    return;
                }
                slideImgModels = imgModels;
                bannerHome.setData(getBannerModel(imgModels));
                bannerHome.startPlay(4000);

                bannerHome.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        Intent intent;
                        // Slide type 1 opens ActivityDetailActivity. Any other type opens
                        // InfoDetailActivity. Both receive the slide's dataId under "id".
                        if (slideImgModels.get(index).getType() == 1) { // 活动
                            intent = new Intent(getActivity(), ActivityDetailActivity.class);
                            intent.putExtra("id", slideImgModels.get(index).getDataId());
                        } else { // 资讯
                            intent = new Intent(getActivity(), InfoDetailActivity.class);
                            intent.putExtra("id", slideImgModels.get(index).getDataId());
                        }
                        startActivity(intent);

                    }
                });

                // Pull-to-refresh is turned off while a finger moves on the banner, so dragging
                // slides cannot start a refresh. UP and CANCEL turn it back on. Returning false
                // lets the banner still handle the touch.
                bannerHome.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                break;
                            case MotionEvent.ACTION_MOVE:
                                refreshLayout.setEnabled(false);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                refreshLayout.setEnabled(true);
                                break;
                        }

                        return false;
                    }
                });
            }

            @Override
            public void onFailure(ErrorCode code) {
                Log.d(TAG, "onFailure: " + code.msg);
            }
        });
    }


    /**
     * Asks for page 1 with a page size of 6, filtered by defultTicketShop, and appends the results
     * after the ticket plan entry. It is only called once loadTicketPlan has set that id.
     */
    private void loadHotTicket() {
        MallAction.getInstance().getMovieList(1, 6, -1, defultTicketShop, -1, null, 0,
                new CallBackListener<List<MovieModel>>() {
                    @Override
                    public void onSuccess(List<MovieModel> list) {
                        // A null list and a failure both leave the ticket row as it is.
                        if (list == null) {
                            return;
                        }
                        hotTicketList.addAll(list);
                        ticketHotAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ErrorCode code) {

                    }
                });
    }

    /**
     * Asks for a single movie. Its business id becomes the default shop, is saved to preferences,
     * and starts loadHotTicket. Inserting this result at index 0 keeps the plan entry first,
     * whichever of the two callbacks arrives first.
     */
    private void loadTicketPlan() {
        MallAction.getInstance().getMovieList(1, 1, -1, -1, 0, null, 0, new CallBackListener<List<MovieModel>>() {
            @Override
            public void onSuccess(List<MovieModel> list) {
                if (list != null && !list.isEmpty() && list.get(0) != null) {
                    defultTicketShop = list.get(0).getBusinessId();
                    SharePreferenceUtil.setDefultMovieShop(defultTicketShop);
                    loadHotTicket();
                }
                // A non-null empty list still reaches addAll, which adds nothing, and then the
                // adapter is notified.
                if (list == null) {
                    return;
                }
                hotTicketList.addAll(0, list);
                Log.d(TAG, "loadTicketPlan onSuccess: size " + list.size());
                ticketHotAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ErrorCode code) {
                Log.d(TAG, "loadTicketPlan onFailure: " + code);

            }
        });
    }

    /**
     * The next page to request, starting at 1. loadHotActivity and loadHotInfo both read and
     * advance it, and refresh sets it back to 1.
     */
    private int pageInfo = 1;

    /**
     * Pages of 20. Page 1 clears the list before the request is sent, and canLoadMore is false while
     * the request is pending so bottom stops do not start another one.
     */
    private void loadHotInfo() {
        if (pageInfo == 1) {
            informationModelList.clear();
        }
        canLoadMore = false;
        HomeAction.getInstance().getInfoList(String.valueOf(pageInfo), String.valueOf(20), "1", null, "1", new CallBackListener<List<InformationModel>>() {
            @Override
            public void onSuccess(List<InformationModel> informationModels) {
                if (informationModels != null && informationModels.size() > 0) {
                    informationModelList.addAll(informationModels);
                    infoHotAdapter.notifyDataSetChanged();
                    pageInfo++;
                    rvInfo.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canLoadMore = true;
                        }
                    }, 300);
                    canLoadMore = true;
                } else if (pageInfo > 1) {
                    T.s("无更多数据");
                    canLoadMore = false;
                }
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                Log.d(TAG, "onFailure: " + errorCode.msg);
            }
        });
    }

    /**
     * Gate for bottom-triggered paging. loadHotActivity clears it while its request is pending; it
     * becomes true after a non-empty page or a failure, and stays false after an empty page beyond
     * the first, which ends paging.
     */
    boolean canLoadMore = false;

    /**
     * Pages of 20. Page 1 clears the list only when it returns rows, so an empty first response
     * leaves existing rows, and bottom paging closed.
     */
    private void loadHotActivity() {
        // Closing the gate before the request means a bottom stop during a pending request does
        // not send the same page twice.
        canLoadMore = false;
        HomeAction.getInstance().getActivityList(20, pageInfo, -1, null, -1, -1, new CallBackListener<List<ActivityListModel>>() {
            @Override
            public void onSuccess(List<ActivityListModel> activityListModels) {
                if (rvInfo == null) {
                    return;
                }
                // Example: on the first load, a page of 20 rows replaces the list, pageInfo
                // becomes 2 and the gate opens. A bottom stop then asks for page 2. An empty page
                // 2 shows the toast and keeps the gate closed until a refresh starts again from
                // page 1.
                if (activityListModels != null && activityListModels.size() > 0) {
                    if (pageInfo == 1) {
                        activityListModelList.clear();
                    }
                    activityListModelList.addAll(activityListModels);
                    activityListAdapter.notifyDataSetChanged();
                    pageInfo++;
                    rvInfo.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canLoadMore = true;
                        }
                    }, 300);
                    canLoadMore = true;
                } else if (pageInfo > 1) {
                    T.s("无更多数据");
                    canLoadMore = false;
                }
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                Log.d(TAG, "onFailure: " + errorCode.msg);
                // A later bottom stop asks for the same page again.
                canLoadMore = true;
            }
        });
    }

    /**
     * Maps slides one to one and in order, so a banner index equals the index into slideImgModels.
     */
    private List<BannerModel> getBannerModel(List<SlideImgModel> imgModels) {
        List<BannerModel> models = new ArrayList<>();
        for (SlideImgModel model : imgModels) {
            BannerModel bmodel = new BannerModel();
            bmodel.setImg(model.getImgUrl());
            bmodel.setName(model.getTitle());
            bmodel.setUrl(model.getLink());
            models.add(bmodel);
        }
        return models;
    }

    private boolean checkLogin(boolean isToastInfo) {
        if (SharePreferenceUtil.getLoginInfo() != null) {
            return true;
        }
        if (isToastInfo) {
            T.s("请先登录");
        }
        return false;
    }

    /**
     * Stays -1 until loadTicketPlan receives a first item with a business id.
     */
    private int defultTicketShop = -1;


    /**
     * unbind nulls the view fields, while requests already sent may still answer. That is why
     * loadWeather, loadSlid and loadHotActivity check a view before using it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * All eight ids reach this one method through the ViewBinder's debounced listeners.
     */
    @OnClick({R.id.rl_search, R.id.ll_ticket, R.id.ll_culture_info, R.id.ll_shop_show, R.id.ll_sign_in,
            R.id.tv_info_more, R.id.tv_ticket_more,
            R.id.ll_point_mall,})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_search:
                // If the spinner's position is outside 0 to 4, type stays 0.
                int type = 0;
                switch (spSearchType.getSelectedItemPosition()) {
                    case 0:
                        type = SearchResultActivity.TYPE_DEFULT;
                        break;
                    case 1:
                        type = SearchResultActivity.TYPE_INFO_NOTICE;
                        break;
                    case 2:
                        type = SearchResultActivity.TYPE_ACTIVITY;
                        break;
                    case 3:
                        type = SearchResultActivity.TYPE_SHOP;
                        break;
                    case 4:
                        type = SearchResultActivity.TYPE_GOODS;
                        break;
                }
                intent = new Intent(getActivity(), SearchActivity.class);
                // The key "serachType" is spelled as written here, and the receiving activity has
                // to read exactly this key to get the type.
                intent.putExtra("serachType", type);
                startActivity(intent);
                break;
            case R.id.ll_ticket:
                intent = new Intent(getActivity(), TicketActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_culture_info:
                // These shortcuts start no activity here. They post a MainFuncEvent and leave the
                // navigation to whatever subscribes to it.
                EventBus.getDefault().post(new MainFuncEvent(MainFuncEvent.FUN_INFORMATION, 0));
                break;
            case R.id.ll_shop_show:
                intent = new Intent(getActivity(), ShopShowActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_sign_in:
                intent = new Intent(getActivity(), SignInScanActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_point_mall:
                EventBus.getDefault().post(new MainFuncEvent(MainFuncEvent.FUN_MALL, 0));
                break;
            case R.id.tv_info_more:
                EventBus.getDefault().post(new MainFuncEvent(MainFuncEvent.FUN_ACTIVITY, 0));
                break;

            // Opens the same TicketActivity as ll_ticket.
            case R.id.tv_ticket_more:
                intent = new Intent(getActivity(), TicketActivity.class);
                startActivity(intent);
                break;
        }
    }

}
