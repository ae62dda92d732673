package com.jalvavio.android;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalvavio.android.databinding.SystemTabHostLayoutBinding;
import com.jalvavio.android.databinding.TabsBgBinding;

/**
 * Hosts the system screen in a tab, for the main screen's system button.
 */
public class SystemTabsActivity extends ActivityGroup {

	private SystemTabHostLayoutBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = SystemTabHostLayoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		TabHost tabHost = binding.tabhost;
		tabHost.setup(getLocalActivityManager());

		TabHost.TabSpec systemTab = tabHost.newTabSpec("system");
		systemTab.setIndicator(createTabView(getString(R.string.progress_step_system)));
		Intent systemIntent = new Intent(this, SystemActivity.class);
		systemIntent.putExtra(CustomWindow.sf_HideTitleExtra, true);
		systemTab.setContent(systemIntent);
		tabHost.addTab(systemTab);
	}

	private View createTabView(String title) {
		TabsBgBinding tab = TabsBgBinding.inflate(getLayoutInflater());
		TextView text = tab.tabsText;
		text.setText(title);
		return tab.getRoot();
	}
}
