package com.applovin.exoplayer2.l;

/**
 * Replacement for the SDK's assertions, which no registry here serves: the null check that the
 * codec helper calls.
 */
public final class a {
    private a() {
    }

    /** Returns its argument, or throws NullPointerException when it is null. */
    public static <T> T b(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
