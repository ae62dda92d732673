/*
 * Carries one legend item's index and its left, top and right pixel coordinates from
 * LegendView.paintItem to a resolver, which may hand back moved coordinates.
 */
package app.layout;

public class ItemBounds
{
  private int itemIndex;
  
  private int left;
  
  private int top;
  
  public int right;
  
  public ItemBounds(int itemIndex, int left, int top, int right)
  {
    this.itemIndex = itemIndex;
    this.left = left;
    this.top = top;
    this.right = right;
  }
  
  public int getLeft()
  {
    return this.left;
  }
  
  public int getRight()
  {
    return this.right;
  }
  
  public int getTop()
  {
    return this.top;
  }
}
