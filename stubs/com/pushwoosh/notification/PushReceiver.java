// Stand-in for the Pushwoosh push library, which no registry here serves: where pushes reach the app.
// The manifest routes two broadcast actions here, both carrying the push's custom data JSON in the
// String extra "custom_data": ACTION_RECEIVE delivers a push (onMessageReceived), ACTION_OPEN opens
// it (onMessageOpened), each on the extension class the manifest names.
package com.pushwoosh.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.pushwoosh.action.PUSH_RECEIVE";
    public static final String ACTION_OPEN = "com.pushwoosh.action.PUSH_OPEN";
    public static final String EXTRA_CUSTOM_DATA = "custom_data";
    private static final String META_EXTENSION = "com.pushwoosh.notification_service_extension";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationServiceExtension extension;
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String name = metaData == null ? null : metaData.getString(META_EXTENSION);
            extension = name == null ? new NotificationServiceExtension()
                    : (NotificationServiceExtension) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        extension.context = context.getApplicationContext();

        PushMessage message = new PushMessage(intent.getStringExtra(EXTRA_CUSTOM_DATA));
        if (ACTION_RECEIVE.equals(intent.getAction())) {
            extension.onMessageReceived(message);
        } else if (ACTION_OPEN.equals(intent.getAction())) {
            extension.onMessageOpened(message);
        }
    }
}
