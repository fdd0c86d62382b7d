/*
 * Turns each incoming Firebase data message into a system notification. onMessageReceived reads
 * fields from the data map into instance fields and passes them to createNotification, which picks
 * the screen a tap opens. Only the data map is read. Every notification uses ID 0, so a new one
 * replaces the one shown before.
 */
package com.tellenix.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tellenix.R;
import com.tellenix.view.AccountActivity;
import com.tellenix.view.MyOrderdetails;
import com.tellenix.view.NotificationList;
import com.tellenix.view.SplashView;

public class MyAndroidFirebaseMsgService extends FirebaseMessagingService {

    private static final String TAG = "MyAndroidFCMService";
    private String mMessagebody,mId, mTitle,mNotificationType,mMessage,mOrderId,mDeepLinkUrl;
    private Notification mNotification;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        //Displaying data in log
        Log.e(TAG, "Notification Message Body: " + remoteMessage.getData().toString());


        mMessagebody=remoteMessage.getData().toString();
        // Map.get returns null for a missing key; only order_id and deep_link_url get an
        // empty-string default below.
        mNotificationType=remoteMessage.getData().get("notification_type");
        mId=remoteMessage.getData().get("id");
        mTitle=remoteMessage.getData().get("title");
        mMessage=remoteMessage.getData().get("message");
        if(remoteMessage.getData().containsKey("order_id")){
            mOrderId=remoteMessage.getData().get("order_id");
        }else {
            mOrderId="";
        }
        if(remoteMessage.getData().containsKey("deep_link_url")){
            mDeepLinkUrl=remoteMessage.getData().get("deep_link_url");
        }else {
            mDeepLinkUrl="";
        }
        createNotification(mMessage,mNotificationType,mTitle,mId,mOrderId,mDeepLinkUrl);
    }

    /**
     * The message body is both the collapsed and expanded text. The title is only the ticker; the
     * visible title is the app name.
     */
    private void createNotification(String aMessageBody, String mNotificationType, String title, String id, String aOrderId,String deepLinkUrl) {
        Intent intent;
        // "empty" is what SharedPreference returns for an absent key. A stored customer token
        // counts as logged in: an order id opens its details, else a deep link goes through the
        // splash screen, else the notification list opens. Without a token, only the deep link or
        // the account screen is possible.
        if(!SharedPreference.getInstance().getString(getApplicationContext(), "customer_token").equals("empty")) {

            if (aOrderId != null && aOrderId.trim().length() > 0) {
                intent = new Intent(this, MyOrderdetails.class);
                intent.putExtra("orderId", aOrderId);
            } else {
                if (deepLinkUrl != null && deepLinkUrl.trim().length() > 0) {
                    intent = new Intent(this, SplashView.class);
                    intent.putExtra("url", deepLinkUrl);
                } else {
                    intent = new Intent(this, NotificationList.class);
                }
            }
        }else {

            if (deepLinkUrl != null && deepLinkUrl.trim().length() > 0) {
                intent = new Intent(this, SplashView.class);
                intent.putExtra("url", deepLinkUrl);
            } else {
                intent = new Intent(this, AccountActivity.class);
            }
        }
        // CLEAR_TOP closes any activities above the target if it is already in the task, instead
        // of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once, so a second tap does nothing.
        // FLAG_UPDATE_CURRENT gives it this message's extras, not those of an earlier message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri= RingtoneManager. getDefaultUri(RingtoneManager. TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,AppConstants.mChannelId);

        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        mNotification=notificationBuilder.setTicker(title)
                .setWhen(0)
                .setContentTitle(getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(aMessageBody))
                .setContentText(aMessageBody)
                .setAutoCancel(true)
                .setLargeIcon( BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher))
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8.0 and later drop notifications whose channel does not exist. Creating the
        // channel on every message with the same ID is allowed, and the builder's channel ID must
        // match it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel channel = new NotificationChannel(AppConstants.mChannelId, AppConstants.mChannelName, NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
        }
        // A fixed ID of 0 means each new message overwrites the previous notification rather than
        // adding one.
        notificationManager.notify(0 /* ID of notification */, mNotification);

    }



}
