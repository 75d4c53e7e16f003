package com.onesignal;

import android.content.Context;

/** Stand-in for the OneSignal 4.x push SDK (not served): it keeps the settings and sends nothing. */
public final class OneSignal {
    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    static Context appContext;
    static String appId;
    static OSNotificationOpenedHandler openedHandler;

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) { }

    public static void initWithContext(Context context) { appContext = context.getApplicationContext(); }

    public static void setAppId(String id) { appId = id; }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) { openedHandler = handler; }
}
