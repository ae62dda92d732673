/*
 * Empty Serializable class with no fields or behaviour of its own.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class SerializableObject implements Serializable {

	private static final long serialVersionUID = 1L;

}
