/*
 * Screen that lists a product's stock movements for a period. createIntent packs the product id,
 * name, period and quantity type into extras, and onCreate reads them back in initViews and builds
 * the toolbar. loadStockItems then fetches the quantities through a ProgressTask. When the task
 * returns, the list is stored in stockItems and a new StockItemAdapter is bound, so the adapter is
 * only created after stockItems is set. The showExtraQuantity setting hides the extra column in
 * both the header and every row.
 */
package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.dialogs.ProgressTask;
import ui.activity.BaseActivity;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.DateRange;
import com.jalvavio.BL.PriceUtils;
import com.jalvavio.BL.ProductQuantities;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.util.Date;
import java.util.List;

public class ProductStockActivitiesActivity extends BaseActivity {

	/**
	 * The extra keys must match those read in initViews, and the period is read back there with
	 * getSerializable.
	 */
	public static Intent createIntent(Context context, String productId, String productName, int qtyType, DateRange period) {
		Intent intent = new Intent(context, ProductStockActivitiesActivity.class);
		intent.putExtra("ProductId", productId);
		intent.putExtra("ProductName", productName);
		intent.putExtra("Period", period);
		intent.putExtra("QtyType", qtyType);
		return intent;
	}

	/**
	 * Holds a row's looked-up views; it is stored as the row view's tag so that recycled rows skip
	 * the findViewById calls.
	 */
	public static class StockItemViewHolder {
		public TextView titleView;
		public TextView dateView;
		public TextView regularView;
		public TextView damagedView;
		public TextView extraView;
		public TextView subtitleView;
		public TextView extraQtyView;
		public LinearLayout itemContainer;
	}

	/**
	 * Reads the activity's stockItems directly; bindAdapter creates it only once the load has
	 * assigned that list.
	 */
	private class StockItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return stockItems.size();
		}

		@Override
		public Object getItem(int position) {
			return stockItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, since the rows carry no other key here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// A null convertView means there is no recycled row, so a new row is inflated and its
			// holder attached; otherwise the holder already in the tag is reused.
			if (view == null) {
				StockItemViewHolder holder = new StockItemViewHolder();
				view = ProductStockActivitiesActivity.this.getLayoutInflater()
						.inflate(R.layout.product_stock_item_layout, null);
				holder.titleView = (TextView) view.findViewById(R.id.item_title);
				holder.dateView = (TextView) view.findViewById(R.id.item_date);
				holder.regularView = (TextView) view.findViewById(R.id.item_regular_qty);
				holder.damagedView = (TextView) view.findViewById(R.id.item_damaged_qty);
				holder.extraView = (TextView) view.findViewById(R.id.item_extra_qty);
				holder.subtitleView = (TextView) view.findViewById(R.id.item_subtitle);
				holder.extraQtyView = (TextView) view.findViewById(R.id.item_extra_qty_extra);
				holder.itemContainer = (LinearLayout) view.findViewById(R.id.item_info_container);
				view.setTag(holder);
			}

			StockItemViewHolder holder = (StockItemViewHolder) view.getTag();

			// The list is raw, so each element is cast to ProductQuantities.
			ProductQuantities item = (ProductQuantities) stockItems.get(position);

			String title = item.getTransactionType().getLabel();
			// A row with a product code is a pack entry: the title gets the pack suffix and the
			// info container shows the code and name. The else branch must hide the container
			// again, because a recycled view keeps the visibility left by its previous row.
			if (!AppUtils.isEmpty3(item.getProductCode())) {
				holder.itemContainer.setVisibility(View.VISIBLE);

				title += " " + getString(R.string.packStocks);
				holder.subtitleView.setText(item.getProductCode());
				holder.extraQtyView.setText(item.getProductName());
			} else {
				holder.itemContainer.setVisibility(View.GONE);
			}

			holder.titleView.setText(title);
			holder.dateView.setText(DateUtils.DateFormatter.formatShort(item.getDocumentDate()));

			// Regular and damaged quantities are shown on every row, formatted for the selected
			// qtyType.
			holder.regularView.setText(item.getDisplayText(ProductQuantities.QuantityKind.Regular, qtyType));
			holder.damagedView.setText(item.getDisplayText(ProductQuantities.QuantityKind.Damaged, qtyType));

			// The extra-quantity column appears only when showExtraQuantity is set. This must stay
			// in step with the header column that initViews hides.
			if (AppSettings.getInstance().showExtraQuantity) {
				holder.extraView.setVisibility(View.VISIBLE);
				holder.extraView.setText(item.getDisplayText(ProductQuantities.QuantityKind.Extra, qtyType));
			} else
				holder.extraView.setVisibility(View.GONE);

			return view;
		}
	}

	private String productId;
	private String productName;
	private DateRange period;
	private int qtyType;
	/**
	 * Filled by the background load and null until it finishes.
	 */
	private List stockItems;

	private ListView listView;

	/**
	 * The subtitle is the "activities for last" text followed by a period label. sameDay comes
	 * from DateUtils.allSameDay given both ends and the current date; if either end is null the
	 * check is skipped and sameDay is false.
	 */
	private String buildSubtitle() {
		boolean sameDay = period.getFrom() != null && period.getTo() != null && DateUtils.allSameDay(period.getFrom(), period.getTo(), new Date());

		return String.format("%s %s", getString(R.string.activities_for_last),
				StockStatusActivity.buildPeriodLabel(this, sameDay, period));
	}

	private void initViews() {
		listView = findViewById(R.id.list_view);

		// The extras must be read before setupToolbar, which uses productName for the title and
		// period for the subtitle.
		productId = getIntent().getExtras().getString("ProductId");
		productName = getIntent().getExtras().getString("ProductName");
		period = (DateRange) getIntent().getExtras().getSerializable("Period");
		qtyType = getIntent().getExtras().getInt("QtyType");

		setupToolbar();

		// This is the header side of the extra-column rule: findViewById here finds item_extra_qty
		// in the activity layout, not in a list row.
		if (!AppSettings.getInstance().showExtraQuantity) {
			findViewById(R.id.item_extra_qty).setVisibility(View.GONE);
		}
	}

	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.activity_toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);

			// The title resource takes the product name as its format argument.
			actionBar.setTitle(getString(R.string.actionbar_product_stock_activities, productName));
			actionBar.setSubtitle(buildSubtitle());
		}
	}

	private void loadStockItems() {
		// doInBackground runs the query with the fields set in initViews. onPostExecute then
		// stores the result and binds the adapter, so the list shows nothing until loading ends.
		new ProgressTask<Void, Void, List>(this, false, getString(R.string.Loading)) {

			@Override
			protected List doInBackground(Void... voids) {
				return PriceUtils.loadProductQuantities(ProductStockActivitiesActivity.this, productId, qtyType,
						period);
			}

			@Override
			protected void onPostExecute(List result) {
				super.onPostExecute(result);
				stockItems = result;
				bindAdapter();
			}
		}.execute();
	}

	private void bindAdapter() {
		listView.setAdapter(new StockItemAdapter());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_stock_activities);

		// initViews must run before loadStockItems, because the loader reads productId, qtyType
		// and period.
		initViews();

		loadStockItems();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The home (up) button acts like Back, and the call still falls through to the
			// superclass.
			case android.R.id.home:
				onBackPressed();
				break;
		}

		return super.onOptionsItemSelected(item);
	}
}
