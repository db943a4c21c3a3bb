/*
 * Collects a payable order, lets the user choose one of two payment channels and sends the charge
 * through BCPay. The order arrives as a sticky OrderEvent in OnOrderEvent, which fills orderDesc,
 * orderNumber, totalPay and the labels, then enables the pay button; a goodsprice intent extra can
 * also set the amount through receiveData. onClick either records payWay or starts toPay, whose
 * asynchronous callback re-enables the button or calls goResult. goResult marks the order's pay
 * status, reposts the event sticky and moves on to PayResultActivity.
 */
package com.garledor.wuqingculture.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import com.garledor.model.ActivityOrder;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.goods.PayResultActivity;
import com.garledor.wuqingculture.event.OrderEvent;
import com.garledor.wuqingculture.utils.T;
import com.garledor.wuqingculture.utils.WeiboDialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity{


    @Bind(R.id.btn_image_pay)
    Button btn_image_pay;


    /**
     * Records which OrderEvent type filled the fields; goResult switches on it to update the
     * matching model.
     */
    private int orderType;
    /**
     * Holds the amount in hundredths, as the note in toPay states; for example, a price of 12.5
     * becomes Math.round(1250.0) = 1250.
     */
    private int totalPay ;
    private double goodsprice ;
    public static final int PAY_WAY_WX = 0;
    public static final int PAY_WAY_ALI = 1;
    /**
     * Defaults to 0, which is PAY_WAY_WX, so paying without tapping either row uses the WX_APP
     * channel.
     */
    private int payWay;
    /**
     * Holds the last event accepted by OnOrderEvent; goResult changes and reposts this same
     * instance, which OnOrderEvent recognises by identity.
     */
    private OrderEvent payOrderEvent;
    private String orderDesc;
    private String orderNumber;

    @Bind(R.id.iv_goods_cover)
    ImageView ivGoodsCover;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_order_number)
    TextView tvOrderNumber;
    @Bind(R.id.iv_check_wechat_pay)
    ImageView ivCheckWechatPay;
    @Bind(R.id.iv_check_ali_pay)
    ImageView ivCheckAliPay;
    Dialog mydialog;
    @Bind(R.id.money_text)
    TextView money_text;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_pay );
        ButterKnife.bind( this );
        // The button stays disabled until OnOrderEvent has filled the order fields that toPay
        // reads.
        btn_image_pay.setEnabled( false );
        // Registering delivers any pending sticky OrderEvent right away on this main thread, so
        // OnOrderEvent runs before the extra below is read; when receiveData runs, it overrides
        // the totalPay and tvPrice set by the event.
        EventBus.getDefault().register( this );
        setTitleText("支付订单");
        Intent intent = getIntent();
        goodsprice = intent.getDoubleExtra( "goodsprice",0 );

        // A zero or absent extra leaves totalPay to OnOrderEvent; the make-order branches there
        // never set it, so they take the amount from this extra.
        if (goodsprice != 0){
            receiveData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister( this );
    }


    public void receiveData(){
        // Rounding before the cast keeps the cents exact: 0.29*100 is 28.999999999999996, which a
        // plain cast would turn into 28, while Math.round gives 29.
        totalPay = (int) Math.round(goodsprice*100);
        tvPrice.setText( "￥"+goodsprice );
        money_text.setText( "合计："+goodsprice+"元" );
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void OnOrderEvent(OrderEvent event){
        // This screen's own post in goResult is for PayResultActivity: it stays sticky.
        if (event == payOrderEvent) {
            return;
        }
        // Removing the sticky copy consumes it, so a later registration does not receive the same
        // order again.
        EventBus.getDefault().removeStickyEvent(event);
        if (event != null){
            payOrderEvent = event;
            orderType = payOrderEvent.getType();
            switch (event.getType()){
                case OrderEvent.TYPE_ACTIVITY_ORDER:
                    ActivityOrder activityOrder = event.getActivityOrder();
                    totalPay = (int) Math.round(activityOrder.getPrice()*100);
                    orderDesc = "活动报名" + " - " + activityOrder.getName();
                    orderNumber = activityOrder.getTradeNumber();
                    tvOrderNumber.setText(activityOrder.getTradeNumber());
                    tvPrice.setText(String.valueOf(activityOrder.getPrice()));

                    btn_image_pay.setEnabled(true );
                    break;
                case OrderEvent.TYPE_REPAY_ORDER:
                    // Repay orders take the amount from the order list total; for example,
                    // 19.9*100 is 1989.9999999999998, which rounds to 1990.
                    totalPay = (int) Math.round(payOrderEvent.getOrderListModel().getTotalPayPrice()*100);
                    // The title uses only the goods name of the first detail entry.
                    orderDesc = "商品" + " - " + payOrderEvent.getOrderListModel().getOrderDetailList().get(0).getGoodsName();
                    orderNumber = payOrderEvent.getOrderListModel().getTradeNumber();
                    tvOrderNumber.setText(orderNumber);
                    tvPrice.setText(String.valueOf(payOrderEvent.getOrderListModel().getTotalPayPrice()));
                    btn_image_pay.setEnabled(true );
                    break;
                // Both make-order types share this branch, which sets only the title and bill
                // number, leaving totalPay and tvPrice to receiveData.
                case OrderEvent.TYPE_MAKE_ORDER:
                case OrderEvent.TYPE_MAKE_ORDER_MOVIE:
                    orderDesc = "商品" + " - " + payOrderEvent.getMakeOrderModel().getData().getGoodsName();
                    orderNumber = payOrderEvent.getMakeOrderModel().getData().getTradeNumber();
                    tvOrderNumber.setText(orderNumber);
                    btn_image_pay.setEnabled(true );
                    break;
            }
        }
    }

    /**
     * Shared handler for the two option rows and the pay button, routed by view id; the view
     * binder attaches it to these same three ids.
     */
    @OnClick({R.id.ll_wx_pay, R.id.ll_ali_pay, R.id.btn_image_pay})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.ll_wx_pay:
                payWay = PAY_WAY_WX;
                // The two check images are swapped together, so after a tap only the chosen row
                // shows as checked.
                ivCheckWechatPay.setImageResource(R.drawable.checked_red);
                ivCheckAliPay.setImageResource(R.drawable.unchecked);
                break;
            case R.id.ll_ali_pay:
                payWay = PAY_WAY_ALI;
                ivCheckAliPay.setImageResource(R.drawable.checked_red);
                ivCheckWechatPay.setImageResource(R.drawable.unchecked);
                break;
            case R.id.btn_image_pay:
                toPay(payWay);
                break;
        }
    }

    private void toPay(int payWay){

        mydialog = WeiboDialogUtils.createLoadingDialog(PayActivity.this, "正在加载中.......");
        // The button is disabled before the request so a second tap cannot start another payment
        // while this one is pending; the CANCEL and FAIL branches enable it again.
        btn_image_pay.setEnabled( false );
        BCPay.PayParams payParams = new BCPay.PayParams();
        switch (payWay){
            case PAY_WAY_ALI:
                //支付宝
                payParams.channelType = BCReqParams.BCChannelTypes.ALI_APP;
                break;
            case PAY_WAY_WX:
            // Any payWay other than PAY_WAY_ALI falls through to the WX_APP channel, which also
            // calls initWechatPay with an app id before the request.
            default:
                payParams.channelType = BCReqParams.BCChannelTypes.WX_APP;
                BCPay.initWechatPay( PayActivity.this,"WX_APP_ID_PLACEHOLDER" );

                break;
        }
        //订单标题
        if (orderDesc.length()>10){
            orderDesc = orderDesc.substring( 0,10 );
            Log.d( TAG, "toPay: title" +orderDesc );
        }
        payParams.billTitle = orderDesc;

        payParams.billNum = orderNumber;
        // A missing bill number stops here before any request is sent; the dialog is closed now
        // because no callback will arrive to close it.
        if (payParams.billNum == null) {
            T.s("订单异常，请尝试在待支付订单支付");
            WeiboDialogUtils.closeDialog( mydialog );
            return;
        }
        //单位是分
        payParams.billTotalFee = totalPay;
        Log.d( TAG, "toPay: princ: " +payParams.billTotalFee );
        //向BeeCloud后台获取支付请求
        Log.d( TAG, "payWhithAliPay: "+payParams.billNum );
        // reqPaymentAsync returns at once; the outcome arrives later in done, where the result
        // string picks the branch.
        BCPay.getInstance(PayActivity.this).reqPaymentAsync(
                payParams,
                new BCCallback() {
                @Override
                public void done(final BCResult bcResult) {
                    final BCPayResult bcPayResult = (BCPayResult)bcResult;
                    Log.d( TAG, "done: " + bcPayResult.getDetailInfo() );
                    Log.d( TAG, "done: " + bcPayResult.getErrMsg() );
                    switch (bcPayResult.getResult()) {
                        case "SUCCESS":
                            WeiboDialogUtils.closeDialog( mydialog );
                            Log.d( TAG, "done: 用户支付成功" );
                            goResult( true );
                            break;
                        case "CANCEL":
                            WeiboDialogUtils.closeDialog( mydialog );
                            Log.d( TAG, "done: 支付取消" );
                            T.s( "支付取消" );
                            // The button change is posted with runOnUiThread so the view is
                            // touched on the main thread, whichever thread invokes done.
                            PayActivity.this.runOnUiThread( new Runnable() {
                                @Override
                                public void run() {
                                    btn_image_pay.setEnabled( true );
                                }
                            } );
                            break;
                        case "FAIL":
                            WeiboDialogUtils.closeDialog( mydialog );
                            T.s( "支付取消" );
                            Log.d(TAG, "done: 支付失败");
                            PayActivity.this.runOnUiThread( new Runnable() {
                                @Override
                                public void run() {
                                    btn_image_pay.setEnabled( true );
                                }
                            } );
                            break;

                    }
                }
 });


    }

    /**
     * 跳转到支付结果页面
     */
    private void goResult(boolean isSuccess) {
        Intent intent = new Intent(this, PayResultActivity.class);
        // payStatus is 5 on success and 0 otherwise; three types write it only on success, while
        // TYPE_MAKE_ORDER_MOVIE writes it in both cases.
        int payStatus = isSuccess ? 5 : 0;
        switch (orderType) {
            case OrderEvent.TYPE_MAKE_ORDER:
                if (isSuccess) payOrderEvent.getMakeOrderModel().getData().setPayStatus(payStatus);
                break;
            case OrderEvent.TYPE_REPAY_ORDER://购物进入的支付
                if (isSuccess) payOrderEvent.getOrderListModel().setPayStatus(payStatus);
                break;
            case OrderEvent.TYPE_ACTIVITY_ORDER://活动报名
                if (isSuccess) payOrderEvent.getActivityOrder().setPayStatus(payStatus);
                break;
            case OrderEvent.TYPE_MAKE_ORDER_MOVIE:
                payOrderEvent.getMakeOrderModel().getData().setPayStatus(payStatus);
                break;
        }
        // The same instance is posted sticky before the result screen starts, so subscribers that
        // register afterwards still receive it.
        EventBus.getDefault().postSticky(payOrderEvent);

        startActivity(intent);
        // finish removes this screen from the back stack, so pressing back on the result screen
        // does not return here.
        finish();
    }


}
