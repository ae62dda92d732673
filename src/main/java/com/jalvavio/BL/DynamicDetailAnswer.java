/*
 * Dynamic detail answered by picking one option from a spinner. The options either come from the
 * constructor or are loaded lazily from a CSV file. When loaded, they are the rows whose
 * CodeForSelection column equals this detail's selection code. The chosen option and its index are
 * kept so the code can be returned and the spinner can restore the choice.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.DynamicDetailsAdapter;
import com.jalvavio.android.adapters.SpinnerWithCheckboxAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicDetailAnswer extends ADynamicDetailItem {

	private static final long serialVersionUID = 1L;
	private static final String sf_FileName = "pda_CustomerDetailsSpiralTable.dat";

	public enum eCustomerDetailsSpiralField {

		CodeForSelection, SelectionCode, Description
	}
	
	private NewCustomerAnswerFromSelection	m_Answer;
	private int m_AnswerPosition;
	/**
	 * Taken from the definition line and used only as the CSV filter when options are loaded.
	 */
	private String m_CodeForSelection;
	private List<NewCustomerAnswerFromSelection> m_Options;
	
	public DynamicDetailAnswer(String[] i_Line) {
		super(i_Line);
		m_Options = null;
		m_Answer = null;
		m_AnswerPosition = -1;
		m_CodeForSelection = i_Line[DynamicDetailsFactory.DetailsField.OptionsCodeForSelectionFromList
				.indexForScope()];
	}

	/**
	 * Builds a mandatory detail from a ready option list, with field id "Selected_Invoice", so no
	 * file is read.
	 */
	public DynamicDetailAnswer(List<NewCustomerAnswerFromSelection> i_Options, String i_Description) {
		super(null);
		m_Answer = null;
		m_AnswerPosition = -1;
		m_Options = i_Options;
		m_FieldId = "Selected_Invoice";
		m_Description = i_Description;
		m_Explanation = "";
		m_IsMandatory = true;
	}

	@Override
	public String getAnswerString() {
		return m_Answer != null ? m_Answer.getCode() : "";
	}

	@Override
	public String getAnswerText() {
		return m_Answer != null ? m_Answer.getDescription() : "";
	}
	
	/**
	 * Loads at most once; later calls return the cached list, including one that came out empty.
	 */
	private List<NewCustomerAnswerFromSelection> getOptions() {
		if (m_Options == null) {
			m_Options = new ArrayList<NewCustomerAnswerFromSelection>();
			Map<String, String> vWhereCauses = new HashMap<String, String>();
			vWhereCauses.put("" + eCustomerDetailsSpiralField.CodeForSelection.ordinal(), m_CodeForSelection);

			// Get all options and values from file
			List<String[]> vCheckList = CSVUtils.CSVReadBasis(sf_FileName, vWhereCauses,
					eCustomerDetailsSpiralField.CodeForSelection.ordinal());

			// Each matching row is converted into an option.
			for (String[] vCheckList2 : vCheckList) {
				m_Options.add(new NewCustomerAnswerFromSelection(vCheckList2));
			}
		}

		return m_Options;
	}

	@Override
	public boolean IsAnswered() {
		return m_Answer != null;
	}

	@Override
	public void InitiateView(DynamicDetailsAdapter.ViewHolder i_Holder, Context i_Context, final DynamicDetailsAdapter i_Adapter,
			final int i_Position, boolean i_Enabled) {

		i_Holder.OptionsSpinner.setEnabled(i_Enabled);
		i_Holder.OptionsSpinner.setVisibility(View.VISIBLE);

		i_Holder.OptionsSpinner.setAdapter(new SpinnerWithCheckboxAdapter((Activity) i_Context, getOptions(),
				i_Holder.OptionsSpinner, IsAnswered()) {

			@Override
			public void OnItemClick(int position) {
				// Stores the option at the clicked spinner position together with that index.
				m_Answer = getOptions().get(position);
				m_AnswerPosition = position;
				try {
					if (i_Adapter != null) {
						i_Adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
				}
			}
		});

		// m_AnswerPosition is -1 until an answer exists, so it is applied only when answered.
		if (IsAnswered()) {
			i_Holder.OptionsSpinner.setSelection(m_AnswerPosition);
		}

	}

	/**
	 * An empty answer, as judged by isEmpty3, or a code matching no option leaves any earlier
	 * answer unchanged.
	 */
	@Override
	public void setAnswer(String i_Answer) {
		
		String vCode = "";
		if (!AppUtils.isEmpty3(i_Answer)) {
			// The getOptions call in the loop condition loads m_Options before the direct
			// m_Options.get calls below.
			for (int i = 0; i < getOptions().size(); i++) {
				NewCustomerAnswerFromSelection vOption = m_Options.get(i);
				vCode = m_Options.get(i).getCode();
				if (vCode.equals(i_Answer)) {
					// Keeps a copy of the first option whose code matches.
					m_Answer = new NewCustomerAnswerFromSelection(vOption);
					m_AnswerPosition = i;
					return;
				}
			}
		}
	}

	@Override
	public String getAnswer() {
		return m_Answer != null ?  m_Answer.getCode() : "";
	}

}
