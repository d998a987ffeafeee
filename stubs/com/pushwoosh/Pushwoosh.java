// Stand-in for the Pushwoosh push library, which no registry here serves: only the calls the app
// makes, with no network and no push server. Registration answers a device token made once (a random
// UUID) and kept in the app's SharedPreferences; pushes arrive as broadcasts to
// notification.PushReceiver.
package com.pushwoosh;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.pushwoosh.exception.RegisterForPushNotificationsException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;

import java.util.UUID;

public class Pushwoosh {
    private static final String PREFERENCES = "pushwoosh";
    private static final String KEY_TOKEN = "device_token";
    private static Pushwoosh instance;

    public static Pushwoosh getInstance() {
        if (instance == null) {
            instance = new Pushwoosh();
        }
        return instance;
    }

    /** Answers the kept device token at once, making and keeping one on the first call. */
    public void registerForPushNotifications(Callback<String, RegisterForPushNotificationsException> callback) {
        // The app gives no context, so the running application is taken from the framework.
        Context context = ActivityThread.currentApplication();
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_TOKEN, token).apply();
        }
        callback.process(new Result<String, RegisterForPushNotificationsException>(token));
    }
}
