/*
 * A LinearLayoutManager whose smoothScrollToPosition uses its own LinearSmoothScroller, set to a
 * fixed 50 milliseconds per inch, so scroll speed in inches is the same on every screen density.
 */
package com.tellenix.utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class MyCustomLayoutManager extends LinearLayoutManager {
    private static final float MILLISECONDS_PER_INCH =50;
    private Context mContext;


    public MyCustomLayoutManager(Context context) {
        super(context);
        mContext = context;
    }

    public MyCustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mContext = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {

        LinearSmoothScroller smoothScroller =

                new LinearSmoothScroller(mContext) {

                    //This controls the direction in the smooth scroller's calculates

                    @Override

                    public PointF computeScrollVectorForPosition(int targetPosition) {

                        // Delegating to the layout manager gives a direction vector that follows
                        // its orientation and reverseLayout setting.
                        return MyCustomLayoutManager.this

                                .computeScrollVectorForPosition(targetPosition);

                    }



                    //This returns the milliseconds it takes to scroll one pixel.

                    @Override

                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

                        // Milliseconds per pixel is 50 divided by densityDpi; at 400 dpi that is
                        // 0.125 ms per pixel, so 800 pixels take about 100 ms.
                        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;

                    }

                };



        smoothScroller.setTargetPosition(position);

        startSmoothScroll(smoothScroller);
            }
}
