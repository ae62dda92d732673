/*
 * Runs the proof-of-delivery screen for one delivery document. It lists the document's lines and
 * lets the driver confirm, credit or adjust them by tapping, typing on the on-screen keyboard or
 * scanning, while two progress bars track delivered against shipped quantities. onCreate takes the
 * current document from app data, builds filter groups and a file-row sorter, wires the list,
 * keyboard and progress bars, and then reopens each dialog that was open before recreation;
 * onSaveInstanceState writes the Bundle keys those restore methods read, so both sides must change
 * together. A scan runs barcodeScanned, then filterAndContinue, then onGs1Scanned or applyScan,
 * which dispatches on the first visible line's match type to the serial, tote or product handlers.
 * Line changes go through doOnItemChanged and updateProgressBar, and a finished document triggers
 * deliveryDone; tote-audit dialog state is kept in a shared-preferences file instead of the
 * Bundle.
 */
package com.jalvavio.android;

import net.iharder.Base64;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.ASorter;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AppHash.eDeliveryViewMode;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Customer;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jalvavio.BL.MultiFilter;
import com.jalvavio.BL.MultiFilterGroup;
import com.jalvavio.BL.PODCreditReason;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODDeliveryDocument.DeliveryStatus;
import com.jalvavio.BL.PODDeliveryDocument.DocumentMode;
import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.BL.PODDeliveryLine.ConfirmTypes;
import com.jalvavio.BL.PODDeliveryLine.SearchMode;
import com.jalvavio.BL.PODDeliveryLineProxy;
import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.BL.PODSignGroup;
import com.jalvavio.BL.PODTote;
import com.jalvavio.BL.PODToteType;
import com.jalvavio.CustomControls.AMultipleFilterDialog;
import com.jalvavio.CustomControls.ANumberSelectionDialog;
import com.jalvavio.CustomControls.AsyncTaskWithProgressDialog;
import com.jalvavio.CustomControls.DialogBarcodeHelper;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.CustomControls.TalkingAlertDialogBuilder;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.CustomControls.YesNoCustomDialog;
import com.jalvavio.Interfaces.IPrintRequester;
import com.jalvavio.Interfaces.IkeyboardContainer;
import com.jalvavio.Utilities.TextToSpeechManager;
import app.helpers.SoundPlayer;
import com.jalvavio.Utilities.RecoveryUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ProductListAdapter.ButtonType;
import com.jalvavio.android.adapters.PODDeliveryListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint's DefaultLocale check is suppressed for the class, which covers the default-locale
 * String.format and toUpperCase calls in setActivityTitle. The activity is the callback for the
 * on-screen Keyboard (IkeyboardContainer), the barcode receiver for the talking yes/no dialogs,
 * whose scans come back through OnBarcodeScanned, and the print requester passed to printDraft.
 */
@SuppressLint("DefaultLocale")
public class PODDeliveryActivity extends CustomWindow implements IkeyboardContainer, TalkingAlertDialogBuilder.IBarcodeReceiver, IPrintRequester {

    /**
     * Log tag used by initVerificationManager, the save path of OnBackButtonClick, printDraft and
     * OnEndPrint.
     */
    public static final String TAG = "PODDeliveryActivity";

    /**
     * Bundle keys written by onSaveInstanceState and read back by the matching show...IfNeeded
     * methods and setFilterButtonBySelection in onCreate; a key renamed on one side only makes
     * that piece of state vanish silently after a rotation.
     */
    private static final String sf_IsInLineGrouppingMode = "IsInLineGrouppingMode";
    private static final String sf_lastProductID = "lastProduct";
    private static final String sf_lastSelectedFilterButton = "lastSelectedFilterButton";
    private static final String sf_isErrorDialogShowing = "isErrorDialogShowing";
    private static final String sf_isProductCodeScannedYesNoDialogShowing = "isProductCodeScannedYesNoDialogShowing";
    private static final String sf_isSerialCodeScannedYesNoDialogShowing = "isSerialCodeScannedYesNoDialogShowing";
    private static final String sf_scannedProductID = "scannedProductID";
    private static final String sf_IsShouldOpenMisPickDialog = "IsShouldOpenMisPickDialog";
    private static final String sf_SelectedReasonMisPickDialog = "SelectedReasonMisPickDialog";
    private static final String sf_SelectedReasonIdCerditDialog = "SelectedReasonIdCerditDialog";
    private static final String sf_EnteredUPCMisPickDialog = "EnteredUPCMisPickDialog";
    /**
     * Keys inside the preferences file named by sf_SharedPreferencesName for the tote-audit
     * dialog: whether it is open, the tote as a Base64-encoded serialized object, the count typed
     * so far, and whether Back should return to the totes screen.
     */
    private static final String sf_IsCountItemsInToteDialogDisplaysSharedPreferencesName = "IsCountDialogDisplays";
    private static final String sf_ToteSharedPreferencesName = "TOTE1";
    private static final String sf_TextSharedPreferencesName = "TEXT1";
    private static final String sf_IsBackToTotesPreferencesName = "IsBackToTotes";
    private static final String sf_IsTemperatureTrackingDialogShowing = "IsTemperatureTrackingDialogShowing";
    private static final String sf_FreezerTemperatureBackup = "FreezerTemperatureBackup";
    private static final String sf_CoolerTemperatureBackup = "CoolerTemperatureBackup";
    private static final String sf_IsUserSetTemperature = "IsUserSetTemperature";
    private static final String sf_IsProductTemperatureDialogDisplayed = "IsProductTemperatureDialogDisplayed";

    private static final String sf_IsPODProductWeightDialogDisplayed = "IsPODProductWeightDialogDisplayed";
    private static final String sf_PODProductWeightProductId = "PODProductWeightProductId";
    private static final String sf_PODProductWeightProductSerial = "PODProductWeightProductSerial";

    private static final String sf_ProductTemperatureProductId = "ProductTemperatureProductId";
    private static final String sf_ProductTemperatureProductSerial = "ProductTemperatureProductSerial";
    private static final String sf_ProductTemperature = "ProductTemperature";
    private static final String sf_ProductTemperatureReasonId = "ProductTemperatureReasonId";
    /**
     * Preferences file holding the tote-audit keys; ClearSharedPreferences wipes all of it on each
     * scan accepted by barcodeScanned and before a tote returned from the totes screen is audited.
     */
    private static final String sf_SharedPreferencesName = "SHARED1";
    /**
     * Item id added to the list's context menu and matched in onContextItemSelected; it must not
     * clash with other item ids handled there.
     */
    private static final int sf_PRODUCT_DETAILS = 496739;
    private static final String sf_IsShouldOpenCreditDialog = "IsShouldOpenCreditDialog";
    /**
     * Request code for PODTotesActivity; onActivityResult tells its results apart from every other
     * child screen by this value.
     */
    private static final int sf_RequestCodeRefresh = 101;

