/*
 * Hosts the payment page in a web view whose client, WebViewController, calls back into this
 * screen with the outcome. Each outcome hides the page and writes a status line: in the theme
 * colour with the order id on success, or in the second theme colour on failure. The Razorpay
 * callbacks lead into the same two methods as the generic ones.
 */
package com.tellenix.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tellenix.R;
import com.tellenix.utils.AppConstants;
import com.tellenix.utils.CustomBackground;
import com.tellenix.utils.TouchyWebView;
import com.tellenix.utils.WebViewController;

/**
 * Shows the payment gateway's page, then the outcome that WebViewController reports back.
 */
public class OrderconfirmActivity extends BaseActivity {

    private TouchyWebView mWebView;
    private TextView mOrderStatus, mOrderId;

    /**
     * The checkout screen gives the page's "url" and the gateway's "payment_type" in the Intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderconfirm);
        initToolBar();
        mToolbarTitle.setText(AppConstants.getTextString(this, AppConstants.paymentText));
        mWebView = findViewById(R.id.payment_webview);
        mOrderStatus = findViewById(R.id.order_status);
        mOrderId = findViewById(R.id.order_id);
        // WebViewController hides the progress when a page finishes.
        iOSProgressShow();
        // Gateway pages need JavaScript; the client is set before loadUrl so the first page load
        // already goes through it.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // payment_type lets the client tell gateways apart; a missing extra arrives as null.
        mWebView.setWebViewClient(new WebViewController(this, getIntent().getStringExtra("payment_type")));
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    public void webSuccessStatus(String orderId) {
        mWebView.setVisibility(View.GONE);
        CustomBackground.setTextPropertyWithColor(mOrderStatus, AppConstants.getTextString(this, AppConstants.orderPlacedText), robotoMedium, CustomBackground.mThemeColor);
        CustomBackground.setTextPropertyWithColor(mOrderId, AppConstants.getTextString(this, AppConstants.orderIdText) + " " + orderId, robotoRegular, CustomBackground.mDKGrayColor);
    }

    public void webFailureStatus() {
        paypalfailure(AppConstants.paymentFailureText);
    }

    /**
     * message is a text key or a plain message.
     */
    public void paypalfailure(String message) {
        // Only the status changes on failure; mOrderId keeps whatever text the layout gave it.
        mWebView.setVisibility(View.GONE);
        CustomBackground.setTextPropertyWithColor(mOrderStatus, AppConstants.getTextString(this, message), robotoMedium, CustomBackground.mThemeColor1);
    }

    /**
     * query is what follows "mobileSuccess=true&" in the return URL, for example
     * "order_id=100001&razorpay_payment_id=pay_1".
     */
    public void razorPaySuccess(String query) {
        // Prefixing "?" makes the bare query parse as a URI, so for the example query order_id
        // reads as 100001.
        webSuccessStatus(Uri.parse("?" + query).getQueryParameter("order_id"));
    }

    public void razorPayFailure() {
        webFailureStatus();
    }
}
