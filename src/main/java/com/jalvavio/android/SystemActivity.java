package com.jalvavio.android;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.jalvavio.BL.Cart;
import com.jalvavio.BL.SystemDataLoader;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.VisitManager;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.android.databinding.SystemBinding;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The system screen: the application version, the user code, the language and the force close of
 * a visit left open. A changed user code is saved when the screen is left, after the user agreed
 * that the data of the former user is deleted.
 */
public class SystemActivity extends CustomWindow {

	private SystemBinding binding;
	private String userCode;

	/**
	 * Writes the user code to the System table.
	 */
	public static void saveUserCode(Context context, String userCode) {
		ContentValues values = new ContentValues();
		values.put("User_Code", userCode);
		DatabaseHelper.getDatabaseHelper(context).update("System", values, null, null);
	}

	/**
	 * Deletes the data files and the tables of the former user, and the user parameters. The
	 * parameter files are kept.
	 */
	public static void clearUserData(Context context) {
		AppUtils.resetAppData(context, false);
		AppUtils.clearUserParams(context);
	}

	/**
	 * Like clearUserData, and the parameter files are deleted too.
	 */
	public static void clearAllUserData(Context context) {
		AppUtils.resetAppData(context, true);
		AppUtils.clearUserParams(context);
	}

	/**
	 * Ends the visit of the given ActivityTable begin row with an end visit activity.
	 */
	public static void forceCloseOpenVisit(Context context, Map<String, String> openVisit) {
		VisitManager visitManager = new VisitManager(openVisit.get("CustIDout"), openVisit.get("CustName"), null, false);
		visitManager.setVisitGuid(openVisit.get("VisitGUID"));
		visitManager.SaveEndVisit(context, "");
		visitManager.ClearGuId();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = SystemBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		binding.appVersion.setText(BuildConfig.VERSION_NAME);
		userCode = UserSession.getInstance().getUserCode();
		binding.systemUserCode.setText(userCode);
		binding.forceCloseOpenVisit.setOnClickListener(v -> confirmForceCloseOpenVisit());
		initLocaleSpinner();
	}

	private void initLocaleSpinner() {
		final List<String> values = Arrays.asList(getResources().getStringArray(R.array.pref_language_values));
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.pref_language_entries, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		binding.localeSpinner.setAdapter(adapter);
		int current = values.indexOf(Cart.Instance().getLocale());
		if (current >= 0)
			binding.localeSpinner.setSelection(current);
		binding.localeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String locale = values.get(position);
				if (!locale.equals(Cart.Instance().getLocale())) {
					Cart.Instance().setLocale(locale);
					ContentValues contentValues = new ContentValues();
					contentValues.put("Locale", locale);
					DatabaseHelper.getDatabaseHelper(SystemActivity.this).update("System", contentValues, null, null);
					Utils.setLocale(SystemActivity.this, locale);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void confirmForceCloseOpenVisit() {
		final Map<String, String> openVisit = Utils.GetOpenVisit(this);
		if (openVisit == null) {
			return;
		}
		new AlertDialog.Builder(this)
				.setTitle(R.string.FORCE_CLOSE_DIALOG_TITLE)
				.setMessage(getString(R.string.open_visit_exits_sure_force_close, (Object) openVisit.get("CustName")))
				.setPositiveButton(R.string.Yes, (dialog, which) -> forceCloseOpenVisit(this, openVisit))
				.setNegativeButton(R.string.No, null)
				.create().show();
	}

	/**
	 * A changed user code deletes the data of the former user once the user agrees; otherwise the
	 * former code is restored.
	 */
	@Override
	public void onBackPressed() {
		final String newUserCode = binding.systemUserCode.getText().toString().trim();
		if (newUserCode.length() == 0 || newUserCode.equals(userCode)) {
			super.onBackPressed();
			return;
		}
		new AlertDialog.Builder(this)
				.setMessage(R.string.changing_the_usercode_will_delete_all_data_do_you_want_to_continue_)
				.setPositiveButton(R.string.Yes, (dialog, which) -> {
					clearUserData(this);
					saveUserCode(this, newUserCode);
					SystemDataLoader.loadSystemData(this);
					finish();
				})
				.setNegativeButton(R.string.No, (dialog, which) -> {
					binding.systemUserCode.setText(userCode);
					finish();
				})
				.create().show();
	}
}
