/*
 * Shows the signed-in user's coupons in a list under four status tabs. initView sets up the list;
 * initTabs then adds the tabs, loads status 0 once, and reloads with the tab position as the
 * status whenever another tab is selected. Each PostCoupon call swaps in a fresh list and adapter,
 * shows a loading dialog and posts the request with xUtils. On a code-1 reply it turns each
 * returned entry into a CouponModel and attaches the adapter to the RecyclerView.
 */
package com.garledor.wuqingculture.activity.person;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garledor.api.utils.GsonUtil;
import com.garledor.api.utils.HttpParamsUtil;
import com.garledor.api.utils.SharePreferenceUtil;
import com.garledor.model.CouponModel;
import com.garledor.model.entity.StateCouponEntity;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.adapter.CouponAdapter;
import com.garledor.wuqingculture.utils.T;
import com.garledor.wuqingculture.utils.WeiboDialogUtils;
import com.garledor.wuqingculture.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyCouponActivity extends BaseActivity {

    public static final int PRELOAD_BOTTOM_OFFSET = 10;

    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.rv_tab_content)
    RecyclerView rvTabContent;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Holds the loading dialog of the latest PostCoupon call; each call overwrites it, and every
     * callback closes whichever dialog the field holds at that moment.
     */
    private Dialog MyDialog;
    /**
     * modelList and adapter are replaced together on each PostCoupon call, so the pair belongs to
     * the most recent request.
     */
    private List<CouponModel> modelList;
    private CouponAdapter adapter;
    private int currentType;
    private List<StateCouponEntity.userCouponListData> StateCouponEntitylist = null;
    private int page = 1;
    boolean canLoadMore = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);
        setTitleText("我的优惠券");
        initView();
    }

    private void initView() {
        modelList = new ArrayList<>();
        adapter = new CouponAdapter(this, modelList);
        rvTabContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        rvTabContent.addItemDecoration(new DividerItemDecoration(getResources(), android.R.color.transparent, R.dimen.dimen15dp, 1));
        rvTabContent.setAdapter(adapter);
        initTabs();
    }

    private void initTabs() {
        tabs.addTab(tabs.newTab().setText("全部"));
        tabs.addTab(tabs.newTab().setText("已用"));
        tabs.addTab(tabs.newTab().setText("未用"));
        tabs.addTab(tabs.newTab().setText("过期"));
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        // The token is read once when the tabs are built and reused by every later tab request;
        // String.valueOf turns a null token into "null" instead of throwing.
        final String token = SharePreferenceUtil.getLoginInfo().getToken();
        // The listener is registered after the tabs are added, so the first tab's initial
        // selection never reaches it; status 0 is loaded here instead.
        PostCoupon(1, 40, String.valueOf(token), 0);// 第二个参数 应为条数
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab position is passed on as the status: selecting the third tab (position
                // 2) requests status 2.
                switch (tab.getPosition()) {
                    case 0:
                        PostCoupon(1, 40, String.valueOf(token), 0);// 第二个参数 应为条数
                        break;
                    case 1:
                        PostCoupon(1, 40, String.valueOf(token), 1);// 第二个参数 应为条数
                        break;
                    case 2:
                        PostCoupon(1, 40, String.valueOf(token), 2);// 第二个参数 应为条数
                        break;
                    case 3:
                        PostCoupon(1, 40, String.valueOf(token), 3);// 第二个参数 应为条数
                        break;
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

    /**
     * Fills the current list with ten sample coupons built by string concatenation: for i = 3 the
     * value is "￥" + 3 + "100" = "￥3100".
     */
    private void testData() {
        for (int i = 0; i < 10; i++) {
            CouponModel model = new CouponModel();
            model.setId(i);
            model.setValue("￥" + i + "100");
            model.setName("新人优惠券" + i);
            model.setUsed(1);
            model.setStartTime(System.currentTimeMillis());
            model.setStopTime(System.currentTimeMillis() + 1000000);

            modelList.add(model);
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * 获取优惠券数据
     *
     * @param page     页数
     * @param pageSize 条数
     * @param token    用户token
     * @param status   优惠券状态 [0：全部，1已用，2未用，3过期]
     */
    private void PostCoupon(int page, int pageSize, String token, int status) {

        // A new list and adapter are made for each request, but rvTabContent keeps showing the old
        // adapter until a successful reply calls setAdapter, so earlier coupons stay visible while
        // loading.
        modelList = new ArrayList<>();
        adapter = new CouponAdapter(this, modelList);
        // Captures this call's adapter; the success handler compares it with the field to tell
        // whether a newer request has since replaced it.
        final CouponAdapter requested = adapter;
        MyDialog = WeiboDialogUtils.createLoadingDialog(this, "正在加载...");
        RequestParams params = HttpParamsUtil.getUserCouPon(page, pageSize, token, status);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                StateCouponEntity data = GsonUtil.getObject(result, StateCouponEntity.class);
                // A response that cannot be parsed shows "暂无数据". A parsed response with any other
                // code, or one to a request that a later tab's request replaced, shows nothing and
                // leaves the list unchanged.
                if(data!=null) {
                    if (data.getCode() == 1 && requested == adapter) {
                        StateCouponEntitylist = data.getUserCouponList();
                        // Each entry maps to one model: a discount of 10 and a condition of 100
                        // give the value "￥10" and a condition text starting "满100可用,".
                        for (int i = 0; i < StateCouponEntitylist.size(); i++) {
                            CouponModel model = new CouponModel();
                            model.setValue("￥" + StateCouponEntitylist.get(i).getDiscountPrice());
                            model.setCondition("满" + StateCouponEntitylist.get(i).getConditionPrice() + "可用,"+
                                    "仅限于"+StateCouponEntitylist.get(i).getKindName()+"使用");
                            model.setName(StateCouponEntitylist.get(i).getCouponName());
                            model.setFlag(1);
                            model.setUseStatus(5);
                            model.setStatus(5);
                            model.setExpire(StateCouponEntitylist.get(i).getExpire());
                            model.setUsed(StateCouponEntitylist.get(i).getUsed());
                            model.setStartTime(StateCouponEntitylist.get(i).getStartTime());
                            model.setStopTime(StateCouponEntitylist.get(i).getEndTime());
                            // modelList is read at reply time; the adapter check above guarantees
                            // it is the list held by this request's adapter.
                            modelList.add(model);
                        }
                        // Attaching the new adapter here replaces the previous tab's list in one
                        // step.
                        rvTabContent.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        WeiboDialogUtils.closeDialog(MyDialog);
                    }
                }else{
                    T.l("暂无数据");
                    WeiboDialogUtils.closeDialog(MyDialog);
                }
                Log.d("TAG", result + "测试");
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every error, whatever its cause, is passed to T.l with the same message.
                T.l("请求超时");
                WeiboDialogUtils.closeDialog(MyDialog);
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                WeiboDialogUtils.closeDialog(MyDialog);
            }
            @Override
            public void onFinished() {
                // Repeats the close done by the other handlers, which covers a reply whose code is
                // not 1, since that branch of onSuccess closes nothing.
                WeiboDialogUtils.closeDialog(MyDialog);
            }
        });
    }
}
