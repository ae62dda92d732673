/*
 * Two distinct Alignment instances compared by identity; LayoutElement treats ALIGNMENT_0 as
 * percentage sizing.
 */
package app.layout;

import app.util.SerializableIntHolder;

public final class Alignment extends SerializableIntHolder {
    public static final Alignment ALIGNMENT_0 = new Alignment();
    public static final Alignment ALIGNMENT_1 = new Alignment();

    private Alignment() {
    }
}
