/*
 * Watches page loads in a payment WebView and reports the outcome to the hosting
 * OrderconfirmActivity. Each finished page hides the progress indicator, then its URL is checked
 * for markers that depend on the payment type given in the constructor. A success marker counts
 * only on an https URL of the shop host, while a failure marker matches anywhere. The context is
 * cast to OrderconfirmActivity whenever a marker matches, so it must be one; unknown payment types
 * do nothing.
 */
package com.tellenix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tellenix.view.BaseActivity;
import com.tellenix.view.OrderconfirmActivity;

/*
Payment integration screen 
 */
public class WebViewController extends WebViewClient {

    private Context context;
    private String paymentType;
    public WebViewController(Context context,String type) {

        this.context = context;
        this.paymentType = type;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

    }

    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);

        BaseActivity.iOSProgressHide();

        Log.e("Payment Status URL==",paymentType+"  "+url);

        if (paymentType.equals("paytm")) {

            if (url.contains("paytmMobileSuccess") && isShopUrl(url)) {

                String[] result = url.split("&");
                ((OrderconfirmActivity) context).webSuccessStatus(result[0].replace("https://www.shop.example/paytm/Standard/Mobileresponse?paytmMobileSuccess=", ""));

            } else if (url.contains("paytmMobileFailure")) {

                ((OrderconfirmActivity) context).webFailureStatus();

            }

        }else if(paymentType.equals("paypal_express")){

            // PayPal success passes an empty string, since no value is taken from the URL.
            if (url.contains("mobileSuccess") && isShopUrl(url)) {
                Log.e("paypal","tab--success");

                ((OrderconfirmActivity) context).webSuccessStatus("");

            } else if (url.contains("mobileFailure")) {
                Log.e("paypal","failure");
                ((OrderconfirmActivity) context).paypalfailure(AppConstants.paypalPaymentFailure);

            }

        }
        else if(paymentType.equals("paytabs")){
            Log.e("pay","tab");
            if (url.contains("paytabMobileSuccess") && isShopUrl(url)) {

                Log.e("pay","tab--success");
                String[] result = url.split("&");
                ((OrderconfirmActivity) context).webSuccessStatus(result[0].replace("https://www.shop.example/paytabs/checkout/mobileresponse?paytabMobileSuccess=", ""));

            } else if (url.contains("paytabMobileFailure")) {
                Log.e("pay","tab--failure");

                ((OrderconfirmActivity) context).webFailureStatus();

            }

        }else if (paymentType.equals("razorpay")) {

            // Unlike the paytm and paytabs branches, nothing is split here, so every parameter
            // after the fixed prefix is passed on.
            if (url.contains("mobileSuccess") && isShopUrl(url)) {

                ((OrderconfirmActivity) context).razorPaySuccess(url.replace("https://www.shop.example/mobirazorpay/index/mobileresponse/?mobileSuccess=true&", ""));

            } else if (url.contains("mobileFailure")) {

                ((OrderconfirmActivity) context).razorPayFailure();

            }

        }else if (paymentType.equals("telr_telrpayments")) {

            if (url.contains("mobileSuccess") && isShopUrl(url)) {

                ((OrderconfirmActivity) context).webSuccessStatus(url.replace("https://www.shop.example/mobitelr/index/mobileresponse?mobileSuccess=", ""));

            } else if (url.contains("mobileFailure")) {

                ((OrderconfirmActivity) context).webFailureStatus();

            }

        } else if (paymentType.equals("firstdatahosted")) {
            Log.e("Payment Status URL123==",url);
            // These markers are the bare, case-sensitive words "Success" and "Failure", so any
            // shop URL containing "Success" counts.
            if (url.contains("Success") && isShopUrl(url)) {

                ((OrderconfirmActivity) context).webSuccessStatus(url.replace("https://www.shop.example/firstdataHosted/index/host?Success=", ""));

            } else if (url.contains("Failure")) {

                ((OrderconfirmActivity) context).webFailureStatus();

            }

        }

    }

    private boolean isShopUrl(String url) {
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme())
                && "www.shop.example".equalsIgnoreCase(uri.getHost());
    }
}
