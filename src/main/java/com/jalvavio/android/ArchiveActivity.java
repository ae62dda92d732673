/*
 * Supplies the context menu and the edit and view actions for records in the archive list.
 * setListeners attaches populateMenu to the list, and populateMenu reads the record at the last
 * long-clicked position. It then adds items by id (2 edit or update, 3 delete, 4 preview, 6
 * unsuspend, 7 print, 9 mark as not transmitted, 11 copy, 12 PO number input). Which items appear
 * depends on the record's class, its transmit status, the document type's operation bits and
 * AppHash settings. onUpdateContextItemSelected and onViewContextItemSelected take a record and
 * start the editor or viewer activity that matches its class.
 */
package com.jalvavio.android;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.jalvavio.BL.AArchiveRecord;
import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.APODArchive;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.CanceledPlannedDocumentArchive;
import com.jalvavio.BL.Deposit;
import com.jalvavio.BL.DocType;
import com.jalvavio.BL.DocTypeManager;
import com.jalvavio.BL.DocumentArchive;
import com.jalvavio.BL.DocumentFactory;
import com.jalvavio.BL.InvoiceCredit;
import com.jalvavio.BL.PODDeliveryArchive;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODDeliveryDocumentArchive;
import com.jalvavio.BL.PODPickupArchive;
import com.jalvavio.BL.PODPickupDocument;
import com.jalvavio.BL.PONumberManager;
import com.jalvavio.BL.PaymentArchive;
import com.jalvavio.BL.Questionnaire;
import com.jalvavio.BL.ShelfSurvey;
import com.jalvavio.BL.StockArchive;
import com.jalvavio.BL.VisitSummeryArchive;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IArchiveRecord;
import com.jalvavio.Interfaces.IDocument;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;

import java.util.Calendar;

