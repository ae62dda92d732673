/*
 * Dynamic detail whose answer is an address: city id, city name, street and number. The answer
 * string holds only city id, street and number, joined by "~". The city name is kept separately
 * and decides whether the detail counts as answered. Values enter either through setAnswer plus
 * setCityName or through the address dialog, which sets all four and refreshes the list.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jalvavio.android.R;
import com.jalvavio.android.SelectAddressDialog;
import com.jalvavio.android.adapters.DynamicDetailsAdapter;

public class DynamicDetailAddress extends ADynamicDetailItem {

	private static final long serialVersionUID = 1L;
	private static final String sf_Delimiter = "~"; 
	private String m_CityId; 
	private String m_CityName;
	private String m_Street;
	private String m_Number;

	public DynamicDetailAddress(String[] i_Line) {
		super(i_Line);
		m_CityId = "";
		m_CityName = "";
		m_Street = "";
		m_Number = "";
	}

	/**
	 * For example, city "12", street "Main", number "5" gives "12~Main~5".
	 */
	@Override
	public String getAnswerString() {
		return m_CityId + sf_Delimiter + m_Street + sf_Delimiter + m_Number;
	}

	/**
	 * Returns the city name, not the street or number.
	 */
	@Override
	public String getAnswerText() {
		return m_CityName;
	}

	public String getFormattedAddress() {
		return m_Street + " "+ m_Number + ", " + m_CityName ;
	}
	
	/**
	 * Based on the city name alone, so setAnswer by itself leaves the detail unanswered until
	 * setCityName or the dialog supplies a name.
	 */
	@Override
	public boolean IsAnswered() {
		return m_CityName.length() > 0;
	}

	/**
	 * A null answer throws inside the try, and all fields keep their old values. "12" alone gives
	 * CityId "12" with empty Street and Number.
	 */
	@Override
	public void setAnswer(String i_Answer) {
		try {
			// Trailing empty parts are kept. Parts that are missing leave Street and Number empty.
			String[] vCheckList = i_Answer.split(sf_Delimiter, -1);
			m_CityId = vCheckList[0];
			m_Street = vCheckList.length > 1 ? vCheckList[1] : "";
			m_Number = vCheckList.length > 2 ? vCheckList[2] : "";
			
		} catch (Exception e) {
		}
	}

	@Override
	public String getAnswer() {
		return getAnswerString();
	}

	@Override
	public void InitiateView(final DynamicDetailsAdapter.ViewHolder i_Holder, final Context i_Context, final DynamicDetailsAdapter i_Adapter, final int i_Position, boolean i_Enabled) {
		
		
		i_Holder.TextLayout.setVisibility(View.VISIBLE);
		i_Holder.InputButton.setEnabled(i_Enabled);
		i_Holder.InputButton.setVisibility(View.VISIBLE);
		// Shows the address as street, number, then city, for example "Main 5, Springfield".
		i_Holder.InputButton.setText(IsAnswered() ? getFormattedAddress() : getMessageForEmptyField(i_Context));
		i_Holder.InputButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSelectAddressDialog(i_Context, i_Adapter);
			}
		});
	}
	
	/**
	 * The context must be an Activity or the cast throws. Whether the field is mandatory is
	 * computed once, when the dialog is created.
	 */
	protected void showSelectAddressDialog(Context i_Context, final DynamicDetailsAdapter i_Adapter) {
		
		SelectAddressDialog selectAddressDialog = new SelectAddressDialog((Activity) i_Context, m_Description, 
				m_CityId, m_Street, m_Number, isMandatory(i_Adapter.getDynamicDetailsConditionsHolder(), i_Adapter.getDynamicDetails())) {
			@Override
			public void OnSelection(String iCityId, String iCityName, String iStreetName, String iNumber) {
				m_CityId = iCityId;
				m_Street = iStreetName;
				m_Number = iNumber;
				m_CityName = iCityName;
				
				// Refreshes the list so InitiateView runs again and the button shows the new
				// address.
				i_Adapter.notifyDataSetChanged();
			}
		};
		selectAddressDialog.show();		
	}

	private String getMessageForEmptyField(Context i_Context) {
		return i_Context.getString(R.string.EnterAddress);
	}
	
	public void setCityName(String i_CityName) {
		m_CityName = i_CityName;
	}
}