    /**
     * Rows currently shown, shared with the list adapter; filter, search, group and ungroup calls
     * change what it holds, while AllItems() reaches every line of the document whatever the view.
     */
    public PODDeliveryDocument.PODDeliveryList m_ProductList;
    private ListView m_ProductListView;
    /**
     * Row position captured when the context menu is built and read in onContextItemSelected; -1
     * until a menu has been opened.
     */
    private int m_contextMenuLinePosition = -1;
    public PODDeliveryListAdapter m_PODDeliveryListAdapter;
    /**
     * True from OnCreditButtonClick until the reason dialog's OnClose, and saved so
     * showCreditDialogIfneeded can reopen the dialog after recreation.
     */
    private boolean m_isCreditDialogOpen = false;
    private Button m_AllButton;
    private Button m_NotDoneButton;
    private Button m_DoneButton;
    private Button m_CreditsButton;
    /**
     * Helper that feeds scanner key input to the dialog now on screen (search or scan error);
     * getErrorDialog and OnSearchButtonClick replace it, and the closing dialogs set it to null.
     */
    private DialogBarcodeHelper m_CurrentAlertDialogBarcodeHelper;
    private Customer m_Customer;
    private TextProgressBar m_ProgressBarAll;
    private TextProgressBar m_ProgressBarView;
    /**
     * Scroll tuning set in initReferences: 3 and 3 on small and large screens, 0 and 0 otherwise.
     * After a tap or scan the row at position p is scrolled so it sits m_JumpSize rows from the
     * top when p is at least m_JumpSize and more than m_JumpArgumentsFromLocation rows below the
     * first visible row. Example: p = 10, first visible 2; 10 >= 3 and 8 > 3, so setSelection(7).
     */
    private int m_JumpSize;
    private int m_JumpArgumentsFromLocation;
    /**
     * Layout that receives focus in initReferences before the other views are wired.
     */
    private LinearLayout m_DummyLayout;
    public Keyboard m_Keyboard;
    /**
     * Flags for the two scan yes/no dialogs; they are saved with the first visible line's product
     * code, and the dialogs come back only if that line is still first after recreation.
     */
    private boolean m_isProductCodeScannedYesNoDialogShowing;
    private boolean m_isSerialCodeScannedYesNoDialogShowing;
    public PODDeliveryDocument m_CurrentDoc;
    private List<MultiFilterGroup<PODDeliveryLine>> m_FilterGroups;
    /**
     * Scan error dialog, created lazily by getErrorDialog and set back to null by its OK button;
     * onSaveInstanceState treats non-null as showing, and barcodeScanned refuses new scans while
     * it is on screen.
     */
    private PODBarcodeErrorDialog m_ErrorDialog;
    private List<PODCreditReason> m_CreditReasons;
    public Map<String, String> m_CreditReasonsMap;
    /**
     * Mis-pick dialog state kept for recreation: the credit reason chosen before the dialog opened
     * and the UPC typed so far; all three fields are cleared when the dialog closes.
     */
    private PODCreditReason m_SelectedReasonMisPickDialog;
    private boolean m_isMisPickDialogOpen;
    private String m_enteredUPC;
    /**
     * In-memory copy of the preference flag saying the tote-audit dialog is open;
     * setIsCountItemsInToteDialogDisplays writes both together, and getDataIfExist reads this copy
     * to decide whether to prefill the count.
     */
    private boolean m_IsCountItemsInToteDialogDisplays = false;
    /**
     * True while the list shows grouped proxy rows, which the configured view mode calls Lines;
     * the options menu then offers a switch to cases, and list taps first leave this mode.
     */
    private boolean m_IsInLineGrouppingMode = false;
    /**
     * Status of the last filter button used, or MissingTemperature after showMissingTemperature;
     * saved so setFilterButtonBySelection can highlight the same button.
     */
    private PODDeliveryDocument.DeliveryStatus m_lastSelectedFilterButton;
    /**
     * Reason highlighted in the credit dialog but not yet confirmed, saved so the reopened dialog
     * starts on it.
     */
    private String m_selectedReasonID = null;
    private TemperatureTrackingDialog m_TemperatureTrackingDialog;
    /**
     * Temperature-tracking state: whether the dialog is open, the freezer and cooler values typed
     * into it (backed up for recreation), and whether the driver has already confirmed readings,
     * which stops the dialog from reappearing.
     */
    private boolean m_IsTemperatureTrackingDialogShowing;
    private double m_FreezerTemperatureBackup;
    private double m_CoolerTemperatureBackup;
    private boolean m_IsUserSetTemperature = false;
    private PODRouteCustomer m_PODCustomer;
    private PODProductTemperatureDialog m_ProductTemperatureDialog;
    private PODTotesCountDialog m_PODTotesCountDialog;
    /**
     * Stays null if its construction in initVerificationManager throws; the save, restore, destroy
     * and menu code check for null before using it.
     */
    private PODInStoreVerificationManager verificationManager;
    /**
     * Proxy row tapped in grouped mode before the list was ungrouped and narrowed to its product;
     * choosing Lines from the menu scrolls back to it, and each filter or search change clears it.
     */
    private PODDeliveryLineProxy lastSelectedProxy = null;
    /**
     * Open search dialog, kept so onActivityResult can paste a camera scan into it; OnSelect sets
     * it back to null.
     */
    private PODSearchDialog m_PODSearchDialog;
    /**
     * Open weight dialog, kept so onSaveInstanceState can save its line and
     * showProductWeightDialogIfNeeded can reopen it.
     */
    public PODProductWeightDialog PODProductWeightDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pod_delivery_layout);
        super.updateListeners((LinearLayout) findViewById(R.id.mainLayout));

        // A missing current document ends the activity with result code 10 before any field is
        // set; super.finish is called directly, so this class's finish, which deletes the recovery
        // file, does not run.
        m_CurrentDoc = (PODDeliveryDocument) AppData().getCurrentDocument();
        if (m_CurrentDoc == null) {
            Log.e("PODDeliveryAc::onCreate", "currentDoc is null - finish activity");
            setResult(10);
            super.finish();
            return;
        }
        m_ProductList = m_CurrentDoc.m_ProductList;
        // The customer comes from the cart and its route settings (confirm-all permission, store
        // verification label, sign-group mode) are looked up by the customer's id.
        m_Customer = Cart.Instance().getCustomer();
        m_PODCustomer = PODRouteCustomer.GetCustomer(m_Customer.getId());
        m_CreditReasons = m_CurrentDoc.m_CreditReasons;
        m_CreditReasonsMap = m_CurrentDoc.m_CreditReasonsMap;
        // Filters are built from the document's distinct invoice, zone, tote, product-group and
        // sign-group values, and the list is told to keep lines in file-row order.
        m_FilterGroups = initFilters(m_CurrentDoc, this);
        m_ProductList.setSorter(initSorters());
        m_CurrentDoc.setStoreVerificationLabel(m_PODCustomer.getStoreVerificationLabel());

        // initReferences must run before setActivityTitle and updateProgressBar, because both
        // write to views that it looks up.
        initReferences();
        setActivityTitle(null);
        updateProgressBar();

        // Automatic confirm-all on start needs the setting, the customer's permission and a
        // document not yet auto-confirmed; the flag is set on the document before confirming, so a
        // recreated activity does not confirm lines again that the driver has since undone.
        if (! m_CurrentDoc.m_isAlreadyConfirmedAll &&
                m_PODCustomer.isConfirmAll() != 0 &&
                AppHash.Instance().IsAutoApproveAllPODDeliveryOnStart) {
            m_CurrentDoc.m_isAlreadyConfirmedAll = true;
            for (PODDeliveryLine line : m_ProductList.AllItems()) {
                if (!line.isDeliveryDone())
                    line.ConfirmDeliveryLine(ConfirmTypes.ConfirmAll);
            }
            updateScreen(true);
        }
        // After recreation the saved grouping flag is taken as is, without calling Group or
        // UnGroup. On a fresh start the flag is still false here, so a Lines view mode toggles
        // grouping on once.
        if (savedInstanceState != null) {
            m_IsInLineGrouppingMode = savedInstanceState.getBoolean(sf_IsInLineGrouppingMode, false);
        } else if ((AppHash.Instance().PODDeliveryViewMode == eDeliveryViewMode.Lines) && (!m_IsInLineGrouppingMode)){
            changeLinesMode();
        } else if ((AppHash.Instance().PODDeliveryViewMode == eDeliveryViewMode.Cases) && (m_IsInLineGrouppingMode)){
            changeLinesMode();
        }
        // Filter button highlight, tote-audit dialog and verification manager are restored before
        // the dialogs, each of which checks its own saved state and does nothing on a fresh start.
        setFilterButtonBySelection(savedInstanceState);
        initiateIsCountItemsInToteDialogDisplays();
        if (m_IsCountItemsInToteDialogDisplays) {
            showCountItemsInToteDialog(getTotePreference(), getIsBackToTotesPreference());
        }
        initVerificationManager();
        showCreditDialogIfneeded(savedInstanceState);
        showErrorDialogIfNeeded(savedInstanceState);
        showProductCodeScannedYesNoDialogIfNeeded(savedInstanceState);
        showSerialCodeScannedYesNoDialogIfNeeded(savedInstanceState);
        showMisPickDialogIfNeeded(savedInstanceState);
        showVerificationDialogIfNeeded(savedInstanceState);
        showTemperatureTrackingDialogIfNeeded(savedInstanceState);
        showProductTemperatureDialogIfNeeded(savedInstanceState);
        showProductWeightDialogIfNeeded(savedInstanceState);
    }

    /**
     * A null Bundle makes getBoolean throw, which the catch turns into a return, so a fresh start
     * opens nothing. The line is looked up by saved product code and serial; an empty code or a
     * missing line also opens nothing. OK only refreshes the list so the entered weight shows, and
     * Cancel does nothing.
     */
    private void showProductWeightDialogIfNeeded(Bundle savedInstanceState){
        try{
            if (! savedInstanceState.getBoolean(sf_IsPODProductWeightDialogDisplayed)){
                return;
            }
        } catch (Exception e) {return;}

        String productId = null;
        String productSerial = null;

        try {
            productId = savedInstanceState.getString(sf_PODProductWeightProductId);

            try
            {
                productSerial = savedInstanceState.getString(sf_PODProductWeightProductSerial);
            } catch (Exception e) {}
        } catch (Exception e) {return;}

        try {
            if (AppUtils.isEmpty3(productId)) {
                return;
            }

            PODDeliveryLine line = m_ProductList.getDeliveryLine(productId,productSerial);

            if (line != null){
                PODProductWeightDialog = new PODProductWeightDialog(this,m_CurrentDoc,line) {
                    public void OnOkClick() {
                        try {
                            m_PODDeliveryListAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }

                    public void OnCancelClick() {
                    }
                };
                PODProductWeightDialog.show();
            }
        } catch (Exception e) {}
    }


    /**
     * Reopens the per-product temperature dialog with the saved temperature and reason. getDouble
     * gives 0.0 for an absent key, so the null check only stops a read that threw. Without a saved
     * serial the line is found by product code alone, and the dialog reopens only if the line
     * still has getTakeTemperature() == 1.
     */
    private void showProductTemperatureDialogIfNeeded(Bundle savedInstanceState)   {
        try{
            if (! savedInstanceState.getBoolean(sf_IsProductTemperatureDialogDisplayed)){
                return;
            }
        } catch (Exception e) {return;}

        String productId = null;
        String productSerial = null;
        Double temperature = null;
        String reasonId = null;

        try {
            productId = savedInstanceState.getString(sf_ProductTemperatureProductId);
        } catch (Exception e) {
        }

        try {
            productSerial = savedInstanceState.getString(sf_ProductTemperatureProductSerial);
        } catch (Exception e) {
        }

        try {
            temperature = savedInstanceState.getDouble(sf_ProductTemperature);
        } catch (Exception e) {
        }

        try {
            reasonId = savedInstanceState.getString(sf_ProductTemperatureReasonId);
        } catch (Exception e) {
        }

        try {
            if (AppUtils.isEmpty3(productId)) {
                return;
            }

            if (temperature == null) {
                return;
            }

            PODDeliveryLine line;

            if (AppUtils.isEmpty3(productSerial)){
                line = m_ProductList.getDeliveryLineByProductCode(productId);
            }
            else {
                line = m_ProductList.getDeliveryLine(productId,productSerial);
            }

            if (line == null){
                return;
            }

            if (line.getTakeTemperature() == 1) {
                m_ProductTemperatureDialog = new PODProductTemperatureDialog(this, temperature, reasonId, line) {
                    public void OnSelection() {
                    }
                };
                m_ProductTemperatureDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks for freezer and cooler readings when temperature enforcement is on and the document is
     * new. After recreation the typed backups are read only if the dialog was open; the dialog is
     * shown unless readings were already confirmed, and on a fresh start m_IsUserSetTemperature is
     * false, so it opens.
     */
    private void showTemperatureTrackingDialogIfNeeded(Bundle savedInstanceState) {
        if (AppHash.Instance().IsEnforceTempReader != 0 && m_CurrentDoc.getDocumentMode() == PODDeliveryDocument.DocumentMode.New) {
            if (savedInstanceState != null) {
                try {
                    m_IsTemperatureTrackingDialogShowing = savedInstanceState.getBoolean(sf_IsTemperatureTrackingDialogShowing, false);
                } catch (Exception e) {
                }

                if (m_IsTemperatureTrackingDialogShowing) {
                    try {
                        m_FreezerTemperatureBackup = savedInstanceState.getDouble(sf_FreezerTemperatureBackup, 0);
                    } catch (Exception e) {
                    }

                    try {
                        m_CoolerTemperatureBackup = savedInstanceState.getDouble(sf_CoolerTemperatureBackup, 0);
                    } catch (Exception e) {
                    }
                }

                try {
                    m_IsUserSetTemperature = savedInstanceState.getBoolean(sf_IsUserSetTemperature, false);
                } catch (Exception e) {
                }
            }

            if (!m_IsUserSetTemperature) {
                showTemperatureTrackingDialog();
            }
        }
    }

    /**
     * Starts from the typed backups when the dialog was open before recreation, otherwise from the
     * document's current readings. Both callbacks copy the readings to the document, clear the
     * open flag and mark them confirmed, so the dialog is not shown again; a barcode scanned
     * inside the dialog is then handed to barcodeScanned. The open flag is set after show so
     * onSaveInstanceState saves the backups.
     */
    private void showTemperatureTrackingDialog() {
        double freezerTemp;
        double coolerTemp;

        if (m_IsTemperatureTrackingDialogShowing) {
            freezerTemp = m_FreezerTemperatureBackup;
            coolerTemp = m_CoolerTemperatureBackup;
        } else {
            freezerTemp = m_CurrentDoc.FreezerTemperature;
            coolerTemp = m_CurrentDoc.CoolerTemperature;
        }

        m_TemperatureTrackingDialog = new TemperatureTrackingDialog(this, freezerTemp, coolerTemp) {
            @Override
            public void OnOkClick(double freezerTemperature, double coolerTemperature) {
                m_CurrentDoc.FreezerTemperature = freezerTemperature;
                m_CurrentDoc.CoolerTemperature = coolerTemperature;
                m_IsTemperatureTrackingDialogShowing = false;
                m_IsUserSetTemperature = true;
                m_TemperatureTrackingDialog = null;
            }

            @Override
            public void OnBarcodeScan(double freezerTemperature, double coolerTemperature, String scannedBarcode) {
                m_CurrentDoc.FreezerTemperature = freezerTemperature;
                m_CurrentDoc.CoolerTemperature = coolerTemperature;
                m_IsTemperatureTrackingDialogShowing = false;
                m_IsUserSetTemperature = true;
                m_TemperatureTrackingDialog = null;
                barcodeScanned(scannedBarcode);
            }
        };

        m_TemperatureTrackingDialog.show();
        m_IsTemperatureTrackingDialogShowing = true;
    }

    private void initVerificationManager() {
        try {
            // The override enables the verification dialog when the customer has a store
            // verification label, the document type's interval is above zero and the document is
            // not in View mode. If construction throws, the warning is logged and the field stays
            // null.
            verificationManager = new PODInStoreVerificationManager(this, m_PODCustomer.getStoreVerificationLabel(), m_CurrentDoc.docType.StoreVerificationInterval) {

                @Override
                boolean isUsedVerificationDialog() {
                    return !AppUtils.isEmpty3(m_PODCustomer.getStoreVerificationLabel()) && m_CurrentDoc.docType.StoreVerificationInterval > 0 && m_CurrentDoc.m_DocumentMode != PODDeliveryDocument.DocumentMode.View;
                }
            };
        } catch (Exception ex) {
            Log.w(TAG, ex.getMessage());
        }
    }

    private void showVerificationDialogIfNeeded(Bundle savedInstanceState) {
        if (verificationManager != null) {
            verificationManager.showVerificationDialogIfNeeded(savedInstanceState);
        }
    }

    /**
     * Reopens the mis-pick dialog when the saved flag, last product code and reason are all
     * present and the product is still found, passing the UPC typed so far. Otherwise the three
     * mis-pick fields are cleared so stale values are not saved again. Nothing happens on a fresh
     * start.
     */
    private void showMisPickDialogIfNeeded(Bundle savedInstanceState) {
        String lastProductID;
        PODDeliveryLine deliveryLineByProductCode;

        if (savedInstanceState != null) {
            m_isMisPickDialogOpen = savedInstanceState.getBoolean(sf_IsShouldOpenMisPickDialog, false);
            m_SelectedReasonMisPickDialog = (PODCreditReason) savedInstanceState.getSerializable(sf_SelectedReasonMisPickDialog);
            m_enteredUPC = savedInstanceState.getString(sf_EnteredUPCMisPickDialog);
            lastProductID = savedInstanceState.getString(sf_lastProductID);

            if ((m_isMisPickDialogOpen) && (lastProductID != null) && (m_SelectedReasonMisPickDialog != null)) {
                deliveryLineByProductCode = m_ProductList.getDeliveryLineByProductCode(lastProductID);
                if (deliveryLineByProductCode != null) {
                    OnMisPickClick(deliveryLineByProductCode, m_SelectedReasonMisPickDialog, m_enteredUPC);
                }
            } else {
                m_isMisPickDialogOpen = false;
                m_SelectedReasonMisPickDialog = null;
                m_enteredUPC = null;
            }
        }
    }

    private void showProductCodeScannedYesNoDialogIfNeeded(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            m_isProductCodeScannedYesNoDialogShowing = savedInstanceState.getBoolean(sf_isProductCodeScannedYesNoDialogShowing, false);
            String scannedProductID = savedInstanceState.getString(sf_scannedProductID);

            // The dialog belongs to the line a scan filtered to the top, so it reopens only when
            // the first visible line still has the saved product code.
            if (m_isProductCodeScannedYesNoDialogShowing && scannedProductID != null) {
                if (m_ProductList.get(0).getProductCode().equals(scannedProductID)) {
                    showOnProductCodeScannedYesNoAlertDialog(m_ProductList.get(0));
                }
            }
        }
    }

    private void showSerialCodeScannedYesNoDialogIfNeeded(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            m_isSerialCodeScannedYesNoDialogShowing = savedInstanceState.getBoolean(sf_isSerialCodeScannedYesNoDialogShowing, false);
            String scannedProductID = savedInstanceState.getString(sf_scannedProductID);

            // The proxy and serial code of the original scan are not saved, so the restored dialog
            // gets null and an empty string; a Yes on a credited line then records an empty
            // scanned code.
            if (m_isSerialCodeScannedYesNoDialogShowing && scannedProductID != null) {
                if (m_ProductList.get(0).getProductCode().equals(scannedProductID)) {
                    showOnSerialCodeScannedYesNoAlertDialog(m_ProductList.get(0), null, "");
                }
            }
        }
    }

    private void showErrorDialogIfNeeded(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean(sf_isErrorDialogShowing, false)) {
                // getErrorDialog also attaches a fresh barcode helper, so scans after recreation
                // reach the restored dialog.
                getErrorDialog().show();
            }
        }
    }

    /**
     * Reopens the credit reason dialog for the line expanded before recreation, preselecting the
     * reason that was highlighted; if the dialog was not open, the credit fields are cleared.
     */
    private void showCreditDialogIfneeded(Bundle savedInstanceState) {
        String lastProductID;
        PODDeliveryLine deliveryLineByProductCode;
        if (savedInstanceState != null) {
            m_isCreditDialogOpen = savedInstanceState.getBoolean(sf_IsShouldOpenCreditDialog, false);
            m_selectedReasonID = savedInstanceState.getString(sf_SelectedReasonIdCerditDialog);
            lastProductID = savedInstanceState.getString(sf_lastProductID);
            if ((m_isCreditDialogOpen) && (lastProductID != null)) {
                deliveryLineByProductCode = m_ProductList.getDeliveryLineByProductCode(lastProductID);
                if (deliveryLineByProductCode != null) {
                    OnCreditButtonClick(deliveryLineByProductCode, m_selectedReasonID);
                }
            } else {
                m_isCreditDialogOpen = false;
                m_selectedReasonID = null;
            }
        }
    }

    /**
     * Highlights the button for the saved status; a status with no button, such as
     * MissingTemperature, leaves all four cleared. Without a saved value the All selection made in
     * initReferences stays.
     */
    private void setFilterButtonBySelection(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.getSerializable(sf_lastSelectedFilterButton) != null) {
                m_lastSelectedFilterButton = (DeliveryStatus) savedInstanceState.getSerializable(sf_lastSelectedFilterButton);
                resetFilterButtons();
                switch (m_lastSelectedFilterButton) {
                    case All:
                        m_AllButton.setSelected(true);
                        break;
                    case NotDone:
                        m_NotDoneButton.setSelected(true);
                        break;
                    case Done:
                        m_DoneButton.setSelected(true);
                        break;
                    case Credit:
                        m_CreditsButton.setSelected(true);
                        break;
                    default:
                }
            }
        }
    }

    /**
     * Saves the state read back by the restore methods. The scanned product key is written only
     * while a scan yes/no dialog shows, taken from the first visible line, and removed otherwise.
     * The error dialog counts as showing while m_ErrorDialog is non-null, since only its OK button
     * clears the field.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(sf_IsShouldOpenCreditDialog, m_isCreditDialogOpen);
        outState.putString(sf_SelectedReasonIdCerditDialog, m_selectedReasonID);
        // Code of the expanded line, shared by the credit and mis-pick restore paths to find their
        // line again.
        outState.putString(sf_lastProductID, (m_PODDeliveryListAdapter.m_CurrentProduct == null) ? null : m_PODDeliveryListAdapter.m_CurrentProduct.getProductCode());
        outState.putSerializable(sf_lastSelectedFilterButton, m_lastSelectedFilterButton);
        outState.putBoolean(sf_isErrorDialogShowing, m_ErrorDialog != null);
        outState.putBoolean(sf_isProductCodeScannedYesNoDialogShowing, m_isProductCodeScannedYesNoDialogShowing);
        outState.putBoolean(sf_isSerialCodeScannedYesNoDialogShowing, m_isSerialCodeScannedYesNoDialogShowing);
        if (m_isProductCodeScannedYesNoDialogShowing || m_isSerialCodeScannedYesNoDialogShowing) {
            outState.putString(sf_scannedProductID, m_ProductList.size() > 0 ? m_ProductList.get(0).getProductCode() : null);
        } else {
            outState.remove(sf_scannedProductID);
        }
        outState.putBoolean(sf_IsShouldOpenMisPickDialog, m_isMisPickDialogOpen);
        outState.putSerializable(sf_SelectedReasonMisPickDialog, m_SelectedReasonMisPickDialog);
        outState.putString(sf_EnteredUPCMisPickDialog, m_enteredUPC);
        outState.putBoolean(sf_IsInLineGrouppingMode, m_IsInLineGrouppingMode);
        outState.putBoolean(sf_IsTemperatureTrackingDialogShowing, m_IsTemperatureTrackingDialogShowing);

        // Backups are read from the live tracking dialog, so values typed but not yet confirmed
        // survive a rotation.
        if (m_TemperatureTrackingDialog != null) {
            outState.putDouble(sf_FreezerTemperatureBackup, m_TemperatureTrackingDialog.getFreezerTemperature());
            outState.putDouble(sf_CoolerTemperatureBackup, m_TemperatureTrackingDialog.getCoolerTemperature());
        }

        outState.putBoolean(sf_IsUserSetTemperature, m_IsUserSetTemperature);

        if (verificationManager != null) {
            verificationManager.addDialogStateToBundle(outState);
        }

        // Product code, serial, current temperature and the selected reason id (null if none) are
        // stored only while the temperature dialog is on screen.
        outState.putBoolean(sf_IsProductTemperatureDialogDisplayed, m_ProductTemperatureDialog != null && m_ProductTemperatureDialog.isShowing());

        if (m_ProductTemperatureDialog != null && m_ProductTemperatureDialog.isShowing()) {
            outState.putString(sf_ProductTemperatureProductId, m_ProductTemperatureDialog.getLine().getProductCode());
            outState.putString(sf_ProductTemperatureProductSerial, m_ProductTemperatureDialog.getLine().getSerialCode());
            outState.putDouble(sf_ProductTemperature, m_ProductTemperatureDialog.getTemperature());
            outState.putString(sf_ProductTemperatureReasonId, m_ProductTemperatureDialog.isReasonSelected()
                    ? m_ProductTemperatureDialog.getReason().getId() : null);
        }

        // The weight dialog's line is saved by product code and serial, the same pair
        // showProductWeightDialogIfNeeded uses to find it again.
        boolean displayWeightDialog = PODProductWeightDialog != null && PODProductWeightDialog.isShowing();

        outState.putBoolean(sf_IsPODProductWeightDialogDisplayed, displayWeightDialog);

        if (displayWeightDialog){
            outState.putString(sf_PODProductWeightProductId, PODProductWeightDialog.getLine().getProductCode());
            outState.putString(sf_PODProductWeightProductSerial, PODProductWeightDialog.getLine().getSerialCode());
        }

        super.onSaveInstanceState(outState);

    }

    /**
     * Opens the totes list; its outcome comes back to onActivityResult under
     * sf_RequestCodeRefresh.
     */
    public void OnTotesButtonClick(View view) {
        startActivityForResult(PODTotesActivity.CreateIntent(this), sf_RequestCodeRefresh);
    }

    private void changeLinesMode() {
        changeLinesMode(false);
    }

    /**
     * Flips between grouped proxy rows and single lines by regrouping or ungrouping the document's
     * list, then refreshes the adapter, drawer and title. With scrolToLastSelected true, as from
     * the Lines menu item, and grouping now on, the list scrolls to the proxy tapped earlier.
     */
    private void changeLinesMode(boolean scrolToLastSelected) {
        m_IsInLineGrouppingMode = !m_IsInLineGrouppingMode;

        if (m_IsInLineGrouppingMode) {
            m_ProductList.Group(m_CurrentDoc);
        } else {
            m_ProductList.UnGroup(m_CurrentDoc);
        }

        m_PODDeliveryListAdapter.notifyDataSetChanged();

        scrollToLastSelectedProxyItemIfNeeded(scrolToLastSelected);

        initDrawerLayout();

        setActivityTitle(null);
    }

    /**
     * lastSelectedProxy is cleared whether or not it was used, so it can bring the list back only
     * once.
     */
    private void scrollToLastSelectedProxyItemIfNeeded(boolean scrolToLastSelected) {
        if (scrolToLastSelected && m_IsInLineGrouppingMode && lastSelectedProxy != null) {
            scrollToItem(lastSelectedProxy);
        }
        lastSelectedProxy = null;
    }

    /**
     * Rows are compared by product code, so the first row carrying the same code is scrolled to,
     * whatever object it is; if none matches, the list stays where it is.
     */
    private void scrollToItem(PODDeliveryLine line) {
        for (int i = 0; i < m_ProductList.size(); i++) {
            if (m_ProductList.get(i).getProductCode().equals(line.getProductCode())) {
                m_ProductListView.smoothScrollToPosition(i);
                return;
            }
        }
    }

    /**
     * Looks up and configures the screen's views. All starts selected to match the unfiltered
     * list, and in NCR mode the credits button gets the credit-request label.
     */
    private void initReferences() {
        m_DummyLayout = (LinearLayout) findViewById(R.id.DummyLayout);
        m_DummyLayout.requestFocus();

        m_AllButton = (Button) findViewById(R.id.buttonAll);
        m_AllButton.setSelected(true);
        m_NotDoneButton = (Button) findViewById(R.id.buttonNotDone);
        m_DoneButton = (Button) findViewById(R.id.buttonDone);
        m_CreditsButton = (Button) findViewById(R.id.buttonCredits);
        if (AppHash.Instance().PODNcrMode == 1) {
            m_CreditsButton.setText(getString(R.string.POD_CR_REQ));
        }

        // The keyboard calls back into this activity through SetClickActions and SetEnterActions,
        // accepts three decimal digits for weights, and stays hidden until a line is expanded.
        m_Keyboard = (Keyboard) findViewById(R.id.MyKeyboard);
        m_Keyboard.callback = this;
        m_Keyboard.panel = (LinearLayout) findViewById(R.id.ProductList_ListViewK_Layout2);
        m_Keyboard.decimalDigits = 3;

        m_Keyboard.hide();

        m_ProductListView = (ListView) findViewById(R.id.Product_listview);
        m_PODDeliveryListAdapter = new PODDeliveryListAdapter(this);
        m_ProductListView.setAdapter(m_PODDeliveryListAdapter);
        m_ProductListView.setItemsCanFocus(false);
        m_ProductListView.setOnItemClickListener(new OnListItemClick());
        m_ProductListView.setOnCreateContextMenuListener(
                new View.OnCreateContextMenuListener() {
                    @Override
                    public void onCreateContextMenu(ContextMenu menu, View v,
                                                    ContextMenu.ContextMenuInfo menuInfo) {
                        // The details item is added when the product menu option setting is 0 or
                        // when the row's menu button set IsContextMenuButtonPressed. The flag is
                        // reset after each build, so a later long press without that button gets
                        // an empty menu.
                        if ((AppHash.Instance().PodProductsMenuOption == 0) || PODDeliveryActivity.this.m_PODDeliveryListAdapter.IsContextMenuButtonPressed) {
                            menu.setHeaderTitle(R.string.Menu);
                            m_contextMenuLinePosition = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
                            menu.add(0, sf_PRODUCT_DETAILS, 0, R.string.ProductDetails);
                        }

                        PODDeliveryActivity.this.m_PODDeliveryListAdapter.IsContextMenuButtonPressed = false;
                    }
                }
        );

        if (AppUtils.isSmallScreen()) {
            m_JumpSize = 3;
            m_JumpArgumentsFromLocation = 3;
        } else if (AppUtils.isLargeScreen()) {
            m_JumpSize = 3;
            m_JumpArgumentsFromLocation = 3;
        } else {
            m_JumpSize = 0;
            m_JumpArgumentsFromLocation = 0;
        }

        m_ProgressBarAll = (TextProgressBar) findViewById(R.id.pod_delivery_progress_all);
        m_ProgressBarAll.setTextColor(Color.WHITE);
        m_ProgressBarAll.setTextBold();

        m_ProgressBarView = (TextProgressBar) findViewById(R.id.pod_delivery_progress_view);
        m_ProgressBarView.setTextColor(Color.WHITE);
        m_ProgressBarView.setTextBold();
    }

    /**
     * Builds up to five filter groups: invoice number, truck zone, tote code, product group and
     * sign group. Each gets one filter per distinct document value, skipping empty strings except
     * for sign-group names; a group with no filters is left out, and every kept group's filters
     * are sorted by name. A group accepts a line whose value equals the name of any selected
     * filter in it, and accepts nothing while none is selected.
     */
    public static ArrayList<MultiFilterGroup<PODDeliveryLine>> initFilters(final PODDeliveryDocument i_Document, Context i_Context) {
        ArrayList<MultiFilterGroup<PODDeliveryLine>> multiFilterGroup = new ArrayList<MultiFilterGroup<PODDeliveryLine>>();
        // initDocNumberFilters - 1
        MultiFilterGroup<PODDeliveryLine> docNumbers = new MultiFilterGroup<PODDeliveryLine>(i_Context.getString(R.string.Invoice_no)) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean Filter(PODDeliveryLine i_PODDeliveryLine) {
                // Example: with filters 1001 and 1002 selected, a line with invoice 1002 fails the
                // first filter, matches the second, breaks out, and passes.
                boolean isValid = false;
                for (MultiFilter<PODDeliveryLine> multiFilter : getFilters()) {
                    if (multiFilter.isSelected()) {
                        isValid |= i_PODDeliveryLine.getDocNumber().equals(multiFilter.getName());
                        if (isValid) {
                            break;
                        }
                    }
                }
                return isValid;
            }
        };

        for (String docNumberFilterName : i_Document.m_Group_DocNumber) {
            if (docNumberFilterName.length() != 0) {
                docNumbers.getFilters().add(new MultiFilter<PODDeliveryLine>(docNumberFilterName));
            }
        }
        if (docNumbers.getFilters().size() != 0) {
            multiFilterGroup.add(docNumbers);
        }
        // initTruckZoneFilters - 2
        MultiFilterGroup<PODDeliveryLine> truckZones = new MultiFilterGroup<PODDeliveryLine>(i_Context.getString(R.string.TruckZone)) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean Filter(PODDeliveryLine i_PODDeliveryLine) {
                boolean isValid = false;
                for (MultiFilter<PODDeliveryLine> multiFilter : getFilters()) {
                    if (multiFilter.isSelected()) {
                        isValid |= (i_PODDeliveryLine.getTruckZoneCode().equals(multiFilter.getName()));
                        if (isValid) {
                            break;
                        }
                    }
                }
                return isValid;
            }
        };

        for (String truckZoneName : i_Document.m_Goup_TruckZoneCode) {
            if (truckZoneName.length() != 0) {
                truckZones.getFilters().add(new MultiFilter<PODDeliveryLine>(truckZoneName));
            }
        }
        if (truckZones.getFilters().size() != 0) {
            multiFilterGroup.add(truckZones);
        }
        // initToteCodeFilters - 3
        MultiFilterGroup<PODDeliveryLine> toteCodeFilters = new MultiFilterGroup<PODDeliveryLine>(getToteCodeTitleText(i_Context)) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean Filter(PODDeliveryLine i_PODDeliveryLine) {
                boolean isValid = false;
                for (MultiFilter<PODDeliveryLine> multiFilter : getFilters()) {
                    if (multiFilter.isSelected()) {
                        isValid |= (i_PODDeliveryLine.getToteCode().equals(multiFilter.getName()));
                        if (isValid) {
                            break;
                        }
                    }
                }
                return isValid;
            }
        };

        for (String toteCode : i_Document.m_Group_ToteCode) {
            if (toteCode.length() != 0) {
                toteCodeFilters.getFilters().add(new MultiFilter<PODDeliveryLine>(toteCode));
            }
        }
        if (toteCodeFilters.getFilters().size() != 0) {
            multiFilterGroup.add(toteCodeFilters);
        }
        // initBreakDownFilters - 4
        MultiFilterGroup<PODDeliveryLine> breakDownFilters = new MultiFilterGroup<PODDeliveryLine>(i_Context.getString(R.string.ProductGroup)) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean Filter(PODDeliveryLine i_PODDeliveryLine) {
                boolean isValid = false;
                for (MultiFilter<PODDeliveryLine> multiFilter : getFilters()) {
                    if (multiFilter.isSelected()) {
                        isValid |= i_PODDeliveryLine.getBreakDownFilterName().equals(multiFilter.getName());
                        if (isValid) {
                            break;
                        }
                    }
                }
                return isValid;
            }
        };

        for (String breakDownFilterName : i_Document.m_Group_BreakDownFilterName) {
            if (breakDownFilterName.length() != 0) {
                breakDownFilters.getFilters().add(new MultiFilter<PODDeliveryLine>(breakDownFilterName));
            }
        }
        if (breakDownFilters.getFilters().size() != 0) {
            multiFilterGroup.add(breakDownFilters);
        }

        // initSignGroupFilter - 5
        MultiFilterGroup<PODDeliveryLine> signGroupFilters = new MultiFilterGroup<PODDeliveryLine>(i_Context.getString(R.string.SignGroups)) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean Filter(PODDeliveryLine i_PODDeliveryLine) {
                boolean isValid = false;
                for (MultiFilter<PODDeliveryLine> multiFilter : getFilters()) {
                    if (multiFilter.isSelected()) {
                        isValid |= i_PODDeliveryLine.getSignGroupName().equals(multiFilter.getName());
                        if (isValid) {
                            break;
                        }
                    }
                }
                return isValid;
            }
        };

        // Sign-group names come from the document's sign-group map and are not checked for empty
        // names.
        for (PODSignGroup group : i_Document.m_SignGroups.values()) {
            signGroupFilters.getFilters().add(new MultiFilter<PODDeliveryLine>(group.getName()));
        }
        if (signGroupFilters.getFilters().size() != 0) {
            multiFilterGroup.add(signGroupFilters);
        }

        Comparator<MultiFilter<PODDeliveryLine>> comparator = new Comparator<MultiFilter<PODDeliveryLine>>() {
            @Override
            public int compare(MultiFilter<PODDeliveryLine> lhs,
                               MultiFilter<PODDeliveryLine> rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        };

        // Sorting errors are swallowed, leaving that group's filters in document order.
        for (MultiFilterGroup<PODDeliveryLine> group : multiFilterGroup) {
            try {
                if (group.getFilters() != null && group.getFilters().size() > 0) {
                    Collections.sort(group.getFilters(), comparator);
                }
            } catch (Exception ex) {
                //Ignore
            }
        }

        return multiFilterGroup;
    }

    private static String getToteCodeTitleText(Context i_Context) {
        return i_Context.getString(R.string.ToteCode);
    }

    /**
     * Orders lines by file row id by subtraction: rows 5 and 12 give -7, so row 5 comes first. The
     * sorter's name is empty.
     */
    public static ASorter<PODDeliveryLine> initSorters() {
        return new ASorter<PODDeliveryLine>("") {
            private static final long serialVersionUID = 1L;

            @Override
            public void Sort(List<PODDeliveryLine> i_OrdersList) {
                Collections.sort(i_OrdersList, new Comparator<PODDeliveryLine>() {
                    @Override
                    public int compare(PODDeliveryLine lhs, PODDeliveryLine rhs) {
                        return lhs.getFileRowID() - rhs.getFileRowID();
                    }
                });
            }
        };
    }

    public void OnViewButtonClick(View v) {
        // The chosen group selection is applied by doOnSelectFilterGrouping.
        AMultipleFilterDialog<PODDeliveryLine> multipleFilterDialog = new AMultipleFilterDialog<PODDeliveryLine>(this, m_FilterGroups) {
            public void OnSelect(List<MultiFilterGroup<PODDeliveryLine>> i_Selection) {
                PODDeliveryActivity.this.doOnSelectFilterGrouping(i_Selection);
            }
        };
        multipleFilterDialog.show();
    }

    /**
     * Grouped mode is switched off first, so SetView builds the filtered view from single lines.
     * The status buttons are all cleared, since a group filter matches none of them, and the title
     * lists the selected groups.
     */
    protected void doOnSelectFilterGrouping(List<MultiFilterGroup<PODDeliveryLine>> i_Selection) {
        if (m_IsInLineGrouppingMode) {
            changeLinesMode();
        }
        m_ProductList.SetView(this, m_CurrentDoc, i_Selection, true);
        m_PODDeliveryListAdapter.notifyDataSetChanged();
        updateProgressBar();
        resetFilterButtons();
        setActivityTitle(null);
        lastSelectedProxy = null;
    }

    public void OnSearchButtonClick(View v) {
        // The search dialog gets a barcode helper, so a scan while it is open goes to the dialog.
        // OnSelect ignores empty text and otherwise searches either every line or the current
        // view, titles the list as a manual search and drops the dialog reference.
        m_PODSearchDialog = new PODSearchDialog(this, true) {

            @Override
            void OnSelect(String i_Text, boolean isAll) {
                if (AppUtils.isEmpty3(i_Text)) {
                    return;
                }

                if (isAll) {
                    m_ProductList.FilterInAll(i_Text, SearchMode.ManualSearch);
                } else {
                    m_ProductList.FilterInView(m_CurrentDoc, i_Text, SearchMode.ManualSearch);
                }

                resetFilterButtons();
                setActivityTitle(getString(R.string.ManualSearch));
                m_PODDeliveryListAdapter.notifyDataSetChanged();
                m_PODSearchDialog = null;
                lastSelectedProxy = null;

            }
        };

        m_CurrentAlertDialogBarcodeHelper = new DialogBarcodeHelper(this, m_PODSearchDialog);
        m_CurrentAlertDialogBarcodeHelper.StartScannerKeyListener();
        m_PODSearchDialog.show();
    }

    /**
     * The status is taken from the button's tag; an unknown tag keeps the NotDone set at the top.
     * All lines are collapsed and the keyboard hidden before filtering, and All hands over to
     * OnAllFilterButtonClicked, returning before any filtering here.
     */
    public void OnFilterButtonClick(View v) {
        m_lastSelectedFilterButton = DeliveryStatus.NotDone;

        resetFilterButtons();

        v.setSelected(true);

        // collapse all lines
        for (PODDeliveryLine line : m_ProductList) {
            line.setExpanded(false);
        }

        m_Keyboard.hide();

        // handle selection
        if (v.getTag().equals("All")) {
            m_lastSelectedFilterButton = DeliveryStatus.All;
            OnAllFilterButtonClicked();
            return;
        } else if (v.getTag().equals("NotDone")) {
            m_lastSelectedFilterButton = DeliveryStatus.NotDone;
        } else if (v.getTag().equals("Done")) {
            m_lastSelectedFilterButton = DeliveryStatus.Done;
        } else if (v.getTag().equals("Credit")) {
            m_lastSelectedFilterButton = DeliveryStatus.Credit;
        }

        m_ProductList.FilterInView(m_lastSelectedFilterButton, m_CurrentDoc);

        m_PODDeliveryListAdapter.notifyDataSetChanged();
        setActivityTitle(null);
        lastSelectedProxy = null;
    }

    /**
     * Filters the view to lines still missing a temperature. No button is highlighted because none
     * stands for this status, but the status is remembered so the save path keeps it.
     */
    private void showMissingTemperature() {

        m_lastSelectedFilterButton = DeliveryStatus.MissingTemperature;

        resetFilterButtons();

        // collapse all lines
        for (PODDeliveryLine line : m_ProductList) {
            line.setExpanded(false);
        }

        m_Keyboard.hide();

        // handle selection

        m_ProductList.FilterInView(m_lastSelectedFilterButton, m_CurrentDoc);

        m_PODDeliveryListAdapter.notifyDataSetChanged();
        setActivityTitle(null);
    }

    /**
     * Yes (in view) shows every status within the current group filters. No (all delivery)
     * unselects every group filter and reapplies them, then reselects All, which
     * doOnSelectFilterGrouping had cleared.
     */
    public void OnAllFilterButtonClicked() {
        new YesNoCustomDialog(this, getString(R.string.WhichToShow), getString(R.string.InView), getString(R.string.AllDelivery), null) {

            @Override
            public void OnYesClick() {
                m_CurrentAlertDialogBarcodeHelper = null;
                m_ProductList.FilterInView(DeliveryStatus.All, m_CurrentDoc);
                m_PODDeliveryListAdapter.notifyDataSetChanged();
                setActivityTitle(null);
                lastSelectedProxy = null;

            }

            @Override
            public void OnNoClick() {
                m_CurrentAlertDialogBarcodeHelper = null;
                for (MultiFilterGroup<PODDeliveryLine> group : m_FilterGroups) {
                    group.UnSelectFilters();
                }
                doOnSelectFilterGrouping(m_FilterGroups);
                m_AllButton.setSelected(true);
                lastSelectedProxy = null;
            }

            @Override
            public void OnBackClick() {
            }
        }.show();
    }

    /**
     * Toggles a line's confirmation. A done line is undone at once. An undone line with GS1
     * tracking on and barcode type 1 needs a confirmed bypass, with a three-second vibration as
     * the prompt opens; No leaves it unconfirmed.
     */
    public void OnConfirmButtonClick(final PODDeliveryLine line) {
        if (line.isDeliveryDone()) {
            line.UndoDeliveryConfirmation();
            updateDocAndUiAfterConfirmLine(line);
        } else {
            if (AppHash.Instance().GS1Tracking &&
                    line.getBarcodeType() == 1) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage("MUST SCAN UCC-128 TO DETECT GTIN " + '\n'
                        + "PRODUCT DEMANDS GS1 TRACKING. BYPASS?");
                alertDialog.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        line.ConfirmDeliveryLine(ConfirmTypes.ConfirmLine);

                        updateDocAndUiAfterConfirmLine(line);
                    }
                });

                alertDialog.setNegativeButton(R.string.No, null);

                SoundPlayer.vibrate(PODDeliveryActivity.this, 3000);

                alertDialog.show();

            } else {
                line.ConfirmDeliveryLine(ConfirmTypes.ConfirmLine);
                updateDocAndUiAfterConfirmLine(line);
            }
        }
    }

    /**
     * The document is recalculated before IsDeliveryDone is read; a finished document plays the
     * completion cue and switches to the Done filter.
     */
    private void updateDocAndUiAfterConfirmLine(PODDeliveryLine line) {
        m_CurrentDoc.onItemChanged();
        doOnItemChanged(line);
        if (m_CurrentDoc.IsDeliveryDone)
            deliveryDone(true);
        updateProgressBar();
        m_PODDeliveryListAdapter.notifyDataSetChanged();
    }

    public void OnCreditButtonClick(PODDeliveryLine line) {
        OnCreditButtonClick(line, null);
    }

    /**
     * Opens the reason picker, preselecting the reason saved across recreation or else the line's
     * current reason. A reason with getMisPick() == 2 goes on to the mis-pick dialog for a UPC;
     * any other is applied at once with an empty mis-pick UPC. Cancel clears the line's reason
     * code. The open flag stays true until OnClose.
     */
    public void OnCreditButtonClick(final PODDeliveryLine line, String lastSelectedReasonID) {
        m_isCreditDialogOpen = true;
        SelectReasonDialog<PODCreditReason> creditReasonsDialog =
                new SelectReasonDialog<PODCreditReason>(this, m_CreditReasons, lastSelectedReasonID == null
                        ? line.getReasonCode() : lastSelectedReasonID, true, getString(R.string.SelectReason)) {
                    @Override
                    public void OnSelection(PODCreditReason i_Reason) {
                        if (i_Reason.getMisPick() == 2) {
                            OnMisPickClick(line, i_Reason, null);
                        } else {
                            line.setReasonCode(i_Reason.getId());
                            line.setMisPick(i_Reason.getMisPick());
                            line.setMisPickUPC("");
                            doOnItemChanged(line);
                            m_PODDeliveryListAdapter.notifyDataSetChanged();
                            updateProgressBar();
                        }
                    }

                    @Override
                    public void OnCancel() {
                        line.setReasonCode("");
                        line.setMisPickUPC("");
                        doOnItemChanged(line);
                        m_PODDeliveryListAdapter.notifyDataSetChanged();
                        updateProgressBar();
                    }

                    @Override
                    public void OnClose() {
                        m_isCreditDialogOpen = false;
                        m_selectedReasonID = null;
                    }

                    @Override
                    public void OnReasonItemClick(String i_ReasonId) {
                        m_selectedReasonID = i_ReasonId;
                    }
                };
        creditReasonsDialog.show();
    }

    /**
     * The reason is kept in fields so the dialog can be rebuilt after recreation. A selected UPC
     * applies the reason, its mis-pick value and the UPC to the line; an empty UPC returns without
     * changing the line. OnUPCChange tracks typing for the save path.
     */
    private void OnMisPickClick(final PODDeliveryLine line, final PODCreditReason reason, String enteredUPC) {
        m_isMisPickDialogOpen = true;
        m_SelectedReasonMisPickDialog = reason;
        new PODMisPickDialog(this, m_ProductList, line, enteredUPC) {

            @Override
            void OnSelect(String i_UPC) {
                if (i_UPC.length() == 0) {
                    return;
                }

                line.setReasonCode(reason.getId());
                line.setMisPick(reason.getMisPick());
                line.setMisPickUPC(i_UPC);
                doOnItemChanged(line);
                m_PODDeliveryListAdapter.notifyDataSetChanged();
                updateProgressBar();
            }

            @Override
            void OnClose() {
                m_isMisPickDialogOpen = false;
                m_SelectedReasonMisPickDialog = null;
                m_enteredUPC = null;
            }

            @Override
            public void OnUPCChange(String i_UPC) {
                m_enteredUPC = i_UPC;
            }

        }.show();
    }

    /**
     * A new document with nothing entered closes without asking. Otherwise the dialog offers Save
     * for new or draft documents, Cancel, and Back; Back gets a null label when the hide-back
     * setting is on and the document is not in View, Edit, EditSaveNew or EditAfterTransmit mode.
     */
    public void OnBackButtonClick(View v) {
        if ((m_CurrentDoc.isDocumentEmpty() && m_CurrentDoc.m_DocumentMode == DocumentMode.New)) {
            finish();
        } else {
            String back = AppHash.Instance().IsHideBackButtonPODDeliveryActivity && (m_CurrentDoc.m_DocumentMode != DocumentMode.View &&
                    m_CurrentDoc.m_DocumentMode != DocumentMode.EditSaveNew &&
                    m_CurrentDoc.m_DocumentMode != DocumentMode.EditAfterTransmit &&
                    m_CurrentDoc.m_DocumentMode != DocumentMode.Edit) ? null : getString(R.string.back);
            String cancel = getString(R.string.cancel);
            String save = (m_CurrentDoc.m_DocumentMode == DocumentMode.New ||
                    m_CurrentDoc.m_DocumentMode == DocumentMode.Draft) ? getString(R.string.save) : null;

            new YesNoCustomDialog(this, getResources().getString(R.string.SureWantExit),
                    save,
                    cancel,
                    back) {

                @Override
                public void OnYesClick() {
                    try {
                        // If the temporary save fails, the screen stays open.
                        m_CurrentDoc.saveTemporary();
                    } catch (Exception e) {
                        Log.e(TAG, "saveTemporary", e);
                        Toast.makeText(PODDeliveryActivity.this, "ERROR", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Save and Back both drop the document from the activity and from app data
                    // before finishing; Back does so without saving, and Cancel keeps the screen
                    // open.
                    m_CurrentAlertDialogBarcodeHelper = null;
                    m_CurrentDoc = null;
                    ASKIApp.Data().clearCurrentDocument();
                    finish();
                }

                @Override
                public void OnBackClick() {
                    m_CurrentAlertDialogBarcodeHelper = null;
                    m_CurrentDoc = null;
                    ASKIApp.Data().clearCurrentDocument();
                    finish();
                }

                @Override
                public void OnNoClick() {

                }
            }.show();
        }
    }

    /**
     * Each finish through this override deletes the recovery file; the early exit in onCreate
     * calls super.finish and keeps it.
     */
    @Override
    public void finish() {
        RecoveryUtils.deleteRecoveryFile();
        super.finish();
    }

    /**
     * Stops the verification manager's timer with the activity.
     */
    @Override
    protected void onDestroy() {
        if (verificationManager != null) {
            verificationManager.cancelTimer();
        }
        super.onDestroy();
    }

    /**
     * Gate before the totals screen. Undone lines switch the view to NotDone; lines missing a
     * temperature switch it to MissingTemperature. With tote types on, counts typed earlier are
     * kept by high-value type id, the document's counts cleared and the types reloaded; for
     * example, a count of 2 for type 3 is copied onto the reloaded type 3.
     */
    public void OnTotalButtonClicked(View v) {
        if (!m_CurrentDoc.IsDeliveryDone) {
            AppUtils.showToastMessage(this, getResources().getString(R.string.PleaseConfirm), Toast.LENGTH_SHORT);

            OnFilterButtonClick(findViewById(R.id.buttonNotDone));
        } else if (!isTemperatureInsertDone()) {
            AppUtils.showToastMessage(this, getResources().getString(R.string.PleaseInsertTemperatureForTheseProducts), Toast.LENGTH_SHORT);
            showMissingTemperature();
        } else {
            if (AppHash.Instance().IsPODTotesTypes) {
                List<PODToteType> totesCounts = m_CurrentDoc.getTotesCounts();
                Map<Integer, Integer> typeAndCount = new HashMap<Integer, Integer>();
                if (totesCounts != null) {
                    for (PODToteType toteType : totesCounts) {
                        typeAndCount.put(toteType.getHighValueTypeId(), toteType.getUserCount());
                    }
                }
                m_CurrentDoc.setTotesCounts(null);
                loadToteCounts(typeAndCount);
            } else {
                goToTotal();
            }
        }
    }

    /**
     * Loads the tote types in the background and copies the saved count onto each type whose id is
     * in the map. A null or empty result goes straight to the totals screen; otherwise the counts
     * dialog opens.
     */
    private void loadToteCounts(final Map<Integer, Integer> i_Counts) {
        new AsyncTaskWithProgressDialog<Void, Void, List<PODToteType>>(this, false, getString(R.string.loading_)) {

            @Override
            protected List<PODToteType> doInBackground(Void... params) {
                List<PODToteType> totesCounts = PODToteType.LoadTotes(m_CurrentDoc);
                if (totesCounts != null) {
                    for (PODToteType toteType : totesCounts) {
                        if (i_Counts.containsKey(toteType.getHighValueTypeId())) {
                            toteType.setUserCount(i_Counts.get(toteType.getHighValueTypeId()));
                        }
                    }
                }
                return totesCounts;
            }

            protected void onPostExecute(List<PODToteType> i_Result) {
                super.onPostExecute(i_Result);
                if (i_Result != null && i_Result.size() > 0) {
                    showPODTotesCountDialog(i_Result);
                } else {
                    goToTotal();
                }
            }
        }.execute();
    }

    /**
     * Opens the totals screen with the cart customer's id and name, clearing activities above an
     * existing instance; the result arrives with request code 0.
     */
    private void goToTotal() {
        Intent intent = new Intent().setClass(getBaseContext(), PODTotalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("CustomerId", Cart.Instance().getCustomerId());
        intent.putExtra("CustomerName", Cart.Instance().getCustomerName());
        startActivityForResult(intent, 0);
    }

    /**
     * Save stores the counts on the document and moves on to the totals screen. Cancel stores them
     * too but stays here, so the next Total press carries them into the reload.
     */
    private void showPODTotesCountDialog(final List<PODToteType> i_Result) {
        m_PODTotesCountDialog = new PODTotesCountDialog(this, i_Result) {

            @Override
            public void OnSave(List<PODToteType> i_Result) {
                m_CurrentDoc.setTotesCounts(i_Result);
                m_PODTotesCountDialog = null;
                goToTotal();
            }

            @Override
            public void OnCancel(List<PODToteType> i_Result) {
                m_CurrentDoc.setTotesCounts(i_Result);
                m_PODTotesCountDialog = null;
            }
        };

        m_PODTotesCountDialog.show();
    }

    /**
     * Grouped rows are checked through their proxy's original lines and plain rows directly,
     * counting only lines with getTakeTemperature() == 1. A plain line without a temperature
     * returns false at once; a grouped one clears isDone. An exception keeps the result reached so
     * far.
     */
    private boolean isTemperatureInsertDone() {
        boolean isDone = true;
        try {
            for (PODDeliveryLine line : m_ProductList) {
                if (line.isGrouped()) {
                    if (line.getProxy() != null && line.getProxy().getOriginalLines() != null) {
                        for (PODDeliveryLine originLine : line.getProxy().getOriginalLines()) {
                            if (originLine.getTakeTemperature() == 1) {
                                if (!originLine.IsTemperatureSelected()) {
                                    isDone = false;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    if (line.getTakeTemperature() == 1) {
                        if (!line.IsTemperatureSelected()) {
                            return false;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return isDone;
    }

    /**
     * Refused when the customer's confirm-all setting is 0. Yes confirms the undone lines in the
     * current view, No those in the whole document; updateScreen(true) then switches to the Done
     * filter if the document is finished.
     */
    public void OnConfirmAllOptionClick() {
        if (m_PODCustomer.isConfirmAll() == 0) {
            AppUtils.showToast(this, R.string.ConfirmNotAllowed);
            return;
        }
        new YesNoCustomDialog(this,
                getString(R.string.WhichToConfirm),
                getString(R.string.InView),
                getString(R.string.AllDelivery), null) {
            @Override
            public void OnYesClick() {
                // Confirm all items in view
                for (PODDeliveryLine line : m_ProductList) {
                    if (!line.isDeliveryDone()) {
                        line.ConfirmDeliveryLine(ConfirmTypes.ConfirmAll);
                    }
                }
                updateScreen(true);
            }

            @Override
            public void OnNoClick() {
                // Confirm all items in doc
                for (PODDeliveryLine line : m_ProductList.AllItems()) {
                    if (!line.isDeliveryDone()) {
                        line.ConfirmDeliveryLine(ConfirmTypes.ConfirmAll);
                    }
                }
                updateScreen(true);
            }


            @Override
            public void OnBackClick() {
            }
        }.show();
    }

    /**
     * The reason is picked first, then the scope. Quantities of done lines are cleared before the
     * second check, so a cleared line no longer counted as done gets the reason and mis-pick value
     * in the same pass. No (all delivery) walks every line of the document rather than the view.
     */
    public void OnCreditAllOptionClick() {

        new SelectReasonDialog<PODCreditReason>(this, m_CreditReasons, "", true, getString(R.string.SelectReason)) {

            @Override
            public void OnSelection(final PODCreditReason i_Reason) {
                new YesNoCustomDialog(PODDeliveryActivity.this,
                        getString(R.string.WhichToCredit),
                        getString(R.string.InView),
                        getString(R.string.AllDelivery), null) {
                    @Override
                    public void OnYesClick() {
                        // Credit all items in view
                        for (PODDeliveryLine line : m_ProductList) {
                            if (line.isDeliveryDone()) {
                                line.ClearQuantities();
                            }
                            if (!line.isDeliveryDone()) {
                                line.setReasonCode(i_Reason.getId());
                                line.setMisPick(i_Reason.getMisPick());
                            }
                        }
                        updateScreen(true);
                    }

                    @Override
                    public void OnNoClick() {
                        // Credit all items in doc
                        for (PODDeliveryLine line : m_ProductList.AllItems()) {
                            if (line.isDeliveryDone()) {
                                line.ClearQuantities();
                            }
                            if (!line.isDeliveryDone()) {
                                line.setReasonCode(i_Reason.getId());
                                line.setMisPick(i_Reason.getMisPick());
                            }
                        }
                        updateScreen(true);
                    }

                    @Override
                    public void OnBackClick() {
                    }
                }.show();
            }

            @Override
            public void OnCancel() {
            }

            @Override
            public void OnClose() {
            }
        }.show();
    }

    /**
     * Refreshes the progress bars and, when asked, reacts to a finished document by switching to
     * the Done filter.
     */
    private void updateScreen(boolean doUpdateDone) {
        updateProgressBar();
        if (doUpdateDone)
            if (m_CurrentDoc.IsDeliveryDone) {
                deliveryDone(true);
            }
        m_PODDeliveryListAdapter.notifyDataSetChanged();
    }

    /**
     * With no name given, the label joins the selected group names with ", " and cuts the last
     * separator, or falls back to All items; for example, invoice and truck-zone groups give
     * "Invoice no, Truck zone". The second line adds the visible row count, and the third shows
     * the document mode, empty for New and any mode not listed.
     */
    private void setActivityTitle(String i_FilterName) {
        if (i_FilterName == null) {
            String groups = "";
            for (MultiFilterGroup<PODDeliveryLine> filterGroup : m_FilterGroups) {
                if (filterGroup.HasSelectedFilter()) {
                    groups += filterGroup.getName() + ", ";
                }
            }

            if (groups.length() != 0) {
                i_FilterName = groups.substring(0, groups.length() - 2);
            } else {
                i_FilterName = getString(R.string.AllItems);
            }
        }

        String line1 = String.format("%s - %s", m_Customer.getName(), m_Customer.getId());
        String line2 = String.format("%s: %s  (%d)", getString(R.string.View2), i_FilterName, m_ProductList.size());

        String docModeString;
        switch (m_CurrentDoc.m_DocumentMode) {
            case Draft:
                docModeString = getString(R.string.Draft);
                break;
            case Edit:
                docModeString = getString(R.string.edit);
                break;
            case View:
                docModeString = getString(R.string.View);
                break;
            default:
                docModeString = "";
                break;
        }

        String line3 = docModeString;

        AppUtils.setTitleTexts(this, line1, line2, line3.toUpperCase());
    }

    /**
     * The document is recalculated first. Percentages use integer division, so 7 done of 9 shipped
     * gives 700 / 9 = 77%, and zero shipped shows 0% instead of dividing by zero. The view bar is
     * updated and shown while the list is in view mode, and hidden otherwise.
     */
    public void updateProgressBar() {
        m_CurrentDoc.onItemChanged();
        int totaleDoneByParameter = (int) m_CurrentDoc.getTotaleDoneByParameter();
        int totalShipped = (int) m_CurrentDoc.TotalShippedQuantity;
        int percentAll = totalShipped == 0 ? 0 : (totaleDoneByParameter * 100 / totalShipped);
        m_ProgressBarAll.setProgress(percentAll);
        m_ProgressBarAll.setText(totaleDoneByParameter + " / " + totalShipped + "     (" + percentAll + "%)");

        if (m_ProductList.IsInViewMode) {
            int totalDoneInView = (int) m_CurrentDoc.getTotalDoneDeliveryInView();
            int totalShippedInView = (int) m_CurrentDoc.TotalShippedQuantity_InView;
            int percentView = totalShippedInView == 0 ? 0 : (totalDoneInView * 100 / totalShippedInView);
            m_ProgressBarView.setProgress(percentView);
            m_ProgressBarView.setText(totalDoneInView + " / " + totalShippedInView + "     (" + percentView + "%)");
        }
        m_ProgressBarView.setVisibility((m_ProductList.IsInViewMode) ? View.VISIBLE : View.GONE);
    }

    private void resetFilterButtons() {
        m_AllButton.setSelected(false);
        m_NotDoneButton.setSelected(false);
        m_DoneButton.setSelected(false);
        m_CreditsButton.setSelected(false);
    }

    @Override
    public void barcodeScanned(String i_BarcodeStr) {
        // Scans for which AppUtils.matchesExpectedValue returns true are skipped. A scan with a
        // newline is trimmed, and leading zeros are normalized when the setting asks for it.
        if (!AppUtils.matchesExpectedValue(i_BarcodeStr)) {

            int index = i_BarcodeStr.indexOf('\n');
            if (index >= 0) {
                i_BarcodeStr = i_BarcodeStr.trim();
            }

            if (AppHash.Instance().IsRemoveZerosOnScan) {
                i_BarcodeStr = AppUtils.normalizeCode(i_BarcodeStr);
            }
            // While the error dialog is up, a new scan only beeps and vibrates. Otherwise the
            // tote-audit preferences are wiped and the keyboard hidden before the scan is used.
            if (!isErrorDialogShowing()) {
                ClearSharedPreferences(this);
                m_Keyboard.hide();
                String val;
                // With GS1 tracking on, the 14-character GTIN after the "01" identifier is cut
                // out: a scan of 17 or more characters takes characters 2 to 15, and a
                // 16-character scan starting with "01" drops the prefix. Other scans are used as
                // they are.
                if ((i_BarcodeStr.length() >= 17) && (AppHash.Instance().GS1Tracking)) {
                    val = i_BarcodeStr.substring(2, 16);
                } else if ((i_BarcodeStr.length() == 16) && (AppHash.Instance().GS1Tracking) && (i_BarcodeStr.startsWith("01"))) {
                    val = i_BarcodeStr.substring(2);
                } else {
                    val = i_BarcodeStr;
                }
                filterAndContinue(i_BarcodeStr, val);
            } else {
                SoundPlayer.playErrorSound(this);
                SoundPlayer.vibrate(this, 3000);
            }
        }
    }

    /**
     * Narrows the view to lines matching the scan. An empty result beeps, vibrates for three
     * seconds and opens the error dialog; otherwise the GS1 or plain path applies the scan to the
     * filtered rows.
     */
    private void filterAndContinue(String i_BarcodeStr, String val) {
        m_ProductList.FilterInView(m_CurrentDoc, val, SearchMode.BarcodeScan);
        m_PODDeliveryListAdapter.notifyDataSetChanged();
        resetFilterButtons();
        setActivityTitle(getString(R.string.BarcodeScannerSearch));

        if (m_ProductList.size() != 0) {
            if (AppHash.Instance().GS1Tracking) {
                onGs1Scanned(i_BarcodeStr, val);
            } else {
                applyScan(val);
            }
        } else {
            SoundPlayer.playErrorSound(this);
            SoundPlayer.vibrate(this, 3000);
            getErrorDialog().show();
        }
    }

    /**
     * A scan that was only the GTIN, bare or after "01", is refused when the first row has barcode
     * type 1, which needs a full GS1 label, and otherwise goes through applyScan. A longer GS1
     * scan goes to the first visible row that is neither done nor credited.
     */
    private void onGs1Scanned(String i_BarcodeStr, String val) {
        if (i_BarcodeStr.equals(val) || i_BarcodeStr.equals("01" + val)) {
            if (m_ProductList.get(0).getBarcodeType() == 1) {
                SoundPlayer.playErrorSound(this);
                SoundPlayer.vibrate(this, 3000);
                AppUtils.showAlertDialog(this, "NOTICE !", "MUST SCAN UCC-128 TO DETECT GTIN " + '\n' + "PRODUCT DEMANDS GS1 TRACKING");
            } else {
                applyScan(val);
            }
        } else {
            //barcodeScanned EAN128
            PODDeliveryLine line = null;
            for (PODDeliveryLine line2 : m_ProductList) {
                if ((!line2.isDeliveryDone()) && (!line2.isDeliveryCredit())) {
                    line = line2;
                    break;
                }
            }

            if (line != null) {
                // The row accepts it when its barcode type is 1 or the confirm-GS1-UPC setting is
                // on. A proxy adds one case to the next original line that takes it, a plain line
                // is confirmed by scan, and the full scanned string is recorded on the line
                // changed.
                if ((line.getBarcodeType() == 1) || (AppHash.Instance().PodConfirmGs1UpcBarcode)) {
                    if (line instanceof PODDeliveryLineProxy) {
                        PODDeliveryLine itemToUpdate = line.IncrementDeliveredCases();
                        if (itemToUpdate != null) {
                            itemToUpdate.setOriginalScannedCode(i_BarcodeStr);
                        }
                    } else {
                        line.ConfirmDeliveryLine(ConfirmTypes.Scan);
                        line.setOriginalScannedCode(i_BarcodeStr);

                    }
                    updateAfterSerialCodeScan(line);
                } else {
                    SoundPlayer.playErrorSound(this);
                    SoundPlayer.vibrate(this, 3000);
                    AppUtils.showAlertDialog(this, "NOTICE !", "GTIN DETECTED " + '\n' + "PRODUCT DEMANDS THE SCAN OF PICK LABEL OR UPC");
                }
            } else {
                SoundPlayer.playErrorSound(this);
                SoundPlayer.vibrate(this, 3000);
            }
        }
    }

    /**
     * Dispatches on the first visible row's scan match type. A tote scan names the tote in the
     * title; a high-value tote, when tote types are off, first has to be counted, and any other
     * tote, including one not found, confirms the visible lines. Label and product-code matches go
     * to onProductCodeScanned; other types are ignored.
     */
    private void applyScan(String val) {
        switch (m_ProductList.get(0).getScanMatchType()) {
            case SerialCode:
                onSerialCodeScanned(val);
                break;
            case ToteCode:
                PODTote tote = m_CurrentDoc.getTote(val);
                if (tote != null) {
                    setActivityTitle(getString(R.string.Tote) + " : " + tote.getToteId());
                }

                if (tote != null && tote.IsHighValue() && !AppHash.Instance().IsPODTotesTypes) {
                    if (tote != null && tote.IsHighValue()) {
                        showCountItemsInToteDialog(tote, false);
                    }
                } else {
                    onToteCodeScanned(tote, val);
                }
                break;
            case ScanLabel1:
            case ScanLabel2:
            case ScanLabel3:
            case ScanLabel4:
            case ScanLabel5:
            case ScanLabel6:
            case ScanLabel7:
            case ScanLabel8:
            case ScanLabel9:
            case ProductCode:
                onProductCodeScanned(val);
                break;
            default:
                break;
        }
    }

    private boolean isErrorDialogShowing() {
        return m_ErrorDialog != null && m_ErrorDialog.isShowing();
    }

    /**
     * The dialog is created once until its OK button clears it, and cannot be cancelled otherwise.
     * Each call attaches a new barcode helper so scans while it is open reach it, with
     * setErrorOnScan set to the inverse of the BarcodeErrorDialogEscape setting.
     */
    private PODBarcodeErrorDialog getErrorDialog() {

        if (m_ErrorDialog == null) {
            m_ErrorDialog = new PODBarcodeErrorDialog(this) {

                @Override
                protected void OnOkButtonClick() {
                    m_ErrorDialog = null;
                }
            };
            m_ErrorDialog.setCancelable(false);
        }

        m_CurrentAlertDialogBarcodeHelper = new DialogBarcodeHelper(this, m_ErrorDialog);
        m_CurrentAlertDialogBarcodeHelper.setErrorOnScan(!AppHash.Instance().BarcodeErrorDialogEscape);
        m_CurrentAlertDialogBarcodeHelper.StartScannerKeyListener();


        return m_ErrorDialog;
    }

    /**
     * Removes every key in the tote-audit preferences file; commit writes synchronously.
     */
    public static void ClearSharedPreferences(Activity i_Activity) {
        SharedPreferences settings = i_Activity.getSharedPreferences(sf_SharedPreferencesName, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Reads the open flag of the tote-audit dialog, defaulting to false when it is missing or
     * unreadable.
     */
    private void initiateIsCountItemsInToteDialogDisplays() {
        SharedPreferences settings = getSharedPreferences(sf_SharedPreferencesName, 0);
        boolean isCountItemsInToteDialogDisplays = false;
        try {
            m_IsCountItemsInToteDialogDisplays = settings.getBoolean(sf_IsCountItemsInToteDialogDisplaysSharedPreferencesName, isCountItemsInToteDialogDisplays);
        } catch (Exception e) {
        }
    }

    /**
     * Decodes the saved tote from its Base64 serialized form; a missing or undecodable value gives
     * null.
     */
    private PODTote getTotePreference() {
        SharedPreferences settings = getSharedPreferences(sf_SharedPreferencesName, 0);
        Object obj = null;
        try {
            obj = Base64.decodeToObject(settings.getString(sf_ToteSharedPreferencesName, null));
        } catch (Exception e) {
        }
        return (PODTote) obj;
    }

    /**
     * Count typed in the audit dialog, or null when none was saved.
     */
    private String getTextPreference() {
        SharedPreferences settings = getSharedPreferences(sf_SharedPreferencesName, 0);
        String text = null;
        try {
            text = settings.getString(sf_TextSharedPreferencesName, null);
        } catch (Exception e) {
        }
        return text;
    }

    private boolean getIsBackToTotesPreference() {
        SharedPreferences settings = getSharedPreferences(sf_SharedPreferencesName, 0);
        boolean isBackToTotes = false;
        try {
            isBackToTotes = settings.getBoolean(sf_IsBackToTotesPreferencesName, isBackToTotes);
        } catch (Exception e) {
        }
        return isBackToTotes;
    }

    /**
     * The save helpers write one key each and commit synchronously, swallowing any error.
     */
    private void saveIsBackToTotes(boolean i_IsBackToTotes) {
        try {
            SharedPreferences settings = getSharedPreferences(sf_SharedPreferencesName, 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(sf_IsBackToTotesPreferencesName, i_IsBackToTotes);
            editor.commit();
        } catch (Exception e) {
        }
    }

    private void saveTextPreference(String txt) {
        try {
            SharedPreferences settings = getSharedPreferences(sf_SharedPreferencesName, 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(sf_TextSharedPreferencesName, txt);
            editor.commit();
        } catch (Exception e) {
        }
    }

    private void savePreference(PODTote tote) {
        try {
            SharedPreferences settings = getSharedPreferences(sf_SharedPreferencesName, 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(sf_ToteSharedPreferencesName, Base64.encodeObject(tote));
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the field and the preference in step, so onCreate can tell the dialog was open before
     * recreation.
     */
    private void setIsCountItemsInToteDialogDisplays(boolean isCountItemsInToteDialogDisplays) {
        m_IsCountItemsInToteDialogDisplays = isCountItemsInToteDialogDisplays;

        SharedPreferences settings = getSharedPreferences(sf_SharedPreferencesName, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(sf_IsCountItemsInToteDialogDisplaysSharedPreferencesName, isCountItemsInToteDialogDisplays);
        editor.commit();
    }

    /**
     * Confirms every line in the tote through the document, then recalculates; a finished document
     * plays the completion cue and switches to the Done filter.
     */
    private void confirmTote(PODTote i_Tote, boolean i_BackToTotesScreen) {
        m_CurrentDoc.confirmLinesWithTote(i_Tote, i_BackToTotesScreen);
        m_CurrentDoc.onItemChanged();
        if (m_CurrentDoc.IsDeliveryDone)
            deliveryDone(true);

        m_PODDeliveryListAdapter.notifyDataSetChanged();
        updateProgressBar();
    }

    /**
     * Asks the driver to count the items in a tote. The count is read before the open flag is set,
     * so only a reopened dialog is prefilled with earlier typing. A count equal to the tote's
     * total, for example 12 of 12, confirms the tote; 11 only beeps and vibrates. The error sound
     * on show alerts the driver.
     */
    private void showCountItemsInToteDialog(final PODTote i_Tote, final boolean i_BackToTotesScreen) {

        int count = getDataIfExist();

        // The tote and the Back target are saved before showing, so onCreate can rebuild the
        // dialog after recreation.
        setIsCountItemsInToteDialogDisplays(true);

        savePreference(i_Tote);
        saveIsBackToTotes(i_BackToTotesScreen);

        ANumberSelectionDialog<Integer> ATF = new ANumberSelectionDialog<Integer>(this, count) {

            @Override
            protected String getTitle() {
                return PODDeliveryActivity.this.getString(R.string.ToteAudit_);
            }

            @Override
            protected void onNumberSelected(Integer i_SelectedNumber) {
                setIsCountItemsInToteDialogDisplays(false);
                if (i_SelectedNumber.intValue() == i_Tote.getTotalCount()) {
                    confirmTote(i_Tote, i_BackToTotesScreen);
                } else {
                    SoundPlayer.playErrorSound(PODDeliveryActivity.this);
                    SoundPlayer.vibrate(PODDeliveryActivity.this, 3000);
                }
            }

            @Override
            protected String getLabel() {
                return PODDeliveryActivity.this.getString(R.string.PleaseCountItemsInTote);
            }

            @Override
            protected boolean selectEditText() {
                return false;
            }

            @Override
            protected Integer getMinimumAllowed() {
                return 0;
            }

            @Override
            protected Integer getMaximumAllowed() {
                return null;
            }

            // Back closes the audit without confirming and, when it was opened from the totes
            // screen, returns there.
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                setIsCountItemsInToteDialogDisplays(false);
                if (i_BackToTotesScreen) {
                    startActivityForResult(PODTotesActivity.CreateIntent(PODDeliveryActivity.this), sf_RequestCodeRefresh);
                }
            }

            @Override
            protected void doAfterLoadData() {
                TextView title2 = (TextView) findViewById(R.id.Title2);
                title2.setText(i_Tote.getToteId());

                // Each change to the count is saved at once, so the typed value is not lost when
                // the activity is recreated.
                m_EditText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        saveTextPreference(s.toString());
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // The soft keyboard's action key presses OK, and the key listener below swallows
                // Enter key events so they do not reach the dialog.
                m_EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        m_OkButton.performClick();
                        return true;
                    }
                });
            }

            @Override
            protected int getLayoutId() {
                return R.layout.tote_audit_dialog_layout;
            }
        };
        ATF.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });
        ATF.show();
        SoundPlayer.playErrorSound(this);
        SoundPlayer.vibrate(this, 3000);
    }

    /**
     * Returns the count typed before recreation while the dialog is marked open, otherwise 0;
     * empty or non-numeric text also gives 0.
     */
    private int getDataIfExist() {
        int count = 0;
        if (m_IsCountItemsInToteDialogDisplays) {
            try {
                String num = getTextPreference();
                if (!AppUtils.isEmpty3(num)) {
                    count = Integer.parseInt(num);
                }
            } catch (Exception e) {
            }
        }
        return count;
    }

    /**
     * Clears every group's selection, then in the tote-code group, found by its title, selects the
     * filter named after the tote id.
     */
    private void getToteGroups(PODTote i_Tote) {
        for (MultiFilterGroup<PODDeliveryLine> group : m_FilterGroups) {
            group.UnSelectFilters();
            if (group.getName().equals(getToteCodeTitleText(this))) {
                for (MultiFilter<PODDeliveryLine> filter : group.getFilters()) {
                    if (filter.getName().equals(i_Tote.getToteId())) {
                        filter.setSelected(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Scans made inside a talking yes/no dialog follow the normal scan path.
     */
    @Override
    public void OnBarcodeScanned(String i_code) {
        barcodeScanned(i_code);
    }

    @Override
    protected void onActivityResult(int i_RequestCode, int i_ResultCode, Intent i_Data) {
        // Results of the totes screen: OK with a tote audits it, returning to the totes screen on
        // Back; result 9998 searches every line for the tote id and applies the matching tote
        // filter; anything else reapplies the last selected view.
        if (i_RequestCode == sf_RequestCodeRefresh) {
            if (i_ResultCode == Activity.RESULT_OK) {
                PODTote tote = (PODTote) i_Data.getExtras().getSerializable("Tote");
                if (tote != null) {
                    ClearSharedPreferences(this);
                    showCountItemsInToteDialog(tote, true);
                }
            } else if (i_ResultCode == 9998) {
                PODTote tote = (PODTote) i_Data.getExtras().getSerializable("Tote");

                m_ProductList.FilterInAll(tote.getToteId(), SearchMode.BarcodeScan);
                getToteGroups(tote);
                doOnSelectFilterGrouping(m_FilterGroups);
            } else {
                refreshAll();
            }
        } else if (i_ResultCode == 5) {
            RecoveryUtils.deleteRecoveryFile();
            AppUtils.finishWithResult(this);
        } else if (i_ResultCode == 67) {
            if (i_Data == null) {
                return;
            }
            boolean found = false;
            String filterName = i_Data.getStringExtra("FilterArgument");

            for (MultiFilterGroup<PODDeliveryLine> mfg : m_FilterGroups) {
                mfg.UnSelectFilters();

                if (!found) {
                    for (MultiFilter<PODDeliveryLine> mf : mfg.getFilters()) {
                        if (mf.getName().equals(filterName)) {
                            mf.setSelected(true);
                            found = true;
                            break;
                        }
                    }
                }
            }

            doOnSelectFilterGrouping(m_FilterGroups);
        } else {
            try {
                IntentResult scanResult = IntentIntegrator.parseActivityResult(i_RequestCode, i_ResultCode, i_Data);
                String contents = (scanResult == null) ? null : scanResult.getContents();
                if (!AppUtils.isEmpty3(contents) && m_PODSearchDialog != null) {
                    m_PODSearchDialog.setText(contents);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Acts only when the scan narrowed the list to one row. In a proxy, the original line carrying
     * the serial is confirmed through the proxy, or, if already done, the credit question is
     * asked; a serial not found in the proxy changes nothing. A plain line is confirmed with the
     * scanned code stored, or asked about when already done.
     */
    private void onSerialCodeScanned(String i_SerialCode) {
        if (m_ProductList.size() == 1) {
            PODDeliveryLine line = m_ProductList.get(0);
            // grouped line: confirm the original line matching the serial code
            if (line instanceof PODDeliveryLineProxy) {
                PODDeliveryLineProxy lineProxy = (PODDeliveryLineProxy) line;

                PODDeliveryLine innerLine = lineProxy.getOriginalLine(i_SerialCode);

                if (innerLine != null) {
                    if (!innerLine.isDeliveryDone()) {
                        lineProxy.ConfirmDeliveryLine(ConfirmTypes.Scan, i_SerialCode);
                    } else {
                        showOnSerialCodeScannedYesNoAlertDialog(innerLine, lineProxy, i_SerialCode);
                    }
                    updateAfterSerialCodeScan(line);
                }
            } else {
                if (!line.isDeliveryDone()) {
                    line.ConfirmDeliveryLine(ConfirmTypes.Scan);
                    line.setOriginalScannedCode(i_SerialCode);
                } else {
                    showOnSerialCodeScannedYesNoAlertDialog(line, null, i_SerialCode);
                }
                updateAfterSerialCodeScan(line);
            }
        }
    }

    /**
     * The completion cue plays without switching filters, so the scanned row stays on screen.
     */
    private void updateAfterSerialCodeScan(PODDeliveryLine i_ItemToUpdate) {
        m_CurrentDoc.onItemChanged();
        doOnItemChanged(i_ItemToUpdate);
        if (m_CurrentDoc.IsDeliveryDone) {
            deliveryDone(false);
        }
        m_PODDeliveryListAdapter.notifyDataSetChanged();
        updateProgressBar();
    }

    /**
     * Skipped when IgnoreCreditAutoMsg is set. On a credited line, Yes undoes it, confirms it by
     * scan and stores the code; on a delivered line, Yes undoes the delivery and opens the credit
     * dialog. A given proxy is refreshed afterwards. The dialog cannot be cancelled, and its flag
     * is cleared on either answer.
     */
    private void showOnSerialCodeScannedYesNoAlertDialog(final PODDeliveryLine i_ItemToUpdate, final PODDeliveryLineProxy i_Proxy, final String i_SerialCode) {
        if (AppHash.Instance().IgnoreCreditAutoMsg) {
            return;
        }
        m_isSerialCodeScannedYesNoDialogShowing = true;
        TalkingAlertDialogBuilder alertDialogBuilder = new TalkingAlertDialogBuilder(this, R.layout.pod_alert_dialog);
        alertDialogBuilder
                .setPositiveButton(getString(R.string.Yes),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                PODDeliveryActivity.this.doOnItemChanged(i_ItemToUpdate);

                                if (i_ItemToUpdate.isDeliveryCredit()) {
                                    i_ItemToUpdate.UndoDeliveryConfirmation();
                                    i_ItemToUpdate.ConfirmDeliveryLine(ConfirmTypes.Scan);
                                    i_ItemToUpdate.setOriginalScannedCode(i_SerialCode);
                                    m_PODDeliveryListAdapter.notifyDataSetChanged();
                                    updateProgressBar();
                                } else {
                                    i_ItemToUpdate.UndoDeliveryConfirmation();
                                    OnCreditButtonClick(i_ItemToUpdate);
                                }
                                if (i_Proxy != null) {
                                    i_Proxy.updateProxyAfterOriginchanged();
                                }

                                m_isSerialCodeScannedYesNoDialogShowing = false;
                            }
                        }).setCancelable(false);

        alertDialogBuilder
                .setNegativeButton(getString(R.string.No),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                m_isSerialCodeScannedYesNoDialogShowing = false;
                            }
                        });

        alertDialogBuilder.setBarcodeReceiver(this);

        alertDialogBuilder.show(i_ItemToUpdate.isDeliveryCredit() ? R.string.clearItemCreditDialogText : R.string.creditItemDialogText);
    }

    /**
     * Behaviour depends on POD2_UPCScanMode. Mode 0 just expands the first row. Modes 1 and 2 add
     * a case when exactly one row with one line is shown, mode 1 also needing an empty serial
     * code. Mode 3 gives the case to the first row that accepts it. A failed increment beeps;
     * other combinations do nothing.
     */
    private void onProductCodeScanned(String i_ProductCode) {
        if (m_ProductList.size() == 0) {
            return;
        }
        boolean found = false;
        PODDeliveryLine line = m_ProductList.get(0);
        int scanType = AppHash.Instance().POD2_UPCScanMode;
        if (scanType == 0) {
            line.setExpanded(true);
            m_PODDeliveryListAdapter.notifyDataSetChanged();
        } else if (
                (m_ProductList.size() == 1) &&
                        (line.getLineCount() == 1) &&
                        (((scanType == 1) && (AppUtils.isEmpty3(line.getSerialCode()))) || (scanType == 2))
                ) {
            line.setExpanded(true);
            doOnItemChanged(line);
            PODDeliveryLine itemToUpdate = line.IncrementDeliveredCases();
            if (itemToUpdate != null) {
                found = true;
            }
            if (found) {
                line.setOriginalScannedCode(i_ProductCode);
                m_PODDeliveryListAdapter.notifyDataSetChanged();
                updateProgressBar();
            } else {
                SoundPlayer.playErrorSound(this);
                SoundPlayer.vibrate(this, 3000);
            }
        } else if ((m_ProductList.size() > 0) && (scanType == 3)) {
            int i = 0;
            PODDeliveryLine itemToUpdate = null;
            for (PODDeliveryLine line2 : m_ProductList) {
                line2.setExpanded(false);
            }

            // i counts rows refused before the match. Example: the first row is full, its
            // increment returns null and i becomes 1; the second row accepts, so position 1 is
            // expanded and scrolled to.
            for (PODDeliveryLine itemToUpdate2 : m_ProductList) {
                if (itemToUpdate2.IncrementDeliveredCases() != null) {
                    itemToUpdate = itemToUpdate2;
                    found = true;
                    break;
                }
                i++;
            }

            if (found) {
                itemToUpdate.setOriginalScannedCode(i_ProductCode);
                itemToUpdate.setExpanded(true);
                doOnItemChanged(itemToUpdate);
                m_PODDeliveryListAdapter.notifyDataSetChanged();
                updateProgressBar();

                // The keyboard opens for an expanded plain line, and the row becomes the adapter's
                // current product, so typed values go to it.
                if (itemToUpdate.isExpanded() && (!itemToUpdate.isGrouped())) {
                    m_Keyboard.show();
                } else {
                    m_Keyboard.hide();
                }

                try {
                    m_Keyboard.clearOnNext = true;
                    m_PODDeliveryListAdapter.m_CurrentProduct = !itemToUpdate.isExpanded() ? null : itemToUpdate;

                    final int f_Position = i;

                    m_ProductListView.post(new Runnable() {
                        public void run() {
                            int pos = m_ProductListView.getFirstVisiblePosition();

                            if ((f_Position >= m_JumpSize) && ((f_Position - pos) > m_JumpArgumentsFromLocation)) {
                                m_ProductListView.setSelection(f_Position - m_JumpSize);
                            }
                        }
                    });
                } catch (Exception ex) {
                }
            } else {
                SoundPlayer.playErrorSound(this);
                SoundPlayer.vibrate(this, 3000);
            }
        }
    }

    /**
     * Skipped when IgnoreCreditAutoMsg is set. On a credited line, Yes removes the credit, adds a
     * case and marks it confirmed by scan; on a delivered line, Yes takes a case off and opens the
     * credit dialog.
     */
    private void showOnProductCodeScannedYesNoAlertDialog(final PODDeliveryLine i_ItemToUpdate) {
        if (AppHash.Instance().IgnoreCreditAutoMsg) {
            return;
        }
        m_isProductCodeScannedYesNoDialogShowing = true;
        TalkingAlertDialogBuilder alertDialogBuilder = new TalkingAlertDialogBuilder(this, R.layout.pod_alert_dialog);
        alertDialogBuilder
                .setPositiveButton(getString(R.string.Yes),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                if (i_ItemToUpdate.isDeliveryCredit()) {
                                    i_ItemToUpdate.RemoveCredit();
                                    i_ItemToUpdate.IncrementDeliveredCases();
                                    i_ItemToUpdate.setConfirmType(ConfirmTypes.Scan.ordinal());
                                    m_PODDeliveryListAdapter.notifyDataSetChanged();
                                    updateProgressBar();
                                } else {
                                    i_ItemToUpdate.DecrementDeliveredCases();
                                    OnCreditButtonClick(i_ItemToUpdate);
                                }

                                m_isProductCodeScannedYesNoDialogShowing = false;
                            }
                        }).setCancelable(false);

        alertDialogBuilder
                .setNegativeButton(getString(R.string.No),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                m_isProductCodeScannedYesNoDialogShowing = false;
                            }
                        });

        alertDialogBuilder.setBarcodeReceiver(this);

        alertDialogBuilder.show(i_ItemToUpdate.isDeliveryCredit() ? R.string.clearItemCreditDialogText : R.string.creditItemDialogText);
    }

    /**
     * Confirms every undone visible line with the tote code, using the high-value scan type for a
     * high-value tote. Each line is reported to the document, and a finished document plays the
     * completion cue without changing the filter.
     */
    private void onToteCodeScanned(PODTote tote, String i_ToteCode) {
        if (m_ProductList.size() == 0) {
            return;
        }
        ConfirmTypes confirmType = (tote != null && tote.IsHighValue()) ? ConfirmTypes.HighToteScan : ConfirmTypes.ToteScan;
        for (PODDeliveryLine line : m_ProductList) {
            if (!line.isDeliveryDone()) {
                line.ConfirmDeliveryLine(confirmType);
                line.setOriginalScannedCode(i_ToteCode);
            }
            doOnItemChanged(line);
        }
        m_CurrentDoc.onItemChanged();
        if (m_CurrentDoc.IsDeliveryDone) {
            deliveryDone(false);
        }

        m_PODDeliveryListAdapter.notifyDataSetChanged();
        updateProgressBar();
    }

    /**
     * Handles a row tap. In grouped mode the tap leaves grouping, narrows the list to the tapped
     * product code and remembers the proxy so the Lines menu item can return to it. Otherwise it
     * toggles that row open with all others collapsed, shows the keyboard for an expanded plain
     * line and scrolls.
     */
    private class OnListItemClick implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
            final ListView productListView = (ListView) parent;

            // The row is read before any grouping change, since ungrouping replaces the list
            // contents; in grouped mode rows are taken to be proxies by the cast below.
            PODDeliveryLine lineClicked = m_ProductList.get(position);

            boolean isAlreadyExpanded = lineClicked.isExpanded();
            for (PODDeliveryLine line : m_ProductList) {
                line.setExpanded(false);
            }

            if (m_IsInLineGrouppingMode) {
                changeLinesMode();
                m_ProductList.FilterInView(m_CurrentDoc, lineClicked.getProductCode(), SearchMode.ManualSearch);
                m_PODDeliveryListAdapter.notifyDataSetChanged();
                lastSelectedProxy = (PODDeliveryLineProxy) lineClicked;
            } else {
                lineClicked.setExpanded(!isAlreadyExpanded);
                m_PODDeliveryListAdapter.notifyDataSetChanged();
                if (lineClicked.isExpanded() && (!lineClicked.isGrouped())) {
                    m_Keyboard.show();
                } else {
                    m_Keyboard.hide();
                }

                m_Keyboard.clearOnNext = true;
                // The adapter's current product is what keyboard input and the saved lastProduct
                // refer to, so it is cleared when the row collapses.
                m_PODDeliveryListAdapter.m_CurrentProduct = !lineClicked.isExpanded() ? null : lineClicked;

                productListView.post(new Runnable() {
                    public void run() {
                        int pos = productListView.getFirstVisiblePosition();

                        if ((position >= m_JumpSize) && ((position - pos) > m_JumpArgumentsFromLocation)) {
                            productListView.setSelection(position - m_JumpSize);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void SetTickActions(ButtonType btnType, String tick) {
    }

    /**
     * Each keyboard key press writes the typed value to the expanded line, then clears the text
     * for the next entry.
     */
    @Override
    public void SetClickActions(ButtonType btnType, String key) {

        if (m_PODDeliveryListAdapter.m_CurrentProduct != null) {
            setDeliveredQty();
            m_Keyboard.text = "";
            updateProgressBar();
            doOnItemChanged(m_PODDeliveryListAdapter.m_CurrentProduct);
            m_PODDeliveryListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Enter collapses the current line and refreshes the list; it returns true whether or not a
     * line is expanded.
     */
    @Override
    public boolean SetEnterActions() {
        if (m_PODDeliveryListAdapter.m_CurrentProduct != null) {
            updateAfterAction();
        }
        return true;
    }

    private void updateAfterAction() {
        m_Keyboard.text = "";

        m_PODDeliveryListAdapter.m_CurrentProduct.setExpanded(false);
        updateProgressBar();
        doOnItemChanged(m_PODDeliveryListAdapter.m_CurrentProduct);
        m_PODDeliveryListAdapter.notifyDataSetChanged();
    }

    /**
     * The weight button writes a weight. For a GS1-tracked line with barcode type 1, a typed case
     * or unit value that differs from the current one needs the bypass prompt; for example, cases
     * at 4 and 5 typed asks, while 4 typed is applied directly. A returned error message is shown
     * as a toast.
     */
    private void setDeliveredQty() {
        String errorMessage = null;
        PODDeliveryLine line = m_PODDeliveryListAdapter.m_CurrentProduct;
        if (m_Keyboard.buttonType == ButtonType.BtnDeliveredWeight) {
            errorMessage = updateDeliveredWeight(line);
        } else {
            double value = AppUtils.parseDoubleOrZero(m_Keyboard.text);
            if ((line.getBarcodeType() == 1) &&
                    (AppHash.Instance().GS1Tracking) &&
                    ((m_Keyboard.buttonType == ButtonType.BtnCase && line.getDeliveredQty_Case() != value) ||
                            (m_Keyboard.buttonType == ButtonType.BtnUnit && line.getDeliveredQty_BC() != value))) {
                updateQtyForGS1(line);
            } else {
                errorMessage = updateDeliveredQty(line);
            }
        }

        if (errorMessage != null) {
            AppUtils.showToastMessage(this, errorMessage, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Yes applies the typed value and collapses the line; No collapses it without writing the
     * value, since updateAfterAction clears the keyboard text. The prompt vibrates for three
     * seconds.
     */
    private void updateQtyForGS1(final PODDeliveryLine line) {
        double value = AppUtils.parseDoubleOrZero(m_Keyboard.text);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("MUST SCAN UCC-128 TO DETECT GTIN " + '\n' + "PRODUCT DEMANDS GS1 TRACKING. BYPASS?");
        final double val = value;
        alertDialog.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String errorMessage = updateDeliveredQty(line, val, m_Keyboard.text);
                if (errorMessage != null) {
                    AppUtils.showToastMessage(PODDeliveryActivity.this, errorMessage, Toast.LENGTH_SHORT);
                }
                updateAfterAction();
            }
        });

        alertDialog.setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (m_Keyboard.buttonType == ButtonType.BtnCase) {
                    m_Keyboard.text = "0";
                } else if (m_Keyboard.buttonType == ButtonType.BtnCase) {
                    m_Keyboard.text = "0";
                }
                updateAfterAction();
            }
        });

        SoundPlayer.vibrate(this, 3000);

        alertDialog.show();
    }

    /**
     * The case button keeps the current unit count and passes the raw input; the unit button keeps
     * the case count. A catch-weight line with every shipped unit delivered, a positive shipped
     * weight and no delivered weight gets the shipped weight copied in: 10 of 10 units with 25.5
     * shipped gives 25.5, marked manual if accepted.
     */
    private String updateDeliveredQty(PODDeliveryLine line, double i_Value, String i_InputStr) {
        String errorMessage = null;
        if (m_Keyboard.buttonType == ButtonType.BtnCase) {
            errorMessage = line.setDeliveredQtys(i_Value, (int) line.getDeliveredQty_BC(), i_InputStr);
        } else if (m_Keyboard.buttonType == ButtonType.BtnUnit) {
            errorMessage = line.setDeliveredQtys((int) line.getDeliveredQty_Case(), (int) i_Value, null);
        }
        if ((line.isCatchWeight()) &&
                (line.getShippedQtyInBC() > 0) &&
                (line.getShippedQtyInBC() == line.getDeliveredQtyInBC()) &&
                (line.getShippedWeight() > 0) &&
                (line.getDeliveredWeight() == 0)) {
            if (line.setDeliveredWeight(line.getShippedWeight(), true) == null) {
                line.setConfirmType(ConfirmTypes.Manual.ordinal());
            }
        }
        return errorMessage;
    }

    private String updateDeliveredQty(PODDeliveryLine line) {
        return updateDeliveredQty(line,
                AppUtils.parseDoubleOrZero(m_Keyboard.text),
                m_Keyboard.text);
    }

    /**
     * Parses the weight with the device locale. On success the raw text, or "0" when empty, is
     * kept for display; the cases are set to the shipped cases for a non-zero weight and to 0
     * otherwise; a weight exactly equal to the shipped weight marks the line manually confirmed.
     */
    private String updateDeliveredWeight(PODDeliveryLine line) {
        double value = AppUtils.parseLocaleDouble(m_Keyboard.text);
        String errorMessage = line.setDeliveredWeight(value, true);
        if (errorMessage == null) {
            if (AppUtils.isEmpty3(m_Keyboard.text)) {
                line.setTempDeliveredWeight("0");
            } else {
                line.setTempDeliveredWeight(m_Keyboard.text);
            }

            line.setDeliveredQty_Case(value != 0 ? line.getShippedQty_Case() : 0);

            if (line.getShippedWeight() == value) {
                line.setConfirmType(ConfirmTypes.Manual.ordinal());
            }
        }
        return errorMessage;
    }

    /**
     * The hardware Back key takes the same exit dialog as the on-screen button.
     */
    @Override
    public void onBackPressed() {
        OnBackButtonClick(null);
    }

    /**
     * Opens the temperature dialog with the line's current reading and reason, for lines marked to
     * take a temperature.
     */
    public void ShowProductTemperatureDialog(PODDeliveryLine i_line) {
        if (i_line.getTakeTemperature() == 1) {
            m_ProductTemperatureDialog = new PODProductTemperatureDialog(this, i_line.getTemperature(), i_line.getTemperatureReason(), i_line) {
                public void OnSelection() {
                }
            };
            m_ProductTemperatureDialog.show();
        }
    }

    /**
     * Runs on every line change, so a line that needs a temperature keeps prompting from 0.0 until
     * one is selected.
     */
    private void checkTemperatureIfNeed(PODDeliveryLine i_itemToUpdate) {
        if (i_itemToUpdate.getTakeTemperature() == 1) {
            if (!i_itemToUpdate.IsTemperatureSelected()) {
                m_ProductTemperatureDialog = new PODProductTemperatureDialog(this, 0.0, null, i_itemToUpdate) {
                    public void OnSelection() {
                    }
                };
                m_ProductTemperatureDialog.show();
            }
        }
    }

    /**
     * Plays the end-of-delivery sound from the system folder and, when text-to-speech is enabled,
     * speaks the completion phrase; errors in either are ignored. Only a driver action switches
     * the list to the Done filter.
     */
    private void deliveryDone(boolean i_IsBtnClicked) {

        try {
            SoundPlayer.playFilePath(this, AppStoragePaths.systemFolder() + "endDelivery.wav");
        } catch (Exception e) {
        }

        try {
            if (AppHash.Instance().IsTextToSpeech == 1) {
                new TextToSpeechManager(this).textToSpeech(getResources().getString(R.string.deliveryDoneSpeech));
            }
        } catch (Exception e) {
        }

        if (i_IsBtnClicked) {
            OnFilterButtonClick(findViewById(R.id.buttonDone));
        }
    }

    /**
     * The menu is rebuilt each time it opens. The Lines item names the mode it will switch to,
     * sign groups appear only when the customer's isSOPO() is 2, the verification item shows when
     * a manager exists, and the manifest item follows the document's static check.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        menu.clear();

        inflater.inflate(R.menu.pod_delivery_option_menu, menu);

        menu.findItem(R.id.Lines).setTitle(getString(m_IsInLineGrouppingMode ? R.string.cases : R.string.Lines));
        if (AppHash.Instance().PODNcrMode == 1) {
            menu.findItem(R.id.PODDeliveryCreditAll).setTitle(getString(R.string.POD_CR_REQ_ALL));
        }
        if (m_PODCustomer.isSOPO() != 2) {
            menu.removeItem(R.id.MenuSignGroups);
        }

        if (verificationManager != null) {
            menu.findItem(R.id.PODDeliveryVerificationDialog).setVisible(true);
        }

        menu.findItem(R.id.MenuCustomer_OpenManifestPDFFile).setVisible(PODDeliveryDocument.IsShouldShowManifestPDFLinkInMenus());

        return true;
    }

    /**
     * Reapplies the last selected view, for example after returning from the totes screen, and
     * refreshes title, list and progress.
     */
    private void refreshAll() {
        m_ProductList.FilterInLastSelectedView(m_CurrentDoc);
        setActivityTitle(null);
        m_PODDeliveryListAdapter.notifyDataSetChanged();
        updateProgressBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.Lines: {
                // Passes true so that returning to grouped mode scrolls back to the proxy tapped
                // before.
                changeLinesMode(true);
                break;
            }
            case R.id.MenuCustomer_OpenManifestPDFFile: {
                boolean success = PODDeliveryDocument.OpenManifestPDF(this);
                if (!success) {
                    AppUtils.showToastMessage(this, getString(R.string.NoManifestPDFFound), Toast.LENGTH_SHORT);
                }
                break;
            }
            case R.id.MenuSignGroups: {
                Intent i = new Intent(this, PODSignGroupsActivity.class);
                try {
                    i.putExtra("AllowSignNameDoc", m_CurrentDoc.docType.AllowSignNameDoc);
                } catch (Exception e) {
                }
                startActivityForResult(i, 0);
                break;
            }
            case R.id.MenuTakePicture: {
                Intent intent = new Intent(this, CustomerTurnMessageActivity.class);
                intent.putExtra("PictureType", "Customer");
                intent.putExtra("CustomerId", m_Customer.getId());
                intent.putExtra("CustomerName", m_Customer.getName());
                startActivityForResult(intent, 0);
                break;
            }
            // This item is made visible only when a verification manager exists.
            case R.id.PODDeliveryVerificationDialog:
                verificationManager.showVerificationDialog();
                break;
            case R.id.MenuTakePicture_view: {
                Intent intent = new Intent(this, CustomerMessagesActivity.class);
                intent.putExtra("OnlyCRM", false);
                intent.putExtra("CustomerId", m_Customer.getId());
                intent.putExtra("CustomerName", m_Customer.getName());
                startActivityForResult(intent, 0);
                break;
            }
            case R.id.MenuTruckZoneDetails: {
                new PODTruckZoneDialog(this).show();
                break;
            }
            case R.id.PODDeliveryConfirmAll: {
                OnConfirmAllOptionClick();
                break;
            }
            case R.id.PODDeliveryCreditAll: {
                OnCreditAllOptionClick();
                break;
            }
            case R.id.PODDeliveryPrintDraft: {
                printDraft();
                break;
            }
            case R.id.MenuVisitAR: {
                Intent newIntent = new Intent().setClass(getBaseContext(), AccountsReceivableActivity.class);
                newIntent.putExtra("CustomerId", m_Customer.getId());
                newIntent.putExtra("CustomerName", m_Customer.getName());
                startActivityForResult(newIntent, 0);
                break;
            }
            case R.id.MenuVisitArchive: {
                Intent intent = AArchiveActivity.ArchiveFactory.CreateIntent(this);
                intent.putExtra("CustomerId", m_Customer.getId());
                startActivity(intent);
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Uses the row position captured when the menu was built; the details dialog opens
            // only if the line has values to show.
            case (sf_PRODUCT_DETAILS): {
                PODProductDetailsDialog.startPODLineDetailsDialogIfHasValues(this, m_ProductList.get(m_contextMenuLinePosition));
                break;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void SetHideActions() {

    }

    @Override
    public void SetShowAction() {

    }

    /**
     * The document records the change before the temperature check, so a line needing a
     * temperature prompts after each change.
     */
    private void doOnItemChanged(PODDeliveryLine i_Line) {
        m_CurrentDoc.onItemChanged(i_Line);
        if (i_Line != null) {
            checkTemperatureIfNeed(i_Line);
        }
    }

    @Override
    protected boolean changeGUI() {
        return false;
    }

    /**
     * The activity is passed both as context and as print requester, and OnEndPrint is called back
     * after printing.
     */
    private void printDraft() {
        Log.d(TAG, "printDraft");
        m_CurrentDoc.printDraft(this, this);
    }

    public void OnEndPrint() {
        Log.d(TAG, "OnEndPrint");
    }
}
