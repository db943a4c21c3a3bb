/*
 * Adapts xUtils string callbacks into CallBackListener failures plus a subclass hook for valid
 * JSON. onCache, onSuccess, onError and onCancelled only record state in the fields, and
 * onFinished reads that state and decides the outcome. Success is never reported to the listener
 * here, so onResult must do that.
 */
package com.garledor.api;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.xutils.common.Callback;

public abstract class HttpCallback implements Callback.CacheCallback<String> {
    /**
     * Raw type; this class calls only onFailure on it.
     */
    private CallBackListener listener;

    private boolean hasError = false;
    private String result = null;
    private boolean cancelled = false;
    /**
     * Prefix for this request's log lines.
     */
    private String tag;

    public HttpCallback(CallBackListener listener, String tag) {
        this.listener = listener;
        this.tag = tag;
    }

    //获取json字符串结果，重写这个一方法返回自定义对象
    public abstract void onResult(String result);

    /**
     * 获取缓存数据
     */
    @Override
    public boolean onCache(String result) {
        this.result = result;
        //此数据不直接返回给使用，只用于在无网络的时候显示之前的缓存的数据
        //缓存的逻辑在父接口中不做处理
        return false;
    }

    /**
     * 获取网络数据
     */
    @Override
    public void onSuccess(String result) {
        this.result = result;
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        hasError = true;
        throwable.printStackTrace();
    }

    @Override
    public void onCancelled(CancelledException e) {
        cancelled = true;
        Log.d("HttpCallback", tag + "网络访问被取消");
    }

    @Override
    public void onFinished() {
        // An empty body counts as a failure even when no error was raised, and so does a cancel
        // (the cached text is not an answer). Cancellation takes priority over a connection error.
        if (hasError || cancelled || TextUtils.isEmpty(result)) {
            if(cancelled){
                listener.onFailure(ErrorCode.CANCEL);
            }else{
                listener.onFailure(ErrorCode.CONNECTERROR);
            }
        }else{
            // Any exception inside this block, including one thrown by a subclass's onResult,
            // reaches the listener as JSONERROR.
            try {
                String json = new GsonBuilder().setPrettyPrinting()
                        .create().toJson(new JsonParser().parse(result));
                Log.d("HttpCallback", tag + "  api result:\n\n " + json);

                // 校验结果是否为JSON对象
                JSONObject obj = new JSONObject(result);
                onResult(result);
            }catch (Exception e){
                listener.onFailure(ErrorCode.JSONERROR);
                e.printStackTrace();
            }
        }
    }
}
