/*
 * Drives the cart screen's shop calls, totals and the coupon, each aimed at the path cartPath
 * picks from the sign-in state. A guest with no cart yet gets no request: EMPTY_CART goes through
 * the same totalsLoaded step, so the screen always receives totals and a saved count. Every
 * outcome is reported to the held MyCartActivity.
 */
package com.tellenix.controllers;

import android.net.Uri;

import com.android.volley.Request;
import com.tellenix.model.cartModel.CartTotalMain;
import com.tellenix.utils.MyApplication;
import com.tellenix.utils.SharedPreference;
import com.tellenix.utils.VolleyCallback;
import com.tellenix.view.MyCartActivity;

/**
 * The cart's calls to the shop: its totals with the items, and its coupon. A signed-in customer's
 * cart goes with the "customer_token" setting; a guest's by the cart id saved under
 * "guest_cart_id".
 */
public class MyCartController {

    /**
     * A totals answer with no items; Gson leaves every amount at 0, so it reads as an empty cart.
     */
    private static final String EMPTY_CART = "{\"items\":[]}";
    private MyCartActivity mActivity;

    public MyCartController(MyCartActivity activity) {
        mActivity = activity;
    }

    /**
     * The cart's path on the shop, or null for a guest without a cart.
     */
    private String cartPath() {
        if (!SharedPreference.getInstance().getString(mActivity, "customer_token").equals("empty")) {
            return "carts/mine/";
        }
        String guestCartId = SharedPreference.getInstance().getString(mActivity, "guest_cart_id");
        // Paths end with "/" so callers append "totals" or "coupons"; guest cart id abc gives
        // "guest-carts/abc/totals".
        return guestCartId.equals("empty") ? null : "guest-carts/" + guestCartId + "/";
    }

    public void getCartTotal() {
        String path = cartPath();
        if (path == null) {
            totalsLoaded(EMPTY_CART);
            return;
        }
        ShopRequest.send(mActivity, Request.Method.GET, path + "totals", null, new VolleyCallback() {
            @Override
            public void Success(String result, int data) {
                totalsLoaded(result);
            }

            @Override
            public void Failure(String result) {
                mActivity.failureResponse(result);
            }
        });
    }

    /**
     * Saves the cart's item count for the toolbar and hands the totals to the screen.
     */
    private void totalsLoaded(String result) {
        CartTotalMain cartTotalMain = MyApplication.getGsonInstance().fromJson(result, CartTotalMain.class);
        // Counts cart lines, not units: two lines of three each save "2".
        SharedPreference.getInstance().saveString(mActivity, "cart_count", "" + cartTotalMain.getItems().size());
        mActivity.cartTotalSuccess(cartTotalMain, result);
    }

    /**
     * Applies the code saved under "couponCode" (apply true) or removes the cart's coupon.
     */
    public void updateCouponCode(final boolean apply) {
        String code = SharedPreference.getInstance().getString(mActivity, "couponCode");
        // Applying sends PUT to coupons/CODE, removing sends DELETE to coupons; Uri.encode turns a
        // code "A B" into "A%20B" so it stays one path segment.
        ShopRequest.send(mActivity, apply ? Request.Method.PUT : Request.Method.DELETE,
                cartPath() + "coupons" + (apply ? "/" + Uri.encode(code) : ""), null, new VolleyCallback() {
            @Override
            public void Success(String result, int data) {
                // After a removal the totals are fetched again to drop the discount; after
                // applying, any reload is left to couponUpdated.
                if (apply) {
                    mActivity.couponUpdated();
                } else {
                    getCartTotal();
                    mActivity.couponSuccess();
                }
            }

            @Override
            public void Failure(String result) {
                // A failed apply also gets couponFailure; both cases pass the message to
                // couponUpdateFailure.
                if (apply) {
                    mActivity.couponFailure();
                }
                mActivity.couponUpdateFailure(result);
            }
        });
    }
}
