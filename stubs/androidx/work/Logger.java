package androidx.work;

import android.util.Log;

/** Stand-in for WorkManager's Logger (work-runtime is not on the class path): logs to Logcat. */
public class Logger {
    private static final Logger INSTANCE = new Logger();

    public static String tagWithPrefix(String tag) { return "WM-" + tag; }

    public static Logger get() { return INSTANCE; }

    public void debug(String tag, String message) { Log.d(tag, message); }
}
