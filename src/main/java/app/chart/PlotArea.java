/*
 * Draws the plot fill and three bands, left, right and bottom, each an inner SeriesRenderer owned
 * by this element. drawLayers calls them in order: right band, then fill, then left and bottom
 * bands. The bands draw only when the cursor settings report animated; the fill always draws when
 * visible, falling back to a plain shape. getOffsetFor exposes the left and bottom band offsets,
 * so the other renderers can extend their bottom past the bottom band. Every renderer passes the
 * settings' cachedHeight on to the renderer.
 */
package app.chart;

import chart.axis.Axis;
import pattern.fill.ChartTheme;
import pattern.fill.PaintStyle;
import pattern.fill.Renderer;

/**
 * Draws the plot fill and the bands along its left, right and bottom sides.
 */
public class PlotArea extends ElementBase
{
	/**
	 * Enables or disables rendering for this element.
	 */
	private boolean enabled = true;
	private boolean labelsVisible = true;
	private AxisRenderer axisRenderer;
	private ValueRenderer valueRenderer;
	private LineRenderer lineRenderer;
	private FillRenderer fillRenderer;

	/**
	 * Creates PlotArea bound to the given ChartContext.
	 */
	public PlotArea(ChartContext bContext)
	{
		super(bContext);
		this.axisRenderer = new AxisRenderer(bContext,this);
		this.valueRenderer = new ValueRenderer(bContext,this);
		this.lineRenderer = new LineRenderer(bContext,this);
		this.fillRenderer = new FillRenderer(bContext,this);
	}

	public void drawLayers(Renderer renderer, Rect2 bound)
	{
		// Read once, so all layers in this pass agree on one value. The fill does not depend on it
		// here.
		boolean animated = this.context.getCursor().isAnimated();
		if (this.enabled)
		{
			if (animated && this.valueRenderer.isVisible() && !this.context.isRightBandHidden())
			{
				this.valueRenderer.render(renderer, bound);
			}
			// The fill is skipped when the context reports the settings' cachedHeight as selected.
			if (this.fillRenderer.isVisible() && !this.context.isSelected(this.context.getCursor().cachedHeight))
			{
				this.fillRenderer.render(renderer, bound);
			}
			if (animated)
			{
				if (this.axisRenderer.isVisible() && !this.context.isLeftBandHidden())
				{
					this.axisRenderer.render(renderer, bound);
				}
				if (this.lineRenderer.isVisible())
				{
					this.lineRenderer.render(renderer, bound);
				}
			}
		}
	}

	/**
	 * Attaches this element to a ChartContext and propagates to owned renderers.
	 */
	@Override
	public void attachView(ChartContext bContext)
	{
		super.attachView(bContext);
		LayoutElement localRef = this.axisRenderer;
		// Each owned renderer is attached to the same context after this element, with a null
		// check before every call.
		if (localRef != null)
		{
			localRef.attachView(bContext);
		}
		localRef = this.valueRenderer;
		if (localRef != null)
		{
			localRef.attachView(bContext);
		}
		localRef = this.lineRenderer;
		if (localRef != null)
		{
			localRef.attachView(bContext);
		}
		localRef = this.fillRenderer;
		if (localRef != null)
		{
			localRef.attachView(bContext);
		}
	}

	/**
	 * Axes are compared by identity with the plot's left and bottom axes. Any other axis, a
	 * disabled area, or settings that are not animated all give 0.
	 */
	public int getOffsetFor(Axis axis)
	{
		if (this.context.getCursor().isAnimated() && this.enabled)
		{
			if (axis == this.context.getPlot().getLeftAxis())
			{
				return this.axisRenderer.getOffset();
			}
			if (axis == this.context.getPlot().getBottomAxis())
			{
				return this.lineRenderer.getOffset();
			}
		}
		return 0;
	}
	
	public FillRenderer getFillRenderer(){
		return this.fillRenderer;
	}
	
	public AxisRenderer getAxisRenderer(){
		return this.axisRenderer;
	}
	
	public ValueRenderer getValueRenderer(){
		return this.valueRenderer;
	}

	public boolean isLabelsVisible()
	{
		return this.labelsVisible;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}
	
	public class LineRenderer extends SeriesRenderer
	{
		/**
		 * Creates the band drawn along the bottom side.
		 */
		public LineRenderer(ChartContext bContext, PlotArea plotArea)
		{
			super(bContext);
			this.setLineColor(ChartTheme.LINE);
		}
		
		@Override
		public void render(Renderer renderer, Rect2 bounds)
		{
			this.applyPaint(renderer);
			ChartSettings cursor = this.context.getCursor();
			int bottomColor = cursor.getCachedHeight();
			// A positive offset fills a strip that many pixels high directly under the plot; for
			// example, bottom 300 with offset 8 gives y 300 and height 8. Drawing on a copy leaves
			// the caller's bounds intact.
			if (this.offset > 0)
			{
				bounds = bounds.copy();
				bounds.y = bounds.getBottom();
				bounds.height = this.offset;
				renderer.fillRect(bounds, 0, bottomColor, this.isDrawable());
			}
			else
			{

				// With an offset of zero or less, a flat quad runs along the bottom edge at bottom
				// minus the offset.
				renderer.drawHorizontalQuad(bounds.x,	//Left
						bounds.getBottom() - this.offset,						//Top
						bounds.getRight(),				//Right
						0,
						bottomColor);
			}
		}

	}

