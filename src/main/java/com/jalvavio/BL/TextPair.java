/*
 * Two public mutable strings, first and second, set by the constructor.
 */
package com.jalvavio.BL;

public class TextPair {
    public TextPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String first;
    public String second;
}
