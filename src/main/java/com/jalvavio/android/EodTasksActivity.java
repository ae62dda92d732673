package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.jalvavio.BL.EodTasksManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.databinding.ActivityEodBinding;
import com.jalvavio.android.databinding.EodListRowBinding;

import java.util.ArrayList;

/**
 * The end-of-day checklist. Each row is a task of EodTasksManager: a tap runs it, and the list is
 * refreshed when the task's screen returns or the task reports it is done.
 */
public class EodTasksActivity extends CustomWindow implements EodTasksManager.OnDoneListener {

	private ActivityEodBinding binding;
	private ArrayList<EodTasksManager.EodTaskItem> items;
	private EodTaskAdapter adapter;

	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, EodTasksActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityEodBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		AppUtils.setTitleTexts(this, getString(R.string.EndOfDay), "", "");

		items = EodTasksManager.getEodTasks(this, this);
		adapter = new EodTaskAdapter(this, items);
		binding.listView.setAdapter(adapter);
		binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				items.get(position).onClick();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		refresh();
	}

	@Override
	public void onDone(boolean isCloseActivity) {
		if (isCloseActivity) {
			finish();
		} else {
			refresh();
		}
	}

	private void refresh() {
		EodTasksManager.refreshAll(items);
		adapter.notifyDataSetChanged();
	}

	private static class EodTaskAdapter extends ArrayAdapter<EodTasksManager.EodTaskItem> {

		EodTaskAdapter(Context context, ArrayList<EodTasksManager.EodTaskItem> items) {
			super(context, 0, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EodListRowBinding row = convertView == null
					? EodListRowBinding.inflate(android.view.LayoutInflater.from(getContext()), parent, false)
					: EodListRowBinding.bind(convertView);
			EodTasksManager.EodTaskItem item = getItem(position);
			row.titleTV.setText(item.getTitle());
			row.descriptionTV.setText(item.getDescription());
			row.descriptionTV.setTextColor(item.getDescriptionColor());
			row.iconIV.setImageResource(item.getIconRes());
			return row.getRoot();
		}
	}
}
