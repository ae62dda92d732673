package app.chart;

import app.text.Strings;
import app.util.DelimitedSplitter;
import pattern.fill.Renderer;
import pattern.fill.ShapeStyle;
import pattern.fill.TextPaint2;

/**
 * Label that keeps its text as an array of lines and draws it over an optional background and
 * edges.
 */
public abstract class TextLabel extends LayoutElement
{

/**
	  * Label text, one entry per line.
	  */
	 private String[] lines;
	
	/**
	 * Text style used when drawing label text.
	 */
	private TextPaint2 textPaint;
	
	/**
	 * When true, the label text is measured and drawn.
	 */
	transient public boolean visible = true;
	
	private boolean autoSize = true;
	
	protected transient String tooltip = "";

	private ShapeStyle alignment = ShapeStyle.STYLE_0;
	
	/**
	 * Chooses the anchor and the way the label background is drawn.
	 */
	private LabelPlacement placement = LabelPlacement.START;
	
	private ApprovalEnums labelSide = ApprovalEnums.DEFAULT;
	
	private boolean shown = true;

	/**
	 * Creates a label that is not yet bound to a context.
	 */
	public TextLabel()
	{
		// Delegates so resetState still runs when the label has no context yet.
		this(null);
	}
	
	/**
	 * A positive xScale draws through rotated corners. Otherwise a clipped renderer gets a quad
	 * fill. When not clipped, START fills the shape and any other placement draws it with the
	 * given proportion.
	 */
	private void drawText(Renderer renderer, Rect2 textBounds,int textAlignProportion, int xScale, int yScale)
	{
		if (xScale > 0)
		{
			renderer.transformPoints(yScale,
					renderer.getRotatedCorners(textBounds, xScale));
		} else
		{
			if (renderer.isClipped())
			{
				renderer.fillRectQuad(textBounds,yScale);
			} else
			{
				if (placement == LabelPlacement.START)
				{
					renderer.drawShapeFill(textBounds);
				} else
				{
					renderer.drawShape(textBounds, textAlignProportion,textAlignProportion);
				}
			}
		}
	}

	
	/**
	 * Joins label lines into one string, each line followed by the delimiter.
	 *
	 * @param delimiter token appended after each line.
	 * @param lines lines to join.
	 * @return joined label text.
	 */
	private static String joinLines(String delimiter, String[] lines)
	{
		// Each line is followed by the delimiter, so the result ends with one: {"a","b"} with "\n"
		// gives "a\nb\n". An empty array gives "".
		String result = "";
		for (int i = 0; i < lines.length; i++)
		{
			result += lines[i] + delimiter;
		}
		return result;
	}
	
	@Override
	public void render(Renderer renderer, Rect2 availableBounds)
	{
		// Read before the visibility check; it is "" when there are no lines.
		String text = getText();
		if (this.visible && this.lines != null)
		{
			renderer.setTextStyle(this.textPaint);
			int width = renderer.getTextWidth(text);
			// The right edge is read before width and x are overwritten, so the centre uses the
			// incoming bounds.
			int x2 = availableBounds.getRight();
			availableBounds.width = width;
			availableBounds.height = renderer.getTextHeight(text);
			// Example: x=10, right=110, width=30 gives x = 60 - 15 = 45.
			availableBounds.x = (availableBounds.x + x2) / 2 - width / 2;
		}
		// Each edge style that is set shrinks the bounds by one more inset call, so two styles
		// inset twice.
		if (this.edges != null)
		{
			if (this.edges.startStyle != EndCap.NONE)
			{
				availableBounds.inset(1, 1);
			}
			if (this.edges.endStyle != EndCap.NONE)
			{
				availableBounds.inset(1, 1);
			}
		}
		// START uses anchor 0 and END uses anchor 8. Any other placement keeps the current anchor.
		if (this.placement == LabelPlacement.START)
		{
			setAnchor(0);
		} else
		{
			if (this.placement == LabelPlacement.END)
			{
				setAnchor(8);
			}
		}
		// Background and edges are drawn before the text so the text lands on top. Zero scales
		// skip the rotated-corner path.
		renderContent(renderer, availableBounds, 0, 0);

		if (this.visible && this.lines != null)
		{
			// Text is placed 2 pixels below the top of the adjusted bounds.
			renderer.drawText(availableBounds.x, availableBounds.y + 2,
					text);
		}
	}

