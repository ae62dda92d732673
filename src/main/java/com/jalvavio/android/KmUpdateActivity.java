package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.databinding.KmUpdateLayoutBinding;

import app.database.LoggingDatabase;

import android.database.Cursor;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The day's km report: car number, km reading and a remark are saved as a KMUpdate activity
 * (type 27) with its KMUpdate row. Leaving without saving returns 324, which the callers treat
 * as "no km reported".
 */
public class KmUpdateActivity extends CustomWindow {

	private static final int MENU_SAVE = 1;

	private KmUpdateLayoutBinding binding;

	/**
	 * Whether a km report was already saved today.
	 */
	public static class KmUpdateCheck {
		public static boolean isKmReported(Context context) {
			LoggingDatabase database = DatabaseHelper.getDatabaseHelper(context);
			Cursor cursor = database.rawQuery("SELECT _id FROM ActivityTable WHERE ActivityType = ? AND StartDate = ?",
					new String[]{String.valueOf(ActivityRecord2.ActivityType.KMUpdate.getCode()), AppUtils.formatDateCompact(new Date())});
			try {
				return cursor.getCount() > 0;
			} finally {
				cursor.close();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = KmUpdateLayoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		AppUtils.setTitleTexts(this, getString(R.string.enforce_user_start_km_subject), "", "");
		setResult(324);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, R.string.Save);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_SAVE) {
			save();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The km reading is required; the car number and remark are saved as typed.
	 */
	private void save() {
		String km = binding.KmUpdateNumberOfKmEditText.getText().toString().trim();
		if (km.length() == 0) {
			binding.KmUpdateNumberOfKmEditText.setError(getString(R.string.Can_not_be_empty));
			return;
		}
		long activityId = new ActivityRecord2(ActivityRecord2.ActivityType.KMUpdate, "").save(this);
		Map<String, String> fields = new HashMap<>();
		fields.put("activity_id", Long.toString(activityId));
		fields.put("CarNumber", binding.KmUpdateCarNumberEditText.getText().toString().trim());
		fields.put("KmNumber", km);
		fields.put("Remark", binding.KmUpdateRemarkEditText.getText().toString().trim());
		DatabaseHelper.insertRecordWith(this, DatabaseHelper.getDatabaseHelper(this), "KMUpdate", fields);
		setResult(RESULT_OK);
		finish();
	}
}
