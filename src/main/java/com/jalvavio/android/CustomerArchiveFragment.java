/*
 * Lists a customer's archived activities and decides, for each record, which context-menu actions
 * appear and which screen an open or view action launches. A long press reaches buildMenuForItem
 * through either the listener set in bindListeners or onMenuRequested. buildMenuForItem reads the
 * record's type, its transmit status, its doc-type operation masks and app-wide settings.
 * onOpenAction starts editing screens and onEditAction starts read-only views. The fragment's
 * shared state links them: onMenuRequested writes state.selectedIndex and populateContextMenu
 * reads it, so that index must be set before the listener fires.
 */
package com.jalvavio.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.jalvavio.BL.AArchiveRecord;
import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CanceledPlannedDocumentArchive;
import com.jalvavio.BL.Deposit;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.DocumentArchive;
import com.jalvavio.BL.GenericActivityArchive;
import com.jalvavio.BL.InvoiceCredit;
import com.jalvavio.BL.PaymentArchive;
import com.jalvavio.BL.PoNumberHelper;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.Questionnaire;
import com.jalvavio.BL.ShelfSurvey;
import com.jalvavio.BL.StockArchive;
import com.jalvavio.BL.VisitSummeryArchive;
import com.jalvavio.DataLayer.DatabaseHelper;

import app.callbacks.OrderDataSource;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.util.Calendar;

public class CustomerArchiveFragment extends ArchiveListFragment {

	/**
	 * Puts the customer id into the fragment arguments under the key "CustomerId", where it is
	 * kept when the framework recreates the fragment.
	 */
	public static CustomerArchiveFragment newInstance(String customerId) {
		CustomerArchiveFragment fragment = new CustomerArchiveFragment();
		Bundle args = new Bundle();
		args.putString("CustomerId", customerId);
		fragment.setArguments(args);
		return fragment;
	}

	// Section: Context menu

	private void populateContextMenu(Menu menu){
		// Builds the menu for the row at state.selectedIndex rather than the pressed view, so the
		// index must already point at the long-pressed row, as onMenuRequested sets it.
		buildMenuForItem(menu, (OrderDataSource) state.records.get(state.selectedIndex));
	}

