/*
 * Lets the user pick a cancellation reason from the records in CancelVisit.xml and type a remark,
 * then writes a cancel-visit record and syncs the database. It works on one customer taken from
 * the intent extras, or on each Customer in a "listIncompleteVisits" extra. onCreate stamps the
 * time and date, loads extras and reasons, sets the toolbar subtitle for the mode, fills the
 * reason dropdown and watches the remark. updateSaveState runs after each of these changes. It
 * enables the save button only when a reason is chosen and, if that reason demands a remark, the
 * remark is not blank.
 */
package com.jalvavio.android;

import app.helpers.XmlReader;

import app.ui.binding.FilterFormBinding;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.Toolbar;

import com.jalvavio.BL.CancelVisit;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DatabaseUtils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.BaseActivity;

public class VisitCancelActivity extends BaseActivity {

	/**
	 * -1 means no reason is chosen, and updateSaveState keeps saving disabled; otherwise it is an
	 * index into cancelReasons.
	 */
	private int selectedIndex = -1;
	/**
	 * Each element is a HashMap from CVCode, CVName and CVRem to string values, in file order.
	 */
	private ArrayList cancelReasons = new ArrayList();
	/**
	 * The time and date are taken once in onCreate, so every record written by one save carries
	 * the same stamp.
	 */
	private String updateTime;
	private int updateDate;
	private Bundle visitExtras;
	private FilterFormBinding binding;

	// Multi-visit mode (null = single, list = multiple)
	private boolean hasMultipleVisits = false;
	/**
	 * Stays null when the extra is absent, which is how single-customer mode is recognised.
	 */
	private ArrayList incompleteVisits = null;

	private String customerTitle() {
		// The id is prefixed with a Unicode left-to-right mark before it is formatted with the
		// name.
		return Customer.formatNameWithAddress("\u200e" + visitExtras.getString("CUSTOMER_ID"), visitExtras.getString("CUSTOMER_NAME"));
	}

	private void loadExtras() {
		Intent intent = getIntent();
		visitExtras = intent.getExtras();
		if (visitExtras != null) {
			incompleteVisits = (ArrayList) visitExtras.get("listIncompleteVisits");
		}
		hasMultipleVisits = incompleteVisits != null;
	}

	private void setupReasonList() {
		ArrayAdapter<String> reasonsAdapter = new ArrayAdapter<String>(this,
				R.layout.noheader_multiline_spinner_item);
		// Adapter positions follow list order, so a clicked position indexes the same HashMap in
		// cancelReasons.
		for (int index = 0; index < cancelReasons.size(); index++) {
			reasonsAdapter.add((String) ((HashMap) cancelReasons.get(index)).get("CVName"));
		}
		binding.autoCompleteTextView.setAdapter(reasonsAdapter);
		final VisitCancelActivity activity = this;
		binding.autoCompleteTextView
				.setOnItemClickListener((parent, view, position, id) -> {
					activity.selectedIndex = position;
					updateSaveState();
				});

		// Preselects the first reason so saving can be enabled without touching the dropdown;
		// passing false to setText keeps it from filtering.
		if (cancelReasons.size() > 0) {
			binding.autoCompleteTextView.setText(binding.autoCompleteTextView.getAdapter()
							.getItem(0).toString(), false);
			selectedIndex = 0;
		}
		// With no reasons, selectedIndex stays -1 and the button stays disabled.
		updateSaveState();
	}

	private void addRemarkWatcher() {
		binding.inputDataTextInputEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateSaveState();
			}
		});
	}

	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar == null) return;
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Single mode names the customer from the extras, a one-item list names that customer, and
		// a longer list shows its size through a format string.
		if (!hasMultipleVisits) {
			actionBar.setSubtitle(customerTitle());
		} else if (incompleteVisits.size() == 1) {
			Customer customer = (Customer) incompleteVisits.get(0);
			actionBar.setSubtitle(Customer.formatNameWithAddress("\u200e" + customer.getId(), customer.getName()));
		} else {
			actionBar.setSubtitle(getString(R.string.bstore_orders_title, incompleteVisits.size()));
		}
	}

	private void loadData() {
		// Extras must load before setupToolbar reads hasMultipleVisits.
		loadExtras();
		loadCancelReasons();
	}

	private void updateSaveState() {
		if (selectedIndex == -1) {
			binding.button3_1.setEnabled(false);
			return;
		}
		// parseBoolean treats only "true" (any case) as true, so a missing or other CVRem value
		// means no remark is required.
		Boolean selectedReasonRequiresRemark = Boolean.parseBoolean((String) ((HashMap) cancelReasons.get(selectedIndex))
				.get("CVRem"));
		// A remark of only whitespace counts as empty, which matches the trim used when saving.
		if (selectedReasonRequiresRemark && (binding.inputDataTextInputEditText.getText().toString().trim().length() == 0)) {
			binding.button3_1.setEnabled(false);
			binding.inputDataTextInputLayout.setError(getString(R.string.Can_not_be_empty));
		} else {
			binding.button3_1.setEnabled(true);
			binding.inputDataTextInputLayout.setErrorEnabled(false);
		}
	}

	public void SaveVisitCancel(View view) {
		// CVCode must parse as an integer, or parseInt throws NumberFormatException.
		int cvCode = Integer.parseInt((String) ((HashMap) cancelReasons
				.get(selectedIndex)).get("CVCode"));
		String remark = binding.inputDataTextInputEditText.getText()
				.toString().trim();

		if (hasMultipleVisits) {
			// Each customer gets a fresh UUID. A failure for one customer is swallowed so the rest
			// are still written.
			for (Object obj : incompleteVisits) {
				Customer customer = (Customer) obj;
				try {
					CancelVisit.createCancelVisit(this, updateDate, updateTime, customer.getId(), customer.getName(),
							AppUtils.newUuid(), cvCode, remark);
				} catch (Exception e) {
					// continue to next customer
				}
			}
			// Only multi-visit mode sets this result code for the caller.
			setResult(572961130);
		} else {
			CancelVisit.createCancelVisit(this, updateDate, updateTime,
					visitExtras.getString("CUSTOMER_ID"), visitExtras.getString("CUSTOMER_NAME"),
					visitExtras.getString("VISIT_GUID"), cvCode,
					remark);
		}
		// Syncs once after all records are written, then closes.
		DatabaseUtils.syncDatabase(this);
		finish();
	}

	public void loadCancelReasons() {
		cancelReasons = XmlReader.parseXmlRecords(this, "CancelVisit.xml",
				new String[] { "CVCode", "CVName", "CVRem" });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = FilterFormBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		updateTime = AppUtils.nowTime();
		updateDate = AppUtils.todayAsInt();
		loadData();
		setupToolbar();
		setupReasonList();
		addRemarkWatcher();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
