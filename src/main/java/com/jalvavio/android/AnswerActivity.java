/*
 * Hosts an AnswerDisplayFragment, built from the "MobileNumber" and "rowId" extras, under a
 * toolbar whose up button acts like back.
 */
package com.jalvavio.android;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.ui.binding.FragmentAppBarBinding;
import app.payment.AnswerDisplayFragment;
import ui.activity.BaseActivity;

public class AnswerActivity extends BaseActivity {
	private FragmentAppBarBinding binding;

	private void setupToolbar() {


		Toolbar toolbar = binding.toolbar;
		setSupportActionBar(toolbar);
		final ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayShowTitleEnabled(true);
			ab.setDisplayHomeAsUpEnabled(true);
		}

	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = FragmentAppBarBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		setupToolbar();



		// Both extras are read without checks, so the launching intent must carry extras.
		AnswerDisplayFragment fragment = AnswerDisplayFragment.newInstanceFromRow(getIntent().getExtras().getString("MobileNumber"),getIntent().getExtras().getString("rowId"));



		// The fragment is added only on first creation. After recreation the fragment manager
		// restores the earlier one, and the instance built above is not used.
		if (null == savedInstanceState) {
			getSupportFragmentManager().beginTransaction().setReorderingAllowed(true)
					.add(R.id.fragment_container, fragment, null)
					.commit();
		}
	}



	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {

		if (item.getItemId() == android.R.id.home) {

			onBackPressed();
		}

		return super.onOptionsItemSelected(item);


	}
}
