// Stand-in for the legacy WeChat SDK class com.tencent.mm.sdk.modelbase.BaseReq (libammsdk):
// the common type of requests the app hands to IWXAPI.sendReq. Only what this app uses.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
