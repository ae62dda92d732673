/*
 * Maps data values to pixel positions along one side of a chart and back, chooses label steps that
 * fit the available pixels, reserves room for ticks and labels, and draws axis labels and the
 * title. Bounds come from updateBounds (stored values or chart data) or from layoutAxis (current
 * pixels widened by insets), while updateLabelPadding sets pixelStart and pixelEnd from the clip
 * area. recomputeScale turns lowerBound, upperBound and pixelLength into span, pixelScale, the log
 * fields and labelPadding, and all conversions (valueToPixelRaw, valueToPixelReverse,
 * valueToOffset, logPixel, pixelToValue) read those cached fields. recomputeScale must therefore
 * run after any change to the bounds or the pixel range, before any conversion. The renderer built
 * in initRenderer only forwards to these conversion methods.
 */
package chart.axis;

import app.chart.CalendarDate;
import app.chart.ChartContext;
import app.chart.DoublePair;
import app.chart.ElementBase;
import app.chart.Flag;
import app.chart.IntRange;
import app.chart.Rect2;
import app.chart.TextLabel;
import app.chart.TimeScales;
import pattern.fill.Brush;
import pattern.fill.ChartTheme;
import pattern.fill.Corner;
import pattern.fill.PixelPoint;
import pattern.fill.Renderer;
import pattern.fill.ShapeStyle;
import pattern.fill.TextPaint2;
import paint.LabelPainter;
import text.Strings;
import app.util.MathHelper;

import java.math.BigDecimal;
import java.text.DateFormat;

/**
 * Chart axis.
 */
public class Axis extends ElementBase {

	/**
	 * Shared initial renderer; both constructors call initRenderer, which replaces it with a
	 * renderer bound to the new instance.
	 */
	private static final transient AxisRenderer DEFAULT_RENDERER= new DefaultAxisRenderer();

	/**
	 * Stored bounds used by fillBounds when automatic bounds are off; setRange puts the smaller
	 * value in maxValue and the larger in minValue, and fillBounds then hands maxValue to p.first,
	 * which updateBounds turns into lowerBound.
	 */
	private double minValue;
	private double maxValue;
	/**
	 * If this axis is logarithmic.
	 */
	private boolean logScale;
	/**
	 * Pixel position of the axis across its length, set by the non-relative branch of layoutBounds
	 * and used by getPlotRect for hit testing.
	 */
	transient int anchorPosition;
	private int labelGap;
	private int tickOffset;
	protected TitleLabel titleLabel;
	/**
	 * Pixel position, across the axis, where labels or the title are placed; layoutBounds computes
	 * it in both of its modes.
	 */
	transient int labelOffset;
	protected LabelStyle labelStyle;
	public transient boolean gridVisible;
	public transient boolean tickVisible;
	protected Brush tickStyle;
	
	/**
	 * Tick styles are created lazily by their getters: getMinorTicksStyle fills minorTicksStyle
	 * (size 2), getMajorTicks fills minorTicks (size 4), getMinorTicks fills gridTicks with
	 * AxisStyle defaults.
	 */
	private AxisStyle minorTicksStyle;
	private AxisStyle minorTicks;
	private AxisStyle gridTicks;

	/**
	 * Only returned by getLabelDigits.
	 */
	private int labelDigits= 3;

	/**
	 * When true, the label height is added to the tick length.
	 */
	protected boolean labelsOn= true;

	/**
	 * True if pixel positions run against the value direction.
	 */
	protected boolean reversed;

	/**
	 * Start of the pixel range in percents of the available length.
	 */
	private double padding;

	private boolean lineVisible= true;
	
	/**
	 * Returned by getScale and used as the divisor of a mirrored log-scale step in getMajorStep
	 * and computeMajorStep.
	 */
	private double majorUnit= 10.0;

	/**
	 * When true, the upper bound is snapped to the major step.
	 */
	private boolean logAuto= false;

	/**
	 * When true, the lower bound is snapped to the major step.
	 */
	private boolean labelAuto= false;
	/**
	 * Decides how applyLabelGap reads labelScale: DEFAULT means percent of the bounds' height or
	 * width, any other value means pixels.
	 */
	private Flag scaleMode= Flag.DEFAULT;
	protected transient AxisRenderer renderer= DEFAULT_RENDERER;
	/**
	 * Constructed with this axis; attachTo sets the owner again when the axis is attached.
	 */
	private AxisModel model= new AxisModel( this );
	public transient AxisTickRenderer tickModel= new AxisTickRenderer( this );

	protected LabelModel labelModel;
	
	/**
	 * When <code>true</code>, the axis is horizontal.
	 */
	protected boolean horizontal;
	/**
	 * Selects the side of the plot; it flips the direction of offsetBounds, offsetPixel,
	 * applyLabelGap and getTextAnchor.
	 */
	private boolean opposite;
	/**
	 * Returned by getMajorUnit; when positive it is the first step tried by computeNiceStep, and
	 * computeTickStep starts from it.
	 */
	private double tickStep;
	private boolean visibleSpan= false;

	protected boolean inverted= true;
	/**
	 * fillBounds reads these flags: minValue is used only when majorAuto and minorAuto are both
	 * false, maxValue only when majorAuto and minorVisible are both false; setRange clears all
	 * three.
	 */
	private boolean majorAuto= true;
	private boolean minorAuto= true;
	private boolean minorVisible= true;
	/**
	 * End of the pixel range in percents of the available length.
	 */
	private double labelStep= 100.0;
	
	/**
	 * Shift of the axis from its anchor, in percents of the bounds or in pixels
	 * depending on <code>scaleMode</code>.
	 */
	private double labelScale;
	/**
	 * Label padding in percents of the font height.
	 */
	protected double labelPaddingPercent;
	/**
	 * Copy of isAutoScale taken at the start of layoutBounds; stepForCount and nextTickValue use
	 * it to choose between time-table steps and 1-2-5 steps.
	 */
	protected transient boolean autoRange;
	/**
	 * Pixels per unit of the logarithmic range.
	 */
	private transient double logFactor;
	/**
	 * Pixels per unit of the value range.
	 */
	private transient double pixelScale;
	
	/**
	 * Middle pixel of the axis, returned when the range is degenerate.
	 */
	transient int originPixel;
	/**
	 * Logarithm of <code>upperBound</code>.
	 */
	private transient double logMin;
	/**
	 * Logarithm of <code>lowerBound</code>.
	 */
	private transient double logBase;
	/**
	 * Current data range; layoutAxis orders them so lowerBound is not above upperBound, and
	 * snapBounds may round them to multiples of the major step.
	 */
	transient double upperBound;
	transient double lowerBound;
	/**
	 * The numerical range of the axis, <code>upperBound - lowerBound</code>.
	 */
	transient double span;
	/**
	 * The logarithmic range, <code>logMin - logBase</code>.
	 */
	transient double logSpan;
	/**
	 * True when the range of the axis is empty.
	 */
	public transient boolean degenerate;
	public int position;
	/**
	 * Created on demand by ensureLabelPainter.
	 */
	transient LabelPainter labelPainter;
	/**
	 * Pixel range of the axis, set by setPadding from the clip area and its percents; computeRange
	 * moves both ends inward.
	 */
	public transient int pixelStart;
	private Axis parentAxis;
	public transient int pixelEnd;
	
	/**
	 * Length of this axis tick range.
	 */
	public transient int pixelLength;
	
	/**
	 * Distinct from horizontal: when set, valueToPixelRaw and valueToPixelReverse return
	 * valueToOffset, a distance from the start instead of an absolute pixel, and pixel ranges and
	 * padding are based on font height instead of the clip.
	 */
	public transient boolean vertical;
	
	/**
	 * Recomputed by recomputeScale and passed as the width argument to drawScaledText,
	 * drawTextRotated and transformRect in drawLabelAt.
	 */
	public transient int labelPadding;
	
