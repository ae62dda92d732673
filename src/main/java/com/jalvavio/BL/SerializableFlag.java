/*
 * Serializable holder for one mutable boolean that stays false until set.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class SerializableFlag implements Serializable {
    public boolean enabled = false;
}
