/*
 * Lets the user reorder the customers of one route by dragging rows, then saves the order. The
 * route type and id come from the intent, and RouteSorter supplies the items, which are held in
 * routeCustomers and shown through an ItemRowAdapter. Dropping a row moves it and gives it a
 * special index between its neighbours. Save either asks a yes/no question or, in SPECIAL_INDEXING
 * mode, decides from the list, then hands the list to RouteSorter and returns RESULT_OK. Other
 * buttons reload the list or add a customer picked from RouteSorter's unsorted list.
 */
package com.jalvavio.android;

import app.ui.ItemRowAdapter;
import app.ui.BaseActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.RouteSorter;
import com.jalvavio.BL.RouteSorter.RouteType;
import com.jalvavio.BL.RouteSorter.SortedRouteItem;
import com.jalvavio.Utilities.AppUtils;
import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

public class SortRouteActivity extends BaseActivity {

	private DragSortListView listView;
	private List routeCustomers;

	private ArrayAdapter adapter;
	private RouteType routeType;
	private String routeId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sort_route);
		readIntentExtras();
		loadRoute();
		bindList();
		// RESULT_CANCELED is the default result; only saveRoute replaces it with RESULT_OK.
		setResult(RESULT_CANCELED);
	}

	private void loadRoute() {
		fetchRoute(false);
	}

	/**
	 * onOriginalOrderBtn passes true; loadRoute, and through it onResetOrderBtn, pass false.
	 */
	private void fetchRoute(boolean fetchUnsorted) {
		routeCustomers = RouteSorter.getSortedRouteItems(fetchUnsorted, routeType, routeId);
	}

	/**
	 * Builds a new adapter on each call, so reloading replaces everything shown, and refreshes the
	 * title with the customer count.
	 */
	private void bindList() {
		adapter = new ItemRowAdapter(this, 0, routeCustomers, AppSettings.getInstance().orderType);
		getListView().setAdapter(adapter);
		getListView().setDropListener(dropListener);
		AppUtils.setTitleTexts(this, getResources().getString(R.string.SortRoute), getResources().getString(R.string.NumberOfCustomersInRoute) + routeCustomers.size(), "");
	}

	private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {

		@Override
		public void drop(int from, int to) {
			// Dropping a row on itself changes nothing. Otherwise the item moves in the adapter,
			// its check state follows it, and its special index is recomputed from the rows now
			// before and after it.
			if (from != to) {
				DragSortListView list = getListView();
				SortedRouteItem item = (SortedRouteItem) adapter.getItem(from);
				adapter.remove(item);
				adapter.insert(item, to);
				list.moveCheckState(from, to);

				Integer previousIndex = null;
				Integer nextIndex = null;

				// Neighbour indexes stay null when there is no neighbour or its special index is
				// not a number, since the exception is swallowed. On the last row getItem(to + 1)
				// is out of range, so nextIndex stays null.
				try {
					if (to > 0)
						previousIndex = Integer.parseInt(((SortedRouteItem) adapter.getItem(to - 1)).getSpecialIndex());
				} catch (Exception ex) {

				}

				try {
					if (to < adapter.getCount())
						nextIndex = Integer.parseInt(((SortedRouteItem) adapter.getItem(to + 1)).getSpecialIndex());
				} catch (Exception ex) {

				}

				// Give the moved item a special index that fits between its new neighbours
				if (previousIndex != null && nextIndex != null) {
					// Integer midpoint: neighbours 4 and 10 give 7. At the top, a next index of 3
					// gives 2; at the bottom, a previous index of 8 gives 9. In any other case,
					// such as no numeric neighbours or a top neighbour of 0, the index is left
					// unchanged.
					item.setSpecialIndex("" + (previousIndex + nextIndex) / 2);
				} else if (previousIndex == null && nextIndex != null && nextIndex > 0) {
					item.setSpecialIndex("" + (nextIndex - 1));
				} else if (nextIndex == null && previousIndex != null) {
					item.setSpecialIndex("" + (previousIndex + 1));
				}
			}
		}
	};

	public DragSortListView getListView() {
		// The list view is looked up once and cached.
		if (listView == null)
			listView = (DragSortListView) findViewById(R.id.lvXmlSortedRoute);
		return listView;
	}

	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		routeType = (RouteType) extras.getSerializable("ROUTE_TYPE_EXTRA");
		routeId = extras.getString("ROUTE_ID_EXTRA");

		// A missing route type or route id finishes the activity.
		if (routeType == null || routeId == null)
			finish();
	}

	public void onBackBtn(View view) {
		onBackPressed();
	}

	public void onSaveBtn(View view) {
		// REGULAR and any other order type ask for confirmation; SPECIAL_INDEXING decides without
		// a dialog.
		switch (AppSettings.getInstance().orderType) {

			case REGULAR:
				confirmSave();
				break;

			case SPECIAL_INDEXING:
				saveSpecialIndexing();
				break;

			default:
				confirmSave();
				break;
		}
	}

	private void confirmSave() {
		// OK saves with the flag true and No with false; dismissing the dialog saves nothing.
		new AlertDialog.Builder(this).setMessage(getString(R.string.isSpecialIndex)).setPositiveButton(getString(R.string.ConfirmOK), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				saveRoute(true);
			}
		}).setNegativeButton(getString(R.string.ConfirmNo), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				saveRoute(false);
			}
		}).create().show();
	}

	private void saveSpecialIndexing() {
		// With a fixed item, the list must pass RouteSorter.isSortValid and is then saved with the
		// flag true; otherwise a message is shown and nothing is saved. Without fixed items the
		// list is saved with false.
		if (RouteSorter.hasFixedItem(routeCustomers)) {
			if (RouteSorter.isSortValid(routeCustomers))
				saveRoute(true);
			else
				AppUtils.showToastMessage(this, getString(R.string.abcBeforeXYZ), 0);
		} else
			saveRoute(false);
	}

	private void saveRoute(boolean kizuz) {
		// An empty list is never saved; the user gets a message and stays on the screen.
		if (routeCustomers.size() > 0) {
			RouteSorter.saveRouteSort(this, routeCustomers, routeType, routeId, kizuz);
			setResult(RESULT_OK);
			finish();
		} else
			Toast.makeText(this, R.string.EmptyRouteCantBeSaved, Toast.LENGTH_SHORT).show();
	}

	public void onOriginalOrderBtn(View view) {
		fetchRoute(true);
		bindList();
	}

	public void onResetOrderBtn(View view) {
		loadRoute();
		bindList();
	}

	public void onAddCustomerBtn(View view) {
		List unsortedRouteItems = RouteSorter.getUnsortedRouteList(routeCustomers);
		new ItemPickerDialog(this, unsortedRouteItems) {
			@Override
			void onItemSelected(Customer customer) {
				// The picked customer becomes a route item with an empty special index.
				SortedRouteItem routeItem = new SortedRouteItem(customer.getId(), customer.getName(), false, "");
				addRouteItem(routeItem);
				adapter.notifyDataSetChanged();
				AppUtils.setTitleTexts(SortRouteActivity.this, SortRouteActivity.this.getResources().getString(R.string.SortRoute), SortRouteActivity.this.getResources().getString(R.string.NumberOfCustomersInRoute) + routeCustomers.size(), "");
			}
		}.show();
	}

	private void addRouteItem(SortedRouteItem routeItem) {
		// Duplicates are detected by customer id and only reported. A new item is appended to the
		// end of routeCustomers, the list given to the adapter in bindList.
		for (SortedRouteItem doc : (List<SortedRouteItem>) routeCustomers)
			if (doc.getCustomerId().equals(routeItem.getCustomerId())) {
				AppUtils.showToastMessage(this, routeItem.getLabel() + " is already exist", 0);
				return;
			}

		routeCustomers.add(routeItem);
		AppUtils.showToastMessage(this, routeItem.getLabel() + " " + getString(R.string.WasAddedToRoute), 0);
	}
}
