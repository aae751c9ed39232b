package com.applovin.exoplayer2.l;

import android.os.ConditionVariable;

/**
 * Replacement for the SDK's condition variable, which no registry here serves, on Android's own.
 */
public class g {
    private final ConditionVariable condition = new ConditionVariable();

    /** Opens the condition, releasing every thread blocked in c(). */
    public void a() {
        condition.open();
    }

    /** Closes the condition. */
    public void b() {
        condition.close();
    }

    /** Blocks until the condition is open. */
    public void c() throws InterruptedException {
        condition.block();
    }
}
