/*
 * A mutable pair of public key and value strings, both null until set.
 */
package com.jalvavio.BL;

public class NameValuePair {

	public String key;
	public String value;

	public NameValuePair() {
	}

}
