/*
 * A mutable pair of public ints, both set by the only constructor.
 */
package app.chart;

public class IntPair {
	public int first, second;

	public IntPair(int first, int second) {
		this.first = first;
		this.second = second;
	}
}
