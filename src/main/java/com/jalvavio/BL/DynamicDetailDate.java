/*
 * Holds one date answer of a dynamic form and drives its date-picker button. The answer lives in
 * m_Date, which setAnswer fills when loading and the picker's OK button fills when the user picks
 * a date. It is read back as a database-format string, a system-format display text or the raw
 * Date. On each click the item finds, through the adapter's conditions holder, the date item that
 * bounds it from below and the date item it bounds. It then picks a rule from its own conditions
 * and sets the picker's minimum and maximum dates before showing it.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.jalvavio.BL.DynamicDetailsFactory.ValidationEffect;
import com.jalvavio.CustomControls.CustomCalendarViewDialog;
import com.jalvavio.Interfaces.IDynamicDetailsConditionsHolder;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.jalvavio.android.adapters.DynamicDetailsAdapter;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class DynamicDetailDate extends ADynamicDetailItem
{
	/**
	 * Direction of the lookup in getInfluenceData: Influencer finds another item whose entry lists
	 * this field, and Dependent finds another item listed under this field's entry.
	 */
	private enum eInfluenceType {
		Dependent, Influencer
	}
	
	private static final long serialVersionUID = 1L;

	/**
	 * Current answer; null means unanswered, and each getter then returns "" instead of
	 * formatting.
	 */
	private Date m_Date = null;

	public DynamicDetailDate(String[] detailDetails)
	{
		super( detailDetails );
	}

	@Override
	public String getAnswerString()
	{
		return ( m_Date != null ) ? DateTimeUtils.Converter.ConvertDateToDatabaseFormatString( m_Date ) : "";
	}

	@Override
	public String getAnswerText()
	{
		return ( m_Date != null ) ? DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat( m_Date ) : "";
	}

	@Override
	public boolean IsAnswered()
	{
		return m_Date != null;
	}
	
	/**
	 * Asks the inherited condition check which of the three date effects applies to this field,
	 * given the adapter's current items; onClick switches on the influence type of the result, and
	 * Nothing has its own case there.
	 */
	private DynamicCommentConditions getInfluenceType(DynamicDetailsAdapter i_Adapter) {
		return isDynamicDetailsMandatoryByConditions( i_Adapter.getDynamicDetailsConditionsHolder(), i_Adapter.getDynamicDetails(), ValidationEffect.SetDateFromToday, ValidationEffect.SetDateFromFieldIdToCheck, ValidationEffect.SetDateNotFuture );
	}
	
	/**
	 * 
	 * Get Dependent or Influencer influence data and type
	 */
	private DynamicCommentConditions getInfluenceData( IDynamicDetailsConditionsHolder i_DynamicDetailsConditionsHolder, DynamicDetailsAdapter i_Adapter, eInfluenceType i_InfluenceType ) {
		// Starts as Nothing so that a missing holder, an empty map or no matching item still
		// yields a usable result instead of null.
		DynamicCommentConditions dynamicCommentInfluenceData = new DynamicCommentConditions();
		dynamicCommentInfluenceData.setInfluenceType( ValidationEffect.Nothing );
		
		// get influence conditions collection from the conditions holder
		if( i_DynamicDetailsConditionsHolder == null ) {
			return dynamicCommentInfluenceData;
		}
		// Nesting is outer field id, then option key, then inner field id, then the list of
		// effects; only the "*" option key is consulted below.
		Map<String, Map<String, Map<String, List<ValidationEffect>>>> influenceConditions = i_DynamicDetailsConditionsHolder.loadInfluences( m_DynamicDetailsFile );
		if ( influenceConditions == null || influenceConditions.size() == 0 )
			return dynamicCommentInfluenceData;

		// get influence data for the requested influence type
		for( ADynamicDetailItem currentDynamicDetailsItem : i_Adapter.getDynamicDetails() ) {
			switch( i_InfluenceType ) {
			// The other item counts as this field's influencer when its own "*" entry lists this
			// field's id.
			case Influencer: // get influence data as influencer on other field
				// check if influence condition by all existing options
				if ( !currentDynamicDetailsItem.getFielsId().equals( getFielsId() ) && influenceConditions.containsKey( currentDynamicDetailsItem.getFielsId() ) && 
					 influenceConditions.get( currentDynamicDetailsItem.getFielsId() ).containsKey( "*" ) &&
					 influenceConditions.get( currentDynamicDetailsItem.getFielsId() ).get( "*" ).containsKey( getFielsId() ) ) {
					// Searches the listed effects for SetDateFromFieldIdToCheck; a null result
					// leaves this item unrecorded and the type stays as it was.
					ValidationEffect influence = DynamicDetailsFactory.findFirstMatch( influenceConditions.get( currentDynamicDetailsItem.getFielsId() ).get( "*" ).get( getFielsId() ), ValidationEffect.SetDateFromFieldIdToCheck );
					// if a matching influence exists, keep it
					if ( influence != null ) {
						dynamicCommentInfluenceData.setInfluenceType( influence );
						dynamicCommentInfluenceData.setInfluencingField( currentDynamicDetailsItem.getFielsId() );
						dynamicCommentInfluenceData.setInfluenceDynamicDetailItem( currentDynamicDetailsItem );
	
					}
				}
				break;
			// The other item counts as dependent on this field when this field's "*" entry lists
			// the other item's id.
			case Dependent: // get influence data as dependent by other field
				// check if influence condition by all existing options
				if ( !currentDynamicDetailsItem.getFielsId().equals( getFielsId() ) && influenceConditions.containsKey( getFielsId() ) && 
					 influenceConditions.get( getFielsId() ).containsKey( "*" ) &&
					 influenceConditions.get( getFielsId() ).get( "*" ).containsKey( currentDynamicDetailsItem.getFielsId() ) ) {
					ValidationEffect influence = DynamicDetailsFactory.findFirstMatch( influenceConditions.get( getFielsId() ).get( "*" ).get( currentDynamicDetailsItem.getFielsId() ), ValidationEffect.SetDateFromFieldIdToCheck );
					// if a matching influence exists, keep it
					if ( influence != null ) {
						dynamicCommentInfluenceData.setInfluenceType( influence );
						dynamicCommentInfluenceData.setInfluencedField( currentDynamicDetailsItem.getFielsId() );
						dynamicCommentInfluenceData.setInfluenceDynamicDetailItem( currentDynamicDetailsItem );
					}
				}
				break;
			}
			
		}
				
		return dynamicCommentInfluenceData;
	}

	/**
	 * Bounds are recomputed inside the click handler rather than at bind time, so dates picked in
	 * linked fields since the row was drawn are taken into account.
	 */
	@Override
	public void InitiateView( final DynamicDetailsAdapter.ViewHolder i_Holder, final Context i_Context, final DynamicDetailsAdapter i_Adapter, int i_Position, boolean i_Enabled )
	{
		i_Holder.DateButton.setEnabled( i_Enabled );
		i_Holder.DateButton.setVisibility( View.VISIBLE );
		i_Holder.DateButton.setText( IsAnswered() ? DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat( m_Date ) : i_Context.getString( R.string.SelectDate ) );
		i_Holder.DateButton.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v )
			{
				DynamicCommentConditions dynamicCommentInfluenceInfluencerData = getInfluenceData( i_Adapter.getDynamicDetailsConditionsHolder(), i_Adapter, eInfluenceType.Influencer );
				// The cast expects the influencer to be a date item; the variable is null when no
				// influencer matched.
				DynamicDetailDate VMInfluenceDynamicDetailItem = (DynamicDetailDate)dynamicCommentInfluenceInfluencerData.getInfluenceDynamicDetailItem();

				// The picker opens on this field's own date; if that is unset, on the influencer's
				// date; if both are unset, on today.
				Date selectedDate = ( m_Date == null && VMInfluenceDynamicDetailItem != null ) ? VMInfluenceDynamicDetailItem.getSelectedDate() : m_Date;
				
				if ( selectedDate == null )
				{
					selectedDate = new Date();
				}

				CustomCalendarViewDialog datePickerDialog = new CustomCalendarViewDialog( i_Context, (Activity)i_Context, selectedDate, false ) {
					@Override
					public void OnOkButtonClick( Date date )
					{
						// Picking only stores the date; notifyDataSetChanged makes the adapter
						// redraw its rows so the button shows the new value.
						m_Date = date;
						i_Adapter.notifyDataSetChanged();
					}
				};
				
				// The dependent item, when found, supplies the upper bound in every case of the
				// switch below.
				DynamicCommentConditions dynamicCommentInfluenceDependentData = getInfluenceData( i_Adapter.getDynamicDetailsConditionsHolder(), i_Adapter, eInfluenceType.Dependent );
				DynamicDetailDate selfInfluenceDynamicDetailItem = (DynamicDetailDate)dynamicCommentInfluenceDependentData.getInfluenceDynamicDetailItem();
			
				DynamicCommentConditions dynamicCommentInfluence = getInfluenceType( i_Adapter );
				switch ( dynamicCommentInfluence.getInfluenceType() )
				{
				// Example: an influencer on the 3rd, a dependent on the 10th and today being the
				// 20th give a range from the 3rd to the 10th; with no dependent date the maximum
				// is today.
				case SetDateNotFuture:
					{
						Date currentDate = new Date();
						// the minimum date is the influencer's date, the maximum date is the earlier of today and the dependent field's date
						if ( VMInfluenceDynamicDetailItem != null ) {
							Date compareToDate = VMInfluenceDynamicDetailItem.getSelectedDate();
							if ( compareToDate != null ) {
								if ( selfInfluenceDynamicDetailItem != null ) {
									Date selfCompareToDate = selfInfluenceDynamicDetailItem.getSelectedDate();
									if ( selfCompareToDate != null ) {
										// check that the dependent value is above the influencer value, if not show error and exit
										if ( DateTimeUtils.GetDateDifferenceInDays( selfCompareToDate, compareToDate ) < 0 ) {
											AppUtils.showToastMessage( i_Context, i_Context.getString( R.string.minDependentDateError, selfInfluenceDynamicDetailItem.getDescription(), VMInfluenceDynamicDetailItem.getDescription() ), Toast.LENGTH_SHORT );
											// Returning here means the dialog built above is never
											// shown.
											return;
										}
									}
								}
								datePickerDialog.setMinDate( compareToDate );
							}
						}
						
						if ( selfInfluenceDynamicDetailItem != null ) {
							Date compareToDate = selfInfluenceDynamicDetailItem.getSelectedDate();
							if ( compareToDate != null ) {
								// The upper bound becomes the earlier of today and the dependent
								// date.
								currentDate = compareToDate.before( currentDate ) ? compareToDate : currentDate;
							}
						}
						datePickerDialog.setMaxDate( currentDate );
						break;
					}
				// Example: today being the 5th and a dependent on the 12th give a range from the
				// 5th to the 12th; with no dependent date there is only the lower bound of today.
				case SetDateFromToday:
					{
						Date currentDate = new Date();
						// the minimum date is today and the maximum date is the dependent field's date
						if ( selfInfluenceDynamicDetailItem != null ) {
							Date compareToDate = selfInfluenceDynamicDetailItem.getSelectedDate();
							if ( compareToDate != null ) {
								// check that the dependent value is not before today, if not show error and exit
								if ( DateTimeUtils.GetDateDifferenceInDays( compareToDate, currentDate ) < 0 ) {
									AppUtils.showToastMessage( i_Context, i_Context.getString( R.string.minDependentDateError, selfInfluenceDynamicDetailItem.getDescription(), AppUtils.formatDateDefault(currentDate) ), Toast.LENGTH_SHORT );
									return;
								}
								datePickerDialog.setMaxDate( compareToDate );
							}
						}
						datePickerDialog.setMinDate( currentDate );
					}
					break;
				// Same lower-bound logic as SetDateNotFuture, but the upper bound is the dependent
				// date alone, without a cap at today.
				case SetDateFromFieldIdToCheck:
					{
						// the minimum date is the influencer's date
						if ( VMInfluenceDynamicDetailItem != null ) {
							Date compareToDate = VMInfluenceDynamicDetailItem.getSelectedDate();
							if ( compareToDate != null ) {
								if ( selfInfluenceDynamicDetailItem != null ) {
									Date selfCompareToDate = selfInfluenceDynamicDetailItem.getSelectedDate();
									if ( selfCompareToDate != null ) {
										// check that the dependent value is above the influencer value, if not show error and exit
										if ( DateTimeUtils.GetDateDifferenceInDays( selfCompareToDate, compareToDate ) < 0 ) {
											AppUtils.showToastMessage( i_Context, i_Context.getString( R.string.minDependentDateError, selfInfluenceDynamicDetailItem.getDescription(), VMInfluenceDynamicDetailItem.getDescription() ), Toast.LENGTH_SHORT );
											return;
										}
									}
								}
							}
							datePickerDialog.setMinDate( compareToDate );
						}
						
						// the maximum date is the dependent field's date
						if ( selfInfluenceDynamicDetailItem != null ) {
							datePickerDialog.setMaxDate( selfInfluenceDynamicDetailItem.getSelectedDate() );
						}
					}
					break;
				// With no date rule only the dependent item's date limits the picker, and the
				// lower end stays open.
				case Nothing:
					if ( selfInfluenceDynamicDetailItem != null ) {
						datePickerDialog.setMaxDate( selfInfluenceDynamicDetailItem.getSelectedDate() );
					}
					break;
				default:
					break;
				}

				// Reached only when none of the ordering checks above returned early.
				datePickerDialog.show();
			}
		} );
	}

	@Override
	public void setAnswer( String i_Value )
	{
		// Empty input, as judged by isEmpty3, leaves the previous date in place rather than
		// clearing it.
		if ( !AppUtils.isEmpty3( i_Value ) )
		{
			Date parsedDate = null;
			try
			{
				// Any exception from this short-pattern parse is ignored, leaving parsedDate null
				// for the general conversion below.
				parsedDate = DateTimeUtils.Converter.ConvertStringDateInFormatToDate( i_Value, AppUtils.shortDatePattern() );
			}
			catch ( Exception e )
			{

			}
			// The fallback runs whenever the first parse produced no date.
			if ( parsedDate == null )
			{
				parsedDate = DateTimeUtils.Converter.Convert( i_Value );
			}
			// If the general conversion also yields null, the field becomes unanswered.
			m_Date = parsedDate;
		}
	}

	@Override
	public String getAnswer()
	{
		// Returns the system-format display text, the same as getAnswerText, not the database
		// string from getAnswerString.
		return ( m_Date != null ) ? DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat( m_Date ) : "";
	}

	/**
	 * Read by linked date items in onClick to bound their own pickers.
	 */
	public Date getSelectedDate()
	{
		return m_Date;
	}

}
