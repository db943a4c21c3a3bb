package com.garledor.api;

/**
 * 接口返回的公共外层：{code, status, message, statusMsg}。
 * getMessage() falls back to statusMsg when the body has no message, so the hand-built QQ/WeChat
 * login responses (CommonApi copies only statusMsg) still carry the server's text.
 */
public class SimpleResponse {

    private int code;
    private int status;
    private String message;
    private String statusMsg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message != null ? message : statusMsg;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }
}
