/*
 * Plain public-field holder of a color, barcode and comment text.
 */
package com.jalvavio.BL;

public class MatrixDetails {
	public String Color;
	public String Barcode;
	public String Comment;
}
