package com.garledor.wuqingculture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * One page dot of BannerView: a white circle, solid when its page is shown, faint otherwise.
 */
public class BannerDotView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean focus = false;

    public BannerDotView(Context context) {
        super(context);
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(focus ? 0xFFFFFFFF : 0x80FFFFFF);
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
