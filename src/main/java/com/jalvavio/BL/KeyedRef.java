/*
 * Holds a label and a value together with the DocumentLine they belong to.
 */
package com.jalvavio.BL;

public class KeyedRef {
    public String label;
    public String value;
    public DocumentLine owner;

    public KeyedRef(String label, String value, DocumentLine owner) {
        this.label = label;
        this.value = value;
        this.owner = owner;
    }
}
