/*
 * Shows one order's details: its goods, price or points, number, time, status, seat and code.
 * Nothing is loaded here directly. The order arrives as a sticky OrderListModel event on the main
 * thread, and setData fills the bound views from the order and its first detail entry.
 * Registration with EventBus happens after view binding in onCreate, and unregistering happens in
 * onDestroy.
 */
package com.garledor.wuqingculture.activity.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garledor.model.OrderListModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {


    @Bind(R.id.iv_goods_cover)
    ImageView ivGoodsCover;
    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;
    @Bind(R.id.tv_goods_point)
    TextView tvGoodsPoint;
    @Bind(R.id.tv_goods_amount)
    TextView tvGoodsAmount;
    @Bind(R.id.ll_goods_info)
    LinearLayout llGoodsInfo;
    @Bind(R.id.tv_order_point)
    TextView tvOrderPoint;
    @Bind(R.id.tv_order_number)
    TextView tvOrderNumber;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.tv_order_addr)
    TextView tvOrderAddr;
    @Bind(R.id.ll_got_addr)
    LinearLayout llGotAddr;
    @Bind(R.id.tv_order_get_person)
    TextView tvOrderGetPerson;
    @Bind(R.id.ll_got_name)
    LinearLayout llGotName;
    @Bind(R.id.tv_order_phone)
    TextView tvOrderPhone;
    @Bind(R.id.ll_got_phone)
    LinearLayout llGotPhone;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.ll_code)
    LinearLayout llCode;
    @Bind(R.id.seatLin)
    LinearLayout seatLin;
    @Bind(R.id.TextSeat)
    TextView TextSeat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        setTitleText("订单详情");
        // Must follow ButterKnife.bind. A sticky event posted earlier is delivered during
        // register, and on the main thread that call reaches setData right away, which needs the
        // bound views.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because of sticky = true, this also receives the latest OrderListModel that was posted
     * before this activity registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onOrderEvent(OrderListModel model){
        if(model != null){
            setData(model);
        }
    }

    private void setData(OrderListModel model) {
        // Expects getOrderDetailList() to hold at least one entry. Only the first entry is shown.
        OrderListModel.OrderDetailListBean detailListBean = model.getOrderDetailList().get(0);
        Glide.with(this).load(detailListBean.getCoverImgUrl()).placeholder(R.drawable.img_loading).into(ivGoodsCover);
        tvGoodsAmount.setText("x" + detailListBean.getGoodsAmount());
        tvGoodsName.setText(detailListBean.getGoodsName());
        // Pay type 1 shows points, e.g. usePoint 200 gives "200积分". Every other pay type shows the
        // price in yuan.
        if(detailListBean.getGoodsPayType() == 1){ // 积分支付
            tvGoodsPoint.setText(String.valueOf(detailListBean.getUsePoint()) + "积分");
            tvOrderPoint.setText(String.valueOf(model.getTotalUsePoint()) + "积分");
        }else {
            tvGoodsPoint.setText(String.valueOf(detailListBean.getGoodsCurrentPrice()) + "元");
            tvOrderPoint.setText(String.valueOf(model.getTotalPayPrice()) + "元");
        }

        tvOrderNumber.setText(detailListBean.getTradeNumber());
        tvOrderTime.setText(StringUtil.getYMDHMSDate(model.getCreateTime()));

        // Status codes 0, 1, 3, 4 and 5 have their own text. Code 2 or any other value shows
        // "交易完成".
        switch (model.getPayStatus()){
            case 5:
                tvOrderStatus.setText("已签收");
                break;
            case 4:
                tvOrderStatus.setText("商家已发货");
                break;
            case 3:
                tvOrderStatus.setText("等待商家发货");
                break;
            case 1:
                tvOrderStatus.setText("支付超时");
                break;
            case 0:
                tvOrderStatus.setText("等待买家付款");
                break;
                default:
                    tvOrderStatus.setText("交易完成");
                    break;
        }

        // The check is on getSeat, but the text comes from getSeatDetail. The row is only ever
        // made visible here, so with no seat it keeps the layout's visibility.
        if(!TextUtils.isEmpty(detailListBean.getSeat())){
            seatLin.setVisibility(View.VISIBLE);
            TextSeat.setText(detailListBean.getSeatDetail());
        }
        // Any non-null code shows the row, even an empty string. A null code hides it.
        if(detailListBean.getCode()!=null){
            llCode.setVisibility(View.VISIBLE);
            tvCode.setText(detailListBean.getCode());
        }else {
            llCode.setVisibility(View.GONE);
        }
    }

    /**
     * The binder class calls this for clicks on the cover image and on the goods-info row.
     */
    @OnClick({R.id.iv_goods_cover, R.id.ll_goods_info})
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
