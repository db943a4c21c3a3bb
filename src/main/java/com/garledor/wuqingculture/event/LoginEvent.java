package com.garledor.wuqingculture.event;

/**
 * Third-party login result, posted by WXEntryActivity and read by LoginActivity. type 1 is WeChat
 * auth; value 1 is success with a code, value 2 is cancel or denial (no code).
 */
public class LoginEvent {
    private int type;
    private int value;
    private String code;

    public LoginEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
