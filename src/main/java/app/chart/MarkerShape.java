package app.chart;

import app.util.SerializableIntHolder;

/**
 * Marker shape constants.
 */
public final class MarkerShape extends SerializableIntHolder
{
	/** Circle marker shape. */
	public static final MarkerShape CIRCLE = new MarkerShape(0);
	/** Square marker shape. */
	public static final MarkerShape SQUARE = new MarkerShape(1);
	/** Triangle marker shape. */
	public static final MarkerShape TRIANGLE = new MarkerShape(2);
	/** Diamond marker shape. */
	public static final MarkerShape DIAMOND = new MarkerShape(3);
	/** Cross (X) marker shape. */
	public static final MarkerShape CROSS = new MarkerShape(4);
	/** Star marker shape. */
	public static final MarkerShape STAR = new MarkerShape(5);
	/** Plus (+) marker shape. */
	public static final MarkerShape PLUS = new MarkerShape(6);
	/** Hexagon marker shape. */
	public static final MarkerShape HEXAGON = new MarkerShape(7);
	/** Pentagon marker shape. */
	public static final MarkerShape PENTAGON = new MarkerShape(8);
	/** Arrow marker shape. */
	public static final MarkerShape ARROW_HEAD = new MarkerShape(9);
	/** Dot marker shape. */
	public static final MarkerShape DOT = new MarkerShape(10);

	/**
	 * Private constructor keeps these eleven constants the only instances, so they can be compared
	 * by identity. Values run 0 to 10 in declaration order.
	 */
	private MarkerShape(int value)
	{
		super(value);
	}
}
