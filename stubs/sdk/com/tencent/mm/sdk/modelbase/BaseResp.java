// Stand-in for the legacy WeChat SDK class com.tencent.mm.sdk.modelbase.BaseResp (libammsdk):
// the common type of responses delivered to IWXAPIEventHandler.onResp. Only what this app uses:
// errCode, getType() and the ErrCode constants WXEntryActivity switches on.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    /** 1 is a sign-in (SendAuth) response; 2 would be a share response, which the app skips. */
    public abstract int getType();
}