	/**
	 * Default step in case no visible values are available.
	 */
	transient double minStep;

	/**
	 * Runs the base attach first, then passes chart to the model and tick renderer and makes this
	 * axis the model's owner.
	 */
	@Override
	public void attachTo( ChartContext context ) {
		super.attachTo( context );
		
		if( model != null ) {
			model.attachView( chart );
		}
		
		if( model != null ) {
			model.owner= this;
		}
		
		if( tickModel != null ) {
			tickModel.setPlot( chart );
		}
	}

	/**
	 * The IntRange from lookupField is used as text width in start and line count in end (as
	 * drawLabelAt also reads it). The width is returned when the text runs along the measured
	 * direction; when rotation puts the lines across it, the result is cell width times line
	 * count, for example 2 lines with a cell width of 12 on a horizontal axis rotated 90 give 24.
	 */
	int labelExtent( double value, boolean horizontalLabels ) {
		IntRange p= chart.lookupField( model.formatValue( value ) );
		int a= p.start;
		
		if ( horizontalLabels ) {
			if ( (model.getRotation() != 90) && (model.getRotation() != 270) ) {
				return a;
			}
			
		} else if ( (model.getRotation() != 0) && (model.getRotation() != 180) ) {
			return a;
		}
		
		return chart.getTheme().getCellWidth() * p.end;
	}

	/**
	 * Starts from tickStep, at least the first time-table entry, then first raises it so span /
	 * step is at most one million. It keeps enlarging the step until the rounded label count fits
	 * units: below table entry 25 it moves to the next table entry, from there on it doubles.
	 * Example above that entry: span = 100 steps and units 30 gives counts 100, 50, 25, so the
	 * result is four times the start.
	 */
	private double computeTickStep( int units ) {
		double a= Math.max( tickStep, TimeScales.unitsInMillis[ 0 ] );
		
		if ( (a > 0.0) && (units > 0) ) {
			if ( span / a > 1E06 ) {
				a= span / 1E06;
			}

			int count;
			
			do {
				count= MathHelper.round( span / a );
				
				if ( count > units ) {
					if ( a < TimeScales.unitsInMillis[ 25 ] ) {
						a= nextNiceValue( a );
					} else {
						a*= 2.0;
					}
				}
			} while ( count > units );
		}
		
		return Math.max( a, TimeScales.unitsInMillis[ 0 ] );
	}

	/**
	 * With no room for any label, returns the smallest step: the first table entry when
	 * auto-ranging, minStep otherwise.
	 */
	private double stepForCount( int units ) {
		if ( units <= 0 ) {
			return (autoRange) ? TimeScales.unitsInMillis[ 0 ] : minStep;
		}
		
		return ((autoRange) ? computeTickStep( units ) : computeNiceStep( units ));
	}

	/**
	 * offsetBounds changes p itself, so the rectangle the caller passes in is shrunk as well and
	 * bounds is the same object.
	 */
	private LabelInfo createLabelInfo( int a, Rect2 p ) {
		LabelInfo u= new LabelInfo();
		
		u.bounds= offsetBounds( a, p );
		u.anchor= getTextAnchor( u.bounds );
		
		return u;
	}

	/**
	 * Mutable calendar fields used to step tick values by calendar units; toMillis converts them
	 * through CalendarDate.
	 */
	final class DateValue {
		int day;
		int month;
		int year;
		
		public DateValue( final int year, final int month, final int day ) {
			this.day= day;
			this.month= month;
			this.year= year;
		}

		public double toMillis() {
			return new CalendarDate( year, month, day ).getMillis();
		}
	}

	private DateValue shiftDate( int n, DateValue u, boolean forward ) {
		return (forward) ? addMonthsFrom( n, u ) : subtractMonthsFrom( n, u );
	}

	/**
	 * Adds up to one year of months; month results wrap once past 12 and the day is set to 1, for
	 * example month 11 plus 3 gives month 2 of the next year.
	 */
	private DateValue addMonths( int a, int j, int m, int year ) {
		m+= a;
		
		if ( m > 12 ) {
			m-= 12;
			year++;
		}
		return new DateValue( year, m, 1 );
	}

	private DateValue addMonthsFrom( int a, DateValue u ) {
		return addMonths( a, u.day, u.month, u.year );
	}

	/**
	 * Moves the edge of p that faces the labels inward by dy and returns the same object: bottom
	 * up for a horizontal axis, top down when opposite; left edge right for a vertical axis, right
	 * edge left when opposite. Example: y 0, height 100, horizontal, dy 20 gives height 80.
	 */
	private Rect2 offsetBounds( int dy, Rect2 p ) {
		int x1= p.x;
		int y1= p.y;
		int x2= p.getRight();
		int y2= p.getBottom();
		
		if ( horizontal ) {
			if ( opposite ) {
				y1+= dy;
				
			} else {
				y2-= dy;
			}
			
		} else if ( opposite ) {
			x2-= dy;
			
		} else {
			x1+= dy;
		}
		
		p.x= x1;
		p.y= y1;
		p.width= x2 - x1;
		p.height= y2 - y1;
		
		return p;
	}

	/**
	 * Alignment of the title text.
	 * @return title alignment
	 */
	protected ShapeStyle getLabelPosition() {
		return (opposite) ? ShapeStyle.STYLE_0 : ShapeStyle.STYLE_2;
	}

	/**
	 * Resolves an AUTO label unit: SLOT for vertical axes, NONE for all others.
	 */
	private LabelUnit resolveUnit() {
		LabelUnit p= LabelUnit.NONE;
		
		if ( vertical ) {
			LabelUnit n= LabelUnit.SLOT;
			if ( chart.getErrorCount() > 0 ) {
				chart.getPoint( 0 );
				throw null;
			}
			return n;
		}

		if ( chart.getErrorCount() > 0 ) {
			chart.getPoint( 0 );
			throw null;
		}
		
		return p;
	}

	/**
	 * Find step rounded to the nearest 1,2,5 value which will provide label
	 * space below the label limit.
	 * @return best fitting step
	 */
	private double computeNiceStep( int units ) {
		// Step search for numeric axes. Example: span 100, units 7, tickStep 0: start 100 / 8 =
		// 12.5, count 8 is too many so niceNumber gives 20, count 5 fits, result 20. When span /
		// step is too large to round into an int, the step is raised without updating the count,
		// which still exceeds units and keeps the loop going. A step that becomes infinite makes
		// the whole span the step.
		double a= tickStep;
		if( a <= 0.0 ) {
			a= (span == 0) ? 1 : Math.abs( span ) / (units + 1);
			if ( hasUnits( units ) ) {
				a= Math.max( 1, a );
			}
		}

		int rounded= units + 1;
		
		if ( Double.isInfinite( span ) ) {
			return 1;
		} else if ( model.labelSpacing >= 0 ) {
			boolean u;
			
			do {
				double n= span / a;
				
				if ( Math.abs( n ) < Integer.MAX_VALUE ) {
					rounded= MathHelper.round( n );
					
					if ( rounded > units ) {
						a= niceNumber( a );
					}
					
				} else {
					a= niceNumber( a );
				}
				
				u= Double.isInfinite( a );
			} while ( (rounded > units) && (a <= span) && !u );

			if( u ) {
				return span;
			}
		}

		return Math.max( a, minStep );
	}

	/**
	 * Subtracts n months (n up to 12) and lands on day 1; when the month would drop to zero or
	 * below it wraps into the previous year, for example month 3 minus 6 gives month 9 of the
	 * previous year and month 2 minus 2 gives month 12.
	 */
	private DateValue subtractMonths( int n, int j, int m, int year ) {
		if ( m > n ) {
			m= m - n;
		} else {
			m= 12 - (n - m);
			year--;
		}
		return new DateValue( year, m, 1 );
	}

