package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvavio.BL.EodTasksManager;
import com.jalvavio.BL.RouteTasksManager;
import com.jalvavio.BL.StockStatusItem;
import com.jalvavio.CustomControls.AskiTask;
import com.jalvavio.Print.StockStatusPrintManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.databinding.RouteTasksLayoutBinding;

import java.util.ArrayList;

/**
 * The tasks of the route before its end: the end-of-day tasks of EodTasksManager on the task
 * buttons, each showing its state, and End, which closes the day once every mandatory task is
 * performed. The stock status of today can be printed and the route's worker roles changed.
 */
public class RouteTasksActivity extends CustomWindow implements EodTasksManager.OnDoneListener {

	private RouteTasksLayoutBinding binding;
	private ArrayList<EodTasksManager.EodTaskItem> items;
	private AskiTask[] taskButtons;

	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, RouteTasksActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = RouteTasksLayoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		AppUtils.setTitleTexts(this, getString(R.string.EndOfDay), "", "");

		taskButtons = new AskiTask[]{binding.Task1, binding.Task2, binding.Task3, binding.Task4};
		items = EodTasksManager.getEodTasks(this, this);
		bindTasks();

		binding.EndButton.setOnClickListener(v -> endTask().onClick());
		binding.PrintStockStatusButton.setOnClickListener(v ->
				new StockStatusPrintManager(1, true, StockStatusItem.StockStatusMode.Regular).Print());
		binding.changeWorkerType.setOnClickListener(v -> new RouteTasksManager.ChangeWorkerTypeDialog(this).show());
		binding.BackButton.setOnClickListener(v -> finish());
	}

	/**
	 * The end-of-day task is the last item; the ones before it go on the task buttons in order,
	 * and a button with no task is hidden.
	 */
	private EodTasksManager.EodTaskItem endTask() {
		return items.get(items.size() - 1);
	}

	private void bindTasks() {
		for (int i = 0; i < taskButtons.length; i++) {
			AskiTask button = taskButtons[i];
			if (i < items.size() - 1) {
				final EodTasksManager.EodTaskItem item = items.get(i);
				button.setVisibility(View.VISIBLE);
				button.setText(item.getTitle() + "  " + item.getDescription());
				button.setTextColor(item.getDescriptionColor());
				button.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
				button.setOnClickListener(v -> item.onClick());
			} else {
				button.setVisibility(View.GONE);
			}
		}
		binding.EndButton.setText(endTask().getTitle());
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
		bindTasks();
	}
}
