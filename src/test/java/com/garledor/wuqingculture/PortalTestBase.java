package com.garledor.wuqingculture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.api.utils.SharePreferenceUtil;
import com.garledor.core.impl.CommonAction;
import com.garledor.model.LoginModel;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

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
        // xUtils keeps the first test's Application; each test gets its own (and its own preferences).
        ReflectionHelpers.setStaticField(x.Ext.class, "app", RuntimeEnvironment.getApplication());
        // ButterKnife's tap gate reopens on the main looper: a test that ended first leaves it shut.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        portal = PortalServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(portal.port()));
    }

    @After
    public void stopPortal() throws Exception {
        // A fresh EventBus for the next test: screens left open here stay registered on this one.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        portal.stop();
    }

    /** Runs the main looper until the condition holds (the app's answers arrive there). */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what is due on the main looper within the next ms of clock time. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper for half a second of real time, for answers still on their way. */
    protected static void settle() throws InterruptedException {
        for (int k = 0; k < 25; k++) {
            idle();
            Thread.sleep(20);
        }
    }

    /** Clicks and runs the main looper (ButterKnife drops clicks until it has). */
    protected static void click(View v) {
        assertTrue(v.performClick());
        idle();
    }

    /** The screen that the activity started, which must be of the expected class. */
    protected static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Logs in as the seeded user through the app's own call and keeps the login as LoginActivity does. */
    protected void login() throws Exception {
        SharePreferenceUtil.setLoginInfo(this.<LoginModel>fetch(
                l -> CommonAction.getInstance().login("13800138000", "123456", null, l)));
    }

    /** The answer of one of the app's calls to the stand-in. */
    protected <T> T fetch(Consumer<CallBackListener<T>> call) throws Exception {
        Object[] got = new Object[1];
        call.accept(new CallBackListener<T>() {
            @Override
            public void onSuccess(T t) {
                got[0] = t;
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                fail(errorCode.msg);
            }
        });
        waitUntil(() -> got[0] != null);
        @SuppressWarnings("unchecked")
        T t = (T) got[0];
        return t;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }
}
