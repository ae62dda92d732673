/*
 * Holds the cached drawing state of one legend item: its first and second column text, x position,
 * indent, style and item rectangle. LegendView.paintItem writes these on one pass and, once the
 * cell cache reports itself dirty, reads them back in place of recomputing them, so later paints
 * reuse the earlier layout. Every setter ignores a value equal to the stored one.
 */
package app.layout;

import app.chart.ElementBase;
import app.chart.Rect2;

import pattern.fill.ShapeStyle;

public class LegendEntry
  extends ElementBase
{
  private ShapeStyle style;
  
  private Rect2 bounds;
  
  private int position;
  
  private int indent;
  
  private String text;
  
  private String alternateText;
  
  private LegendView view;
  
  public LegendEntry(LegendView view)
  {
    // The entry draws with the same chart context as the legend that owns it.
    super(view.getContext());
    this.view = view;
  }
  
  public void setText(String text)
  {
    // A null text never overwrites a stored value, so an item without a second column keeps
    // whatever text was stored before.
    if ((text != null) && (!text.equals(this.text))) {
      this.text = text;
    }
  }
  
  public void setAlternateText(String alternateText)
  {
    if ((alternateText != null) && (!alternateText.equals(this.alternateText))) {
      this.alternateText = alternateText;
    }
  }
  
  public void setPosition(int position)
  {
    if (position != this.position) {
      this.position = position;
    }
  }
  
  public void setBounds(Rect2 bounds)
  {
    if (bounds != this.bounds) {
      this.bounds = bounds;
    }
  }
  
  public void setIndent(int indent)
  {
    if (indent != this.indent) {
      this.indent = indent;
    }
  }
  
  public int getPosition()
  {
    return this.position;
  }
  
  public ShapeStyle getStyle()
  {
    return this.style;
  }
  
  public String getText()
  {
    return this.text;
  }
  
  public String getAlternateText()
  {
    return this.alternateText;
  }
  
  public Rect2 getBounds()
  {
    return this.bounds;
  }
  
  public int getIndent()
  {
    return this.indent;
  }
  
  public void setStyle(ShapeStyle style)
  {
    if (style != this.style) {
      this.style = style;
    }
  }
}
