// Stand-in for the Pushwoosh push library, which no registry here serves: the base class of the app's
// push handler. PushReceiver makes one of the class named by the manifest meta-data
// "com.pushwoosh.notification_service_extension" (or of this class when there is none).
package com.pushwoosh.notification;

import android.content.Context;
import android.content.Intent;

public class NotificationServiceExtension {
    Context context;

    /**
     * Called when a push arrives. True would mean the message is handled; this stand-in shows no
     * notification either way.
     */
    protected boolean onMessageReceived(PushMessage message) {
        return false;
    }

    /** Called when a push is opened: brings the app up with its launch intent. */
    protected void onMessageOpened(PushMessage message) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }
}
