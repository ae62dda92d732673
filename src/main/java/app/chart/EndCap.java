/*
 * Edge-style constants that are compared by identity. The private constructor keeps these three
 * shared instances the only ones.
 */
package app.chart;

import app.util.SerializableIntHolder;

/**
 * Edge style constants.
 */
public final class EndCap extends SerializableIntHolder
{
	public static final EndCap NONE = new EndCap(0);
	public static final EndCap ARROW = new EndCap(1);
	public static final EndCap DOT = new EndCap(2);
	
	private EndCap(int value)
	{
		super(value);
	}
}
