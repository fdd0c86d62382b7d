/*
 * Tests the cart screen against the shop server TestSupport starts, signed in as a customer by
 * index or shopping with a guest cart id. Each test opens MyCartActivity and uses settle to wait
 * until the loading dialog is gone. It then reads view text, stored preferences, and the next
 * started activity. text joins several views' texts with spaces, so a row or the totals block is
 * checked in one assertion. click performs a click and then settles, so actions that start
 * requests can be chained.
 */
package com.tellenix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellenix.R;
import com.tellenix.TestSupport;
import com.tellenix.utils.AppConstants;
import com.tellenix.utils.SharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyCartActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SharedPreference pref = SharedPreference.getInstance();

    @Before
    public void setUp() throws Exception {
        TestSupport.startShop(ctx);
        // This static flag outlives a single activity, so it is set before each test to give every
        // test the same starting value.
        MyCartActivity.mIsCoupon = true;
    }

    private MyCartActivity cart(Intent intent) {
        // setup() runs through resume, which starts the cart load; settle waits for it to finish.
        MyCartActivity activity = Robolectric.buildActivity(MyCartActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private MyCartActivity cart() {
        return cart(new Intent(ctx, MyCartActivity.class));
    }

    private static void settle() {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String text(View parent, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(((TextView) parent.findViewById(id)).getText()).append(' ');
        }
        // Each text is followed by a space, and trim drops the last one.
        return texts.toString().trim();
    }

    private static String text(MyCartActivity a, int... ids) {
        return text(a.getWindow().getDecorView(), ids);
    }

    private static void click(MyCartActivity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    private static Intent next(MyCartActivity a) {
        // Each call consumes one started intent and returns null when none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void cartShowsItemsAndTotalsOrEmptyLayout() throws Exception {
        TestSupport.signIn(ctx, 0);
        MyCartActivity a = cart();
        RecyclerView list = a.findViewById(R.id.cart_recycler_view);
        // Measuring and laying out by hand makes the RecyclerView create its rows; child 1 is the
        // second cart item.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Wool Socks Qty 1 $ 5.00", text(list.getChildAt(1), R.id.cart_item_name, R.id.cart_item_quantity, R.id.cart_item_price));
        // The subtotal is 45.00 and the taxes 3.60, which is 8% of it. The shown total 48.60 is
        // subtotal plus taxes, while the stored price 63.6 also adds the 15.00 shipping.
        assertEquals("$ 45.00 $ 0.00 $ 15.00 $ 3.60 $ 48.60",
                text(a, R.id.cart_Price, R.id.cart_discount, R.id.cart_shippingCost, R.id.cart_taxes, R.id.cart_total));
        assertEquals("63.6", pref.getString(ctx, "price"));
        assertEquals("2", text(a, R.id.cart_count));
        ImageView image = list.getChildAt(0).findViewById(R.id.cart_item_image);
        // Each poll advances the looper by 300 ms until the first row's image is a bitmap 8 pixels
        // wide.
        TestSupport.waitFor(() -> { // Picasso hands its results over after a delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 8;
        });

        // With no customer token and no guest cart, the empty-cart layout replaces the scroll
        // view.
        pref.removeValue(ctx, "customer_token");
        a = cart();
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_cart_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.scroll_lay).getVisibility());
    }

    @Test
    public void offlineShowsNetworkErrorAndRetryLoads() throws Exception {
        TestSupport.signIn(ctx, 0);
        ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The active network info is kept so it can be restored before the retry.
        shadowOf(cm).setActiveNetworkInfo(null);
        MyCartActivity a = cart();
        assertEquals(View.VISIBLE, a.findViewById(R.id.network_layout).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Retrying with the network back hides the error and loads the same totals as before.
        click(a, R.id.network_try);
        assertEquals(View.GONE, a.findViewById(R.id.network_layout).getVisibility());
        assertEquals("$ 48.60", text(a, R.id.cart_total));
    }

    @Test
    public void couponAppliesRefusesAndRemoves() throws Exception {
        TestSupport.signIn(ctx, 0);
        MyCartActivity a = cart();
        EditText code = a.findViewById(R.id.coupon_edit);
        click(a, R.id.apply_coupon_layout);
        // Submitting an empty code only toasts and leaves no dialog showing.
        a.findViewById(R.id.coupon_submit).performClick();
        assertEquals(AppConstants.getTextString(ctx, AppConstants.enterCouponText), ShadowToast.getTextOfLatestToast());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        code.setText("BOGUS");
        click(a, R.id.coupon_submit);
        // The server's rejection text is toasted, and nothing is stored under couponCode.
        assertEquals("The coupon code \"BOGUS\" is not valid.", ShadowToast.getTextOfLatestToast());
        assertEquals("empty", pref.getString(ctx, "couponCode"));

        code.setText("SAVE10");
        click(a, R.id.coupon_submit);
        // SAVE10 takes 4.50, which is 10% of 45.00. Tax then applies to the discounted 40.50, so
        // 40.50 × 1.08 = 43.74, and the button turns into a remove action.
        assertEquals("$ -4.50 $ 43.74", text(a, R.id.cart_discount, R.id.cart_total));
        assertEquals(AppConstants.getTextString(ctx, AppConstants.removeCouponText), text(a, R.id.coupon_submit));

        // Clicking again removes the coupon, restoring a 0.00 discount, the 48.60 total, and the
        // coupon entry layout.
        click(a, R.id.coupon_submit);
        assertEquals("$ 0.00 $ 48.60", text(a, R.id.cart_discount, R.id.cart_total));
        assertEquals(View.VISIBLE, a.findViewById(R.id.coupon_layout).getVisibility());
    }

    @Test
    public void checkoutChecksStockThenSendsGuestToSignIn() {
        // The guest cart's first checkout fails the stock check with the checkoutError toast, and
        // no activity is started.
        pref.saveString(ctx, "guest_cart_id", "guest-lamps");
        MyCartActivity a = cart();
        click(a, R.id.cart_checkout);
        assertEquals(AppConstants.getTextString(ctx, AppConstants.checkoutError), ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(a));

        // Once salable_quantity "0" is saved, the same click goes on to sign-in.
        pref.saveString(ctx, "salable_quantity", "0");
        click(a, R.id.cart_checkout);
        assertEquals(AccountActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void checkoutTakesTheCustomersAddresses() throws Exception {
        // Customer 2 starts with an empty address book, so checkout opens the address form as the
        // default.
        TestSupport.signIn(ctx, 2);
        MyCartActivity a = cart();
        click(a, R.id.cart_checkout);
        Intent form = next(a);
        assertEquals(AddaddressActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getBooleanExtra("isDefault", false));

        // Customer 1's single address is used as both billing and shipping.
        TestSupport.signIn(ctx, 1);
        a = cart();
        click(a, R.id.cart_checkout);
        assertEquals(CheckoutActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(pref.getString(ctx, "billingAddress").contains("8 Elm Street"));
        assertEquals(pref.getString(ctx, "billingAddress"), pref.getString(ctx, "shippingAddress"));

        // Customer 0 has separate billing and shipping addresses, and each is stored under its own
        // key.
        TestSupport.signIn(ctx, 0);
        a = cart();
        click(a, R.id.cart_checkout);
        assertEquals(CheckoutActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(pref.getString(ctx, "billingAddress").contains("400 Office Park"));
        assertTrue(pref.getString(ctx, "shippingAddress").contains("12 Harbor Road"));
    }

    @Test
    public void continueShopNowAndBackOpenMain() throws Exception {
        TestSupport.signIn(ctx, 0);
        // Opened with "from" set to "address", both continue and back lead to MainActivity.
        Intent fromAddress = new Intent(ctx, MyCartActivity.class).putExtra("from", "address");
        MyCartActivity a = cart(fromAddress);
        click(a, R.id.cart_continue);
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());

        pref.removeValue(ctx, "customer_token");
        a = cart();
        click(a, R.id.no_cart_shop_now);
        Intent main = next(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // With an empty cart, shop-now opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
