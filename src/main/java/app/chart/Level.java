/*
 * Four shared constants holding 0 to 3, from NONE up to HIGH; the private constructor prevents
 * other instances, and ToolState starts at HIGH.
 */
package app.chart;

import app.util.SerializableIntHolder;

public final class Level extends SerializableIntHolder {
    public final static Level NONE = new Level(0);
    public final static Level LOW = new Level(1);
    public final static Level MEDIUM = new Level(2);
    public final static Level HIGH = new Level(3);

    private Level(int value) {
        super(value);
    }
}
