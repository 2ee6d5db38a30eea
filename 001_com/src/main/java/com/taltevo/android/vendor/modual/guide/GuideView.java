/*
 * Draws a partly transparent black layer over its whole area and leaves a clear hole over each
 * element's rect. setDate swaps in the list and asks for a redraw; the rects are read from the
 * views again on every draw, so the holes follow their views if they move.
 */
package com.taltevo.android.vendor.modual.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The dimmed layer of the guide, with a clear hole over each highlighted view.
 */
public class GuideView extends RelativeLayout {
    /**
     * Starts empty, so a draw before setDate covers the whole view with no holes.
     */
    private List<ElementBean> mHoles = new ArrayList<>();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        mPaint.setColor(0xB0000000);
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to that list show at the next
     * redraw.
     */
    public void setDate(List<ElementBean> holes) {
        mHoles = holes;
        invalidate();
    }

    /**
     * Drops the holes without calling invalidate; the next draw, whenever it happens, covers the
     * whole view.
     */
    public void recycler() {
        mHoles = new ArrayList<>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        Path path = new Path();
        // With even-odd fill, each element rect inside the outer rect is crossed twice and is left
        // unpainted; where two holes overlap, the overlap is painted again.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        for (ElementBean hole : mHoles) {
            RectF rect = hole.getRectF();
            // Element rects are in screen coordinates, and shifting by this view's own screen
            // position makes them local. For example, a view at (100, 300) on screen under a layer
            // at (0, 75) is drawn at (100, 225).
            rect.offset(-location[0], -location[1]);
            path.addRect(rect, Path.Direction.CW);
        }
        canvas.drawPath(path, mPaint);
        super.onDraw(canvas);
    }
}
