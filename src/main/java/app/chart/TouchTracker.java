/*
 * Records a pointer gesture as a start point and an end point. setPoint collapses both points onto
 * one position and marks the tracker as positioned. normalize then orders the corners before the
 * rectangle is used.
 */
package app.chart;

import pattern.fill.PixelPoint;

/**
 * Tracks the start and end points of a pointer gesture.
 */
public abstract class TouchTracker extends ElementBase
{
	public transient int startX, startY, endX, endY;
			
   private transient boolean positioned;
  
	
   public TouchTracker(ChartContext chartRenderer)
	{
		super(chartRenderer);
   }
	
	public void setPoint(int x, int y)
	{
	   this.startX = x;
	   this.startY = y;
	   this.endX = x;
	   this.endY = y;
	   this.positioned = true;
	}
	
	
	   /**
	 * Sets the start and end points from a PixelPoint.
	 */
   public final void setPointFrom(PixelPoint point)
   {
	   this.setPoint(point.x, point.y);
   }

	
/**
 * Each axis is swapped independently; for example, start (50, 10) and end (20, 40) become start
 * (20, 10) and end (50, 40).
 */
public void normalize() {
		  if(this.startX > this.endX){
		     int tmp = this.startX;
		     this.startX = this.endX;
		     this.endX = tmp;
		  }
		  if(this.startY > this.endY){
		     int tmp = this.startY;
		     this.startY = this.endY;
		     this.endY = tmp;
		  }
	   }
	
	   public boolean isPositioned(){
	      return positioned;
	   }
	
	   public void setPositioned(boolean positioned){
	      this.positioned = positioned;
	   }

	  /**
	   * One history snapshot: coords holds axis ranges, count holds the series count, and segments
	   * holds two rows per series.
	   */
	  public class HistoryEntry
	{
		public double[] coords;
		public int count;
		public double[][] segments;
	}
}
