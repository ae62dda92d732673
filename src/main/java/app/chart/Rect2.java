/*
 * A mutable integer rectangle with public x, y, width and height, used for chart areas and
 * clipping. Most methods change it in place, while copy, getCenter and getOrigin return new
 * objects. The edge setters keep the opposite edge fixed: setX and setY move the near edge and
 * resize, while setWidth and setHeight take the far coordinate.
 */
package app.chart;

import java.io.Serializable;

import pattern.fill.PixelPoint;

public final class Rect2 implements Serializable {
	public static final Rect2 EMPTY = new Rect2();

	public int x, y, width, height;

	public Rect2() {
	}

	public Rect2(int x, int y, int width, int height) {
		super();
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Keeps the larger left and top and the smaller right and bottom; with no overlap the size
	 * goes negative, e.g. (0,0,10,10) and (20,0,10,10) give x 20 and width -10.
	 */
	public static void intersectInto(Rect2 r1, Rect2 r2, Rect2 dest) {
		dest.x = Math.max(r1.x, r2.x);
		dest.y = Math.max(r1.y, r2.y);

		final int x2 = Math.min(r1.x + r1.width, r2.x + r2.width);

		final int y2 = Math.min(r1.y + r1.height, r2.y + r2.height);

		dest.width = x2 - dest.x;
		dest.height = y2 - dest.y;
	}

	/**
	 * Creates a rectangle from inclusive corner coordinates.
	 */
	public static Rect2 of(int x1, int y1, int x2, int y2) {
		// Inclusive corners add one, so of(2, 3, 5, 3) gives width 4 and height 1.
		return new Rect2(x1, y1, x2 - x1 + 1, y2 - y1 + 1);
	}

	public PixelPoint getCenter() {
		// Integer division truncates the half-size, so x 0 and width 5 give a center x of 2.
		return new PixelPoint(x + width / 2, y + height / 2);
	}

	public boolean contains(int x1, int y1) {
		// Both far edges count as inside, so a 10-wide rectangle at x 0 contains x 10.
		return x1 >= x && y1 >= y && x1 <= x + width && y1 <= y + height;
	}

	public boolean contains(PixelPoint p) {
		return contains(p.x, p.y);
	}

	public Rect2 copy() {
		return new Rect2(x, y, width, height);
	}

	public int getBottom() {
		return y + height;
	}

	public int getX() {
		return x;
	}
	
	public PixelPoint getOrigin() {
		return new PixelPoint(x, y);
	}

	public int getRight() {
		return x + width;
	}

	public int getY() {
		return y;
	}

	public double getWidth() {
		return width;
	}

	/**
	 * Grows the rectangle by dx and dy on every side: inset(2, 1) on (5,5,10,10) gives
	 * (3,4,14,12), and negative values shrink it.
	 */
	public void inset(int dx, int dy) {
		x -= dx;
		y -= dy;
		width += dx * 2;
		height += dy * 2;
	}

	public void intersectWith(Rect2 r2) {
		intersectInto(this, r2, this);
	}

	public void translate(int dx, int dy) {
		x += dx;
		y += dy;
	}

	/**
	 * Sets the height so that the bottom edge lies at the given coordinate.
	 */
	public void setHeight(int bottom) {
		this.height = bottom - y;
	}

	/**
	 * The right edge stays put: x 10 and width 20 with setX(5) give width 25.
	 */
	public void setX(int x1) {
		this.width += x - x1;
		this.x = x1;
	}

	public void setY(int y1) {
		this.height += y - y1;
		this.y = y1;
	}

	/**
	 * Takes a right coordinate, not a width: with x 10, setWidth(30) gives width 20.
	 */
	public void setWidth(int right) {
		this.width = right - x;
	}
}
