package com.jalvavio.BL;

/**
 * Color helpers for text built as HTML.
 */
public class ColorResolver {

	/**
	 * The color as "#RRGGBB"; the alpha byte is dropped.
	 */
	public static String toHexColor(int color) {
		return String.format("#%06X", 0xFFFFFF & color);
	}
}
