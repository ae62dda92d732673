package app.chart;

/**
 * Text label with a selected flag that subclasses set and isSelected reports.
 */
public abstract class CheckableLabel extends TextLabel
{
	protected boolean selected;

	public CheckableLabel(ChartContext b)
	{
		super(b); 
	}
			/**
	  * Return whether this item is selected.
	  * @return {@code true} when selected; otherwise {@code false}.
	  */
	  public boolean isSelected()
	  {
		 return this.selected;
	  }
	  

}
