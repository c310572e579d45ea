package com.brataza.zombideals;

import android.content.Context;
import android.content.SharedPreferences;

// Keeps the FCM device token in the app's shared preferences.
public class SharedPrefManager {

    private final SharedPreferences prefs;

    private SharedPrefManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("fcm_token", Context.MODE_PRIVATE);
    }

    // The preferences are cached by the context, so a fresh wrapper each time is cheap.
    public static SharedPrefManager getInstance(Context context) {
        return new SharedPrefManager(context);
    }

    public void saveDeviceToken(String token) {
        prefs.edit().putString("token", token).apply();
    }

    // null until a token has been stored.
    public String getDeviceToken() {
        return prefs.getString("token", null);
    }
}
