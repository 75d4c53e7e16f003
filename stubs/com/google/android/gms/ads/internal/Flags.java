package com.google.android.gms.ads.internal;

import android.content.Context;

/**
 * Stand-in for the ads SDK's flags (R8 names p_2 and v_2): a and b pick background initialization,
 * g is the shared check; all are off. a(Context) loads them (nothing to load); a(Flag) reads one.
 */
public final class Flags {
    public static final Flag a = new Flag(false), b = new Flag(false), g = new Flag(false);

    public static void a(Context context) {}

    public Object a(Flag flag) { return flag.c(); }
}
