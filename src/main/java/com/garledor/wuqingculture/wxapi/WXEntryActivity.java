/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent hand the incoming intent to
 * IWXAPI.handleIntent, which calls onReq or onResp. For a successful non-share response, onResp
 * takes the auth code and posts a LoginEvent(1, 1) carrying it on EventBus; a cancel or denial
 * shows a toast and posts LoginEvent(1, 2). The activity finishes after every response and
 * request. loginWX instead sends the code to the server, stores the returned login info and posts
 * the success event.
 */
package com.garledor.wuqingculture.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.api.utils.SharePreferenceUtil;
import com.garledor.core.impl.CommonAction;
import com.garledor.model.LoginModel;
import com.garledor.wuqingculture.event.LoginEvent;
import com.garledor.wuqingculture.utils.DialogUtil;
import com.garledor.wuqingculture.utils.T;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录、分享回调类
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object has to exist before registerApp and handleIntent can be called on it.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true); // 第二个参数为微信AppId

        iwxapi.registerApp("YOUR_WX_APP_ID");
        if (iwxapi != null) {
            iwxapi.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see this one rather than the one
        // that launched the activity.
        setIntent(intent);
        if (iwxapi != null) {
            iwxapi.handleIntent(intent, this);
        }
    }

    private void loginWX(final String code) {
        // The dialog is dismissed in both callbacks, before the activity finishes.
        DialogUtil.showProgressDialog(this, "正在登录...");
        CommonAction.getInstance().loginWX(code, new CallBackListener<LoginModel>() {
            @Override
            public void onSuccess(LoginModel model) {
                // Login info is saved before the event is posted, so listeners that read it see
                // the new session.
                SharePreferenceUtil.setLoginInfo(model);
              T.s("登录成功");
                DialogUtil.dismissProgressDialog();
                LoginEvent loginEvent = new LoginEvent(1, 1);
                loginEvent.setCode(code);
                EventBus.getDefault().post(loginEvent);
                finish();
            }

            @Override
            public void onFailure(ErrorCode code) {
              T.s(code);
                DialogUtil.dismissProgressDialog();
                finish();
            }
        });
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LoginEvent loginEvent = null;
        // Error codes other than these three post no event; the activity still closes.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // 类型2为分享返回，不做处理
                if (2 != resp.getType()) {// 返回第三方微信登录信息
                    // Any successful non-share response is treated as an auth response; the cast
                    // would fail for another response type.
                    String code = ((SendAuth.Resp) resp).code;
                    // 根据code获取openId
                    loginEvent = new LoginEvent(1, 1);
                    loginEvent.setCode(code);
                    EventBus.getDefault().post(loginEvent);
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
              T.s("授权取消");
                loginEvent = new LoginEvent(1, 2);
                EventBus.getDefault().post(loginEvent);
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
              T.s("授权未通过");
                loginEvent = new LoginEvent(1, 2);
                EventBus.getDefault().post(loginEvent);
                finish();
                break;
            default:
                finish();
                break;
        }
    }

}
