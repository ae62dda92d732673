/*
 * A mutable pair of public doubles; the no-argument constructor leaves both at 0.0.
 */
package app.chart;

public class DoublePair {
	public double first, second;

	public DoublePair() {
	}

	public DoublePair(double first, double second) {
		this.first = first;
		this.second = second;
	}
}
