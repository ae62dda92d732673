/*
 * Two shared constants, OFF holding 0 and ON holding 1; the private constructor allows no other
 * instances.
 */
package app.chart;

import app.util.SerializableIntHolder;

public final class Flag extends SerializableIntHolder {

    private Flag(int value) {
        super(value);
    }

    public final static Flag OFF = new Flag(0);
    public final static Flag ON = new Flag(1);
}
