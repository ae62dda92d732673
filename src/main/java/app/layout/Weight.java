/*
 * Ten Weight constants holding the values 0 to 9 through SerializableIntHolder.
 */
package app.layout;

import app.util.SerializableIntHolder;

public final class Weight extends SerializableIntHolder {
    public static final Weight WEIGHT_0 = new Weight(0);
    public static final Weight WEIGHT_1 = new Weight(1);
    public static final Weight WEIGHT_2 = new Weight(2);
    public static final Weight WEIGHT_3 = new Weight(3);
    public static final Weight WEIGHT_4 = new Weight(4);
    public static final Weight WEIGHT_5 = new Weight(5);
    public static final Weight WEIGHT_6 = new Weight(6);
    public static final Weight WEIGHT_7 = new Weight(7);
    public static final Weight WEIGHT_8 = new Weight(8);
    public static final Weight WEIGHT_9 = new Weight(9);

    /**
     * Private, so these ten constants are the only Weight instances and each value maps to one
     * object.
     */
    private Weight(int i) {
        super(i);
    }
}
