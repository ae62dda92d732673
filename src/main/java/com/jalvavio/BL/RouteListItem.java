/*
 * Menu entry that opens the route chooser, plus static helpers that read the available routes,
 * mark each with its latest start, stop or end activity, find the default route and restart a
 * route. restartRoute stops the current route, clears today's activity rows for the new route and
 * then records a fresh start. The confirmDelete setting decides both whether getActiveRoute looks
 * for a default and whether route status is limited to today's activity.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.callbacks.ActivityDisplayable;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.R;
import com.jalvavio.android.RoutesActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import app.helpers.XmlDataReader;

public class RouteListItem implements  ActivityDisplayable {

    private String  displayText;

    public RouteListItem( Context context ){
        displayText = context.getString( R.string.ProfileChooseText );
    }

    public static void restartRoute(Context context, Route route) {
        // A null route does nothing, so the current route is not stopped either.
        if (route == null) {
            return;
        }
        Route activeRoute = UserSession.getActiveProfile(context);
        // The current route gets a StopRoute activity before the new route's rows are touched.
        if (activeRoute != null && !activeRoute.getRouteNumber().equals("")) {
            activeRoute.performAction(null, ActivityRecord2.ActivityType.StopRoute, context, false);
        }
        // The route number is quote-escaped, and only this manifest's rows dated today are
        // deleted, leaving earlier days' history in place before StartRoute is recorded.
        DatabaseHelper.runScript(context,"","delete from ActivityTable" +
                " where Manifest = '" + String.valueOf(route.getRouteNumber()).replace("'", "''") + "'" +
                " and StartDate = '" + AppUtils.todayAsInt() + "'");


        route.performAction(null, ActivityRecord2.ActivityType.StartRoute, context, false);
    }

    @Override
    public String GetDisplayMember() {

        return  displayText;
    }

    @Override
    public void open(Activity activity) {
        // The chooser is started for a result, which comes back to this activity's
        // onActivityResult under request code 40923.
        activity.startActivityForResult(new Intent(activity, RoutesActivity.class), 40923);
    }

    public static List loadRoutes(Context context) {
        List availableRoutes = readRoutes();
        applyRouteStatus(context, availableRoutes);
        return availableRoutes;
    }

    /**
     * Returns null whenever the confirmDelete setting is off; otherwise the first route in file
     * order marked default, or null if none is.
     */
    public static Route getActiveRoute() {
        if (!AppSettings.getInstance().confirmDelete) {
            return null;
        }
        List routes = readRoutes();
        for (Route route : (List<Route>) routes) {
            if (route.isDefault()) {
                return route;
            }
        }
        return null;
    }

    private static List readRoutes() {
        List records = XmlDataReader.readRows("");
        List availableRoutes = new ArrayList();
        if (records.size() > 0) {
            for (String[] record : (List<String[]>) records) {
                // Rows may be one field short of RouteColumn; shorter rows are skipped, so with
                // six columns a five-field row is kept and a four-field row dropped.
                if (record.length >= Route.RouteColumn.values().length - 1) {
                    availableRoutes.add(new Route(record));
                }
            }
        }
        return availableRoutes;
    }

    private static void applyRouteStatus(Context context, List availableRoutes) {
        // MAX(_id) per Description picks each route's most recent start, stop or end row, and
        // SQLite takes the bare ActivityType from that row; the date filter applies only when
        // confirmDelete is off, so with it on all past activity counts.
        String sql =
            "SELECT MAX(_id) AS MaxId, ActivityType, Description" +
            " FROM ActivityTable" +
            " WHERE " + (AppSettings.getInstance().confirmDelete ? "" : ("StartDate = " + DateUtils.todayCompact() + " AND " )) +
            "ActivityType IN(%d, %d, %d) GROUP BY Description";
                List activeRoutes = DatabaseHelper.queryStringMaps(	context,
                        String.format(sql,
                                ActivityRecord2.ActivityType.EndRoute.getCode(),
                                ActivityRecord2.ActivityType.StartRoute.getCode(),
                                ActivityRecord2.ActivityType.StopRoute.getCode()));
                if( activeRoutes.size() > 0 ){
                    for( Map activeRoute : (List<Map>) activeRoutes ){
                        for( Route route : (List<Route>) availableRoutes ){
                            // The first route whose number matches the Description takes the
                            // status; an unparsable ActivityType is skipped and leaves the route's
                            // status as it was.
                            if (route.getRouteNumber().equals( activeRoute.get("Description") )) {
                                try {
                                    ActivityRecord2.ActivityType activityType = ActivityRecord2.ActivityType.fromCode(
                                            Integer.parseInt( (String) activeRoute.get("ActivityType") )
                                    );
                                    route.setStatus( RouteStatus.fromActivityType( activityType ) );
                                    break;
                                } catch (Exception ex) {
                                }
                            }
                        }
                    }
                }
    }

    public enum RouteEndPolicy {
        NONE(0),

        END_ROUTE_WHEN_ROUTE_NOT_DONE(1),

        ROUTE_TASK_WHEN_EXIST_NOT_DONE_PLANNED_DOCS(2);

        private final int  code;

        RouteEndPolicy( int code ){
            this.code = code;
        }
        public int getCode(){
            return  code;
        }
    }

    public enum RouteStatus {
        Inactive,
        Active,
        Close,
        Ended;

        /**
         * Any other activity type maps to null.
         */
        public static RouteStatus fromActivityType(ActivityRecord2.ActivityType i) {
            switch (i) {
                case EndRoute:
                    return Ended;
                case StartRoute:
                    return Active;
                case StopRoute:
                    return Close;
            }
            return null;
        }
    }
}
