/*
 * Base for timers that use zero as both countdown length and tick interval.
 */
package com.jalvavio.Utilities;

import android.os.CountDownTimer;

abstract class ZeroDelayTimer extends CountDownTimer {
    protected ZeroDelayTimer() {
        super(0, 0);
    }
}
