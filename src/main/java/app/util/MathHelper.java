/*
 * Offers static wrappers over java.lang.Math for exponent, logarithms, powers and half-up
 * rounding, along with a null-or-empty string test and a reference check against Rect2.EMPTY. It
 * also publishes three arrays of class literals and three int arrays, which none of the methods
 * here reads. The lengths line up in pairs: intTableA has as many entries as typeClassesB, and
 * intTableB and intTableC each have as many as typeClassesC.
 */
package app.util;

import app.chart.Rect2;

import app.types.Type01;
import app.types.Type02;
import app.types.Type03;
import app.types.Type04;
import app.types.Type05;
import app.types.Type06;
import app.types.Type07;
import app.types.Type08;
import app.types.Type09;
import app.types.Type10;
import app.types.Type11;
import app.types.Type12;
import app.types.Type13;
import app.types.Type14;
import app.types.Type15;
import app.types.Type16;
import app.types.Type17;
import app.types.Type18;
import app.types.Type19;
import app.types.Type20;
import app.types.Type21;
import app.types.Type22;
import app.types.Type23;
import app.types.Type24;
import app.types.Type25;
import app.types.Type26;
import app.types.Type27;
import app.types.Type28;
import app.types.Type29;
import app.types.Type30;
import app.types.Type31;
import app.types.Type32;
import app.types.Type33;
import app.types.Type34;
import app.types.Type35;
import app.types.Type36;
import app.types.Type37;
import app.types.Type38;

import app.values.Value01;
import app.values.Value02;
import app.values.Value03;
import app.values.Value04;
import app.values.Value05;
import app.values.Value06;
import app.values.Value07;
import app.values.Value08;
import app.values.Value09;
import app.values.Value10;
import app.values.Value11;
import app.values.Value12;
import app.values.Value13;
import app.values.Value14;
import app.values.Value15;
import app.values.Value16;
import app.values.Value17;
import app.values.Value18;
import app.values.Value19;
import app.values.Value20;
import app.values.Value21;
import app.values.Value22;
import app.values.Value23;
import app.values.Value24;
import app.values.Value25;
import app.values.Value26;
import app.values.Value27;
import app.values.Value28;
import app.values.Value29;
import app.values.Value30;
import app.values.Value31;
import app.values.Value32;
import app.values.Value33;
import app.values.Value34;
import app.values.Value35;
import app.values.Value36;
import app.values.Value37;
import app.values.Value38;
import app.values.Value39;
import app.values.Value40;
import app.values.Value41;
import app.values.Value42;
import app.values.Value43;
import app.values.Value44;
import app.values.Value45;
import app.values.Value46;
import app.values.Value47;
import app.values.Value48;
import app.values.Value49;
import app.values.Value50;
import app.values.Value51;
import app.values.Value52;
import app.values.Value53;
import app.values.Value54;
import app.values.Value55;
import app.values.Value56;

import app.kinds.Kind01;
import app.kinds.Kind02;
import app.kinds.Kind03;
import app.kinds.Kind04;
import app.kinds.Kind05;
import app.kinds.Kind06;
import app.kinds.Kind07;
import app.kinds.Kind08;
import app.kinds.Kind09;
import app.kinds.Kind10;
import app.kinds.Kind11;
import app.kinds.Kind12;
import app.kinds.Kind13;
import app.kinds.Kind14;
import app.kinds.Kind15;
import app.kinds.Kind16;
import app.kinds.Kind17;
import app.kinds.Kind18;
import app.kinds.Kind19;
import app.kinds.Kind20;
import app.kinds.Kind21;
import app.kinds.Kind22;
import app.kinds.Kind23;
import app.kinds.Kind24;

/**
 * Has only static members, and being abstract it cannot be created with new MathHelper().
 */
public abstract class MathHelper {
	/**
	 * Large inputs overflow to positive infinity: exp(710) is Infinity, while exp(0) is 1.
	 */
	public static double exp(double value) {
		return Math.exp(value);
	}

	public static boolean isSpecialStatus(Rect2 bounds) {
        // Compares references, so a Rect2 equal to EMPTY that is not that same instance returns
        // false.
        return bounds == Rect2.EMPTY;
	}

	/**
	 * Checks whether the given text is null or is empty
	 * 
	 * @param text
	 *            the text to check
	 * @return true if null or empty
	 */
	public static boolean isNullOrEmpty(String text) {
		// Whitespace counts as content: " " returns false, while "" and null return true.
		return text == null || text.length() == 0;
	}

	public static double ln(double value) {
		// ln(0) is negative infinity, and a negative input gives NaN, following Math.log.
		return Math.log(value);
	}

