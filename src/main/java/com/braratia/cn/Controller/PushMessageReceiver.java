/*
 * Handles JPush broadcasts, and only a received custom message leads to action. For it,
 * MainActivity is finished if the app is in the foreground, the message's extras JSON is parsed
 * into a PushMessage, and a custom-layout notification with its title and content is posted on
 * channel 1. An optional image is loaded by Glide into the same notification, and tapping it
 * starts SplashActivity with the raw JSON and the notification id. Failures are logged, not
 * thrown.
 */
package com.braratia.cn.Controller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.google.gson.Gson;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Activity.SplashActivity;
import com.braratia.cn.Model.PushMessage;
import com.braratia.cn.R;

public class PushMessageReceiver extends BroadcastReceiver {

    /**
     * The notification id doubles as the PendingIntent request code, so each id keeps its own
     * intent, and FLAG_UPDATE_CURRENT replaces the extras of an earlier intent with the same id.
     */
    public PendingIntent createPendingIntent(Context context, String message, int notificationId) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("PushMessage", message);
        intent.putExtra("NotificationId", notificationId);
        // NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP clears
        // activities above an existing SplashActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, notificationId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void showNotification(Context context, String message) {
        // Gson returns null for a null string, so a broadcast without extras fails at getTitle
        // below and ends in onReceive's catch.
        PushMessage pushMessage = new Gson().fromJson(message, PushMessage.class);
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // Channels exist only from Android O; before that the channel id set on the builder is
            // ignored.
            NotificationChannel mChannel = new NotificationChannel("1", "notification channel", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("notification description");
            mChannel.enableLights(true);
            mChannel.setLightColor(+Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.item_notification);
        remoteViews.setTextViewText(R.id.noti_title, pushMessage.getTitle());
        remoteViews.setTextViewText(R.id.noti_context, pushMessage.getContent());
        // pushMessage.hashCode() serves as request code, notification id and Glide target id, so
        // the image load updates this same notification.
        PendingIntent pendingIntent = createPendingIntent(context, message, pushMessage.hashCode());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContent(remoteViews)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(0)
                .setChannelId("1");
        Notification notification = builder.build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The same layout also serves as the expanded view.
            notification.bigContentView = remoteViews;
        }

        NotificationTarget target = new NotificationTarget(context, remoteViews, R.id.noti_icon, notification, pushMessage.hashCode());
        // With an image url, Glide loads the bitmap asynchronously into the icon view and
        // re-notifies under the same id; without one, the icon view keeps what the layout
        // declares.
        if (!AppUtil.isEmpty(pushMessage.getImage_url())) {
            Glide
                    .with(context)
                    .load(pushMessage.getImage_url())
                    .asBitmap()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .centerCrop()
                    .into(target);
        }

        notification.contentIntent = pendingIntent;
        // These fields are set after build(), so DEFAULT_ALL here overrides the setDefaults(0)
        // given to the builder.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        notification.defaults = Notification.DEFAULT_ALL;
        notificationManager.notify(pushMessage.hashCode(), notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                String messageId = bundle.getString("cn.jpush.android.MSG_ID");
                String message = bundle.getString("cn.jpush.android.MESSAGE");
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                LogUtil.logDebug("MyReceiver message=", message + ",extras=" + extras + ",messageId=" + messageId);
                // When the app is in the foreground, the running MainActivity is closed before the
                // notification is shown.
                if (!AppUtil.isAppInBackground(context)) {
                    if (MainActivity.instance != null)
                        MainActivity.instance.finish();
                }
                // The notification is built from the extras JSON, not from the message text.
                showNotification(context, extras);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            }
        } catch (Exception e) {
            // Catches failures such as a null bundle or unparseable JSON so they are logged
            // instead of thrown out of onReceive.
            Log.e("PushMessageReceiver", "Failed to handle push intent", e);
        }
    }
}
