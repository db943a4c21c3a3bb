/*
 * Shows a paged list of activities filtered by a type, with a search box and a dialog for choosing
 * the type. Once the view is bound, the type list is fetched first. Its first entry becomes
 * currentType and triggers loadActivityList. Later pages are requested from the scroll listener
 * whenever the list reaches its end and canLoadMore allows it. Choosing a different type resets
 * paging to page 1 and clears the list, and replies for a type that is no longer current are
 * dropped. Submitting a search opens a separate result screen with the trimmed query instead of
 * filtering this list.
 */
package com.garledor.wuqingculture.fragment.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.garledor.model.ActivityCoverModel;
import com.garledor.model.ActivityListModel;
import com.garledor.model.CommonTypeModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.home.ActivityDetailActivity;
import com.garledor.wuqingculture.activity.home.SearchResultActivity;
import com.garledor.wuqingculture.adapter.ActivityListAdapter;
import com.garledor.wuqingculture.adapter.RvOnItemClickListener;
import com.garledor.wuqingculture.adapter.TypeSelectAdapter;
import com.garledor.wuqingculture.event.MainFuncEvent;
import com.garledor.wuqingculture.utils.T;
import com.garledor.wuqingculture.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 活动列表
 */

public class ActivityFragment extends Fragment {
    /**
     * Passed to canScrollVertically, which reads it as a direction, so any positive value asks
     * whether the list can still move down.
     */
    public static final int PRELOAD_BOTTOM_OFFSET = 10;
    /**
     * Next page to request. It starts at 1, is reset to 1 when the type changes, and grows by one
     * after each non-empty reply.
     */
    protected int page = 1;
    /**
     * Gates scroll-triggered loading. It is false while a request is in flight and becomes true
     * again after a non-empty page arrives or the request fails, so an empty page stops further
     * requests.
     */
    protected boolean canLoadMore = false;
    /**
     * Id of the type whose list is shown. Each reply's type is compared against it to discard
     * stale replies, and it stays 0 until the type list loads.
     */
    protected int currentType;
    List<CommonTypeModel> typeModels;
    List<ActivityCoverModel> coverModels;
    /**
     * Backing list handed to listAdapter. It is changed in place and the adapter is then notified,
     * and row positions index into it directly.
     */
    List<ActivityListModel> activityModels;
    /**
     * Reloads only when the picked type differs from currentType, and closes the dialog in either
     * case.
     */
    RvOnItemClickListener onTypeItemClickListener;
    @Bind(R.id.iv_type)
    ImageView ivType;
    @Bind(R.id.et_search_home)
    EditText etSearchHome;
    @Bind(R.id.rv_activity_list)
    RecyclerView rvActivityList;
    TypeSelectAdapter typeSelectAdapter;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    protected ActivityListAdapter listAdapter;
    /**
     * Guards expandSearch and shrinkSearch so that each layout change runs once per focus change
     * of the search box.
     */
    private boolean isSearchExpand = false;
    protected String searKey = "";
    /**
     * Built on the first showTypeDialog call and reused afterwards.
     */
    private Dialog dialogType;

