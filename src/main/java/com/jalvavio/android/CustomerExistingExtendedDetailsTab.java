/*
 * Loads and saves the answers shown in the existing-customer extended-detail items that the base
 * tab holds. On creation or InitiateData, it takes the AdditionalCustomerDetails object from the
 * parent tab activity, or has the parent create one. It then fills an answer list from that
 * object's extraDetail2 to extraDetail30 fields when readDataFromDb succeeds for the cart's
 * customer, and from CustomerExtraDetails when it does not. Item 0 gets the parent's customer id
 * and the other items take the list in order. Leaving edit mode copies each item's answer back
 * into extraDetail1 to extraDetail30 and refreshes the adapter.
 */
package com.jalvavio.android;

import android.os.Bundle;

import com.jalvavio.BL.ADynamicDetailItem;
import com.jalvavio.BL.AdditionalCustomerDetails;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.CustomerExtraDetails;
import com.jalvavio.BL.DynamicDetailsFactory;
import com.jalvavio.Interfaces.ICustomerDetailsTabs;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerExistingExtendedDetailsTab extends NewCustomerExtendedDetailsTab implements ICustomerDetailsTabs {

	/**
	 * The index layout depends on who last filled the list. After loading, index i-1 holds the
	 * answer for item i, and item 0, the customer id, has no entry. After saveValues, index i
	 * holds item i's answer and the list is padded to at least 30 entries.
	 */
	private List<String> m_ExtendedDetailsAnswers;
	/**
	 * Record that answers are read from and copied into. When the parent already had one this is
	 * the parent's own object, so saveValues writes straight into it.
	 */
	private AdditionalCustomerDetails additionalCustomerDetails;
	/**
	 * Set in loadAnswersFromDB and used there to ask for a new AdditionalCustomerDetails when the
	 * parent has none.
	 */
	private CustomerDetailTabActivity parent;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after the base set-up so the answers are laid onto the item list as the base left
		// it. getParent is cast, so this tab must be hosted by a CustomerDetailTabActivity.
		setExtendedDetailsAnswers((CustomerDetailTabActivity) getParent());
	}

	public void InitiateData(CustomerDetailTabActivity parent) {
		super.InitiateData(parent);
		// Same loading as onCreate, but with the parent passed in rather than taken from
		// getParent.
		setExtendedDetailsAnswers(parent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		((CustomerDetailTabActivity) this.getParent())
				.setTitles(
						getString(R.string._customer_extented_details),
						Utils.buildString(new String[] { Cart.Instance().getCustomerId(), "   ",
								Cart.Instance().getCustomerName() }), "");

		// Edit mode is re-applied from the parent on each resume. A resume outside edit mode
		// therefore also runs saveValues and copies the current answers into
		// additionalCustomerDetails.
		setEditMode(((CustomerDetailTabActivity) getParent()).editMode);

	}

	private void setExtendedDetailsAnswers(CustomerDetailTabActivity parent) {
		// Must run first: it sets additionalCustomerDetails, which the readDataFromDb call below
		// dereferences.
		loadAnswersFromDB(parent);
		// A true result from readDataFromDb selects the database fields. False falls back to
		// CustomerExtraDetails for the same customer id.
		if (this.additionalCustomerDetails.readDataFromDb(Cart.Instance()
				.getCustomerId(), this))
			getAnswersFromDB(additionalCustomerDetails);
		else
			getAnswersFromDatFile();
		for (int i = 0; i < m_NewCustomerDetails.size(); i++) {
			ADynamicDetailItem item = m_NewCustomerDetails.get(i);
			// Item 0 shows the customer id and item i takes list entry i-1. On the database path,
			// item 1 gets extraDetail2 and item 29 gets extraDetail30.
			if (i == 0)
				item.setAnswer(parent.getCustomerId());
			else
				item.setAnswer(this.m_ExtendedDetailsAnswers.get(i - 1));
		}
	}

	@Override
	public void setEditMode(boolean isEditMode) {
		// Only leaving edit mode saves; entering it only sets the flag before the refresh.
		m_isEnabled = isEditMode;
		if (!m_isEnabled)
			saveValues();
		// Any exception from the refresh is swallowed, so the flag and the copied values stand
		// even if the adapter cannot be notified.
		try {
			m_adapter.notifyDataSetChanged();
		} catch (Exception e) {

		}

	}

	private void getAnswersFromDatFile() {
		m_ExtendedDetailsAnswers = new ArrayList<String>();
		// The list is whatever CustomerExtraDetails.DynamicDetails holds, so unlike the database
		// path its length is not fixed at 29.
		m_ExtendedDetailsAnswers.addAll(new CustomerExtraDetails(Cart
				.Instance().getCustomerId()).DynamicDetails);	}

	private void loadAnswersFromDB(CustomerDetailTabActivity parent) {
		this.parent = parent;
		this.additionalCustomerDetails = parent.additionalCustomerDetails;
		// When the parent has no record yet it is asked to create one; the parent field must
		// already be set for this call.
		if (this.additionalCustomerDetails == null)
			this.additionalCustomerDetails = this.parent
					.setNewAdditionalCustomerDetails();
	}

	private void getAnswersFromDB(AdditionalCustomerDetails additionalCustomerDetails) {
		// Builds 29 entries, extraDetail2 to extraDetail30 in order. extraDetail1 is not read,
		// because item 0 takes the customer id instead.
		m_ExtendedDetailsAnswers = new ArrayList<String>();
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail2));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail3));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail4));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail5));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail6));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail7));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail8));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail9));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail10));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail11));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail12));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail13));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail14));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail15));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail16));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail17));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail18));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail19));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail20));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail21));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail22));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail23));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail24));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail25));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail26));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail27));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail28));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail29));
		m_ExtendedDetailsAnswers
				.add(AppUtils.nullToEmpty(additionalCustomerDetails.extraDetail30));

	}

	public void saveValues() {
		// Starts a fresh list rather than reusing the loaded one, whose indexes are shifted by
		// one.
		m_ExtendedDetailsAnswers = new ArrayList<String>();
		for (int i = 0; i < m_NewCustomerDetails.size(); i++)
			m_ExtendedDetailsAnswers.add(m_NewCustomerDetails.get(i)
					.getAnswer());
		// Pads with empty strings up to 30 entries so that indexes 0 to 29 below all exist. With 5
		// items, 25 blanks are added and extraDetail6 to extraDetail30 become empty; with 30 or
		// more items nothing is added.
		for (int j = 0; j < 30 - m_NewCustomerDetails.size(); j++) {
			m_ExtendedDetailsAnswers.add("");
		}
		// Index 0 is item 0, the customer id, so extraDetail1 stores it and item i lands in
		// extraDetail(i+1), matching the load mapping. The values are only copied into the object
		// here; this method does not call the database.
		additionalCustomerDetails.extraDetail1 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(0));
		additionalCustomerDetails.extraDetail2 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(1));
		additionalCustomerDetails.extraDetail3 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(2));
		additionalCustomerDetails.extraDetail4 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(3));
		additionalCustomerDetails.extraDetail5 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(4));
		additionalCustomerDetails.extraDetail6 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(5));
		additionalCustomerDetails.extraDetail7 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(6));
		additionalCustomerDetails.extraDetail8 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(7));
		additionalCustomerDetails.extraDetail9 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(8));
		additionalCustomerDetails.extraDetail10 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(9));
		additionalCustomerDetails.extraDetail11 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(10));
		additionalCustomerDetails.extraDetail12 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(11));
		additionalCustomerDetails.extraDetail13 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(12));
		additionalCustomerDetails.extraDetail14 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(13));
		additionalCustomerDetails.extraDetail15 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(14));
		additionalCustomerDetails.extraDetail16 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(15));
		additionalCustomerDetails.extraDetail17 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(16));
		additionalCustomerDetails.extraDetail18 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(17));
		additionalCustomerDetails.extraDetail19 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(18));
		additionalCustomerDetails.extraDetail20 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(19));
		additionalCustomerDetails.extraDetail21 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(20));
		additionalCustomerDetails.extraDetail22 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(21));
		additionalCustomerDetails.extraDetail23 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(22));
		additionalCustomerDetails.extraDetail24 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(23));
		additionalCustomerDetails.extraDetail25 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(24));
		additionalCustomerDetails.extraDetail26 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(25));
		additionalCustomerDetails.extraDetail27 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(26));
		additionalCustomerDetails.extraDetail28 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(27));
		additionalCustomerDetails.extraDetail29 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(28));
		additionalCustomerDetails.extraDetail30 = AppUtils.nullToEmpty(m_ExtendedDetailsAnswers
						.get(29));
	}

	@Override
	protected DynamicDetailsFactory.DetailsSource getCustomerDetailFile() {
		// Selects ExistingCustomer as the DynamicDetailsFactory source for this tab.
		return DynamicDetailsFactory.DetailsSource.ExistingCustomer;
	}

}
