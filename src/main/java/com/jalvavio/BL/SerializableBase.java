/*
 * Empty abstract base that only makes its subclasses Serializable.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public abstract class SerializableBase implements Serializable {
}
