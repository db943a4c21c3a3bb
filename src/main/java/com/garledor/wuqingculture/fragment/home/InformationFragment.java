/*
 * Shows a home tab with a banner pager of cover items inside a collapsing app bar, a search box
 * and a paged vertical list. onCreateView inflates and binds the views, and onViewCreated builds
 * the list and toolbar wiring before starting the cover request and the first list request through
 * HomeAction. Cover results are flattened into coverModels and paged by CoverPageAdapter. List
 * results go into informationModels, advance page, and set canLoadMore, which the scroll listener
 * checks before fetching more. Tapping a row or banner opens InfoDetailActivity with the item's
 * id, and the keyboard's search action opens SearchResultActivity with the trimmed text.
 */
package com.garledor.wuqingculture.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.core.impl.HomeAction;
import com.garledor.model.information.InforCoverModel;
import com.garledor.model.information.InformationModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.home.InfoDetailActivity;
import com.garledor.wuqingculture.activity.home.NoticeActivity;
import com.garledor.wuqingculture.activity.home.SearchResultActivity;
import com.garledor.wuqingculture.adapter.InfoHotAdapter;
import com.garledor.wuqingculture.adapter.RvOnItemClickListener;
import com.garledor.wuqingculture.event.MainFuncEvent;
import com.garledor.wuqingculture.utils.T;
import com.garledor.wuqingculture.view.AutoPlayViewPager;
import com.garledor.wuqingculture.view.DividerItemDecoration;
import com.garledor.wuqingculture.view.IndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InformationFragment extends Fragment {
    @Bind(R.id.rv_activity_list)
    RecyclerView rvList;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.et_search_home)
    EditText etSearchHome;
    @Bind(R.id.iv_notice)
    ImageView ivNotice;
    @Bind(R.id.ctoolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.appbar)
    AppBarLayout appBarLayout;
    @Bind(R.id.vp_info_slid)
    AutoPlayViewPager vpInfoSlid;
    @Bind(R.id.indicator)
    IndicatorView indicator;
    /**
     * The page number that the next loadList request asks for, starting at 1. Only a successful
     * response advances it.
     */
    private int page =1;
    /**
     * Guards paging: it is false while a request is in flight, after an empty page and after a
     * failure, so in those states scrolling starts no request.
     */
    private boolean canLoadMore = false;
    /**
     * Records whether rlSearch currently has full width, so expandSearch and shrinkSearch replace
     * its layout params only when the state flips.
     */
    private boolean isSearchExpand = false;

    private String searKey;
    private InfoHotAdapter listAdapter;
    /**
     * This same list instance is handed to InfoHotAdapter, so changing it and calling
     * notifyDataSetChanged updates the rows. Row clicks index into it by adapter position.
     */
    List<InformationModel> informationModels;
    /**
     * Banner entries shared with CoverPageAdapter, which reads them by index.
     */
    List<InforCoverModel.BigBean> coverModels;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first because it creates the lists and the adapter that the two load
        // callbacks write into.
        initView();
        loadCover();
        loadList();
    }

    private void initView(){
        coverModels =new ArrayList<>();
        informationModels = new ArrayList<>();
        listAdapter  = new InfoHotAdapter(getActivity(),informationModels);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvList.addItemDecoration(new DividerItemDecoration(getResources(), R.color.colorGrayCutLine, R.dimen.cut_line_height, LinearLayoutManager.VERTICAL));
        rvList.setAdapter(listAdapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The next page once the list cannot scroll further down, one request at a time.
                if (!recyclerView.canScrollVertically(1) && canLoadMore) {
                    loadList();
                }
            }
        });

        listAdapter.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View v, int posistion) {
                Intent intent =new Intent(getActivity(),InfoDetailActivity.class);
                // The adapter was built over informationModels, so the clicked position is a
                // direct index into it.
                intent.putExtra("id",informationModels.get(posistion).getId());
                startActivity(intent);
            }
        });
        initToolBar();
    }

    private void initToolBar(){
        etSearchHome.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    expandSearch();
                } else {
                    shrinkSearch();
                }
            }
        });
        etSearchHome.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false in every case
                // leaves the event unconsumed. A blank entry is sent on as an empty key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearchHome.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    searKey = etSearchHome.getText().toString().trim();
                    Intent intent =new Intent(getActivity(),SearchResultActivity.class);
                    intent.putExtra("serachType",SearchResultActivity.TYPE_INFO);
                    intent.putExtra("searchKey",searKey);
                    startActivity(intent);
                }
                return false;
            }
        });

        //添加AppBarLayout状态改变监听器
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                // Only the in-between state acts: while the app bar is mid-scroll the search box
                // is narrowed, whereas the fully expanded and collapsed states only log.
                if (state == State.EXPANDED) {
                    //展开状态
                    Log.d(InformationFragment.class.getSimpleName(), "onStateChanged: 展开状态 ");
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    Log.d(InformationFragment.class.getSimpleName(), "onStateChanged: 折叠状态 ");
                } else {
                    //中间状态
                    Log.d(InformationFragment.class.getSimpleName(), "onStateChanged: 中间状态 ");
                    shrinkSearch();
                }
            }
        });
    }

    private void expandSearch() {
        if (!isSearchExpand) {
            isSearchExpand = true;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The callbacks can arrive after detach or unbind, when getActivity or rlSearch may be
            // null. The flag is flipped before this check either way.
            if(getActivity()!=null&&rlSearch!=null){
                rlSearch.setLayoutParams(layoutParams);
            }
        }
    }

    private void shrinkSearch() {
        if (isSearchExpand) {
            isSearchExpand = false;
            // The narrow width of 120 is in pixels, since LayoutParams sizes are pixel values.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(120, LinearLayout.LayoutParams.MATCH_PARENT);
            if(getActivity() !=null&&rlSearch!=null) {
                rlSearch.setLayoutParams(layoutParams);
                rlSearch.requestFocus();
            }
        }
    }


    private void loadCover() {
        // On success the list is rebuilt as all big items followed by each small item copied into
        // a BigBean (cover URL, title and id), so the pager deals with one type. For example, 2
        // big and 3 small give 5 pages in that order. On failure it only logs, and the banner
        // keeps whatever it had.
        HomeAction.getInstance().getInfoCover("1", new CallBackListener<InforCoverModel>() {
            @Override
            public void onSuccess(InforCoverModel t) {
                coverModels.clear();
                coverModels.addAll(t.getBig());
                if(t.getSmall()!=null&&t.getSmall().size()>0){
                    for (InforCoverModel.SmallBean smallBean:t.getSmall()){
                       InforCoverModel.BigBean bigBean =new InforCoverModel.BigBean();
                        bigBean.setCoverImgUrl(smallBean.getCoverImgUrl());
                        bigBean.setTitle(smallBean.getTitle());
                        bigBean.setId(smallBean.getId());
                        coverModels.add(bigBean);
                    }
                }
                setCover();
            }

            @Override
            public void onFailure(ErrorCode error) {
                Log.d("InfoFragment", "onFailure: "+error.msg);
            }
        });
    }

    private void loadList() {
        // Cleared before the request so that scroll events during the request cannot start a
        // duplicate.
        canLoadMore = false;
        HomeAction.getInstance().getInfoList(String.valueOf(page), String.valueOf(20), "1", null, null, new CallBackListener<List<InformationModel>>() {
            @Override
            public void onSuccess(List<InformationModel> t) {
                // Page 1 replaces the list, which lets a reload start over, while later pages
                // append. Example: page 1 returns 20 items, so page becomes 2 and canLoadMore
                // true. Later, page 3 returns none, so page becomes 4 and paging stops. A short
                // page, say 7 items, still leaves canLoadMore true, so one more request follows.
                if(page==1){
                    informationModels.clear();
                }
                informationModels.addAll(t);
                listAdapter.notifyDataSetChanged();
                page=page+1;
                canLoadMore = t.size() > 0;
            }

            @Override
            public void onFailure(ErrorCode error) {
                // A failure on the first page passes the error to T.s, while later pages pass a
                // fixed no-more-data text. canLoadMore stays false afterwards, so scrolling
                // requests nothing further.
                if(page==1){
                    T.s(error);
                }else {
                    T.s("无更多数据");
                }
            }
        });
    }

    private void setCover() {
        // The answer may come after onDestroyView, whose unbind has nulled the pager.
        if (vpInfoSlid == null) {
            return;
        }
        // A fresh adapter on each call replaces any pages built from an earlier cover result.
        vpInfoSlid.setAdapter(new CoverPageAdapter());
        vpInfoSlid.isAuto = true;
        vpInfoSlid.startPlay(3000L);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is what the null check in setCover relies on.
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.iv_back, R.id.iv_notice})
    public void onClick(View view) {
        // The back icon posts a MainFuncEvent on the default EventBus for any subscriber, and the
        // notice icon opens NoticeActivity. Any other ID does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                EventBus.getDefault().post(new MainFuncEvent(MainFuncEvent.FUN_BACK_TAB0,0));
                break;
            case R.id.iv_notice:
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
        }
    }



    /**
     * Pages the cover items in an endless loop by reporting a huge count and mapping each position
     * back with a modulo. With 0 or 1 cover the real size is reported, so no looping occurs, and
     * with 0 instantiateItem is never reached.
     */
    class  CoverPageAdapter extends PagerAdapter {
        /**
         * Mirrors the pages currently attached: each view is added in instantiateItem and removed
         * in destroyItem.
         */
        private List<View> viewList = new ArrayList<>();


        @Override
        public int getCount() {
            if (coverModels.size() <= 1) {
                return coverModels.size();
            } else {
                return Integer.MAX_VALUE;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Example: with 5 covers, position 12 shows cover 12 % 5 = 2. Capturing finalPosition
            // lets the click below open the cover that is displayed.
            final int finalPosition = position % coverModels.size();
            // The view is inflated without a parent and then added to the container by hand below,
            // as PagerAdapter expects.
            View view = getActivity().getLayoutInflater().inflate(R.layout.layout_banner_info, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_activity_title);
            ImageView ivHeader = (ImageView) view.findViewById(R.id.iv_activity_bg);
            tvTitle.setText(coverModels.get(finalPosition).getTitle());
            Glide.with(getActivity()).load(coverModels.get(finalPosition).getCoverImgUrl()).placeholder(R.drawable.img_loading).into(ivHeader);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(getActivity(),InfoDetailActivity.class);
                    intent.putExtra("id",coverModels.get(finalPosition).getId());
                    startActivity(intent);
                }
            });
            viewList.add(view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            viewList.remove(object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed, so each data-set change
            // rebuilds all pages.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, matching what instantiateItem returns.
            return view == object;
        }
    }
    // 为了判断当前AppBarLayout的所处状态
    public static abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
        /**
         * Three states derived from the app bar offset, where IDLE covers every position between
         * fully expanded and fully collapsed.
         */
        public enum State {
            EXPANDED,
            COLLAPSED,
            IDLE
        }

        /**
         * Starts as IDLE, so the first offset callback reports EXPANDED or COLLAPSED if the bar
         * sits at either end. Example with a scroll range of 200: offset 0 fires EXPANDED, then
         * -50 fires IDLE, then -120 fires nothing, then -200 fires COLLAPSED.
         */
        private State mCurrentState = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // verticalOffset is 0 when fully expanded and reaches minus the total scroll range
            // when fully collapsed; anything between counts as IDLE.
            // onStateChanged fires only when the state changes, not on every offset.
            if (verticalOffset == 0) {
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                mCurrentState = State.EXPANDED;
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);
                }
                mCurrentState = State.COLLAPSED;
            } else {
                if (mCurrentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE);
                }
                mCurrentState = State.IDLE;
            }
        }

        /**
         * Subclasses receive one call per state transition, along with the app bar that produced
         * it.
         */
        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }
}
