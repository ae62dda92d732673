/*
 * Runs the main pre-trip screen for a route. It reads a PODUser and PODRoute from the launching
 * intent and shows a grid of workflow buttons: a WorkflowConditionsManager is given this activity
 * as its screen, and UpdateButtonsByWorkflowConditions turns the map of button types it receives
 * into configured buttons, each opening another screen or starting a flow such as end of day,
 * stock or payment reconciliation, temperature recording or hazmat printing. A side drawer mirrors
 * the options menu, and a refresh receiver and a temperature receiver are registered and
 * unregistered in matching lifecycle callbacks. When the intent carries recovery data and a
 * recovery file exists, the screen forwards straight to the customer list.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODIncompleteDelivery;
import com.jalvavio.BL.PODRoute;
import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.BL.PODTemperatureManager;
import com.jalvavio.BL.PODUser;
import com.jalvavio.BL.WorkflowConditions;
import com.jalvavio.BL.WorkflowConditionsButton;
import com.jalvavio.BL.WorkflowConditionsButton.eWorkflowConditionsButton;
import com.jalvavio.BL.WorkflowConditionsManager;
import com.jalvavio.CustomControls.AFilterDialog;
import com.jalvavio.CustomControls.YesNoDialog;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IWorkflowConditionsScreen;
import com.jalvavio.Print.PODHazmatPrintManager;
import com.jalvavio.Receivers.PODRefreshReceiver;
import com.jalvavio.Utilities.ACommunicationResult;
import com.jalvavio.Utilities.ADownloadServerDataManager;
import com.jalvavio.Utilities.CommunicationManager;
import app.helpers.AndroidViewUtil;
import com.jalvavio.Utilities.RecoveryUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.WorkDayManager;
import com.jalvavio.android.adapters.WorkflowButtonsAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Acts as both the workflow-conditions screen that receives the button map and the listener
 * notified by PODRefreshReceiver.
 */
public class PODPreTripActivity extends Activity implements IWorkflowConditionsScreen, PODRefreshReceiver.IPODRefreshListener {
    /**
     * Item ids shared by the end-day button's context menu builder and onContextItemSelected, so
     * both sides must use the same constant for each entry.
     */
    private static final int CONTEXT_MENU_PAYMENTS = 1;
    private static final int CONTEXT_MENU_STOCK = 2;
    private static final int CONTEXT_MENU_INCOMPLETE_DELIVERIES = 3;
    private static final int CONTEXT_MENU_END_DAY_ACTIVITY = 4;
    /**
     * Time of the last accepted HTML-button click in elapsedRealtime milliseconds; it starts at 0,
     * so the first click passes unless the device booted less than a second ago.
     */
    private long mLastClickTime = 0;
    private GridView m_ButtonsGridview;
    private PODUser m_User;
    private PODRoute m_Route;
    private TextView m_ButtonHTML1;
    private TextView m_ButtonHTML2;
    /**
     * This single list instance is handed to the grid adapter once and afterwards only cleared and
     * refilled, so notifyDataSetChanged is enough to show a new set of buttons.
     */
    private List<WorkflowConditionsButton> m_WorkflowConditionsButtons = null;
    private WorkflowButtonsAdapter m_WorkflowButtonsAdapter = null;
    /**
     * Created lazily by updatePODButtons and then reused on every later resume or refresh.
     */
    private WorkflowConditionsManager m_WorkflowConditionsManager = null;
    private DrawerLayout mDrawerLayout;
    private RelativeLayout drawerPane;
    /**
     * Holds the menu item picked in the drawer until the drawer has finished closing.
     */
    private CustomWindow.DrawerItemListener drawerItemListener;
    private BroadcastReceiver m_PODRefreshReceiver;
    private BroadcastReceiver temperatureBroadcastReceiver;

