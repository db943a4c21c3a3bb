// Stand-in for the Umeng social SDK class com.umeng.socialize.UMShareAPI, used for QQ sign-in.
// There is no QQ app here, so this plays its part: isInstall says yes, and getPlatformInfo /
// doOauthVerify return at once and then, on the main thread (as after coming back from QQ), call
// listener.onStart and listener.onComplete with a map holding a newly generated "openid" and
// "accessToken" (the keys LoginActivity reads). onActivityResult has nothing left to deliver.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, listener);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The stand-in answers without leaving the app, so no result is pending.
    }

    private void answer(final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                Map<String, String> data = new HashMap<>();
                data.put("openid", "qq-openid-" + UUID.randomUUID().toString().replace("-", ""));
                data.put("accessToken", "qq-token-" + UUID.randomUUID().toString().replace("-", ""));
                listener.onComplete(platform, 0, data);
            }
        });
    }
}
