package com.jalvavio.android;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.jalvavio.BL.PODIncompleteDelivery;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.adapters.PODIncompleteDeliveryListAdapter;
import com.jalvavio.android.databinding.PodIncompleteDeliveriesLayoutBinding;

import java.util.List;

/**
 * The route customers whose delivery is neither done nor skipped. Tapping a row selects it, the
 * check box selects them all, and Skip visit saves the selected deliveries as skipped with the
 * reason and remark chosen in the skip dialog, so the day can be ended.
 */
public class PODIncompleteDeliveriesActivity extends CustomWindow {

	private static final int MENU_SKIP = 1;

	private PodIncompleteDeliveriesLayoutBinding binding;
	private List<PODIncompleteDelivery> deliveries;
	private PODIncompleteDeliveryListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = PodIncompleteDeliveriesLayoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		AppUtils.setTitleTexts(this, getString(R.string.IncompleteDeliveries), "", "");

		binding.ListView.setOnItemClickListener((parent, view, position, id) -> {
			PODIncompleteDelivery delivery = deliveries.get(position);
			delivery.setSelected(!delivery.isSelected());
			adapter.notifyDataSetChanged();
		});
		binding.toggleButtonSelectAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
			for (PODIncompleteDelivery delivery : deliveries) {
				delivery.setSelected(isChecked);
			}
			adapter.notifyDataSetChanged();
		});
		loadDeliveries();
	}

	private void loadDeliveries() {
		deliveries = PODIncompleteDelivery.GetIncompleteDeliveries(this);
		adapter = new PODIncompleteDeliveryListAdapter(this, deliveries);
		binding.ListView.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_SKIP, Menu.NONE, R.string.SkipVisit);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_SKIP) {
			skipSelected();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Nothing happens without a selection. Each selected delivery is skipped on its own; one that
	 * fails is logged and the others go on. The list is read again afterwards.
	 */
	private void skipSelected() {
		boolean anySelected = false;
		for (PODIncompleteDelivery delivery : deliveries) {
			anySelected |= delivery.isSelected();
		}
		if (!anySelected)
			return;
		new PODSkipDeliveryDialog(this) {
			@Override
			void OnSelect(String id, String reason, String remark) {
				for (PODIncompleteDelivery delivery : deliveries) {
					if (!delivery.isSelected())
						continue;
					try {
						PODSkipVisitActivity.skipDelivery(PODIncompleteDeliveriesActivity.this, delivery.getCustomer().getIDOut(), "", id, remark);
					} catch (Exception e) {
						FileLogger.getInstance().logError("PODIncompleteDeliveriesActivity - skip failed", e);
					}
				}
				binding.toggleButtonSelectAll.setChecked(false);
				loadDeliveries();
			}
		}.show();
	}
}
