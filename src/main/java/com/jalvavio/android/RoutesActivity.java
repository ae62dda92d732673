/*
 * Shows the user's routes as a list and lets the user start or stop them, then reloads the list
 * after each action. refreshRoutes reads the active profile's route and the route list, then
 * installs a fresh RouteListAdapter that reads those two fields directly. Each row's buttons
 * depend on the route's own status and on whether the active route is Active. Start and stop go
 * through Route.performAction, with this activity as the ResultHandler whose callback reloads the
 * list again. Tapping an Active row, or its open button, starts the route tasks screen through
 * EODManager.
 */
package com.jalvavio.android;

import app.callbacks.ResultHandler;

import app.helpers.AndroidViewUtil;

import app.ui.binding.ListToolbarBinding3;

import app.ui.BaseActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.ActivityRecord2.ActivityType;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.Route;
import com.jalvavio.BL.RouteListItem;
import com.jalvavio.BL.RouteListItem.RouteStatus;
import com.jalvavio.BL.EODManager;

import com.jalvavio.DataLayer.DatabaseHelper;

import java.util.List;

public class RoutesActivity extends BaseActivity implements ResultHandler {
	/**
	 * Raw List whose elements are cast to Route wherever they are read; refreshRoutes replaces it,
	 * and the adapter indexes it by row position, so rows always reflect the latest load.
	 */
	private List routes;
	/**
	 * Route of the active profile, read on each refresh; getView uses it to hide the start and
	 * action controls on every other route while this one is Active.
	 */
	private Route activeRoute;
	private ListToolbarBinding3 binding;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The binding must exist before setupToolbar and initListeners, which reach the toolbar
		// and list view through it.
		binding = ListToolbarBinding3.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		setupToolbar();
		initListeners();
	}

	private void setupToolbar() {
		setSupportActionBar(binding.toolbar);
		androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	private void initListeners() {
		RoutesActivity routesActivity = this;
		// A row tap does something only for an Active route; openRouteTasks checks the status.
		binding.listView.setOnItemClickListener((parent, view, position, id) ->
				routesActivity.openRouteTasks(position));
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home arrow is handled, and it still falls through to super, which receives
		// every item.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
		}
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on resume picks up status changes made on other screens; false leaves the
		// routes-synced flag untouched because nothing was changed here.
		refreshRoutes(false);
	}

	/**
	 * Shows a confirmation that cannot be dismissed by back or outside touch. OK performs
	 * StopRoute on the route at position, then reloads the list with the synced flag cleared.
	 */
	private void confirmStopRoute(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(RoutesActivity.this.getString(R.string.want_stop_route))
		.setCancelable(false)
		.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				((Route) routes.get(position)).performAction(RoutesActivity.this, ActivityType.StopRoute, RoutesActivity.this, true);
				refreshRoutes(true);
			}
		}).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Runs when suspended activity records exist. OK here only opens confirmStopRoute, so stopping
	 * in that case takes two confirmations.
	 */
	private void confirmStopWithSuspended(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(RoutesActivity.this.getString(R.string.want_stop_route_with_open))
		.setCancelable(false)
		.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				confirmStopRoute(position);
			}
		}).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * The position serves only for the status check; the started screen receives no route from
	 * this call.
	 */
	private void openRouteTasks(int position) {
		if(((Route) routes.get(position)).getStatus() == RouteStatus.Active)
			EODManager.startActivity(RoutesActivity.this, EODManager.ActivityType.RouteTasksActivity, EODManager.PasswordReleaseType.Direct);
	}

	/**
	 * Only a caller passing true, which is every path after a route action, clears the
	 * routes-synced flag. An empty list sets no adapter on the first load, and replaces an earlier
	 * one so that no removed route stays shown.
	 */
	private void refreshRoutes(boolean canUpdate) {
		// The active route is read before the adapter is set, so the rows drawn for this load
		// compare against the current value.
		activeRoute = UserSession.getActiveProfile(this);
		routes = RouteListItem.loadRoutes(this);
		if(routes.size() > 0 || binding.listView.getAdapter() != null) {
			// A new adapter each time makes the list redraw all rows from the fields just
			// reloaded.
			binding.listView.setAdapter(new RouteListAdapter());
		}
		if(canUpdate) {
			ASKIApp.getInstance().setRoutesSynced(false);
		}
	}

	@Override
	public void handle(RouteStatus opResult) {
		refreshRoutes(true);
	}

	// ---- Helper Classes
	private class RouteListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return routes.size();
		}

		@Override
		public Object getItem(int position) {
			return routes.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are plain positions, matching the index used into routes.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			RouteViewHolder holder;

			// Inflating and looking up children happens only for a new row; the holder stored in
			// the tag lets recycled rows skip findViewById.
			if (convertView == null) {
				holder = new RouteViewHolder();

				convertView = getLayoutInflater().inflate(R.layout.activity_section_list_item_ex, null);

				holder.rootLayout = (LinearLayout)convertView.findViewById(R.id.shipmentsLayout);
				holder.routeName = (TextView)convertView.findViewById(R.id.sectionName);
				holder.routeDetail = (TextView)convertView.findViewById(R.id.sectionDetail);
				holder.statusText = (TextView)convertView.findViewById(R.id.routeStatusText);
				holder.openButton = (ImageButton)convertView.findViewById(R.id.imageProfileOpen);
				holder.endButton = (ImageButton)convertView.findViewById(R.id.imageProfileEnd);
				holder.startButton = (Button)convertView.findViewById(R.id.startRouteBtn);
				holder.noteText = (TextView)convertView.findViewById(R.id.lastDeliveryNote);

				// Focusable buttons inside a ListView row stop the row's own item click from
				// firing, so both image buttons give up focus.
				holder.endButton.setFocusable(false);
				holder.openButton.setFocusable(false);
				holder.statusIcon = (ImageView)convertView.findViewById(R.id.statusIcon);
				holder.actionsLayout = (LinearLayout) convertView.findViewById(R.id.actionsTable);

				convertView.setTag(holder);
			}
			else {
				holder = (RouteViewHolder) convertView.getTag();
			}

			// Recycled rows keep the state of whichever route they last showed, so the icon, end
			// button and background are reset before the status switch sets what this route needs.
			holder.statusIcon.setVisibility(View.GONE);			
			holder.routeName.setText(((Route) routes.get(position)).getRouteNumber());
			holder.routeDetail.setText(((Route) routes.get(position)).getDescription());
			holder.rootLayout.setBackgroundColor(AndroidViewUtil.resolveThemeColor(RoutesActivity.this, R.attr.text_color_symbol_normal));
			holder.endButton.setVisibility(View.GONE);

			// The route date fills the note line after conversion; INVISIBLE keeps the row height
			// the same when there is no date.
			String lastDelNote = ((Route) routes.get(position)).getRouteDate();
			if (lastDelNote != null && lastDelNote.length()>0) {
				holder.noteText.setText(com.jalvavio.Utilities.AppUtils.convertYyyyMmDd(lastDelNote));
				holder.noteText.setVisibility(View.VISIBLE);
			}
			else {
				holder.noteText.setVisibility(View.INVISIBLE);
			}

			// For example, an Inactive route while the active route is Active shows no start
			// button, but with no Active route it shows start. A Close route with no Active route
			// shows start plus the actions area reading "closed". statusText is set only in the
			// Close and Ended branches that show the actions area.
			switch (((Route) routes.get(position)).getStatus()) {
			case Active:
				holder.startButton.setVisibility(View.GONE);
				holder.rootLayout.setBackgroundColor(getResources().getColor(R.color.ShipmentsFooterBackground));
				holder.openButton.setVisibility(View.VISIBLE);
				holder.endButton.setVisibility(View.VISIBLE);
				holder.actionsLayout.setVisibility(View.GONE);
				break;
			case Inactive:
				if(activeRoute != null && activeRoute.getStatus() == RouteStatus.Active) {
					holder.startButton.setVisibility(View.GONE);
					holder.openButton.setVisibility(View.GONE);
					holder.actionsLayout.setVisibility(View.GONE);
				} else {
					holder.startButton.setVisibility(View.VISIBLE);
					holder.openButton.setVisibility(View.GONE);
					holder.actionsLayout.setVisibility(View.GONE);
				}
				break;
			case Close:
				if(activeRoute != null && activeRoute.getStatus() == RouteStatus.Active) {
					holder.startButton.setVisibility(View.GONE);
					holder.openButton.setVisibility(View.GONE);
					holder.actionsLayout.setVisibility(View.GONE);
				} else {
					holder.startButton.setVisibility(View.VISIBLE);
					holder.openButton.setVisibility(View.GONE);
					holder.actionsLayout.setVisibility(View.VISIBLE);
					holder.statusText.setText(R.string.closed);	
				}
				break;
			case Ended:
				holder.startButton.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.VISIBLE);
				if(activeRoute != null && activeRoute.getStatus() == RouteStatus.Active) {
					holder.openButton.setVisibility(View.GONE);
					holder.actionsLayout.setVisibility(View.GONE);
				} else {
					holder.openButton.setVisibility(View.GONE);
					holder.actionsLayout.setVisibility(View.VISIBLE);
					holder.statusText.setText(R.string.ended);
				}
				break;
			}	


			// Listeners are set again on every bind so the captured position matches the route now
			// in this recycled row.
			holder.openButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					openRouteTasks(position);
				}
			});


			holder.endButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// An open customer visit blocks stopping. Otherwise any Suspended activity
					// record leads to the two-dialog path, and with none, a single confirmation.
					String customer = DatabaseHelper.getCustomerIdOfOpenVisit(RoutesActivity.this, "AskiDB.db", "");
					if(!com.jalvavio.Utilities.AppUtils.isEmpty3(customer)) {
						com.jalvavio.Utilities.AppUtils.showToastMessage(RoutesActivity.this, getString(R.string.CannotStopRouteWhileVisitingCustomer), 150);
					} else if(ActivityRecord2.countByTransmitStatus(RoutesActivity.this, ActivityRecord2.TransmitStatus.Suspended) > 0) {
						confirmStopWithSuspended(position);
						return;
					} else {	
						confirmStopRoute(position);
					}
				}
			});
			holder.startButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// first, check for open visit
					String customer = DatabaseHelper.getCustomerIdOfOpenVisit(RoutesActivity.this, "AskiDB.db", "");
					if(!com.jalvavio.Utilities.AppUtils.isEmpty3(customer)) {
						com.jalvavio.Utilities.AppUtils.showToastMessage(RoutesActivity.this, getString(R.string.CannotStopRouteWhileVisitingCustomer), 150);
					} else {	
						// StartRoute runs immediately without confirmation, once no customer visit
						// is open, and the list is then reloaded.
						Route p = ((Route) routes.get(position));
						p.performAction(RoutesActivity.this, ActivityType.StartRoute, RoutesActivity.this, true);
						refreshRoutes(true);
					}
				}
			});

			return convertView;
		}	
	}

	/**
	 * Caches one row's child views, found once on inflation, so rebinding only sets their text,
	 * colour and visibility.
	 */
	public static class RouteViewHolder
	{
		protected LinearLayout rootLayout;
		protected TextView routeName;
		protected TextView routeDetail;
		protected TextView statusText;
		protected ImageView statusIcon;
		protected LinearLayout actionsLayout;
		protected ImageButton openButton;
		protected ImageButton endButton;
		protected Button startButton;
		protected TextView noteText;
	}
}
