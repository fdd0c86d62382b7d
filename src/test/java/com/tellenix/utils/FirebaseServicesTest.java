/*
 * Tests that a data message becomes a single notification routed to the right screen, and that
 * refreshing the messaging token stores a stable value. push builds a message from alternating
 * keys and values and hands it straight to a newly created MyAndroidFirebaseMsgService. It then
 * reads back the content intent of notification 0 as one "screen orderId url" string, so each
 * routing case is a single assertion. signIn sets or clears customer_token, and the service reads
 * that preference to choose between customer and guest routing.
 */
package com.tellenix.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.tellenix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    private final NotificationManager mManager = mContext.getSystemService(NotificationManager.class);

    /** Delivers a data message as the SDK does; returns the notification's tap target and extras. */
    private String push(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("x@fcm.googleapis.com");
        // The varargs must come in key/value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException at data[i + 1].
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        // create() runs the service's own setup before the message is delivered the way the SDK
        // delivers a data message.
        Robolectric.buildService(MyAndroidFirebaseMsgService.class).create().get().onMessageReceived(message.build());
        // Only notification id 0 is read; the second push in dataMessageBecomesOneNotification
        // replaces the first, so id 0 is always the latest message.
        Intent tap = shadowOf(shadowOf(mManager).getNotification(0).contentIntent).getSavedIntent();
        // A missing extra prints as "null", as in ".view.NotificationList null null" when only a
        // message was sent.
        return tap.getComponent().getShortClassName() + " " + tap.getStringExtra("orderId") + " " + tap.getStringExtra("url");
    }

    private void signIn(boolean customer) {
        SharedPreference.getInstance().saveString(mContext, "customer_token", customer ? "tok" : null);
    }

    @Test
    public void dataMessageBecomesOneNotification() {
        signIn(true);
        // This first push exists only to be overwritten: afterwards exactly one notification
        // remains, and it carries order id 100.
        push("title", "Sale", "message", "First", "order_id", "99");
        assertEquals(".view.MyOrderdetails 100 null", push("title", "Shipped", "message", "Order shipped", "order_id", "100"));
        assertEquals(1, shadowOf(mManager).getAllNotifications().size());
        Notification n = shadowOf(mManager).getNotification(0);
        assertEquals(AppConstants.mChannelId, n.getChannelId());
        assertNotNull(mManager.getNotificationChannel(AppConstants.mChannelId));
        // The notification title is the app name, both the text and the big text carry the
        // message, and the ticker carries the data title.
        assertEquals(mContext.getString(R.string.app_name) + "|Order shipped|Order shipped|Shipped", n.extras.get(Notification.EXTRA_TITLE)
                + "|" + n.extras.get(Notification.EXTRA_TEXT) + "|" + n.extras.get(Notification.EXTRA_BIG_TEXT) + "|" + n.tickerText);
    }

    @Test
    public void tapOpensTheScreenForTheMessage() {
        // A customer: an order id wins over a deep link, which wins over the notification list.
        signIn(true);
        assertEquals(".view.MyOrderdetails 7 null", push("message", "m", "order_id", "7", "deep_link_url", "u"));
        // An order id of a single space does not count, so the deep link wins and arrives as the
        // "url" extra for SplashView.
        assertEquals(".view.SplashView null u", push("message", "m", "order_id", " ", "deep_link_url", "u"));
        assertEquals(".view.NotificationList null null", push("message", "m"));
        // A guest: a deep link wins over the account screen; an order id counts for nothing.
        signIn(false);
        assertEquals(".view.SplashView null u", push("message", "m", "order_id", "7", "deep_link_url", "u"));
        // With no customer token and no deep link, order id 7 is ignored and the account screen
        // opens.
        assertEquals(".view.AccountActivity null null", push("message", "m", "order_id", "7"));
    }

    @Test
    public void tokenRefreshStoresThisInstallationsToken() throws Exception {
        // Scoping the action to this package lets resolveService find whichever service the
        // manifest registers for the event, without naming its class.
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(mContext.getPackageName());
        Class<? extends Service> service = Class.forName(mContext.getPackageManager()
                .resolveService(event, 0).serviceInfo.name).asSubclass(Service.class);
        // Start ids 1 and 2 make the two runs separate commands.
        Robolectric.buildService(service, event).create().startCommand(0, 1);
        String token = SharedPreference.getInstance().getString(mContext, "fcm_token");
        // "empty" is what SharedPreference returns for a missing key, so this proves that a token
        // was stored.
        assertNotEquals("empty", token);
        Robolectric.buildService(service, event).create().startCommand(0, 2);
        // A second service instance stores the same token, so refreshing keeps this installation's
        // value.
        assertEquals(token, SharedPreference.getInstance().getString(mContext, "fcm_token"));
    }
}
