/*
 * Final SerializableIntHolder subclass with two constants; the private constructor blocks any
 * other outside instance.
 */
package chart.axis;

import app.util.SerializableIntHolder;

public final class ScaleKind extends SerializableIntHolder {

    public static final ScaleKind LINEAR = new ScaleKind();
    public static final ScaleKind LOGARITHMIC = new ScaleKind();

    private ScaleKind() {
    }
}
