/*
 * Models a yes/no question as two flags: the chosen value and whether any choice was made, so
 * unanswered stays distinct from No. Button clicks and string loads both go through SetAnswer, and
 * the adapter redraws after each click.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.view.View;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;
import com.jalvavio.android.adapters.DynamicDetailsAdapter;

public class DynamicDetailYesNo extends ADynamicDetailItem {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Needed because m_Answer alone cannot tell No apart from not answered.
	 */
	private boolean m_IsAnswered = false;
	private boolean m_Answer = false;

	public DynamicDetailYesNo(String[] i_FieldsCopy) {
		super(i_FieldsCopy);
	}

	@Override
	public String getAnswerString() {
		// Returns "0" even when unanswered, unlike getAnswer, which returns "" then.
		return m_Answer ? "1" : "0";
	}

	@Override
	public String getAnswerText() {
		return m_Answer ? ASKIApp.getContext().getString(R.string.Yes) : ASKIApp
				.getContext().getString(R.string.No);
	}

	public synchronized void SetAnswer(boolean i_Answer) {
		this.m_Answer = i_Answer;
		m_IsAnswered = true;
	}

	@Override
	public boolean IsAnswered() {
		return m_IsAnswered;
	}

	@Override
	public void InitiateView(DynamicDetailsAdapter.ViewHolder i_ViewHolder, final Context i_Context, final DynamicDetailsAdapter i_Adapter, final int i_Position,
			boolean i_IsEnabled) {
		i_ViewHolder.Yes.setEnabled(i_IsEnabled);
		i_ViewHolder.No.setEnabled(i_IsEnabled);
		i_ViewHolder.YesNo.setVisibility(View.VISIBLE);
		// Both buttons are cleared explicitly when unanswered, so a reused holder doesn't show a
		// previous item's choice.
		if (IsAnswered()) {
			i_ViewHolder.Yes.setChecked(m_Answer);
			i_ViewHolder.No.setChecked(!m_Answer);
		} else {
			i_ViewHolder.Yes.setChecked(false);
			i_ViewHolder.No.setChecked(false);
		}
		i_ViewHolder.Yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View i_View) {
				SetAnswer(true);
				i_Adapter.notifyDataSetChanged();
			}
		});
		i_ViewHolder.No.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View i_View) {
				SetAnswer(false);
				i_Adapter.notifyDataSetChanged();
			}
		});

	}

	@Override
	public void setAnswer(String i_Answer) {
		if (!AppUtils.isEmpty3(i_Answer)) {
			// "1" means yes and any other non-empty string means no. Empty input leaves the item
			// unanswered.
			SetAnswer(i_Answer.equals("1"));
		}
	}

	@Override
	public String getAnswer() {
		return m_IsAnswered ? (m_Answer ? "1" : "0") : "";
	}

}
