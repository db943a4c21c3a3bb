/*
 * Shows the outcome of a payment or order, filled from a sticky OrderEvent. onCreate inflates the
 * layout, binds the views and registers with the default EventBus. The sticky event then reaches
 * onOrderEvent on the main thread, which removes it from the bus, keeps it and hands it to
 * setOrderData. setOrderData picks one of four fillers by the event's type, and each filler writes
 * the cover image, name, unit and total price, amount, order number, time, status, result text and
 * code row from its own part of the event. onDestroy unregisters so the bus stops delivering to
 * this instance.
 */
package com.garledor.wuqingculture.activity.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garledor.model.ActivityDetailModel;
import com.garledor.model.OrderListModel;
import com.garledor.model.goods.MakeOrderModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.event.OrderEvent;
import com.garledor.wuqingculture.utils.StringUtil;
import com.garledor.wuqingculture.utils.T;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayResultActivity extends BaseActivity {
    @Bind(R.id.iv_result)
    ImageView ivResult;
    @Bind(R.id.tv_result)
    TextView tvResult;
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
    @Bind(R.id.tv_order_get_person)
    TextView tvOrderGetPerson;
    @Bind(R.id.tv_order_phone)
    TextView tvOrderPhone;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;
    @Bind(R.id.ll_code)
    LinearLayout llCode;
    @Bind(R.id.tv_code)
    TextView tvCode;

    /**
     * Last event received by onOrderEvent, stored before the views are filled from it.
     */
    private OrderEvent orderEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);

        setTitleText("支付结果");

        // Registration comes after ButterKnife.bind because an already posted sticky event can be
        // delivered during register itself, and setOrderData would then write to unbound, null
        // view fields.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent event) {
        // Removing the sticky event first keeps a later PayResultActivity, or a new registration,
        // from showing the same order again; the null check below guards only the filling.
        EventBus.getDefault().removeStickyEvent(event);
        if (event != null) {
            orderEvent = event;
            setOrderData(event);
        }
    }

    private void setOrderData(OrderEvent event) {
        // Type 0 reads the make-order and goods-detail models, 4 the movie model, 3 the activity
        // models and 1 the order-list model. Any other value, such as 2, only passes the failure
        // message to T.s and leaves the layout's own contents in place.
        if(event.getType()== 0){
            setMakeOrderData(event);
        }else if(event.getType() == 4){
            setMovieData(event);
        }else if(event.getType() == 3){
            setActivityData(event);
        }else if(event.getType()==1){
            setOrderListData(event.getOrderListModel());
        }else {
            T.s("订单数据获取失败");
        }
    }

    private void setOrderListData(OrderListModel model) {
        // Only the first detail entry is shown, and an empty detail list makes get(0) throw, so
        // the order must carry at least one entry.
        OrderListModel.OrderDetailListBean bean = model.getOrderDetailList().get(0);

        Glide.with(this)
                .load(bean.getCoverImgUrl())
                .placeholder(R.drawable.img_loading)
                .into(ivGoodsCover);
        tvGoodsAmount.setText("x" + bean.getGoodsAmount());
        tvGoodsName.setText(bean.getGoodsName());
        // Pay type 1 shows points for both the unit and the order total. Any other type shows yuan
        // prices, with the total read from the model rather than computed here.
        if (bean.getGoodsPayType() == 1) {
            tvGoodsPoint.setText(String.valueOf(bean.getUsePoint()) + "积分");
            tvOrderPoint.setText(String.valueOf(model.getTotalUsePoint()) + "积分");
        } else {
            tvGoodsPoint.setText(String.valueOf(bean.getGoodsCurrentPrice()) + "元");
            tvOrderPoint.setText(String.valueOf(model.getTotalPayPrice()) + "元");
        }

        // The result icon is hidden only for status 0; for other statuses it keeps whatever
        // visibility the layout gives it.
        if (model.getPayStatus() == 0) {
            tvResult.setText("支付失败");
            ivResult.setVisibility(View.GONE);
        } else {
            tvResult.setText("支付成功");
        }

        tvOrderNumber.setText(bean.getTradeNumber());
        tvOrderTime.setText(StringUtil.getYMDHMSDate(model.getCreateTime()));

        // Statuses 0, 3, 4 and 5 each have their own text, and every other value, including 1 and
        // 2, is shown as a completed trade.
        switch (model.getPayStatus()){
            case 0:
                tvOrderStatus.setText("待付款");
                break;
            case 3:
                tvOrderStatus.setText("等待商家发货");
                break;
            case 4:
                tvOrderStatus.setText("商家已发货");
                break;
            case 5:
                tvOrderStatus.setText("已签收");
                break;
            default:
                tvOrderStatus.setText("交易完成");
                break;
        }

        // The code row needs both a non-null code and a status other than 0, so an unpaid order
        // never shows its code even when one is present.
        if (bean.getCode() != null && model.getPayStatus() != 0) {
            llCode.setVisibility(View.VISIBLE);
            tvCode.setText(bean.getCode());
        } else {
            llCode.setVisibility(View.GONE);
        }

    }

    private void setMakeOrderData(OrderEvent event) {
        Glide.with(this)
                .load(event.getGoodsDetailModel().getCoverImgUrl())
                .placeholder(R.drawable.img_loading)
                .into(ivGoodsCover);
        tvGoodsName.setText(event.getGoodsDetailModel().getGoodsName());
        // The unit value (points, or the current price for other pay types) is taken from the
        // chosen specification, so getSpecificationIndex() must be a valid index into
        // getSpecificationList(). The total is the unit value times the amount, e.g. 50 × 3 = 150.
        int point = event.getGoodsDetailModel().getSpecificationList()
                .get(event.getSpecificationIndex()).getUsePoint();
        if (event.getMakeOrderModel().getData().getGoodsPayType() == 1) {
            tvGoodsPoint.setText(String.valueOf(point) + "积分");
            tvOrderPoint.setText(String.valueOf(point * event.getAmount()) + "积分");
        } else {
            int price = event.getGoodsDetailModel().getSpecificationList()
                    .get(event.getSpecificationIndex()).getCurrentPrice();
            tvGoodsPoint.setText("￥"+String.valueOf(price));
            tvOrderPoint.setText("￥"+String.valueOf(price * event.getAmount()));
        }
        tvGoodsAmount.setText("x" + event.getAmount());
        tvOrderNumber.setText(event.getMakeOrderModel().getData().getOrderNumber());
        tvOrderTime.setText(StringUtil.getYMDHMSDate(event.getMakeOrderModel().getData().getPayTime()));

        // Status 0 means failure and 1 or 2 cancellation, and both hide the icon. The default case
        // sets only the status text and leaves tvResult as the layout set it.
        switch (event.getMakeOrderModel().getData().getPayStatus()){
            case 0:
                tvOrderStatus.setText("待付款");
                tvResult.setText("支付失败");
                ivResult.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                tvOrderStatus.setText("已取消");
                tvResult.setText("支付已取消");
                ivResult.setVisibility(View.GONE);
                break;
            default:
                tvOrderStatus.setText("支付成功");
                break;
        }


        // Unlike the order-list filler, the code row here depends only on the code being non-null,
        // not on the pay status.
        if (event.getMakeOrderModel().getData().getCode() != null) {
            llCode.setVisibility(View.VISIBLE);
            tvCode.setText(event.getMakeOrderModel().getData().getCode());
        } else {
            llCode.setVisibility(View.GONE);
        }
    }

    private void setMovieData(OrderEvent event) {
        event.getMovieModel();
        MakeOrderModel makeOrderModel=event.getMakeOrderModel();
        Glide.with(this)
                .load(event.getMovieModel().getCoverImgUrl())
                .placeholder(R.drawable.img_loading)
                .into(ivGoodsCover);
        tvGoodsName.setText(event.getMovieModel().getMovieName());
        // The total is unit price times amount, e.g. 35 × 2 gives 70, both read from the
        // make-order data. Only the name and cover come from the movie model.
        String totalPrice=String.valueOf(makeOrderModel.getData().getGoodsCurrentPrice()*makeOrderModel.getData().getGoodsAmount());
        tvGoodsPoint.setText("￥"+makeOrderModel.getData().getGoodsCurrentPrice());
        tvGoodsAmount.setText("x" + event.getMakeOrderModel().getData().getGoodsAmount());
        tvOrderPoint.setText("￥"+totalPrice);
        tvOrderNumber.setText(event.getMakeOrderModel().getData().getOrderNumber());
        tvOrderTime.setText(StringUtil.getYMDHMSDate(event.getMakeOrderModel().getData().getPayTime()));

        // Same status mapping as setMakeOrderData, including leaving tvResult unchanged in the
        // default case.
        switch (event.getMakeOrderModel().getData().getPayStatus()){
            case 0:
                tvOrderStatus.setText("待付款");
                tvResult.setText("支付失败");
                ivResult.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                tvOrderStatus.setText("已取消");
                tvResult.setText("支付已取消");
                ivResult.setVisibility(View.GONE);
                break;
            default:
                tvOrderStatus.setText("支付成功");
                break;
        }


        if (event.getMakeOrderModel().getData().getCode() != null) {
            llCode.setVisibility(View.VISIBLE);
            tvCode.setText(event.getMakeOrderModel().getData().getCode());
        } else {
            llCode.setVisibility(View.GONE);
        }
    }

    private void setActivityData(OrderEvent event){
        ActivityDetailModel model = event.getActivityDetailModel();
        // A missing activity model stops here with the failure message and leaves every view
        // unfilled. getActivityOrder() is not checked, so it must be non-null.
        if (model == null) {
            T.s("订单数据获取失败");
            return;
        }
        Glide.with(this)
                .load(model.getCoverImgUrl())
                .placeholder(R.drawable.img_loading)
                .into(ivGoodsCover);
        tvGoodsName.setText(model.getName());
        // The price is held as a double, so String.valueOf always prints a decimal part, e.g. 20
        // shows as "20.0元".
        double money = event.getActivityOrder().getPrice();
        tvGoodsPoint.setText(String.valueOf(money) + "元");
        // Exactly one unit is shown, so the unit price and the order total are the same value.
        tvGoodsAmount.setText("x1");
        tvOrderPoint.setText(String.valueOf(money) + "元");

        tvOrderNumber.setText(event.getActivityOrder().getTradeNumber());
        // The shown time is the device clock when the screen is filled, not a time carried by the
        // order.
        tvOrderTime.setText(StringUtil.getYMDHMSDate(System.currentTimeMillis()));

        // Unlike the other two fillers, the default case here also sets the result text to
        // success.
        switch (event.getActivityOrder().getPayStatus()){
            case 0:
                tvOrderStatus.setText("待付款");
                tvResult.setText("支付失败");
                ivResult.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                tvOrderStatus.setText("已取消");
                tvResult.setText("支付已取消");
                ivResult.setVisibility(View.GONE);
                break;
            default:
                tvOrderStatus.setText("支付成功");
                tvResult.setText("支付成功");
                break;
        }

        if (event.getActivityOrder().getCode() != null) {
            llCode.setVisibility(View.VISIBLE);
            tvCode.setText(event.getActivityOrder().getCode());
        } else {
            llCode.setVisibility(View.GONE);
        }
    }
}
