// Stand-in for the legacy WeChat SDK interface com.tencent.mm.sdk.openapi.IWXAPIEventHandler
// (libammsdk): what IWXAPI.handleIntent calls back. Implemented by the app's WXEntryActivity.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
