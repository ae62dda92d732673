/*
 * Date-type survey question. createView builds a vertical layout holding one answer button, and
 * fillView shows a stored answer reformatted for display. buildAnswerView hooks the button to a
 * DatePickerClickListener, which calls back into pickDate or applyDate. A chosen date is shown in
 * the default format, stored through the IndexedStringStore under the question id in the compact
 * format, and then submitted.
 */
package com.jalvavio.BL;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.Calendar;
import java.util.Date;

import app.callbacks.IndexedStringStore;
import com.jalvavio.BL.ColorResolver;
import app.helpers.AndroidViewUtil;

public class DateQuestion extends QuestionBase
{

	public DateQuestion(int Id, ShelfSurvey.QuestionType answerType, String text, String questionText)
	{
		super(Id, answerType, text, questionText,null);
	}

	@Override
	public void onKeyboardOpened()
	{

	}

	@Override
	public int getCellWidth(Context context)
	{
		// Fixed cell width, the same for every context; createView also uses it as the layout
		// width.
		return 150;
	}

	@Override
	public LinearLayout createView(Context context)
	{
		LinearLayout retVal = new LinearLayout(context);
		retVal.setOrientation(LinearLayout.VERTICAL);


		ViewGroup.LayoutParams viewLayoutParams = new ViewGroup.LayoutParams(getCellWidth(context),
				itemHeight);
		retVal.setLayoutParams(viewLayoutParams);

        AnswerButton answerButton = new AnswerButton(context);
		applyCellStyle(context, answerButton);
        answerButton.setText("");
		answerButton.setEnabled(!isVisible());
		answerButton.setTextColor(AndroidViewUtil.resolveThemeColor(context, R.attr.StdText));
        answerButton.setBackgroundResource(R.drawable.white_border_drawable);
        retVal.addView(answerButton);
        return retVal;
	}

	@Override
	public void fillView(LinearLayout layout, String answer)
	{
	    // Child 0 is the answer button added in createView, so the layout must come from that
	    // method.
	    Button button = (Button) layout.getChildAt(0);
		button.setText(formatAnswer(answer));
	}

	@Override
	public void buildAnswerView(final Context context, final IndexedStringStore dateValueListener, LinearLayout layout)
	{
		layout.getChildAt(0).setOnClickListener(new DatePickerClickListener(this, dateValueListener, context));
	}

	private DatePickerDialog createDatePicker(Context context,final Button button, final IndexedStringStore dateValueListener, Calendar calendar)
	{
        return new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day)
            {
                Calendar clickedDate = Calendar.getInstance();
                // The month arrives zero-based from the picker, which matches Calendar. The time
                // of day is left at the current time.
                clickedDate.set(year, month, day);
                Date d = clickedDate.getTime();
                applyDate(
                        button,
                        dateValueListener,
                        AppUtils.formatDateDefault(d),
                        AppUtils.formatDateCompact(d)
                );
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    final void pickDate(Context context,IndexedStringStore dateValueListener, Button button, Calendar calendar)
    {
        // The answer is submitted before the dialog opens, and again by applyDate once a date is
        // set.
        submitAnswer(dateValueListener);
        createDatePicker(context, button, dateValueListener, calendar).show();
    }

    final void applyDate(Button button, IndexedStringStore dateValueListener, String text, String value)
    {
        button.setText(text);
        // The store and the button get different forms: the store gets the compact form and the
        // button gets the default form.
        dateValueListener.setColumnValue(questionId, value);
        submitAnswer(dateValueListener);
    }

	@Override
	public String formatAnswer(String answer)
	{
		// A null or unparseable answer yields an empty string, which leaves the button blank.
		String retVal = "";
		try
		{
			Date dateValue = AppUtils.parseDate8(answer);
			retVal = AppUtils.formatDateDefault(dateValue);
		} catch (Exception e)
		{
		}
		return retVal;
	}
}
