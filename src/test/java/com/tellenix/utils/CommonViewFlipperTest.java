/*
 * Tests the banner carousel hosted on a MainActivity under Robolectric: the children and dots
 * built from JSON, the timed auto-advance, swipes in both directions, the screen and extras a tap
 * opens for each link type and detail layout, and that leaving the screen stops the timer. Helpers
 * observe state indirectly: dots records the colours of drawn circles, tap reads the next started
 * Intent, and timers counts Timer threads.
 */
package com.tellenix.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.tellenix.R;
import com.tellenix.TestSupport;
import com.tellenix.model.webModel.ImageList;
import com.tellenix.view.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommonViewFlipperTest {

    /**
     * Three banners: one with no link, a category link that also names a product, and a product
     * link whose category id is a single space, which the tests expect to open the product rather
     * than a category.
     */
    private static final String IMAGES = "[{medium_image_url:'1.jpg',link:{link_type:'nolink'}},"
            + "{medium_image_url:'2.jpg',link:{link_type:'category',category:{category_id:'4',category_name:'Shoes'},product:{id_product:'8'}}},"
            + "{medium_image_url:'3.jpg',link:{link_type:'product',category:{category_id:' '},product:{id_product:'9',sku:'B9',name:'Boot'}}}]";
    private ActivityController<MainActivity> mScreen;
    private Activity mActivity;
    private ViewFlipperIndicator mFlipper;
    private CommonViewFlipper mCarousel;

    /** A screen builds the carousel on the UI thread over the ViewFlipperIndicator of its layout. */
    private void build(String json, int interval) {
        mScreen = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mScreen.get();
        mFlipper = new ViewFlipperIndicator(mActivity, null);
        // The flipper becomes the screen's content view, so the carousel works on a view attached
        // to the activity.
        mActivity.setContentView(mFlipper);
        List<ImageList> images = MyApplication.getGsonInstance().fromJson(json, new TypeToken<List<ImageList>>() { }.getType());
        mCarousel = new CommonViewFlipper(mActivity, mFlipper, images, interval);
    }

    private List<Integer> dots() {
        List<Integer> colors = new ArrayList<>();
        // A Canvas subclass whose drawCircle only records the paint colour, so the list holds one
        // colour per dot in drawing order.
        mFlipper.draw(new Canvas() {
            @Override
            public void drawCircle(float x, float y, float radius, Paint paint) {
                colors.add(paint.getColor());
            }
        });
        return colors;
    }

    private int swipe(float fromX, float toX) {
        mCarousel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        mCarousel.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
        mCarousel.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 50, 0));
        return mFlipper.getDisplayedChild();
    }

    private String tap(int child) {
        mFlipper.setDisplayedChild(child);
        mFlipper.performClick();
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        String opened = next.getComponent().getShortClassName();
        for (String key : new TreeSet<>(next.getExtras().keySet())) {
            opened += " " + key + "=" + next.getStringExtra(key);
        }
        return opened;
    }

    private long timers() {
        // java.util.Timer names its thread Timer-N by default, so this counts the live
        // auto-advance timers.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void carouselShowsAdvancesAndSwipes() {
        long start = System.currentTimeMillis();
        build(IMAGES, 500);
        assertEquals(3, mFlipper.getChildCount());
        assertEquals(R.drawable.place_holder, shadowOf(((ImageView) mFlipper.getChildAt(2)).getDrawable()).getCreatedFromResId());
        int theme = Color.parseColor(CustomBackground.mThemeColor);
        assertEquals(Arrays.asList(theme, Color.WHITE, Color.WHITE), dots());
        TestSupport.waitFor(() -> mFlipper.getDisplayedChild() == 1);
        // Both bounds are measured from before build; the second is one 500 ms interval after the
        // first.
        assertTrue(System.currentTimeMillis() - start >= 800);
        TestSupport.waitFor(() -> mFlipper.getDisplayedChild() == 2);
        assertTrue(System.currentTimeMillis() - start >= 1300);
        assertEquals(Arrays.asList(Color.WHITE, Color.WHITE, theme), dots());
        // From the last child a leftward drag wraps to the first, and a rightward drag wraps back
        // to the last.
        assertEquals(0, swipe(300, 100));
        assertEquals(2, swipe(100, 300));
        // Leaving the screen ends the auto-advance timer.
        long running = timers();
        mScreen.pause().stop().destroy();
        // Waits for the count to drop by exactly one, since destroying the screen ends its timer's
        // thread.
        TestSupport.waitFor(() -> timers() == running - 1);
    }

    @Test
    public void tapFollowsTheLink() {
        // An hour-long interval keeps the timer from moving the flipper between setDisplayedChild
        // and the click.
        build(IMAGES, 3600000);
        assertNull(tap(0));
        // A category wins over a product.
        assertEquals(".view.ProductlistActivity activity_type=home cat_id=4 cat_name=Shoes", tap(1));
        String[] screens = {"ProductdetailActivity", "ProductsDetailsSecond", "ProductsDetailsThird", "ProductsDetailsFourth", "ProductDetailsFifthActivity"};
        for (int i = 0; i < screens.length; i++) {
            // Layout values 1 to 5 each pick their own detail screen, in the order of screens.
            SharedPreference.getInstance().saveString(mActivity, "product_detail_layout", "" + (i + 1));
            assertEquals(".view." + screens[i] + " name=Boot sku=B9 type=", tap(2));
        }
        // Any other layout value opens the first detail screen.
        SharedPreference.getInstance().saveString(mActivity, "product_detail_layout", "9");
        assertEquals(".view.ProductdetailActivity name=Boot sku=B9 type=", tap(2));
        // An empty list: one placeholder that leads nowhere, and no timer.
        long before = timers();
        build("[]", 100);
        // before was counted while the last screen's timer was still running, so equality means
        // the empty list started no timer.
        assertEquals(before, timers());
        assertEquals(1, mFlipper.getChildCount());
        assertNull(tap(0));
    }
}