	/**
	 * Draws the label background and its edges.
	 *
	 * @param renderer renderer receiving the drawing.
	 * @param bounds target bounds.
	 * @param xScale when positive, the bounds are drawn through rotated corners.
	 * @param yScale value passed on to the renderer.
	 */
	public void renderContent(Renderer renderer, Rect2 bounds, int xScale, int yScale)
	{
		// A transparent label skips shadow and fill, but its edges are still drawn below.
		if (!this.transparent)
		{
			// The shadow needs a visible draw buffer and an unclipped renderer.
			if (this.getShadow().isVisible() && this.getDrawBuffer().isVisible()
					&& !renderer.isClipped())
			{
				this.shadow.draw(renderer, bounds, xScale, yScale, false);
			}
			// An unrotated gradient is painted by the background itself, and the renderer's draw
			// buffer is then switched off.
			if (this.getDrawBuffer().isGradient() && xScale == 0)
			{
				this.getBackground().paint(renderer, bounds);
				renderer.getDrawBuffer().setVisible(false);
			} else
			{
				renderer.setDrawBuffer(this.getDrawBuffer());
			}
			renderer.setPathClip(this.getBrush());

			int textAlignProportion;
			// Fixed at 16. It only matters when placement is not START, the renderer is not
			// clipped and xScale is not positive.
			textAlignProportion = 16;
			drawText(renderer, bounds, textAlignProportion, xScale, yScale);
		}
		if (this.edges != null)
		{
			this.edges.drawEdges(renderer, bounds);
		}
	}
	
/**
	  * Returns whether this item is currently shown.
	  * @return {@code true} when the element is shown; otherwise {@code false}.
	  */
		public boolean isShown()
		{
			return this.shown;
		}
		/**
	  * Returns the text lines for this label.
	  * @return the resulting String[].
	  */
	  public String[] getLines()
	  {
		 return this.lines;
	  }
		/**
		 * Returns the number of text lines assigned to this label.
		 *
		 * @return number of lines, or {@code 0} when there is no text.
		 */
		protected int getLineCount()
		{
		  // Null lines count as zero, so getText returns "".
		  return this.lines == null ? 0 : this.lines.length;
		}
		/**
		 * Returns the current label text, or an empty string if there is none.
		  */
		public String getText()

		{

			if (this.getLineCount() == 0)
			{
				return "";
			}

			String text = TextLabel.joinLines(Strings.LINE_BREAK, this.lines);
			return text;
		}
		/**
	  * Returns the label side setting.
	  * @return the current value.
	  */

	  public ApprovalEnums getLabelSide()
	  {
		 return this.labelSide;
	  }
		

	/**
	 * Called from the constructor, so an override runs before the subclass's own field
	 * initializers.
	 */
	protected Object resetState()
	{
		this.visible = true;
		this.tooltip = "";
		return this;
	}

	public void setShown(boolean shown)
	{
		// Invalidates only on an actual change.
		if(this.shown != shown)
		{
			this.shown = shown;
			invalidate();
		}
	}
	
	/**
	 * Replaces the label text.
	 *
	 * <p>When the given text differs from the current text, the {@code crlf}
	 * markers are replaced with the line break, the text is split into lines
	 * and the label is invalidated.</p>
	 *
	 * @param rawPattern new label text.
	 */
	public void setText(String rawPattern)
	{
		// rawPattern must not be null. The looked-up marker is used as a regular expression by
		// replaceAll.
		if (!this.getText().equals(rawPattern ))
		{
		// Cleared first, so lines stay null if the split throws.
		this.lines = null;
		this.lines = DelimitedSplitter.split(rawPattern.replaceAll(Strings.lookup("crlf"), Strings.LINE_BREAK), Strings.LINE_BREAK);
		invalidate();
		}
	}
	
	/**
	 * Returns the text style, creating it on first use.
	 * @return the resulting TextPaint2.
	 */
	public TextPaint2 getTextPaint()
	{
		// Created with the current context, which may still be null before attachView.
		if(textPaint == null)
			textPaint = new TextPaint2(context);
		return this.textPaint;
	}
	
	
	@Override
	public void attachView(ChartContext view) {
		super.attachView(view);
		// Only an existing paint is re-attached; a later getTextPaint creates one with the new
		// context.
		if(this.textPaint != null)
			textPaint.attachView(this.context);
		
	}
	/**
	 * Creates a TextLabel bound to the provided ChartContext.
	 *
	 * <p>Calls {@link #resetState()} after super initialization.</p>
	 *
	 * @param bContext owning view context, or {@code null}.
	 */
public TextLabel(ChartContext bContext)
	{
		super(bContext);
		resetState();
	}
}
