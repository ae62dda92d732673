/*
 * Presents a survey answer as a date chosen from a picker. CreateGridCell builds a one-button
 * cell, and SetListener makes a click hide the keyboard, mark the selection and open a
 * DatePickerDialog seeded with the stored answer. The chosen date is shown on the button in system
 * format and passed to the observer in compact form. SetDataFromString and getFormattedAnswer turn
 * a stored compact answer back into display text. Each of these finds the button as the cell's
 * first child, so the layout must keep it at index 0.
 */
package com.jalvavio.BL;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.jalvavio.Interfaces.IChangeDataObserver;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import app.helpers.AndroidViewUtil;
import com.jalvavio.android.R;

import java.util.Calendar;
import java.util.Date;

public class DateSurveyQuestion extends ASurveyQuestion
{	
	public DateSurveyQuestion( int number, ShelfSurvey.QuestionType answerType, String text, String html)  
	{
		super( number, answerType, text, html, null);
	}	
	
	@Override
	public LinearLayout CreateGridCell(Context i_Context)
	{
		LinearLayout ll = new LinearLayout(i_Context);
		ll.setOrientation(LinearLayout.VERTICAL);
		// Width is the fixed value from GetDefaultCellWidth, in pixels as LayoutParams expects;
		// height comes from the inherited sf_Height.
		ll.setLayoutParams(new ViewGroup.LayoutParams(GetDefaultCellWidth(i_Context), sf_Height));						
		
		Button button = new UnchangeableColorsButton(i_Context);
		setCustomDrawable(i_Context, button);
		// Starts blank; SetDataFromString fills in the text for an existing answer.
		button.setText("");
		// A read-only question keeps the button disabled, so the click handler set in SetListener
		// never fires for it.
		button.setEnabled(!isReadOnly());
		button.setTextColor(AndroidViewUtil.resolveThemeColor(i_Context, R.attr.aski_text_color));
		button.setBackgroundResource(R.drawable.shelf_survey_answer);
		ll.addView(button);
		
		return ll;
	}
	
	private DatePickerDialog createDatePickerDialog(final Context i_Context,final Button i_Button,final IChangeDataObserver i_ChangeDataObserver)
	{
		// Defaults to today; if the stored answer is missing, empty or fails to parse, the dialog
		// opens on the current date.
		Calendar c = Calendar.getInstance();
		String answer = i_ChangeDataObserver.GetAnswer(m_Number);
		if(answer != null && !answer.equals(""))
		{
			try
			{
				c.setTime(AppUtils.parseDate8(answer));
			}
			catch (Exception e) {}
		}
		DatePickerDialog dialog=new  DatePickerDialog(i_Context, new DatePickerDialog.OnDateSetListener() 
		{
			public void onDateSet(DatePicker i_DatePicker, int i_Year, int i_Month, int i_Day)
			{
				Calendar cal = Calendar.getInstance();
				// DatePicker reports months zero-based, the same as Calendar.set, so no adjustment
				// is needed; hour, minute and second keep the current time.
				cal.set(i_Year, i_Month, i_Day);
				Date date = cal.getTime();
				// The button shows system-format text while the observer receives the compact form
				// that parseDate8 reads back later.
				i_Button.setText(DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(date));
				i_ChangeDataObserver.DoWhenDataChanged(m_Number,AppUtils.formatDateCompact(date));
				updateSelectedItemAndLine(i_ChangeDataObserver);
			}

		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		return dialog;
	}
	
	@Override
	public String GetDataString(LinearLayout i_Grid)
	{
		return ((Button)i_Grid.getChildAt(0)).getText().toString(); 
	}	
	@Override
	public int GetDefaultCellWidth(Context i_Context)
	{
		return (int) ( (150) );
	}
	

	
	@Override
	public void SetListener(final Context i_Context, final IChangeDataObserver i_ChangeDataObserver,LinearLayout i_Grid)
	{
	    i_Grid.getChildAt(0).setOnClickListener(new View.OnClickListener()
		{
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View i_View)
			{
	    		m_Keyboard.hide();
	    		updateSelectedItemAndLine(i_ChangeDataObserver);
	    		// A new dialog is built on each click, so it always opens on the latest stored
	    		// answer.
	    		createDatePickerDialog(i_Context,(Button)i_View,i_ChangeDataObserver).show();
			}});    	
		
	}

	@Override
	public void SetDataFromString(LinearLayout i_Grid, String i_DataString)
	{
		((Button)i_Grid.getChildAt(0)).setText(getFormattedAnswer(i_DataString));		
	}
	
	@Override
	public String getFormattedAnswer(String answer)
	{
		String retValue = "";
		try
		{
			// Any exception from parsing or formatting leaves the result as the empty string, so
			// an unreadable stored value shows a blank button.
			retValue = DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(AppUtils.parseDate8(answer));
		}
		catch (Exception e) {}
		
		return retValue;
	}

	@Override
	public void SetShowAction()
	{		
	}
}
