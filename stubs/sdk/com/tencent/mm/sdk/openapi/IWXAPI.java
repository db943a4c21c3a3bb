// Stand-in for the legacy WeChat SDK interface com.tencent.mm.sdk.openapi.IWXAPI (libammsdk).
// Only the calls this app makes; WXAPIFactory returns the stand-in implementation.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
