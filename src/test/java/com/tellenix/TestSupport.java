/*
 * Gives tests a local shop server whose address becomes base_url, a sign-in that writes the saved
 * values directly, and a wait that runs the main looper while answers from other threads arrive.
 * startShop must run before signIn, which reads the server's customer data.
 */
package com.tellenix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.tellenix.utils.SharedPreference;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import shop.ShopServer;

/**
 * Shared by the tests: runs the main looper until an answer from another thread has arrived.
 */
public class TestSupport {

    public static void idle() {
        // Runs every task already posted to the main looper, then returns; tasks posted later need
        // another call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; fails after 10 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        // Idling before the first check lets results that were already posted count without a
        // sleep.
        idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                // Gives the other thread time to post its result before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
    }

    private static ShopServer sShop;

    /** Starts a fresh stand-in shop (stopping the last one) and points "base_url" at it. */
    public static ShopServer startShop(Context context) throws IOException {
        if (sShop != null) {
            // Only one server runs at a time; the static field always points to the newest.
            sShop.stop();
        }
        sShop = new ShopServer();
        SharedPreference.getInstance().saveString(context, "base_url", sShop.baseUrl());
        return sShop;
    }

    /** Signs in as the stand-in's customer number i, saving what the sign-in screen saves. */
    public static void signIn(Context context, int i) {
        JsonObject customer = sShop.data.getAsJsonArray("customers").get(i).getAsJsonObject();
        SharedPreference.getInstance().saveString(context, "customer_token", customer.get("token").getAsString());
        SharedPreference.getInstance().saveString(context, "customer_info", ShopServer.profile(customer).toString());
        SharedPreference.getInstance().saveString(context, "username", customer.get("email").getAsString());
    }
}
