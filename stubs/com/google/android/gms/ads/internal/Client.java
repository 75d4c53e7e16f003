package com.google.android.gms.ads.internal;

/** Stand-in for the ads SDK's client singleton (R8 name n_2): d is the instance, c its flag reader. */
public final class Client {
    public static final Client d = new Client();
    public final Flags c = new Flags();
}
