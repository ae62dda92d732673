/*
 * Serializable holder for one message string, null until set.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class MessageHolder implements Serializable {
	public String Message = null;
}
