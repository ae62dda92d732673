/*
 * Editable field that records each edit as the question's selected answer and reports it through
 * OnAnswerChanged. For Numeric questions keys are limited to signed digits, and for Decimal
 * questions a decimal point is also allowed. After each change, text that no longer parses loses
 * its last character.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import com.jalvavio.BL.AQuestion;
import com.jalvavio.BL.Answer;
import com.jalvavio.BL.Questionnaire;
import com.jalvavio.Interfaces.IAnswerView;
import com.jalvavio.Utilities.AppUtils;

public abstract class AnswerTextView extends EditText implements IAnswerView
{
	private AQuestion m_Question;

	public AnswerTextView(Context context, final AQuestion question)
    {
        super(context);
        
        m_Question = question;
        
        switch(m_Question.getAnswerType())
        {
            case Numeric:
            	setKeyListener(new DigitsKeyListener(true,false));
                break;
            case Decimal:
            	setKeyListener(new DigitsKeyListener(true,true));
                break;
            default:
                break;
        }
        
        addTextChangedListener(new TextWatcher() 
        {

			@Override
			public void afterTextChanged(Editable s)
			{
				// The answer is stored and reported before the parse check. A rejected character
				// is therefore recorded briefly, until the delete below re-enters this watcher
				// with the shorter text.
				m_Question.setSelectedAnswer(new Answer(s.toString()));
				OnAnswerChanged(AnswerTextView.this);
				
				if(AppUtils.isEmpty3(s.toString()))
					return;

				// Drop the last typed character if the text no longer parses
			    try 
			    {
			    	if(m_Question.getAnswerType() == Questionnaire.QuestionType.Numeric)
			    		Integer.parseInt(s.toString());
			    	else if (m_Question.getAnswerType() == Questionnaire.QuestionType.Decimal)
			    		Float.parseFloat(s.toString());
			    }
		        catch (Exception e3) 
		        {
		        	// For example, Numeric "21474836470" overflows int and becomes "2147483647",
		        	// and a lone Decimal "-" fails parseFloat and is removed.
		        	s.delete(s.length()-1, s.length());
		        }
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});
        
        // The watcher is already attached, so restoring the saved answer here stores it again and
        // calls OnAnswerChanged during construction.
        if(m_Question.getSelectedAnswer()!=null)
        {
        	setText(m_Question.getSelectedAnswer().getDescription());
        }
    }

	@Override
	public abstract void OnAnswerChanged(IAnswerView answerView);
}
