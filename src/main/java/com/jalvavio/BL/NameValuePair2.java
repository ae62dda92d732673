/*
 * Immutable key/value pair of two strings, set once in the constructor and read back through the
 * two getters.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class NameValuePair2 implements Serializable {
    private String key;
    private String value;

    public NameValuePair2(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }
}
