/*
 * Lets the user pick a customer, then one of that customer's archived document types, then one
 * archived document, and hands that document's id to a subclass through onSelection. onCreate
 * loads the customer list and fills the auto-complete field; choosing a customer loads that
 * customer's archive records, derives the distinct document types from them and fills the spinner,
 * which at once selects the first type. Each spinner choice rebuilds m_RecordsForSelectedDocType
 * and a fresh list adapter, and clears any earlier row selection. Tapping a row enables OK, and OK
 * dismisses the dialog before calling onSelection; Back dismisses it and calls onCancel.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Archive;
import com.jalvavio.BL.ArchiveDocumentType;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DocType;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentArchive;
import com.jalvavio.BL.DocumentType;
import com.jalvavio.BL.TransmitStatus;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.Interfaces.IArchiveObserver;
import com.jalvavio.Interfaces.IArchiveRecord;
import com.jalvavio.Interfaces.IOnShowAllClickListener;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.ArchiveListAdapter;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;
import com.jalvavio.android.adapters.SpinnerWithCheckboxAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public abstract class DocumentCopyDialog extends AutoFitDialog implements IArchiveObserver {

	private static final int sf_NotSelectedPosition = -1;
	private List<Customer> m_Customers;
	private Activity m_Activity;
	private List<IArchiveRecord> m_DocumentsRecords;
	private List<DocumentType> m_DocTypes;
	private boolean m_IsShowAll = false;
	protected List<Customer> m_CustomersCopy;
	/**
	 * Replaced by a new list on every document-type change, so any adapter built over the old list
	 * has to be swapped for a new one.
	 */
	private ArrayList<IArchiveRecord> m_RecordsForSelectedDocType = new ArrayList<IArchiveRecord>();
	/**
	 * Set only by a list row tap and cleared whenever the document type changes; OK does nothing
	 * while it is null or not a DocumentArchive.
	 */
	protected IArchiveRecord m_SelecedRecord = null;

	private TextView m_Title;
	private CloseableSpinner m_DocumentsSpinner;
	private ListView m_ListView;
	private Button m_OkButton;
	private Button m_BackButton;
	private ClearableAutoCompleteTextView m_CustomersAutoCompleteTextView;
	protected Customer m_LastSelectedCustomer;
	/**
	 * Holds -1 until a row is tapped, and goes back to -1 on every document-type change.
	 */
	private int m_SelectedPosition = sf_NotSelectedPosition;
	private String m_CurrentCustomer;

	public DocumentCopyDialog(Activity c, String currentCustomer) {
		super(c);
		m_Activity = c;
		m_CurrentCustomer = currentCustomer;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: view fields must be bound before anything uses them, and m_Customers
		// must be loaded before setAutoCompleteAdapter reads its size.
		super.onCreate(savedInstanceState);
		initiateReferences();
		initiateCustomersData();
		setAutoCompleteAdapter();
		setTitle(getContext().getString(R.string.Document), "");
		setEmptyAdapter();
	}

	private void setEmptyAdapter() {
		// Until a customer is chosen the list is bound to the empty record list and cannot be
		// clicked.
		m_ListView.setAdapter(new ArchiveListAdapter(m_Activity, this, R.layout.archive_list_row_new, m_RecordsForSelectedDocType));
		m_ListView.setClickable(false);
	}

	private void getDocumentsForCustomer(Context c, String i_customerId) {
		Archive arch = new Archive(c, i_customerId);
		// Replaces m_DocumentsRecords with this customer's archive records, passing a SaveOrder
		// archive document type; both getFilteredDocTypes and filterRecordForSelectedDocType read
		// this field afterwards.
		m_DocumentsRecords = arch.GetRecords(c, new ArchiveDocumentType("", AskiActivity.eActivityType.SaveOrder, false), new TransmitStatus("", null), null, i_customerId, false);
	}

	private void initiateCustomersData() {
		m_Customers = Document.getCustomersWithOrders(getContext());
		// Flag 4: only the current customer may be copied from
		if ((AppHash.Instance().IsCopyDocuments & 4) == 4) {
			if (m_Customers != null && m_Customers.size() > 0) {
				// The iterator's own remove is used because removing through the list while
				// looping over it would throw a ConcurrentModificationException.
				Iterator<Customer> i = m_Customers.iterator();
				while (i.hasNext()) {
					Customer customer = i.next();
					if (!customer.getId().equals(m_CurrentCustomer)) {
						i.remove();
					}
				}
			}
		}

	}

	private void initiateReferences() {
		((TextView)findViewById(R.id.SelectDocument)).setText(getContext().getString(R.string.select) + " " + getContext().getString(R.string.Document) + ":");
		m_Title = (TextView) findViewById(R.id.Title);
		m_CustomersAutoCompleteTextView = (ClearableAutoCompleteTextView) findViewById(R.id.AutoCompleteTextView);
		m_DocumentsSpinner = (CloseableSpinner) findViewById(R.id.Spinner);
		// Consumes every touch by returning true, so the spinner opens only through performClick
		// on ACTION_UP, and only after a customer has produced at least one document type;
		// otherwise a toast asks for a customer.
		m_DocumentsSpinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (m_DocTypes != null && m_DocTypes.size() > 0)
						((CloseableSpinner) v).performClick();
					else
						AppUtils.showToastMessage(getContext(), getContext().getString(R.string.SelectCustomer), 500);
				}
				return true;
			}
		});
		m_ListView = (ListView) findViewById(R.id.ListView);
		m_OkButton = (Button) findViewById(R.id.OkButton);
		m_OkButton.setEnabled(false);
		m_OkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_SelecedRecord != null && m_SelecedRecord instanceof DocumentArchive) {
					// The dialog is dismissed before onSelection runs, so the subclass receives
					// the record id after the dialog is closed.
					dismiss();
					onSelection(((DocumentArchive) m_SelecedRecord).getRecordId());
				}
			}
		});
		m_BackButton = (Button) findViewById(R.id.BackButton);
		m_BackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				onCancel();
			}
		});

		m_CustomersAutoCompleteTextView.Initiate(null);
		m_CustomersAutoCompleteTextView.setHint(getContext().getString(R.string.InsertCustomer));
		m_CustomersAutoCompleteTextView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		// A show-all click makes the filter return every customer, and typing any non-blank text
		// turns that mode off again.
		m_CustomersAutoCompleteTextView.setOnShowAllClickListener(new IOnShowAllClickListener() {

			@Override
			public void OnShowAll() {
				m_IsShowAll = true;
			}
		});

		m_CustomersAutoCompleteTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().trim().length() > 0)
					m_IsShowAll = false;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Leave empty..
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Leave empty..
			}
		});
	}

	@Override
	public int getLastSelectedPosition() {
		// Part of IArchiveObserver; the dialog passes itself to each ArchiveListAdapter, and this
		// reports the tapped row index, or -1 when nothing is selected.
		return m_SelectedPosition;
	}

	protected void setAutoCompleteAdapter() {
		// m_CustomersCopy keeps its own list of the loaded customers, and the filter always
		// matches against it rather than against the list handed to the adapter.
		m_CustomersCopy = new ArrayList<Customer>();
		if (m_Customers.size() > 0)
			m_CustomersCopy.addAll(m_Customers);
		// A threshold of 1 starts filtering from the first typed character.
		m_CustomersAutoCompleteTextView.setThreshold(1);

		m_CustomersAutoCompleteTextView.setAdapter(new CustomerAutoCompleteAdapter(m_Activity, m_Customers) {
			@Override
			public void OnItemClick(int i_Position) {
				doOnSelectCustomer(i_Position);
			}
		});
	}

	protected void doOnSelectCustomer(int i_Position) {
		// i_Position indexes m_Customers, the same list getView reads row text from.
		m_CustomersAutoCompleteTextView.setText(m_Customers.get(i_Position).getName());
		m_CustomersAutoCompleteTextView.dismissDropDown();
		AppUtils.hideKeyboard(m_Activity, m_CustomersAutoCompleteTextView);
		m_LastSelectedCustomer = m_Customers.get(i_Position);
		// Records must be loaded before the doc types are derived from them, and the types before
		// the spinner adapter is built, because that call at once selects index 0.
		getDocumentsForCustomer(getContext(), m_LastSelectedCustomer.getId());
		getFilteredDocTypes();
		setDocTypesSpinnerAdapter();
	}

	private void setTitle(String i_DocTypeName, String i_CustomerName) {
		m_Title.setText(getContext().getString(R.string.DocumentCopyTitle, i_DocTypeName, i_CustomerName));
	}

	private void setDocTypesSpinnerAdapter() {
		m_DocumentsSpinner.setAdapter(new SpinnerWithCheckboxAdapter(m_Activity, m_DocTypes, m_DocumentsSpinner) {
			@Override
			public void OnItemClick(int i_Position) {
				doOnDocumentSpinnerItemClick(i_Position);
			}
		});
		// Selects the first type straight away; with no types at all the record list comes out
		// empty and the title falls back to the generic document label.
		doOnDocumentSpinnerItemClick(0);
	}

	protected void doOnDocumentSpinnerItemClick(int i_Position) {
		// Rebuilds the record list first, then clears the old selection, because earlier row
		// indexes no longer match the new list.
		filterRecordForSelectedDocType(i_Position);
		m_OkButton.setEnabled(false);
		m_SelecedRecord = null;
		m_SelectedPosition = sf_NotSelectedPosition;
		m_ListView.setAdapter(new ArchiveListAdapter(m_Activity, this, R.layout.archive_list_row_new, m_RecordsForSelectedDocType));
		String typeName = m_DocTypes.size() > i_Position ? m_DocTypes.get(i_Position).Name : getContext().getString(R.string.Document);
		setTitle(typeName, m_LastSelectedCustomer.getName());
		m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				m_SelecedRecord = m_RecordsForSelectedDocType.get(i);
				m_OkButton.setEnabled(true);
				m_SelectedPosition = i;
				((ArrayAdapter) m_ListView.getAdapter()).notifyDataSetChanged();
			}
		});
		m_ListView.setClickable(true);
	}

	protected void filterRecordForSelectedDocType(int i_Position) {
		m_RecordsForSelectedDocType = new ArrayList<IArchiveRecord>();
		// An index beyond the type list yields an empty record list instead of an exception.
		if (m_DocTypes.size() > i_Position) {
			DocumentType docType = m_DocTypes.get(i_Position);
			for (IArchiveRecord rec : m_DocumentsRecords) {
				if (rec instanceof DocumentArchive) {
					// A record is kept only when its doc type id equals the chosen type's IDOut.
					if (((DocumentArchive) rec).getDocTypeId().equals(docType.IDOut))
						m_RecordsForSelectedDocType.add(rec);
				}
			}
		}
		// Any exception from sorting is swallowed, leaving the records in archive order.
		try {
			sortRecordsByDate();
		} catch (Exception e) {// Nothing
		}
	}

	// Newest first; records without a date go to the top
	private void sortRecordsByDate() {
		Collections.sort(m_RecordsForSelectedDocType, new Comparator<IArchiveRecord>() {
			@Override
			public int compare(IArchiveRecord doc1, IArchiveRecord doc2) {
				if (doc1.getArchiveRecordDate() == null)
					return doc2.getArchiveRecordDate() == null ? 0 : -1;
				else if (doc2.getArchiveRecordDate() == null)
					return 1;
				else
					return doc2.getArchiveRecordDate().compareTo(doc1.getArchiveRecordDate());
			}
		});
	}

	private void getFilteredDocTypes() {
		m_DocTypes = new ArrayList<DocumentType>();
		for (IArchiveRecord rec : m_DocumentsRecords) {
			if (rec instanceof DocumentArchive) {
				DocumentArchive doc = (DocumentArchive) rec;
				DocumentType item = new DocumentType(doc.getDocTypeId(), DocType.GetName(doc.getDocTypeId()));
				// Duplicates are dropped by contains, so DocumentType's equality decides what
				// counts as the same type; the types keep the order in which they first appear in
				// the records.
				if (!m_DocTypes.contains(item))
					m_DocTypes.add(item);
			}
		}
	}

	@Override
	public boolean isSelectionMode() {
		return false;
	}

	@Override
	public AskiActivity.eTransmitStatus getTransmitStatus() {
		return null;
	}

	public abstract class CustomerAutoCompleteAdapter extends AutoGuiChangeArrayAdapter<Customer> implements Filterable {
		private final Activity m_Activity;
		private List<Customer> m_FilteredCustomers = new ArrayList<Customer>();
		private Filter m_Filter = new Filter() {
			@Override
			protected synchronized FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				// The same result list is cleared and refilled on every filter pass.
				m_FilteredCustomers.clear();

				if (m_IsShowAll) {
					m_FilteredCustomers.addAll(m_CustomersCopy);
				} else {
					for (Customer customer : m_CustomersCopy) {
						// Matches against the field's current text, trimmed and lower-cased, as a
						// substring of either name or id; typing "ab" keeps a customer named
						// "Cabot" and one with id "AB12".
						if (customer.getName().toLowerCase().contains(m_CustomersAutoCompleteTextView.getText().toString().trim().toLowerCase())
								|| customer.getId().toLowerCase().contains(m_CustomersAutoCompleteTextView.getText().toString().trim().toLowerCase())) {
							m_FilteredCustomers.add(customer);
						}
					}

				}
				results.values = m_FilteredCustomers;
				results.count = m_FilteredCustomers.size();
				return results;
			}

			@Override
			protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
				List<Customer> filteredList = (List<Customer>) results.values;

				// With zero matches the adapter keeps its previous rows instead of being emptied.
				if (results != null && results.count > 0) {
					clear();
					for (Customer c : filteredList) {
						add(c);
					}
					notifyDataSetChanged();
				}
			}
		};

		public CustomerAutoCompleteAdapter(Activity i_Activity, List<Customer> objects) {
			super(i_Activity, R.layout.item_with_2_att, objects);
			m_Activity = i_Activity;
			setDropDownViewResource(R.layout.item_with_2_att);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				LayoutInflater li = m_Activity.getLayoutInflater();
				convertView = li.inflate(R.layout.item_with_2_att, null);

				holder.m_CustomerId = (TextView) convertView.findViewById(R.id.Text1);
				holder.m_CustomerName = (TextView) convertView.findViewById(R.id.Text2);

				convertView.setTag(holder);
				// ChangeGui runs only for newly inflated rows; recycled rows keep what it already
				// applied.
				ChangeGui(convertView);
			}

			final ViewHolder holder = (ViewHolder) convertView.getTag();

			holder.m_CustomerName.setText(m_Customers.get(position).getName());
			holder.m_CustomerId.setText(m_Customers.get(position).getId());

			// The listener is reset on each bind, so a recycled row always reports its current
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnItemClick(position);
				}
			});
			return convertView;
		}

		@Override
		public Filter getFilter() {
			return m_Filter;
		}

		public abstract void OnItemClick(int i_Position);
	}

	public static class ViewHolder {
		protected TextView m_CustomerId;
		protected TextView m_CustomerName;
	}

	protected abstract void onSelection(String i_DocumentId);

	public abstract void onCancel();

	@Override
	public void onBackPressed() {
		// The hardware back key is ignored; the dialog closes only through the OK or Back buttons.
		return;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.document_copy_dialog_layout;
	}
}
