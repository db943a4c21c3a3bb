/*
 * cellSize, gridLeft and gridTop hold the grid geometry, and onMeasure, onDraw and onTap all use
 * them, so a tap maps to the same cell that was drawn. The screen bar and its name are drawn even
 * when there is no seat data. Each seat's colour is worked out on every draw by asking the
 * SeatChecker. The selected list is the only seat state the view keeps itself, and setData clears
 * it.
 */
package com.garledor.wuqingculture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garledor.wuqingculture.utils.T;

import java.util.ArrayList;
import java.util.List;

/**
 * Seat map: the screen name on top, then a grid of rows x columns. Columns and rows are counted
 * from 1. The SeatChecker decides which seats exist, which are sold and which zone each is in;
 * tapping a free seat selects it (at most maxSelected) and tapping again releases it, each reported
 * to the checker.
 */
public class SeatTable extends View {

    /**
     * Each isSeatpartition method returns a zone number, and 0 means the seat is not in that
     * partition; zoneOf takes the first non-zero answer.
     */
    public interface SeatChecker {
        boolean isValidSeat(int column, int row);

        int isSeatpartitionA(int column, int row);

        int isSeatpartitionB(int column, int row);

        int isSeatpartitionC(int column, int row);

        int isSeatpartitionD(int column, int row);

        int isSeatpartitionE(int column, int row);

        int isSeatpartitionF(int column, int row);

        int isSeatpartitionG(int column, int row);

        int isSeatpartitionH(int column, int row);

        boolean isSold(int column, int row);

        void checked(int column, int row);

        void unCheck(int column, int row);
    }

    private static final int COLOR_FREE = 0xFF5DADE2;
    private static final int COLOR_SOLD = 0xFFBDBDBD;
    private static final int COLOR_CHECKED = 0xFF27AE60;
    /**
     * Free-seat colours of zones 1..8 (A..H).
     */
    private static final int[] ZONE_COLORS = {0xFF5DADE2, 0xFFF5B041, 0xFFAF7AC5, 0xFF48C9B0,
            0xFFEC7063, 0xFF85929E, 0xFFF7DC6F, 0xFFDC7633};

    private final Paint seatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Cached once, since every size in the layout (screen bar, label column, the 40dp cell cap) is
     * given in dp.
     */
    private final float density;

    private String screenName = "";
    /**
     * Unlimited until setMaxSelected is called.
     */
    private int maxSelected = Integer.MAX_VALUE;
    private SeatChecker seatChecker;
    private int rows;
    private int cols;
    /**
     * Selected seats, each as {column, row}.
     */
    private final List<int[]> selected = new ArrayList<>();

