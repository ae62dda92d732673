/*
 * Three public ints, all 0 until a caller assigns them.
 */
package app.chart;

public class IntTriple {
	public int first, second, third;
}