	public static double logBase(double value, double base) {
		// Divides natural logs, so logBase(8, 2) is about 3. A base of 1 makes the divisor zero,
		// giving an infinite or NaN result, and non-positive arguments follow Math.log's NaN and
		// infinity results.
		return Math.log(value) / Math.log(base);
	}

	public static double power(double base, double exp) {
		// power(2, 10) is 1024.0. A negative base with a fractional exponent gives NaN.
		return Math.pow(base, exp);
	}

	/**
	 * Round double to int
	 * 
	 * @param num
	 *            The number to round
	 */
	public static int round(double num) {
		// Adding 0.5 and flooring rounds halves toward positive infinity: 2.5 gives 3, -2.5 gives
		// -2 and -2.6 gives -3. The int cast clamps out-of-range results to Integer.MAX_VALUE or
		// MIN_VALUE and turns NaN into 0.
		return (int) Math.floor(num + 0.5);
	}

	/**
	 * Holds 24 class literals, Kind01 through Kind24 in order; the trailing comma adds no element.
	 * final fixes only the array reference, so any caller can still overwrite elements of this and
	 * the other arrays.
	 */
	public static final Class[] typeClassesA = new Class[] { Kind01.class,
			Kind02.class, Kind03.class, Kind04.class, Kind05.class,
			Kind06.class, Kind07.class, Kind08.class, Kind09.class,
			Kind10.class, Kind11.class, Kind12.class, Kind13.class,
			Kind14.class, Kind15.class, Kind16.class, Kind17.class,
			Kind18.class, Kind19.class, Kind20.class, Kind21.class,
			Kind22.class, Kind23.class, Kind24.class,

	};

	/**
	 * Holds 38 class literals, Type01 through Type38, the same count as intTableA.
	 */
	public static final Class[] typeClassesB = new Class[] { Type01.class,
			Type02.class, Type03.class, Type04.class, Type05.class,
			Type06.class, Type07.class, Type08.class, Type09.class,
			Type10.class, Type11.class, Type12.class, Type13.class,
			Type14.class, Type15.class, Type16.class, Type17.class,
			Type18.class, Type19.class, Type20.class, Type21.class,
			Type22.class, Type23.class, Type24.class, Type25.class,
			Type26.class, Type27.class, Type28.class, Type29.class,
			Type30.class, Type31.class, Type32.class, Type33.class,
			Type34.class, Type35.class, Type36.class, Type37.class,
			Type38.class, };

	/**
	 * Holds 38 entries, matching the count of typeClassesB.
	 */
	public static final int[] intTableA = new int[] { 0, 0, 0, 0, 0, 0, 0, 0,
			2, 2, 1, 1, 3, 3, 1, 1, 2, 2, 2, 3, 2, 2, 2, 2, 1, 2, 3, 3, 1, 1,
			3, 3, 2, 2, 2, 2, 2, 1, };

	/**
	 * Holds 56 entries, the same count as typeClassesC and intTableC.
	 */
	public static final int[] intTableB = new int[] { 2, 2, 2, 2, 2, 2, 2, 1,
			3, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			2, 2, 1, 1, 1, 1, 1, 1, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, };

	/**
	 * Holds 56 entries.
	 */
	public static final int[] intTableC = new int[] { 0, 0, 0, 0, 0, 0, 0, 0,
			0, 3, 0, 0, 2, 3, 2, 4, 4, 3, 3, 7, 7, 3, 4, 7, 7, 4, 4, 1, 1, 1, 4,
			3, 7, 1, 4, 1, 1, 1, 0, 4, 2, 5, 4, 3, 3, 7, 4, 5, 5, 5, 5, 5, 1, 6,
			1, 1, };

	/**
	 * Holds 56 class literals, Value01 through Value56 in order.
	 */
	public static final Class[] typeClassesC = new Class[] { Value01.class,
			Value02.class, Value03.class, Value04.class, Value05.class,
			Value06.class, Value07.class, Value08.class, Value09.class,
			Value10.class, Value11.class, Value12.class, Value13.class,
			Value14.class, Value15.class, Value16.class, Value17.class,
			Value18.class, Value19.class, Value20.class, Value21.class,
			Value22.class, Value23.class, Value24.class, Value25.class,
			Value26.class, Value27.class, Value28.class, Value29.class,
			Value30.class, Value31.class, Value32.class, Value33.class,
			Value34.class, Value35.class, Value36.class, Value37.class,
			Value38.class, Value39.class, Value40.class, Value41.class,
			Value42.class, Value43.class, Value44.class, Value45.class,
			Value46.class, Value47.class, Value48.class, Value49.class,
			Value50.class, Value51.class, Value52.class, Value53.class,
			Value54.class, Value55.class, Value56.class,

	};
}
