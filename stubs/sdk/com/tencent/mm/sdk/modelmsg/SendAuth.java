// Stand-in for the legacy WeChat SDK class com.tencent.mm.sdk.modelmsg.SendAuth (libammsdk):
// the sign-in request (scope, state) and its response carrying the auth code.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    /** Type of a sign-in response, as returned by Resp.getType(). */
    public static final int TYPE = 1;

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