	public class FillRenderer extends SeriesRenderer
	{
		/**
		 * Creates the renderer for the plot fill.
		 */
		public FillRenderer(ChartContext bContext, PlotArea plotArea)
		{
			super(bContext);
			setLineColor(ChartTheme.BACKGROUND);
			getDrawBuffer().setColor(ChartTheme.BACKGROUND);
			getDrawBuffer().setVisible(true);
			setBordered(false);
			PaintStyle style = this.getDrawBuffer().getPaintStyle();
			style.setEnabled(true);
			style.setFirstColor(ChartTheme.rgb(255,255,255));
			style.setSecondColor(ChartTheme.GRADIENT_MID);
			style.setThirdColor(ChartTheme.rgb(234, 234, 234));
			style.setCyclic(false);

		}
		
		@Override
		public void render(Renderer renderer, Rect2 bounds)
		{
			this.applyPaint(renderer);
			// Without animated settings, only a plain shape fill is drawn and the offset is
			// ignored.
			if (this.context.getCursor().isAnimated())
			{
				ChartSettings settings = this.context.getCursor();
				int alpha = settings.getCachedHeight();
				// A positive offset fills from cachedHeight to cachedHeight plus this offset.
				// Otherwise a quad fill using cachedHeight is drawn.
				if (this.offset > 0)
				{
					bounds = bounds.copy();
					bounds.setHeight(bounds.getBottom() + PlotArea.this.getOffsetFor(this.context.getPlot().getBottomAxis()));
					renderer.fillRect(bounds, alpha,
							alpha + this.offset, this.isDrawable());
				} else
				{
					renderer.fillRectQuad(bounds,alpha);
				}

			} else
			{
				renderer.drawShapeFill(bounds);
			}

		}
	}

	public class ValueRenderer extends SeriesRenderer
	{
		/**
		 * Creates the band drawn along the right side.
		 */
		public ValueRenderer(ChartContext bContext, PlotArea plotArea)
		{
			super(bContext);
			// Starts inactive, unlike the other three renderers.
			this.active = false;
			this.getDrawBuffer().setColor(ChartTheme.BAND);
		}
		
		@Override
		public boolean isVisible()
		{
			return super.isVisible();
		}
		
		@Override
		public void render(Renderer renderer, Rect2 bounds)
		{
			applyPaint(renderer);
			// The band extends past the plot bottom by the bottom band's offset so the bands meet
			// at the corner; for example, bottom 300 with offset 8 ends at 308.
			int bottom = bounds.getBottom() +
					PlotArea.this.getOffsetFor(this.context.getPlot().getBottomAxis());
			ChartSettings settings = this.context.getCursor();
			int alpha = settings.getCachedHeight();
			// A positive offset draws a strip that many pixels wide to the right of the right
			// edge, with the fill renderer's offset added to cachedHeight. Otherwise a quad at the
			// right edge is given cachedHeight plus one.
			if (this.offset > 0)
			{
				renderer.fillRectWithEdges(bounds.getRight(),	//Left
						bounds.y,									//Top
						bounds.getRight() + this.offset,			//Right
						bottom,										//Bottom
						0,
						alpha + PlotArea.this.getFillRenderer().getOffset(),
						this.isDrawable());
			} else
			{
				renderer.drawQuad(bounds.getRight(), bounds.y, bottom, 0,
						alpha + 1);

			}

		}
	}

	public class AxisRenderer extends SeriesRenderer
	{
		/**
		 * Creates the band drawn along the left side.
		 */
		public AxisRenderer(ChartContext bContext, PlotArea plotArea)
		{
			super(bContext);
			this.getDrawBuffer().setColor(ChartTheme.BAND);
		}
		
		@Override
		public void render(Renderer renderer, Rect2 bounds)
		{
			this.applyPaint(renderer);
			// Uses the same bottom extension as the right band.
			int bottom = bounds.getBottom() +
					PlotArea.this.getOffsetFor(this.context.getPlot().getBottomAxis());
			ChartSettings settings = this.context.getCursor();
			int alpha = settings.getCachedHeight();
			// The strip runs from bounds.x minus the offset up to bounds.x. A non-positive offset
			// passes cachedHeight to drawQuad unchanged.
			if (this.offset > 0)
			{
				renderer.fillRectWithEdges(bounds.x - this.offset,	//Left
						bounds.y,									//Top
						bounds.x,									//Right
						bottom,										//Bottom
						0,
						alpha + PlotArea.this.getFillRenderer().getOffset(),
						this.isDrawable());	
			} else
			{
				renderer.drawQuad(bounds.x, bounds.y, bottom, 0, alpha);
				
			}

		}
		
	}
}
