/*
 * Builds the stock menu: user documents read from a CSV file come first, then fixed entries
 * switched on by flags of the shared AppHash instance. Each entry gives a display text and a Lunch
 * action. The EOD entry calls EodTasksManager.checkAndStartEOD first and, on OK, startEodbyType
 * either opens the EOD tasks activity directly (option 3) or checks the last saved stock document
 * and pending visits before showing the EOD entrance dialog.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.jalvavio.BL.base_document.BaseDocumentManager;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.AskiSQLiteDatabase;
import com.jalvavio.Interfaces.IOkCancelListener;
import com.jalvavio.Interfaces.IStockMenuItem;
import com.jalvavio.Print.StockDifferencePrintManager;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.android.IncompleteVisitsActivity;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VansaleUserDoc implements IStockMenuItem
{
	private static final String sf_FileName = "pda_VSUserDoc.dat";
	private String m_DocumentNumber;
	private String m_DocumentName;
	private String m_UserId;

	/**
	 * Field positions come from the enum ordinals: UserId 0, DocumentNumber 1, DocumentName 2. A
	 * line with fewer than three fields would throw ArrayIndexOutOfBoundsException, which
	 * GetDocuments avoids by filtering lines before construction.
	 */
	public VansaleUserDoc(String[] i_Line)
	{
		m_DocumentNumber = i_Line[eVansaleUserDocField.DocumentNumber.ordinal()];
		m_DocumentName = i_Line[eVansaleUserDocField.DocumentName.ordinal()];
		m_UserId = i_Line[eVansaleUserDocField.UserId.ordinal()];
	}

	public String getDocumentNumber()
	{
		return m_DocumentNumber;
	}

	public String getDocumentName()
	{
		return m_DocumentName;
	}

	@Override
	public String GetDisplayMember()
	{
		return getDocumentName();
	}

	public String getUserId() {
		return m_UserId;
	}

	@Override
	public void Lunch(Activity i_CurrentActivity)
	{
		// Opens the stock count screen for this document's number through StockCountUpload's
		// default start.
		new StockCountUpload(m_DocumentNumber).startStockActivityDefault(i_CurrentActivity);
	}

	public static List<? extends IStockMenuItem> GetDocuments(final Context i_Context)
	{
		List<IStockMenuItem> items = new ArrayList<IStockMenuItem>();
		// Lines with fewer fields than the enum has are skipped silently, and extra fields are
		// ignored; an empty file adds no documents.
		List<String[]> t_AllLines = CSVUtils.CSVReadAllBasis(sf_FileName);
		if ( t_AllLines.size() > 0 )
			for (String[] strings : t_AllLines)
				if ( strings.length >= eVansaleUserDocField.values().length )
					items.add(new VansaleUserDoc(strings));

		// The regular stock status entry is always added, so the menu is never empty.
		items.add(new StockStatus(i_Context, StockStatus.eStockStatusMode.Regular));
		if ( AppHash.Instance().isShowDefectStock)
			items.add(new StockStatus(i_Context, StockStatus.eStockStatusMode.Defect));

		// Any positive EOD option adds the reprint entry and the EOD entry; the POD route entry is
		// added only when the EOD option is zero or less, because of the else-if.
		if ( AppHash.Instance().UseEODOption > 0){
			items.add(new IStockMenuItem()
			{
				@Override
				public String GetDisplayMember()
				{
					return i_Context.getString(R.string.DiffReportReprint);
				}

				@Override
				public void Lunch(Activity i_CurrentActivity)
				{
					// The dialog is built on the context captured by GetDocuments, not on the
					// activity passed to Lunch. It cannot be cancelled, so the user must pick Yes,
					// which prints the difference report, or No.
					AlertDialog.Builder builder = new AlertDialog.Builder(i_Context);
					builder.setMessage(i_Context.getString(R.string.DiffReportReprintAsk)).setCancelable(false)
							.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int id)
								{
									dialog.dismiss();
									StockDifferencePrintManager l_DifferencePrintManage = new StockDifferencePrintManager(true);
									l_DifferencePrintManage.Print();
								}
							}).setNegativeButton(R.string.No, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			});

			items.add(createIStockMenuItemEOD(i_Context));


		}else if ( AppHash.Instance().IsPODMode )
			items.add(new RouteManager(i_Context));

		if ( AppHash.Instance().IsStockPlanning)
			items.add(new StockPlanningManager(i_Context));

		if (AppHash.Instance().ShowFundReport == 1)
			items.add(new FundReport(i_Context));

		if ( AppHash.Instance().IsVendingMode)
			items.add(new VendingMachineApproval(i_Context));

		if ( AppHash.Instance().UseUserOrderProcess)
			items.add(new BaseDocumentManager.BaseDocStockMenuItem(i_Context));

		return items;
	}

	/**
	 * Yields the full ActivityTable row with the highest _id among SaveStockDocument activities:
	 * no rows when none exist, otherwise exactly one.
	 */
	private static final String sf_lastDocumentEntryQuery = "SELECT * FROM ActivityTable WHERE _id = "+
			"(SELECT MAX(_id) FROM ActivityTable WHERE ActivityType = " + AskiActivity.eActivityType.SaveStockDocument.getValue() + ") ";

	public static IStockMenuItem createIStockMenuItemEOD(final Context i_Context){
		return new IStockMenuItem()
		{
			@Override
			public String GetDisplayMember()
			{
				return i_Context.getString(R.string.EOD);
			}

			@Override
			public void Lunch(final Activity i_CurrentActivity)
			{
				// startEodbyType runs only on OK; cancel and Finally do nothing.
				EodTasksManager.checkAndStartEOD(i_CurrentActivity, new IOkCancelListener() {
					@Override
					public void onOk() {
						startEodbyType(i_CurrentActivity);
					}

					@Override
					public void onCancel() {

					}

					@Override
					public void Finally() {

					}
				});
			}
		};
	}

	private static void startEodbyType(Activity i_CurrentActivity) {
		// Option 3 skips all checks and opens the EOD tasks activity with Direct password release;
		// every other value goes through the checks below.
		if ( AppHash.Instance().UseEODOption == 3){
			EODManager.startActivity(i_CurrentActivity, EODManager.ActivityType.EodTasksActivity, EODManager.PasswordReleaseType.Direct);
		}else{
			int NumberOfRecords;
			AskiSQLiteDatabase dbgeteod = DBHelper.GetDBInstance(i_CurrentActivity);
			ArrayList<Map<String, String>> dbResult = DBHelper.executeQueryReturnList(dbgeteod, sf_lastDocumentEntryQuery);
			NumberOfRecords = dbResult.size();
			// EOD counts as already made only when the last stock document has DocTypeId equal to
			// CriticStocktakingDocTypeId. Example: no stock documents gives 0 rows, so the flow
			// proceeds. A last document of the critic type gives 1 matching row, so the
			// EODAlreadyMade dialog is shown instead.
			if (!(NumberOfRecords == 1 && dbResult.get(0).get("DocTypeId").equals(AppHash.Instance().CriticStocktakingDocTypeId))){
				if(AppHash.Instance().IsCheckIncompleteVisits)
				{
					// When any incomplete visits exist, the list is sent to
					// IncompleteVisitsActivity with request code 57296112. The method then
					// returns, so the entrance dialog is not shown on this path.
					ArrayList<IncompleteVisitCustomer> incompleteVisitsCustomers = EODManager.getIncompleteVisitsCustomers(false);
					if ( incompleteVisitsCustomers.size() > 0 )
					{
						Intent intent = new Intent(i_CurrentActivity, IncompleteVisitsActivity.class);
						intent.putExtra("IncompleteVisitCustomer", incompleteVisitsCustomers);
						i_CurrentActivity.startActivityForResult(intent, 57296112);
						return;
					}
				}
				EODManager.EODEntranceDialog(i_CurrentActivity);
			}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(i_CurrentActivity);
				builder.setMessage(i_CurrentActivity.getString(R.string.EODAlreadyMade))
						.setCancelable(false)
						.setNegativeButton(R.string.Close, null)
						.create().show();
			}
		}
	}


	/**
	 * The constant order fixes the CSV column positions read by the constructor; reordering it
	 * changes how every line is parsed.
	 */
	public enum eVansaleUserDocField
	{
		UserId,
		DocumentNumber,
		DocumentName
	}
}