public class ArchiveActivity extends AArchiveActivity
{
	protected void setListeners()
	{
		// The base listeners are set first, then the context menu hook is added on top of them.
		super.setListeners();

		m_ListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener()
		{
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				populateMenu(menu);
			}
		});
	}

	private void populateMenu(Menu menu)
	{
		// The record is looked up by LastItemLongClickPosition, so that position must already be
		// stored when the menu is built.
		IArchiveRecord recordForMenu = (IArchiveRecord) m_UserSelection.Records.get(m_UserSelection.LastItemLongClickPosition);

		//  Only records of the main database get a menu
		if (recordForMenu.getDatabaseType() != DBHelper.eDatabaseType.Main) return;

		if (recordForMenu instanceof AArchiveRecord)
		{
			// A vending payment loses edit, delete, preview, unsuspend, mark and copy, but can
			// still be printed when the print bit is set.
			boolean isVendingPayment = recordForMenu instanceof PaymentArchive && ((PaymentArchive) recordForMenu).isVending();
			// This is true unless the delete-only-today setting is on and the record is a
			// DocumentArchive whose start date is not today; it limits only the delete item.
			boolean isTodayDoc = !AppHash.Instance().IsAllowDeleteOnlyTodayDoc ||
					!(recordForMenu instanceof DocumentArchive) ||
					(recordForMenu instanceof DocumentArchive && DateTimeUtils.IsDatesEquals(Calendar.getInstance().getTime(), ((AArchiveRecord) recordForMenu).getStartDate()));
			((ContextMenu) menu).setHeaderTitle(R.string.archive_menu);

			DocType docType = DocTypeManager.Instance().getDocType(((AArchiveRecord) recordForMenu).getDocTypeId());
			// The operation bit mask comes from DocOperations_NT for NotTransmitted or Suspended
			// records and from DocOperations_T for any other status. Bit 1 allows edit, 2 delete,
			// 4 print and 8 mark as not transmitted, so a mask of 5 (1+4) gives edit and print but
			// no delete.
			int operationAllowed = (recordForMenu.GetTransmitStatus() == AskiActivity.eTransmitStatus.NotTransmitted || recordForMenu.GetTransmitStatus() == AskiActivity.eTransmitStatus.Suspended)
					? docType.DocOperations_NT : docType.DocOperations_T;

			// Edit is also withheld from document types whose IsReturnType is 1 or 2.
			if (!isBlockRecordChange && !isVendingPayment && ((operationAllowed & 1) == 1) && docType.IsReturnType != 1 &&
					docType.IsReturnType != 2) {
				// Generic Edit allowed
				menu.add(Menu.NONE, 2, Menu.NONE, R.string.edit);
			}

			// Delete needs bit 2, no record-change block, a record that is not a vending payment,
			// and the today rule above.
			if (!isBlockRecordChange && !isVendingPayment && ((operationAllowed & 2) == 2) && isTodayDoc)  // Generic Delete allowed
				menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);

			if ((operationAllowed & 4) == 4)  // Generic Print allowed
				menu.add(Menu.NONE, 7, Menu.NONE, R.string.Print);

			// Can preview this document
			if (recordForMenu instanceof DocumentArchive
					|| recordForMenu instanceof StockArchive
					|| (!isVendingPayment && recordForMenu instanceof PaymentArchive))
			{
				// Preview is offered only to document, stock and non-vending payment archives.
				menu.add(Menu.NONE, 4, Menu.NONE, R.string.preview);
			}

			if (!isVendingPayment && recordForMenu.GetTransmitStatus() == AskiActivity.eTransmitStatus.Suspended)
			{
				menu.add(Menu.NONE, 6, Menu.NONE, getString(R.string.Unsuspend));
			}

			// Marking as not transmitted needs a Transmitted status and bit 8 of the transmitted
			// mask.
			if (!isVendingPayment && recordForMenu.GetTransmitStatus() == AskiActivity.eTransmitStatus.Transmitted && ((operationAllowed & 8) == 8)) {
				menu.add(Menu.NONE, 9, Menu.NONE, R.string.MarkAsNotTransmitted);
			}

			// Copy depends on the global IsCopyDocuments setting, bit 2, and not on the document
			// type's mask.
			if (!isVendingPayment && (AppHash.Instance().IsCopyDocuments & 2) == 2)
			{
				menu.add(Menu.NONE, 11, Menu.NONE, R.string.DocumentCopy);
			}

			// The PO number item is added only for document archives that PONumberManager accepts
			// for this record id, and its text is "Input" followed by the configured PO title.
			if (recordForMenu instanceof DocumentArchive && PONumberManager.isShowPONumberForContextMenu(this, ((AArchiveRecord) recordForMenu).getRecordId())) {
				menu.add(Menu.NONE, 12, Menu.NONE, getString(R.string.Input) + " " + PONumberManager.getPONumberTitle(this));
			}

		}
		else
			// Questionnaire Record
			if (recordForMenu instanceof Questionnaire)
			{
				((ContextMenu) menu).setHeaderTitle(R.string.archive_menu);

				// For questionnaires, each of the three listed statuses gets update and delete;
				// any other status leaves only the header.
				switch (recordForMenu.GetTransmitStatus())
				{
					case NotTransmitted:
						menu.add(Menu.NONE, 2, Menu.NONE, R.string.update);
						menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
						break;
					case Suspended:
						menu.add(Menu.NONE, 2, Menu.NONE, R.string.update);
						menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
						break;
					case Transmitted:
						menu.add(Menu.NONE, 2, Menu.NONE, R.string.update);
						menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
						break;
				}
			}
			else
				// ShelfSurvey Record
				if (recordForMenu instanceof ShelfSurvey)
				{
					((ContextMenu) menu).setHeaderTitle(R.string.archive_menu);

					// Shelf surveys follow the same status rule as questionnaires.
					switch (recordForMenu.GetTransmitStatus())
					{
						case NotTransmitted:
							menu.add(Menu.NONE, 2, Menu.NONE, R.string.update);
							menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
							break;
						case Suspended:
							menu.add(Menu.NONE, 2, Menu.NONE, R.string.update);
							menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
							break;
						case Transmitted:
							menu.add(Menu.NONE, 2, Menu.NONE, R.string.update);
							menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
							break;
					}
				}
				else
					// POD Record
					if (recordForMenu instanceof APODArchive)
					{
						((ContextMenu) menu).setHeaderTitle(R.string.archive_menu);

						// POD archives lose update and delete while record changes are blocked,
						// but preview is always offered.
						if (!isBlockRecordChange)
						{
							menu.add(Menu.NONE, 2, Menu.NONE, R.string.update);
							menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
						}

						menu.add(Menu.NONE, 4, Menu.NONE, R.string.preview);
					}
					else
						if (recordForMenu instanceof Deposit && ((Deposit) recordForMenu).isVending()) {
							// A vending deposit gets only print and no header title. Because the
							// branches are tested in order, any record that is an AArchiveRecord
							// never reaches these later checks.
							menu.add(Menu.NONE, 7, Menu.NONE, R.string.Print);
						}
						else
					if (recordForMenu instanceof CanceledPlannedDocumentArchive) {

					}
					else
					if (recordForMenu instanceof InvoiceCredit)
					{
						((ContextMenu) menu).setHeaderTitle(R.string.archive_menu);
						// Invoice credits get only preview.
						menu.add(Menu.NONE, 4, Menu.NONE, R.string.preview);
					}
					else
						if (recordForMenu instanceof VisitSummeryArchive)
						{
							((ContextMenu) menu).setHeaderTitle(R.string.archive_menu);
							menu.add(Menu.NONE, 4, Menu.NONE, R.string.preview);
						}
	}

	@Override
	protected void onUpdateContextItemSelected(IArchiveRecord recordForMenu)
	{
		try
		{
			// AArchiveRecord records open the line item editor in "edit" mode, and extras are
			// added by subtype. Only the first matching subtype adds its extras, so a POD delivery
			// document archive is never treated as stock or as a document.
			if (recordForMenu instanceof AArchiveRecord)
			{
				Intent replyIntent = EditOrderLineItemsActivity
						.createIntent(getBaseContext(), (AArchiveRecord) recordForMenu, "edit");

				// Check for DeliveryDocumentArchive
				if (recordForMenu instanceof PODDeliveryDocumentArchive)
				{
					replyIntent.putExtra("ActivityType", AskiActivity.eActivityType.SavePODDeliveryDocument.getValue());
					replyIntent.putExtra("DocTypeId", ((AArchiveRecord) recordForMenu).getDocTypeId());
				}
				else if (recordForMenu instanceof StockArchive) // Check for Stock
				{
					replyIntent.putExtra("ActivityType", AskiActivity.eActivityType.SaveStockDocument.getValue());
					replyIntent.putExtra("DocTypeId", ((AArchiveRecord) recordForMenu).getDocTypeId());
					replyIntent.putExtra("TotalAmount", ((AArchiveRecord) recordForMenu).getNetAmount());
					replyIntent.putExtra("LinesCount", ((AArchiveRecord) recordForMenu).getLinesCount());
				}
				else if (recordForMenu instanceof DocumentArchive) {
					replyIntent.putExtra("TotalAmount", ((DocumentArchive) recordForMenu).getNetAmount());
					replyIntent.putExtra("LinesCount", ((DocumentArchive) recordForMenu).getLinesCount());
				}

				// Request code 0 is used for every result-returning launch in this class.
				startActivityForResult(replyIntent, 0);
			}
			else
				if (recordForMenu instanceof Questionnaire)
				{
					Intent replyIntent = new Intent(this, QuestionnaireActivity.class);
					replyIntent.putExtra("IsQuestionnaireForCustomer", true);
					replyIntent.putExtra("QuestionnaireCode", ((Questionnaire) recordForMenu).getCode());
					replyIntent.putExtra("CustomerName", recordForMenu.getCustomerName());
					replyIntent.putExtra("CustomerId", recordForMenu.getCustomerId());
					replyIntent.putExtra("IsShouldLoadSelectedAnswers", true);
					replyIntent.putExtra("IsEditRequest", true);
					replyIntent.putExtra("IsExplorerRequest", false);
					replyIntent.putExtra("QuestHeaderKey", ((Questionnaire) recordForMenu).getHeaderKey());

					// A suspended questionnaire reopens at its last answered question, while a
					// transmitted one shows a toast (duration argument 150) instead of opening.
					if (recordForMenu.GetTransmitStatus() == AskiActivity.eTransmitStatus.Suspended)
						replyIntent.putExtra("IsShouldShowLastAnsweredQuestion", true);
					if (recordForMenu.GetTransmitStatus() == AskiActivity.eTransmitStatus.Transmitted)
					{
						AppUtils.showToastMessage(this, getString(R.string.YouCantEditTransmittedQuestionnaire), 150);
					}
					else
						startActivityForResult(replyIntent, 0);
				}
				else
					if (recordForMenu instanceof ShelfSurvey)
					{
						if (recordForMenu.GetTransmitStatus() == AskiActivity.eTransmitStatus.Transmitted)
						{
							AppUtils.showToastMessage(this, getString(R.string.YouCantEditTransmittedShelfSurvey), 150);
						}
						else
						{
							// Shelf surveys are opened without waiting for a result, unlike
							// questionnaires.
							Intent replyIntent = new Intent(this, ShelfSurveyActivity.class);

							replyIntent.putExtra("ShelfSurveyCode", ((ShelfSurvey) recordForMenu).getSurveyId());
							replyIntent.putExtra("CustomerName", recordForMenu.getCustomerName());
							replyIntent.putExtra("CustomerId", recordForMenu.getCustomerId());
							replyIntent.putExtra("IsEditRequest", true);
							replyIntent.putExtra("HeaderKey", ((ShelfSurvey) recordForMenu).getShelfSurveyHeaderKey());

							startActivity(replyIntent);
						}
					}
					else
						if (recordForMenu instanceof PODDeliveryArchive)
						{
							//	Check if we are allowed to edit already transmitted document
							//	In POD transmitted document can be any (NotTransmitted, TransmittedWithRespond, TransmittedWithoutRespond)
							if (recordForMenu.GetTransmitStatus() != AskiActivity.eTransmitStatus.NotTransmitted && recordForMenu.GetTransmitStatus() != AskiActivity.eTransmitStatus.TransmittedWithRespond && AppHash.Instance().PODAllowReopen!=1)
							{
								AppUtils.showToastMessage(this, getString(R.string.YouCantEditTransmittedDocument), Toast.LENGTH_SHORT);
							}
							else
							{
								// Inside the delivery branch, a record that is also a pickup
								// archive is rebuilt as a pickup document.
								AskiActivity.eActivityType activityType = recordForMenu instanceof PODPickupArchive ?
										AskiActivity.eActivityType.PODPickup : AskiActivity.eActivityType.SavePODDeliveryDocument;
								ADocument deliveryDocument = (ADocument) DocumentFactory.Create(activityType,
										recordForMenu.getCustomerId(),
										((APODArchive) recordForMenu).getDocTypeId(),
										((APODArchive) recordForMenu).getVisitGuid());
								// The customer's extra details are loaded before the document
								// starts.
								deliveryDocument.Cust.LoadExtraDetails();
								// The two POD document classes use the three-argument Start with
								// true; any other document falls back to IDocument's two-argument
								// Start.
								if (deliveryDocument instanceof PODDeliveryDocument) {
									((PODDeliveryDocument) deliveryDocument).Start(this, null, true);
								}
								else if (deliveryDocument instanceof PODPickupDocument) {
									((PODPickupDocument) deliveryDocument).Start(this, null, true);
								}
								else
									((IDocument) deliveryDocument).Start(this, null);
							}
						}
						else if (recordForMenu instanceof PODPickupArchive) {
							//	Check if we are allowed to edit already transmitted document
							//	In POD transmitted document can be any (NotTransmitted, TransmittedWithRespond, TransmittedWithoutRespond)
							if (recordForMenu.GetTransmitStatus() != AskiActivity.eTransmitStatus.NotTransmitted && recordForMenu.GetTransmitStatus() != AskiActivity.eTransmitStatus.TransmittedWithRespond && AppHash.Instance().PODAllowReopen!=1)
							{
								AppUtils.showToastMessage(this, getString(R.string.YouCantEditTransmittedDocument), Toast.LENGTH_SHORT);
							}
							else
							{
								// A pickup archive that is not a delivery archive is rebuilt
								// through newInstance, with false as the last argument, and
								// started the same way.
								PODPickupDocument instance = PODPickupDocument.newInstance(this, PODPickupDocument.class,
										recordForMenu.getCustomerId(),
										((PODPickupArchive) recordForMenu).getDocTypeId(),
										((PODPickupArchive) recordForMenu).getVisitGuid(),
										false);
								instance.Start(this, null, true);

							}

						} else
								if(recordForMenu instanceof CanceledPlannedDocumentArchive) {

								}
		}
		catch (Exception ex)
		{
		}
	}

	protected void onViewContextItemSelected(IArchiveRecord recordForMenu)
	{
		// Document, stock and payment archives open by document type; other classes are matched
		// below, and an unmatched record opens nothing.
		if ((recordForMenu instanceof DocumentArchive) || (recordForMenu instanceof StockArchive) || (recordForMenu instanceof PaymentArchive))
		{
			DocType docType = null;

			try
			{
				docType = DocTypeManager.Instance().getDocType(((AArchiveRecord) recordForMenu).getDocTypeId());
			}
			catch (Exception e){}

			// An IsReturnType of 2 opens the return scan list in view mode and not the line item
			// viewer.
			if (docType.IsReturnType==2)
			{
				Intent replyIntent = ReturnScanProductListActivity.createViewIntent(this,((AArchiveRecord) recordForMenu).getRecordId(), recordForMenu.getCustomerId(), recordForMenu.getCustomerName(),((AArchiveRecord)recordForMenu).getDocTypeId(),((AArchiveRecord) recordForMenu).getMobileNumber());
				startActivityForResult(replyIntent, 0);
			}
			else
			{
				// "watchOnly" opens the same editor used for editing, but read-only.
				Intent replyIntent = EditOrderLineItemsActivity.createIntent((getBaseContext()), (AArchiveRecord) recordForMenu, "watchOnly");

				if (recordForMenu instanceof DocumentArchive || recordForMenu instanceof StockArchive || recordForMenu instanceof PaymentArchive) {
					// The net amount and line count are passed for all three classes; document
					// archives also pass the extra detail description and the user code.
					replyIntent.putExtra("TotalAmount", ((AArchiveRecord) recordForMenu).getNetAmount());
					replyIntent.putExtra("LinesCount", ((AArchiveRecord) recordForMenu).getLinesCount());
					if (recordForMenu instanceof DocumentArchive) {
						replyIntent.putExtra("ExtraDetailDesc", ((AArchiveRecord) recordForMenu).getExtraDetailDesc());
						replyIntent.putExtra("UserCode", ((AArchiveRecord) recordForMenu).getUserId());
					}
				}

				startActivityForResult(replyIntent, 0);
			}
		}
		else if (recordForMenu instanceof APODArchive)
		{
			// POD archives open the tabbed POD viewer, with no result expected.
			Intent replyIntent = PODDocumentViewTabActivity.CreateIntent(this, (APODArchive) recordForMenu);
			startActivity(replyIntent);
		}
		else if(recordForMenu instanceof InvoiceCredit)
		{
			Intent replyIntent = ViewInvoiceCreditDetailsActivity.createIntent(this, (InvoiceCredit) recordForMenu);
			startActivity(replyIntent);
		}
		else if(recordForMenu instanceof VisitSummeryArchive)
		{
			// Visit summaries open with their mobile number, summary id and status, and are
			// flagged as coming from the archive.
			Intent replyIntent = new Intent(this,VisitSummeryActivity.class);
			replyIntent.putExtra("mobileNumber",((VisitSummeryArchive) recordForMenu).getMobileNumber());
			replyIntent.putExtra("visitSummeryId",((VisitSummeryArchive) recordForMenu).getVisitSummaryId());
			replyIntent.putExtra("status",((VisitSummeryArchive) recordForMenu).getStatus());
			replyIntent.putExtra("isFromArchive",true);
			startActivity(replyIntent);
		}
	}
}
