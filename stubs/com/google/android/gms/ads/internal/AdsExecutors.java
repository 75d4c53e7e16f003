package com.google.android.gms.ads.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Stand-in for the ads SDK's executors (R8 name n5_2): a and b run tasks on background threads. */
public final class AdsExecutors {
    private AdsExecutors() {}

    public static final Executor a = Executors.newSingleThreadExecutor(), b = Executors.newSingleThreadExecutor();
}
