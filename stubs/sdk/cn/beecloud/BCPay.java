// Stand-in for the BeeCloud SDK class cn.beecloud.BCPay (WeChat Pay / Alipay billing).
// This build has no billing: reqPaymentAsync ALWAYS answers "FAIL" (nothing is charged), on the
// main thread after the call returns, as if the user came back from the payment app unpaid.
package cn.beecloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

public class BCPay {

    public static class PayParams {
        public BCReqParams.BCChannelTypes channelType;
        public String billTitle;
        /** In fen (1/100 yuan). */
        public Integer billTotalFee;
        public String billNum;
    }

    private BCPay() {
    }

    /** Returns null: nothing to set up in the stand-in. */
    public static String initWechatPay(Context context, String wechatAppId) {
        return null;
    }

    public static BCPay getInstance(Context context) {
        return new BCPay();
    }

    public void reqPaymentAsync(PayParams params, final BCCallback callback) {
        final BCPayResult result;
        if (params == null || params.billNum == null || params.billTotalFee == null
                || params.billTotalFee <= 0) {
            result = new BCPayResult("FAIL", "参数不合法", "invalid bill number or fee");
        } else {
            result = new BCPayResult("FAIL", "暂不支持在线支付", "no billing in this build");
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(result);
            }
        });
    }
}
