package com.lorralix.easylight;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * A phone's SystemClock.sleep blocks its thread; Robolectric's only moves its own clock, which
 * would make the app's paced loops (the TCP heartbeat) spin. Registered in robolectric.properties.
 */
@Implements(SystemClock.class)
public class BlockingSleep extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
