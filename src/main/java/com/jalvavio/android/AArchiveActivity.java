package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.jalvavio.BL.AArchiveRecord;
import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Archive;
import com.jalvavio.BL.ArchiveDocumentType;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.CustomerPicker;
import com.jalvavio.BL.Deposit;
import com.jalvavio.BL.DocumentArchive;
import com.jalvavio.BL.OnlineCreditManager;
import com.jalvavio.BL.PODUser;
import com.jalvavio.BL.PONumberManager;
import com.jalvavio.BL.PaymentArchive;
import com.jalvavio.BL.Period;
import com.jalvavio.BL.StockArchive;
import com.jalvavio.BL.TransmitStatus;
import com.jalvavio.Interfaces.IArchiveObserver;
import com.jalvavio.Interfaces.IArchiveRecord;
import com.jalvavio.Interfaces.IDisplayMemberPublisher;
import com.jalvavio.Interfaces.IOkCancelListener;
import com.jalvavio.Print.PrintActivityParameters;
import com.jalvavio.Utilities.ACommunicationResult;
import com.jalvavio.Utilities.ADownloadServerDataManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.MessageUtil;
import com.jalvavio.android.adapters.ArchiveListAdapter;
import com.jalvavio.android.databinding.ArchiveLayoutNewBinding;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import app.callbacks.Toggleable;
import app.ui.GroupPickerDialog;

/**
 * Base of the archive screens: the activities of the archive_layout_new screen filtered by
 * document type, transmit status, route and free text, with the record menu the subclasses build
 * (ids: 2 edit, 3 delete, 4 view, 6 unsuspend, 7 print, 8 upload, 9 mark as not transmitted, 10 get
 * response, 11 document copy, 12 PO number). The subclasses open and show the records; this class
 * keeps the list and runs the actions.
 */
