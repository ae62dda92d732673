/*
 * Multiple-choice answer item whose options are loaded lazily from a CSV table, filtered by this
 * item's selection code. The checked state is a boolean array kept parallel to options and
 * textOptions. Every change rebuilds answers, which is the selected codes joined by "~", and
 * buttonText, which is their display names joined by ", ". setAnswer splits a stored "~" string
 * back into checks. The button and context from the last bind are kept in transient fields so
 * later changes can retitle the button.
 */
package com.jalvavio.BL;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.jalvavio.android.adapters.DynamicDetailsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicDetailMultipleAnswers extends ADynamicDetailItem {
	
	public enum eCustomerDetailsSpiralField
	{
		CodeForSelection, SelectionCode, Description
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Table read by getOptions; only rows whose CodeForSelection column equals codeForSelection
	 * are used.
	 */
	private static final String sf_FileName = "pda_CustomerDetailsSpiralTable.dat";

	/**
	 * options, textOptions and selectedOptions share indexes: entry i of each describes the same
	 * choice.
	 */
	private List<NewCustomerAnswerFromSelection> options;
	private transient Button multipleChoiceButton;
	private transient Context context;
	private String answers;
	private boolean[] selectedOptions;
	private String[] textOptions;
	private String buttonText;
	private String codeForSelection;

	public DynamicDetailMultipleAnswers(String[] detailDetails) {
		super(detailDetails);
		codeForSelection = detailDetails[DynamicDetailsFactory.DetailsField.OptionsCodeForSelectionFromList.indexForScope()];
		m_Description = detailDetails[DynamicDetailsFactory.DetailsField.Descriprion.indexForScope()];
	}

	@Override
	public String getAnswerString() {
		if ( answers == null )
			return "";
		
		return answers;
	}

	@Override
	public String getAnswerText() {		
		return getAnswerString();
	}

	private List<NewCustomerAnswerFromSelection> getOptions() {
		// Built once per item; later calls return the cached list.
		if (options == null) {
			options = new ArrayList<NewCustomerAnswerFromSelection>();
			List<String> displayMembers = new ArrayList<String>();
			Map<String, String> ht = new HashMap<String, String>();
			ht.put(eCustomerDetailsSpiralField.CodeForSelection.ordinal() + "",
					codeForSelection);
			List<String[]> customerDetailsSpiralTable = CSVUtils.CSVReadBasis(
					sf_FileName, ht, eCustomerDetailsSpiralField.CodeForSelection.ordinal());
			for (String[] s : customerDetailsSpiralTable) {
				NewCustomerAnswerFromSelection item = new NewCustomerAnswerFromSelection(s);
				options.add(item);
				displayMembers.add(item.GetDisplayMember());
			}
			textOptions = displayMembers.toArray(new String[0]);
			// Loading also resets every check to false.
			initSelectedOptions();
		}
		return options;
	}

	private void initSelectedOptions() {
		if (textOptions != null)
			selectedOptions = new boolean[textOptions.length];
	}

	private String[] getTextOptions() {
		if (textOptions == null)
			getOptions();
		return textOptions;
	}

	private boolean[] getSelectedOptions() {
		if (selectedOptions == null)
			getOptions();
		return selectedOptions;
	}

	@Override
	public boolean IsAnswered() {
		// answers stays null until a selection is made; after every box is unchecked it becomes
		// "", and the field still counts as answered.
		return answers != null;
	}

	@Override
	public void InitiateView(final DynamicDetailsAdapter.ViewHolder i_Holder, Context i_Context,
			DynamicDetailsAdapter i_Adapter, int i_Position,
			boolean i_Enabled) {
		// Stored so that the dialog callback and setAnswer can update the button later; before the
		// first bind both are null and setButtonText does nothing.
		context = i_Context;
		multipleChoiceButton = i_Holder.multipleChoiceButton;
		multipleChoiceButton.setEnabled(i_Enabled);
		multipleChoiceButton.setVisibility(View.VISIBLE);
		setButtonText();
		multipleChoiceButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context)
						.setTitle(
								m_Description == null ? context
										.getString(R.string.multiple_choice)
										: m_Description )
						.setMultiChoiceItems(getTextOptions(),
								getSelectedOptions(),
								new DialogInterface.OnMultiChoiceClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which, boolean isChecked) {
										// Each toggle rebuilds the answer and the button text at
										// once; Close only dismisses the dialog.
										getSelectedOptions()[which] = isChecked;
										resetAnswersString();
										setButtonText();
									}
								})
						.setPositiveButton(R.string.Close, null)
						.create().show();
			}
		});
	}

	private void setButtonText() {
		if (multipleChoiceButton != null && context != null)
			multipleChoiceButton
					.setText(AppUtils.isNotEmpty(buttonText) ? buttonText : context
							.getString(R.string.multiple_choice));
	}

	@Override
	public void setAnswer(String i_Value) {
		if ( AppUtils.isNotEmpty(i_Value) ) {
			// Clears existing checks if the options are already loaded; if not, the first
			// getOptions call below loads them with all checks cleared. Either way the stored
			// value replaces any earlier selection.
			initSelectedOptions();
			// Example: with option codes A, B and C, "A~C" checks indexes 0 and 2; unknown codes
			// are ignored and a repeated code just checks the same box again.
			for (String code : i_Value.split("~")) {
				for (int i = 0; i < getOptions().size(); i++) {
					if (getOptions().get(i).getCode().equals(code)) {
						getSelectedOptions()[i] = true;
						break;
					}
				}
			}
			resetAnswersString();
			setButtonText();
		}
	}

	@Override
	public String getAnswer() {
		return getAnswerString();
	}

	private void resetAnswersString() {
		StringBuilder answerBuilder = new StringBuilder();
		StringBuilder buttonTextBuilder = new StringBuilder();
		// Example: with A checked as "Red" and C as "Blue", answers becomes "A~C" and the button
		// reads "Red, Blue"; the order follows the option list, not the order of clicks.
		for (int i = 0; i < getSelectedOptions().length; i++) {
			if (getSelectedOptions()[i]) {
				if (answerBuilder.length() != 0) {
					answerBuilder.append('~');
					buttonTextBuilder.append(", ");
				}
				answerBuilder.append(getOptions().get(i).getCode());
				buttonTextBuilder.append(getTextOptions()[i]);
			}
		}
		answers = answerBuilder.toString();
		buttonText = buttonTextBuilder.toString();
	}
}
