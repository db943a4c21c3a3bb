/*
 * Enumerates client- and server-side error codes, each pairing a numeric value with a user-facing
 * message, and valueOf(int) maps a code back to its constant.
 */
package com.garledor.api;

public enum ErrorCode {
    JSONERROR(100001,"JSON解析异常"),                       // Json解析失败
    INTERNETERROR(100002,"网络已断开，请检查网络设置。"),         // 无网络连接(网线插下/wifi断开等)
    CONNECTERROR(100003,"网络异常，请稍后重试。"),  //网络异常（网络连通，但请求失败）
    CANCEL(100004,"网络访问被取消。"),
    UNKNOWN(200000,""),
    EMPTY_PARAM(100005,"请输入完整信息"),
    PWD_NOT_SAME(100006,"密码不一致"),
    TOKEN_ERROR(10,"登陆信息过期，请重新登陆"),
    ERROR_PARAM(100007,"请输入正确的信息"),
    ERROR_PHOTO(100008,"请选取或拍摄正确的照片"),
    ERROR_ALEADY_SIGN(25001,"今日已签到");

    public final int value;
    /**
     * Not final, because getUNKNOWN rewrites it; enum constants are singletons, so the change is
     * visible to every holder of that constant.
     */
    public String msg;


    private ErrorCode(int value,String msg){
        this.value = value;
        this.msg = msg;
    }

    /**
     * Overloads the built-in valueOf(String); any unlisted code, including UNKNOWN's own 200000,
     * falls to the default and yields UNKNOWN with msg 未知错误.
     */
    public static ErrorCode valueOf(int value){
        switch (value){
            case 100005:
                return EMPTY_PARAM;
            case 100006:
                return PWD_NOT_SAME;
            case 100001:
                return JSONERROR;
            case 100002:
                return INTERNETERROR;
            case 100003:
                return CONNECTERROR;
            case 100004:
                return CANCEL;
            case 100007:
                return ERROR_PARAM;
            case 100008:
                return ERROR_PHOTO;
            case 10:
                return TOKEN_ERROR;
            case 25001:
                return ERROR_ALEADY_SIGN;
            default:
                return getUNKNOWN("未知错误");
        }
    }

    public static ErrorCode getUNKNOWN(String msg){
        ErrorCode code = UNKNOWN;
        code.msg = msg;
        return code;
    }

}
