/*
 * Lists system discount coupons and lets the user claim one. On creation it posts a request for
 * page 1 with 40 entries using the stored login token, turns each returned entry into a
 * CouponModel appended to the list shared with CouponAdapter, and shows a loading dialog until the
 * request ends. Claiming goes through getcoupon, whose result is shown as a full-screen success or
 * failure popup.
 */
package com.garledor.wuqingculture.addactivity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garledor.api.utils.GsonUtil;
import com.garledor.api.utils.HttpParamsUtil;
import com.garledor.api.utils.SharePreferenceUtil;
import com.garledor.model.CouponModel;
import com.garledor.model.entity.AllCouponEntity;
import com.garledor.model.entity.GetCouponEntity;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.adapter.CouponAdapter;
import com.garledor.wuqingculture.adapter.RvOnItemClickListener;
import com.garledor.wuqingculture.utils.T;
import com.garledor.wuqingculture.utils.WeiboDialogUtils;
import com.garledor.wuqingculture.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

public class SysCouponActivity extends BaseActivity {
    public static final int PRELOAD_BOTTOM_OFFSET = 10;
    private CouponAdapter adapter;
    /**
     * Holds the raw entries of the latest successful list response; they are copied into modelList
     * field by field.
     */
    private List<AllCouponEntity.listdata> AllCouponEntitylist = null;

    /**
     * Same list instance the adapter was built with, so rows appear by adding here and calling
     * notifyDataSetChanged; this class only appends to it and never clears it.
     */
    private List<CouponModel> modelList;

    private Dialog loadingDialog;
    //领券结果弹框
    private PopupWindow couponpopWindow;

