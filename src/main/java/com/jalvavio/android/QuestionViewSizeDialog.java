/*
 * A dialog for choosing a table question column's cell width with a seek bar. The progress is
 * offset by f_Minimum, so the shown and saved width is always progress + 100. onCreate looks up
 * the views before setting up the seek bar, and initSeekBar depends on m_SeekBar having been found
 * first. OK writes the width to the column, saves it through UserParams under the row id and
 * column code, and calls the abstract OnChangeSize. The default and title buttons only move the
 * bar, and the displayed size follows through the change listener.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.jalvavio.BL.TableQuestionColumn;
import com.jalvavio.BL.UserParams;
import com.jalvavio.CustomControls.AutoFitDialog;

public abstract class QuestionViewSizeDialog extends AutoFitDialog
{
	final private int f_Minimum = 100;
	final private Activity m_Activity;
	final private TableQuestionColumn m_Column;
	final private int m_QuestionRowId;


	
	public QuestionViewSizeDialog(Activity activity, int rowId, TableQuestionColumn column)
	{
		super(activity);
		
		m_Activity = activity;
		m_Column = column;
		m_QuestionRowId = rowId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		initReferences();
		
		initSeekBar();
	}
	
	private void initSeekBar()
	{
		// Get the display width
		Display display = ((WindowManager) m_Activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int maxValue = display.getWidth() - m_Column.GetDefaultCellWidth();
		
		// Maximum value must be at least twice the minimum or the default cell width
		maxValue = maxValue < Math.max(2 * f_Minimum, m_Column.GetDefaultCellWidth()) ? Math.max(2 * f_Minimum, m_Column.GetDefaultCellWidth()) : maxValue;
		m_SeekBar.setMax(maxValue);

		m_SeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
		{
            public void onStopTrackingTouch(SeekBar seekBar) { }
            public void onStartTrackingTouch(SeekBar arg0) { }
			public void onProgressChanged(SeekBar seekBar, int arg1, boolean arg2)
			{
		        updateSelectedSizeView();
			}
        });
		
		// Progress is the width minus the 100 minimum, so a stored width of 180 starts the bar at
		// 80.
		int position = m_Column.GetCellWidth() - f_Minimum;
		m_SeekBar.setProgress(position);

		// Called directly because the change listener does not fire when setProgress leaves the
		// progress unchanged.
		updateSelectedSizeView();
	}
	
	/**
	 * Update the view that display the selected Width
	 */
	private void updateSelectedSizeView()
	{
		// Shows the resulting width, not the raw progress.
		int size = m_SeekBar.getProgress() + f_Minimum;
		
		m_SelectedSizeTextView.setText(Integer.toString(size));
	}
	
	private SeekBar m_SeekBar;
	private Button m_OkButton;
	private TextView m_SelectedSizeTextView;
	private Button m_DefaultSizeButton;
	private Button m_TitleSizeButton;


	private void initReferences()
	{
		m_SeekBar = (SeekBar) findViewById(R.id.seekBar);
	
		m_SelectedSizeTextView = (TextView) findViewById(R.id.SelectedSize);
		
		m_OkButton = (Button) findViewById(R.id.OkButton);
		m_OkButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Converts the bar position back to a width, writes it to the column, saves it for
				// this row and column code, and then notifies the subclass before closing.
				m_Column.setCellWidth(m_SeekBar.getProgress() + f_Minimum);
				
				UserParams.SaveTableQuestionColumnViewWidth(m_Activity, m_QuestionRowId, m_Column.getCode(), m_Column.GetCellWidth());
				
				OnChangeSize();
				
				dismiss();
			}
		});
		
		m_DefaultSizeButton = (Button) findViewById(R.id.DefaultSizeButton);
		m_DefaultSizeButton.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				int position = m_Column.GetDefaultCellWidth() - f_Minimum;
				m_SeekBar.setProgress(position);
			}
		});
		
		m_TitleSizeButton = (Button) findViewById(R.id.TitleSizeButton);
		m_TitleSizeButton.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				int titleWidth = getTitleSize();
				
				// Subtracting half the minimum makes the width equal to the title's text width
				// plus 50. For example, a title measuring 120 gives progress 70 and a width of
				// 170.
				int position = titleWidth - (f_Minimum / 2);
				
				m_SeekBar.setProgress(position);
			}
		});
	}
	
	/**
	 * Measures the column title with the paint of a throwaway TextView whose text size is 14. If
	 * anything throws, the method returns 100, and the measured float width is truncated to an
	 * int.
	 */
	private int getTitleSize()
	{
		float retVal = 100;
		
		try
		{
			TextView titleTextView = new TextView(m_Activity);
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			titleTextView.setLayoutParams(layoutParams);
			titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
			titleTextView.setText(m_Column.getTitle());
			titleTextView.setTextColor(Color.WHITE);
			titleTextView.setPadding(5, 0, 5, 0);
			float textSize = 14;
			titleTextView.setTextSize(textSize);
			
			SpannableString content = new SpannableString(m_Column.getTitle());
			content.setSpan(new UnderlineSpan(), 0, m_Column.getTitle().length(), 0);
			titleTextView.setText( content );
			
			Paint paint = titleTextView.getPaint();
			retVal = paint.measureText(m_Column.getTitle());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return (int) retVal;
	}
	
	/**
	 * Called after the new width has been set on the column and saved, just before the dialog
	 * dismisses.
	 */
	public abstract void OnChangeSize();
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.question_view_size_layout;
	}
}
