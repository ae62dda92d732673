/*
 * An archive screen that adds transmit, print and long-press menu behaviour on top of the base
 * archive activity it extends. The screen's transmit status decides which upload, select-all and
 * sync controls appear, and changeMode re-applies that layout after every refresh and after the
 * listeners are set up. Print mode, switched by two buttons, uses the same selection flag and the
 * same checked records so the user can tick documents to print. A row tap either flips a record's
 * check mark or opens a read-only view chosen by record type, while a long press builds a context
 * menu from the record's type, transmit status and app settings. Printing collects the checked
 * document, payment and stock records, warns once if any unprinted order belongs to a customer
 * with outstanding debt, and then asks for a copy count.
 */
package com.jalvavio.android;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.jalvavio.BL.AArchiveRecord;
import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.APODArchive;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Archive;
import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.CanceledPlannedDocumentArchive;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.Deposit;
import com.jalvavio.BL.DocType;
import com.jalvavio.BL.DocTypeManager;
import com.jalvavio.BL.DocumentArchive;
import com.jalvavio.BL.DocumentFactory;
import com.jalvavio.BL.InvoiceCredit;
import com.jalvavio.BL.PODDeliveryArchive;
import com.jalvavio.BL.PODPickupArchive;
import com.jalvavio.BL.PODPickupDocument;
import com.jalvavio.BL.PONumberManager;
import com.jalvavio.BL.PaymentArchive;
import com.jalvavio.BL.Questionnaire;
import com.jalvavio.BL.ShelfSurvey;
import com.jalvavio.BL.StockArchive;
import com.jalvavio.BL.TurnMessage;
import com.jalvavio.BL.VisitSummeryArchive;
import com.jalvavio.CustomControls.OkDialog;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IArchiveRecord;
import com.jalvavio.Interfaces.IDocument;
import com.jalvavio.Print.PrintActivityParameters;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.ArchiveListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ArchiveActivityNew extends AArchiveActivity {

    /**
     * Runs the base refresh first, so the record list and transmit status are current before the
     * mode-dependent button layout is applied on top.
     */
    @Override
    protected void refreshAll(boolean firstFlag, boolean secondFlag) {
        super.refreshAll(firstFlag, secondFlag);
        changeMode();
    }

    /**
     * Sets the controls from the screen's transmit status. Suspended keeps selection mode as it is
     * and turns the upload button into a select/cancel toggle. NotTransmitted turns selection off
     * and shows a plain upload button. Every other non-null status hides upload, select-all and
     * the sync bar. Upload is enabled only when the list holds at least one record.
     */
    private void changeMode() {
        // A null status skips the switch, so the controls keep their current state, but the
        // print-mode pass below still runs.
        if (getTransmitStatus() != null) {
            switch (getTransmitStatus()) {
                case Suspended:

                    // In Suspended mode the upload button also toggles selection mode; its label
                    // and colour are set by updateButtonsStateToTransmitMode.
                    m_UploadButton.setVisibility(View.VISIBLE);
                    m_UploadButton.setEnabled(m_UserSelection.Records.size() > 0);
                    updateButtonsStateToTransmitMode();

                    break;

                case NotTransmitted:

                    // Not-transmitted records are sent all at once, so per-row selection is
                    // switched off and the sync bar and select-all button are hidden.
                    m_UserSelection.IsSelectionMode = false;
                    m_UploadButton.setVisibility(View.VISIBLE);
                    m_UploadButton.setEnabled(m_UserSelection.Records.size() > 0);
                    m_SelectAllButton.setVisibility(View.GONE);
                    m_UploadButton.setBackgroundResource(R.drawable.custom_button_gray);
                    m_UploadButton.setText(R.string.Upload);
                    m_SyncLayout.setVisibility(View.GONE);

                    break;

                default:

                    m_UserSelection.IsSelectionMode = false;
                    m_UploadButton.setVisibility(View.GONE);
                    m_SelectAllButton.setVisibility(View.GONE);
                    m_SyncLayout.setVisibility(View.GONE);

                    break;
            }
        }

       // This runs after the transmit layout, so the print-mode visibility settings override it.
       // refreshPrintMode calls back into changeMode only when print mode is off, and in that case
       // this branch is skipped, so the two methods do not recurse.
       if(m_PrintMode)
           refreshPrintMode();
    }

    /**
     * Applies the Suspended selection layout. While selection is on, the upload button reads
     * cancel on red and the sync bar slides up with select-all and transmit. Otherwise the button
     * reads upload on gray and the bar slides away.
     */
    private void updateButtonsStateToTransmitMode() {
        m_UploadButton.setText(getString(m_UserSelection.IsSelectionMode ? R.string.cancel : R.string.Upload));
        m_UploadButton.setBackgroundResource(m_UserSelection.IsSelectionMode ? R.drawable.custom_button_red
                : R.drawable.custom_button_gray);
        if (m_UserSelection.IsSelectionMode) {
            // The slide animation is attached only when the bar actually changes visibility, so
            // repeated calls while it is already shown do not replay it.
            if (m_SyncLayout.getVisibility() == View.GONE)
                m_SyncLayout.setAnimation(AnimationUtils.loadAnimation(ArchiveActivityNew.this, R.anim.push_up_in));
            m_SyncLayout.setVisibility(View.VISIBLE);
            m_SelectAllButton.setVisibility(View.VISIBLE);
            // Select-all reads "clear" when every record is already checked, so the next press
            // unchecks them all; otherwise it reads "select".
            m_SelectAllButton.setText(getString(Archive.IsAllRecordsChecked(m_UserSelection.Records) ? R.string.clear
                    : R.string.select));
            // Transmit is enabled only while at least one record is checked.
            m_TransmitDataButton.setEnabled(Archive.IsAnyRecordChecked(m_UserSelection.Records));
        } else {
            if (m_SyncLayout.getVisibility() == View.VISIBLE)
                m_SyncLayout.setAnimation(AnimationUtils.loadAnimation(ArchiveActivityNew.this, R.anim.push_down_out));
            m_SyncLayout.setVisibility(View.GONE);
            m_SelectAllButton.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the row-tap and context-menu listeners after the base listeners, then applies the
     * starting mode layout.
     */
    @Override
    protected void setListeners() {
        super.setListeners();
        m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes the same Records list that the layout uses, so it
				// maps straight to a record.
				IArchiveRecord r = m_UserSelection.Records.get(position);

                // Rows from any database other than the main one do nothing except the focus reset
                // at the end.
                if (r.getDatabaseType() == DBHelper.eDatabaseType.Main) {

                    // Print mode takes precedence over every other branch: a tap only flips the
                    // record's check mark and redraws the list.
                    if(m_PrintMode){
                        r.SetArchiveChecked(!r.IsArchiveChecked());
                        ((ArrayAdapter) m_ListView.getAdapter())
                                .notifyDataSetChanged();
                    }else  if (getTransmitStatus() == AskiActivity.eTransmitStatus.Suspended) {
                        // With a suspended archive, a tap flips the check mark and then
                        // re-evaluates the select-all label and whether transmit is enabled.
                        r.SetArchiveChecked(!r.IsArchiveChecked());
                        ((ArrayAdapter) m_ListView.getAdapter())
                                .notifyDataSetChanged();
                        updateButtonsStateToTransmitMode();

                    } else if (r instanceof DocumentArchive
                            || r instanceof PaymentArchive
                            || r instanceof StockArchive) {

                        // Vending payments are not opened
                        if (!(r instanceof PaymentArchive && ((PaymentArchive) r).isVending())) {
                            // If the doc-type lookup fails, dt stays null and the record falls
                            // through to the regular read-only line-items screen.
                            DocType dt = null;
                            try {
                                dt = DocTypeManager.Instance().getDocType(
                                        ((AArchiveRecord) r).getDocTypeId());
                            } catch (Exception e) {

                            }
                            // Doc types whose IsReturnType is 2 open in the return-scan product
                            // list instead of the line-items screen.
                            if (dt != null && dt.IsReturnType == 2) {
                                Intent intent = ReturnScanProductListActivity.createViewIntent(ArchiveActivityNew.this, ((AArchiveRecord) r).getRecordId(),
                                        r.getCustomerId(), r.getCustomerName(), ((AArchiveRecord) r).getDocTypeId(), ((AArchiveRecord) r).getMobileNumber());
                                startActivityForResult(intent, 0);
                            } else {

                                // Opens the line-items screen in "watchOnly" mode and passes the
                                // net amount and line count as extras.
                                Intent intent = EditOrderLineItemsActivity2.CreateIntent(getBaseContext(), (AArchiveRecord) r, "watchOnly");
                                intent.putExtra("TotalAmount", ((AArchiveRecord) r).getNetAmount());
                                intent.putExtra("LinesCount", ((AArchiveRecord) r).getLinesCount());
                                startActivityForResult(intent, 0);
                            }
                        }

                    } else if (r instanceof TurnMessage) {
                        TurnMessage tm = (TurnMessage) r;
                        // The turn message is reloaded before it is handed to the message screen
                        // in ShowMessage mode.
                        tm.reload(getBaseContext());

                        startActivityForResult(
                                CustomerTurnMessageActivity
                                        .CreateIntentWithMode(
                                                getBaseContext(),
                                                CustomerTurnMessageActivity.eTurnMode.ShowMessage,
                                                tm), 0);
                    }
                }
                // Focus moves to the dummy layout after every tap, whichever branch ran.
                m_DummyLayout.requestFocus();
			}
		});
		
		// The menu is rebuilt on each long press from the record at LastItemLongClickPosition.
		m_ListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				populateMenu(menu);
			}

		});
		changeMode();
	}

    /**
     * Builds the long-press menu by record type, transmit status and app settings. A record
     * outside the main database, or one with no transmit status, gets no items and no header. The
     * null check here is also what allows the later switches on the status to run.
     */
    private void populateMenu(Menu menu){
        IArchiveRecord selectedRecord = m_UserSelection.Records.get(m_UserSelection.LastItemLongClickPosition);
        if (selectedRecord.getDatabaseType() != DBHelper.eDatabaseType.Main || selectedRecord.GetTransmitStatus() == null)
            return;
        // Menu item ids: 2 edit, 3 delete, 4 view, 6 unsuspend, 7 print, 8 upload, 10 get response, 11 document copy, 12 PO number
        if (selectedRecord instanceof DocumentArchive) {
            ((ContextMenu)menu).setHeaderTitle(R.string.archive_menu);
            // Delete is allowed by default. With IsAllowDeleteOnlyTodayDoc set, only documents
            // whose start date falls on today can be deleted.
            boolean canDelete = false;

            // If set to allow only today's document, validate that the selected document date equals to current date
            if (AppHash.Instance().IsAllowDeleteOnlyTodayDoc) {
                if (DateTimeUtils.IsDatesEquals(Calendar.getInstance().getTime(), (((AArchiveRecord)selectedRecord).getStartDate())))
                    canDelete = true;
            } else {
                canDelete = true;
            }

            // In POD mode, or with the new-archive setting, the doc type's permission masks decide
            // the items. DocOperations_NT applies while the record is not transmitted or
            // suspended, and DocOperations_T applies otherwise. Bit 1 allows update and bit 2
            // allows delete: a mask of 3 offers both, while a mask of 2 offers only delete, and
            // only when canDelete holds.
            if (AppHash.Instance().IsPODMode || AppHash.Instance().IsNewArchiveActivity) {
                DocType dt = DocTypeManager.Instance().getDocType(((AArchiveRecord) selectedRecord).getDocTypeId());
                int permitions;
                if (selectedRecord.GetTransmitStatus() == AskiActivity.eTransmitStatus.NotTransmitted
                        || selectedRecord.GetTransmitStatus() == AskiActivity.eTransmitStatus.Suspended) {
                    permitions = dt.DocOperations_NT;
                } else {
                    permitions = dt.DocOperations_T;
                }
                // Update is offered only for doc types whose IsReturnType is 0.
                if (dt.IsReturnType == 0) {
                    // An ERP-rejected record gets update when bit 1 of the transmitted mask is
                    // set; otherwise the mask chosen above decides.
                    if (selectedRecord.getERPRejectedFlag() == 1 && (dt.DocOperations_T & 1) == 1) {
                        menu.add(0, 2, 0, R.string.update);
                    } else {
                        if ((permitions & 1) == 1)
                            menu.add(0, 2, 0, R.string.update);
                    }
                }
                if ((permitions & 2) == 2 && canDelete) {
                    menu.add(0, 3, 0, R.string.delete);
                }
                if (selectedRecord.GetTransmitStatus() == AskiActivity.eTransmitStatus.NotTransmitted ||
                        selectedRecord.GetTransmitStatus() == AskiActivity.eTransmitStatus.Suspended) {
                    menu.add(0, 8, 0, R.string.Upload);
                }
                if (selectedRecord.GetTransmitStatus() == AskiActivity.eTransmitStatus.Suspended) {
                    menu.add(0, 6, 0, getString(R.string.Unsuspend));
                }
                // Get response appears only in POD mode, and only for records that are transmitted
                // or flagged as rejected by the ERP.
                if (AppHash.Instance().IsPODMode && (selectedRecord.GetTransmitStatus() == AskiActivity.eTransmitStatus.Transmitted || selectedRecord.getERPRejectedFlag() == 1)) {
                    menu.add(0, 10, 0, R.string.GetResponse);
                }

            }else {
                // Without those settings the items are fixed per status, and a Transmitted
                // document gets no status-specific items here.
                switch (selectedRecord.GetTransmitStatus()) {
                    case NotTransmitted:
                        menu.add(0, 8, 0, R.string.Upload);
                        // Allow edit not transmitted records
                        menu.add(0, 2, 0, R.string.update);
                        break;

                    case Suspended:
                        // Allow edit and delete suspended records
                        menu.add(0, 2, 0, R.string.update);
                        if(canDelete)
                            menu.add(0, 3, 0, R.string.delete);

                        menu.add(0, 8, 0, R.string.Upload);
                        break;

                    case TransmittedWithRespond:
                        // Allow edit and delete transmitted with respond records
                        menu.add(0, 2, 0, R.string.update);
                        if(canDelete)
                            menu.add(0, 3, 0, R.string.delete);
                        break;
                }
            }
            // IsCopyDocuments is read as a bit mask where bit 2 enables the document copy item: a
            // value of 2 or 3 shows it, a value of 1 does not.
            if ((AppHash.Instance().IsCopyDocuments & 2) == 2) {
                menu.add(0, 11, 0, R.string.DocumentCopy);
            }
            // The PO number item's label is the Input string followed by the PO number title
            // returned by PONumberManager.
            if (PONumberManager.isShowPONumberForContextMenu(this, ((AArchiveRecord)selectedRecord).getRecordId()))
                menu.add(0, 12, 0, getString(R.string.Input) + " " + PONumberManager.getPONumberTitle(this));

        } else if (selectedRecord instanceof StockArchive) {
            // Stock records get update and delete only while not transmitted; any other status
            // leaves the menu empty, without a header.
            if (selectedRecord.GetTransmitStatus() == AskiActivity.eTransmitStatus.NotTransmitted) {
                ((ContextMenu) menu).setHeaderTitle(R.string.archive_menu);
                // Allow edit and delete not transmitted records
                menu.add(0, 2, 0, R.string.update);
                menu.add(0, 3, 0, R.string.delete);
            }
        }  else if (selectedRecord instanceof Questionnaire) {
            ((ContextMenu)menu).setHeaderTitle(R.string.archive_menu);

            // Not-transmitted, suspended and transmitted questionnaires all get update and delete;
            // TransmittedWithRespond leaves only the header. The edit handler later refuses
            // transmitted questionnaires with a toast.
            switch (selectedRecord.GetTransmitStatus()) {
                case NotTransmitted:
                    // Allow edit and delete not transmitted records
                    menu.add(0, 2, 0, R.string.update);
                    menu.add(0, 3, 0, R.string.delete);
                    break;

                case Suspended:
                    // Allow edit and delete suspended records
                    menu.add(0, 2, 0, R.string.update);
                    menu.add(0, 3, 0, R.string.delete);
                    break;

                case Transmitted:
                    // Allow edit and delete transmitted records
                    menu.add(0, 2, 0, R.string.update);
                    menu.add(0, 3, 0, R.string.delete);
                    break;
            }
        } else if (selectedRecord instanceof ShelfSurvey) {
            ((ContextMenu)menu).setHeaderTitle(R.string.archive_menu);

            // Shelf surveys follow the same per-status rules as questionnaires, and the edit
            // handler likewise refuses transmitted ones.
            switch (selectedRecord.GetTransmitStatus()) {
                case NotTransmitted:
                    // Allow edit and delete not transmitted records
                    menu.add(0, 2, 0, R.string.update);
                    menu.add(0, 3, 0, R.string.delete);
                    break;

                case Suspended:
                    // Allow edit and delete suspended records
                    menu.add(0, 2, 0, R.string.update);
                    menu.add(0, 3, 0, R.string.delete);
                    break;

                case Transmitted:
                    // Allow edit and delete transmitted records
                    menu.add(0, 2, 0, R.string.update);
                    menu.add(0, 3, 0, R.string.delete);
                    break;
            }
        } else if (selectedRecord instanceof APODArchive) {
            ((ContextMenu)menu).setHeaderTitle(R.string.archive_menu);

            // When isBlockRecordChange is set, update and delete are hidden, but preview stays for
            // every status listed here.
            switch (selectedRecord.GetTransmitStatus()) {
                case NotTransmitted:
                    // Allow edit and delete not transmitted records

                    if(!isBlockRecordChange) {
                        menu.add(0, 2, 0, R.string.update);
                        menu.add(0, 3, 0, R.string.delete);
                    }

                    menu.add(0, 4, 0, R.string.preview);
                    break;

                case TransmittedWithRespond:
                    if(!isBlockRecordChange)
                        menu.add(0, 2, 0, R.string.update);
                    menu.add(0, 4, 0, R.string.preview);
                    break;

                case Transmitted:
                    menu.add(0, 4, 0, R.string.preview);
                    break;
            }
        } else if(selectedRecord instanceof Deposit && ((Deposit) selectedRecord).isVending()){
            menu.add(0, 7, 0, R.string.Print);
        }else if (selectedRecord instanceof  PaymentArchive){
            final boolean isVending = selectedRecord instanceof  PaymentArchive && ((PaymentArchive) selectedRecord).isVending();

            ((ContextMenu)menu).setHeaderTitle(R.string.archive_menu);
            // Non-vending payments offer preview for the three listed statuses; vending payments
            // offer only print.
            if(!isVending) {
                switch (selectedRecord.GetTransmitStatus()) {
                    case NotTransmitted:
                        menu.add(0, 4, 0, R.string.preview);
                        break;

                    case TransmittedWithRespond:
                        menu.add(0, 4, 0, R.string.preview);
                        break;

                    case Transmitted:
                        menu.add(0, 4, 0, R.string.preview);
                        break;
                }
            }else{
                menu.add(0, 7, 0, R.string.Print);
            }
        } else if(selectedRecord instanceof CanceledPlannedDocumentArchive){

        }
        else if (selectedRecord instanceof InvoiceCredit) {
            ((ContextMenu)menu).setHeaderTitle(R.string.archive_menu);
            // Invoice credits and visit summaries offer preview whatever their status.
            menu.add(0, 4, 0, R.string.preview);
        }

        else if (selectedRecord instanceof VisitSummeryArchive) {
            ((ContextMenu)menu).setHeaderTitle(R.string.archive_menu);
            menu.add(0, 4, 0, R.string.preview);
        }

    }

    /**
     * While m_PrintMode is on, shows print, cancel, select-all and the sync bar and hides upload
     * and transmit. When it is off, brings back the print-mode entry button, turns selection off
     * and re-runs changeMode to restore the transmit layout. In both cases it then sets the shared
     * selection flag to match print mode and passes the mode to the list adapter.
     */
    private void refreshPrintMode(){
        if(m_PrintMode){
            m_PrintButton.setVisibility(View.VISIBLE);
            m_PrintModeButton.setVisibility(View.GONE);
            m_SelectAllButton.setVisibility(View.VISIBLE);
            m_CancelPrintModeButton.setVisibility(View.VISIBLE);
            if (m_SyncLayout.getVisibility() == View.GONE)
                m_SyncLayout.setAnimation(AnimationUtils.loadAnimation(ArchiveActivityNew.this, R.anim.push_up_in));
            m_SyncLayout.setVisibility(View.VISIBLE);
            m_SelectAllButton.setText(getString(Archive.IsAllRecordsChecked(m_UserSelection.Records) ? R.string.clear
                    : R.string.select));
            m_UploadButton.setVisibility(View.GONE);
            m_TransmitDataButton.setVisibility(View.GONE);
        }
        else{
            m_PrintButton.setVisibility(View.GONE);
            m_PrintModeButton.setVisibility(View.VISIBLE);
            m_SelectAllButton.setVisibility(View.GONE);
            m_CancelPrintModeButton.setVisibility(View.GONE);
            if (m_SyncLayout.getVisibility() == View.VISIBLE)
                m_SyncLayout.setAnimation(AnimationUtils.loadAnimation(ArchiveActivityNew.this, R.anim.push_down_out));
            m_SyncLayout.setVisibility(View.GONE);
            m_TransmitDataButton.setVisibility(View.VISIBLE);
            // Selection is turned off before changeMode runs, so a suspended archive gets its
            // upload button back labelled Upload rather than Cancel.
            m_UserSelection.IsSelectionMode = false;
            changeMode();
        }
        // Entering print mode always turns selection on, and leaving it always turns selection
        // off, even if a suspended-archive selection was active before printing.
        m_UserSelection.IsSelectionMode = m_PrintMode;
        ((ArchiveListAdapter)m_ListView.getAdapter()).setPrintMode( m_PrintMode );
    }

    /**
     * Flips m_PrintMode and redraws. The print-mode and cancel buttons both use this toggle, and
     * only one of them is visible at a time.
     */
    private void togglePrintMode(){
        m_PrintMode = !m_PrintMode;
        refreshPrintMode();
    }
    /**
     * This Method activates when the Cancel Print-Mode Button is clicked
     */
    public void OnCancelPrintModeButtonClick(View v) {
        togglePrintMode();
    }

    /**
     * This Method activates when the Print-Mode Button is clicked
     */
    public void OnPrintModeButtonClick(View v) {
        togglePrintMode();
    }


 /**
  * Builds the print list from checked records that are AArchiveRecord instances. Documents map to
  * SaveOrder, payments to SavePayment and stock to SaveStockDocument; checked records of any other
  * type are skipped.
  */
 public void OnPrintButtonClick(View v) {

        final List<PrintActivityParameters> printList = new ArrayList<PrintActivityParameters>();
        boolean isAnyNotCanceledPrintedCashCustomer = false;
        for (IArchiveRecord r : m_UserSelection.Records) {
            if(r.IsArchiveChecked() && (r instanceof AArchiveRecord))
            {
          AskiActivity.eActivityType type = null;
                if (r instanceof DocumentArchive) {
                    type = AskiActivity.eActivityType.SaveOrder;
                } else if (r instanceof PaymentArchive) {
                    type = AskiActivity.eActivityType.SavePayment;
                } else if (r instanceof StockArchive) {
                    type = AskiActivity.eActivityType.SaveStockDocument;
                }else
                    continue;

                AArchiveRecord rp = (AArchiveRecord)r;
                // An order not yet printed (GetIsPrinted returns 0) whose customer has outstanding
                // debt is kept out of the list and sets the warning flag. For example, with three
                // checked orders of which one belongs to such a customer, two are queued and the
                // third is held back.
                if (type == AskiActivity.eActivityType.SaveOrder && ADocument.GetIsPrinted(rp.getActivityId()) == 0 &&
                        Customer.GetCustomer(rp.getCustomerId()).hasOutstandingDebt(this))
                    isAnyNotCanceledPrintedCashCustomer = true;
                else
                    printList.add(new PrintActivityParameters(ActivityRecord2.ActivityType.fromCode(type.getValue()), rp.getMobileNumber(), rp.getDocTypeId(), rp.getActivityId()));
              }
        }

        // The warning is shown once, however many records were held back, and the remaining list
        // is printed only after OK is clicked.
        if (isAnyNotCanceledPrintedCashCustomer) {
            OkDialog oc = new OkDialog(ArchiveActivityNew.this, getString(R.string.ASKIMessage),
                    getString(R.string.CannotPrintCustDebtMsg2)) {
                @Override
                protected void OnOkClick() {
                    sendToPrint(printList);
                }
            };
            oc.Show();
        } else {
            sendToPrint(printList);
        }
    }

    /**
     * An empty list does nothing. Otherwise a number dialog opens with ArchivePrintCopies, and the
     * number the user picks is passed as the copy count for every listed activity.
     */
    private void sendToPrint(final List<PrintActivityParameters> printList){
        if(printList.size()>0) {

            NumSelectDialog nsc = new NumSelectDialog(ArchiveActivityNew.this, getString(R.string.selectCopiesToPrint),
                    getString(R.string.Print), AppHash.Instance().ArchivePrintCopies) {

                @Override
                public void GetSelectNumber(int number) {
                    if (printList.size() > 0) {
                        ADocument.PrintDocuments(printList, number, null);
                    }
                }
            };
            nsc.show();
        }
    }

    /**
     * This Method activates when the Upload Button is clicked
     */
    public void OnUploadButtonClick(View v) {

        // Acts on the screen's transmit status. Suspended toggles selection mode, NotTransmitted
        // turns selection off and transmits through Archive.TransmitRecords, and the two
        // transmitted statuses only reset selection. Every path then re-applies the layout and
        // redraws the list.
        switch (getTransmitStatus()) {
            case Suspended:
                m_UserSelection.IsSelectionMode = !m_UserSelection.IsSelectionMode;
                changeMode();
                ((ArrayAdapter)m_ListView.getAdapter()).notifyDataSetChanged();
                break;

            case NotTransmitted:
                m_UserSelection.IsSelectionMode = false;

                Archive.TransmitRecords(ArchiveActivityNew.this, ArchiveActivityNew.this);

                changeMode();
                ((ArrayAdapter)m_ListView.getAdapter()).notifyDataSetChanged();
                break;

            case TransmittedWithRespond:
                m_UserSelection.IsSelectionMode = false;
                changeMode();
                ((ArrayAdapter)m_ListView.getAdapter()).notifyDataSetChanged();
                break;

            case Transmitted:
                m_UserSelection.IsSelectionMode = false;
                changeMode();
                ((ArrayAdapter)m_ListView.getAdapter()).notifyDataSetChanged();
                break;
        }
    }


    /**
     * This Method activates when the Select All / None button is clicked
     */
    public void OnSelectAllOrNoneButtonClick(View v) {
        // In print mode this checks or unchecks all records and updates only the select-all label.
        // For example, with 2 of 5 records checked, not all are checked, so all five become
        // checked and the label turns to "clear".
        if (m_PrintMode){
            Archive.SetCheckedState(m_UserSelection.Records, !Archive.IsAllRecordsChecked(m_UserSelection.Records));
            m_SelectAllButton.setText(getString(Archive.IsAllRecordsChecked(m_UserSelection.Records) ? R.string.clear
                    : R.string.select));
            ((ArrayAdapter) m_ListView.getAdapter())
                    .notifyDataSetChanged();
        }else{
            // Outside print mode the same all-or-none toggle runs, and changeMode then refreshes
            // the labels and the transmit button's enabled state.
            Archive.SetCheckedState(m_UserSelection.Records, !Archive.IsAllRecordsChecked(m_UserSelection.Records));

            changeMode();
            ((ArrayAdapter) m_ListView.getAdapter())
                    .notifyDataSetChanged();
        }
    }

    /**
     * Opens an edit screen chosen by the record's type. AArchiveRecord records open the line-items
     * screen in "edit" mode. Stock records also pass the activity type and doc type id, and both
     * stock and document records pass the net amount and line count.
     */
    @Override
    protected void onUpdateContextItemSelected(IArchiveRecord selectedRecord) {

        if(selectedRecord instanceof  AArchiveRecord) {
            Intent intent = EditOrderLineItemsActivity2.CreateIntent(getBaseContext(), (AArchiveRecord) selectedRecord, "edit");

            if (selectedRecord instanceof StockArchive) {
                intent.putExtra("ActivityType", AskiActivity.eActivityType.SaveStockDocument.getValue());
                intent.putExtra("DocTypeId", ((AArchiveRecord)selectedRecord).getDocTypeId());
                intent.putExtra("TotalAmount", ((AArchiveRecord) selectedRecord).getNetAmount());
                intent.putExtra("LinesCount", ((AArchiveRecord) selectedRecord).getLinesCount());

            }else if(selectedRecord instanceof DocumentArchive)
            {
                intent.putExtra("TotalAmount", ((AArchiveRecord) selectedRecord).getNetAmount());
                intent.putExtra("LinesCount", ((AArchiveRecord) selectedRecord).getLinesCount());

            }

            // An exception while starting the edit screen is caught, and the archive screen stays
            // in place.
            try {
                startActivityForResult(intent, 0);
            } catch (Exception e) {
            }
        } else if (selectedRecord instanceof Questionnaire) {
            Intent intent = new Intent(ArchiveActivityNew.this,
                    QuestionnaireActivity.class);
            intent.putExtra("IsQuestionnaireForCustomer", true);
            intent.putExtra("QuestionnaireCode",
                    ((Questionnaire) selectedRecord).getCode());

            intent.putExtra("CustomerName", selectedRecord.getCustomerName());
            intent.putExtra("CustomerId", selectedRecord.getCustomerId());
            intent.putExtra("IsShouldLoadSelectedAnswers", true);

            intent.putExtra("IsEditRequest", true);
            intent.putExtra("IsExplorerRequest", false);
            intent.putExtra("QuestHeaderKey",
                    ((Questionnaire) selectedRecord).getHeaderKey());

            // A suspended questionnaire reopens at its last answered question.
            if (selectedRecord.GetTransmitStatus() == AskiActivity.eTransmitStatus.Suspended) {
                intent.putExtra("IsShouldShowLastAnsweredQuestion", true);
            }

            // The transmitted check runs after the intent is built, so a transmitted questionnaire
            // shows a toast and its screen is never started.
            if (selectedRecord.GetTransmitStatus() == AskiActivity.eTransmitStatus.Transmitted) {
                AppUtils.showToastMessage(ArchiveActivityNew.this,getString(R.string.YouCantEditTransmittedQuestionnaire), 150);
                return;
            } else {
                startActivityForResult(intent, 0);
            }
        } else if (selectedRecord instanceof ShelfSurvey) {
            if (selectedRecord.GetTransmitStatus() == AskiActivity.eTransmitStatus.Transmitted) {
                AppUtils.showToastMessage(ArchiveActivityNew.this,getString(R.string.YouCantEditTransmittedShelfSurvey), 150);
                return;
            } else {
                // The shelf-survey screen is started with startActivity, so it does not report a
                // result back to this screen.
                Intent intent = new Intent(ArchiveActivityNew.this,
                        ShelfSurveyActivity.class);
                intent.putExtra("ShelfSurveyCode", ((ShelfSurvey) selectedRecord).getSurveyId());
                intent.putExtra("CustomerName", selectedRecord.getCustomerName());
                intent.putExtra("CustomerId", selectedRecord.getCustomerId());

                intent.putExtra("IsEditRequest", true);
                intent.putExtra("HeaderKey", ((ShelfSurvey) selectedRecord).getShelfSurveyHeaderKey());

                startActivity(intent);
            }
        } else if (selectedRecord instanceof PODDeliveryArchive) {
            ADocument aDocument;

            // A POD record can be reopened when it is not transmitted, when it was transmitted
            // with a respond, or when PODAllowReopen equals 1 whatever its status. Otherwise a
            // toast explains that it cannot be edited.
            if (selectedRecord.GetTransmitStatus() == AskiActivity.eTransmitStatus.NotTransmitted
                    || selectedRecord.GetTransmitStatus() == AskiActivity.eTransmitStatus.TransmittedWithRespond
                    || AppHash.Instance().PODAllowReopen == 1)
            {
                // Inside this branch, a record that is also a PODPickupArchive is rebuilt as a
                // PODPickup document; anything else becomes a POD delivery document.
                AskiActivity.eActivityType activityType = selectedRecord instanceof PODPickupArchive? AskiActivity.eActivityType.PODPickup: AskiActivity.eActivityType.SavePODDeliveryDocument;
                aDocument = (ADocument) DocumentFactory.Create(activityType,
                        selectedRecord.getCustomerId(),
                        ((APODArchive) selectedRecord).getDocTypeId(),
                        ((APODArchive) selectedRecord).getVisitGuid());

                // The customer's extra details are loaded before the document starts.
                aDocument.Cust.LoadExtraDetails();
                ((IDocument) aDocument).Start(this, null);
            }else{
                AppUtils.showToastMessage(ArchiveActivityNew.this,getString(R.string.YouCantEditTransmittedDocument), Toast.LENGTH_SHORT);
            }

        }
        else if (selectedRecord instanceof PODPickupArchive) {
            PODPickupDocument aDocument;

            if (selectedRecord.GetTransmitStatus() == AskiActivity.eTransmitStatus.NotTransmitted
                    || selectedRecord.GetTransmitStatus() == AskiActivity.eTransmitStatus.TransmittedWithRespond
                    || AppHash.Instance().PODAllowReopen == 1)
            {
                // A pickup record is rebuilt as a PODPickupDocument from its customer, doc type
                // and visit GUID, and that document is then started.
                aDocument = (PODPickupDocument) PODPickupDocument.newInstance(this, PODPickupDocument.class,
                        selectedRecord.getCustomerId(),
                        ((PODPickupArchive ) selectedRecord).getDocTypeId(),
                        ((PODPickupArchive) selectedRecord).getVisitGuid(), false);

                aDocument.Start(this, null);
            }else{
                AppUtils.showToastMessage(ArchiveActivityNew.this, getString(R.string.YouCantEditTransmittedDocument), Toast.LENGTH_SHORT);
            }

        } else if(selectedRecord instanceof CanceledPlannedDocumentArchive){

        }

    }

    /**
     * Opens a read-only screen chosen by the record's type. Documents, stock and payments open the
     * line-items screen in "watchOnly" mode, with amount and line count passed only for documents
     * and stock. POD records, invoice credits and visit summaries each open their own detail
     * screen.
     */
    @Override
    protected void onViewContextItemSelected(IArchiveRecord selectedRecord) {
        Intent intent;
        if (selectedRecord instanceof DocumentArchive
                || selectedRecord instanceof StockArchive
                || selectedRecord instanceof PaymentArchive){

            intent = EditOrderLineItemsActivity2.CreateIntent(getBaseContext(), (AArchiveRecord) selectedRecord, "watchOnly");

            if(selectedRecord instanceof DocumentArchive || selectedRecord instanceof StockArchive)
            {
                intent.putExtra("TotalAmount", ((AArchiveRecord) selectedRecord).getNetAmount());
                intent.putExtra("LinesCount", ((AArchiveRecord) selectedRecord).getLinesCount());

            }


            startActivityForResult(intent, 0);
        }

        else if(selectedRecord instanceof APODArchive){
            intent = PODDocumentViewTabActivity.CreateIntent(this, (APODArchive) selectedRecord);
            startActivity(intent);
        } else if (selectedRecord instanceof InvoiceCredit) {
            intent = ViewInvoiceCreditDetailsActivity.createIntent(this, (InvoiceCredit) selectedRecord);
            startActivity(intent);
        }

        else if (selectedRecord instanceof VisitSummeryArchive) {

            // A visit summary passes its mobile number, summary id and status, plus an
            // isFromArchive flag, to the summary screen.
            VisitSummeryArchive visitSummeryArchive = (VisitSummeryArchive) selectedRecord;
            intent = new Intent(this, VisitSummeryActivity.class);
            intent.putExtra("mobileNumber", visitSummeryArchive.getMobileNumber());
            intent.putExtra("visitSummeryId", visitSummeryArchive.getVisitSummaryId());
            intent.putExtra("status", visitSummeryArchive.getStatus());
            intent.putExtra("isFromArchive", true);
            startActivityForResult(intent, 0);
        }
    }
}
