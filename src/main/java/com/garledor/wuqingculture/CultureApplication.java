/*
 * Application.onCreate runs before any activity is created, so xUtils is initialised before any
 * screen issues a request.
 */
package com.garledor.wuqingculture;

import android.app.Application;

import org.xutils.x;

/**
 * 应用入口：初始化 xUtils，x.http() 需要它。
 */
public class CultureApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
