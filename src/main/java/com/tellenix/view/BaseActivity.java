/*
 * Base for every screen: subclasses call initToolBar and initNetworkError after setting a layout
 * that holds those views. The remaining methods help with progress, messages, logging and clearing
 * saved checkout state. The progress dialog lives in a static field, so one screen can show it and
 * any code can hide it through the static method. Showing a new dialog always dismisses the last
 * one first.
 */
package com.tellenix.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tellenix.R;
import com.tellenix.utils.AppConstants;
import com.tellenix.utils.SharedPreference;

/**
 * Parent of every screen: the toolbar, the network error view, the progress indicator, messages,
 * analytics and the saved values that screens drop.
 */
public class BaseActivity extends AppCompatActivity {

    protected TextView mToolbarTitle;
    protected ImageView mCartIcon, mSearchIcon;
    protected View networkLayout;
    protected Button networkTry;
    /**
     * These fonts are system families looked up by name, not font files bundled with the app.
     */
    protected Typeface robotoRegular = Typeface.create("sans-serif", Typeface.NORMAL);
    protected Typeface robotoMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    protected Typeface robotoLight = Typeface.create("sans-serif-light", Typeface.NORMAL);
    protected Typeface robotoBold = Typeface.create("sans-serif", Typeface.BOLD);
    /** One progress indicator for the whole app, so that it can be hidden without an instance. */
    private static ProgressDialog sProgressDialog;

    /**
     * Needs a layout containing toolbar_title, cart_icon and search_icon; without them
     * findViewById returns null and the typeface line throws.
     */
    public void initToolBar() {
        mToolbarTitle = findViewById(R.id.toolbar_title);
        mCartIcon = findViewById(R.id.cart_icon);
        mSearchIcon = findViewById(R.id.search_icon);
        mToolbarTitle.setTypeface(robotoMedium);
        mCartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BaseActivity.this, MyCartActivity.class));
            }
        });
        // Runs last so the badge shows the saved count as soon as the toolbar is ready.
        cartCount();
    }

    public void initNetworkError() {
        networkLayout = findViewById(R.id.network_layout);
        networkTry = findViewById(R.id.network_try);
        ((TextView) findViewById(R.id.network_message)).setText(AppConstants.getTextString(this, AppConstants.networkErrorText));
        networkTry.setText(AppConstants.getTextString(this, AppConstants.retryText));
    }

    public void iOSProgressShow() {
        // Dismisses any dialog still showing, from this screen or another, before the static field
        // is replaced and the old dialog is lost.
        iOSProgressHide();
        sProgressDialog = new ProgressDialog(this);
        // Not cancelable, so the back key cannot dismiss it.
        sProgressDialog.setCancelable(false);
        sProgressDialog.show();
    }

    public static void iOSProgressHide() {
        if (sProgressDialog != null && sProgressDialog.isShowing()) {
            sProgressDialog.dismiss();
        }
    }

    /**
     * Shows the cart's item count, saved under "cart_count" when the cart loads, beside the
     * toolbar's cart icon.
     */
    public void cartCount() {
        TextView count = findViewById(R.id.cart_count);
        String saved = SharedPreference.getInstance().getString(this, "cart_count");
        // Layouts without the badge view skip this step; a count that was never saved reads
        // "empty" and shows 0.
        if (count != null) {
            count.setText(saved.equals("empty") ? "0" : saved);
        }
    }

    public void snackBar(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /** Analytics is not available here: the screen view is recorded as a log line. */
    public void sendGoogleAnalytics(String screenName) {
        Log.i("Analytics", "screen " + screenName);
    }

    /** Analytics is not available here: the event is recorded as a log line. */
    public void eventGoogleAnalytics(String category, String action) {
        Log.i("Analytics", "event " + category + " / " + action);
    }

    public void callLogin() {
        startActivity(new Intent(this, AccountActivity.class));
    }

    /** Drops the values that a checkout in progress saved. */
    public void deleteValue() {
        SharedPreference.getInstance().removeValue(this, "checkout");
        SharedPreference.getInstance().removeValue(this, "billing_Id");
        SharedPreference.getInstance().removeValue(this, "isChangeAddress");
        SharedPreference.getInstance().removeValue(this, "from");
    }

    /** Drops the addresses that were kept on the device for a checkout. */
    public void deleteGuestDetails() {
        // Kept separate from deleteValue, so a screen can end a checkout and keep the addresses,
        // or drop both.
        SharedPreference.getInstance().removeValue(this, "billingAddress");
        SharedPreference.getInstance().removeValue(this, "shippingAddress");
    }
}