    /**
     * Item ids identify the chosen action, because group and order are always Menu.NONE: 2 Edit,
     * 3 Delete, 4 View, 6 Transmit, 7 Print, 9 Cancel, 11 Share, 12 PO number, 13 and 14 barcode
     * report, 15 Allocate invoice.
     */
    private void buildMenuForItem(Menu menu, OrderDataSource item) {

        // Section: Build context menu (by datasource)
        if (item.getQueryDatabase() == DatabaseHelper.QueryDatabase.Main) {

            // Section: Aggregate Archive Flags

            if (item instanceof AArchiveRecord) {

                // A payment never gets Delete, and a non-vending payment gets View.
                boolean isPayment = item instanceof PaymentArchive;

                // Only a vending payment counts as vending here. Vending removes Delete, Edit,
                // Transmit, Cancel and Share, but not Print.
                boolean isVending = item instanceof PaymentArchive ? ((PaymentArchive) item).isVending() : false;

                // False only when alwDeleteOnlyTodayDoc is on, the record is a DocumentArchive and
                // its start date is not today. Example: with the setting on, a document started
                // yesterday gives false and loses Edit, while a StockArchive from yesterday still
                // gives true. Despite the setting's name, this value gates only Edit.
                boolean isAgeAllow = AppSettings.getInstance().alwDeleteOnlyTodayDoc
                        && item instanceof DocumentArchive
                        && !DateUtils.allSameDay(Calendar.getInstance().getTime(), ((AArchiveRecord) item).getStartDate()) ? false : true;

                // The doc-type settings supply both operation masks and the return type that the
                // Delete rule checks.
                ProductDocSettings dts = DocTypeCache.getInstance().getDocType(((AArchiveRecord) item).getDocTypeId());
                // Pending flags apply to NotTransmitted and Suspended records, transmitted flags
                // to all other statuses. Bit 0x01 gates Delete, 0x02 Edit, 0x04 Print and 0x08
                // Cancel; for example, flags 0x05 offer Delete and Print but not Edit or Cancel.
                int flags = (item.getTransmitStatus() == ActivityRecord2.TransmitStatus.NotTransmitted || item.getTransmitStatus() == ActivityRecord2.TransmitStatus.Suspended)
                        ? dts.docOperationsNt
                        : dts.docOperationsT;

                // Section: Aggregate Action Flags

                if (!isPayment && !blockRecordChange && !isVending && (flags & 0x01) == 0x01) {
                    // Return types 1 and 2 never get Delete, even when bit 0x01 is set.
                    if (dts.isReturnType != 1 && dts.isReturnType != 2)
                        menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                }

                // Edit needs bit 0x02, no vending, no blockRecordChange and a passing isAgeAllow;
                // blockRecordChange alone removes both Edit and Delete.
                if (!blockRecordChange && !isVending && (flags & 0x02) == 0x02 && isAgeAllow) {
                    menu.add(Menu.NONE, 2, Menu.NONE, R.string.edit);
                }

                // Print depends only on bit 0x04 of the mask chosen by transmit status.
                if ((flags & 0x04) == 0x04) {
                    menu.add(Menu.NONE, 7, Menu.NONE, R.string.print);
                }

                // && binds tighter than ||, so this reads as document, or stock, or a non-vending
                // payment.
                if (item instanceof DocumentArchive || item instanceof StockArchive || !isVending && isPayment) {

                    menu.add(Menu.NONE, 4, Menu.NONE, R.string.View);
                }

                // Transmit appears only for suspended, non-vending records, and never for a locked
                // document; a locked document offers invoice allocation instead.
                if (!isVending && item.getTransmitStatus() == ActivityRecord2.TransmitStatus.Suspended && !(item instanceof DocumentArchive && ((DocumentArchive) item).isLocked())) {
                    menu.add(Menu.NONE, 6, Menu.NONE, getString(R.string.transmit));
                }

                // Allocate invoice appears exactly when Transmit and Share are withheld for being
                // locked.
                if (item instanceof DocumentArchive && ((DocumentArchive) item).isLocked()) {
                    menu.add(Menu.NONE, 15, Menu.NONE, getString(R.string.AllocateInvoice));
                }

                // Because the status must be Transmitted here, bit 0x08 is always read from
                // docOperationsT.
                if (!isVending && item.getTransmitStatus() == ActivityRecord2.TransmitStatus.Transmitted && (flags & 0x08) == 0x08) {
                    menu.add(Menu.NONE, 9, Menu.NONE, R.string.cancel);
                }

                // Share is switched on app-wide by bit 2 of archiveMenuFlags.
                if (!isVending && (AppSettings.getInstance().archiveMenuFlags & 2) == 2 && !(item instanceof DocumentArchive && ((DocumentArchive) item).isLocked())) {
                    menu.add(Menu.NONE, 11, Menu.NONE, R.string.share);
                }

                if (item instanceof DocumentArchive) {
                    DocumentArchive da = (DocumentArchive) item;

                    // The label joins the fixed edit text with the configured PO label, for
                    // example "Edit PO" plus a space and the label.
                    if (PoNumberHelper.canEditPoNumber(getContext(), da.getRecordId())) {
                        menu.add(Menu.NONE, 12, Menu.NONE, getString(R.string.editPoNumberLabel) + " " + PoNumberHelper.getPoLabel(getContext()));
                    }

                    // Bit 0x20 takes priority over 0x01. pageSize 0x21 adds only id 14, 0x01 alone
                    // adds id 13, and neither bit adds no barcode item.
                    if ((AppSettings.getInstance().pageSize & 0x20) == 0x20)
                        menu.add(Menu.NONE, 14, Menu.NONE, R.string.printBarcodeReport);
                    else if ((AppSettings.getInstance().pageSize & 0x01) == 0x01)
                        menu.add(Menu.NONE, 13, Menu.NONE, R.string.printBarcodeReport);
                }

            }
            else if (item instanceof Questionnaire) {

                // Each of the three statuses adds the same View, Open (id 2) and Delete items; any
                // other status adds none.
                switch(item.getTransmitStatus())
                {
                    case NotTransmitted:
                        menu.add(Menu.NONE, 4, Menu.NONE, R.string.View);
                        menu.add(Menu.NONE, 2, Menu.NONE, R.string.view_open);
                        menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                        break;
                    case Suspended:
                        menu.add(Menu.NONE, 4, Menu.NONE, R.string.View);
                        menu.add(Menu.NONE, 2, Menu.NONE, R.string.view_open);
                        menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                        break;
                    case Transmitted:
                        menu.add(Menu.NONE, 4, Menu.NONE, R.string.View);
                        menu.add(Menu.NONE, 2, Menu.NONE, R.string.view_open);
                        menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                        break;
                }

            }
            else if (item instanceof ShelfSurvey) {

                // Same as the questionnaire rule, but without View.
                switch(((ShelfSurvey)item).getTransmitStatus())
                {
                    case NotTransmitted:
                        menu.add(Menu.NONE, 2, Menu.NONE, R.string.view_open);
                        menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                        break;
                    case Suspended:
                        menu.add(Menu.NONE, 2, Menu.NONE, R.string.view_open);
                        menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                        break;
                    case Transmitted:
                        menu.add(Menu.NONE, 2, Menu.NONE, R.string.view_open);
                        menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
                        break;
                }

            }
			else if (item instanceof Deposit) {

				// This is the reverse of the payment rule: a deposit offers Print only when it is
				// vending, and otherwise gets no items.
				boolean isVending = ((Deposit)item).isVending();

				if ( isVending )
					menu.add(Menu.NONE, 7, Menu.NONE, R.string.print);

			}
            else if (item instanceof CanceledPlannedDocumentArchive) {
				// canceled planned documents offer no actions
			}
			else if (item instanceof InvoiceCredit) {
				// Invoice credits, generic activities and visit summaries offer only View,
				// whatever their status.
				menu.add(Menu.NONE, 4, Menu.NONE, R.string.View);
			}
			else if(item instanceof GenericActivityArchive)
			{
				menu.add(Menu.NONE, 4, Menu.NONE, R.string.View);
			}
			else if(item instanceof VisitSummeryArchive)
			{
				menu.add(Menu.NONE, 4, Menu.NONE, R.string.View);
			}
        }

    }

