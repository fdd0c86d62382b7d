/*
 * Runs the app headless: points it at a local shop server, signs in as the first customer, opens
 * the cart through the toolbar icon as a user would, and prints the title, each cart row and the
 * totals as fixed-width columns.
 */
package com.tellenix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellenix.view.MainActivity;
import com.tellenix.view.MyCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (mvn test -Dtest=RunApp): the app with Robolectric as its host,
 * signed in to the stand-in shop; opens the cart from the main screen and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.startShop(context);
        // Must follow startShop, because signIn reads the customers of the server that startShop
        // launched.
        TestSupport.signIn(context, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cart_icon).performClick();
        // Robolectric only records the Intent from the click, so the cart screen is built here
        // from that Intent.
        MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The cart loads on another thread; the latest dialog closing marks the load as done.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = cart.findViewById(R.id.cart_recycler_view);
        // RecyclerView creates row views only during layout, so measuring it and laying it out at
        // 1080 by 1920 is what fills getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        System.out.println(((TextView) cart.findViewById(R.id.toolbar_title)).getText());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + line((ViewGroup) list.getChildAt(i), R.id.cart_item_name, R.id.cart_item_quantity, R.id.cart_item_price));
        }
        int[][] totals = {{R.id.cart_pri, R.id.cart_Price}, {R.id.cart_dis, R.id.cart_discount},
                {R.id.cart_ship, R.id.cart_shippingCost}, {R.id.cart_tax, R.id.cart_taxes}, {R.id.cart_tot, R.id.cart_total}};
        for (int[] total : totals) {
            System.out.println("  " + line((ViewGroup) cart.findViewById(R.id.scroll_lay), total));
        }
    }

    private static String line(ViewGroup parent, int... ids) {
        StringBuilder line = new StringBuilder();
        for (int id : ids) {
            // %-14s left-aligns each value and pads it to 14 characters, so "Shoe" gets ten
            // trailing spaces and the columns line up.
            line.append(String.format("%-14s", ((TextView) parent.findViewById(id)).getText()));
        }
        return line.toString();
    }
}
