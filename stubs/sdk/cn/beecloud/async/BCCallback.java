// Stand-in for the BeeCloud SDK interface cn.beecloud.async.BCCallback: called with the payment
// outcome. The stand-in BCPay calls it on the main thread.
package cn.beecloud.async;

public interface BCCallback {
    void done(BCResult result);
}
