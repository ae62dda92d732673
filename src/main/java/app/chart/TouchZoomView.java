/*
 * Turns a pointer drag into a zoom of the plot, with an optional undo history of axis ranges.
 * drawSelection paints the rectangle between the tracked points. commitSelection normalizes it,
 * zooms to it and, when history is enabled, pushes a snapshot of the four axes. handleRelease
 * restores the previous snapshot and pops the newest, or resets the context when there is no
 * earlier one. It then clears the dirty flag, which detaches this view from the context's parent.
 */
package app.chart;

import java.util.Vector;
import pattern.fill.Brush;
import pattern.fill.CanvasBuffer;
import pattern.fill.ChartTheme;
import pattern.fill.FillMode;
import pattern.fill.Renderer;
import pattern.fill.StrokeStyle;

public class TouchZoomView extends TouchTracker
{
	protected Brush selectionBox;

	private boolean enabled = true;
	
	private int touchRadius = 8;
	
	/**
	 * Selection/interaction mode for this component.
	 */
	private SelectionMode selectionMode = SelectionMode.RANGE;
	private int stepSize = 1;
	private int startIndex = 0;

	private int dragThreshold = 16;

	private boolean zooming;

	public TouchZoomView(ChartContext bContext)
	{
		super(bContext);
	}

	/**
	 * Zooms the plot to the normalized selection and records it when history is enabled.
	 */
	protected void commitSelection()
	{
	  
	  // Normalizing first ensures startX ≤ endX and startY ≤ endY before zoomTo receives them.
	  this.normalize();
		ChartContext view = this.context;
		view.getPlot().zoomTo(this.startX, this.startY, this.endX ,this.endY);
		// The snapshot is taken after zooming, so it holds the new ranges.
		if(historyEnabled) pushHistory();
	}

	
	public enum GestureType
	{
		DOUBLETAP, LONGPRESS
	};
	/**
	 * Raw Vector of HistoryEntry objects. It is created by the first pushHistory and stays null
	 * until then.
	 */
	protected Vector history;
	
	/**
	 * Number of entries pushed to the history and not yet popped.
	 */
	protected int historySize = 0;
	private DisplayMode displayMode = DisplayMode.INCHART;
	public double maxZoom = 3;
	/**
	 * When true, zoom state changes are recorded into history.
	 */
	private boolean historyEnabled = false;
	protected boolean dirty;
	
	
	private GestureType gesture = GestureType.DOUBLETAP;
	
	private CanvasBuffer zoomHandle;

	
	  
	public static enum DisplayMode
	{
		INCHART, FULLCHART, INCHART_MULTI
	}
	
	
	public void drawSelection()
	{

		Renderer renderer = this.context.getTheme();
		// Width and height are end minus start, so they are negative unless the drag went right
		// and down or the points were normalized.
		Rect2 selBounds = new Rect2(this.startX, this.startY,
				this.endX - this.startX, this.endY - this.startY);

		// Nothing is drawn when the context has no parent.
		if (this.context.getParent() != null)
		{
			// A visible zoom handle only applies its style, followed by the selection box's style.
			// The rectangle itself is drawn only in the other branch.
			if (zoomHandle != null && zoomHandle.isVisible())
			{
				this.zoomHandle.getStyle().apply();
				if (this.selectionBox != null && this.selectionBox.isVisible())
				{
					this.selectionBox.getStyle().apply();
				}

			} else
			{
				// The draw buffer is hidden around drawShapeFill and turned back on afterwards, so
				// only the path-clip brush applies. Without a visible selection box, a new
				// SELECTION brush with STYLE_3 is built on every call.
				if (this.selectionBox != null && this.selectionBox.isVisible())
				{
					this.context.refresh();
					renderer.setPathClip(this.getSelectionBox());
					renderer.getDrawBuffer().setVisible(false);
					renderer.drawShapeFill(selBounds);
					renderer.getDrawBuffer().setVisible(true);
				} else
				{
					this.context.refresh();
					renderer.setPathClip(new Brush(this.context,
							ChartTheme.SELECTION, true, 1,
							FillMode.MODE_0, StrokeStyle.STYLE_3));
					renderer.getDrawBuffer().setVisible(false);
					renderer.drawShapeFill(selBounds);
					renderer.getDrawBuffer().setVisible(true);
				}

			}
		}

	}

   
   public boolean isTouchEnabled()
   {
      return this.enabled;
   }
   
