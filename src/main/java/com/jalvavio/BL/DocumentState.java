package com.jalvavio.BL;

/**
 * Document states; {@link Document} keeps its current stage in a field.
 */
public class DocumentState {
	public enum Stage {
	}
}
