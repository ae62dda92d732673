/*
 * Numeric answer cell for a shelf survey question, where each cell is a vertical layout holding
 * one ObserverButton. A tap binds the shared keyboard to that button and stores the observer and
 * question number on it; the keyboard then calls SetClickActions, which reports the value to the
 * observer, shows it on the button and requests a sync. The decimal point is offered only for
 * Decimal questions.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.Interfaces.IChangeDataObserver;
import com.jalvavio.Interfaces.IkeyboardContainer;
import app.helpers.AndroidViewUtil;
import com.jalvavio.android.ProductListAdapter;
import com.jalvavio.android.R;

public class NumericSurveyQuestion extends ASurveyQuestion implements IkeyboardContainer
{
    /**
     * Static, so a change applies to every cell created afterwards by any instance.
     */
    public static int s_Width = 220;

    protected NumericSurveyQuestion(int number, ShelfSurvey.QuestionType answerType,
                                    String text, String help, Keyboard keyboard)
    {
        super(number, answerType, text, help, keyboard);
    }

    @Override
    public void SetListener(final Context context, final IChangeDataObserver i_ChangeDataObserver, LinearLayout gridCellView)
    {
        ((ObserverButton)gridCellView.getChildAt(0)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) 
            {
                // No keyboard opens while the observer is setting a value itself.
                if(!i_ChangeDataObserver.IsSettingValue())
                {
                	
	                m_LastSelectedItemSaver.SavePosition(m_Position, i_ChangeDataObserver, m_Number);
                	updateSelectedItemAndLine(i_ChangeDataObserver);
                	
	                // The observer and question number are stored on the tapped button because the
	                // keyboard callback only has the display button to find them.
	                ObserverButton btn =(ObserverButton)v;
	                btn.ChangeDataObserver = i_ChangeDataObserver;
	                btn.QuestionNumber=m_Number;
	              
	                m_Keyboard.setPointEnabled(m_AnswerType == ShelfSurvey.QuestionType.Decimal);
	                m_Keyboard.display = (Button)v;
	                m_Keyboard.buttonType = ProductListAdapter.ButtonType.BtnUnit;
	                m_Keyboard.clearOnNext = true;
	                // Key presses come back to this question's SetClickActions.
	                m_Keyboard.callback = NumericSurveyQuestion.this;
	                m_Keyboard.show();
                }
            }
        });
    }

    /**
     * Both accessors assume the CreateGridCell layout, with the button as child 0.
     */
    public String GetDataString(LinearLayout gridCellView)
    {
        return ((Button)gridCellView.getChildAt(0)).getText().toString();
    }

    public void SetDataFromString(LinearLayout gridCellView, String dataAsString)
    {
        ((Button)gridCellView.getChildAt(0)).setText(dataAsString);
    }

    @Override
    public int GetDefaultCellWidth(Context context) 
    {
        return s_Width;
    }

    @Override
    public LinearLayout CreateGridCell(Context context) 
    {
        LinearLayout gridLine = new LinearLayout(context);
        gridLine.setOrientation(LinearLayout.VERTICAL);
        gridLine.setLayoutParams(new ViewGroup.LayoutParams(GetDefaultCellWidth(context), sf_Height));

        Button numericButton = new ObserverButton(context);
        setCustomDrawable(context,numericButton);
        numericButton.setText("");
        // Read-only questions get a disabled button, so the tap handler does not run.
        numericButton.setEnabled(!isReadOnly());
        numericButton.setTextColor(AndroidViewUtil.resolveThemeColor(context, R.attr.aski_text_color));
        numericButton.setBackgroundResource(R.drawable.shelf_survey_answer);
        gridLine.addView(numericButton);

        return gridLine;
    }

    /**
     * m_Keyboard.display is the button bound by the last tap; the observer is told before the
     * button text changes, and the sync request comes last.
     */
    @Override
    public void SetClickActions(ProductListAdapter.ButtonType btn, String valueImput) 
    {
        ((ObserverButton)m_Keyboard.display).ChangeDataObserver.DoWhenDataChanged(((ObserverButton)m_Keyboard.display).QuestionNumber,valueImput);
                
    	m_Keyboard.display.setText(valueImput);
    	m_SyncRequester.AfterSyncEvent();
    }

    @Override
    public void SetShowAction()
    {
    }
    
    /**
     * Carries what the keyboard callback needs; both fields are set in the tap handler.
     */
    public class ObserverButton extends UnchangeableColorsButton
    {
    	public IChangeDataObserver ChangeDataObserver;
    	public int QuestionNumber;
    	
		public ObserverButton(Context context) 
        {
	        super(context);
        }
    }

    @Override
    public String getFormattedAnswer(String answer) {
        return null;
    }
}
