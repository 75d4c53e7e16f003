package com.google.android.material.timepicker;

/**
 * Stand-in for an R8-renamed Material time-picker internal (c_2) whose s() a posted Runnable
 * runs; no public class fits. What s() did is not known, so it counts its calls.
 */
public class c_2 {
    public int calls;

    public void s() { calls++; }
}
