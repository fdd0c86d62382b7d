package com.tellenix.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class ViewFlipperIndicator extends ViewFlipper {
    public ViewFlipperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) { }
    public void setMargin(int margin) { }
    public void setPaintCurrent(Paint paint) { }
    public void setPaintNormal(Paint paint) { }
}
