package com.applovin.exoplayer2.l;

import android.os.Build;

/**
 * Replacement for the SDK's utility class, which no registry here serves: the device facts and the
 * cast that the codec helper uses.
 */
public final class ai {
    /** The device's SDK level. */
    public static final int a_4 = Build.VERSION.SDK_INT;
    /** The device's manufacturer. */
    public static final String c = Build.MANUFACTURER;

    private ai() {
    }

    /** Returns its argument, taken as non-null. */
    public static <T> T a(T value) {
        return value;
    }
}