	private DateValue subtractMonthsFrom( int n, DateValue u ) {
		return subtractMonths( n, u.day, u.month, u.year );
	}

	/**
	 * padding and labelStep are percents of the length a, measured from positionPixel. Example: a
	 * 400, positionPixel 50, padding 10, labelStep 100 gives pixelStart 90 and pixelEnd 450.
	 */
	private void setPadding( int positionPixel, int a ) {
		double n= a * 0.01;
		pixelStart= MathHelper.round( padding * n ) + positionPixel;
		pixelEnd= positionPixel + MathHelper.round( n * labelStep );
	}

	/**
	 * Chooses a for a reversed horizontal axis or a non-reversed vertical one, b otherwise;
	 * pixelToValue uses it to return exact bounds at the end pixels.
	 */
	private double pickByOrientation( double a, double b ) {
		return (horizontal && reversed || !horizontal && !reversed) ? a : b;
	}

	/**
	 * Draws a number with its exponent raised and in a smaller font.
	 */
	private String drawExponentLabel( int x, int y, int labelWidth, String a ) {
		Renderer r= chart.getTheme();
		// 69 is 'E', the exponent mark
		int i= a.toUpperCase().indexOf( 69 );
		
		if ( i == -1 ) {
			r.drawScaledText( x, y, labelWidth, a );
			return a;
		}

		String n;
		String m;
		
		i--;
		
		if ( i < 0 ) {
			n= a.substring( 0, 1 );
			m= a.substring( 1 );
		} else {
			n= a.substring( 0, i + 1 );
			m= a.substring( i + 2 );
		}

		int fontSize= r.getTextStyle().getSize();
		int descent= (fontSize - 1);
		if ( r.getStyle() == ShapeStyle.STYLE_0 ) {
			r.drawScaledText( x, y, labelWidth, n );
			float gap= r.getTextHeight( n ) + 1;
			r.getTextStyle().setSize( r.getTextStyle().getSize() - (int) (fontSize * 0.25) );
			r.drawScaledText( (int) (x + gap), (int) (y - descent * 0.5) + 2, labelWidth, m );
			r.getTextStyle().setSize( fontSize );
			return a;
		}

		r.getTextStyle().setSize( r.getTextStyle().getSize() - (int) (fontSize * 0.25) );
		r.drawScaledText( x, y - (int) (descent * 0.5) + 2, labelWidth, m );
		float gap= r.getTextHeight( m ) + 1;
		r.getTextStyle().setSize( fontSize );
		r.drawScaledText( (int) (x - gap), y, labelWidth, n );
		
		return a;
	}

	/**
	 * A non-zero j is returned unchanged. When the label lines run across the axis (rotation 90 or
	 * 270 on a vertical axis, 0 or 180 on a horizontal one) the result is the cell width. Empty
	 * text is measured as computeTickOffset with the paint applied first; any other text uses
	 * measureTextHeight.
	 */
	private int measureLabel( TextPaint2 p, int angle, String a, int j ) {
		if( j != 0 ) {
			return j;
		}

		Renderer r= chart.getTheme();
		
		if ( !horizontal ) {
			if( (angle == 90) || (angle == 270) ) {
				return r.measureCellWidth( p );
			}

			if ( a.length() == 0 ) {
				r.setTextStyle( p );
				return computeTickOffset();
			}

			return r.measureTextHeight( p, a );
		}
		
		if( (angle == 0) || (angle == 180) ) {
			return r.measureCellWidth( p );
		}

		if ( a.length() == 0 ) {
			r.setTextStyle( p );
			return computeTickOffset();
		}

		return r.measureTextHeight( p, a );
	}

	/**
	 * Scans the time table from index 24 down and returns the first index whose entry lies within
	 * the first entry's value of a; 26 when none match.
	 */
	public static int findPowerIndex( double a ) {
		for ( int l= 24; l >= 0; l-- ) {
			if ( Math.abs( TimeScales.unitsInMillis[ l ] - a ) < TimeScales.unitsInMillis[ 0 ] ) {
				return l;
			}
		}
		
		return 26;
	}
	
	private void setMinValue( double e1 ) {
		minValue= changeValue( minValue, e1 );
	}

	private void setMaxValue( double e1 ) {
		maxValue= changeValue( maxValue, e1 );
	}

	/**
	 * Width of the widest formatted bound plus a space.
	 */
	private int computeLabelWidth() {
		double a;
		double n;
		
		if ( (isAutoScale() && model.isDateAxis()) || model.isSnapToStep() ) {
			double u= computeMajorStep();
			a= Math.floor( lowerBound / u ) * u;
			n= u * Math.ceil( upperBound / u );
		} else {
			a= lowerBound;
			n= upperBound;
		}

		return chart.getTheme().getTextHeight( " " ) + Math.max( chart.lookupField( model.formatValue( a ) ).start,
				chart.lookupField( model.formatValue( n ) ).start );
	}

	/**
	 * Scanning down from index 24, finds the first entry not above a and returns the entry after
	 * it.
	 */
	private static double nextNiceValue( double a ) {
		for ( int l= 24; l >= 0; l-- ) {
			if ( a >= TimeScales.unitsInMillis[ l ] ) {
				return TimeScales.unitsInMillis[ l + 1 ];
			}
		}
		
		return TimeScales.unitsInMillis[ 25 ];
	}

	/**
	 * Rounds up to the next value of the 1, 2, 5 series.
	 */
	private double niceNumber( double a ) {
		// Returns the next value of the series strictly above a, scaled by powers of ten: 37 gives
		// 50, 0.3 gives 0.5, 2 gives 5, 10 gives 20. a must be positive, since zero or a negative
		// value never reaches a terminating branch.
		if ( a >= 10 ) {
			return niceNumber( a * 0.1 ) * 10;

		} else if ( a < 1 ) {
			return niceNumber( a * 10.0 ) * 0.1;

		} else if ( a < 2 ) {
			return 2;

		} else if ( a < 5 ) {
			return 5;

		} else {
			return 10;
		}
	}

	/**
	 * Counts segments between line breaks, leaving out an empty last one: "a\nb" gives 2, "a\n"
	 * gives 1, and text without a break gives 1.
	 */
	private static int countLines( String a ) {
		int j= a.indexOf( Strings.LINE_BREAK );
		if ( j == -1 ) {
			return 1;
		}

		int i= 0;

		while ( j != -1 ) {
			i++;
			a= a.substring( j + 1 );
			j= a.indexOf( Strings.LINE_BREAK );
		}

		if ( a.length() != 0 ) ++i;
		
		return i;
	}

	/**
	 * Both ends are moved inward before the two conversions, so the old end pixels are converted
	 * with the narrowed pixel range and the current span. The returned values therefore lie
	 * outside the current bounds, for example span 100 and length 200 narrowed to 180 by 10 at
	 * each end puts the low end about 5.56 below lowerBound.
	 */
	private DoublePair computeRange( int x, int w ) {
		int startTemp= pixelStart;
		int endTemp= pixelEnd;
		pixelStart+= x;
		pixelEnd-= w;
		pixelLength= pixelEnd - pixelStart;
		
		return new DoublePair( pixelToValue( startTemp ), pixelToValue( endTemp ) );
	}

	/**
	 * Must follow any change to pixelStart or pixelEnd; originPixel is the midpoint, for example
	 * 50 and 250 give 150.
	 */
	private void updateRangeSize() {
		pixelLength= pixelEnd - pixelStart;
		originPixel= (pixelStart + pixelEnd) / 2;
		recomputeScale();
	}

	/**
	 * Returns changeFlag's result for the old flag n1 and the new value e1; a false e1 also clears
	 * majorAuto, and a true e1 sets it when n2 is set.
	 */
	private boolean updateFlag( final boolean n1, final boolean n2, final boolean e1 ) {
		boolean p= changeFlag( n1, e1 );

		if ( !e1 ) {
			majorAuto= false;
			return p;
		}

		if( n2 ) {
			majorAuto= true;
		}
		return p;
	}
	
