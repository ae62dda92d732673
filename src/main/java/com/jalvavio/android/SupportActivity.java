package com.jalvavio.android;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.helpers.ZipArchiver;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.databinding.SupportLayoutBinding;

import java.util.HashSet;

/**
 * The support screen, opened after the master password: Backup zips the app's data folder to the
 * device storage, and Restore extracts a picked zip file back over the app's files.
 */
public class SupportActivity extends CustomWindow {

	private static final int RESTORE_REQUEST_CODE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SupportLayoutBinding binding = SupportLayoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		binding.supportBackupButton.setOnClickListener(v -> ZipArchiver.zipToStorage(new HashSet<String>()));
		binding.supportRestoreButton.setOnClickListener(v -> {
			Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("application/zip");
			startActivityForResult(intent, RESTORE_REQUEST_CODE);
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESTORE_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				ZipArchiver.restoreFromZip(data.getData());
				AppUtils.showToastMessage(this, getString(R.string.saved_successfully), Toast.LENGTH_SHORT);
			} catch (Exception e) {
				FileLogger.getInstance().logError("SupportActivity - restore failed", e);
				AppUtils.showToastMessage(this, getString(R.string.save_error), Toast.LENGTH_SHORT);
			}
		}
	}
}
