/*
 * Three selection-mode constants. The private constructor keeps these shared instances the only
 * ones, so they can be compared by identity.
 */
package app.chart;

import app.util.SerializableIntHolder;

public final class SelectionMode extends SerializableIntHolder
{
	public static final SelectionMode OFF = new SelectionMode(0);
	public static final SelectionMode SINGLE = new SelectionMode(1);
	public static final SelectionMode RANGE = new SelectionMode(2);

	private SelectionMode(int value)
	{
		super(value);
	}

	
}
