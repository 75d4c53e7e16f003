package com.google.android.gms.ads.internal;

/** Stand-in for the ads SDK's mediation adapter creator (R8 name b2_2); no adapters here. */
public final class AdapterCreator {}
