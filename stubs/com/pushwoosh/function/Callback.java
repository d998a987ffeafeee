// Stand-in for the Pushwoosh push library, which no registry here serves: the callback of
// Pushwoosh.registerForPushNotifications.
package com.pushwoosh.function;

import androidx.annotation.NonNull;

public interface Callback<T, E extends Exception> {
    void process(@NonNull Result<T, E> result);
}
