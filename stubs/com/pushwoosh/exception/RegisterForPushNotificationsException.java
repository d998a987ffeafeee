// Stand-in for the Pushwoosh push library, which no registry here serves: the error type of a
// registration. The stand-in's registration never fails, so nothing throws it.
package com.pushwoosh.exception;

public class RegisterForPushNotificationsException extends Exception {
}
