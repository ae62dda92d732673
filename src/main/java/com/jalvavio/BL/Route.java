/*
 * Holds one route loaded from a row of strings and drives its start, stop and end actions.
 * performAction builds an ActivityRecord2 for the action, keeps the handler in routeView for later
 * callbacks and branches by type. Starting may first clean cancelled visits and run a full sync
 * before activateRoute. Stopping calls closeRoute and may transmit, and ending calls endRoute.
 * These actions update the in-memory status, save the activity and change the active profile in
 * UserSession. Results arrive later through SyncRunner listeners, which report back to routeView.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.ICustomerFilter;
import android.app.Activity;
import android.content.Context;

import app.callbacks.ResultHandler;
import app.callbacks.Toggleable;
import app.helpers.CommunicationResult;
import app.helpers.CrashReporter;
import com.jalvavio.BL.ActivityRecord2.ActivityType;
import com.jalvavio.BL.RouteListItem.RouteStatus;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.DownloadMainDataFromServer;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncHelper;
import com.jalvavio.Utilities.SyncRunner;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Route implements Serializable, ICustomerFilter {
    public enum CashStockMode
    {
        NotActive,
        Units,
        Cases
    }

    public enum RouteColumn
    {
        Number,
        Description,
        IsDefault,
        SetCashStockQuantity,
        RouteDate
    }

    private String routeNumber;
    private String description;
    private RouteStatus status;
    private boolean isDefault;
    private CashStockMode cashStockMode;
    private String routeDate;
    /**
     * Handler from the latest performAction call; the asynchronous sync and transmit listeners
     * report status to it.
     */
    private ResultHandler routeView;

    public Route(String[] routeData)
    {
        loadFields(routeData);
    }


    private void closeRoute(final ActivityRecord2 activity, final Context context)
    {
        // Status changes in memory before the activity is saved. The active profile is cleared,
        // and when allowHold is on, the NewRouteChanged user parameter is reset to "0".
        status = RouteStatus.Close;
        activity.save(context);

        UserSession.setActiveProfile(null);
        if (AppSettings.getInstance().allowHold)
        UserParamsStore.saveUserParam(context,"NewRouteChanged","0");
    }
    private void endRoute(final Context context, final ActivityRecord2 activity,final ResultHandler handler)
    {
        // Suspended activities are reset before the status change and before the transmit below
        // starts.
        markSuspendedActivitiesTransmitted(context);

        status = RouteStatus.Ended;
        activity.save(context);

        UserSession.setActiveProfile(null);
        if (AppSettings.getInstance().allowHold)
        UserParamsStore.saveUserParam(context,"NewRouteChanged","0");
        // The route view learns of the end only when the transmit succeeds; a failure leaves it
        // uninformed while status is already Ended.
        SyncRunner.runTransmit(context,
                new ServerDownloadTask.ResultListener() {
                    @Override
                    public void onSuccess(CommunicationResult communicationResult) {
                        if (routeView != null)
                            routeView.handle(RouteStatus.Ended);
                    }

                    @Override
                    public void onFailure(CommunicationResult communicationResult) {

                    }
                });

    }

    private void markSuspendedActivitiesTransmitted(final Context context)
    {
        // Nothing is changed when AppUtils.isEmpty3 reports the report title as empty.
        if (AppUtils.isEmpty3(AppSettings.getInstance().reportTitle))
        {
            return;
        }

        String stringFormatScript = "UPDATE ActivityTable SET IsTransmit = %d WHERE ActivityTable.IsTransmit = %d AND ActivityTable.DocTypeId = '%s'";
        // Moves activity rows of the reportTitle document type from Suspended to NotTransmitted,
        // using the enum ordinals as the stored values.
        String script = String.format(stringFormatScript, ActivityRecord2.TransmitStatus.NotTransmitted.ordinal(), ActivityRecord2.TransmitStatus.Suspended.ordinal(), AppSettings.getInstance().reportTitle);

        DatabaseHelper.runScript(context, "", script);
    }

    private void activateRoute(final ActivityRecord2 activity, final ResultHandler handler, final Context context) {
        // Status and the active profile are set before saving. Stock is then cleared, rebuilt from
        // planned orders and submitted, in that order.
        status = RouteStatus.Active;
        UserSession.setActiveProfile(this);
        activity.save(context);
        StockData.clearStock(context,null);
        PlannedOrders.rebuildPlannedStock(context);
        StockData.submitStock(context);

        // Customer AR rows are always deleted but are rebuilt only in the Calculate and
        // CalculateOnlyOnClientBySpecificCustomers modes. An insert failure is shown and logged,
        // and the sync still runs.
        CustomerARManager.deleteArRows(context,false,null,false);
        if (AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.Calculate || AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.CalculateOnlyOnClientBySpecificCustomers) {
            try {
                CustomerARManager.insertAllAr(context);
            } catch (CustomerARManager.InsertArException e) {
                DownloadMainDataFromServer.showArError(context,e);
                CrashReporter.logException(e);
            }
        }
        SyncRunner.runSync(context, false,
                new ServerDownloadTask.ResultListener() {
                    @Override
                    public void onSuccess(CommunicationResult communicationResult) {
                        // With no routeView, nothing is notified and no activity is finished.
                        // Otherwise, a handler that is also an Activity is closed after a
                        // successful sync.
                        if (routeView != null) {

                            routeView.handle(status);

                            if(handler instanceof Activity)
                                ((Activity)handler).finish();
                        }
                    }

                    @Override
                    public void onFailure(CommunicationResult communicationResult) {
                        // A failed sync still reports the status, which activateRoute has already
                        // set to Active.
                        if (routeView != null)
                            routeView.handle(status);
                    }
                }
                , false);

    }

    private void loadFields(String[] routeData)
    {
        // Columns are read by RouteColumn ordinal: number 0, description 1, default flag 2, cash
        // stock mode 3, date 4. A row with fewer than three entries throws from the constructor.
        routeNumber = routeData[RouteColumn.Number.ordinal()];
        description = routeData[RouteColumn.Description.ordinal()];
        // Every loaded route starts Inactive, whatever was stored.
        status = RouteStatus.Inactive;
        isDefault = routeData[RouteColumn.IsDefault.ordinal()].equals("1");
        try
        {
            // The stored number picks the mode by ordinal: "2" gives Cases, while "5" or a
            // non-number falls back to NotActive.
            cashStockMode = CashStockMode.values()[Integer.parseInt(routeData[RouteColumn.SetCashStockQuantity.ordinal()])];
        }
        catch (Exception ex){
            cashStockMode = CashStockMode.NotActive;
        }
        // routeDate stays null for rows without a fifth column.
        if(routeData.length > RouteColumn.RouteDate.ordinal())
        {
            routeDate = routeData[RouteColumn.RouteDate.ordinal()];
        }

    }

    public boolean isDefault() { return isDefault;}

    public void performAction(final ResultHandler handler, final ActivityType type, final Context context, boolean askForConfirmation)
    {
        // The activity is built before branching and carries the route number; a missing employee
        // id becomes an empty string.
        final ActivityRecord2 activity = new ActivityRecord2(type.getCode(),
                AppUtils.todayAsInt(),AppUtils.nowTime(),AppUtils.todayAsInt(),AppUtils.nowTime(),
                AppUtils.newUuid(),0,0,
                UserSession.getInstance().getEmployeeId() != null ? UserSession.getInstance().getEmployeeId() : "",
                AppUtils.newUuid(),"","",this.routeNumber);

        final SyncHelper syncHelper = new SyncHelper();

        routeView = handler;

        if (type == ActivityType.StartRoute) {

            // Without confirmation, the route is activated at once, with no cleanup or sync.
            if (!askForConfirmation) {
                activateRoute(activity, handler,context);
            } else {
                if (this.status == RouteStatus.Inactive) {
                    if (this.isDefault) {
                        // For the default inactive route, counts today's start, stop and end route
                        // activities. Only when some exist are cancelled visits cleaned and a full
                        // sync run before activation; otherwise the route activates directly.
                        List<Map<String, String>> values = DatabaseHelper.queryRows(context, "",
                                String.format("SELECT COUNT(*) AS RoutesActivityCount FROM ActivityTable WHERE ActivityType IN(%d, %d, %d) AND StartDate = %s;",
                                        ActivityType.StartRoute.getCode(), ActivityType.StopRoute.getCode(), ActivityType.EndRoute.getCode(),
                                        DateUtils.todayCompact()));

                        if(values.size() > 0 && Integer.parseInt(values.get(0).get("RoutesActivityCount")) > 0) {
                            DatabaseHelper.cleanupCancelledVisits(context);
                            SyncRunner.runFullSync(context, false, false,null,
                                    new ServerDownloadTask.ResultListener() {
                                        @Override
                                        public void onSuccess(CommunicationResult communicationResult) {
                                            activateRoute(activity, handler,context);
                                        }

                                        @Override
                                        public void onFailure(CommunicationResult communicationResult) {

                                        }
                                    });
                        }
                        else
                            activateRoute(activity,handler,context);
                    }
                    else {
                        syncHelper.setListener(new Toggleable() {
                            @Override
                            public void turnOff()
                            {

                            }

                            @Override
                            public void turnOn()
                            {
                                activateRoute(activity, handler,context);
                            }
                        });
                        DatabaseHelper.cleanupCancelledVisits(context);
                        // A non-default inactive route always goes through cleanup and a full
                        // sync. activateRoute runs from onSuccess, and onFailure does nothing.
                        SyncRunner.runFullSync(context, false, false,null,
                                new ServerDownloadTask.ResultListener() {
                                    @Override
                                    public void onSuccess(CommunicationResult communicationResult) {
                                        activateRoute(activity,handler,context);
                                    }

                                    @Override
                                    public void onFailure(CommunicationResult communicationResult) {

                                    }
                                });
                    }
                }
                else {
                    // Any other status also syncs fully before activating again.
                    DatabaseHelper.cleanupCancelledVisits(context);
                    SyncRunner.runFullSync(context, false, false,null,
                            new ServerDownloadTask.ResultListener() {
                                @Override
                                public void onSuccess(CommunicationResult communicationResult) {
                                    activateRoute(activity,handler,context);
                                }

                                @Override
                                public void onFailure(CommunicationResult communicationResult) {

                                }
                            });

                }
            }
        } else if(type == ActivityType.StopRoute) {

            if (!askForConfirmation) {
                // Both branches close the route. Only with confirmation does it then transmit, or
                // sync the database when there is no handler.
                closeRoute(activity, context);
            } else {
                closeRoute(activity, context);

                if(handler != null) {
                    SyncRunner.runTransmit(context,
                            new ServerDownloadTask.ResultListener() {
                                @Override
                                public void onSuccess(CommunicationResult communicationResult) {
                                    // routeView is the non-null handler set above, so the Close
                                    // status reaches it on success.
                                    routeView.handle(RouteStatus.Close);
                                }

                                @Override
                                public void onFailure(CommunicationResult communicationResult) {
                                }
                            });
                }
                else
                    DatabaseUtils.syncDatabase(context);
            }
        } else if(type == ActivityType.EndRoute) {
            endRoute(context, activity,handler);
        }
        else {
            // Any other activity type only syncs the database; the activity built above is not
            // saved.
            DatabaseUtils.syncDatabase(context);
        }
    }
    @Override
    public boolean equals(Object o)
    {
        // Routes are equal when their route numbers match.
        Route r = (Route)o;
        return r.getRouteNumber().equals(routeNumber);
    }

    public CashStockMode getCashStockMode() {
        return cashStockMode;
    }

    public String getDescription() {
        return description;
    }

    /**
     * A null route number is returned as an empty string.
     */
    public String getRouteNumber() { return routeNumber == null ? "" : routeNumber;}

    public String getRouteDate(){
        return routeDate;
    }

    public RouteStatus getStatus() {
        return status;
    }

    public boolean hasNoOpenCustomers(Context context)
    {
        // Only an active route can report no open customers; any other status gives false. Among
        // the loaded orders, the first editable one gives false, and an empty list gives true.
        if(status == RouteStatus.Active)
        {
            PlannedOrders orders = new PlannedOrders();
            orders.setRouteFilter(false);
            List<PlannedOrder> customerOrders = orders.loadOrders(context, true);

            if (customerOrders.size() > 0) {
                for (PlannedOrder order : customerOrders) {
                    if (order.canEdit())
                        return false;
                }
                return true;
            }
             else
                return true;
        }
        return false;
    }

    public void setStatus(RouteStatus status) {
        this.status = status;
    }

}