	/**
	 * Linear mapping measured from pixelStart, or back from pixelEnd when reversed, clamped to
	 * plus or minus Short.MAX_VALUE before the int cast. Example: bounds 0..100 over pixels
	 * 50..250 (scale 2) maps 25 to 100. Callers handle the degenerate case.
	 */
	private int valueToPixelInverted( double value ) {
		double pixel= (value - lowerBound) * pixelScale;
		
		if ( reversed ) {
			pixel= pixelEnd - pixel;

		} else {
			pixel= pixelStart + pixel;
		}

		if ( pixel > Short.MAX_VALUE ) {
			pixel= Short.MAX_VALUE;
			
		} else if ( pixel < -Short.MAX_VALUE ) {
			pixel= -Short.MAX_VALUE;
		}
		
		return (int) pixel;

	}

	private boolean hasUnits( int units ) {
		if ( chart.getErrorCount() > 0 ) {
			chart.getPoint( 0 );
			throw null;
		}
		
		return false;
	}

	/**
	 * Measures back from pixelEnd unless reversed, so higher values get lower pixel numbers; with
	 * bounds 0..100 over 50..250, value 25 maps to 200. Clamped like valueToPixelInverted.
	 */
	private int valueToPixel( double value ) {

		if( degenerate ) {
			return originPixel;
		}
		
		double pixel= (value - lowerBound) * pixelScale;

		if ( reversed ) {
			pixel= pixelStart + pixel;
		} else {
			pixel= pixelEnd - pixel;
		}

		if ( pixel > Short.MAX_VALUE ) {
			pixel= Short.MAX_VALUE;
			
		} else if ( pixel < -Short.MAX_VALUE ) {
			pixel= -Short.MAX_VALUE;
		}
		
		return (int) pixel;
	}

	/**
	 * Rectangle covered by the axis, widened by 3 pixels on the anchor side.
	 */
	private Rect2 getPlotRect() {
		int min= pixelStart;
		int max= pixelEnd;

		if ( min > max ) {
			int p= min;
			min= max;
			max= p;
		}
		
		int high= anchorPosition;
		int low= model.axisOffset;

		if ( high > low ) {
			high+= 3;
		} else {
			high-= 3;
			
			int p= low;
			low= high;
			high= p;
		}

		if ( horizontal ) {
			return Rect2.of( min, low, max, high );
		}
		
		return Rect2.of( low, min, high, max );
	}

	/**
	 * Position of text along the axis.
	 * @param p bounds where the label is displayed
	 * @return anchor position measured in pixel
	 */
	int getTextAnchor( final Rect2 p ) {
		return (opposite) ? 
				(horizontal) ? p.y : p.getRight()
				: (horizontal) ? p.getBottom() : p.x;
	}

	public LabelStyle getLabelStyle() {
		if( labelStyle == null ) {
			labelStyle= new LabelStyle( chart );
		}
		return labelStyle;
	}

	/**
	 * Measures labels at both bounds and either at the midpoint (no major unit) or one unit inside
	 * each bound, then converts the widest into a step. Mirrored axes halve the step, or divide it
	 * by majorUnit on a log scale; for example 20 becomes 10 on a mirrored linear axis.
	 */
	public double getMajorStep() {
		double majorStep= 0;
		int max= 0;

		if ( horizontal ) {
			max= Math.max( model.measureHorizontal( lowerBound ), model.measureHorizontal( upperBound ) );
		} else {
			max= Math.max( model.measureVertical( lowerBound ), model.measureVertical( upperBound ) );			
		}
		
		if ( getMajorUnit() == 0 ) {
			if ( horizontal ) {
				max= Math.max( max, model.measureHorizontal( (upperBound + lowerBound) * 0.5 ) );
			} else {
				max= Math.max( max, model.measureVertical( (upperBound + lowerBound) * 0.5 ) );			
			}

		} else {
			if ( horizontal ) {
				max= Math.max( max, model.measureHorizontal( lowerBound + getMajorUnit() ) );
				max= Math.max( max, model.measureHorizontal( upperBound - getMajorUnit() ) );
			} else {
				max= Math.max( max, model.measureVertical( lowerBound + getMajorUnit() ) );
				max= Math.max( max, model.measureVertical( upperBound - getMajorUnit() ) );
			}
		}

		majorStep= stepForPixels( max );
		
		return (model.isMirrored()) ? majorStep / ((logScale) ? majorUnit : 2.0) : majorStep;
	}

	/**
	 * Get current label height.
	 * @return label height
	 */
	public int getLabelHeight() {
		int a= measureLabel( model.getTextPaint(), model.getRotation(), "", model.getLabelPadding() );
		
		return (model.isMirrored()) ? a * 2 : a;
	}

	/**
	 * Format used to display labels.
	 */
	public LabelUnit getLabelFormat() {
		return (getModel().labelUnit == LabelUnit.AUTO) ? 
			resolveUnit() : 
			model.labelUnit;
	}

	/**
	 * Creates the tick renderer on demand, then forwards the flag to its paint method.
	 */
	public void setLabelAuto( boolean u ) {
		if( tickModel == null ) {
			tickModel= new AxisTickRenderer( this );
		}
		
		tickModel.paint( u );
	}

	/**
	 * Example: label height 12 plus 1, major ticks of 4, minor ticks of 2 gives 17. The getters
	 * run before the fields are read, because they create the styles on first use.
	 */
	public int getTickLength() {
		int length;
		
		if ( isLabelsOnAxis() ) {
			length= labelModel.getHeight() + 1;
		} else {
			length= 0;
		}

		if ( getMajorTicks().isVisible() ) {
			length+= minorTicks.size;
		}

		return (getMinorTicksStyle().isVisible()) ? Math.max( length, minorTicksStyle.size ) : length;
	}

	public boolean isLabelsOnAxis() {
		return labelsOn;
	}

	public boolean isLineVisible() {
		return lineVisible;
	}

	public AxisStyle getMajorTicks() { 
		if( minorTicks == null ) {
			minorTicks= new AxisStyle( chart );
			minorTicks.size= 4;
			minorTicks.spacing= 4;
		}
		return minorTicks;
	}

	/**
	 * Fill data bounds of this axis. Bounds that are not computed automatically
	 * take the stored values.
	 * @param p where to store the data bounds
	 */
	public void fillBounds( DoublePair p ) {
		if ( !majorAuto && !minorAuto ) {
			p.second= minValue;

		} else {
			p.second= chart.measureWidth( this, false, horizontal );
		}

		if ( !majorAuto && !minorVisible ) {
			p.first= maxValue;
			
		} else {
			p.first= chart.measureWidth( this, true, horizontal );
		}
	}

	public AxisStyle getMinorTicks() {
		if( gridTicks == null ) {
			gridTicks= new AxisStyle( chart );
		}
		
		return gridTicks;
	}

	/**
	 * With the renderer from initRenderer this is pixelToValue.
	 */
	public double getValueAt( int offset ) {
		return getRenderer().toValue( offset );
	}

	public TitleLabel getTitleLabel() {
		if( titleLabel == null ) {
			titleLabel= new TitleLabel( chart );
		}

		return titleLabel;
	}

	/**
	 * With the renderer from initRenderer, horizontal axes use valueToPixelReverse and others
	 * valueToPixelRaw.
	 */
	public int valueToIndex( double value ) {
		return ((horizontal) ? indexOfMajor( value ) : indexOfMinor( value ));
	}

	public int indexOfMajor( double value ) {
		return getRenderer().toPixelReverse( value );
	}

	public int indexOfMinor( double value ) {
		return getRenderer().toPixel( value );
	}