	@Override
	public boolean isSelectable() {
		// Rows can be selected so that a long press can target them.
		return true;
	}

    @Override
    public void onMenuRequested(Menu menu, OrderDataSource item, int position) {
        // The position goes into shared state before the menu is built, so the later action
        // handling and populateContextMenu see the same row.
        state.selectedIndex = position;
        buildMenuForItem(menu, item);
    }

	@Override
	public boolean isClickable() {
		// Rows report as not clickable, and onItemClicked does nothing; the context menu is where
		// actions are chosen.
		return false;
	}

    @Override
    protected void onOpenAction(OrderDataSource item) {
        // Any exception while building an intent or starting a screen is swallowed, which leaves
        // the user on the list with no message.
        try {

            // Any AArchiveRecord, including payments, opens the line-items screen in "edit" mode.
            if(item instanceof AArchiveRecord) {
                Intent intent = EditOrderLineItemsActivity.createIntent(
                        getContext(),
                        (AArchiveRecord) item,
                        "edit");

                // Stock records also pass ActivityType and DocTypeId. Documents pass only the
                // total and line count, and payments pass no extras.
                if(item instanceof StockArchive) {
                    intent.putExtra("ActivityType", ActivityRecord2.ActivityType.SaveStockDocument.getCode());
                    intent.putExtra("DocTypeId", ((AArchiveRecord) item).getDocTypeId());
                    intent.putExtra("TotalAmount", ((AArchiveRecord) item).getNetAmount());
                    intent.putExtra("LinesCount", ((AArchiveRecord) item).getLinesCount());
                } else if(item instanceof DocumentArchive) {
                    intent.putExtra("TotalAmount", ((AArchiveRecord) item).getNetAmount());
                    intent.putExtra("LinesCount", ((AArchiveRecord) item).getLinesCount());
                }

                // Request code 0 is used for every screen this fragment starts for a result.
                startActivityForResult(intent, 0);
            } else if(item instanceof Questionnaire) {
                Intent intent = new Intent(getContext(), QuestionnaireActivity.class);
                intent.putExtra("IsQuestionnaireForCustomer", true);
                intent.putExtra("QuestionnaireCode", ((Questionnaire) item).getCode());
                intent.putExtra("CustomerName", item.getCustomerName());
                intent.putExtra("CustomerId", item.getCustomerId());
                intent.putExtra("IsShouldLoadSelectedAnswers", true);
                intent.putExtra("IsEditRequest", true);
                intent.putExtra("IsExplorerRequest", false);
                intent.putExtra("QuestHeaderKey", ((Questionnaire) item).getHeaderKey());

                // A suspended questionnaire reopens at its last answered question.
                if(item.getTransmitStatus() == ActivityRecord2.TransmitStatus.Suspended){
                    intent.putExtra("IsShouldShowLastAnsweredQuestion",true);
                }

                // A transmitted questionnaire shows a toast instead; the intent built above is
                // then dropped.
                if(item.getTransmitStatus() == ActivityRecord2.TransmitStatus.Transmitted){
                    AppUtils.showToastMessage(getContext(), getString(R.string.thisActivityWasTransmittedMessage), 150);
                }
                else
                startActivityForResult(intent, 0);
            } else if (item instanceof ShelfSurvey) {
                // A transmitted shelf survey only shows a toast. Otherwise startActivity is used,
                // so unlike the other branches no result comes back here.
                if(item.getTransmitStatus() == ActivityRecord2.TransmitStatus.Transmitted){
                    AppUtils.showToastMessage(getContext(), getString(R.string.thisActivityWasTransmittedMessage2), 150);
                }
                else {
                    Intent intent = new Intent(getContext(), ShelfSurveyActivity.class);
                    intent.putExtra("ShelfSurveyCode", ((ShelfSurvey) item).getSurveyId());
                    intent.putExtra("CustomerName", item.getCustomerName());
                    intent.putExtra("CustomerId", item.getCustomerId());
                    intent.putExtra("IsEditRequest", true);
                    intent.putExtra("HeaderKey", ((ShelfSurvey) item).getShelfSurveyHeaderKey());
                    startActivity(intent);
                }
            }
            else if (item instanceof CanceledPlannedDocumentArchive) {
                // canceled planned documents are not opened for editing
            }
		} catch (Exception ex) {
			//ignore
		}
    }

