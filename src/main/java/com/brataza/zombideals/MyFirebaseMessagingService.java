/*
 * Receives push messages, stores each new device token through SharedPrefManager, and turns data
 * messages whose inner title is Income into a local notification that opens Wallet_Amount.
 * onMessageReceived converts the data payload to a string and parses it as JSON;
 * sendPushNotification then reads title, message and image from a nested data object and passes
 * them to MyNotificationManager. Messages without a data payload, with another title or with
 * missing keys produce no notification, and errors are only logged.
 */
package com.brataza.zombideals;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    Context con;

    @Override
    public void onNewToken(String token) {
        // Called when a token is issued or refreshed; the token is persisted for later use by the
        // app.
        SharedPrefManager.getInstance(getApplicationContext()).saveDeviceToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages whose data map is empty are skipped entirely.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());

            String msg = remoteMessage.getData().toString();
            System.out.println("msg==" + msg);

            System.out.println("## remoteMessage.getData().toString():" + remoteMessage.getData().toString());

            try {
                // Any exception from parsing the payload's string form or from
                // sendPushNotification is logged here and the message is dropped.
                JSONObject json = new JSONObject(remoteMessage.getData().toString());
                sendPushNotification(json);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }


    }

    private void sendPushNotification(JSONObject json) {

        Log.e(TAG, "Notification JSON " + json.toString());

        try {
            // getString throws JSONException for a missing key, so data, title, message and image
            // must all be present or nothing is shown.
            JSONObject data = json.getJSONObject("data");

            String title = data.getString("title");
            System.out.println("#####Title======" + title);

            String message = data.getString("message");
            System.out.println("#####Title======" + message);
            String imageUrl = data.getString("image");

            System.out.println("#####Title======" + imageUrl);

            MyNotificationManager mNotificationManager = new MyNotificationManager(getApplicationContext());

            if (title.equals("Income")) {

                Intent resultIntent = new Intent(getApplicationContext(), Wallet_Amount.class);
                // The image value is compared with the literal text null: that case gets a small
                // notification, any other value is downloaded as the big picture.
                if (imageUrl.equals("null")) {
                    mNotificationManager.showSmallNotification(title, message, "", resultIntent);
                } else {
                    mNotificationManager.showBigNotification(title, message, imageUrl, "", resultIntent);
                }
            }

        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

}