	public boolean isVisibleSpan() {
		return visibleSpan;
	}

	/**
	 * In relative mode the label and axis offsets come from rect edges, then rect is shrunk by the
	 * tick length plus the projection's adjustment and both offsets get the label gap.
	 * createLabelInfo also shrinks rect for the title and label height before that, since it
	 * changes rect itself. Otherwise rect is returned as it was, and anchor, axisOffset and
	 * labelOffset are stacked outward by tick length and label height.
	 */
	public Rect2 layoutBounds( Rect2 rect, boolean relativeLabels ) {
		autoRange= isAutoScale();

		if ( relativeLabels ) {
			if ( vertical ) {
				if ( opposite ) {
					labelOffset= rect.getRight();
				} else {
					labelOffset= rect.getX();
				}
				
			} else {
				if ( (titleLabel != null) && titleLabel.isVisible() && (titleLabel.getText().length() != 0) ) {
					LabelInfo u= createLabelInfo( measureLabel( titleLabel.getTextPaint(),
							titleLabel.getRotation(), titleLabel.getText(), titleLabel.getPadding() ), rect );
					labelOffset= u.anchor;
				}
			}

			if( model.hasOffset() ) {
				LabelInfo u= createLabelInfo( getLabelHeight(), rect );
				model.axisOffset= u.anchor;
			}

			int n= getTickLength();
			n+= chart.getProjection().adjustFor( this );

			if ( n > 0 ) {
				rect= offsetBounds( n, rect );
			}
			
			labelOffset= applyLabelGap( labelOffset, rect );
			model.axisOffset= applyLabelGap( model.axisOffset, rect );
			
		} else {
			anchorPosition= applyLabelGap( getTextAnchor( rect ), rect );
			int n= getTickLength();
			model.axisOffset= offsetPixel( anchorPosition, n );
			labelOffset= offsetPixel( model.axisOffset, getLabelHeight() );
		}

		return rect;
	}

	/**
	 * The step is computed at most once and shared by both ends; example: step 20 and bounds 3..87
	 * become 0..100. The scale is recomputed only when a bound could have moved, because span and
	 * pixelScale depend on the bounds.
	 */
	public void snapBounds() {
		if ( pixelLength == 0 || degenerate ) {
			return;
		}
		
		double a= 0;
		boolean autoMajor= logAuto && (majorAuto || minorAuto);
		boolean autoMinor= labelAuto && (majorAuto || minorVisible);

		if ( autoMajor ) {
			a= getMajorStep();

			if ( a != 0 ) {
				upperBound= Math.ceil( upperBound / a ) * a;
			}
		}

		if ( autoMinor ) {
			if( a == 0 ) {
				a= getMajorStep();
			}

			if ( a != 0 ) {
				lowerBound= a * Math.floor( lowerBound / a );
			}
		}

		boolean p= autoMajor || autoMinor;
		if ( p ) {
			recomputeScale();
		}
	}

	/**
	 * A null h makes drawLabelAt use the axis model as the label.
	 */
	public void drawLabel( int x, int y, int angle, String a, TextLabel h ) {
		drawLabelAt( model.getTextPaint(), x, y, angle, a, h );
	}

	/**
	 * Vertical axes get a distance from the start, log axes are measured from pixelStart, and
	 * others use the mapping measured from pixelStart or from pixelEnd when reversed.
	 */
	public int valueToPixelReverse( double value ) {
		if ( isVerticalAxis() ) {
			return valueToOffset( value );
		}
		
		if( isLogScale() ) {
			return logPixel( true, value );
		}
		
		return (degenerate) ? originPixel : valueToPixelInverted( value );
	}

	public double getMaxValue() {
		return maxValue;
	}

	/**
	 * Renderer bound to this instance; layout does nothing, and the three conversions forward to
	 * valueToPixelRaw, valueToPixelReverse and pixelToValue.
	 */
	public void initRenderer() {
		setRenderer(new AxisRenderer() {
			@Override
			public void layout( Axis ca, LayoutInfo a ) {
			}

			@Override
			public int toPixel( double value ) {
				return Axis.this.valueToPixelRaw( value );
			}

			@Override
			public int toPixelReverse( double value ) {
				return Axis.this.valueToPixelReverse( value );
			}
			
			@Override
			public double toValue( int offset ) {
				return Axis.this.pixelToValue( offset );
			}
		});
	}

	public int getTickOffset() {
		return tickOffset;
	}

	/**
	 * Turns off all automatic bounds and orders the arguments; the smaller goes through
	 * setMaxValue, the larger through setMinValue. When they end up closer than 1e-10, setMinValue
	 * gets maxValue plus 1e-10 so the range is not empty.
	 */
	public void setRange( double a, double n ) {
		majorAuto= false;
		minorVisible= false;
		minorAuto= false;

		if ( a > n ) {
			double p= n;
			n= a;
			a= p;
		}
		
		setMaxValue( a );
		setMinValue( n );

		if ( (minValue - maxValue) < 1.0e-10 ) {
			setMinValue( maxValue + 1.0e-10 );
		}
	}

	/**
	 * Update the bounds from the data bounds and recompute the scale.
	 */
	public void updateBounds() {
		DoublePair m= new DoublePair();
		fillBounds( m );
		
		double first= maxValue= m.first;
		upperBound= minValue= m.second;
		lowerBound= first;

		// The resolver receives a value object holding upperBound, and whatever it holds
		// afterwards is subtracted from upperBound.
		if ( getComponent().getParent().getAxisLabelResolver() != null ) {
			LabelValue u= new LabelValue( -1, upperBound, false );
			getComponent().getParent().getAxisLabelResolver().resolve( this, -1, u );
			upperBound-= u.getValue();
		}

		recomputeScale();
		snapBounds();
	}

	public Brush getAxisLabelStyle() {
		if( tickStyle == null ) {
			tickStyle= new Brush( chart, ChartTheme.DEFAULT, false );
			tickStyle.setCorner( Corner.STANDARD );
		}
		return tickStyle;
	}

	public void setLabelOffset( int j ) {
		labelOffset= j;
	}

	/**
	 * The insets first widen the value range (computeRange); updateLabelPadding then resets the
	 * pixel range to the padded clip span, so the inset shows as extra value range over the same
	 * pixels. The swap keeps lowerBound below upperBound.
	 */
	public void layoutAxis( int x, int y, int w, int h ) {
		DoublePair p;
		
		if( horizontal ) {
			p= computeRange( x, w );
		} else {
			p= computeRange( y, h );
		}

		updateLabelPadding();
		upperBound= p.second;
		lowerBound= p.first;

		if ( p.first > p.second ) {
			lowerBound= p.second;
			upperBound= p.first;
		}

		recomputeScale();
	}

	public int getLabelDigits() {
		return labelDigits;
	}

	public AxisStyle getMinorTicksStyle() {
		if( minorTicksStyle == null ) {
			minorTicksStyle= new AxisStyle( chart );
			minorTicksStyle.size= 2;
			minorTicksStyle.spacing= 2;
		}
		return minorTicksStyle;
	}

	/**
	 * Example: horizontal, not opposite, labelScale 5 in percent mode, height 200: gap 10 and j
	 * decreases by 10; on the opposite side it increases by 10, and vertical axes use the opposite
	 * signs.
	 */
	int applyLabelGap( int j, final Rect2 p ){
		if( labelScale != 0 ) {
			int gap;
			if ( scaleMode == Flag.DEFAULT ) {
				gap= MathHelper.round( labelScale * 0.01 * (horizontal ? p.height : p.width ) );
			} else {
				gap= MathHelper.round( labelScale );
			}
			
			if ( opposite ) {
				gap= -gap;
			}
			
			j+= (horizontal) ? -gap : gap;
		}
		return j;
	}

