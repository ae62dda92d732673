/*
 * Serializable wrapper around one public note text, null until set.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class NoteHolder implements Serializable
{
	public String text = null;
}
