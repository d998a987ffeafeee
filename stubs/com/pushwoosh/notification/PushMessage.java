// Stand-in for the Pushwoosh push library, which no registry here serves: a delivered push, of which
// the app reads only the custom data (a JSON string).
package com.pushwoosh.notification;

public class PushMessage {
    private final String customData;

    PushMessage(String customData) {
        this.customData = customData;
    }

    public String getCustomData() {
        return customData;
    }
}
