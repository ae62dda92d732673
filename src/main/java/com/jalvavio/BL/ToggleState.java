/*
 * Holds two package-visible flags, checked and selected, both initially false.
 */
package com.jalvavio.BL;

public class ToggleState {
    boolean checked = false;
    boolean selected = false;
}
