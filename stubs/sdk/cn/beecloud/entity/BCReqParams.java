// Stand-in for the BeeCloud SDK class cn.beecloud.entity.BCReqParams: only the payment channels
// this app chooses between.
package cn.beecloud.entity;

public class BCReqParams {

    public enum BCChannelTypes {
        WX_APP,
        ALI_APP
    }
}
