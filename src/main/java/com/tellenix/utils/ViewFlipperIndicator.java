/*
 * Overlays position dots on a ViewFlipper: the user of the view sets the radius, the margin and
 * two paints, and each redraw colours the displayed child's dot differently from the rest.
 */
package com.tellenix.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * A ViewFlipper that draws a row of dots along its bottom edge, one per child: the shown child's
 * in mPaintCurrent and the others in mPaintNormal.
 */
public class ViewFlipperIndicator extends ViewFlipper {

    private Paint mPaintCurrent, mPaintNormal;
    private int mRadius, mMargin;

    public ViewFlipperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }

    public void setMargin(int margin) {
        mMargin = margin;
    }

    public void setPaintCurrent(Paint paint) {
        mPaintCurrent = paint;
    }

    public void setPaintNormal(Paint paint) {
        mPaintNormal = paint;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the dots paint on top of them.
        super.dispatchDraw(canvas);
        // The row is centred: each dot takes its diameter plus a margin, less one margin overall.
        float step = 2 * mRadius + mMargin;
        // x is the first dot's centre: with width 300, three children, radius 5 and margin 10,
        // step is 20, the row spans 125 to 175, and the dots sit at 130, 150 and 170.
        float x = (getWidth() - getChildCount() * step + mMargin) / 2 + mRadius;
        float y = getHeight() - mRadius - mMargin;
        for (int i = 0; i < getChildCount(); i++) {
            canvas.drawCircle(x + i * step, y, mRadius, i == getDisplayedChild() ? mPaintCurrent : mPaintNormal);
        }
    }
}
