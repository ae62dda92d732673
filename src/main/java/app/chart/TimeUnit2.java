/*
 * Time-unit constants, each wrapping a distinct integer from 0 to 13, with SECOND, HALF_DAY and
 * WEEKDAY numbered after MILLENNIUM. Unlike the other constant classes in this package, the
 * constructor is public, so callers can create more instances. No equals is defined, so such an
 * instance never equals a shared constant.
 */
package app.chart;

import java.io.Serializable;

/**
 * Time unit constants.
 */
public final class TimeUnit2 implements Serializable
{
	public static final TimeUnit2 NONE = new TimeUnit2(0);

	public static final TimeUnit2 MINUTE = new TimeUnit2(1);

	public static final TimeUnit2 HOUR = new TimeUnit2(2);

	public static final TimeUnit2 DAY = new TimeUnit2(3);

	public static final TimeUnit2 WEEK = new TimeUnit2(4);

	public static final TimeUnit2 MONTH = new TimeUnit2(5);

	public static final TimeUnit2 QUARTER = new TimeUnit2(6);

	public static final TimeUnit2 YEAR = new TimeUnit2(7);

	public static final TimeUnit2 DECADE = new TimeUnit2(8);

	public static final TimeUnit2 CENTURY = new TimeUnit2(9);

	public static final TimeUnit2 MILLENNIUM = new TimeUnit2(10);

	public static final TimeUnit2 SECOND = new TimeUnit2(11);

	public static final TimeUnit2 HALF_DAY = new TimeUnit2(12);

	public static final TimeUnit2 WEEKDAY = new TimeUnit2(13);
	private final int value;

	/**
	 * Creates a new TimeUnit2 instance with the specified integer value.
	 *
	 * @param value the integer value identifying this unit.
	 */
	public TimeUnit2(int value)
	{
		this.value = value;
	}
	
}
