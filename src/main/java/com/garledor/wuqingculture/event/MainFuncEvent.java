/*
 * Pairs a function code from the FUN_* constants with an int value that stays -1 unless a
 * constructor or setter supplies one.
 */
package com.garledor.wuqingculture.event;

public class MainFuncEvent {
    public static final int FUN_CLOSE = 0;
    public static final int FUN_ACTIVITY = 1;
    public static final int FUN_INFORMATION = 2;
    public static final int FUN_MALL = 3;
    /**
     * FUN_MALL and FUN_SHOP_SHOW are both 3, so code that compares fun cannot tell these two
     * apart.
     */
    public static final int FUN_SHOP_SHOW = 3;
    /**
     * 返回第一个界面的第一个tab
     */
    public static final int FUN_BACK_TAB0 = 4;

    private int fun;
    private int value = -1;

    public MainFuncEvent() {
    }

    public MainFuncEvent(int fun, int value) {
        this.fun = fun;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getFun() {
        return fun;
    }

    public void setFun(int fun) {
        this.fun = fun;
    }
}
