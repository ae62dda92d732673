/*
 * Shows a dialog listing the print records of one invoice, newest activity id first, and lets the
 * user reprint one ticked record or fetch an archived copy from the server and print it. The
 * constructor only stores its arguments, and onCreate builds the layout and then calls init to
 * wire the list and the three buttons. The adapter's checkbox listener keeps at most one record
 * ticked: it records the clicked record in m_LastCheckedItem and enables or disables m_PrintBtn.
 * The print button's handler then reads that field. The archive button downloads into the print
 * backup folder and prints the first ".txt" file it finds.
 */
package com.jalvavio.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.PrintsManagerRecord;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Print.PrinterManager;
import com.jalvavio.Utilities.ACommunicationResult;
import com.jalvavio.Utilities.ADownloadServerDataManager;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocPrintDialog extends AskiDialog {

	private Context m_Context = null;
	private List<PrintsManagerRecord> m_Records = null;
	private String m_InvoiceID = "";
	private ListView m_ListView = null;
	private String m_DocDate = null;
	/**
	 * Most recently clicked record, written by the row checkbox listener and read by the print
	 * handler; it can still point to a record the user has just unticked, in which case the print
	 * button is disabled.
	 */
	private PrintsManagerRecord m_LastCheckedItem = null;
	/**
	 * Kept as a field so the adapter's checkbox listener can enable or disable it.
	 */
	private Button m_PrintBtn = null;

	public DocPrintDialog(Context context,
			List<PrintsManagerRecord> printsmanagerRecord, String invoiceID,
			String docDate) {

		super(context);
		m_Context = context;
		m_Records = printsmanagerRecord;
		m_InvoiceID = invoiceID;
		m_DocDate = docDate;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects a window feature request once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.print_invoice_dialog_layout);
		Utils.ColorAndDesigneGui(((RelativeLayout) this
				.findViewById(R.id.MainLayout)));

		// Called after setContentView because every findViewById in init needs the inflated
		// layout.
		init();

	}

	private void init() {

		TextView invoiceID = (TextView) findViewById(R.id.InvoiceID);
		invoiceID.setText(m_InvoiceID);

		m_ListView = (ListView) findViewById(R.id.DocList);
		// The adapter sorts its own copy, so m_Records keeps the caller's order.
		m_ListView.setAdapter(new DocListAdapter(m_Records));

		Button btnBack = ((Button) findViewById(R.id.BackBtn));

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

		Button btnArchive = ((Button) findViewById(R.id.ArchiveBtn));

		btnArchive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Request parameters: the customer comes from the Cart singleton, the invoice id
				// and date from the constructor.
				Map<String, String> podataReceivingFile = new HashMap<String, String>();
				podataReceivingFile.put("CustomerIDOut", Cart.Instance().getCustomerId());
				podataReceivingFile.put("InvoiceIdOut", m_InvoiceID);
				podataReceivingFile.put("InvoiceDate", m_DocDate);

				CommunicationManager.DownloadFilesFromServer(m_Context,
						true, com.jalvavio.Utilities.SyncRunner.RequestType.GetInvoiceReprint, podataReceivingFile,
						com.jalvavio.Utilities.AppStoragePaths.toPrintBackupFolder(),
						new ADownloadServerDataManager.IOnDownloadServerDataResult() {

							@Override
							public void OnDownloadFailed(
									ACommunicationResult aCommunicationResult) {

							}

							@Override
							public void OnDownloadCompleteSuccessfully(
									ACommunicationResult aCommunicationResult) {
								// Picks the first downloaded file name ending in ".txt"; if none
								// matches, index stays -1 and nothing is printed or shown.
								int index = -1;
								for (int i=0; i<aCommunicationResult.getFilesNames().size(); i++)
								{
									if (aCommunicationResult.getFilesNames().get(i).endsWith(".txt")) {
										index = i;
										break;
									}
								}
								// Worked example: "inv42.txt" has 9 characters, so substring(0, 5)
								// gives "inv42".
								if (index != -1) {
									// File name without the ".txt" extension
									String text = aCommunicationResult
											.getFilesNames()
											.get(index)
											.substring(
													0,
													aCommunicationResult
															.getFilesNames()
															.get(index)
															.length() - 4);

									// The stripped file name, not the file contents, is what gets
									// tested here and handed to PrinterManager.
									if (com.jalvavio.Utilities.AppUtils.isEmpty3(text))
										com.jalvavio.Utilities.AppUtils.showToastMessage(
														m_Context,
														m_Context
																.getString(R.string.NoDataToPrint),
														Toast.LENGTH_LONG);
									else {
										// OnEndPrint has an empty body, so the outcome of the
										// print is not acted on here.
										PrinterManager printerManager = new PrinterManager(
												text, 1,
												PrinterManager.TEXT_FILE, "",
												false) {
											@Override
											public void OnEndPrint(
													boolean printed,
													boolean connectedToPrinter) {
											}
										};

										printerManager.SendToPrinter();

										// Shown as soon as SendToPrinter returns, without waiting
										// for OnEndPrint.
										com.jalvavio.Utilities.AppUtils.showToastMessage(
														m_Context,
														m_Context
																.getString(R.string.ImportingCompletePrintingDoc_),
														Toast.LENGTH_LONG);
									}

								}
							}});
			}
		});

		m_PrintBtn = (Button) findViewById(R.id.PrintBtn);
		m_PrintBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With no record ever clicked the button does nothing; the yes/no prompt only
				// appears once a row has been clicked.
				if (m_LastCheckedItem != null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							m_Context);

					builder.setMessage(
							m_Context.getResources().getString(
									R.string.WillSentToPrinter))
							.setPositiveButton(
									m_Context.getString(R.string.Yes),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Reprints from the record's activity type, mobile
											// number, doc type id and activity id, read from
											// m_LastCheckedItem when Yes is tapped rather than
											// when the prompt opened.
											ADocument
													.PrintExistingDocumentByParameter(
															m_LastCheckedItem
																	.getActivityType(),
															m_LastCheckedItem
																	.getMobileNumber(),
															m_LastCheckedItem
																	.getDocTypeId(),
															m_LastCheckedItem
																	.getActivityId(),
															m_Context,
															1, null);
										}
									})
							.setNegativeButton(
									m_Context.getString(R.string.No),
									new DialogInterface.OnClickListener() {
										// No simply lets the alert close without printing.
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									});
					builder.show();
				}
			}

		});
	}

	/**
	 * Inner (non-static) class so its listeners can reach m_Context, m_LastCheckedItem and
	 * m_PrintBtn of the dialog.
	 */
	class DocListAdapter extends BaseAdapter {

		/**
		 * Shadows the dialog's m_Records and holds a sorted copy.
		 */
		private List<PrintsManagerRecord> m_Records = null;

		// Sorts records by activity id, highest first
		class ActivityIDComparator implements Comparator<PrintsManagerRecord> {

			@Override
			public int compare(PrintsManagerRecord lhs, PrintsManagerRecord rhs) {

				// Ids are compared as numbers, not strings: for "7" and "12", compare returns 1,
				// so 12 is listed before 7. A non-numeric id throws NumberFormatException and
				// aborts the sort in the constructor.
				int lhsI = Integer.parseInt(lhs.getActivityId());
				int rhsI = Integer.parseInt(rhs.getActivityId());

				if (lhsI < rhsI) {
					return 1;
				}

				if (lhsI > rhsI) {
					return -1;
				}

				return 0;
			}

		}

		public DocListAdapter(List<PrintsManagerRecord> records) {
			// Copying first keeps Collections.sort from reordering the list passed in.
			this.m_Records = new ArrayList<PrintsManagerRecord>(records);
			Collections.sort(this.m_Records, new ActivityIDComparator());
		}

		@Override
		public int getCount() {
			return m_Records.size();
		}

		@Override
		public PrintsManagerRecord getItem(int i) {
			return m_Records.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The row id comes from the record's hashCode rather than its position.
			return m_Records.get(i).hashCode();
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// A row is inflated and its views cached in a ViewHolder only when no recycled view is
			// offered; a recycled view carries its holder in its tag.
			ViewHolder holder = null;
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) m_Context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.print_dialog_list_row, null);
				Utils.ColorAndDesigneGui(((ViewGroup) view));
				holder = new ViewHolder();
				holder.DocNameLabel = (TextView) view
						.findViewById(R.id.DocNameLabel);
				holder.DocID = (TextView) view.findViewById(R.id.DocID);
				holder.DueDate = (TextView) view.findViewById(R.id.DueDate);
				holder.Date = (TextView) view.findViewById(R.id.Date);
				holder.Amount = (TextView) view.findViewById(R.id.Amount);
				holder.SelectedCB = (CheckBox) view.findViewById(R.id.checkbox);

				view.setTag(holder);
			}
			final PrintsManagerRecord item = (PrintsManagerRecord) getItem(i);

			// Recycled row: reuse the holder stored when it was first inflated.
			if (holder == null) {
				holder = (ViewHolder) view.getTag();
			}

			holder.DocNameLabel.setText(item.getDocumentTypeName() + " ");
			holder.DocID.setText(item.getNumerator());
			holder.DueDate.setText(DateTimeUtils.Converter
					.ConvertDateToStringWithSystemFormat(item.getSupplyDate()));
			holder.Date.setText(DateTimeUtils.Converter
					.ConvertDateToStringWithSystemFormat(item
							.getDocumentDate()));
			holder.Amount.setText(item.getNetAmount() + "");

			// Reset on every bind because rows are recycled; otherwise a reused row would keep the
			// tick of the record it showed before.
			if (item.IsChecked()) {
				holder.SelectedCB.setChecked(true);
			} else {
				holder.SelectedCB.setChecked(false);
			}

			// Replaced on each bind so the listener captures the record now shown in this row.
			holder.SelectedCB.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The new state is taken before the previous record is cleared. Clicking the
					// ticked row itself gives false and leaves it unticked. Clicking another row
					// clears the old one and ticks the new one, so at most one record is ticked.
					boolean checked = !item.IsChecked();
					if (m_LastCheckedItem != null)
						m_LastCheckedItem.setIsChecked(false);
					item.setIsChecked(checked);
					m_LastCheckedItem = item;
					// Redraws the list so the previously ticked row shows unticked.
					DocListAdapter.this.notifyDataSetChanged();

					// The print button is enabled exactly when the last clicked record ended up
					// ticked.
					if (!m_LastCheckedItem.IsChecked()) {
						m_PrintBtn.setEnabled(false);
					} else {
						m_PrintBtn.setEnabled(true);
					}
				}
			});
			return view;
		}

		/**
		 * Caches a row's child views so getView does not look them up again on reuse.
		 */
		class ViewHolder {
			public TextView DocNameLabel;
			public TextView DocID;
			public TextView DueDate;
			public TextView Date;
			public TextView Amount;
			public CheckBox SelectedCB;
		}
	}

}