    public SeatTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName == null ? "" : screenName;
        invalidate();
    }

    public void setMaxSelected(int maxSelected) {
        this.maxSelected = maxSelected;
    }

    public void setSeatChecker(SeatChecker seatChecker) {
        this.seatChecker = seatChecker;
        invalidate();
    }

    /**
     * The selection is dropped because its coordinates may not exist in the new grid.
     * requestLayout is needed because the measured height depends on rows.
     */
    public void setData(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        selected.clear();
        requestLayout();
        invalidate();
    }

    private float screenHeight() {
        return 40 * density;
    }

    private float rowLabelWidth() {
        return 24 * density;
    }

    /**
     * For example, width 1080, no padding, density 3 and 10 columns: (1080 - 72) / 10 = 100.8,
     * which is under the 120px cap. With 5 columns, 201.6 is capped at 120.
     */
    private float cellSize(int width) {
        if (cols <= 0) {
            return 0;
        }
        float size = (width - getPaddingLeft() - getPaddingRight() - rowLabelWidth()) / cols;
        return Math.min(size, 40 * density);
    }

    /**
     * This centres the grid in whatever space the capped cells leave. For example, width 1080 with
     * 5 columns of 120: free = 1080 - 72 - 600 = 408, so left = 72 + 204 = 276. With 10 columns of
     * 100.8, free is 0 and left is 72.
     */
    private float gridLeft() {
        float grid = cellSize(getWidth()) * cols;
        float free = getWidth() - getPaddingLeft() - getPaddingRight() - rowLabelWidth() - grid;
        return getPaddingLeft() + rowLabelWidth() + Math.max(0, free / 2);
    }

    private float gridTop() {
        return getPaddingTop() + screenHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Takes the cell size from the spec width, because getWidth is not known yet. For example,
        // density 3, no padding, 8 rows of 100.8px: 120 + 806.4 truncates to 926; resolveSize then
        // respects an exact or at-most height from the parent.
        int wanted = (int) (getPaddingTop() + getPaddingBottom() + screenHeight() + cellSize(width) * rows);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Screen: a grey bar with its name.
        float w = getWidth();
        seatPaint.setColor(COLOR_SOLD);
        rect.set(w / 4, getPaddingTop() + 4 * density, w * 3 / 4, getPaddingTop() + 12 * density);
        canvas.drawRoundRect(rect, 4 * density, 4 * density, seatPaint);
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(12 * density);
        canvas.drawText(screenName, w / 2, getPaddingTop() + 30 * density, textPaint);

        // Without a checker or grid, only the screen bar and name are drawn.
        if (seatChecker == null || rows <= 0 || cols <= 0) {
            return;
        }
        float cell = cellSize(getWidth());
        // The gap insets each seat by an eighth of the cell on every side and also serves as the
        // corner radius.
        float gap = cell / 8;
        float left = gridLeft();
        float top = gridTop();
        textPaint.setTextSize(Math.min(cell / 2, 12 * density));
        for (int row = 1; row <= rows; row++) {
            float y = top + (row - 1) * cell;
            textPaint.setColor(0xFF666666);
            // Row numbers are centred in the label column left of the grid; the 0.65 factor moves
            // the text baseline a little below the cell's middle.
            canvas.drawText(String.valueOf(row), left - rowLabelWidth() / 2, y + cell * 0.65f, textPaint);
            for (int column = 1; column <= cols; column++) {
                // Cells that are not valid seats are left blank, which is how aisles appear.
                if (!seatChecker.isValidSeat(column, row)) {
                    continue;
                }
                float x = left + (column - 1) * cell;
                seatPaint.setColor(seatColor(column, row));
                rect.set(x + gap, y + gap, x + cell - gap, y + cell - gap);
                canvas.drawRoundRect(rect, gap, gap, seatPaint);
            }
        }
    }

    /**
     * The order sets the priority: selected beats sold, sold beats zone. Zone numbers 1 to 8 pick
     * ZONE_COLORS[zone - 1]; 0 or any other number falls back to COLOR_FREE.
     */
    private int seatColor(int column, int row) {
        if (indexOfSelected(column, row) >= 0) {
            return COLOR_CHECKED;
        }
        if (seatChecker.isSold(column, row)) {
            return COLOR_SOLD;
        }
        int zone = zoneOf(column, row);
        return zone >= 1 && zone <= ZONE_COLORS.length ? ZONE_COLORS[zone - 1] : COLOR_FREE;
    }

    private int zoneOf(int column, int row) {
        int zone = seatChecker.isSeatpartitionA(column, row);
        if (zone == 0) zone = seatChecker.isSeatpartitionB(column, row);
        if (zone == 0) zone = seatChecker.isSeatpartitionC(column, row);
        if (zone == 0) zone = seatChecker.isSeatpartitionD(column, row);
        if (zone == 0) zone = seatChecker.isSeatpartitionE(column, row);
        if (zone == 0) zone = seatChecker.isSeatpartitionF(column, row);
        if (zone == 0) zone = seatChecker.isSeatpartitionG(column, row);
        if (zone == 0) zone = seatChecker.isSeatpartitionH(column, row);
        return zone;
    }

    private int indexOfSelected(int column, int row) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i)[0] == column && selected.get(i)[1] == row) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for ACTION_DOWN is what makes the view receive the matching ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Tap handling runs on ACTION_UP; performClick is still called so accessibility click
            // handling and any click listener run.
            performClick();
            onTap(event.getX(), event.getY());
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void onTap(float x, float y) {
        float cell = cellSize(getWidth());
        if (seatChecker == null || cell <= 0) {
            return;
        }
        // The cast truncates toward zero, so a tap up to one cell left of or above the grid would
        // give column or row 1. The explicit x < gridLeft and y < gridTop checks below drop those
        // taps, including taps on the row labels.
        int column = (int) ((x - gridLeft()) / cell) + 1;
        int row = (int) ((y - gridTop()) / cell) + 1;
        if (x < gridLeft() || y < gridTop() || column > cols || row > rows) {
            return;
        }
        if (!seatChecker.isValidSeat(column, row)) {
            return;
        }
        // The selection check comes before isSold, so a selected seat that the checker later
        // reports as sold can still be released.
        int index = indexOfSelected(column, row);
        if (index >= 0) {
            selected.remove(index);
            seatChecker.unCheck(column, row);
        } else {
            if (seatChecker.isSold(column, row)) {
                return;
            }
            // Refuses a new seat once maxSelected seats are held; the message passed to T.s
            // includes the limit.
            if (selected.size() >= maxSelected) {
                T.s("最多只能选择" + maxSelected + "个座位");
                return;
            }
            selected.add(new int[]{column, row});
            seatChecker.checked(column, row);
        }
        invalidate();
    }
}
