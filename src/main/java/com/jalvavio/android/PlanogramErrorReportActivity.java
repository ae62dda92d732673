/*
 * Records an error report against a planogram, or one of its categories, for one customer, and
 * lists earlier reports for the same customer and planogram. On creation it reads the intent
 * extras, fills two parallel reason lists from a data file, and loads past reports. The reason
 * lists back the spinner, and past reports are matched to their reason names through findReason,
 * so reasons must load first. A photo can be taken into a fixed temp file. Saving writes an
 * activity record of type 55, renames the photo after a new GUID, inserts a PlanogramTable row
 * linked to the activity id, and closes the screen.
 */
package com.jalvavio.android;

import app.dialogs.ConfirmAlertDialog;
import app.helpers.CameraIntent;
import app.helpers.XmlDataReader;
import app.ui.BaseActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.PlanogramCategory;
import com.jalvavio.BL.UserSession;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.FileLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanogramErrorReportActivity extends BaseActivity {
	/**
	 * Shared folder for both the temp photo and the renamed saved photo.
	 */
	public static final String tempFolder = AppStoragePaths.takePicFolder();
	/**
	 * Fixed name: the camera writes here, deleteTempFile clears it at creation, and saving renames
	 * it.
	 */
	private static String tempFileName = "temp_err.jpg";

	private ImageView photoView;
	private CameraIntent cameraHelper;
	private EditText descriptionEdit;
	private Spinner reasonSpinner;
	private ListView reportList;

	private String planogramId;
	private String planogramTitle;
	private String custId;
	private String custName;
	private boolean isCategoryMode;
	private PlanogramCategory currentCategory;
	/**
	 * Holds ReportEntry items, read directly by ErrorListAdapter.
	 */
	private List reports;
	/**
	 * Parallel to reasonNames: index i in both lists is the same reason, so a spinner position can
	 * index this list.
	 */
	private List reasons;
	private List reasonNames;
	/**
	 * Empty until the camera is started, then the temp path; on save it becomes the final photo
	 * path or empty.
	 */
	private String photoPath;

	// Doubles single quotes so a value cannot break out of its SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Joins each PlanogramTable row to its ActivityTable row and keeps only type 55, this customer
	 * and planogram, and relevant rows, newest first. The datetime column joins date and time with
	 * a space before parsing. Every stored errorReason must be a code present in reasons, because
	 * its name is read from findReason's result.
	 */
	private void loadReports() {
		reports = new ArrayList();
		String sql = " SELECT (ActivityTable.StartDate || ' ' || ActivityTable.StartTime) AS datetime, PlanogramTable.*  FROM PlanogramTable, ActivityTable "
				+ " WHERE ActivityType = '55' "
				+ " AND custID = '" + escapeSql(custId) + "' "
				+ " AND planogram_id = '" + escapeSql(planogramId) + "' "
				+ " AND PlanogramTable.activity_id = ActivityTable._id " + " AND PlanogramTable.is_relevant = '1' ORDER BY datetime DESC";
		for (Map map : (ArrayList<Map>) DatabaseHelper.queryToList(DatabaseHelper.getDatabaseHelper( ASKIApp.getAppContext() ), sql))
			reports.add(new ReportEntry((String) map.get("errorReason"),
					findReason((String) map.get("errorReason")).getName3(),
					(String) map.get("errorDesc"),
					DateUtils.DateFormatter.parseCompactWithTime((String) map.get("datetime"))));
	}

	/**
	 * Both lists are cleared first so a repeated call cannot add duplicates; columns 0 to 2 of
	 * each row become code, name and description, and the name also goes to reasonNames to keep
	 * the indexes aligned.
	 */
	private void loadReasons() {
		List data;
		reasons.clear();
		reasonNames.clear();
		Map filter = new HashMap();
		filter.put("0", "0");
		data = XmlDataReader.findRowsByKey("pda_PlanogramReasons.dat", filter, 2);
		for (String[] item : (List<String[]>) data) {
			reasons.add(new ErrorReason(item[0],
					item[1],
					item[2]));
			reasonNames.add(item[1]);
		}
	}

	private void initViews() {
		photoPath = "";
		planogramId = getIntent().getExtras().getString("PlanogramID");
		planogramTitle = getIntent().getExtras().getString("PlanogramTitle");
		custId = getIntent().getExtras().getString("CustID");
		custName = getIntent().getExtras().getString("CustName");
		isCategoryMode = getIntent().getExtras().getBoolean("IsCategoryMode");
		// In category mode, CurrentCategory must be present because the title line below reads its
		// id and name.
		currentCategory = (PlanogramCategory) getIntent().getExtras().get("CurrentCategory");
		reasonSpinner = (Spinner) findViewById(R.id.planogram_report_error_spinner_reason);
		descriptionEdit = (EditText) findViewById(R.id.planogram_report_error_input_desc);
		photoView = (ImageView) findViewById(R.id.planogram_report_error_img);
		AppUtils.setTitleTexts(
				this,
				getResources().getString( R.string.Main_btn_Planogram ) + " - " + getResources().getString( R.string.planogram_error_title ),
				isCategoryMode ? currentCategory.getCategoryId() + " - " + currentCategory.getCategoryName() : planogramTitle, "");
		cameraHelper = new CameraIntent();
		reasons = new ArrayList();
		reasonNames = new ArrayList();
		// Must run before the spinner adapter is set and before loadReports, which looks up reason
		// names.
		loadReasons();
		reasonSpinner.setAdapter(new ArrayAdapter(this,
				R.layout.simple_spinner_item, reasonNames));
		TextView objectsAmountTxt = (TextView) findViewById(R.id.planogram_report_error_desc_chars);
		// Caps the description at 150 characters and shows the count in the given text view.
		AppUtils.setMaxLengthCounter(descriptionEdit, objectsAmountTxt, 150);
		loadReports();
		reportList = (ListView) findViewById(R.id.planogram_report_error_list);
		reportList.setAdapter(new ErrorListAdapter());
	}

	/**
	 * The delete result and any exception are ignored, so a missing file is fine.
	 */
	private void deleteTempFile() {
		try {
			new File(tempFolder + tempFileName).delete();
		} catch (Exception ex) {
		}
	}

	/**
	 * Linear search that returns the first reason with an equal code, or null when none matches.
	 */
	private ErrorReason findReason(String code) {
		for (ErrorReason r : (List<ErrorReason>) reasons)
			if (r.getCode().equals(code))
				return r;
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request 1337, the code onTakePickClick uses, refreshes the
		// preview; a cancelled capture leaves it as it was.
		if (resultCode == RESULT_OK)
			// camera capture request
			if (requestCode == 1337) {
				Bitmap thumbnail = AppUtils.loadThumbnail(photoPath);
				photoView.setImageBitmap(thumbnail);
			}
	}

	public void onBtnBackClick(View v) {
		finish();
	}

	/**
	 * Order matters: the activity is saved first because its id links the PlanogramTable row, then
	 * the photo is renamed, then the row is inserted.
	 */
	public void onBtnSaveClick(View v) {
		String description = descriptionEdit.getText().toString();
		ErrorReason reason = (ErrorReason) reasons
				.get(reasonSpinner.getSelectedItemPosition());
		String guid = AppUtils.newUuid();
		UserSession userSession = UserSession.getInstance();
		// Type 55 matches the loadReports filter; start and end are both now, and the guid also
		// names the photo.
		ActivityRecord2 ar = new ActivityRecord2(55,
				AppUtils.todayAsInt(),
				AppUtils.nowTime(),
				AppUtils.todayAsInt(),
				AppUtils.nowTime(),
				userSession.getVisitGuid(),
				0, 0, custId, guid, "", custName, "");
		long activityId = ar.save(this);
		File tempPicFile = new File(photoPath);
		// No capture leaves either an empty path or a temp path with no file. Both land here as
		// "no photo", and the temp file is removed at creation so an old picture is not picked up.
		if (tempPicFile.exists()) {
			String newName = "Err_" + guid + ".jpg";
			AppStoragePaths.renameFile(tempFileName, newName, tempFolder);
			// For guid "abc" this gives tempFolder + "Err_abc.jpg", the name renameFile just gave
			// the file.
			photoPath = tempFolder + "Err_" + guid + ".jpg";
		} else {
			photoPath = "";
		}
		Map rowData = new HashMap();
		rowData.put("activity_id", Long.toString(activityId));
		rowData.put("planogram_id", planogramId);
		rowData.put("custID", custId);
		rowData.put("category_id", isCategoryMode ? currentCategory.getCategoryId() : "");
		rowData.put("category_name", "");
		// With no photo the path is empty, so picName is stored as an empty name.
		rowData.put("picName", new File(photoPath).getName());
		rowData.put("errorReason", reason.getCode());
		rowData.put("errorDesc", description);
		// Marked relevant so loadReports shows it next time.
		rowData.put("is_relevant", "1");
		DatabaseHelper.insertRecord(this, "AskiDB.db", "PlanogramTable", rowData);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pi);
		initViews();
		// Runs after initViews so a leftover temp photo from an earlier session cannot be attached
		// to this report.
		deleteTempFile();
	}

	public void onTakePickClick(View v) {
		photoPath = tempFolder + tempFileName;
		if (photoPath != null) {
			try {
				// The capture intent targets photoPath, and 1337 is the code onActivityResult
				// checks.
				startActivityForResult(
						cameraHelper.createCaptureIntentFromPath(photoPath),
						1337);
			} catch (Exception e) {
				FileLogger.getInstance().logError("fail open camera, ", e);
				// The dialog's confirm does nothing; photoPath keeps the temp path, and saving
				// then finds no file and stores no photo.
				ConfirmAlertDialog noca = new ConfirmAlertDialog(this,
						getString(R.string.cannot_open_camera),
						getString(R.string.please_exit_app_and_try_again)) {
					@Override
					protected void onConfirm() {
					}
				};
				noca.show();
			}
		}
	}

	/**
	 * One past report as shown in the list.
	 */
	private static class ReportEntry {
		private String reasonCode;
		private String reasonName;
		private String description;
		private Date date;

		public ReportEntry(String reasonCode, String reasonName, String description, Date date) {
			this.reasonCode = reasonCode;
			this.reasonName = reasonName;
			this.description = description;
			this.date = date;
		}

		public Date getDate() {
			return date;
		}

		public String getDescription() {
			return description;
		}

		public String getReasonName() {
			return reasonName;
		}
	}

	/**
	 * One reason row: the code is what PlanogramTable stores in errorReason, and getName3 gives
	 * the text shown in the spinner and the list.
	 */
	private static class ErrorReason {
		private String code;
		private String name;
		private String description;

		public ErrorReason(String code, String name, String description) {
			this.code = code;
			this.name = name;
			this.description = description;
		}

		public String getCode() {
			return code;
		}
		
		public String getName3() {
			return name;
		}
	}

	/**
	 * Backed by the outer reports field, so its rows are the reports loaded during initViews.
	 * Recycled row views are reused and a new one is inflated only when none is given; item ids
	 * are positions.
	 */
	private class ErrorListAdapter extends BaseAdapter {
		@Override
		public View getView(int position, View currentView, ViewGroup parent) {
			View view = currentView;
			if (view == null)
				view = getLayoutInflater().inflate(R.layout.list_item_planogram_error, null);
			TextView reasonTxt = (TextView) view.findViewById(R.id.planogram_report_error_item_reason);
			TextView dateTxt = (TextView) view.findViewById(R.id.planogram_report_error_item_date);
			TextView descTxt = (TextView) view.findViewById(R.id.planogram_report_error_item_desc);
			reasonTxt.setText(((ReportEntry) reports.get(position)).getReasonName());
			dateTxt.setText(DateUtils.DateFormatter.formatShort(((ReportEntry)reports.get(position)).getDate()));
			descTxt.setText(((ReportEntry) reports.get(position)).getDescription());
			return view;
		}

		@Override
		public int getCount() {
			return reports.size();
		}

		@Override
		public Object getItem(int position) {
			return reports.get(position);
		}

		@Override
		public long getItemId(int position) {
			return (long) position;
		}
	}
}
