package com.garledor.wuqingculture;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import portal.PortalServer;

/**
 * Starts the portal stand-in for each test and points the JVM proxy at it, so the app's
 * requests to www.culture-portal.example reach it unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestBase {

    protected PortalServer portal;

    @Before
    public void startPortal() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        portal = PortalServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(portal.port()));
    }

    @After
    public void stopPortal() {
        EventBus.getDefault().removeAllStickyEvents();
        portal.stop();
    }

    /** Runs the main looper until the condition holds (the app's answers arrive there). */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }
}
