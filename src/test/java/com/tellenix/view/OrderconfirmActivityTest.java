/*
 * Tests the payment confirmation screen, which loads the pay URL in a WebView and decides the
 * outcome from the URL each page finishes on. start passes that URL and a payment type. finish
 * calls the installed WebViewClient's onPageFinished directly, then joins the status and order id
 * texts with "|", so "|" alone means no outcome was shown. placed builds the expected success text
 * from AppConstants strings.
 */
package com.tellenix.view;

import static com.tellenix.utils.AppConstants.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tellenix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderconfirmActivityTest {

    /**
     * Success markers count only on this exact https host with the www prefix.
     */
    private static final String SHOP = "https://www.shop.example/";

    private OrderconfirmActivity start(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderconfirmActivity.class)
                .putExtra("url", SHOP + "pay").putExtra("payment_type", type);
        return Robolectric.buildActivity(OrderconfirmActivity.class, intent).setup().get();
    }

    /** The gateway's page at url finishes loading; returns the outcome shown. */
    private String finish(OrderconfirmActivity screen, String url) {
        WebView web = screen.findViewById(R.id.payment_webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        return ((TextView) screen.findViewById(R.id.order_status)).getText() + "|"
                + ((TextView) screen.findViewById(R.id.order_id)).getText();
    }

    private String placed(String orderId) {
        // The expected success text is the placed message, then the order id label and the id
        // separated by a space.
        return getTextString(null, orderPlacedText) + "|" + getTextString(null, orderIdText) + " " + orderId;
    }

    @Test
    public void paymentPageShowsTheOrderConfirmation() {
        OrderconfirmActivity screen = start("paytm");
        WebView web = screen.findViewById(R.id.payment_webview);
        assertEquals(SHOP + "pay", shadowOf(web).getLastLoadedUrl());
        // A progress dialog shows while loading. The finished success page closes it and hides the
        // WebView.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(placed("100001"), finish(screen, SHOP + "paytm/Standard/Mobileresponse?paytmMobileSuccess=100001&s=1"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, web.getVisibility());
    }

    @Test
    public void eachGatewaysSuccessAndFailure() {
        // type, success page, order id shown, failure page, failure text
        String[][] gateways = {
                {"paytm", "paytm/Standard/Mobileresponse?paytmMobileSuccess=P1&a=1", "P1", "r?paytmMobileFailure=1", paymentFailureText},
                {"paypal_express", "paypal/express/mobileSuccess", "", "r?mobileFailure", paypalPaymentFailure},
                {"paytabs", "paytabs/checkout/mobileresponse?paytabMobileSuccess=T1&a=1", "T1", "r?paytabMobileFailure", paymentFailureText},
                {"razorpay", "mobirazorpay/index/mobileresponse/?mobileSuccess=true&order_id=R1&razorpay_payment_id=p", "R1", "r?mobileFailure", paymentFailureText},
                {"telr_telrpayments", "mobitelr/index/mobileresponse?mobileSuccess=L1", "L1", "r?mobileFailure", paymentFailureText},
                {"firstdatahosted", "firstdataHosted/index/host?Success=F1", "F1", "r?Failure", paymentFailureText}};
        for (String[] g : gateways) {
            // Every gateway type gets fresh screens, so one type's outcome can't leak into the
            // next.
            OrderconfirmActivity screen = start(g[0]);
            // A success marker over http or on another host shows nothing.
            assertEquals(g[0], "|", finish(screen, "http://www.shop.example/" + g[1]));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(g[0], "|", finish(screen, "https://shop.example/" + g[1]));
            // Only the exact https host shows the confirmation with the id taken from the URL, for
            // example "P1". A row with an empty id still ends in a space.
            assertEquals(g[0], placed(g[2]), finish(screen, SHOP + g[1]));
            // Failure pages count from any host.
            assertEquals(g[0], getTextString(null, g[4]) + "|", finish(start(g[0]), "https://gateway.example/" + g[3]));
        }
    }
}
