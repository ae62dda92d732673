/*
 * Mutable double x and y; the no-argument constructor delegates with both set to 0.
 */
package app.chart;

public class Vector2D {
	public double x, y;

	public Vector2D() {
		this(0, 0);
	}

	public Vector2D(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