    public static ActivityFragment newInstance() {
        Bundle args = new Bundle();
        ActivityFragment fragment = new ActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity, container, false);
        // Fills the @Bind fields from the inflated view; onViewCreated relies on them already
        // being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView creates the lists and adapters that the scroll listener and the
        // callback of loadActivityType use.
        initView();
        initRefresh();
        loadActivityType();
    }

    private void initView() {
        coverModels = new ArrayList<>();
        activityModels = new ArrayList<>();
        listAdapter = new ActivityListAdapter(getActivity(), activityModels);
        rvActivityList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvActivityList.addItemDecoration(new DividerItemDecoration(getResources(), R.color.colorGrayCutLine,
                R.dimen.cut_line_height, LinearLayoutManager.VERTICAL));
        rvActivityList.setAdapter(listAdapter);
        listAdapter.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
                // The row position indexes activityModels, so the list and the adapter must stay
                // in step; the activity id travels as the "id" extra.
                intent.putExtra("id", activityModels.get(position).getId());
                startActivity(intent);
            }
        });

        typeModels = new ArrayList<>();
        onTypeItemClickListener = new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (currentType != typeModels.get(position).getId()) {
                    loadActivityList(typeModels.get(position).getId());
                }
                closeTypeDialog();
            }
        };
        typeSelectAdapter = new TypeSelectAdapter(getActivity(), typeModels);
        typeSelectAdapter.setmOnItemClickListener(onTypeItemClickListener);


        initToolBar();
    }

    private void initToolBar() {
        etSearchHome.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focus toggles the width of the search container: full width while editing,
                // narrow otherwise.
                if (hasFocus) {
                    expandSearch();
                } else {
                    shrinkSearch();
                }
            }
        });
        etSearchHome.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击搜索按钮
                    // Hides the keyboard before starting the result screen.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearchHome.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    searKey = etSearchHome.getText().toString().trim();
                    Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                    intent.putExtra("serachType", SearchResultActivity.TYPE_ACTIVITY);
                    intent.putExtra("searchKey", searKey);
                    startActivity(intent);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }


    protected void expandSearch() {
        if (!isSearchExpand) {
            isSearchExpand = true;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            if (getActivity() == null)
                return;
            if (rlSearch != null) rlSearch.setLayoutParams(lp);
        }
    }

    protected void shrinkSearch() {
        if (isSearchExpand) {
            isSearchExpand = false;
            // The collapsed width is a fixed 120 pixels, since LayoutParams sizes are given in
            // pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(120, LinearLayout.LayoutParams.MATCH_PARENT);
            if (getActivity() == null)
                return;
            if (rlSearch != null) {
                rlSearch.setLayoutParams(lp);
                rlSearch.requestFocus();
            }
        }
    }

    private void initRefresh() {
        rvActivityList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With a positive PRELOAD_BOTTOM_OFFSET, this is true once the list can no longer
                // scroll down, that is, when its last row reaches the bottom edge.
                boolean isBottom = !recyclerView.canScrollVertically(PRELOAD_BOTTOM_OFFSET);
                Log.d("Mall", "onScrolled: isBottom = " + isBottom);
                // Every scroll event at the bottom reaches this check. loadActivityList clears
                // canLoadMore, so only the first event sends a request until a reply comes back.
                if (isBottom && canLoadMore) {
                    loadActivityList(currentType);
                }
            }
        });
    }

    private void loadActivityType() {
        HomeAction.getInstance().getActivityType(new CallBackListener<List<CommonTypeModel>>() {
            @Override
            public void onSuccess(List<CommonTypeModel> result) {
                // A null or empty reply leaves typeModels empty, so showTypeDialog retries this
                // request on its next tap.
                if (result != null && result.size() > 0) {
                    typeModels.addAll(result);
                    // The first type becomes current and is marked selected for the dialog.
                    // Because it already equals currentType, loadActivityList keeps the current
                    // page instead of resetting it.
                    currentType = typeModels.get(0).getId();
                    typeModels.get(0).setSelected(true);
                    loadActivityList(currentType);
                }
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                T.s(errorCode);
            }
        });
    }


    /**
     * Pager adapter for cover banners that repeats coverModels without end when there are two or
     * more items.
     */
    class CoverPageAdapter extends PagerAdapter {

        private List<View> viewList = new ArrayList<>();

        public CoverPageAdapter() {
        }

        @Override
        public int getCount() {
            // With zero or one cover, the real count is used. Beyond that, Integer.MAX_VALUE lets
            // the pager keep scrolling while positions wrap by modulo.
            if (coverModels.size() <= 1) {
                return coverModels.size();
            } else {
                return Integer.MAX_VALUE;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // because a position no longer maps to a single cover.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Wraps the virtual position onto a real cover: with 3 covers, position 7 shows cover
            // 1. For an empty list getCount returns 0, so this line is not reached with size 0.
            final int finalPosition = position % coverModels.size();
            View view = getActivity().getLayoutInflater().inflate(R.layout.layout_banner_activity, null);
            TextView tvTitile = (TextView) view.findViewById(R.id.tv_activity_title);
            TextView tvLocaton = (TextView) view.findViewById(R.id.tv_activity_locatiion);
            ImageView ivBg = (ImageView) view.findViewById(R.id.iv_activity_bg);
            tvTitile.setText(coverModels.get(finalPosition).getName());
            tvLocaton.setText(coverModels.get(finalPosition).getAddress());
            Glide.with(getActivity()).load(coverModels.get(finalPosition).getCoverImgUrl())
                    .placeholder(R.drawable.img_loading)
                    .into(ivBg);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
                    intent.putExtra("id", coverModels.get(finalPosition).getId());
                    startActivity(intent);
                }
            });
            // viewList mirrors the pages that are currently attached; destroyItem removes a page
            // from both.
            viewList.add(view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            viewList.remove(object);
        }
    }

    /**
     * A new type restarts at page 1. Page 1 clears the list and notifies the adapter before the
     * request, so the old rows disappear at once.
     */
    protected void loadActivityList(int typeId) {
        // Example: while type 3 is shown at page 2, picking type 5 sets page to 1 and currentType
        // to 5. A late reply for type 3 then fails the check in onSuccess and is dropped.
        if (typeId != currentType) {
            page = 1;
            currentType = typeId;
        }
        if (page == 1) {
            activityModels.clear();
            listAdapter.notifyDataSetChanged();
        }
        // Cleared before the request so that more scroll events at the bottom send no duplicate
        // request for the same page.
        canLoadMore = false;
        // Requests pages of 20 items for typeId.
        HomeAction.getInstance().getActivityList(20, page, typeId, null, -100, -100, new CallBackListener<List<ActivityListModel>>() {
            @Override
            public void onSuccess(List<ActivityListModel> result) {
                // A reply for a type the user has since left belongs to no list on screen.
                if (typeId != currentType) {
                    return;
                }
                if (result != null && result.size() > 0) {
                    activityModels.addAll(result);
                    page++;
                    canLoadMore = true;
                } else {
                    // An empty first page means the type has no activities at all. An empty later
                    // page just ends paging without a message, because canLoadMore stays false.
                    if (page == 1) {
                        T.s("暂无相关活动");
                    }
                }
                // Notified on both branches; page 1 was cleared and notified before the request.
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                T.s(errorCode);
                // A later scroll to the bottom asks for the same page again.
                if (typeId == currentType) {
                    canLoadMore = true;
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_type:
                showTypeDialog();
                break;
            case R.id.iv_back:
                // Posts a close request on the default EventBus for whichever subscriber handles
                // MainFuncEvent.FUN_CLOSE; this fragment does not close itself.
                EventBus.getDefault().post(new MainFuncEvent(MainFuncEvent.FUN_CLOSE, 0));
                break;
        }
    }

    protected void showTypeDialog() {
        // With no types loaded, the dialog would be empty. The load is retried instead, and the
        // user must tap again once it succeeds.
        if (typeModels == null || typeModels.size() == 0) {
            T.s("获取活动类型失败，请稍后重试");
            loadActivityType();
            return;
        }
        if (dialogType == null) {
            View contentView = getActivity().getLayoutInflater().inflate(R.layout.layout_dialog_activity_type, null);
            ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeTypeDialog();
                }
            });
            RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_type);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerItemDecoration(getResources(), R.color.colorGrayCutLine,
                    R.dimen.cut_line_height, LinearLayoutManager.VERTICAL));
            // The dialog list uses typeSelectAdapter, so its rows come from typeModels and its
            // clicks go to onTypeItemClickListener.
            recyclerView.setAdapter(typeSelectAdapter);
            dialogType = new Dialog(getActivity(), R.style.DialogType);
            dialogType.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            WindowManager.LayoutParams attributes = dialogType.getWindow().getAttributes();
            // The dialog is 60% of the screen width; for example, a screen 1080 pixels wide gives
            // 648.
            attributes.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.6);
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogType.onWindowAttributesChanged(attributes);
        }
        // A second tap while the dialog is visible does nothing.
        if (dialogType.isShowing()) return;
        dialogType.show();
    }

    protected void closeTypeDialog() {
        // Does nothing if the dialog was never built or is already hidden.
        if (dialogType != null && dialogType.isShowing()) {
            dialogType.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields bound in onCreateView so they no longer point into the destroyed
        // view; the null checks in expandSearch and shrinkSearch cover that state.
        ButterKnife.unbind(this);
    }
}