public abstract class AArchiveActivity extends CustomWindow implements IArchiveObserver,
		ADownloadServerDataManager.IOnDownloadServerDataResult<ACommunicationResult> {

	/**
	 * The archive screen the settings choose.
	 */
	public static class ArchiveFactory {
		public static Intent CreateIntent(Context context) {
			return new Intent(context, AppHash.Instance().IsNewArchiveActivity ? ArchiveActivityNew.class : ArchiveActivity.class);
		}

		/**
		 * A POD user without the driver role may only look at the records.
		 */
		public static Intent CreateIntent(Context context, PODUser podUser) {
			return CreateIntent(context).putExtra("PODUser", podUser);
		}
	}

	public interface UnsuspendCreditListener {
		void onSuccess(AArchiveRecord i_ArchiveRecord);

		void onFail(AArchiveRecord i_ArchiveRecord);
	}

	/**
	 * A document suspended for lack of online credit asks the server to allocate its amount for
	 * the customer; the answer decides whether it may be transmitted.
	 */
	public static void CreditOnline(Context i_Context, final AArchiveRecord i_Record, final UnsuspendCreditListener i_Listener) {
		OnlineCreditManager.sendOnlineAllocationForCustomer(i_Context, i_Record.getCustomerId(), i_Record.getNetAmount(),
				new OnlineCreditManager.OnlineCreditTaskListener() {
					@Override
					public void OnSeccess(String freeBalance, String uuid) {
						i_Listener.onSuccess(i_Record);
					}

					@Override
					public void OnFailed(String error, String uuid) {
						i_Listener.onFail(i_Record);
					}
				});
	}

	/**
	 * The shown records and how the user works on them.
	 */
	public static class UserSelection {
		public List<IArchiveRecord> Records = new ArrayList<IArchiveRecord>();
		public int LastItemLongClickPosition = -1;
		public boolean IsSelectionMode = false;
	}

	protected ArchiveLayoutNewBinding binding;
	protected Archive m_Archive;
	protected UserSelection m_UserSelection = new UserSelection();
	protected ListView m_ListView;
	protected LinearLayout m_SyncLayout;
	protected LinearLayout m_DummyLayout;
	protected Button m_UploadButton;
	protected Button m_SelectAllButton;
	protected Button m_TransmitDataButton;
	protected Button m_PrintButton;
	protected Button m_PrintModeButton;
	protected Button m_CancelPrintModeButton;
	protected boolean m_PrintMode = false;
	protected boolean isBlockRecordChange = false;
	protected String m_CustomerFilter;

	private List<ArchiveDocumentType> m_DocumentTypes;
	private List<TransmitStatus> m_TransmitStatuses = new ArrayList<TransmitStatus>();

	protected abstract void onUpdateContextItemSelected(IArchiveRecord recordForMenu);

	protected abstract void onViewContextItemSelected(IArchiveRecord recordForMenu);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ArchiveLayoutNewBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			m_CustomerFilter = extras.getString("CustomerId");
			PODUser podUser = (PODUser) extras.getSerializable("PODUser");
			isBlockRecordChange = podUser != null && !podUser.containsAuth(PODUser.EAuth.DRIVER);
		}
		AppUtils.setTitleTexts(this, getString(R.string.archive_menu), m_CustomerFilter != null ? m_CustomerFilter : "", "");

		m_ListView = binding.ARListview;
		m_SyncLayout = binding.mainSyncLayout;
		m_DummyLayout = binding.ARDummyLayout;
		m_UploadButton = binding.buttonUpload;
		m_SelectAllButton = binding.buttonSelectAll;
		m_TransmitDataButton = binding.buttonSync2;
		m_PrintButton = binding.buttonPrint;
		m_PrintModeButton = binding.buttonPrintMain;
		m_CancelPrintModeButton = binding.buttonCancelPrint;
		m_SyncLayout.setVisibility(View.GONE);
		m_UploadButton.setVisibility(View.GONE);
		m_SelectAllButton.setVisibility(View.GONE);
		m_PrintButton.setVisibility(View.GONE);
		m_PrintModeButton.setVisibility(View.GONE);
		m_CancelPrintModeButton.setVisibility(View.GONE);

		m_Archive = new Archive(this, m_CustomerFilter);
		m_DocumentTypes = m_Archive.getArchiveDocumentTypes();
		binding.spinner1.setAdapter(new DisplayMemberAdapter(this, m_DocumentTypes));
		binding.spinnerSendFilter.setAdapter(new DisplayMemberAdapter(this, m_TransmitStatuses));
		loadTransmitStatuses();
		AskiActivity.eTransmitStatus defaultStatus = extras != null
				? (AskiActivity.eTransmitStatus) extras.getSerializable("EXTRA_DEFAULT_FILTER_TRANSMIT_STATUS") : null;
		for (int i = 0; i < m_TransmitStatuses.size(); i++) {
			if (m_TransmitStatuses.get(i).getTransmitStatus() == defaultStatus)
				binding.spinnerSendFilter.setSelection(i);
		}

		m_ListView.setAdapter(new ArchiveListAdapter(this, this, R.layout.archive_list_row_new, m_UserSelection.Records));
		setListeners();
		refreshAll(false, true);
	}

	protected void setListeners() {
		AdapterView.OnItemSelectedListener filterListener = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				refreshAll(false, true);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		binding.spinner1.setOnItemSelectedListener(filterListener);
		binding.spinnerSendFilter.setOnItemSelectedListener(filterListener);
		binding.CurrentRouteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				refreshAll(false, true);
			}
		});
		binding.searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				m_Archive.FilterRecords(s.toString());
				((ArrayAdapter) m_ListView.getAdapter()).notifyDataSetChanged();
			}
		});
		m_ListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The menu itself is built by the subclass from this position.
				m_UserSelection.LastItemLongClickPosition = position;
				return false;
			}
		});
		binding.buttonGoBackVisit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bindClick(m_UploadButton, "OnUploadButtonClick");
		bindClick(m_SelectAllButton, "OnSelectAllOrNoneButtonClick");
		bindClick(m_TransmitDataButton, "OnTransmitDataButtonClick");
		bindClick(m_PrintButton, "OnPrintButtonClick");
		bindClick(m_PrintModeButton, "OnPrintModeButtonClick");
		bindClick(m_CancelPrintModeButton, "OnCancelPrintModeButtonClick");
	}

	/**
	 * The buttons call the screen's public OnXxxClick(View) handler of that name, as a layout's
	 * onClick attribute does; a screen without the handler leaves the button inactive.
	 */
	private void bindClick(View button, String handlerName) {
		try {
			final Method handler = getClass().getMethod(handlerName, View.class);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						handler.invoke(AArchiveActivity.this, v);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
		} catch (NoSuchMethodException e) {
			button.setOnClickListener(null);
		}
	}

	private void loadTransmitStatuses() {
		m_Archive.UpdateTransmitStatusesFromDatabase(m_CustomerFilter);
		m_TransmitStatuses.clear();
		m_TransmitStatuses.addAll(m_Archive.getTransmitStatus());
		((ArrayAdapter) binding.spinnerSendFilter.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * Loads the records again for the chosen document type, status and route, then applies the
	 * search text. reloadStatuses first reads which transmit statuses exist now (they change after
	 * a transmit or a delete); reloadRecords reads the records from the database, otherwise only
	 * the list is redrawn.
	 */
	protected void refreshAll(boolean reloadStatuses, boolean reloadRecords) {
		if (reloadStatuses)
			loadTransmitStatuses();
		if (reloadRecords) {
			int typePosition = binding.spinner1.getSelectedItemPosition();
			int statusPosition = binding.spinnerSendFilter.getSelectedItemPosition();
			if (typePosition >= 0 && typePosition < m_DocumentTypes.size()
					&& statusPosition >= 0 && statusPosition < m_TransmitStatuses.size()) {
				m_UserSelection.Records = m_Archive.GetRecords(this, m_DocumentTypes.get(typePosition),
						m_TransmitStatuses.get(statusPosition), new Period(new Date(0), new Date()), m_CustomerFilter,
						binding.CurrentRouteCheckBox.isChecked());
				m_Archive.FilterRecords(binding.searchText.getText().toString());
			} else {
				m_UserSelection.Records.clear();
			}
			m_ListView.setAdapter(new ArchiveListAdapter(this, this, R.layout.archive_list_row_new, m_UserSelection.Records));
			if (m_PrintMode)
				((ArchiveListAdapter) m_ListView.getAdapter()).setPrintMode(true);
		} else {
			((ArrayAdapter) m_ListView.getAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * The status chosen in the status filter, or null before any exists.
	 */
	@Override
	public AskiActivity.eTransmitStatus getTransmitStatus() {
		int position = binding.spinnerSendFilter.getSelectedItemPosition();
		return position >= 0 && position < m_TransmitStatuses.size() ? m_TransmitStatuses.get(position).getTransmitStatus() : null;
	}

	@Override
	public boolean isSelectionMode() {
		return m_UserSelection.IsSelectionMode;
	}

	@Override
	public int getLastSelectedPosition() {
		return m_UserSelection.LastItemLongClickPosition;
	}

	/**
	 * The checked suspended records become not transmitted and everything waiting is sent.
	 */
	public void OnTransmitDataButtonClick(View v) {
		Archive.changeSuspendedMode(this, m_UserSelection.Records, AskiActivity.eTransmitStatus.Suspended,
				AskiActivity.eTransmitStatus.NotTransmitted, true, new Archive.ChangeSuspendModeListener() {
					@Override
					public boolean isCanChangeStatus(IArchiveRecord i_Record) {
						return true;
					}

					@Override
					public void onFinish(boolean i_NonChangeExists) {
						m_UserSelection.IsSelectionMode = false;
						Archive.TransmitRecords(AArchiveActivity.this, AArchiveActivity.this);
						refreshAll(true, true);
					}
				});
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (m_UserSelection.LastItemLongClickPosition < 0 || m_UserSelection.LastItemLongClickPosition >= m_UserSelection.Records.size())
			return super.onContextItemSelected(item);
		final IArchiveRecord record = m_UserSelection.Records.get(m_UserSelection.LastItemLongClickPosition);
		IOkCancelListener refreshListener = new IOkCancelListener() {
			@Override
			public void onOk() {
				refreshAll(true, true);
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void Finally() {
			}
		};
		switch (item.getItemId()) {
			case 2:
				onUpdateContextItemSelected(record);
				return true;
			case 3:
				m_Archive.AddDeleteActivity(record.GetActivityId(), record.getDocumentTypeName(), record.GetTransmitStatus(), refreshListener);
				return true;
			case 4:
				onViewContextItemSelected(record);
				return true;
			case 6:
				unsuspend(record, false);
				return true;
			case 7:
				print(record);
				return true;
			case 8:
				unsuspend(record, true);
				return true;
			case 9:
				Archive.ChangeTransmittionMode(this, record, AskiActivity.eTransmitStatus.NotTransmitted);
				refreshAll(true, true);
				return true;
			case 10:
				// The server is asked again for the response to this document.
				MessageUtil.deleteCurrentAnswer(this, ((AArchiveRecord) record).getMobileNumber(), record.getCustomerId(),
						record.getDocumentTypeName(), true);
				refreshAll(true, true);
				return true;
			case 11:
				copyDocument(record);
				return true;
			case 12:
				PONumberManager.prepareAndOpenPONumberDialog(this, ((AArchiveRecord) record).getRecordId(), refreshListener);
				return true;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * The document is copied to the customers picked from the chosen groups; the list is reloaded
	 * when the copies are made.
	 */
	private void copyDocument(final IArchiveRecord record) {
		new GroupPickerDialog(this) {
			@Override
			protected void onGroupSelected(Set selection) {
				// At least one group must be picked before the customer picker opens.
				if (selection.isEmpty()) {
					Toast.makeText(AArchiveActivity.this, R.string.ERR_DocGroupRequired, Toast.LENGTH_SHORT).show();
					return;
				}
				CustomerPicker.showCustomerPicker(AArchiveActivity.this, selection, new Toggleable() {
					@Override
					public void turnOn() {
						refreshAll(true, true);
					}

					@Override
					public void turnOff() {
					}
				}, record.GetActivityId());
			}
		}.show();
	}

	/**
	 * A suspended record becomes not transmitted (after its online credit when it waits for one);
	 * with transmit it is then sent with the other waiting records.
	 */
	private void unsuspend(IArchiveRecord record, final boolean transmit) {
		Archive.changeSuspendedMode(this, Collections.singletonList(record), null,
				AskiActivity.eTransmitStatus.NotTransmitted, false, new Archive.ChangeSuspendModeListener() {
					@Override
					public boolean isCanChangeStatus(IArchiveRecord i_Record) {
						return true;
					}

					@Override
					public void onFinish(boolean i_NonChangeExists) {
						if (transmit)
							Archive.TransmitRecords(AArchiveActivity.this, AArchiveActivity.this);
						refreshAll(true, true);
					}
				});
	}

	/**
	 * Prints the document, payment, stock document or deposit again, in the archive's number of
	 * copies.
	 */
	private void print(IArchiveRecord record) {
		ActivityRecord2.ActivityType type;
		if (record instanceof DocumentArchive)
			type = ActivityRecord2.ActivityType.SaveOrder;
		else if (record instanceof PaymentArchive)
			type = ActivityRecord2.ActivityType.SavePayment;
		else if (record instanceof StockArchive)
			type = ActivityRecord2.ActivityType.SaveStockDocument;
		else if (record instanceof Deposit)
			type = ActivityRecord2.ActivityType.SaveDeposit;
		else
			return;
		String mobileNumber = record instanceof AArchiveRecord ? ((AArchiveRecord) record).getMobileNumber() : "";
		String docTypeId = record instanceof AArchiveRecord ? ((AArchiveRecord) record).getDocTypeId() : "";
		List<PrintActivityParameters> printList = new ArrayList<PrintActivityParameters>();
		printList.add(new PrintActivityParameters(type, mobileNumber, docTypeId, record.GetActivityId()));
		ADocument.PrintDocuments(printList, AppHash.Instance().ArchivePrintCopies, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		refreshAll(true, true);
	}

	@Override
	public void OnDownloadCompleteSuccessfully(ACommunicationResult i_CommunicationResultParam) {
		refreshAll(true, true);
	}

	@Override
	public void OnDownloadFailed(ACommunicationResult i_CommunicationResultParam) {
		refreshAll(true, true);
	}

	/**
	 * Shows the display member of each filter choice.
	 */
	private static class DisplayMemberAdapter extends ArrayAdapter<IDisplayMemberPublisher> {
		@SuppressWarnings("unchecked")
		DisplayMemberAdapter(Context context, List<? extends IDisplayMemberPublisher> items) {
			super(context, android.R.layout.simple_spinner_dropdown_item, (List<IDisplayMemberPublisher>) items);
		}

		@Override
		public View getView(int position, View convertView, android.view.ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			((android.widget.TextView) view).setText(getItem(position).GetDisplayMember());
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, android.view.ViewGroup parent) {
			View view = super.getDropDownView(position, convertView, parent);
			((android.widget.TextView) view).setText(getItem(position).GetDisplayMember());
			return view;
		}
	}
}
