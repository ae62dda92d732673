package app.util;

import java.io.Serializable;

/**
 * Holds an int value. The value is transient, so Java serialization
 * does not keep it.
 */
public abstract class SerializableIntHolder implements Serializable {
    /**
     * Being transient, this reads back as 0 after deserialization unless restored elsewhere.
     */
    private transient int value;

    public int getValue() {
        return value;
    }

    protected SerializableIntHolder(final int value) {
        this();
        this.value = value;
    }

    protected SerializableIntHolder() {
    }
}
