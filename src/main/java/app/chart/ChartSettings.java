/*
 * Holds chart-wide display settings such as flags, counts, angles and scale. Most setters pass the
 * old and new value through updateValue or updateFlag from ElementBase and store what comes back.
 * Two setters store nothing here and forward antialias or dither to the context's theme instead.
 * The transient cachedWidth and cachedHeight are read by the plot renderers in this package.
 */
package app.chart;

import app.event.UpdateEvent;

public final class ChartSettings extends ElementBase
{

	private boolean autoScroll = true;
	
	private int maxItems = 100;
	
	private int textSize;
	/**
	 * Transient, so it is not written when the settings are serialized. It is package-private, and
	 * PlotArea reads cachedHeight directly as well as through getCachedHeight.
	 */
	transient int cachedWidth;
	transient int cachedHeight;
	
	private int gridWidth;

		private int endAngle = 345;
		private int labelCount;
		
		
		private boolean showLines = true;
		
		
	private int tickCount = 15; 


	private boolean showAxis = true;
		
	private boolean animated = true;
	private int startAngle = 345;
	
	private double scale = 100;
	private int angle = 45;
	private int fontScale = 100;
	private boolean snapToGrid = true;

	public boolean isAutoScroll() {
		return autoScroll;
	}

	public int getMaxItems() {
		return maxItems;
	}

	public int getEndAngle() {
		return endAngle;
	}

	public int getLabelCount() {
		return labelCount;
	}

	public int getTextSize() {
		return textSize;
	}

	public boolean isAnimated() {
		return animated;
	}
	
	public int getCachedHeight(){
		return this.cachedHeight;
	}
	

	public int getFontScale() {
		return fontScale;
	}


	public boolean isSnapToGrid() {
		return snapToGrid;
	}
	

	public void setGridWidth(int value) {
		this.gridWidth = updateValue(this.gridWidth, value);
	}

	public void setTextSizeValue(int textSize) {
		this.textSize = updateValue(this.textSize, textSize);
	}

	/**
	 * Keeps no local copy. The value goes to the theme's antialias setting, and the call does
	 * nothing when either the context or its theme is null.
	 */
	public void setSelectedState(boolean antialias) {
		if(this.context != null && this.context.getTheme() != null)
			this.context.getTheme().setAntialias(antialias);
	}

	public void setAnimated(boolean animated) {
		this.animated = updateFlag(this.animated,
				animated);
		// After the flag is stored, a fresh UpdateEvent is handed to the context as its painter.
		// Unlike the theme setters, this one does not check the context for null.
		this.context.setPainter(new UpdateEvent());
		
	}

	public void setFontScale(int fontScale) {
		this.fontScale = updateValue(this.fontScale, fontScale);


	}

	/**
	 * Forwards the value to the theme's dither setting, under the same null guard as
	 * setSelectedState.
	 */
	public void setEnabledState(boolean dither) {
		if(this.context != null && this.context.getTheme() != null)
			this.context.getTheme().setDither(dither);
	}
	
	public boolean isShowLines() {
		return showLines;
	}
	
	public int getTickCount() {
		return tickCount;
	}


	public int getStartAngle() {
		return startAngle;
	}


	public double getScale() {
		return scale;
	}


	public int getGridWidth() {
		return gridWidth;
	}
	
	/**
	 * Gets the current angle.
	 * @return computed numeric value.
	 */
	public int getAngle()
	{
		return this.angle;
	}
	
	
public ChartSettings(ChartContext bContext) {
		super(bContext);
	}
	
	
	

}
