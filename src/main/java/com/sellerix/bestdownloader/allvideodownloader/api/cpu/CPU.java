/*
 * Hands a context, a byte array and a length to the native function in the "core" library, letting
 * only one call run at a time.
 */
package com.sellerix.bestdownloader.allvideodownloader.api.cpu;

import android.content.Context;

public abstract class CPU {
    static {
        System.loadLibrary("core");
    }

    public static synchronized String getClockData(Context context, byte[] data, int length) {
        // The method is already synchronized on CPU.class, so this block takes the same lock
        // again.
        synchronized (CPU.class) {
            return getClock(context, data, length);
        }
    }

    public static native String getClock(Context context, byte[] data, int length);
}
