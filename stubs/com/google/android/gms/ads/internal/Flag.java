package com.google.android.gms.ads.internal;

/** Stand-in for one of the ads SDK's flags; c() gives its value. */
public final class Flag {
    private final Object value;

    public Flag(Object value) { this.value = value; }

    public Object c() { return value; }
}
