package app.youkai.placeholdertextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the PlaceholderTextView library, which no reachable registry serves: a plain
 * TextView with the constructors that layout inflation calls.
 */
public class PlaceholderTextView extends TextView {

    public PlaceholderTextView(Context context) {
        super(context);
    }

    public PlaceholderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaceholderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
