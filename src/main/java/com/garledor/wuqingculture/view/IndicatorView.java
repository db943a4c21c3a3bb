package com.garledor.wuqingculture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator placeholder of the information cover; nothing drives it yet, so it draws nothing.
 */
public class IndicatorView extends View {

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
