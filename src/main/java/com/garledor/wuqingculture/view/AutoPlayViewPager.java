/*
 * Adds timed auto-advance to a ViewPager. startPlay posts a delayed task to a Handler; each run
 * moves to the next page and reposts itself while isAuto and playing still hold. Every real start
 * increments id, and a pending task quits once its captured id differs, so only one chain ever
 * advances pages. Touch events pause and resume playback.
 */
package com.garledor.wuqingculture.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动播放轮播图
 */

public class AutoPlayViewPager extends ViewPager {
    /**
     * Delay between page changes, in milliseconds; also reused when a touch ends.
     */
    private long period;
    /**
     * Set by the owner; while false, startPlay does nothing and any pending task stops.
     */
    public boolean isAuto = false;
    private boolean playing = false;
    /**
     * 用于标识播放
     */
    private int id = 0;
    private Handler handler = new Handler();

    public AutoPlayViewPager(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public AutoPlayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 开始播放
     *
     * @param period 切换延迟
     */
    public void startPlay(long period) {
        // Returning here leaves period unchanged as well.
        if (!isAuto) return;

        this.period = period;
        // The new period is stored even when a chain is already running; that chain picks it up on
        // its next post.
        if (playing) return;

        playing = true;

        // Bumping id orphans any task still pending from an earlier stopPlay, so a quick
        // stop/start cannot leave two chains running.
        start(++id);
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // Only clears the flag; the already posted task finds it false when it fires and does not
        // repost.
        playing = false;
    }


    private void start(final int id) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAuto || !playing || AutoPlayViewPager.this.id != id) return;
                // Always moves forward by one; wrap-around depends on the adapter reporting a
                // large page count.
                setCurrentItem(getCurrentItem() + 1);
                start(id);
            }
        }, period);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isAuto) {
            // Touching or dragging pauses auto-advance, and lifting the finger, or a parent taking
            // the gesture over (cancel), restarts it with the last delay.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopPlay();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startPlay(period);
                    break;

                // Dragging keeps playback paused until the finger lifts.
                case MotionEvent.ACTION_MOVE:
                    stopPlay();
                    break;
            }
        }

        return super.onTouchEvent(ev);
    }
}
