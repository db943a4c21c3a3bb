// Stand-in for the BeeCloud SDK class cn.beecloud.entity.BCPayResult: the outcome of a payment.
// getResult() is "SUCCESS", "CANCEL" or "FAIL", the strings PayActivity/TicketPayActivity compare.
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCPayResult implements BCResult {

    private final String result;
    private final String errMsg;
    private final String detailInfo;

    public BCPayResult(String result, String errMsg, String detailInfo) {
        this.result = result;
        this.errMsg = errMsg;
        this.detailInfo = detailInfo;
    }

    public String getResult() {
        return result;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getDetailInfo() {
        return detailInfo;
    }
}
