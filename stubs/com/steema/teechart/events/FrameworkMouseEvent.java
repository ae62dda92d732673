// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart.events;

/** A pointer event in chart coordinates. ID 3 = pressed, 4 = released, 5 = moved. */
public class FrameworkMouseEvent {
    public static final int MOUSE_PRESSED = 3;
    public static final int MOUSE_RELEASED = 4;
    public static final int MOUSE_MOVED = 5;

    private final int id;
    private final int x;
    private final int y;
    private final int button;

    public FrameworkMouseEvent(int id, int x, int y, int button) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.button = button;
    }

    public int getID() {
        return id;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getButton() {
        return button;
    }
}
