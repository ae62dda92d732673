/*
 * Abstract dialog that asks for a line of text, using the same layout as the number dialog.
 * onCreate binds the views, prefills the field with the default text or leaves it empty, and fills
 * the title and label. OK passes the raw text to onNumberSelected and dismisses when its trimmed
 * length fits the subclass's limits; otherwise it shows the matching error in a toast.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

public abstract class ATextSelectionDialog extends AutoFitDialog {

	private TextView m_Title;
	private TextView m_Label;
	protected Button m_OkButton;
	protected EditText m_EditText;
	private String m_ErrorMessage;
	private String m_DefaultText;

	public ATextSelectionDialog(Context context, String  defaultText) {
		super(context);
		this.m_DefaultText = defaultText;
	}

	@Override
	protected int getLayoutId() {

		return R.layout.number_selection_dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initReferences();
		setData();
	}


	private void setData() {
		m_Title.setText(getTitle());
		m_Label.setText(getLabel());
	}

	private void initReferences() {
		m_Title = (TextView) findViewById(R.id.Title);
		m_Label = (TextView) findViewById(R.id.Label);
		m_OkButton = (Button) findViewById(R.id.OkButton);
		m_EditText = (EditText) findViewById(R.id.EditText);

		m_EditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT);
		// A default that AppUtils.isEmpty3 treats as empty is replaced by an empty string rather
		// than set as is.
		m_EditText.setText(AppUtils.isEmpty3(m_DefaultText) ? "" :  m_DefaultText);
		
		m_OkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String text = m_EditText.getText().toString();
				if (isValid(text)) {
					onNumberSelected(text);
					dismiss();
				} else {
					AppUtils.showToastMessage(getContext(), m_ErrorMessage,
							150);
				}
			}
		});
		AppUtils.showKeyboardDelayed(getContext(), m_EditText, true);
	}

	/**
	 * Only the length check uses trimmed text. For example, "  ab " counts as 2, passes a minimum
	 * of 2, and is still handed on with its spaces. Both limits are unboxed here, so their getters
	 * must not return null.
	 */
	protected boolean isValid(String text) {

		if(text.trim().length() <  getMinimumLength())
		{
			m_ErrorMessage = getLessThenMinimumLengthErrorMessage();
			return false;
		}
		if( text.trim().length() > getMaximumLength())
		{
			m_ErrorMessage = getMoreThenMaximumLengthErrorMessage(text);
			return  false;
		}
		return  true;
	}

	protected  abstract String getMoreThenMaximumLengthErrorMessage(String text);

	protected  abstract Integer getMaximumLength();

	protected  abstract  String getLessThenMinimumLengthErrorMessage();

	protected  abstract  Integer getMinimumLength();

	protected abstract void onNumberSelected(String text);

	protected abstract String getLabel();

	protected abstract String getTitle();

}
