/*
 * Two distinct Toggle instances compared by identity; LayoutElement starts with TOGGLE_0.
 */
package app.layout;

import app.util.SerializableIntHolder;

public final class Toggle extends SerializableIntHolder {
    public static final Toggle TOGGLE_0 = new Toggle();
    public static final Toggle TOGGLE_1 = new Toggle();

    private Toggle() {
    }
}
