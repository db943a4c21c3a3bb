/*
 * Reports a request's outcome: a typed payload on success, an ErrorCode on failure.
 */
package com.garledor.api;

public interface CallBackListener<T>{
    void onSuccess(T t);
    void onFailure(ErrorCode errorCode);
}