	public boolean isOpposite() {
		return opposite;
	}

	public Axis getParentAxis() {
		return parentAxis;
	}

	/**
	 * Compute step for the given label size in pixels.
	 * @param pixels label size
	 * @return step corresponding to the size
	 */
	public double stepForPixels( int pixels ) {
		int i= 1;
		
		if ( pixels > 0 ) {
			int count= (model.labelSpacing > 0) ? pixels + MathHelper.round( model.labelSpacing * 0.01 * pixels ) : pixels;
			i= MathHelper.round( pixelLength * 1.0 / count );
		}

		return stepForCount( i );
	}

	protected void ensureLabelPainter() {
		if( labelPainter == null ) {
			labelPainter= new LabelPainter( chart );
		}
		
		if ( chart.getErrorCount() > 0 ) {
			chart.getPoint( 0 );
			throw null;
		}
	}

	public double getSpan() {
		return span;
	}

	/**
	 * titleLabel must already exist (getTitleLabel creates it). Vertical axes draw the title
	 * directly; others go through drawLabelAt with model.suppressed cleared for the call and then
	 * restored.
	 */
	public void paintTitle( int x1, int y1 ) {
		if ( vertical ) {
			Renderer r= chart.getTheme();
			r.setStyle( getLabelPosition() );
			r.setTextStyle( titleLabel.getTextPaint() );
			r.drawScaledText( x1, y1, chart.getCursor().getFontHeight() / 2, titleLabel.getText() );
			return;
		}

		boolean suppressed= model.suppressed;
		model.suppressed= false;
		drawLabelAt( titleLabel.getTextPaint(), x1, y1, titleLabel.getRotation(), titleLabel.getText(), null );
		model.suppressed= suppressed;
	}

	/**
	 * Example: font height 20 and labelPaddingPercent 25 give 5 pixels; vertical axes use
	 * chart.getOrder instead of the font height.
	 */
	public int computeLabelPadding() {
		return MathHelper.round( ((vertical) ? chart.getOrder() : chart.getCursor().getFontHeight()) * labelPaddingPercent * 0.01 );
	}

	/**
	 * Moves pos the opposite way to how offsetBounds moves the rectangle edge, away from the area
	 * offsetBounds keeps.
	 */
	public int offsetPixel( int pos, int length ) {
        if (horizontal) {
            if (opposite) {
                pos-= length;

            } else {
                pos+= length;
            }
        } else {
            if (opposite) {
                pos+= length;

            } else {
                pos-= length;
            }
        }

        return pos;
    }

	public boolean containsPoint( int x, int y ) {
		return (chart.contains( this ) && getPlotRect().contains( x, y ));
	}

	public boolean containsPointOf( PixelPoint e ) {
		return containsPoint( e.x, e.y );
	}

	/**
	 * Distance from the start of the axis, not shifted by pixelStart and not clamped; reversed
	 * axes measure from upperBound. Example: scale 2, lowerBound 0, value 25 gives 50.
	 */
	public int valueToOffset( double value ) {
		if ( degenerate ) {
			return originPixel;
		}
		
		return (int) (pixelScale * ((reversed) ? (upperBound - value) : (value - lowerBound)) );
	}

	/**
	 * A range of at most 1.0 gets a short time format and anything larger a short date format,
	 * both in the default locale.
	 */
	public DateFormat getDateFormat( double range ) {
		DateFormat g= (range <= 1.0) ? 
				DateFormat.getTimeInstance( DateFormat.SHORT ) :
				DateFormat.getDateInstance( DateFormat.SHORT );

		return g;
	}

	/**
	 * Without calendar stepping the value moves by step and is rounded to 14 decimals HALF_UP
	 * through BigDecimal, which turns 0.1 + 0.2 into 0.3 instead of 0.30000000000000004. Month
	 * units land on day 1, the year unit keeps month and day, and units outside 19..25 add or
	 * subtract step.
	 */
	public double roundToUnit( boolean autoLabel, boolean forward, double value, double step, int unit ) {

		if( autoLabel ) {
			CalendarDate date= new CalendarDate( value );
			DateValue a= new DateValue( date.getYear(), date.getMonth(), date.getDayOfMonth() );
			
			// calendar units: 19 half month, 20 to 24 months, 25 year
			switch ( unit ) {
			case 19:
				// Going forward, days from the 15th move to the 1st of the next month and days 2
				// to 14 move to 15. Otherwise days after the 15th snap to 15, days 2 to 15 snap
				// to 1, and day 1 moves one month and lands on 15.
				if ( forward && a.day >= 15 ) {
					a= shiftDate( 1, a, true );
					
				} else if ( forward && a.day > 1 ) {
					a.day= 15;
					
				} else if ( a.day > 15 ) {
					a.day= 15;
					
				} else if ( a.day > 1 ) {
					a.day= 1;
					
				} else {
					a= shiftDate( 1, a, forward );
					a.day= 15;
				}
				break;
			case 20:
				a= shiftDate( 1, a, forward );
				break;
			case 21:
				a= shiftDate( 2, a, forward );
				break;
			case 22:
				a= shiftDate( 3, a, forward );
				break;
			case 23:
				a= shiftDate( 4, a, forward );
				break;
			case 24:
				a= shiftDate( 6, a, forward );
				break;
			case 25:
				if ( forward ) {
					a.year++;
				} else {
					a.year--;
				}
				break;
			default:
				return (forward) ? value + step : value - step;
			}
			
			return a.toMillis();

		} else {
			if ( !forward ) {
				step= -step;
			}
			
			return new BigDecimal( value + step ).setScale( 14, BigDecimal.ROUND_HALF_UP ).doubleValue();
		}
	}

	/**
	 * Calendar stepping applies only to auto-ranged date axes with units of 19 or more.
	 */
	protected double nextTickValue( boolean forward, double value, double step, int unit ) {
		return roundToUnit( model.isDateAxis() && autoRange && unit >= 19, forward, value, step, unit );
	}

	/**
	 * Convert value to pixel for a logarithmic axis.
	 * @param n true to measure from <code>pixelStart</code>
	 * @param e value to convert
	 * @return pixel position on this axis
	 */
	public int logPixel( boolean n, double e ) {
		if ( logSpan == 0 ) {
			return originPixel;
		}
		
		if ( e <= 0 ) {
			return ((n && reversed) || (!n && !reversed)) ? pixelEnd : pixelStart;
		}

		double pixel= 0;
		
		if ( reversed ) {
			pixel=( logMin - MathHelper.ln( e ) ) * logFactor;

		} else {
			e= (MathHelper.ln( e )) - logBase;
			pixel= logFactor * e;
		}

		int offset= MathHelper.round( pixel );
		
		if ( n ) {
			return pixelStart + offset;
		}
		
		return pixelEnd - offset;

	}

	/**
	 * Refreshes only the log fields from the current bounds and pixel length, leaving span and
	 * pixelScale untouched.
	 */
	void updateLogValues() {
		if ( logScale ) {

			logBase= (lowerBound <= 0) ? 0 : Math.log( lowerBound );
			logMin= (upperBound <= 0) ? 0 : Math.log( upperBound );
			
			logSpan= logMin - logBase;
			logFactor= (logSpan != 0.0) ?  pixelLength / logSpan : 0;
		}
	}

