// Stand-in for LuckyItem of the LuckyWheel library (rubikstudio.library), which no registry here
// serves. Written from what this app sets on it: one slice of the wheel.
package rubikstudio.library.model;

public class LuckyItem {
    /** Text drawn on the slice. */
    public String topText;
    /** Drawable resource drawn on the slice, 0 for none. */
    public int icon;
    /** Slice background colour (ARGB). */
    public int color;
}
