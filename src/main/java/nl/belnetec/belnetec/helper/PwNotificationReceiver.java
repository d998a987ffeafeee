/*
 * Lets Pushwoosh handle incoming messages as it normally does. When the user opens a notification,
 * its custom data is parsed with Gson into the app's PushMessage model and stored on the
 * SharedInstance singleton.
 */
package nl.belnetec.belnetec.helper;

import android.os.Handler;

import com.google.gson.Gson;
import com.pushwoosh.notification.NotificationServiceExtension;
import com.pushwoosh.notification.PushMessage;

public class PwNotificationReceiver extends NotificationServiceExtension {

    @Override
    protected boolean onMessageReceived(PushMessage message) {
        return super.onMessageReceived(message);
    }

    @Override
    protected void onMessageOpened(final PushMessage message) {
        super.onMessageOpened(message);
        handlePush(message);
    }

    private void handlePush(final PushMessage message){
        // Waits 300 ms before storing the message, on a Handler bound to the calling thread's
        // Looper; a Handler made with no argument needs that thread to have a Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedInstance.getInstance().pushMessage = new Gson().fromJson(message.getCustomData(), nl.belnetec.belnetec.model.PushMessage.class);
            }
        }, 300);
    }
}
