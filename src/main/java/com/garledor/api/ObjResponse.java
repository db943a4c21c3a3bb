/*
 * Carries one typed payload beside the inherited code, status and message fields.
 */
package com.garledor.api;

/**
 * 带数据的返回：公共外层加上 data。
 */
public class ObjResponse<T> extends SimpleResponse {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
