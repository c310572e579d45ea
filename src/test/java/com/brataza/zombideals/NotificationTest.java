/*
 * Tests how MyFirebaseMessagingService handles Firebase traffic under Robolectric. A data message
 * titled Income posts one notification that opens Wallet_Amount, and any other title posts none. A
 * new token ends up stored on the stub server against the logged-in user.
 */
package com.brataza.zombideals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.StubServer;

public class NotificationTest extends ServerTest {

    /** Hands the service a data message as Firebase delivers it; returns the notifications then posted. */
    static List<Notification> receive(String title) {
        Bundle bundle = new Bundle();
        // The service reads the whole payload as one JSON string under the key data, so title,
        // message and image travel inside it rather than as separate bundle keys; image is the
        // text null, not a JSON null.
        bundle.putString("data", "{\"title\":\"" + title + "\",\"message\":\"Rs 50 credited\",\"image\":\"null\"}");
        // A fresh service is set up for every call, so no state carries over from an earlier
        // message.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        // Reads back everything the shadow manager holds, not just what this call posted; the size
        // checks in the tests depend on that.
        return shadowOf(manager()).getAllNotifications();
    }

    static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void incomeNotificationOpensWallet() {
        List<Notification> posted = receive("Income");
        assertEquals(1, posted.size());
        Notification income = posted.get(0);
        assertEquals("Rs 50 credited", income.extras.getString(Notification.EXTRA_TEXT));
        // The channel the notification names must already be registered on the manager, or this
        // lookup returns null.
        assertNotNull(manager().getNotificationChannel(income.getChannelId()));
        // The saved Intent inside the content PendingIntent is what a tap on the notification
        // would start.
        Intent opens = shadowOf(income.contentIntent).getSavedIntent();
        assertEquals(Wallet_Amount.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void otherTitleIsNotShown() {
        assertTrue(receive("Offer").isEmpty());
    }

    @Test
    public void newTokenReachesServer() throws Exception {
        Intent main = signUpAndLogIn("Tara", "9412000011");
        // The token is handed to the service before MainActivity is set up from the log-in intent.
        // The test then waits for a device_tokens row whose cust_id must be the new user's id.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("tok-9412000011");
        Robolectric.buildActivity(MainActivity.class, main).setup();
        waitFor(() -> StubServer.store().find("device_tokens", "token", "tok-9412000011") != null);
        String id = user("9412000011").get("user_id");
        assertEquals(id, StubServer.store().find("device_tokens", "token", "tok-9412000011").get("cust_id"));
    }
}
