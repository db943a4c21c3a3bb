/*
 * Reserves a gap of the given pixel size after every item but the last, through getItemOffsets,
 * and then paints that gap in the given colour in onDraw. Both methods call isLast, so the item
 * that gets no space also gets no line. Any orientation value other than 0 is treated as a
 * vertical list.
 */
package com.garledor.wuqingculture.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Line of the given colour and thickness between the items of a list. Orientation 1 (vertical
 * list) puts it below each item, 0 (horizontal list) to the right of each item; the last item
 * gets none.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final int orientation;

    public DividerItemDecoration(Resources res, @ColorRes int color, @DimenRes int size, int orientation) {
        paint.setColor(res.getColor(color));
        paint.setStyle(Paint.Style.FILL);
        this.size = res.getDimensionPixelSize(size);
        this.orientation = orientation;
    }

    /**
     * Counts as last when the adapter is missing or the view has no adapter position
     * (NO_POSITION), as well as for the final item, so a view that cannot be placed gets neither
     * space nor a line.
     */
    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter == null || position == RecyclerView.NO_POSITION || position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, with size 2px in a vertical list of 4 items, items 0 to 2 get outRect
        // bottom = 2 and item 3 gets an empty rect.
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == 0) {
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children currently attached are drawn. Each line starts past the child's end
        // margin, so it sits in the gap that getItemOffsets reserved and not over the margin.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == 0) {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, child.getTop(), left + size, child.getBottom(), paint);
            } else {
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft(), top, child.getRight(), top + size, paint);
            }
        }
    }
}
