/*
 * Serializable mutable boolean holder, starting false, that callers can share and update.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class BooleanContainer implements Serializable {
	
	public boolean Value;

	public BooleanContainer() {
		super();
		this.Value = false;
	}	
}