    /**
     * Order matters here: User and Route must be read from the extras before initReferences, which
     * dereferences both, so a missing extra fails here with a NullPointerException; recovery runs
     * last, once the screen is fully set up.
     */
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pod_pretrip_activity);
        // Created once and reused, because onResume registers and onPause unregisters this same
        // instance.
        m_PODRefreshReceiver = new PODRefreshReceiver();
        m_User = (PODUser) getIntent().getSerializableExtra("User");
        m_Route = (PODRoute) getIntent().getSerializableExtra("Route");
        initReferences();
        updatePODButtons();
        initDrawerLayout();
        TryToRecovery();
    }

    /**
     * Any exception while reading the recovery extras or checking the file is swallowed, so a
     * failed recovery simply leaves the user on this screen.
     */
    private void TryToRecovery() {
        try {
            ADocument.RecoveryDocumentType recoveryDocumentType = (ADocument.RecoveryDocumentType) getIntent().getSerializableExtra("RecoveryDocumentType");
            // Both a recovery document type in the intent and an existing recovery file are
            // required; the customer and document ids are passed through as given, possibly null.
            if (recoveryDocumentType != null && RecoveryUtils.hasRecoveryFile())
                goToCustomers(getIntent().getStringExtra("CustForRecovery"), getIntent().getStringExtra("DocumentForRecovery"), recoveryDocumentType);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("onResume", "Activity: " + this.toString());
        // Re-registration on every resume pairs with the unregister in onPause.
        tryRegisterPODRefreshReceiver();
        // Re-evaluates the workflow buttons each time the screen returns to the foreground, so the
        // grid follows any state changed by the screens it opened.
        updatePODButtons();

        // Catches a refresh request that the receiver could not deliver while it was unregistered
        // during pause.
        if (PODRefreshReceiver.IsRefreshRequest(this))
            OnRefreshPush();
    }

    /**
     * Creates the manager on first use with this activity as its screen and asks it to update the
     * views for the current user.
     */
    private void updatePODButtons() {
        if (m_WorkflowConditionsManager == null)
            m_WorkflowConditionsManager = new WorkflowConditionsManager(this);

        m_WorkflowConditionsManager.UpdateViewsVisibility(m_User);
    }

    /**
     * The list is created before the grid reference is taken so UpdateButtonsByWorkflowConditions
     * always has a list to clear.
     */
    protected void initReferences() {
        m_WorkflowConditionsButtons = new ArrayList<>();

        //////////////////////////////////////////////////////////////////
        // Buttons area references
        m_ButtonsGridview = findViewById(R.id.ButtonsGridview);
        ////////////////////////////////////////////////////////////////////

        m_ButtonHTML1 = (TextView) findViewById(R.id.button_html1);
        // The caption is set once here, while the click handler below reads caption and HTML from
        // m_Route again at click time.
        m_ButtonHTML1.setText(m_Route.getHTML1Caption());
        m_ButtonHTML1.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                openHtml(m_Route.getHTML1Caption(), m_Route.getHTML1());
            }
        });

        // Same wiring as the first HTML button; both share the one-second click guard inside
        // openHtml.
        m_ButtonHTML2 = (TextView) findViewById(R.id.button_html2);
        m_ButtonHTML2.setText(m_Route.getHTML2Caption());
        m_ButtonHTML2.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                openHtml(m_Route.getHTML2Caption(), m_Route.getHTML2());
            }
        });

        ((TextView) findViewById(R.id.main_screen_pod_user_name)).setText(String.format(getString(R.string.Hello_), m_User.getUserFullName()));
        // The greeting is formatted from the Hello_ string resource with the user's full name
        // inserted.
        AndroidViewUtil.loadCompanyLogo((ImageView) findViewById(R.id.company_logo));
    }


    private void goToTruckIdentification() {
        Intent intent = new Intent(this, PODTruckIdentificationActivity.class);
        startActivity(intent);
    }

    private void goToKeydrops() {
        Intent intent = new Intent(this, PODKeydropsActivity.class);
        startActivity(intent);
    }

    private void goToVehicleInspection() {
        Intent intent = new Intent(this, PODVehicleInspectionActivity.class);
        startActivity(intent);
    }

    /**
     * Called with three nulls from the customers button for a normal open, and with the saved ids
     * and type from TryToRecovery; User and Route are forwarded in both cases.
     */
    private void goToCustomers(String custForRecovery, String docForRecovery, ADocument.RecoveryDocumentType docType) {
        Intent intent = new Intent(this, PODCustomerListActivity.class);
        intent.putExtra("RecoveryDocumentType", docType);
        intent.putExtra("DocumentForRecovery", docForRecovery);
        intent.putExtra("CustForRecovery", custForRecovery);
        intent.putExtra("User", m_User);
        intent.putExtra("Route", m_Route);
        startActivity(intent);
    }

    /**
     * Ignores a click that comes less than 1000 ms after the last accepted one, across both HTML
     * buttons; for example, clicks at 5000 and 5600 ms open only one screen, while a click at 6200
     * ms is accepted again.
     */
    private void openHtml(String caption, String html) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // The time is stored only for accepted clicks, so a rapid series of taps cannot keep
        // pushing the window forward.
        mLastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(this, HtmlActivity.class);
        intent.putExtra("Caption", caption);
        intent.putExtra("HTML", html);
        startActivity(intent);
    }

    /**
     * Set application background
     */
    private void setBackground() {

        String filePath = null;

        // Looks for a background image under the Company_logo folder of the app's storage root and
        // returns quietly if that folder does not exist.
        File sourceLocation = new File(AppStoragePaths.rootFolder() + "Pictures/Company_logo/");

        if (!sourceLocation.exists()) {

            return;
        }

        File[] files = sourceLocation.listFiles();

        // The first file whose lower-cased name contains "splash" becomes the background of
        // layout_child_view, and the loop stops there; other files are skipped.
        for (File file : files) {
            filePath = file.getPath();

            if (file.getName().toLowerCase().contains("splash")) {
                View layout = findViewById(R.id.layout_child_view);
                layout.setBackgroundDrawable(new BitmapDrawable(AppUtils.decodeSampledBitmap(filePath, 200)));
                break;
            }
        }

    }

