/*
 * Horizontal yes/no radio group bound to one question: each check change stores a new Answer that
 * is true only for the Yes button, then calls OnAnswerChanged.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvavio.BL.AQuestion;
import com.jalvavio.BL.Answer;
import com.jalvavio.Interfaces.IAnswerView;
import com.jalvavio.android.R;

public abstract class AnswerYesNoView extends RadioGroup implements IAnswerView{
	private RadioButton m_YesButton;
	private RadioButton m_NoButton;
	private AQuestion m_Question;

	public AnswerYesNoView(Context context, AQuestion question) 
	{
		super(context);
		m_Question = question;
		
		m_YesButton = new RadioButton(context);
		m_YesButton.setText(R.string.Yes);
		m_YesButton.setChecked(false);
		addView(m_YesButton);
		
		m_NoButton = new RadioButton(context);
		m_NoButton.setText(R.string.No);
		m_NoButton.setChecked(false);
		addView(m_NoButton);
		
		setOrientation(RadioGroup.HORIZONTAL);
		
		setOnCheckedChangeListener(new OnCheckedChangeListener() 
		{
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) 
			{
				m_Question.setSelectedAnswer(new Answer((checkedId == m_YesButton.getId()) ));				
				OnAnswerChanged(AnswerYesNoView.this);
				
			}
		});
		
		// The listener is attached first, so restoring a saved answer fires it once for the button
		// that turns on. That stores a fresh Answer with the same value and calls OnAnswerChanged
		// during construction.
		if(m_Question.getSelectedAnswer() != null)
		{
			m_YesButton.setChecked(m_Question.getSelectedAnswer().IsChecked);
			m_NoButton.setChecked(!m_Question.getSelectedAnswer().IsChecked);
		}
	}

	@Override
	public abstract void OnAnswerChanged(IAnswerView answerView);
}
