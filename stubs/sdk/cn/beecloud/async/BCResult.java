// Stand-in for the BeeCloud SDK interface cn.beecloud.async.BCResult: the type a BCCallback
// receives; the app casts it to BCPayResult.
package cn.beecloud.async;

public interface BCResult {
}