    private  int currentType;

    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.rv_content)
    RecyclerView rvTabContent;
    private int page = 1;
    boolean canLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come before ButterKnife.bind, because the binder looks up rl_title
        // and rv_content in the inflated layout and requires both.
        setContentView(R.layout.activity_sys_coupon);
        setTitleText("系统优惠券");
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // The list and adapter exist before the request is sent, so the callback always has a list
        // to append to.
        modelList = new ArrayList<>();
        adapter = new CouponAdapter(this, modelList);
        rvTabContent.setLayoutManager(new LinearLayoutManager(SysCouponActivity.this, LinearLayoutManager.VERTICAL, false));
        rvTabContent.addItemDecoration(new DividerItemDecoration(getResources(), android.R.color.transparent, R.dimen.dimen15dp, LinearLayoutManager.VERTICAL));
        rvTabContent.setAdapter(adapter);

        // The token is read once here and captured by both the list request and each claim click.
        final String loginInfoStr = SharePreferenceUtil.getLoginInfo().getToken();

        PostsysCoupon(1,40, loginInfoStr);

         // A claim takes two taps: tapping a row attaches a click handler to that row's status
         // image, and tapping the image then claims the coupon at the position captured from the
         // row tap.
         adapter.setmOnItemClickListener(new RvOnItemClickListener() {
             @Override
             public void onItemClick(View view, final int position) {
                 ImageView iv_status = (ImageView) view.findViewById(R.id.iv_status);
                 iv_status.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // The id is read from modelList when the image is tapped, using the row
                         // position reported by the row click.
                         getcoupon(loginInfoStr,modelList.get(position).getId());
                 }
             });
            }
         });
    }

    /**
     * pageNo and pageSize go straight into the request parameters built by HttpParamsUtil; the
     * only caller passes 1 and 40, so only the first page is requested.
     */
    private void PostsysCoupon(int pageNo, int pageSize, String token) {

        // loadingDialog is replaced on each call, so the callbacks only ever close the latest dialog.
        loadingDialog = WeiboDialogUtils.createLoadingDialog(SysCouponActivity.this, "正在加载中.....");

        Callback.CommonCallback<String> callback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null parse result counts as no data and shows a toast; a parsed response whose
                // code is not 1 adds nothing and shows no message.
                AllCouponEntity allCouponEntity = GsonUtil.getObject(result, AllCouponEntity.class);
                if (allCouponEntity != null) {
                    if (allCouponEntity.getCode() == 1) {
                        AllCouponEntitylist = allCouponEntity.getCouponList();
                        // Each entry becomes one CouponModel, appended after any rows already in
                        // the list.
                        for (int i = 0; i < AllCouponEntitylist.size(); i++) {
                            CouponModel couponModel = new CouponModel();

                            couponModel.setId(AllCouponEntitylist.get(i).getId());
                            // Example: discountPrice 20 with conditionPrice 100 and kindName K
                            // gives the value ￥20 and the condition 满100可用,仅限于K使用.
                            couponModel.setValue("￥" + AllCouponEntitylist.get(i).getDiscountPrice());
                            couponModel.setCondition("满" + AllCouponEntitylist.get(i).getConditionPrice() + "可用,仅限于" + AllCouponEntitylist.get(i).getKindName() + "使用");
                            couponModel.setName(AllCouponEntitylist.get(i).getCouponName());
                            // Status 0, flag 5 and useStatus 5 are the same for every coupon listed
                            // here.
                            couponModel.setStatus(0);
                            couponModel.setFlag(5);
                            couponModel.setUseStatus(5);
                            couponModel.setStartTime(AllCouponEntitylist.get(i).getStartTime());
                            couponModel.setStopTime(AllCouponEntitylist.get(i).getEndTime());
                            modelList.add(couponModel);
                        }
                        adapter.notifyDataSetChanged();
                        // Only this branch and the null branch close the dialog themselves;
                        // onFinished closes it as well, which covers a response whose code is not
                        // 1.
                        WeiboDialogUtils.closeDialog(loadingDialog);
                    }
                } else {
                    T.l("暂无数据");
                    WeiboDialogUtils.closeDialog(loadingDialog);
                }
                Log.d("TAG", result + "测试");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every request failure is reported as a timeout, whatever the actual cause.
                T.l("请求超时");
                WeiboDialogUtils.closeDialog(loadingDialog);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                WeiboDialogUtils.closeDialog(loadingDialog);
            }

            @Override
            public void onFinished() {
                WeiboDialogUtils.closeDialog(loadingDialog);
            }
        };
        // The post is asynchronous; the callback methods above run when it completes, after this
        // method has returned.
        x.http().post(HttpParamsUtil.getAllDiscontCoupon(pageNo, pageSize, token), callback);
    }

    /**
     * Claims the coupon with the given id for the token and shows the outcome as a full-screen
     * popup: the success layout only when the parsed code is 1, and the failure layout for any
     * other code, an unparsable response or a request error.
     */
    private void getcoupon(String token,int couponId) {
        Callback.CommonCallback<String> callback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                GetCouponEntity getCoupon = GsonUtil.getObject(result, GetCouponEntity.class);
                if (getCoupon != null) {
                    if (getCoupon.getCode() == 1) {
                        View viewcoupon = LayoutInflater.from(SysCouponActivity.this).inflate(R.layout.popupwind_getticket_succeed, null);
                        // Each result replaces couponpopWindow, so every close button dismisses
                        // whichever popup the field currently holds.
                        couponpopWindow = new PopupWindow(viewcoupon, ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        // 显示popWindow窗口
                        couponpopWindow.showAtLocation(viewcoupon,
                                Gravity.CENTER, 0, 0);

                        Button getclosesuccees = (Button) viewcoupon.findViewById(R.id.getclosesuccees);
                        getclosesuccees.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                couponpopWindow.dismiss();
                            }
                        });
                    } else {
                        View viewcoupon = LayoutInflater.from(SysCouponActivity.this).inflate(R.layout.popupwind_getticket_defeated, null);
                        couponpopWindow = new PopupWindow(viewcoupon, ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        // 显示popWindow窗口
                        couponpopWindow.showAtLocation(viewcoupon,
                                Gravity.CENTER, 0, 0);
                        Button getclosedefeated = (Button) viewcoupon.findViewById(R.id.getclosedefeated);
                        getclosedefeated.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                couponpopWindow.dismiss();
                            }
                        });
                    }
                } else {
                    View viewcoupon = LayoutInflater.from(SysCouponActivity.this).inflate(R.layout.popupwind_getticket_defeated, null);
                    couponpopWindow = new PopupWindow(viewcoupon, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    // 显示popWindow窗口
                    couponpopWindow.showAtLocation(viewcoupon,
                            Gravity.CENTER, 0, 0);
                    Button getclosedefeated = (Button) viewcoupon.findViewById(R.id.getclosedefeated);
                    getclosedefeated.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            couponpopWindow.dismiss();
                        }
                    });
                }
                Log.d("TAG", result + "测试");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                View viewcoupon = LayoutInflater.from(SysCouponActivity.this).inflate(R.layout.popupwind_getticket_defeated, null);
                couponpopWindow = new PopupWindow(viewcoupon, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                // 显示popWindow窗口
                couponpopWindow.showAtLocation(viewcoupon,
                        Gravity.CENTER, 0, 0);

                Button getclosedefeated = (Button) viewcoupon.findViewById(R.id.getclosedefeated);
                getclosedefeated.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        couponpopWindow.dismiss();
                    }
                });
            }

            // Cancellation and completion show nothing, so a cancelled claim gives the user no
            // popup.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
        x.http().post(HttpParamsUtil.getCoupon(token,couponId), callback);
    }
}
