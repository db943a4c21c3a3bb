// Stand-in for the legacy WeChat SDK class com.tencent.mm.sdk.openapi.WXAPIFactory (libammsdk).
// There is no WeChat app here, so this plays its part in sign-in: sendReq of a SendAuth.Req
// answers at once, as WeChat would after the user agrees, by starting the app's
// <package>.wxapi.WXEntryActivity with the response in extras: errCode ERR_OK and a freshly
// generated auth code ("wx-" + random hex). handleIntent reads those extras back and calls the
// handler's onResp with a SendAuth.Resp. Other requests are refused (sendReq returns false).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

public final class WXAPIFactory {

    private static final String EXTRA_TYPE = "_wxapi_stub_resp_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_stub_resp_errcode";
    private static final String EXTRA_CODE = "_wxapi_stub_auth_code";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StubApi(context);
    }

    private static final class StubApi implements IWXAPI {
        private final Context context;

        StubApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof SendAuth.Req)) {
                return false;
            }
            String pkg = context.getPackageName();
            Intent intent = new Intent();
            intent.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
            intent.putExtra(EXTRA_TYPE, SendAuth.TYPE);
            intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            intent.putExtra(EXTRA_CODE, "wx-" + UUID.randomUUID().toString().replace("-", ""));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || handler == null
                    || extras.getInt(EXTRA_TYPE) != SendAuth.TYPE) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = extras.getInt(EXTRA_ERR_CODE);
            resp.code = extras.getString(EXTRA_CODE);
            handler.onResp(resp);
            return true;
        }
    }
}
