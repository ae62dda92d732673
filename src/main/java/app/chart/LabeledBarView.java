/*
 * Lays out and draws a multi-line label box. layoutLabels derives padding from the brush and edge
 * widths, sizes the box to the line count and, with autoWidth, to the widest line. It then draws
 * the background through TextLabel.render and each line through drawLabel. When the label is not
 * selected, it also moves the caller's bound past the box before returning that bound clipped by
 * the context.
 */
package app.chart;

import app.util.MathHelper;
import pattern.fill.ChartTheme;
import pattern.fill.PixelPoint;
import pattern.fill.Renderer;
import pattern.fill.ShapeStyle;

public abstract class LabeledBarView extends CheckableLabel
{

	/**
	 * Height of one text line.
	 */
	private transient int labelHeight;
	private transient int labelX;
	private transient int labelGap;
	private transient int letterWidth;

	/**
	 * When true, the width is fitted to the longest line.
	 */
	private boolean autoWidth = true;
	
	/**
	 * Horizontal alignment for label content within its layout area.
	 */
	private ShapeStyle labelAlign = ShapeStyle.STYLE_1;

	/**
	 * When true, lines are laid out from the top down; otherwise from the bottom up.
	 */
	protected transient boolean inverted = true;

	public LabeledBarView(ChartContext b)
	{
		super(b);
		this.getDrawBuffer().setColor(ChartTheme.BACKGROUND);
		this.visible = false;
		this.transparent = true;
	}
	
	private void drawLabel(int n,Renderer renderer)
	{
		String label = getLines()[n];
		if (label != null)
		{
			int offset = labelGap / 2;
			int y = n * labelHeight + offset;
			if (this.inverted)
			{
				y += getBounds().getY();
			} else
			{
				y = getBounds().getBottom() - (y + labelHeight);
			}
			// STYLE_2 right-aligns the line, leaving half a letter width of margin. STYLE_1
			// centres it between bounds.x and the right edge. Under STYLE_0, labelX keeps the
			// value layoutLabels set before the loop.
			if (this.labelAlign == ShapeStyle.STYLE_2)
			{
				this.labelX = this.bounds.getRight() -
						MathHelper.round(renderer.getTextHeight(label)) -
						this.letterWidth / 2;
			} else
			{
				if (this.labelAlign == ShapeStyle.STYLE_1)
				{
					this.labelX = MathHelper.round((this.bounds.x +
							this.bounds.getRight()) / 2 -
							renderer.getTextHeight(label) / 2);
				}
			}
			renderer.drawText(this.labelX, y, label);
		}
	}
	
	@Override
	protected Object resetState()
	{
		this.inverted = true;
		return this;
	}
	
	public boolean hitTest(PixelPoint point)
	{
		return this.active && getBounds().contains(point.x, point.y);
	}
	
	protected Rect2 layoutWhen(Renderer renderer, Rect2 bound, boolean testValue)
	{
		// Lays out only when the selected flag equals testValue. Otherwise the bound comes back
		// unchanged and unclipped.
		return this.selected == testValue ? this.layoutLabels(renderer, bound) : bound;

	}
	
	protected Rect2 layoutLabels(Renderer renderer,Rect2 bound)
	{
		int lines = this.getLineCount();
		// When the label is inactive or has no lines, nothing is laid out, but the bound is still
		// clipped and returned.
		if (this.active && lines > 0)
		{
			// Padding is the brush width when the brush is visible with a style. The edge width is
			// added when a start edge style is set.
			if (this.getBrush().isVisible() && !this.getBrush().getStyle().isNone())
			{
				this.labelGap = this.getBrush().getWidth();
			} else
			{
				this.labelGap = 0;
			}
			if (this.getEdges().getStartStyle() != EndCap.NONE)
			{
				this.labelGap += this.getEdges().getWidth();
			}

			// Only an unselected label takes the caller's bound as its own. A selected label keeps
			// its current position and is only resized below.
			if (!this.selected)
			{
				this.setBounds(bound);
				if (this.inverted)
				{
					this.bounds.y += this.labelGap;
				}
			}
			renderer.setTextStyle(this.getTextPaint());
			renderer.setAlignment(ShapeStyle.STYLE_0);
			labelHeight = renderer.getCellWidth();
			int l = labelHeight;
			// Height is lines times line height plus padding; for example, 3 lines of 12 with
			// padding 4 give 40. In the bottom-up case, y is moved so the bottom edge stays where
			// it was.
			if (this.inverted || this.selected)
			{
				this.bounds.height = l * lines + this.labelGap;
			} else
			{
				this.bounds.y = this.bounds.getBottom() - (this.bounds.height = l *
						lines + this.labelGap);
			}
			// The getTextHeight measure of "W" serves as the letter width used for margins.
			letterWidth = MathHelper.round(renderer.getTextHeight("W"));
			if (this.autoWidth)
			{
				int stringWidth = 0;
				for (int i = 0; i < lines; i++)
				{
					int w = MathHelper.round(renderer
							.getTextHeight(this.getLines()[i]));
					if (w > stringWidth)
					{
						stringWidth = w;
					}

				}
				stringWidth = stringWidth + (letterWidth + labelGap);
				if (this.labelAlign == ShapeStyle.STYLE_0)
				{
					this.bounds.width = stringWidth;
				} else if (this.labelAlign == ShapeStyle.STYLE_2)
				{
					this.bounds.x = this.bounds.getRight() - stringWidth;
				} else
				{
					if (this.selected)
					{
						this.bounds.width = stringWidth;
					}
					// Centres the fitted width on the old horizontal midpoint; for example, x 0,
					// right 200 and width 94 give x 53.
					this.bounds.x = (this.bounds.x + this.bounds.getRight()) /
							2 - stringWidth / 2;
					this.bounds.width = stringWidth;
				}
			}
			super.render(renderer, this.getBounds());
			if (this.labelAlign == ShapeStyle.STYLE_0)
			{
				this.labelX = this.getBounds().getX() + this.letterWidth / 2;
			}
			for (int i = 0; i < lines; i++)
			{
				this.drawLabel(i,renderer);
			}
			// Reserves the space used. When inverted, the bound's top moves to the box bottom plus
			// padding plus 5, adding the shadow size when a shadow shows and the label isn't
			// overlaid, and its height shrinks by the same amount. In the bottom-up case, the
			// height is trimmed instead.
			if (!this.selected)
			{
				int offset = this.labelGap + 5;
				if (!this.isOverlaid() && this.getShadow().isVisible())
				{
					offset += this.getShadow().getSize();
				}

				if (this.inverted)
				{
					l = bound.y;
					bound.y = this.bounds.getBottom() + offset;
					bound.height -= bound.y - l;
				} else
				{
					bound.height -= offset + lines * labelHeight;
				}
			}

		}
		return this.context.clipTo(bound);
	}
	
	
}
