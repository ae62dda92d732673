/*
 * Five Mode constants holding the values 0 to 4; the private constructor keeps these the only
 * instances.
 */
package app.layout;

import app.util.SerializableIntHolder;

public final class Mode extends SerializableIntHolder {
    public static final Mode MODE_0 = new Mode(0);
    public static final Mode MODE_1 = new Mode(1);
    public static final Mode MODE_2 = new Mode(2);
    public static final Mode MODE_3 = new Mode(3);
    public static final Mode MODE_4 = new Mode(4);

    private Mode(int i) {
        super(i);
    }
}
