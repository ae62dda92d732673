package app.chart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Calendar date with formatting helpers, based on GregorianCalendar.
 */
public final class CalendarDate extends GregorianCalendar
{
	/**
	 * Creates a new instance from milliseconds since epoch.
	 */
	public CalendarDate(double millis)
	{
		// The cast truncates toward zero, so 1500.9 becomes 1500 milliseconds.
		this((long)millis);
	}

	/**
	 * Gets the day-of-month component.
	 * @return computed numeric value.
	 */
	public int getDayOfMonth() { return this.get(Calendar.DATE); }
	
	/**
	 * Zero-based, as Calendar defines it: January is 0.
	 */
	public int getMonth() { return this.get(Calendar.MONTH); }
	public int getYear() { return this.get(Calendar.YEAR);}
	public double getMillis(){ return this.getTimeInMillis();}
	
	public String formatDate() {
		// Short date style in the default locale.
		return DateFormat.getDateInstance(DateFormat.SHORT).format(this.getTime());
	}
	
	public String formatPattern(String pattern){
		// A new formatter is built for each call. An invalid pattern throws
		// IllegalArgumentException.
		return new SimpleDateFormat(pattern).format(this.getTime());
	}

	public String formatWith(DateFormat format) {
		return format.format(this.getTime());
	}

	@Override
	public String toString(){
		return formatDate();
	}
	/**
	 * Creates a new instance for the given year, month and day of month.
	 */
	public CalendarDate(int year,int month, int dayOfMonth)
	{
		// The month is zero-based here too.
		super(year,month,dayOfMonth);
	}
	
	/**
	 * Creates a new instance from epoch milliseconds.
	 */
	public CalendarDate(long millis)
	{
		// The implicit super() starts at the current time in the default zone, then this
		// overwrites it.
		this.setTimeInMillis(millis);
	}
	
	
}
