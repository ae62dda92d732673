/*
 * Passes legend bounds, item bounds and label text back unchanged, so LegendView keeps the
 * positions and text it computed itself.
 */
package app.layout;

import app.chart.Rect2;

public class DefaultLegendResolver
  implements Formatter
{
  @Override
  public Rect2 resolveBounds(LegendView legend, Rect2 bounds)
  {
    return bounds;
  }
  
  @Override
  public String format(LegendView legend, Mode mode, int index, String text)
  {
    return text;
  }
  
  @Override
  public ItemBounds resolveItemBounds(LegendView legend, ItemBounds itemBounds)
  {
    return itemBounds;
  }
}
