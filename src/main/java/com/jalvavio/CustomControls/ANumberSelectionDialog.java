/*
 * Abstract dialog that asks for one number, a Double or an Integer, chosen by the runtime type of
 * the default passed in. onCreate binds the views, fills the title and label from subclass
 * getters, then runs the doAfterLoadData hook. Pressing OK parses the field and checks it against
 * the subclass's zero, minimum and maximum rules. On success it hands the value to
 * onNumberSelected and dismisses; otherwise it shows the last error message in a toast and stays
 * open.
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

public abstract class ANumberSelectionDialog<T extends Number> extends AutoFitDialog {

	private TextView m_Title;
	private TextView m_Label;
	protected Button m_OkButton;
	protected EditText m_EditText;
	private String m_ErrorMessage;
	/**
	 * Its runtime class picks the keyboard type, the default text format and the parse path. A
	 * Number that is neither Double nor Integer gets no input type and no default text, and is
	 * parsed as an Integer.
	 */
	private Number m_DefaultNumber;

	public ANumberSelectionDialog(Context context, T defaultNumber) {
		super(context);
		this.m_DefaultNumber = defaultNumber;
	}

	@Override
	protected int getLayoutId() {

		return R.layout.number_selection_dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound first because setData writes into m_Title and m_Label, and
		// subclasses can rely on both being ready in doAfterLoadData.
		initReferences();
		setData();
		doAfterLoadData();
	}

	/**
	 *  Hook for subclasses, called after the references and data are loaded
	 */
	protected void doAfterLoadData() {		
	}

	protected boolean isDefaultValue() {
		return true;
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

		// When isDefaultValue returns false the field starts empty, though the input type is still
		// set.
		if (m_DefaultNumber instanceof Double) {
			m_EditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			if(isDefaultValue())
				m_EditText.setText(AppUtils.formatMoney((double) m_DefaultNumber));
		} else if (m_DefaultNumber instanceof Integer) {
			m_EditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			if(isDefaultValue())
				m_EditText.setText(Integer.toString((int) m_DefaultNumber));
		}

		m_OkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				T number = getNumberFromEditText();
				if (isValid(number)) {
					onNumberSelected(number);
					dismiss();
				} else {
					AppUtils.showToastMessage(getContext(), m_ErrorMessage,
							150);
				}
			}
		});
		
		if(selectEditText())
			AppUtils.showKeyboardDelayed(getContext(), m_EditText, true);
	}
	
	protected boolean selectEditText(){
		return true;
	}

	/**
	 * An Integer field that does not parse yields 0. For example, empty text becomes 0, which
	 * isValid then rejects only when isAllowZero returns false.
	 */
	protected T getNumberFromEditText() {

		T result = null;
		if (m_DefaultNumber instanceof Double) {
			result = (T) new Double(AppUtils.parseLocaleDouble(m_EditText
					.getText().toString()));
		} else {
			try{
				result = (T) new Integer(Integer.parseInt(m_EditText.getText().toString()));
			}
			catch(Exception ex){
				result = (T) new Integer(0);
			}
		}

		return result;
	}

	/**
	 * Checks run in the order zero, minimum, maximum, and the first failure sets m_ErrorMessage
	 * for the toast. For an Integer the first (Double) cast throws ClassCastException, so the
	 * catch block repeats the same checks with Integer casts. A null limit skips its check.
	 */
	protected boolean isValid(T number) {

		boolean result = true;

		try {
			if (!isAllowZero() && ((Double) number) == 0) {

				m_ErrorMessage = getContext().getString(
						R.string.MandatoryField);
				result = false;
			} else if (getMinimumAllowed() != null && 
					(Double)number < (Double) getMinimumAllowed()) {

				m_ErrorMessage = getMinimumAllowed() + " ";
				result = false;
			} else if (getMaximumAllowed() != null
					&& (Double) number > (Double) getMaximumAllowed()) {

				m_ErrorMessage = getContext().getString(
						R.string.discount_exceeded_max_value_)
						+ getMaximumAllowed() + "%";
				result = false;
			}

		} catch (Exception e) {
			// Not a Double, validate as Integer
			try {
				if (!isAllowZero() && ((Integer) number).intValue() == 0) {

					m_ErrorMessage = getContext().getString(
							R.string.MandatoryField);
					result = false;
				} else if (getMinimumAllowed() != null
						&& ((Integer) number).intValue() < ((Integer) getMinimumAllowed()).intValue()) {

					m_ErrorMessage = getMinimumAllowed() + " ";
					result = false;
				} else if (getMaximumAllowed() != null
						&& ((Integer) number).intValue() > ((Integer) getMaximumAllowed()).intValue()) {

					m_ErrorMessage = getContext().getString(
							R.string.discount_exceeded_max_value_)
							+ getMaximumAllowed() + "%";
					result = false;
				}
			} catch (Exception ex) {
				return false;
			}
		}

		return result;
	}

	protected abstract void onNumberSelected(T value);

	protected abstract T getMaximumAllowed();

	protected abstract T getMinimumAllowed();

	protected boolean isAllowZero() {

		return true;
	}

	protected abstract String getLabel();

	protected abstract String getTitle();

}
