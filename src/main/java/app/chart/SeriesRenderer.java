package app.chart;

import pattern.fill.Renderer;

/**
 * Base for the bands drawn around the plot, with shared paint and visibility checks.
 */
public abstract class SeriesRenderer extends LayoutElement
{
	/**
	 * When true, {@link #isVisibleNow()} reports false.
	 */
	private boolean hidden;

	/**
	 * Pixel extent of the drawn band; zero or less draws a plain band.
	 */
	protected int offset;
	/**
	 * Part of the condition checked by {@link #isDrawable()}.
	 */
	protected boolean interactive = true;

	/**
	 * Creates a SeriesRenderer bound to the provided ChartContext.
	 * @param bContext owning view context.
	 */
public SeriesRenderer(ChartContext bContext)
	{
		super(bContext);
	}

	
	protected boolean isDrawable()
	{
		// Drawable only when interactive, source is set and the draw buffer is visible.
		return this.interactive && this.source != null &&
				this.getDrawBuffer().isVisible();
	}

	/**
	 * Gets the current pixel offset.
	 * @return computed numeric value.
	 */
	public int getOffset()
	{
		return this.offset;
	}

	/**
	 * Prepares renderer state before drawing.
	 *
	 * @param renderer renderer receiving the operation or rendering output.
	 */
	protected void applyPaint(Renderer renderer)
	{
		// Transparent hides the renderer's buffer; otherwise this element's buffer becomes
		// current. The brush is always applied.
		if (this.transparent)
		{
			renderer.getDrawBuffer().setVisible(false);
		} else
		{
			renderer.setDrawBuffer(this.getDrawBuffer());
		}
		renderer.setPathClip(getBrush());
	}

	protected boolean isVisibleNow()
	{
		// Also needs the projection to be enabled.
		return this.context.getProjection().isEnabled() && this.active && !this.hidden;
	}

}
