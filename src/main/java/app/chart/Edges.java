package app.chart;

import pattern.fill.ChartTheme;
import pattern.fill.Renderer;

/**
 * Draws up to two nested edges around a bounds.
 */
public class Edges extends ElementBase
{
	protected transient EndCap currentStyle;
	
	/**
	 * Edge line width in pixels.
	 */
	private int width;
	
	/**
	 * Style of the outer edge.
	 */
	protected EndCap startStyle;
	
	/**
	 * Style of the inner edge.
	 */
	protected EndCap endStyle;

	/**
	 * When true, edges are drawn.
	 */
	private boolean visible = true;

private ChartTheme startColor = ChartTheme.LINE;
	private ChartTheme endColor = ChartTheme.SHADE;
	public Edges(ChartContext bContext)
	{
		super(bContext);
		// Both styles start at NONE, so nothing is drawn until one is set.
		this.endStyle = this.startStyle = EndCap.NONE;
		this.width = 1;
		this.resetCurrentStyle();
	}

	/**
	 * Gets configured edge width.
	 * @return computed numeric value.
	 */
	public int getWidth()
	{
		return this.width;
	}

	public void drawEdges(Renderer renderer, Rect2 bounds)
	{
		if (this.visible)
		{
			// A copy, so the caller's bounds are left unchanged.
			Rect2 bounds2 = bounds.copy();
			if (this.startStyle != EndCap.NONE)
			{
				renderer.fillGradient(this.startStyle,
						bounds2,
						this.width,
						startColor,
						endColor);

				// The first edge uses the original bounds and the second uses them adjusted by the
				// width. With only endStyle set, the original bounds are used.
				bounds2.inset(-this.width, -this.width);
			}
			if (this.endStyle != EndCap.NONE)
			{
				renderer.fillGradient(this.endStyle,
						bounds2,
						this.width,
						startColor,
						endColor);
			}
		}
	}
	
	/**
	 * Gets the current start-edge style.
	 * @return the resulting EndCap.
	 */
	  public EndCap getStartStyle()
	  {
		 return this.startStyle;
	  }

	/**
	 * Returns this.
	 */
	protected Object resetCurrentStyle()
	{
		this.currentStyle = EndCap.NONE;
		return this;
	}



	
}
