/*
 * Every controller's call to the shop goes through send: it builds the URL from settings, attaches
 * the token header and JSON body, and maps the reply onto the VolleyCallback. One Volley queue,
 * created on first use, serves all calls.
 */
package com.tellenix.controllers;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tellenix.utils.AppConstants;
import com.tellenix.utils.MyApplication;
import com.tellenix.utils.SharedPreference;
import com.tellenix.utils.VolleyCallback;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends one call to the shop's REST API at the "base_url" setting, with the customer's token when
 * one is saved. The callback gets the answer's text with the request's method, or the shop's
 * message.
 */
class ShopRequest {

    private static RequestQueue sQueue;

    static void send(final Context context, final int method, String path, final String body, final VolleyCallback callback) {
        if (sQueue == null) {
            // Built from MyApplication's context rather than the caller's, so the shared queue is
            // not tied to one screen.
            sQueue = Volley.newRequestQueue(MyApplication.getContext());
        }
        // Read when send is called, so a later sign-out does not change a request already queued.
        final String token = SharedPreference.getInstance().getString(context, "customer_token");
        // base_url must end with "/": base B and path "carts/mine/totals" give B +
        // "rest/V1/carts/mine/totals".
        String url = SharedPreference.getInstance().getString(context, "base_url") + "rest/V1/" + path;
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.Success(response, method);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The shop explains a refusal in the "message" of its answer.
                try {
                    // No network response, a body that is not JSON, or one without "message" all
                    // throw, and the catch falls back to the generic server error text.
                    callback.Failure(new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8)).getString("message"));
                } catch (Exception e) {
                    callback.Failure(AppConstants.getTextString(context, AppConstants.serverErrorText));
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                if (!token.equals("empty")) {
                    headers.put("Authorization", "Bearer " + token);
                }
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // A null body sends none, as the GET and DELETE calls here do.
                return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            }
        };
        // Caching is off so totals and profile reads come from the shop each time.
        request.setShouldCache(false);
        sQueue.add(request);
    }
}