	@Override
	protected void onEditAction(OrderDataSource item) {

		boolean isDocumentArchive = item instanceof DocumentArchive;

		// The cast to AArchiveRecord below assumes that all three of these types are
		// AArchiveRecord.
		if(isDocumentArchive || item instanceof StockArchive || item instanceof PaymentArchive) {
			ProductDocSettings dts = null;
			// A failed lookup leaves dts null, which sends the record to the watch-only line-items
			// view.
			try {
				dts = DocTypeCache.getInstance().getDocType(((AArchiveRecord) item).getDocTypeId());
			} catch (Exception ignored) {
			}

			// A return type of 2 opens the return-scan view with the record, customer, doc type
			// and mobile number.
			if (dts != null && dts.isReturnType == 2) {
				startActivityForResult(
						ReturnScanProductListActivity.createViewIntent(getContext(), ((AArchiveRecord)item).getRecordId(), item.getCustomerId(), item.getCustomerName(), ((AArchiveRecord)item).getDocTypeId(), ((AArchiveRecord)item).getMobileNumber()),
						0
				);
			} else {
				// "watchOnly" opens the same line-items screen that onOpenAction uses in "edit"
				// mode, but read-only.
				Intent intent = EditOrderLineItemsActivity.createIntent(getContext(), (AArchiveRecord) item, "watchOnly");
				if (isDocumentArchive || item instanceof StockArchive || item instanceof PaymentArchive) {
					intent.putExtra("TotalAmount", ((AArchiveRecord) item).getNetAmount());
					intent.putExtra("LinesCount", ((AArchiveRecord) item).getLinesCount());
					// Only documents carry the extra detail text and the user code.
					if (isDocumentArchive) {
						intent.putExtra("ExtraDetailDesc", ((AArchiveRecord)item).getExtraDetailDesc());
						intent.putExtra("UserCode", ((AArchiveRecord)item).getUserId());
					}
				}
				startActivityForResult(intent, 0);
			}
		} else if(item instanceof Questionnaire) {
			// Questionnaires, invoice credits, generic activities and visit summaries open with
			// startActivity, so no result returns.
			startActivity(QuestionnaireViewActivity.createIntent(getContext(), (Questionnaire) item));
		} else if(item instanceof InvoiceCredit) {
			startActivity(ViewInvoiceCreditDetailsActivity.createIntent(getContext(), (InvoiceCredit) item));

		} else if(item instanceof GenericActivityArchive) {
			// Opens the generic activity in View mode with its doc type, name, customer and
			// activity id.
			GenericActivityArchive archiveRecord = (GenericActivityArchive) item;
			startActivity(GenericActivityActivity.createIntent(getContext(), archiveRecord.getDocTypeId(),archiveRecord.getDocName(), item.getCustomerId(), GenericActivityActivity.Mode.View,item.getActivityId()));
		}
		else if(item instanceof VisitSummeryArchive) {
			// The isFromArchive flag tells the visit summary screen that it was opened from this
			// archive.
			Intent intent = new Intent(getContext(), VisitSummeryActivity.class);
			VisitSummeryArchive summeryArchive = (VisitSummeryArchive) item;
			intent.putExtra("mobileNumber", summeryArchive.getMobileNumber());
			intent.putExtra("visitSummeryId", summeryArchive.getVisitSummaryId());
			intent.putExtra("status", summeryArchive.getStatus());
			intent.putExtra("isFromArchive", true);
			startActivity(intent);
		}
	}

    @Override
    public void onItemClicked(OrderDataSource item, int position) {
    }

	@Override
	protected void bindListeners() {
		// The base listeners are bound first. A view holds a single context-menu listener, so this
		// one is the one that stays in effect.
		super.bindListeners();
		// The listener ignores the view and menu info it receives and relies on
		// state.selectedIndex.
		binding.listView.setOnCreateContextMenuListener((contextMenu, view, contextMenuInfo) -> {
			populateContextMenu(contextMenu);
		});
	}

}
