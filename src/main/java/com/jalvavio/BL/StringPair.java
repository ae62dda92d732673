/*
 * Mutable pair of two public strings, a key and a value, set by the constructor.
 */
package com.jalvavio.BL;

public class StringPair {
    public String key;
    public String value;
    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
