package androidx.work.impl.background.systemalarm;

import android.content.Context;
import android.content.Intent;

/** Stand-in for WorkManager's CommandHandler: the "delay met" intent of a work id. */
public class CommandHandler {
    public static final String ACTION_DELAY_MET = "ACTION_DELAY_MET";
    public static final String KEY_WORKSPEC_ID = "KEY_WORKSPEC_ID";

    public static Intent createDelayMetIntent(Context context, String workSpecId) {
        return new Intent(ACTION_DELAY_MET).setPackage(context.getPackageName()).putExtra(KEY_WORKSPEC_ID, workSpecId);
    }
}
