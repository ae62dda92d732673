/*
 * Static helpers for the visit screen: the product sync that gates starting a visit, reopening
 * today's document of an updatable type, and deciding whether customer details open after a visit
 * starts. MakeCustProductPreference reports through IDoAfterCustomerSync: AfterStartVisitAndSync
 * lets the visit go on and DisableVisit stops it. editDocumentEndReturnIfExistForToday tells
 * openVisit whether it already opened a document.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;

import com.jalvavio.BL.AskiActivity.eActivityType;
import com.jalvavio.Interfaces.IDocument;
import com.jalvavio.Utilities.ACommunicationResult;
import com.jalvavio.Utilities.ADownloadServerDataManager;
import com.jalvavio.Utilities.CommunicationManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VisitScreenHelper {

	public static void MakeCustProductPreference(final Context c, final boolean checkIfFileExist, final Customer customer, final IDoAfterCustomerSync doAfterStartVisit) {
		if (AppHash.Instance().ProductSyncMode == 1 || AppHash.Instance().ProductSyncMode == 3) {
			List<Customer> customers = new ArrayList<Customer>();
			// The download is for the cart's customer; the customer parameter is used only to find
			// the products file to check.
			customers.add(Customer.GetCustomer(Cart.Instance().getCustomerId()));

				// With AlwaysSync the file-check flag passed to the download is false; in other
				// modes it is checkIfFileExist.
				CommunicationManager.DownloadCustomerDataFromServer(c, customers, AppHash.Instance().StopVisitIfNoSync == AppHash.eStopVisitIfNoSync.AlwaysSync ? false : checkIfFileExist, true, false, null, new ADownloadServerDataManager.IOnDownloadServerDataResult() {

				@Override
				public void OnDownloadFailed(ACommunicationResult result) {
					// With checkIfFileExist, a failed download disables the visit under AlwaysSync
					// and lets it go on in the other modes.
					if (checkIfFileExist) {
						if (AppHash.Instance().StopVisitIfNoSync == AppHash.eStopVisitIfNoSync.AlwaysSync) {
                            doAfterStartVisit.DisableVisit();
                        }
						else
                            doAfterStartVisit.AfterStartVisitAndSync();
					}
				}

				@Override
				public void OnDownloadCompleteSuccessfully(ACommunicationResult result) {
					// NotActive skips the file checks. Otherwise, with checkIfFileExist, a missing
					// products file disables the visit, and under ActiveByDate so does a file that
					// IsProdFileUpdated rejects.
					if (AppHash.Instance().StopVisitIfNoSync != AppHash.eStopVisitIfNoSync.NotActive) {
						if (checkIfFileExist) {
							File checkFile = Document.getProductsFile(customer);
							if (!checkFile.exists())
							{
                                doAfterStartVisit.DisableVisit();
                            }
							else {
								if (AppHash.Instance().StopVisitIfNoSync == AppHash.eStopVisitIfNoSync.ActiveByDate) {
									if (!Document.IsProdFileUpdated(checkFile))
                                    {
                                        doAfterStartVisit.DisableVisit();
                                    }
								}
							}
						}
					}

					doAfterStartVisit.AfterStartVisitAndSync();
				}
			});

		} else
        {
            doAfterStartVisit.AfterStartVisitAndSync();
        }
	}

	public interface  IDoAfterCustomerSync{
        void AfterStartVisitAndSync();
        void DisableVisit();
    }

	/**
	 * Returns true only when an update screen was opened for the customer's latest document of an
	 * updatable row. Any exception, including one from a non-numeric activity type id, leaves the
	 * result false.
	 */
	public static boolean editDocumentEndReturnIfExistForToday(Activity activity, Visit visit, String allCurrentCustomerId, boolean isShouldAllowOnlyUpdate) {
		visit.setCustomerID(allCurrentCustomerId);
		boolean isDocumentExistForUpdate = false;
        if(isShouldAllowOnlyUpdate)
        {
            try {
                if (visit.getIsUpdate() == 1) {
                    String activityDocId = "";
                    eActivityType activityType = eActivityType.get(Integer.parseInt(visit.getActivityTypeId()));
                    List<Map<String, String>> documents = visit.getLastDocumentIfExist(activity);

                    if (documents != null && documents.size() > 0) {
                        Map<String, String> document = documents.get(0);

                        // Only a POD delivery passes the saved document's DocTypeId; other types
                        // create the document with an empty doc type id.
                        if (activityType == eActivityType.SavePODDeliveryDocument) {
                            activityDocId = document.get("DocTypeId");
                        }
                        BaseDocument doc = DocumentFactory.Create(eActivityType.get(Integer.parseInt(visit.getActivityTypeId())), visit.getCustomerID(), activityDocId, document.get("VisitGUID"));

                        if (doc instanceof IDocument) {
                            try {
                                PlannedDocumentsManager plannedDocumentsManager = new PlannedDocumentsManager(visit.getCustomerID(), visit.getDocTypeID());
                                // When planned documents exist for this customer and doc type, the
                                // method returns false, so openVisit goes on to create a new
                                // document. An error while reading them is ignored and the update
                                // goes ahead.
                                if (plannedDocumentsManager.getPlannedDocuments(activity).size() > 0) {
                                    return false;
                                }
                            } catch (Exception e) {
                            }
                            ((IDocument) doc).Update(activity, document.get("_id"));

                            isDocumentExistForUpdate = true;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

		return isDocumentExistForUpdate;
	}

	/**
	 * True only when customer details were not saved today and Customer.isFlagged returns true. An
	 * exception from isFlagged counts as false.
	 */
	public static boolean isShouldShowCustomerDetailsAfterStartVisit(Context c, String customerId)
	{
		if (!AskiActivity.getPerformedActivities(c, customerId, AskiActivity.ePerformedActivitiesType.Today).contains(eActivityType.SaveCustomerDetails))
		{
			try {
				return Customer.isFlagged(customerId);
			} catch (Exception e) {

			}
		}
		return false;
	}
}
