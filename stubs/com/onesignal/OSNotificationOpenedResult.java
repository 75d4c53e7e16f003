package com.onesignal;

/** Stand-in for OneSignal's OSNotificationOpenedResult (no push arrives through the stand-in). */
public final class OSNotificationOpenedResult {
}
