/*
 * Lists a customer's archived records (documents, payments, stock documents, questionnaires, shelf
 * surveys, messages and other activities) in a fragment built on ArchiveListFragment, whose
 * inherited state, binding and multiSelectMode fields it reads and writes. A tap either toggles a
 * row's checked flag, when multi-select is on or the list's transmit status is Suspended, or opens
 * the record in a read-only screen. A long press builds a context menu from the record's type, its
 * transmit status, app settings and per-document-type bit masks, and each action is identified
 * only by its numeric menu item id. The print button turns the checked documents, payments and
 * stock documents into print parameters, asks for confirmation when an unpaid order of an indebted
 * customer is among them, and then asks for the number of copies.
 */
package com.jalvavio.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;

import com.jalvavio.BL.AArchiveRecord;
import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.ActivityTransmitter;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.CanceledPlannedDocumentArchive;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.Deposit;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentArchive;
import com.jalvavio.BL.GenericActivityArchive;
import com.jalvavio.BL.InvoiceCredit;
import com.jalvavio.BL.PaymentArchive;
import com.jalvavio.BL.PoNumberHelper;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.Questionnaire;
import com.jalvavio.BL.ShelfSurvey;
import com.jalvavio.BL.StockArchive;
import com.jalvavio.BL.TurnMessage;
import com.jalvavio.BL.VisitSummeryArchive;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Print.PrintActivityParameters;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.activity.CustomerMessageActivity;
import com.jalvavio.android.activity.DocumentDetailsAndAnswerActivity;
import app.adapters.DocumentListAdapter;
import app.dialogs.ConfirmAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomerArchiveFragment2 extends ArchiveListFragment {

    /**
     * Every non-null transmit status except Suspended clears suspendedVisible, and a null status
     * leaves it unchanged. In multi-select mode, updateSelectionMode then overwrites the flag with
     * multiSelectMode. The two methods call each other only in opposite modes, so they cannot
     * loop.
     */
    private void updateButtonsState() {
        if ((getTransmitStatus() != null)) {
            switch (getTransmitStatus()) {
                case NotTransmitted:
                    state.suspendedVisible = false;
                    break;
                case Suspended:
                    break;
                default:
                    state.suspendedVisible = false;
            }
        }
        if (multiSelectMode) {
            updateSelectionMode();
        }
    }

    /**
     * The customer id goes into the fragment arguments under "CustomerId", so it is still there
     * when the system recreates the fragment from those arguments.
     */
    public static CustomerArchiveFragment2 newInstance(String customerId) {
        CustomerArchiveFragment2 fragment = new CustomerArchiveFragment2();
        Bundle args = new Bundle();
        args.putString("CustomerId", customerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only rows whose query database is Main react to a tap. In multi-select mode, or when the
     * list's transmit status is Suspended, a tap only flips the row's checked flag and redraws the
     * adapter. Otherwise documents, payments and stock documents open, and turn messages open
     * their own screen.
     */
    private void onArchiveItemClicked(app.callbacks.OrderDataSource item) {
        if (item.getQueryDatabase() == DatabaseHelper.QueryDatabase.Main) {
            if (multiSelectMode) {
                item.setChecked(!item.isChecked());
                ((ArrayAdapter) binding.listView.getAdapter()).notifyDataSetChanged();
            } else if (getTransmitStatus() == ActivityRecord2.TransmitStatus.Suspended) {
                item.setChecked(!item.isChecked());
                ((ArrayAdapter) binding.listView.getAdapter()).notifyDataSetChanged();
            } else if (item instanceof DocumentArchive ||
                    item instanceof PaymentArchive ||
                    item instanceof StockArchive) {
                // Vending payments are not opened from a tap. For them the context menu offers
                // only printing.
                if (item instanceof PaymentArchive && ((PaymentArchive) item).isVending()) {
                    //do nothing
                } else {
                    ProductDocSettings productDocSettings = null;
                    // Any failure to look up the document type is swallowed. productDocSettings
                    // then stays null, and the record opens in the ordinary details screen.
                    try {
                        productDocSettings = DocTypeCache.getInstance().getDocType(((AArchiveRecord) item).getDocTypeId());
                    } catch (Exception _ex) {
                    }
                    // Document types with isReturnType 2 open the return scan list instead, with
                    // the record id passed both as the record and as the last argument.
                    if (productDocSettings != null && productDocSettings.isReturnType == 2) {
                        startActivityForResult(ReturnScanProductListActivity.createViewIntent(getContext(), ((AArchiveRecord) item).getRecordId(),
                                item.getCustomerId(), item.getCustomerName(), ((AArchiveRecord) item).getDocTypeId(), ((AArchiveRecord) item).getRecordId()), 0);
                    } else {
                        item.toString();
                        DocumentDetailsAndAnswerActivity.start(getContext(), ((AArchiveRecord) item), "watchOnly");
                    }
                }
            } else if (item instanceof TurnMessage) {
                TurnMessage message = (TurnMessage) item;
                // The message details are loaded from the database before its screen starts with
                // this object.
                message.reload(getContext());
                startActivityForResult(CustomerMessageActivity.createIntent(getContext(), item.getCustomerId(), message, true), 0);
            }
        }
    }

    /**
     * Menu item ids used below: 2 edit, 3 delete, 4 view, 6 release, 7 print, 8 send, 10 messages,
     * 11 email, 12 PO number, 13 or 14 view document, 15 allocate invoice. A record type matching
     * none of the branches, and a CanceledPlannedDocumentArchive, gets no entries.
     */
    private void buildContextMenu(Menu menu, app.callbacks.OrderDataSource item) {

        // Records from any database other than Main, and records without a transmit status, get no
        // menu. The null check also keeps the status switches below from running on a null enum.
        if (item.getQueryDatabase() != DatabaseHelper.QueryDatabase.Main) return;
        if (item.getTransmitStatus() == null) return;

        // canRepeat only gates the Delete entry, and for documents it may be narrowed to records
        // started today.
        boolean canRepeat = true;

        if (item instanceof DocumentArchive) {///////  document
            if (AppSettings.getInstance().alwDeleteOnlyTodayDoc) {
                // With alwDeleteOnlyTodayDoc on, Delete is offered only when the document's start
                // date falls on the current day.
                canRepeat = DateUtils.allSameDay(Calendar.getInstance().getTime(), ((AArchiveRecord) item).getStartDate());
            }

            // The fixed status menu is used only when confirmDelete is off and document-type menus
            // are not in force, that is, not both allowDocTypeMenu on and forceDefaultMenu off.
            // Otherwise the entries come from the document type's operation bit masks. A
            // Transmitted document gets nothing from this switch.
            if (!AppSettings.getInstance().confirmDelete && !(AppSettings.getInstance().allowDocTypeMenu && !AppSettings.getInstance().forceDefaultMenu)
            ) {
                switch (item.getTransmitStatus()) {
                    case Transmitted:
                        break;
                    case TransmittedWithRespond:
                        menu.add(Menu.NONE, 2, Menu.NONE, R.string.edit);
                        if (canRepeat)
                            menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                        break;
                    case NotTransmitted:
                        // A canceled document can still be edited here but is never offered for
                        // sending.
                        if (!(((DocumentArchive) item).getStornoStatus() == Document.CancelState.Canceled)) {
                            menu.add(Menu.NONE, 8, Menu.NONE, R.string.SendMenu);
                        }
                        menu.add(Menu.NONE, 2, Menu.NONE, R.string.edit);
                        break;
                    case Suspended:
                        menu.add(Menu.NONE, 2, Menu.NONE, R.string.edit);
                        if (canRepeat)
                            menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                        if (!(((DocumentArchive) item).getStornoStatus() == Document.CancelState.Canceled)) {
                            menu.add(Menu.NONE, 8, Menu.NONE, R.string.SendMenu);
                        }
                        break;
                }
            } else {
                ProductDocSettings productDocSettings = DocTypeCache.getInstance()
                        .getDocType(((AArchiveRecord) item).getDocTypeId());
                int availableOptions;

                // Not-transmitted and suspended documents use the docOperationsNt mask, and every
                // other status uses docOperationsT.
                if (item.getTransmitStatus() == ActivityRecord2.TransmitStatus.NotTransmitted ||
                        item.getTransmitStatus() == ActivityRecord2.TransmitStatus.Suspended) {
                    availableOptions = productDocSettings.docOperationsNt;
                } else {
                    availableOptions = productDocSettings.docOperationsT;
                }

                // Bit 0 of the mask means edit, and it is honoured only for isReturnType 0. A
                // document whose count is 1 also gets Edit when docOperationsT has bit 0, whatever
                // its status. Example: docOperationsT = 1, docOperationsNt = 0, count 1,
                // NotTransmitted gives Edit.
                if (productDocSettings.isReturnType == 0) {
                    if ((((DocumentArchive) item).getCount() == 1) && ((productDocSettings.docOperationsT & 1) == 1)) {
                        menu.add(Menu.NONE, 2, Menu.NONE, R.string.edit);
                    } else if ((availableOptions & 1) == 1) {
                        menu.add(Menu.NONE, 2, Menu.NONE, R.string.edit);
                    }
                }
				
                // Bit 1 (value 2) means delete, still subject to canRepeat. Example:
                // availableOptions 3 gives both Edit and Delete, and 1 gives only Edit.
                if (((1 << 1) & availableOptions) == (1 << 1)) {
                    if (canRepeat) {
                        menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                    }
                }

                // Send is offered only while the document is not transmitted or is suspended, and
                // never for a canceled document.
                if (item.getTransmitStatus() == ActivityRecord2.TransmitStatus.NotTransmitted ||
                        item.getTransmitStatus() == ActivityRecord2.TransmitStatus.Suspended) {

                    if (!(((DocumentArchive) item).getStornoStatus() == Document.CancelState.Canceled))
                        menu.add(Menu.NONE, 8, Menu.NONE, R.string.SendMenu);
                }

                // Release appears only for suspended documents that are not canceled.
                if (item.getTransmitStatus() == ActivityRecord2.TransmitStatus.Suspended) {
                    if (!(((DocumentArchive) item).getStornoStatus() == Document.CancelState.Canceled)) {
                        menu.add(Menu.NONE, 6, Menu.NONE, getString(R.string.Release));
                    }
                }

                // Allocate invoice is the one entry offered only for canceled documents.
                if ((((DocumentArchive) item).getStornoStatus() == Document.CancelState.Canceled)) {
                    menu.add(Menu.NONE, 15, Menu.NONE, getString(R.string.AllocateInvoice));
                }

                // Messages needs confirmDelete on, plus either a Transmitted status or a document
                // count of exactly 1.
                if (AppSettings.getInstance().confirmDelete && (item.getTransmitStatus() == ActivityRecord2.TransmitStatus.Transmitted ||
                        ((DocumentArchive) item).getCount() == 1))
                    menu.add(Menu.NONE, 10, Menu.NONE, R.string.MessagesMenu);
            }

            // Bit 1 of archiveMenuFlags adds e-mail sending for non-canceled documents under
            // either menu scheme.
            if ((AppSettings.getInstance().archiveMenuFlags & 2) == 2 && !(((DocumentArchive) item).getStornoStatus() == Document.CancelState.Canceled))
                menu.add(Menu.NONE, 11, Menu.NONE, R.string.SendByEmail);

            if (PoNumberHelper.canEditPoNumber(getContext(), ((AArchiveRecord)item).getRecordId()))
            {
                // The entry's label ends with the customer-specific PO label, so the text varies
                // while its id stays 12.
                menu.add(Menu.NONE, 12, Menu.NONE, getString(R.string.EditPoNumber) + " " + PoNumberHelper.getPoLabel(getContext()));
            }

            // Bit 0x20 of pageSize takes precedence over bit 0x1, and the two give different ids
            // for the same label. Example: pageSize 0x21 adds only id 14, and 0x01 adds id 13.
            if ((AppSettings.getInstance().pageSize & 0x20) == 0x20) {
                menu.add(Menu.NONE, 14, Menu.NONE, R.string.ViewDocument);
            }
            else if ((AppSettings.getInstance().pageSize & 0x1) == 0x1) {
                menu.add(Menu.NONE, 13, Menu.NONE, R.string.ViewDocument);
            }

        } else if (item instanceof StockArchive) {///////stock document
            // Stock documents get Edit and Delete only while not transmitted, and the method ends
            // here in both cases.
            if (item.getTransmitStatus() == ActivityRecord2.TransmitStatus.NotTransmitted) {
                menu.add(Menu.NONE, 2, Menu.NONE, R.string.edit);
                menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                return;
            } else {
                return;
            }
        }
        else if (item instanceof Questionnaire) {
            // Questionnaires get View, Edit and Delete in every status except
            // TransmittedWithRespond, which gets none.
            switch (item.getTransmitStatus()) {
                case Transmitted:
                    menu.add(Menu.NONE, 4, Menu.NONE, R.string.View);
                    menu.add(Menu.NONE, 2, Menu.NONE, R.string.edit);
                    menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                    break;
                case TransmittedWithRespond:
                    break;
                case NotTransmitted:
                    menu.add(Menu.NONE, 4, Menu.NONE, R.string.View);
                    menu.add(Menu.NONE, 2, Menu.NONE, R.string.edit);
                    menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                    break;
                case Suspended:
                    menu.add(Menu.NONE, 4, Menu.NONE, R.string.View);
                    menu.add(Menu.NONE, 2, Menu.NONE, R.string.edit);
                    menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                    break;
            }
        }
        else if (item instanceof ShelfSurvey) {
            // Shelf surveys follow the same rule as questionnaires but without a View entry.
            switch (item.getTransmitStatus()) {
                case Transmitted:
                    menu.add(Menu.NONE, 2, Menu.NONE, R.string.edit);
                    menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                    break;
                case TransmittedWithRespond:
                    break;
                case NotTransmitted:
                    menu.add(Menu.NONE, 2, Menu.NONE, R.string.edit);
                    menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                    break;
                case Suspended:
                    menu.add(Menu.NONE, 2, Menu.NONE, R.string.edit);
                    menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                    break;
            }
        }

        else if (item instanceof Deposit && ((Deposit) item).isVending()) {
            menu.add(Menu.NONE, 7, Menu.NONE, R.string.PrintDocuments);
        } else if (item instanceof PaymentArchive) {
            if ((item instanceof PaymentArchive && ((PaymentArchive) item).isVending())) {
                menu.add(Menu.NONE, 7, Menu.NONE, R.string.PrintDocuments);
            } else {
                // Non-vending payments get View in every status except Suspended.
                switch (item.getTransmitStatus()) {
                    case Transmitted:
                        menu.add(Menu.NONE, 4, Menu.NONE, R.string.View);
                        break;
                    case TransmittedWithRespond:
                        menu.add(Menu.NONE, 4, Menu.NONE, R.string.View);
                        break;
                    case NotTransmitted:
                        menu.add(Menu.NONE, 4, Menu.NONE, R.string.View);
                        break;
                    case Suspended:
                        break;
                }
            }
        }
        else if (item instanceof CanceledPlannedDocumentArchive) {
        }
        else if (item instanceof InvoiceCredit) {
            // Invoice credits, generic activities and visit summaries are view-only in every
            // status.
            menu.add(Menu.NONE, 4, Menu.NONE, R.string.View);
        }
        else if (item instanceof GenericActivityArchive) {
            menu.add(Menu.NONE, 4, Menu.NONE, R.string.View);
        }
        else if (item instanceof VisitSummeryArchive) {
            menu.add(Menu.NONE, 4, Menu.NONE, R.string.View);
        }
    }

    /**
     * The select-all button reads UnSelectAll only when every item is already checked.
     * suspendedVisible always ends equal to multiSelectMode, overriding what updateButtonsState
     * set.
     */
    private void updateSelectionMode() {
        if (multiSelectMode) {
            binding.secondCard.setVisibility(View.VISIBLE);
            binding.secondButton.setText(getString(ActivityTransmitter.allChecked(state.records) ? R.string.UnSelectAll : R.string.SelectAll));
        } else {
            binding.secondCard.setVisibility(View.GONE);
            // Leaving multi-select hides the selection card and recomputes the button state from
            // the list's transmit status.
            updateButtonsState();
        }
        state.suspendedVisible = multiSelectMode;
        // The adapter is null-checked, so this can run before the list has an adapter.
        DocumentListAdapter adapter = (DocumentListAdapter) binding.listView.getAdapter();
        if (adapter != null) {
            adapter.setSelectionMode(multiSelectMode);
        }
    }

    /**
     * An empty list opens no dialog. The choice list starts at the defaultPrintCopies setting, and
     * the chosen index goes to signatureResult together with all collected print parameters.
     */
    private void showPrintDialog(List items) {
        if (items.size() > 0) {
            ChoiceDialog dialog = new ChoiceDialog(
                    getContext(),
                    getString(R.string.SelectNumberOfCopies),
                    getString(R.string.Print),
                    AppSettings.getInstance().defaultPrintCopies) {
                @Override
                public void onChoiceSelected(int which) {
                    if (items.size() > 0) {
                        BaseDocument.signatureResult(items, which, null);
                    }
                }
            };
            dialog.setIconResource(R.drawable.ic_signature);
            dialog.show();
        }
    }

    /**
     * The select button turns multi-select mode on and off through onSelectionStart.
     */
    public void onSelectButtonClick(View paramView) {
        onSelectionStart();
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void onMenuRequested(final Menu paramMenu, final app.callbacks.OrderDataSource item, final int position) {
        // The row position is kept in the shared state before the menu is built, so that it refers
        // to the row whose menu is open.
        state.selectedIndex = position;
        buildContextMenu(paramMenu, item);
    }

    /**
     * Only checked AArchiveRecord rows count. Documents, payments and stock documents each map to
     * their save activity type, and every other record is skipped.
     */
    public void OnPrintButtonClick(View paramView) {
        final List printList = new ArrayList();
        boolean containUnpaidDoc = false;
        for (app.callbacks.OrderDataSource item : (List<app.callbacks.OrderDataSource>) state.records) {
            if (item.isChecked() && item instanceof AArchiveRecord) {
                ActivityRecord2.ActivityType action;
                AArchiveRecord archiveRecord = (AArchiveRecord) item;
                if (archiveRecord instanceof DocumentArchive) {
                    action = ActivityRecord2.ActivityType.SaveOrder;
                } else if (archiveRecord instanceof PaymentArchive) {
                    action = ActivityRecord2.ActivityType.SavePayment;
                } else if (archiveRecord instanceof StockArchive) {
                    action = ActivityRecord2.ActivityType.SaveStockDocument;
                } else {
                    continue;
                }
                // An order with paid status 0 whose customer has outstanding debt is not added to
                // printList and only raises the warning. Example: a checked unpaid order plus a
                // checked payment leads to the alert, and confirming it prints only the payment.
                if (action == ActivityRecord2.ActivityType.SaveOrder && (BaseDocument.getPaidStatus(archiveRecord.getActivityId()) == 0) && Customer.findCustomer(archiveRecord.getCustomerId()).hasOutstandingDebt(getContext()))
                    containUnpaidDoc = true;
                else
                    printList.add(new PrintActivityParameters(action, archiveRecord.getRecordId(), archiveRecord.getDocTypeId(), archiveRecord.getActivityId()));
            }
        }
        // The copies dialog opens only after the outstanding-payment alert is confirmed.
        if (containUnpaidDoc) {
            new ConfirmAlertDialog(getContext(), getString(R.string.Alert), getString(R.string.outstanding_payment_alert)) {
                @Override
                protected void onConfirm() {
                    showPrintDialog(printList);
                }
            }.show();
        } else {
            showPrintDialog(printList);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The action button prints the checked rows, the next button toggles multi-select, and the
        // second button toggles select-all through the inherited toggleSelectAll.
        binding.actionButton.setOnClickListener(this::OnPrintButtonClick);
        binding.nextButton.setOnClickListener(this::onSelectButtonClick);
        binding.secondButton.setOnClickListener(this::toggleSelectAll);
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    /**
     * Archive records open their details in "edit" mode, and questionnaires and shelf surveys open
     * their own editors. Transmitted questionnaires and shelf surveys show a toast instead. The
     * intent extra keys must match what the target activities read.
     */
    @Override
    protected void onOpenAction(app.callbacks.OrderDataSource item) {
        if (item instanceof AArchiveRecord) {
            DocumentDetailsAndAnswerActivity.start(getContext(), (AArchiveRecord)item, "edit");
        } else if (item instanceof Questionnaire) {
            Intent intent = new Intent(getContext(), QuestionnaireActivity.class);
            intent.putExtra("IsQuestionnaireForCustomer", true);
            intent.putExtra("QuestionnaireCode", ((Questionnaire) item).getCode());
            intent.putExtra("CustomerName", item.getCustomerName());
            intent.putExtra("CustomerId", item.getCustomerId());
            intent.putExtra("IsShouldLoadSelectedAnswers", true);
            intent.putExtra("IsEditRequest", true);
            intent.putExtra("IsExplorerRequest", false);
            intent.putExtra("QuestHeaderKey", ((Questionnaire) item).getHeaderKey());
            // A suspended questionnaire resumes at the last question that was answered.
            if (item.getTransmitStatus() == ActivityRecord2.TransmitStatus.Suspended) {
                intent.putExtra("IsShouldShowLastAnsweredQuestion", true);
            }
            // A transmitted questionnaire is refused only after its intent is built, and that
            // intent is then dropped.
            if (item.getTransmitStatus() == ActivityRecord2.TransmitStatus.Transmitted) {
                AppUtils.showToastMessage(getContext(), getString(R.string.QuestionnaireTransmittedCannotEdit), 150);
            } else {
                startActivityForResult(intent, 0);
            }
        } else if (item instanceof ShelfSurvey) {
            if (item.getTransmitStatus() == ActivityRecord2.TransmitStatus.Transmitted) {
                AppUtils.showToastMessage(getContext(), getString(R.string.ShelfSurveyTransmittedCannotEdit), 150);
            } else {
                Intent intent = new Intent(getContext(), ShelfSurveyActivity.class);
                intent.putExtra("ShelfSurveyCode", ((ShelfSurvey) item).getSurveyId());
                intent.putExtra("CustomerName", item.getCustomerName());
                intent.putExtra("CustomerId", item.getCustomerId());
                intent.putExtra("IsEditRequest", true);
                intent.putExtra("HeaderKey", ((ShelfSurvey) item).getShelfSurveyHeaderKey());
                startActivity(intent);
            }
        } else if (item instanceof CanceledPlannedDocumentArchive) {

        }
    }

    @Override
    protected void onEditAction(app.callbacks.OrderDataSource item) {
        // Despite its name, this action opens view screens: documents, stock documents and
        // payments in "watchOnly" mode, and the other types in their view activities.
        if (item instanceof DocumentArchive || item instanceof StockArchive
                || item instanceof PaymentArchive) {
            DocumentDetailsAndAnswerActivity.start(getContext(), (AArchiveRecord) item, "watchOnly");
        } else if (item instanceof InvoiceCredit) {
            Intent intent = ViewInvoiceCreditDetailsActivity.createIntent(getContext(), (InvoiceCredit) item);
            startActivity(intent);
        } else if (item instanceof GenericActivityArchive) {
            GenericActivityArchive genericActivityArchive = (GenericActivityArchive) item;
            Intent intent = GenericActivityActivity.createIntent(getContext(), genericActivityArchive.getDocTypeId(),
                    genericActivityArchive.getDocName(), item.getCustomerId(), GenericActivityActivity.Mode.View, item.getActivityId());
            startActivity(intent);
        } else if (item instanceof VisitSummeryArchive) {
            Intent intent = new Intent(getContext(), VisitSummeryActivity.class);
            intent.putExtra("mobileNumber",
                    ((VisitSummeryArchive) item).getMobileNumber());
            intent.putExtra("visitSummeryId",
                    ((VisitSummeryArchive) item).getVisitSummaryId());
            intent.putExtra("status",
                    ((VisitSummeryArchive) item).getStatus());
            intent.putExtra("isFromArchive",
                    true);
            // Only the visit summary screen is started for a result, with request code 0 as used
            // elsewhere in this fragment.
            startActivityForResult(intent, 0);
        } else if (item instanceof Questionnaire) {
            Intent intent = QuestionnaireViewActivity.createIntent(getContext(), (Questionnaire) item);
            startActivity(intent);
        }
    }

    @Override
    protected void reload(boolean keepSelection, boolean b) {
        // The base class reloads the records first, so the button state is computed from the
        // freshly loaded transmit status.
        super.reload(keepSelection, b);
        updateButtonsState();
    }

    @Override
    public void onItemClicked(app.callbacks.OrderDataSource item, int position) {
        onArchiveItemClicked(item);
    }

    @Override
    protected void bindListeners() {
        // The button state is recomputed after the base class has bound its listeners.
        super.bindListeners();
        updateButtonsState();
    }

    @Override
    protected void onSelectionStart() {
        // The mode flips on each call. When it turns on while a selection is active,
        // toggleSelection runs after the selection card is shown.
        multiSelectMode = !multiSelectMode;
        updateSelectionMode();
        if (multiSelectMode && isSelectionActive()) {
            toggleSelection();
        }
    }
}
