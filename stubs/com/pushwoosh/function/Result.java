// Stand-in for the Pushwoosh push library, which no registry here serves: the answer handed to a
// Callback; the app reads only its data (the device token).
package com.pushwoosh.function;

public class Result<T, E extends Exception> {
    private final T data;

    public Result(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
