/*
 * Builds the list of delivery routes from a delimited data file, then overlays each route's status
 * from the latest route activity recorded in the local database. In POD mode it also finds the
 * route flagged as default, stops whatever route is current, and restarts the default one. As a
 * stock menu item it launches the routes screen for a result. It keeps the last chosen route ID in
 * default shared preferences.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IStockMenuItem;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.jalvavio.android.RoutesActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RouteManager implements IStockMenuItem {

	private String m_Text;
	private static final String f_FileName = "pda_PODRoutes.dat";
	/**
	 * Request code that Lunch passes to startActivityForResult, so the caller can recognise the
	 * routes screen's result.
	 */
	public static final int sf_RequestCode = 340923;
	public static final int sf_ResultGoToCustomerScreen = 967213;
	private static final String LAST_ROUTE_ID = "LAST_ROUTE_ID";

	public RouteManager(Context i_Context) {
		m_Text = i_Context.getString(R.string.Routes);
	}

	public static List<Route> LoadUpdatedRoutes(Context context) {
		List<Route> l = getRoutesFromFile();
		updateFromDatabase(context, l);
		return l;
	}

	private static void updateFromDatabase(Context context, List<Route> l) {
		// In SQLite, bare columns next to MAX come from the row holding the maximum, so each route
		// number gets the type of its most recent activity.
		String sql = "SELECT MAX(_id) AS MaxId, ActivityType, Description FROM ActivityTable WHERE ";
		// Outside POD mode only today's activities count.
		if (!AppHash.Instance().IsPODMode) {
			sql += "StartDate = " + DateTimeUtils.getTodayDateInDatabaseFormat() + " AND ";
		}
		sql += "ActivityType IN(%d, %d, %d) GROUP BY Description";
		List<Map<String, String>> list = DBHelper.runQueryReturnList(context, "AskiDB.db", 
				String.format(sql, 
						AskiActivity.eActivityType.EndRoute.getValue(),
						AskiActivity.eActivityType.StartRoute.getValue(),
						AskiActivity.eActivityType.StopRoute.getValue()));
		
		if(list.size() > 0) {
			for (Map<String, String> map : list) {
				for (Route r : l) {
					// Description holds the route number. The break stops after the first route
					// with that number.
					if (r.getRouteNumber().equals(map.get("Description"))) {
						// Parse failures, unmapped types (null state) and status names missing
						// from RouteStatus all throw here and are swallowed, so the route keeps
						// its file status.
						try {
							eRouteState newState = RouteManager.eRouteState.getForActivityType(AskiActivity.eActivityType.get(Integer.parseInt(map.get("ActivityType"))));
							r.setStatus(RouteListItem.RouteStatus.valueOf(newState.name()));
							break;
						} catch (Exception e) {
						}
					}
				}
			}
		}
		
	}



	private static List<Route> getRoutesFromFile(){
		List<String[]> all = CSVUtils.CSVReadAllBasis(f_FileName);
		List<Route> l = new ArrayList<Route>();

		if (all.size() > 0) {
			for (String[] line : all) {
				// A row needs at least one field fewer than RouteColumn has constants; for
				// example, with 10 constants a row needs 9 fields, and shorter rows are skipped.
				int length = Route.RouteColumn.values().length-1;				
				if (line.length >= length)
					l.add(new Route(line));
			}
		}
		return l;
	}
	
	public String GetDisplayMember() {
		return m_Text;
	}

	public void Lunch(Activity i_Activity) {
		Intent intent = new Intent(i_Activity, RoutesActivity.class);
		i_Activity.startActivityForResult(intent, sf_RequestCode);
	}
	
	/**
	 * Returns null outside POD mode; otherwise returns the first route in file order flagged as
	 * default, or null if none is.
	 */
	public static Route IsNeedToOpenRoute()
	{
		Route route = null;
		
		if(!AppHash.Instance().IsPODMode)
			return route;
		
		List<Route> routes = getRoutesFromFile();
		
		for (Route r : routes) {
			if(r.isDefault()) {				
				route = r;
				break;
			}
		}
		return route;
	}
	
	public static void CheckDefaultStatusToOpen(Context context, Route route) {
		if (route == null) {
			return;
		}
		// A current route with an empty number counts as no open route and is not stopped.
		Route currentRoute = Cart.getCurrentRoute(context);
		if (currentRoute != null && !currentRoute.getRouteNumber().equals("")) {
			currentRoute.performAction(null,
					ActivityRecord2.ActivityType.StopRoute, context, false);
		}
		// Doubling single quotes keeps the route number a valid SQL literal. This clears today's
		// activity rows for the route before it is started again.
		DBHelper.RunSQL(context, "AskiDB.db", "delete from ActivityTable where Manifest = '" + route.getRouteNumber().replace("'", "''") + "' and StartDate = '" + AppUtils.todayAsInt() + "'");
		route.performAction(null,
				ActivityRecord2.ActivityType.StartRoute, context, false);
	}

	public enum eRouteState {
		Inactive, Active, Close, Ended;

		/**
		 * Only the three route activity types map to a state. Any other type returns null, and
		 * Inactive is never returned.
		 */
		public static eRouteState getForActivityType(AskiActivity.eActivityType at) {
			switch (at) {
			case StartRoute:
				return eRouteState.Active;

			case StopRoute:
				return eRouteState.Close;

			case EndRoute:
				return eRouteState.Ended;
			}

			return null;
		}
	}
	
	public enum eRouteTaskeRequestPassword {

		NONE(0), END_ROUTE_WHEN_ROUTE_NOT_DONE(1), ROUTE_TASK_WHEN_EXIST_NOT_DONE_PLANNED_DOCS(2);

		private int value;

		private eRouteTaskeRequestPassword(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
	
	public static void saveLastRouteId(Context context, String id) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LAST_ROUTE_ID, id).apply();
	}
	
	public static String getLastRouteId(Context context) {
		// Returns an empty string when no route ID has been saved.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(LAST_ROUTE_ID, "");
	}
}