   /** 
  * Return whether this item is currently being zoomed.
  * @return {@code true} when zooming is active; otherwise {@code false}.
  */
  public boolean isZooming()
  {
     return this.zooming;
  }
  
    
   public int getTouchRadius(){
      return this.touchRadius;
   }
   
    
   public SelectionMode getSelectionMode(){
      return this.selectionMode;
   }

   public int getDragThreshold(){
      return this.dragThreshold;
   }
      
   public int getStepSize(){
      return this.stepSize;
   }
      
   public GestureType getGesture(){
      return this.gesture;
   }
   public DisplayMode getDisplayMode(){
	      return this.displayMode;
   }
    
   /**
    * Removes the newest entry and decrements historySize; an empty history is left unchanged. The
    * same Vector is returned.
    */
   public Vector popHistory() {
		if (this.history.size() > 0) {
			this.history.remove(this.history.size() - 1);
			this.historySize--;
		}
		return this.history;
	}
    
 public void setDisplayMode(DisplayMode mode)
 {
	 this.displayMode = mode;
 }
    
   /**
    * Passing false detaches this view from the context's parent, when there is one. Passing true
    * only stores the flag.
    */
   public void setDirty(boolean appendmode)
   {
	   this.dirty = appendmode;
	   if(this.context.getParent() != null && dirty == false)
	   {
		   context.getParent().detach(this);
	   }
   }


	  public void handleRelease()
	  {

	   // With more than one entry, the entry before the newest is applied and the newest is
	   // popped, so each release steps back one zoom. With exactly one entry, it is popped and the
	   // context reset. With no history, or history disabled, only the reset runs.
	   if (this.historyEnabled && this.history != null && this.history.size() > 1)
	   {
	     this.restoreBounds();
	     this.popHistory();
	   }
	   
	   else
	   {
	      if(this.historyEnabled && this.history!= null  && this.history.size() == 1)
	      {
	        this.popHistory(); //pop initial
	      }
	      this.context.reset();
	   }
	    setDirty(false);
	  }
	  
public void restoreBounds()
  {
    // Reads the second-to-last entry, so at least two entries are needed; handleRelease checks
    // this. Each axis gets its pair in stored order, max first, then min.
    HistoryEntry entry = (HistoryEntry)this.history.get(this.history.size()-2);

    this.context.getPlot().getLeftAxis().setRange(entry.coords[0], entry.coords[1]);
      this.context.getPlot().getRightAxis().setRange(entry.coords[2], entry.coords[3]);
      this.context.getPlot().getTopAxis().setRange(entry.coords[4], entry.coords[5]);
      this.context.getPlot().getBottomAxis().setRange(entry.coords[6], entry.coords[7]);
    
  }

	
public Brush getSelectionBox()
{
  // Built on first use with the SELECTION color, the flag false, width 1 and STYLE_1.
  if(selectionBox == null)
	this.selectionBox = new Brush(context,ChartTheme.SELECTION,false,1,FillMode.MODE_0,StrokeStyle.STYLE_1); 
  return this.selectionBox;
}

public Vector pushHistory()
{
	HistoryEntry historyEntry = new HistoryEntry();
   
	
   // Eight values, max then min, for the left, right, top and bottom axes, in the order
   // restoreBounds reads them.
   historyEntry.coords = new double[] {
		   this.context.getPlot().getLeftAxis().getMaxValue(),
		   this.context.getPlot().getLeftAxis().getMinValue(),
		   this.context.getPlot().getRightAxis().getMaxValue(),
		   this.context.getPlot().getRightAxis().getMinValue(),
		   this.context.getPlot().getTopAxis().getMaxValue(),
		   this.context.getPlot().getTopAxis().getMinValue(),
		   this.context.getPlot().getBottomAxis().getMaxValue(), 
		   this.context.getPlot().getBottomAxis().getMinValue()
   };

   // With series present, count is the series count and segments gets twice that many rows, left
   // null; for example, 3 series give 6 rows. With no series, count stays 0 and segments stays
   // null.
   if(this.context.getPlot().getSeries().size() > 0)
	   {
	   historyEntry.count = this.context.getPlot().getSeries().size();
	   historyEntry.segments = new double[historyEntry.count*2][];
	   }
   
   if(this.history == null)
   {
   this.history = new Vector();
   }
   this.history.add(historyEntry);
   this.historySize++;
   return this.history;
}
 
}
