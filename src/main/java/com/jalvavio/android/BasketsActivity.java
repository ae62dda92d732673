/*
 * Lists mix-and-match baskets for a customer, either all of the customer's baskets or those in a
 * passed id list, against the current document held by the app's data holder. onCreate calls
 * loadData, which closes the screen when there is no document or it is already saved, sets up the
 * toolbar, loads the baskets and opens the details at once when exactly one is found. Rows mark
 * baskets that already have a line in the document and tint those whose id the document excludes,
 * and a context menu removes a basket's line. Returning from details or resuming refreshes the
 * rows.
 */
package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.helpers.AndroidViewUtil;

import com.jalvavio.BL.Document;
import com.jalvavio.BL.MixMatchBasket;
import com.jalvavio.Utilities.AppUtils;

import app.ui.BaseActivity;

import java.io.Serializable;
import java.util.List;

public class BasketsActivity extends BaseActivity {
	private String customerId;
	private List<MixMatchBasket> baskets = null;
	private ListView listView = null;
	private BasketAdapter adapter = null;
	/**
	 * Read from the data holder in loadData; everything after the early finish there assumes it is
	 * non-null and unsaved.
	 */
	private Document doc = null;

	
	/**
	 * Starts without a basket id list, so loadData loads all baskets for the customer.
	 */
	public static void launch(Context context, String customerId, String customerName) {
		Intent launchActivity = new Intent(context, BasketsActivity.class);
		launchActivity.putExtra("custId", customerId);
		launchActivity.putExtra("custName", customerName);
		context.startActivity(launchActivity);
	}

	/**
	 * The id list is cast to Serializable to fit putExtra; an empty list behaves like launch.
	 */
	public static void launchWithBaskets(
			Context context,
			String customerId,
			String customerName,
			List<String> basketsIds
	) {
		Intent launchActivity = new Intent(context, BasketsActivity.class);
		launchActivity.putExtra("custId", customerId);
		launchActivity.putExtra("custName", customerName);
		launchActivity.putExtra("basketsIds", (Serializable) basketsIds);
		context.startActivity(launchActivity);
	}
	
	/**
	 * On a null or empty result this shows a toast and calls finish, yet still returns the result,
	 * so loadData tests for null before building the list.
	 */
	private List<MixMatchBasket> loadBaskets() {
		List<MixMatchBasket> retuned;
		retuned = MixMatchBasket.loadBasketsForCustomer(customerId);
		
		if (retuned == null || retuned.size() == 0) {
			finishWithNoBaskets();
		}
		
		return retuned;
	}

	private List<MixMatchBasket> loadBasketsByIds(List<String> basketsIds) {
		List<MixMatchBasket> retuned;
		retuned = MixMatchBasket.loadBasketsByIds(basketsIds);
		if (retuned == null || retuned.size() == 0) {
			finishWithNoBaskets();
		}

		return retuned;
	}

	private void finishWithNoBaskets() {
        AppUtils.showToastMessage(this, getString(R.string.noAvailableBaskets), Toast.LENGTH_LONG);
		finish();
	}
	
	/**
	 * Reads doc.customer for the subtitle, so loadData calls it only after checking doc.
	 */
	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			if (doc.customer != null) {
				actionBar.setSubtitle(doc.customer.getDisplayLabel());
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baskets);

		loadData();
	}

	/**
	 * Baskets whose id the document excludes do not open; request code 1001 is matched in
	 * onActivityResult.
	 */
	private void openBasketDetails(MixMatchBasket basket) {
        if (doc.containsExcludedCode(basket.getIdOut())){
            return;
        }

        Intent intent = new Intent(this, BasketDetailsActivity.class);
        intent.putExtra("basketId", basket.getIdOut());
        startActivityForResult(intent, 1001);
    }
	
	public void loadData(){
		Intent intent = getIntent();
		
		customerId = intent.getExtras().getString("custId");
		doc = (Document) ASKIApp.getDataHolder().getCurrentDocument(); 
		
		// Closes when there is no current document or when doc.isSaved() returns true. This
		// check must precede setupToolbar, which reads doc.
		if (doc == null || doc.isSaved() ){
			finish();
			return;
		}
		setupToolbar();
		
		
		// Unchecked cast of the extra that launchWithBaskets stores.
		List<String> basketsIds = (List<String>) intent.getExtras().getSerializable("basketsIds");
		if (basketsIds != null && basketsIds.size() > 0) {
			baskets = loadBasketsByIds(basketsIds);
		} else {
			baskets = loadBaskets();
		}
		if(baskets != null) {
			listView = (ListView)findViewById(R.id.baskets_LV);
			adapter = new BasketAdapter();
			listView.setAdapter(adapter); 
			listView.setOnItemClickListener((parent, view, position, id) ->
					openBasketDetails((MixMatchBasket)listView.getItemAtPosition(position)));

			listView.setOnCreateContextMenuListener(this);

			// With exactly one basket the details open immediately, over the list.
			if(baskets.size() == 1) {
				openBasketDetails(baskets.get(0));
			}
		}
	}
	
	
	public void BackBtn(View v) {
		finish();
	}
	
	public void FilterProducts(View v)
	{
		BasketsProductsActivity.start(this);
	}

	/**
	 * Reads the activity's baskets list directly; item ids are just positions.
	 */
	class BasketAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return baskets.size();
		}

		@Override
		public MixMatchBasket getItem(int position) {
			return baskets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.basket_row, null);
			}

			MixMatchBasket basket = baskets.get(position);
			
			TextView nameTv = (TextView) convertView.findViewById(R.id.basket_name_TV);
			nameTv.setText(basket.getName());

			TextView bannerTv = (TextView) convertView.findViewById(R.id.basket_banner_TV);
			bannerTv.setText(basket.getDescription());
			
			View basketMark = convertView.findViewById(R.id.row_cb);
			// The check mark shows when the document already has a line keyed by the basket's id.
			basketMark.setVisibility(
					doc != null && doc.getLineByKey(basket.getIdOut()) !=null ? View.VISIBLE :View.INVISIBLE 
					);

            // Both branches set a color because rows are recycled and would otherwise keep a
            // previous row's tint.
            if (doc.containsExcludedCode(basket.getIdOut())){
                convertView.setBackgroundColor(BasketsActivity.this.getResources().getColor(R.color.ButtonPressedLight));
            }
            else {
                convertView.setBackgroundColor(AndroidViewUtil.resolveThemeColor(BasketsActivity.this, R.attr.screenBackground));
            }

			return convertView;
		}

	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		try {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			MixMatchBasket basket = adapter.getItem(info.position);
			if(doc == null || doc.getLineByKey(basket.getIdOut()) == null) {
				return;
			}
			menu.setHeaderTitle(R.string.Basket_contextMenu_Title);
			menu.add(0, 0, 0, R.string.Basket_RemoveContextMenuItem);
		} catch (Exception e) {
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			MixMatchBasket basket = adapter.getItem(info.position);
			if (doc != null && doc.getLineByKey(basket.getIdOut()) != null) {
				if(doc.getLinesByKey().remove(basket.getIdOut()) != null) {
					adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
		}
		return super.onContextItemSelected(item);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1001 && resultCode == RESULT_OK && adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Toolbar home acts like the back button.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
	
		return super.onOptionsItemSelected(item);
	}

}
