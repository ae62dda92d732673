/*
 * Models a yes/no attachment question drawn as a pair of radio buttons. bindView shows the stored
 * answer and wires each button to setChecked, which records the choice, marks the item answered
 * and then refreshes the adapter so the row redraws. getValue gives "1", "0", or an empty string
 * until the item is answered. setValue restores an answer and reset clears it.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.view.View;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import app.adapters.DocumentAttachmentAdapter;
import app.adapters.DocumentAttachmentAdapter.AttachmentViewHolder;

public class CheckboxItem  extends DocumentItem
{
	
	private boolean checked = false;
	/**
	 * Tells "answered No" apart from "not answered yet". checked is false in both cases, so
	 * hasValue and getValue rely on this flag.
	 */
	private boolean answered = false;

	public CheckboxItem(String[] lineData) {
		super(lineData);
		
	}	
	
	@Override
	public void bindView(AttachmentViewHolder holder, Context context, DocumentAttachmentAdapter adapter, int position, boolean isDraft) {
		
		holder.radioYes.setEnabled(isDraft);
		holder.radioNo.setEnabled(isDraft);
		holder.radioGroup.setVisibility(View.VISIBLE);
		
		// An unanswered item clears both buttons, so neither Yes nor No shows as chosen.
		if (hasValue())
		{
			holder.radioYes.setChecked(checked);
			holder.radioNo.setChecked(!checked);
		}
		else
		{
			holder.radioYes.setChecked(false);
			holder.radioNo.setChecked(false);			
		}
		
		holder.radioYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view){
				setChecked(true);
				adapter.notifyDataSetChanged();
            } 
		});
		
		holder.radioNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view){
				setChecked(false);
				adapter.notifyDataSetChanged();
            } 
		});
		
	}
	
	@Override
	public boolean hasValue()
	{
		return answered;
	}	
	
	@Override
	public String getValue()
	{
		if (answered)
		{
			if (checked)
				return "1";
			else
				return "0";
		}	
		else
		{
			return "";
		}
	}
	
	/**
	 * Unlike getValue, the label and the answer text ignore answered, so an unanswered item reads
	 * as "0" and No.
	 */
	@Override
	public String getLabel()
	{
		if (checked)
			return "1";
		else
			return "0";
	}	
	
	@Override
	public String getAnswerText()
	{
		if (checked)
			return ASKIApp.getContext().getString(R.string.Yes);
		else
			return ASKIApp.getContext().getString(R.string.No);
	}	
	
	@Override
	public boolean reset()
	{
		checked = false;
		answered = false;
		return true;
	}

	@Override
	public void setValue(String value)
	{
		// Empty input leaves the item as it was. Any non-empty value other than "1", such as "0",
		// records No.
		if (!AppUtils.isEmpty3(value))
			setChecked(value.equals("1"));
	}	
	
	synchronized public void setChecked(boolean checked)
	{
		this.checked = checked;
		answered = true;
	}
	
}
