/*
 * Builds and posts the app's local notifications on one channel, either plain or with a picture
 * downloaded from a URL. Each show method wraps the caller's intent in a PendingIntent, takes a
 * channel-bound builder from builder(), sets title, text, content info, icons and the default
 * notification sound, and posts under a fixed id. Because the ids are constants, a new big
 * notification replaces the previous big one and a new small one the previous small one, while one
 * of each can be shown at the same time.
 */
package com.brataza.zombideals;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.Html;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyNotificationManager {

    /**
     * Each id serves both as the PendingIntent request code and as the notify id, so the two kinds
     * never share a PendingIntent or a slot.
     */
    public static final int ID_BIG_NOTIFICATION = 234;
    public static final int ID_SMALL_NOTIFICATION = 235;

    private Context mCtx;

    public MyNotificationManager(Context mCtx) {
        this.mCtx = mCtx;
    }

    //the method will show a big notification with an image
    //parameters are title for message title, message for message text, url of the big image, content info and an intent that will open
    //when you will tap on the notification
    public void showBigNotification(String title, String message, String url, String tiker, Intent intent) {


        // FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and replaces its extras
        // with those of the newest intent.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                mCtx,
                ID_BIG_NOTIFICATION,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        // Html.fromHtml strips markup so the summary line shows plain text, while setContentText
        // below receives the raw message.
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        // getBitmapFromURL performs a blocking HTTP download here, so this method must not run on
        // the main thread; the bitmap is null when the download fails or the bytes do not decode.
        bigPictureStyle.bigPicture(getBitmapFromURL(url));
        NotificationCompat.Builder notificationba;


        notificationba = builder();
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // setWhen(0) passes a timestamp of zero instead of the current time, and one drawable
        // serves as both small and large icon.
        Notification notification = notificationba.setSmallIcon(R.drawable.doller).setTicker(title).setWhen(0)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .setContentTitle(title)
                .setContentText(message)
                .setContentInfo(tiker)
                .setStyle(bigPictureStyle)
                .setSmallIcon(R.drawable.doller)
                .setSound(notificationSound)
                .setLargeIcon(BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.doller))
                .build();

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under ID_BIG_NOTIFICATION replaces any big notification still on screen.
        notificationManager.notify(ID_BIG_NOTIFICATION, notification);

    }

    //the method will show a small notification
    //parameters are title for message title, message for message text, content info and an intent that will open
    //when you will tap on the notification
    public void showSmallNotification(String title, String message, String tiker, Intent intent) {

        // Request code ID_SMALL_NOTIFICATION keeps this PendingIntent separate from the big
        // notification's one.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                mCtx,
                ID_SMALL_NOTIFICATION,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );


        NotificationCompat.Builder notificationba;


        notificationba = builder();
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification notification = notificationba.setSmallIcon(R.drawable.doller).setTicker(title).setWhen(0)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .setContentTitle(title)
                .setContentText(message)
                .setContentInfo(tiker)
                .setSmallIcon(R.drawable.doller)
                .setSound(notificationSound)
                .setLargeIcon(BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.doller))
                .build();

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under ID_SMALL_NOTIFICATION replaces any small notification still shown.
        notificationManager.notify(ID_SMALL_NOTIFICATION, notification);
    }

    // Android 8 and later show a notification only on a channel; both kinds use this one.
    private NotificationCompat.Builder builder() {
        // The channel is registered on each call; registering an existing id again does not create
        // a second channel.
        NotificationManagerCompat.from(mCtx).createNotificationChannel(new NotificationChannelCompat.Builder(
                "income", NotificationManagerCompat.IMPORTANCE_DEFAULT).setName("Income").build());
        // The id given to the builder must match the channel just created.
        return new NotificationCompat.Builder(mCtx, "income");
    }

    //The method will return Bitmap from an image URL
    private Bitmap getBitmapFromURL(String strURL) {
        // Opens a connection, decodes the whole body with BitmapFactory and disconnects in
        // finally; try-with-resources closes the stream first. Any IOException, including a
        // malformed URL, is printed and yields null.
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setDoInput(true);
                connection.connect();
                try (InputStream input = connection.getInputStream()) {
                    Bitmap myBitmap = BitmapFactory.decodeStream(input);
                    return myBitmap;
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
