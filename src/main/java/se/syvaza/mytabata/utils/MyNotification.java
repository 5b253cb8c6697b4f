/*
 * Shows and removes the app's single ongoing "workout paused" notification. send and close use the
 * same NOTIFICATION_ID, so each send replaces the one shown before and close removes it. Tapping
 * the notification opens the activity class passed to send.
 */
package se.syvaza.mytabata.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import se.syvaza.mytabata.R;

public class MyNotification {

    /**
     * Used both as the notification id and as the PendingIntent request code.
     */
    private static final int NOTIFICATION_ID = 1;
    private final Context mContext;

    public MyNotification(Context mContext) {
        this.mContext = mContext;
    }

    public void close() {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);

    }

    public void send(Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        // The intent carries no extras, so the opened activity gets no information from the
        // notification beyond its class.
        PendingIntent pIntent = PendingIntent.getActivity(mContext, NOTIFICATION_ID, intent, 0);

        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new NotificationCompat.Builder(mContext)
                .setContentIntent(pIntent)
                .setOngoing(true)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText("Workout paused. Click to resume.")
                .setSmallIcon(R.drawable.ic_notification)
                .build();
        nm.notify(NOTIFICATION_ID, n);
    }

}
