/*
 * A WebView that asks its parents not to intercept the touch events it handles, so the page keeps
 * the drag instead of an enclosing scrolling container.
 */
package com.tellenix.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TouchyWebView extends WebView{
    public TouchyWebView(Context context) {
        super(context);
    }

    public TouchyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keep the parent from intercepting touch events
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