	/**
	 * End pixels return exact bounds to avoid rounding error from exp. Otherwise the pixel is
	 * interpolated, in log space on log axes, from lowerBound upward for horizontal axes and from
	 * upperBound downward for others. Example: horizontal linear bounds 0..100 over 50..250 map
	 * pixel 150 to 50.
	 */
	public double pixelToValue( int pixel ) {
		if ( logScale ) {
			if ( pixel == pixelStart ) {
				return pickByOrientation( upperBound, lowerBound );

			} else if ( pixel == pixelEnd ) {
				return pickByOrientation( lowerBound, upperBound );
			}

			if( logSpan == 0.0 ) {
				return lowerBound;
			}

			double offset= (reversed) ? (pixelEnd - pixel) * logSpan : (pixel - pixelStart) * logSpan;
			double p= offset / pixelLength;
			return MathHelper.exp( (horizontal) ? logBase + p : logMin - p );
		}

		if ( pixelLength <= 0 ) {
			return 0;
		}

		double unit= ( span / pixelLength );
		double offset= reversed ? (double) (pixelEnd - pixel) : (pixel - pixelStart);
		double p= offset * unit;
		
		return (horizontal) ? lowerBound + p : upperBound - p;
	}

	/**
	 * Example: pixelLength 200 and span 50 give 4 pixels per unit. A zero span marks the axis
	 * degenerate and sets pixelScale to 0, and the value conversions then return originPixel.
	 */
	public void recomputeScale() {
		span= upperBound - lowerBound;

		degenerate= (span == 0);
		pixelScale= degenerate ? 0 : pixelLength / span;

		if ( logScale ) {
			logBase= lowerBound <= 0 ? 0 : MathHelper.ln( lowerBound );
			logMin= upperBound <= 0 ? 0 : MathHelper.ln( upperBound );
			logSpan= logMin - logBase;
			logFactor= logSpan != 0.0 ? pixelLength / logSpan : 0;
		}

		labelPadding= computeLabelPadding();
	}

	/**
	 * Draw label with text at specified position, using specified style.
	 * @param paint style for painting
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param angle rotation of the text
	 * @param text text to print
	 * @param label label to take the style and bounds from, or null for the axis model
	 */
	public void drawLabelAt( TextPaint2 paint, int x, int y, int angle, String text, TextLabel label ) {
		Renderer r= chart.getTheme();
		ShapeStyle m= r.getStyle();

		// A supplied label overrides paint with its own text paint; without one the axis model
		// acts as the label.
		TextPaint2 style= paint;
		
		if ( label == null ) {
			label= getModel();
		} else {
			style= label.getTextPaint();
		}

		r.setTextStyle( style );
		// Cell width serves as the line height for all offsets below.
		int fontHeight= r.getCellWidth();
		int length= labelPadding;
		int lines= countLines( text );
		ShapeStyle a;

		// Picks text alignment and shifts the start point by side and rotation quadrant. FIXED
		// scale kind keeps the side's alignment, other kinds swap it and move by
		// computeTickOffset. Example: horizontal, angle 45, 2 lines, cell width 12 shifts x left
		// by 24.
		if ( horizontal && opposite ) {
			if( (angle > 90) && (angle <= 180) ) {
				y+= fontHeight;
				a= ShapeStyle.STYLE_1;
			} else if ((angle > 0) && (angle <= 90)) {
				x= x - fontHeight - fontHeight * lines / 2;
				if( getModel().getScaleKind() == ScaleKind.FIXED ) {
					a= ShapeStyle.STYLE_0;
				} else {
					y-= computeTickOffset();
					a= ShapeStyle.STYLE_2;
				}
			} else if ((angle > 180) && (angle <= 270)) {
				x= x + fontHeight + fontHeight * lines / 2;
				if( getModel().getScaleKind() == ScaleKind.FIXED ) {
					a= ShapeStyle.STYLE_2;
				} else {
					y-= computeTickOffset();
					a= ShapeStyle.STYLE_0;
				}
			} else {
				y-= (lines + 1) * fontHeight;
				a= ShapeStyle.STYLE_1;
			}
			
		} else if ( horizontal ) {
			if( (angle > 90) && (angle <= 180) ) {
				y= y + fontHeight + fontHeight * lines;
				a= ShapeStyle.STYLE_1;
				
			} else if( (angle > 0) && (angle <= 90) ) {
				x= x - fontHeight - fontHeight * lines / 2;
				if( getModel().getScaleKind() == ScaleKind.FIXED ) {
					a= ShapeStyle.STYLE_2;
				} else {
					y+= computeTickOffset();
					a= ShapeStyle.STYLE_0;
				}
			} else if( (angle > 180) && (angle <= 270) ) {
				x+= fontHeight * lines / 2 + fontHeight;
				if( getModel().getScaleKind() == ScaleKind.FIXED ) {
					a= ShapeStyle.STYLE_0;
				} else {
					y+= computeTickOffset();
					a= ShapeStyle.STYLE_2;
				}
			} else {
				y-= fontHeight;
				a= ShapeStyle.STYLE_1;
			}
		} else if ( opposite ) {
			if( ( (angle > 270) && (angle <= 360) ) || (angle == 0) ) {
				y= y - fontHeight - fontHeight * lines / 2;
				if( getModel().getScaleKind() == ScaleKind.FIXED ) {
					a= ShapeStyle.STYLE_0;
				} else {
					x+= computeTickOffset();
					a= ShapeStyle.STYLE_2;
				}
			} else if ((angle > 90) && (angle <= 180)) {
				y= y + fontHeight + fontHeight * lines / 2;
				if( getModel().getScaleKind() == ScaleKind.FIXED ) {
					a= ShapeStyle.STYLE_2;
				} else {
					x+= computeTickOffset();
					a= ShapeStyle.STYLE_0;
				}
			} else if ((angle > 0) && (angle <= 90)) {
				x-= fontHeight;
				a= ShapeStyle.STYLE_1;
			} else {
				x+= (lines + 1) * fontHeight;
				a= ShapeStyle.STYLE_1;
			}
		} else if( ( (angle > 270) && (angle <= 360) ) || (angle == 0) ) {
			y= y - fontHeight - fontHeight * lines / 2;
			if( getModel().getScaleKind() == ScaleKind.FIXED ) {
				a= ShapeStyle.STYLE_2;
			} else {
				x-= computeTickOffset();
				a= ShapeStyle.STYLE_0;
			}
		} else if( (angle > 90) && (angle <= 180) ) {
			y= y + fontHeight + fontHeight * lines / 2;
			if( getModel().getScaleKind() == ScaleKind.FIXED ) {
				a= ShapeStyle.STYLE_0;
			} else {
				x-= computeTickOffset();
				a= ShapeStyle.STYLE_2;
			}
		} else if( (angle > 0) && (angle <= 90) ) {
			x-= (lines + 1) * fontHeight;
			a= ShapeStyle.STYLE_1;
		} else {
			x+= fontHeight;
			a= ShapeStyle.STYLE_1;
		}

		String text1=  text;
		String buffer;
		
		// Builds the label box from the text extent with lines times line height across and text
		// width along, moves or grows it for the alignment, pads it by a quarter of the height of
		// "W", and applies labelPadding before rendering.
		if( !label.isEmpty() ) {
			int dy=  r.getTextHeight( "W" ) / 4;
			label.setLeft( x );
			label.setTop( y + fontHeight );
			IntRange d=  chart.lookupField( text );

			int width=  d.start;
			int height=  d.end * fontHeight;

			label.setRight( label.getLeft() + height );
			label.setBottom( label.getTop() + width );
			if ( a == ShapeStyle.STYLE_2 ) {
				int shift=  label.getBottom() - label.getTop();
				label.setTop( label.getTop() - shift );
				label.setBottom( label.getTop() + shift );
			} else if ( a == ShapeStyle.STYLE_1 ) {
				int shift=  (label.getBottom() - label.getTop()) / 2;
				label.setTop( label.getTop() - shift );
				label.setBottom( label.getBottom() + shift );
			}
			label.setTop( label.getTop() - dy );
			label.setBottom( label.getBottom() + dy );
			if( length != 0 ) {
				label.setBounds( r.transformRect( label.getBounds(), length ) );
			}

			label.renderContent( r, label.getBounds(), getModel().getRotation(), length );
			r.getDrawBuffer().setFlushed( false );
		}

		r.setStyle( a );
		boolean bold= chart.getCursor().isTextBold();

		// Draws each line from the text before the next break; horizontal text moves down one line
		// height before each line, rotated text moves by quadrant, and the original alignment is
		// restored after the loop.
		for( int i= 1; i <= lines; i++ ) {
			int j=  text1.indexOf( Strings.LINE_BREAK );

			if ( j != -1 ) {
				buffer=  text1.substring( 0, j );
			} else {
				buffer=  text1;
			}

			if ( angle == 0 ) {
				y+= fontHeight;
				r.setTextStyle( style );
				if (model.isExponential() ) {
					drawExponentLabel( x, y, length, buffer );
				} else if ( bold ) {
					r.drawScaledText( x, y, length, buffer );
				} else {
					r.drawText( x, y, buffer );
				}
			} else {
				if ( angle >= 0 && angle <= 90 ) {
					x+= fontHeight;
				} else if ( angle > 90 && angle <= 180 ) {
					y-= fontHeight;
				} else if ( angle > 180 && angle <= 270 ) {
					x-= fontHeight;
				} else if ( angle > 270 && angle < 360 ) {
					y+= fontHeight;
				}

				r.drawTextRotated( x, y, length, buffer, angle );
			}

			if ( j >= 0 ) {
				text1=  text1.substring( j + 1 );
			}
		}

		r.setStyle( m );
	}

