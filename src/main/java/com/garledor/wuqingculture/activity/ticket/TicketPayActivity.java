/*
 * Shows an order payment screen where the user picks WeChat or Alipay and then confirms. Tapping a
 * payment row sets payWay and swaps the two checkmark images. The confirm tap passes payWay to
 * toPay, which builds BeeCloud pay parameters and requests payment asynchronously. Only a SUCCESS
 * result opens TicketCodeActivity and closes this screen; cancel and failure are just logged and
 * the user stays here.
 */
package com.garledor.wuqingculture.activity.ticket;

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

import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TicketPayActivity extends BaseActivity {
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
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * payWay starts at 0, which equals PAY_WAY_WX, so confirming without tapping either row pays
     * by WeChat.
     */
    private int payWay;
    public static final int PAY_WAY_WX = 0;
    public static final int PAY_WAY_ALI = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_pay);
        // Binding must come after setContentView, because the binder looks the views up in the
        // inflated layout and its required lookups would fail before that.
        ButterKnife.bind(this);
        setTitleText("支付订单");
        // WeChat pay is set up on each creation, before any confirm tap can reach toPay with the
        // WeChat channel.
        BCPay.initWechatPay(this, "WECHAT_APP_ID_PLACEHOLDER");

    }

    @OnClick({R.id.btn_confirm, R.id.ll_wx_pay, R.id.ll_ali_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                toPay(payWay);
                break;
            case R.id.ll_wx_pay:
                payWay = PAY_WAY_WX;
                ivCheckWechatPay.setImageResource(R.drawable.checked_red);
                ivCheckAliPay.setImageResource(R.drawable.unchecked);
                break;
            case R.id.ll_ali_pay:
                payWay = PAY_WAY_ALI;
                ivCheckAliPay.setImageResource(R.drawable.checked_red);
                ivCheckWechatPay.setImageResource(R.drawable.unchecked);
                break;
        }
    }

    private void toPay(int type) {
        BCPay.PayParams payParam = new BCPay.PayParams();
        // Any type other than PAY_WAY_ALI, including an unexpected value, falls through to the
        // WeChat channel.
        if (type == PAY_WAY_ALI) {
            payParam.channelType = BCReqParams.BCChannelTypes.ALI_APP;
        } else {
            payParam.channelType = BCReqParams.BCChannelTypes.WX_APP;
        }
        payParam.billTitle = "支付测试:from android";
        payParam.billTotalFee = 10;
        //订单号取当前时间戳
        payParam.billNum = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        Log.d(TAG, "payWhithAliPay: " + payParam.billNum);

        BCPay.getInstance(this).reqPaymentAsync(
                payParam,
                new BCCallback() {

                    @Override
                    public void done(BCResult bcResult) {

                        // The cast relies on reqPaymentAsync handing this callback a BCPayResult.
                        final BCPayResult result = (BCPayResult) bcResult;
                        Log.d(TAG, "done: " + result.getDetailInfo());
                        Log.d(TAG, "done: " + result.getErrMsg());
                        // Only SUCCESS moves on. CANCEL and FAIL just log, and any other string is
                        // ignored, so the user stays on this screen and can choose again and
                        // retry.
                        switch (result.getResult()) {
                            case "SUCCESS":
                                Log.d(TAG, "done: 用户支付成功");
                                goResult();
                                break;
                            case "CANCEL":
                                Log.d(TAG, "done: 用户取消支付");
                                break;
                            case "FAIL":
                                Log.d(TAG, "done: 用户支付失败");
                                break;
                            default:
                                break;
                        }
                    }
                }
        );
    }

    /**
     * Calling finish removes the payment screen, so pressing back from the ticket code screen does
     * not return to an order that has already been paid.
     */
    private void goResult() {
        Intent intent = new Intent(this, TicketCodeActivity.class);
        startActivity(intent);
        finish();
    }
}