/////////////////////////////////////////////////////////////////////////////////
// Context Menu

    private void DoPaymentRecon() {
        // Nothing opens when WorkflowConditions.EOD_PAYMENT() returns true.
        if (WorkflowConditions.EOD_PAYMENT())
            return;
        Intent intent = new Intent(this, PODPaymentRecon.class);
        startActivity(intent);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Dispatches the ids added by the end-day button's context menu; unknown ids do nothing
        // here, and the super result is returned in every case.
        switch (item.getItemId()) {
            case CONTEXT_MENU_PAYMENTS:
                DoPaymentRecon();
                break;
            case CONTEXT_MENU_STOCK:
                selectSkippedCustomers();
                break;
            case CONTEXT_MENU_INCOMPLETE_DELIVERIES:
                Intent intent = new Intent(this, PODIncompleteDeliveriesActivity.class);
                startActivity(intent);
                break;
            case CONTEXT_MENU_END_DAY_ACTIVITY:
                EndOfDay();
                break;
            default:
                break;
        }

        return super.onContextItemSelected(item);
    }

    private void EndOfDay() {
        // While incomplete deliveries exist, end of day is refused: a long toast is shown and the
        // incomplete deliveries list opens instead of the confirmation.
        if (PODIncompleteDelivery.IsPODIncompleteDelivery(this)) {
            AppUtils.showToastMessage(this, getString(R.string.PODDeliveriesExist), Toast.LENGTH_LONG);

            Intent intent = new Intent(this, PODIncompleteDeliveriesActivity.class);
            startActivity(intent);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so back or an outside touch cannot close it; only Yes or
        // No dismisses it.
        builder.setMessage(getString(R.string.EOD_entrance_question))
                .setCancelable(false)
                .setPositiveButton(R.string.Yes, (dialog, which) -> {
                    dialog.dismiss();
                    // Bit test on the requestTemp flags: the end-route bit must be set, e.g.
                    // requestTemp = REQUEST_TEMP_END_ROUTE | another bit still passes, while a
                    // value with only other bits set goes straight to endDay.
                    if ((AppHash.Instance().requestTemp & AppHash.REQUEST_TEMP_END_ROUTE) == AppHash.REQUEST_TEMP_END_ROUTE) {
                        new TemperatureTrackingDialog(PODPreTripActivity.this, 0, 0) {
                            @Override
                            public void OnOkClick(double temperature, double temperaturePC) {
                                // The temperature is saved before the day is ended, so the reading
                                // is recorded ahead of the data sent to the server.
                                saveTemperatureRecord(PODPreTripActivity.this, temperature, temperaturePC);
                                endDay();
                            }
                        }.show();
                    } else {
                        endDay();
                    }
                })
                .setNegativeButton(R.string.No, (dialog, which) -> dialog.dismiss());

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    private void endDay() {
        // The day is closed locally first, then the data is sent; both the failure and the success
        // callback lead to AfterEndRoute, so the screen closes whether or not the upload succeeds.
        WorkDayManager.endDay(this);
        CommunicationManager.SendDataToServer(this, new ADownloadServerDataManager.IOnDownloadServerDataResult() {

            @Override
            public void OnDownloadFailed(ACommunicationResult cr) {
                AfterEndRoute();
            }

            @Override
            public void OnDownloadCompleteSuccessfully(ACommunicationResult cr) {
                AfterEndRoute();
            }
        });
    }

    private void AfterEndRoute() {
        // After finishing the activity, the shared Cart session is reset: device sync and login
        // flags cleared and the user code set to an empty string.
        finish();
        Cart.Instance().setIsPODDeviceSynced(false);
        Cart.Instance().setIsPODUserLoggedIn(false);
        Cart.Instance().setPODUserCode("");
    }

    /**
     * Select customers for Stock EOD
     */
    private void selectSkippedCustomers() {
        // Nothing opens when WorkflowConditions.EOD_STOCK() returns true.
        if (WorkflowConditions.EOD_STOCK())
            return;

        final ArrayList<PODRouteCustomer> allCompleteCustomers = new ArrayList<>();

        // Reads the customer id of every delivery header flagged as skipped; there is no DISTINCT,
        // so each matching header yields a row.
        final String query = "SELECT CustomerIdOut FROM PODDeliveryHeader WHERE IsSkipped = 1";
        List<Map<String, String>> customerList = DBHelper.executeQueryReturnList(this, "AskiDB.db", query);
        // A null result ends the action with nothing shown.
        if (customerList == null)
            return;

        // With no skipped customers, stock reconciliation opens directly with an empty list and no
        // selection dialog.
        if (customerList.size() == 0) {
            PODStockReconActivity.startForResult(this, allCompleteCustomers);
        } else {
            for (Map<String, String> map : customerList) {
                final PODRouteCustomer custInDb = PODRouteCustomer.GetCustomer((String) map.get("CustomerIdOut"));
                // Each skipped customer is preselected in the filter dialog, so confirming without
                // changes passes all of them on.
                custInDb.setSelected(true);
                allCompleteCustomers.add(custInDb);
            }
            new AFilterDialog<PODRouteCustomer>(this, allCompleteCustomers, getString(R.string.SkippedSelectorTitle)) {
                @Override
                public void OnSelect(ArrayList<PODRouteCustomer> allItems,
                                     ArrayList<PODRouteCustomer> selectedItems) {
                    // Only the customers still selected when the dialog is confirmed are passed to
                    // stock reconciliation.
                    PODStockReconActivity.startForResult(PODPreTripActivity.this, selectedItems);
                }
            }.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to request code 234903 combined with result code 5; every other result is
        // ignored.
        if (requestCode == 234903 && resultCode == 5) {
            // Only when IsPODLogoutAfterEODStock is set: a Logout activity record is saved, the
            // login flag is cleared and the screen closes.
            if (AppHash.Instance().IsPODLogoutAfterEODStock) {
                new AskiActivity(AskiActivity.eActivityType.Logout, "").Save(this);
                Cart.Instance().setIsPODUserLoggedIn(false);
                finish();
            }

        }
    }
    ///////////////////////////////////////////////////////////////////////////////////////////
    // Menu

    public boolean onCreateOptionsMenu(Menu menu) {
        // Also used by initDrawerMenu to fill the drawer, so the manifest item's visibility here
        // also decides whether it appears in the drawer.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.pod_pretrip_option_menu, menu);
        MenuItem item = menu.findItem(R.id.MenuCustomer_OpenManifestPDFFile);
        item.setVisible(PODDeliveryDocument.IsShouldShowManifestPDFLinkInMenus());
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.MenuCustomer_OpenManifestPDFFile:
                // OpenManifestPDF returning false means nothing was opened, and a short toast says
                // no manifest was found.
                if (!PODDeliveryDocument.OpenManifestPDF(this)) {
                    AppUtils.showToastMessage(PODPreTripActivity.this, getString(R.string.NoManifestPDFFound), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.MenuSync:
                new PODSyncDialog(this).show();
                break;
            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
        }

        // The super result is returned even for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getWorkflowConditionsScreenName() {
        // The screen name this activity reports through IWorkflowConditionsScreen.
        return "MAIN";
    }

    @Override
    public void UpdateButtonsByWorkflowConditions(Map<eWorkflowConditionsButton, WorkflowConditionsButton> workflowConditionsButtons) {
        // A new end-day button is built on every call; its click opens the context menu created by
        // the listener set below, which holds the incomplete deliveries, payments and stock
        // entries.
        WorkflowConditionsButton finishButton = new WorkflowConditionsButton(null);
        // Clearing instead of replacing the list keeps the instance the grid adapter already
        // holds.
        m_WorkflowConditionsButtons.clear();
        finishButton.setImage(R.drawable.icon_finish_big);
        finishButton.setName(R.string.EndDay);
        finishButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openContextMenu(v);
            }
        });
        finishButton.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenuInfo menuInfo) {
                menu.setHeaderTitle(getString(R.string.Menu));
                menu.add(0, CONTEXT_MENU_INCOMPLETE_DELIVERIES, 0, getString(R.string.IncompleteDeliveries));
                menu.add(0, CONTEXT_MENU_PAYMENTS, 0, getString(R.string.Payments));
                menu.add(0, CONTEXT_MENU_STOCK, 0, getString(R.string.Stock));
                // The end-day entry is added to the menu only when UseEODOption is greater than
                // zero.
                if (AppHash.Instance().UseEODOption > 0) {
                    menu.add(0, CONTEXT_MENU_END_DAY_ACTIVITY, 0, getString(R.string.EndDay));
                }
            }
        });

        // Only buttons whose IsStandConditions returns true are configured and added; entries of
        // the map that fail it are left out of the grid entirely.
        for (Entry<eWorkflowConditionsButton, WorkflowConditionsButton> button : workflowConditionsButtons.entrySet()) {
            if (button.getValue().IsStandConditions()) {
                switch (button.getKey()) {
                    case TRUCK_ID:
                        button.getValue().setImage(R.drawable.icon_track_big);
                        button.getValue().setName(R.string.TruckIdentification);
                        button.getValue().setOnClickListener(new OnClickListener() {

                            public void onClick(View v) {
                                goToTruckIdentification();
                            }
                        });
                        break;
                    case KEY_DROP:
                        button.getValue().setImage(R.drawable.icon_key_big);
                        button.getValue().setName(R.string.KeyDrops);
                        button.getValue().setOnClickListener(new OnClickListener() {

                            public void onClick(View v) {
                                goToKeydrops();
                            }
                        });
                        break;
                    case ON_DUTY:
                        button.getValue().setImage(R.drawable.on_duty);
                        button.getValue().setName(R.string.OnDuty);
                        button.getValue().setOnClickListener(new OnClickListener() {

                            public void onClick(View v) {

                            }
                        });
                        break;
                    case PRE_TRIP_DVIR:
                        button.getValue().setImage(R.drawable.icon_track_big);
                        button.getValue().setName(R.string.TruckInspection);
                        button.getValue().setOnClickListener(new OnClickListener() {

                            public void onClick(View v) {
                                goToVehicleInspection();
                            }
                        });
                        break;
                    case CUSTOMERS:
                        button.getValue().setImage(R.drawable.icon_group_big);
                        button.getValue().setName(R.string.stops);
                        button.getValue().setOnClickListener(new OnClickListener() {

                            public void onClick(View v) {
                                goToCustomers(null, null, null);
                            }
                        });
                        break;
                    case OFF_DUTY:
                        button.getValue().setImage(R.drawable.off_duty);
                        button.getValue().setName(R.string.OffDuty);
                        button.getValue().setOnClickListener(new OnClickListener() {

                            public void onClick(View v) {

                            }
                        });
                        break;
                    case POST_TRIP_DVIR:
                        button.getValue().setImage(R.drawable.icon_track_big);
                        button.getValue().setName(R.string.PostTripDVIR);
                        button.getValue().setOnClickListener(new OnClickListener() {

                            public void onClick(View v) {

                            }
                        });
                        break;
                    case EOD_STOCK:
                        button.getValue().setImage(R.drawable.filled_box);
                        button.getValue().setName(R.string.EODStock);
                        button.getValue().setOnClickListener(new OnClickListener() {

                            public void onClick(View v) {
                                selectSkippedCustomers();
                            }
                        });
                        break;
                    case EOD_PAYMENT:
                        button.getValue().setImage(R.drawable.coins);
                        button.getValue().setName(R.string.EODPayment);
                        button.getValue().setOnClickListener(new OnClickListener() {

                            public void onClick(View v) {
                                DoPaymentRecon();
                            }
                        });
                        break;
                    case INCOMPLETE_DELIVERY:
                        button.getValue().setImage(R.drawable.high_importance);
                        button.getValue().setName(R.string.IncompleteDeliveries);
                        button.getValue().setOnClickListener(new OnClickListener() {

                            public void onClick(View v) {
                                Intent intent = new Intent(PODPreTripActivity.this, PODIncompleteDeliveriesActivity.class);
                                startActivity(intent);
                            }
                        });
                        break;
                    case EOD:
                        button.getValue().setImage(R.drawable.ok);
                        button.getValue().setName(R.string.EOD);
                        button.getValue().setOnClickListener(new OnClickListener() {

                            public void onClick(View v) {
                                EndOfDay();
                            }
                        });
                        break;
                    case STOCK_STATUS: {
                        button.getValue().setImage(R.drawable.filled_box);
                        button.getValue().setName(R.string.StockStatus);
                        button.getValue().setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showStockStatusScreen();
                            }
                        });
                    }
                    break;
                    case DRIVER_CASH_REPORT:
                        button.getValue().setImage(R.drawable.coins);
                        button.getValue().setName(R.string.DriverCashReport);
                        button.getValue().setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDriverCashReportScreen();
                            }
                        });
                        break;
                    case LEFT_OVER_REPORT:
                        button.getValue().setImage(R.drawable.off_duty);
                        button.getValue().setName(R.string.LeftOrderReportTitle);
                        button.getValue().setOnClickListener(new OnClickListener() {

                            public void onClick(View v) {
                                PODLeftOverReportActivity.start(PODPreTripActivity.this);
                            }
                        });
                        break;
                    // No image is set for this button; after startRoute the buttons are
                    // re-evaluated at once, without waiting for the start-day process callback.
                    case START_ROUTE:
                        button.getValue().setName(R.string.startRoute);
                        button.getValue().setOnClickListener(new OnClickListener() {

                            public void onClick(View v) {
                                startRoute(PODPreTripActivity.this, true);
                                updatePODButtons();
                            }
                        });
                        break;
                    case RECORD_TEMPERATURE: {
                        button.getValue().setImage(R.drawable.icon_temperature);
                        button.getValue().setName(R.string.record_temperature);
                        button.getValue().setOnClickListener(new OnClickListener() {

                            public void onClick(View v) {
                                showTemperatureTrackingDialog();
                            }
                        });
                        break;
                    }
                    case PRINT_HAZMAT_REPORT:
                        button.getValue().setImage(R.drawable.ic_print_gray_48dp);
                        button.getValue().setName(R.string.hazmat);
                        button.getValue().setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                printHazmatReport();
                            }
                        });
                        break;
                    case ROUTE_MAP:
                        button.getValue().setImage(R.drawable.world_map_36);
                        button.getValue().setName(R.string.Map);
                        // Opens the route map screen with no extras.
                        button.getValue().setOnClickListener(v -> startActivity(new Intent(PODPreTripActivity.this, PODMapViewActivity.class)));
                        break;
                }

                // Buttons whose type has no case above are still added, with whatever image, name
                // and listener they already had.
                m_WorkflowConditionsButtons.add(button.getValue());
            }
        }

        // When IsFileExist returns false, the end-day button is appended last in map order;
        // otherwise it is left out and the list is ordered by positions instead.
        if (!WorkflowConditionsManager.IsFileExist())
            m_WorkflowConditionsButtons.add(finishButton);
        else
            WorkflowConditionsManager.OrderForTableViewByPositions(m_WorkflowConditionsButtons);

        // Filler pairs are removed after ordering, so positions decide where fillers meet.
        removeRow(m_WorkflowConditionsButtons);

        // The adapter is created only on the first call; later calls just notify it about the
        // refilled list.
        if (m_WorkflowButtonsAdapter == null) {
            m_WorkflowButtonsAdapter = new WorkflowButtonsAdapter(this, m_WorkflowConditionsButtons);
            m_ButtonsGridview.setAdapter(m_WorkflowButtonsAdapter);
        } else
            m_WorkflowButtonsAdapter.notifyDataSetChanged();
    }

    /**
     * Walks the list in aligned pairs (0,1), (2,3) and so on; when both items of a pair are
     * fillers it removes them and starts over through recursion, breaking at once because the
     * iterator is no longer valid after the removal. Example: [A, F, F, F, F, B] has pairs (A,F),
     * (F,F), (F,B); the second pair is removed, leaving [A, F, F, B], whose pairs (A,F) and (F,B)
     * remain. Two fillers at positions 1 and 2 are not a pair and stay; an odd last item is
     * skipped.
     */
    void removeRow(List<WorkflowConditionsButton> workflowConditionsButtons) {

        Iterator<WorkflowConditionsButton> iterator = workflowConditionsButtons.iterator();
        while (iterator.hasNext()) {
            WorkflowConditionsButton workflowItem = iterator.next();
            if (!iterator.hasNext())
                continue;
            WorkflowConditionsButton nextWorkflowItem = iterator.next();
            if (workflowItem.isFiller() && nextWorkflowItem.isFiller()) {
                // Removes from the field list, which is the same list that
                // UpdateButtonsByWorkflowConditions passes in.
                m_WorkflowConditionsButtons.remove(workflowItem);
                m_WorkflowConditionsButtons.remove(nextWorkflowItem);
                removeRow(workflowConditionsButtons);
                break;
            }
        }


    }

    private void showStockStatusScreen() {
        // Opens the stock status screen with a null second argument.
        startActivity(PODStockStatusActivity.CreateIntent(this, null));
    }

    private void showDriverCashReportScreen() {
        startActivity(DriverCashReportActivity.CreateIntent(this));
    }

    private void showTemperatureTrackingDialog() {
        new TemperatureTrackingDialog(this, 0, 0) {
            @Override
            public void OnOkClick(double temperature, double temperaturePC) {
                // The record is saved first, and the buttons are then re-evaluated so the grid
                // reflects the new reading.
                saveTemperatureRecord(PODPreTripActivity.this, temperature, temperaturePC);
                updatePODButtons();
            }
        }.show();
    }

    private void printHazmatReport() {
        new YesNoDialog(this, getString(R.string.print_hazmat_report)) {
            @Override
            protected void OnYesClick() {
                // The toast appears as soon as Print returns, so it reports that the request was
                // sent, not that printing finished.
                new PODHazmatPrintManager(PODHazmatPrintManager.getDefaultParameters()).Print();
                Toast.makeText(PODPreTripActivity.this, R.string.PrintRequestSentSuccessfully, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void OnNoClick() {

            }
        }.Show();
    }

    @Override
    public EnumSet<eWorkflowConditionsButton> getDetaultButtonsTypes() {
        // The four button types this screen reports as its defaults through
        // IWorkflowConditionsScreen.
        return EnumSet.of(eWorkflowConditionsButton.TRUCK_ID,
                eWorkflowConditionsButton.KEY_DROP,
                eWorkflowConditionsButton.PRE_TRIP_DVIR,
                eWorkflowConditionsButton.CUSTOMERS);
    }

/////////////////////////////////////////////////////////////////////////////////////////
// Drawer Layout...

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key toggles the drawer instead of the standard options menu; since
        // workWithDrawer returns true, this applies to every menu key release.
        if (keyCode == KeyEvent.KEYCODE_MENU && workWithDrawer()) {
            changeDrawerState();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void onHamburgerPressed(View view) {
        openDrawer();
    }

    public void onDrawerBackPressed(View view) {
        closeDrawer();
    }

    private void initDrawerLayout() {
        // With workWithDrawer returning true, the drawer and its list are always set up here, and
        // the hamburger stays visible.
        if (workWithDrawer()) {
            mDrawerLayout = findViewById(R.id.mainDrawerLayout);
            drawerPane = findViewById(R.id.drawerPane);
            Menu menu = initDrawerMenu();
            initDrawerListView(menu);
        } else
            findViewById(R.id.hamburgerLayout).setVisibility(View.GONE);
    }

    private Menu initDrawerMenu() {
        // The PopupMenu with a null anchor is never shown; it only supplies an empty Menu for
        // onCreateOptionsMenu to inflate into.
        Menu menu = new PopupMenu(this, null).getMenu();
        onCreateOptionsMenu(menu);
        return menu;
    }

    private void initDrawerListView(Menu menu) {

        // Only visible items are copied, so an item hidden in onCreateOptionsMenu, such as the
        // manifest link, is missing from the drawer as well.
        ArrayList<MenuItem> menuList = new ArrayList<>(menu.size());
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible())
                menuList.add(item);
        }

        CustomWindow.SideBarAdapter adapter = new CustomWindow.SideBarAdapter(this, menuList);

        ListView listView = findViewById(R.id.drawerListView);
        listView.setAdapter(adapter);
        // The item handed over by the list click is run through onOptionsItemSelected only after
        // the drawer has closed, then cleared so a later close with no selection does nothing.
        drawerItemListener = new CustomWindow.DrawerItemListener() {
            @Override
            public void onDrawerClosed(View v) {
                if (menuItem != null) {
                    PODPreTripActivity.this.onOptionsItemSelected(menuItem);
                    this.menuItem = null;
                }
            }
        };
        mDrawerLayout.setDrawerListener(drawerItemListener);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuItem menuItem = (MenuItem) parent.getItemAtPosition(position);
                // The choice is stored first and the drawer closed after, so the close callback
                // finds the item waiting.
                drawerItemListener.setSelectedMenuItem(menuItem);
                closeDrawer();
            }
        });
    }

    private boolean workWithDrawer() {
        return true;
    }

    private void openDrawer() {
        mDrawerLayout.openDrawer(drawerPane);
    }

    private void closeDrawer() {
        mDrawerLayout.closeDrawers();
    }

    private void changeDrawerState() {
        // Toggles the drawer pane depending on whether it is open right now.
        if (mDrawerLayout.isDrawerOpen(drawerPane))
            closeDrawer();
        else
            openDrawer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the refresh receiver is only active while
        // the screen is in the foreground.
        tryUnregisterPODRefreshReceiver();
    }

    private void tryRegisterPODRefreshReceiver() {
        // Exceptions are swallowed, so a failed registration leaves the screen without refresh
        // pushes and gives no error.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.jalvavio.custom.intent.action.PODRefreshIntent");
            registerReceiver(m_PODRefreshReceiver, intentFilter);
        } catch (Exception ignored) {
        }
    }

    private void tryUnregisterPODRefreshReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, which the empty catch absorbs, e.g. when registration had failed.
            unregisterReceiver(m_PODRefreshReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void OnRefreshPush() {
        // Refresh pushes and pending refresh requests found in onResume both end in this call.
        PODRefreshReceiver.RefreshPODRoute(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The returned receiver is kept so onStop unregisters that same instance; the temperature
        // receiver is active from start to stop, a wider window than the refresh receiver.
        temperatureBroadcastReceiver = PODTemperatureManager.registerReceiver(this);
    }

    @Override
    protected void onStop() {
        // Unregisters before super.onStop, mirroring the registration after super.onStart.
        PODTemperatureManager.unregisterReceiver(this, temperatureBroadcastReceiver);
        super.onStop();
    }

    /**
     * Starts the work day; when isUpdateServer is true, data is sent to the server with no result
     * callback once the start-day process reports back, and the communication result passed to
     * that callback is not used.
     */
    public static void startRoute(Context context, boolean isUpdateServer) {
        WorkDayManager.startDayProcess(context, cr -> {
            if (isUpdateServer) {

                CommunicationManager.SendDataToServer(context, null);
            }
        });
    }
}