	public boolean isHorizontal() {
		return horizontal;

	}

	/**
	 * Same choices as valueToPixelReverse, but log axes are measured back from pixelEnd and linear
	 * ones use valueToPixel.
	 */
	public int valueToPixelRaw( double value ) {
        if ( isVerticalAxis() ) {
            return valueToOffset( value );
        }

        if ( isLogScale() ) {
            return logPixel( false, value );
        }

        return (degenerate) ? originPixel : valueToPixel( value );
	}

	/**
	 * Vertical axes span the font height from 0; others span the clip width or height from its x
	 * or y, then the scale is refreshed.
	 */
	protected void updateLabelPadding() {
		if( vertical ) {
			setPadding( 0, chart.getCursor().getFontHeight() );
		} else {
			Rect2 a=  chart.getClip();

			if ( horizontal ) {
				setPadding( a.x, chart.getClip().width );
			} else {
				setPadding( a.y, chart.getClip().height );
			}
		}

		updateRangeSize();
	}

	public int getLabelGap() {
		return labelGap;
	}

	public void setRenderer( AxisRenderer r ) {
		renderer= r;
	}

	public double getMinValue() {
		return minValue;
	}

	/**
	 * Updates minorVisible, with minorAuto deciding whether majorAuto may be set.
	 */
	public void setMinorAuto( boolean labelAuto ) {
		minorVisible= updateFlag( minorVisible, minorAuto, labelAuto );
	}

	/**
	 * Updates minorAuto, with minorVisible deciding whether majorAuto may be set.
	 */
	public void setMajorAuto( boolean labelAuto ) {
		minorAuto= updateFlag( minorAuto, minorVisible, labelAuto );
	}

	/**
	 * Returns majorUnit, while getMajorUnit returns tickStep.
	 */
	public double getScale() {
		return majorUnit;
	}

	public double getMajorUnit() {
		return tickStep;
	}

	protected Object initRange() {
		minStep= 1e-12;

		return this;
	}

	public boolean isReversed() {
		return reversed;
	}

	public boolean isVerticalAxis() {
		return vertical;
	}

	public boolean isLogScale() {
		return logScale;
	}

	/**
	 * Sets both minor flags directly and majorAuto through changeFlag.
	 */
	public void setMinorVisible( boolean labelAuto ) {
		majorAuto= changeFlag( majorAuto, labelAuto );
		minorVisible= labelAuto;
		minorAuto= labelAuto;
	}

	public AxisModel getModel() {
		return model;
	}

	public boolean isMajorAuto() {
		return majorAuto;
	}

	public boolean isMinorAuto() {
		return minorAuto;
	}

	public boolean isAutoScale() {
		if ( chart.getErrorCount() > 0 ) {
			chart.getPoint( 0 );
			throw null;
		}
		
		return false;
	}

	public boolean isMinorVisible() {
		return minorVisible;
	}

	public AxisRenderer getRenderer() {
		if( renderer == null ) {
			initRenderer();
		}
		return renderer;
	}

	/**
	 * With no decorations the offset comes from the label format: widest bound label, chart height
	 * or slot size, and 0 for other formats.
	 */
	public int computeTickOffset() {
		if (getModel().getDecorations().size() == 0) {
			LabelUnit labelFormat= getLabelFormat();
			
			if ( labelFormat == LabelUnit.VALUES ) {
				return computeLabelWidth();

			} else if ( labelFormat == LabelUnit.HEIGHT ) {
				return chart.getHeight();

			} else if ( labelFormat == LabelUnit.SLOT ) {
				return chart.getSlot();
			}

			return 0;
		}
		
		if (getModel().getDecorations().size() > 0) {
			chart.getTheme();
			getModel().getDecorations().get( 0 );
			throw null;
		}
		
		return 0;
	}

	public LabelModel getLabelModel() {
		return labelModel;
	}

	/**
	 * Halves the bounds' sum until it has a fractional part or is zero, so the middle label
	 * sampled has decimals: 0..100 samples 12.5 and 0..0 samples 0. Labels at both bounds and one
	 * major unit inside them are also measured, and the widest becomes a step as in getMajorStep.
	 */
	public double computeMajorStep() {
		double lowerValue= 0;
		double upperValue= 0;

		if ( getModel().isSnapToStep() && getMajorUnit() != 0 ) {
			lowerValue= getMajorUnit() * Math.floor( lowerBound / getMajorUnit() );
			upperValue= getMajorUnit() * Math.ceil( upperBound / getMajorUnit() );
		} else {
			lowerValue= lowerBound;
			upperValue= upperBound;
		}

		double midValue= upperValue + lowerValue;
		
		do {
			midValue*= 0.5;
		} while( ( midValue % 1 == 0 ) && ( midValue != 0.0 ) );

		int midWidth= labelExtent( midValue, horizontal );
		int firstWidth= labelExtent( lowerValue, horizontal );
		int maxWidth= Math.max( firstWidth, midWidth );
		int lastWidth= labelExtent( upperValue, horizontal );
		maxWidth= Math.max( maxWidth, lastWidth );

		double majorStep= 0.0;
		if ( getMajorUnit() == 0.0 ) {
			maxWidth= Math.max( maxWidth, midWidth );
			majorStep= stepForPixels( maxWidth );
		} else {
			int leftWidth= labelExtent( lowerValue+getMajorUnit(), horizontal );
			maxWidth= Math.max( maxWidth, leftWidth );
			int rightWidth= labelExtent( upperValue-getMajorUnit(), horizontal );
			maxWidth= Math.max( maxWidth, rightWidth );
			majorStep= stepForPixels( maxWidth );
		}
		return (model.isMirrored()) ? majorStep / ((isLogScale()) ? majorUnit : 2.0) : majorStep;
	}

	/**
	 * initRange must run before any step computation because it sets minStep.
	 */
	public Axis( ChartContext chart ) {
		super( chart );
		labelModel= new LabelModel( chart );
		initRange();
		initRenderer();
	}

	/**
	 * The orientation is set after the base constructor, and initRenderer runs again to give this
	 * instance a fresh renderer.
	 */
	public Axis( final boolean horizontal, final boolean opposite, ChartContext chart ) {
		this( chart );
		this.horizontal= horizontal;
		this.opposite= opposite;
		initRenderer();
	}

	/**
	 * Bounds of a label and its anchor position.
	 */
	private class LabelInfo {
		int anchor;
		Rect2 bounds;

		public LabelInfo() {
		}
	}
}
