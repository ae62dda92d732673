/*
 * Fixed set of four legend sides; the private constructor makes these four constants the only
 * instances, so LegendView compares placements by reference.
 */
package app.layout;

import app.util.SerializableIntHolder;

public final class LegendPlacement
  extends SerializableIntHolder
{
  public static final LegendPlacement LEFT = new LegendPlacement(0);
  
  public static final LegendPlacement RIGHT = new LegendPlacement(1);
  
  public static final LegendPlacement TOP = new LegendPlacement(2);
  
  public static final LegendPlacement BOTTOM = new LegendPlacement(3);
  
  private LegendPlacement(int value)
  {
    super(value);
  }
}
