package com.garledor.wuqingculture;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import portal.PortalServer;

/**
 * The README's start command (not part of the test run): starts the portal stand-in, points the JVM
 * proxy at it, opens the app's launcher activity from its launcher intent, waits until the home tab's
 * requests have answered, prints the texts on the screen and saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        PortalServer portal = PortalServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(portal.port()));
        System.out.println("[start] portal stand-in on 127.0.0.1:" + portal.port());
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            assertNotNull("no launcher activity", launch);
            Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class);
            System.out.println("[start] launcher intent opens " + screen.getName());
            Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

            // The home tab has answered when its activity list and temperature are filled.
            RecyclerView activities = activity.findViewById(R.id.rv_info);
            TextView wendu = activity.findViewById(R.id.tv_wendu);
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                    && !(activities.getAdapter().getItemCount() > 0 && wendu.getText().length() > 0); ) {
                runFor(20);
            }
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            View decor = activity.getWindow().getDecorView();
            if (decor.getWidth() != dm.widthPixels || decor.getHeight() != dm.heightPixels) {
                decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
                decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
            }
            // The later requests (hot tickets after the plan) and the pictures the answers name.
            runFor(4000);

            System.out.println("[start] texts on the first screen:");
            printTexts(decor);

            Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            decor.draw(canvas);
            // Pictures fade in from their first drawing (Glide's cross-fade), so draw once more after it.
            runFor(1000);
            canvas.drawColor(Color.WHITE);
            decor.draw(canvas);
            // Next to test-classes, i.e. in the build's target directory.
            File png = new File(new File(StartApp.class.getResource("/robolectric.properties").toURI())
                    .getParentFile().getParentFile(), "start-screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[start] screen saved to " + png);
        } finally {
            portal.stop();
        }
    }

    /** Runs the main looper while about this much time passes, its clock keeping pace. */
    private static void runFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Prints each TextView (buttons too) whose text shows on the screen, in layout order. */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
