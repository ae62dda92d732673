/*
 * Abstract dialog that lets the user check documents to base a new one on. Subclasses decide what
 * onOk and onCreateNew do, and both run after the dialog is dismissed. When the DocType's
 * BasedOnDocuments mask holds the FILTER_DOCS_BY_SUPPLY_DATE flag, a spinner limits the list to
 * one supply date; otherwise every document is shown. selectedNum counts the checked documents in
 * the filtered list, and updateButtonsState uses it to enable OK and keep the select-all box in
 * step. The Adapter reports each checkbox change back to the dialog through its abstract selected
 * method.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvavio.BL.Cart;
import com.jalvavio.BL.DocType;
import com.jalvavio.BL.base_document.BaseDocumentManager;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public abstract class BasedDocumentDialog extends AskiDialog {
	/**
	 * Comes from the caller; the selected flags of its items are changed in place.
	 */
	private List<BaseDocumentManager.DocumentItem> documentsList;
	/**
	 * The adapter is bound to this same list object, so clearing and refilling it, then notifying
	 * the adapter, redraws the rows.
	 */
	private List<BaseDocumentManager.DocumentItem> filteredDocumentsList = new ArrayList<BaseDocumentManager.DocumentItem>();

	private DocType docType;
	
	/**
	 * Distinct raw supply dates in string order; spinner positions match indexes in this list.
	 */
	private ArrayList<String> dateList = new ArrayList<String>();
	/**
	 * The customer's default supply date in database format, or null when the customer has none.
	 */
	private String defaultSupplyDateString;
	
	private ListView documentsLV;
	private Button okBTN;
	private CheckBox selectAllCB;
	private Spinner supplyDateSpinner;
	
	/**
	 * Number of selected items in filteredDocumentsList; filterListForDate recounts it, and row
	 * and select-all events adjust it.
	 */
	private int selectedNum = 0;

	private Adapter adapter;

	public BasedDocumentDialog(Context context, List<BaseDocumentManager.DocumentItem> documentsList, DocType docType) {
		super(context);

		this.documentsList = documentsList;
		this.docType = docType;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_document_dialog_layout);

		getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// The data is filtered first, then the views and listeners are set up, because the
		// adapter, spinner and UI update all read the filtered list and the views.
		initData();
		initReferences();
		initAdapter();
		initSpinnerAdapter();
		updateUi();
	}
	
	private void initSpinnerAdapter() {

		// The spinner shows converted dates, while dateList keeps the raw values that are compared
		// with each document's supply date.
		ArrayList<String> dateListForSpinner = new ArrayList<String>(dateList.size());
		for(String str : dateList)
			dateListForSpinner.add(AppUtils.convertYyyyMmDd(str));
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
		this.getContext(), android.R.layout.simple_spinner_item, dateListForSpinner);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		supplyDateSpinner.setAdapter(adapter);

		int supplyDateIndex = getDefaultDateIndex(defaultSupplyDateString);
		// When the default date is not in the list, the spinner stays on its first entry, matching
		// the fallback to dateList.get(0) in initData.
		if (supplyDateIndex >= 0)
			supplyDateSpinner.setSelection(supplyDateIndex);
	
		supplyDateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
			{
				// Refilters and recounts for the chosen date; position indexes dateList directly.
				filterListForDate(dateList.get(position));
				updateUi();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
	}

	private void initData() {
		
		initDefaultSupplyDate();
		
		// True only when every bit of the flag is also set in the BasedOnDocuments mask.
		if((docType.BasedOnDocuments & DocType.eBasedOnDocuments.FILTER_DOCS_BY_SUPPLY_DATE.getIndex()) == DocType.eBasedOnDocuments.FILTER_DOCS_BY_SUPPLY_DATE.getIndex()) {
			
			initSupplyDateList();
			
			// With no documents, no dates are collected and the filtered list stays empty, so
			// updateUi shows the no-documents text.
			if(dateList.size() > 0)
			{
				int supplyDateIndex = getDefaultDateIndex(defaultSupplyDateString);
				if(supplyDateIndex >= 0)
					filterListForDate(dateList.get(supplyDateIndex));
				else
					filterListForDate(dateList.get(0));
			}	
		}
		else
			filteredDocumentsList.addAll(documentsList);
	}
	
	private void initDefaultSupplyDate() {
		
		// Cart must hold a customer here. The date is parsed in the full pattern and rewritten in
		// database format, so it can equal document supply dates.
		String defaultSupplyDate = Cart.Instance().getCustomer().getExtraDetails().DefaultSupplyDate;
		if(!AppUtils.isEmpty3(defaultSupplyDate))
		{
			Date date = DateTimeUtils.Converter.ConvertStringDateInFormatToDate(defaultSupplyDate, AppUtils.fullDatePattern());
			defaultSupplyDateString = DateTimeUtils.Converter.ConvertDateToDatabaseFormatString(date);
		}
	}
	
	/**
	 * Returns -1 when dateStr is not found, including when it is null.
	 */
	private int getDefaultDateIndex(String dateStr)	{
		
		for(int i = 0 ; i < dateList.size(); i++)
			if(dateList.get(i).equals(dateStr))
				return i;
		
		return -1;
	}
	
	private void initSupplyDateList() {
		
		for(BaseDocumentManager.DocumentItem document : documentsList)
		{
			String supplyDate = document.getSupplyDate();
			// The contains check keeps each date once.
			if(!dateList.contains(supplyDate))
				dateList.add(supplyDate);
		}
		Collections.sort(dateList);
	}
	
	private void filterListForDate(String date) {
		
		// Only the filtered view and the count are reset; selections on documents of other dates
		// stay set in documentsList.
		filteredDocumentsList.clear();
		selectedNum = 0;
		
		for(BaseDocumentManager.DocumentItem document : documentsList)
			if( document.getSupplyDate().equals(date))
			{	filteredDocumentsList.add(document); 
				// Documents already selected count toward selectedNum, so OK stays enabled for
				// them.
				if(document.isSelected()) selectedNum++;
			}
	}

	private void updateUi() {
		
		// Hides the list and the select-all box and shows the no-documents text when nothing
		// passes the filter.
		if (filteredDocumentsList.size() == 0) {
			documentsLV.setVisibility(View.INVISIBLE);
			selectAllCB.setVisibility(View.GONE);
			findViewById(R.id.noDocTV).setVisibility(View.VISIBLE);
		}

		// adapter is still null when the first filtered list was empty, because initAdapter skips
		// creating it then.
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}

		updateButtonsState();
	}

	private void initAdapter() {
		if (filteredDocumentsList.size() > 0) {
			adapter = new Adapter(getContext(), 0, filteredDocumentsList) {
				public void selected(Boolean isSelected) {
					
					// Each row toggle moves the count by one: a check adds 1 and an uncheck
					// subtracts 1.
					selectedNum += isSelected ? 1 : -1;
					updateButtonsState();
				}
			};
			documentsLV.setAdapter(adapter);
		}
	}

	private void initReferences() {
		documentsLV = (ListView) findViewById(R.id.documentsLV);
		okBTN = (Button) findViewById(R.id.okBTN);
		Button createNewBTN = (Button) findViewById(R.id.CreateNew);
		Button cancelBTN = (Button) findViewById(R.id.cancelBTN);
		selectAllCB = (CheckBox) findViewById(R.id.selectAllCB);
		supplyDateSpinner = (Spinner)findViewById(R.id.supplyDateSpinner);

		cancelBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		okBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onOk receives the whole filtered list, including unselected items, so the
				// receiver must check isSelected.
				dismiss();
				onOk(filteredDocumentsList);
			}
		});

		createNewBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				onCreateNew();
			}
		});

		selectAllCB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Select-all affects only the documents shown for the current date.
				for (BaseDocumentManager.DocumentItem documentItem : filteredDocumentsList) {
					documentItem.setSelected(selectAllCB.isChecked());
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				
				// The count is set directly here. The rows are rebound with their checkbox
				// listener detached first, so they do not count the change a second time.
				if (selectAllCB.isChecked())
					selectedNum = filteredDocumentsList.size(); 
				else
					selectedNum = 0;
					
				updateButtonsState();
			}
		});

		// Without the flag, the date row is hidden and every document is shown.
		if (!((docType.BasedOnDocuments & DocType.eBasedOnDocuments.FILTER_DOCS_BY_SUPPLY_DATE.getIndex()) == DocType.eBasedOnDocuments.FILTER_DOCS_BY_SUPPLY_DATE.getIndex())) {
			findViewById(R.id.supplyDateLayout).setVisibility(View.GONE);
		}
	}

	
	private void updateButtonsState() {
		
		// For example, 3 selected out of 5 enables OK and unchecks select-all, while 5 out of 5
		// checks it. setChecked does not fire the click listener, so these calls do not loop back.
		okBTN.setEnabled(selectedNum > 0);

		if (selectedNum < filteredDocumentsList.size()) 
			selectAllCB.setChecked(false);
		else if (selectedNum == filteredDocumentsList.size())
			selectAllCB.setChecked(true);
	}

	public abstract void onOk(List<BaseDocumentManager.DocumentItem> documentsList);

	public abstract void onCreateNew();

	/**
	 * Subclasses implement selected to learn whenever a row's checkbox changes.
	 */
	public static abstract class Adapter extends ArrayAdapter<BaseDocumentManager.DocumentItem> {

		public Adapter(Context context, int resource, List<BaseDocumentManager.DocumentItem> documentsList) {
			super(context, resource, documentsList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder;

			if (v == null) {
				LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = li.inflate(R.layout.base_document_dialog_row, null);

				holder = new ViewHolder();
				holder.selectedCB = (CheckBox) v.findViewById(R.id.selectedCB);
				holder.documentId = (TextView) v.findViewById(R.id.docId);
				holder.documentName = (TextView) v.findViewById(R.id.docName);
				holder.customerId = (TextView) v.findViewById(R.id.custId);
				holder.customerName = (TextView) v.findViewById(R.id.sustName);

				// One listener per row view; it is retargeted through setIndex each time the row
				// is rebound.
				holder.selectedListener = new SelectedListener();


				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			BaseDocumentManager.DocumentItem currentItem = getItem(position);

			// The listener is detached while the stored state is applied, so binding a recycled
			// row never counts as a user change.
			holder.selectedCB.setOnCheckedChangeListener(null);
			holder.selectedCB.setChecked(currentItem.isSelected());
			holder.selectedCB.setOnCheckedChangeListener(holder.selectedListener);

			holder.documentId.setText(currentItem.getDocId());
			holder.documentName.setText(currentItem.getDocName());
			holder.customerId.setText(currentItem.getCustomerId());
			holder.customerName.setText(currentItem.getCustomerName());


			// Points the listener at the item now shown in this row, because recycled rows move
			// between positions.
			holder.selectedListener.setIndex(position);

			return v;
		}

		public abstract void selected(Boolean selected);

		private static class ViewHolder {
			CheckBox selectedCB;
			TextView documentId;
			TextView documentName;
			TextView customerId;
			TextView customerName;
			SelectedListener selectedListener;
		}

		class SelectedListener implements CompoundButton.OnCheckedChangeListener {

			private int index;

			public void setIndex(int index) {
				this.index = index;
			}

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Updates the item, redraws the rows, then tells the dialog so it can adjust its
				// count.
				getItem(index).setSelected(isChecked);
				notifyDataSetChanged();
				selected(isChecked);
			}
		}
		
	}
}
