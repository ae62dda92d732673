/*
 * Two placement constants. TextLabel compares them by identity to choose its anchor and how its
 * background is drawn.
 */
package app.chart;

import app.util.SerializableIntHolder;

public final class LabelPlacement extends SerializableIntHolder
{
	public static final LabelPlacement START = new LabelPlacement(0);

	public static final LabelPlacement END = new LabelPlacement(1);

	private LabelPlacement(int value)
	{
		super(value);
	}

}
