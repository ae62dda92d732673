/*
 * Runs the stock count screen. It lists the current StockCountUpload's products, takes case, unit,
 * damaged, cage and extra quantities through an on-screen keyboard, and saves and transmits the
 * document. LoadStockTask loads product lists off the main thread in one of the StockLoadMode
 * ways, and refreshList redraws them. Selection, category and sort state live in the BaseElement
 * view model, so they outlive recreation. Typed values arrive in onValueSet, are checked by
 * validateQuantity and validateMinimum, and are written into the entity, the document's entity map
 * and its recovery data. Saving is a chain of dialogs and child activities, each calling the next,
 * and their results return through onActivityResult by request code.
 */
package com.jalvavio.android;

import app.adapters.StockAdapter;
import ui.activity.BaseActivity;
import callbacks.ActionListener;
import app.callbacks.DialogController;
import app.callbacks.NamedFormatter;
import app.callbacks.ValueHandler;
import app.dialogs.CalendarDialog;
import app.dialogs.PasswordDialog;
import app.helpers.AndroidViewUtil;
import app.helpers.BarcodeScannerDialogs;
import app.helpers.CommunicationResult;
import app.helpers.HttpPostTask;
import app.helpers.JsonBeanUtils;
import app.helpers.NumberFormatter;
import app.navigation.NavigationManager;
import app.ui.CodeLookupDialog;
import app.ui.ItemPickerDialog3;
import ui.ManagerApprovalDialog;
import viewmodel.BaseElement;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ApprovalRequest;
import com.jalvavio.BL.VanSaleOperatorPassword;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DatabaseUtils;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.ItemSearchDialog;
import com.jalvavio.BL.KitComponent;
import com.jalvavio.BL.AStockEntitySort;
import com.jalvavio.BL.ProductCategory;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.RequestLine;
import com.jalvavio.BL.StockCountUpload;
import com.jalvavio.BL.StockData;
import com.jalvavio.BL.StockEntity;
import com.jalvavio.BL.StockTransferHelper;
import com.jalvavio.BL.SystemDataLoader;
import com.jalvavio.BL.UserParamsStore;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;
import com.jalvavio.android.ProductListAdapter.ButtonType;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class StockActivity extends BaseActivity implements DialogController, ValueHandler, ActionListener {

    /**
     * Rebuilt by every refreshList. The keyboard, selected entity and button type the list works
     * with are static fields of StockAdapter, so every adapter instance shares them.
     */
    public StockAdapter _Adapter;
    public Keyboard keyboard;
    private TextView stockTotalView;
    private TextView orderedTotalView;
    private TextView extraTotalView;
    private TextView damagedTotalView;
    private TextView extraDamagedTotalView;
    private TextView damagedOrderedView;
    private TextView valueTotalView;
    private ListView listView;
    private LinearLayout listContainer;
    private ActionBar actionBar;
    private SearchView searchView;
    private MenuItem inputTypeMenuItem;
    private AutoCompleteTextView categoryView;
    private View focusView;
    public Bundle extras;
    /**
     * Set in bindViews: 3 on small and large screens, 0 otherwise. expandEntry scrolls only when
     * the tapped row is more than scrollMargin rows below the first visible row. It then places
     * scrollOffset rows above it.
     */
    private int scrollMargin;
    private int scrollOffset;
    /**
     * Product comments, loaded by the first LoadStockTask that finds this null and passed to every
     * new adapter.
     */
    private Map _ProductsMap;
    private Button saveButton;
    /**
     * The row chosen by the last tap or long tap. onCreateContextMenu reads it to decide whether
     * to offer the kit entry. It is separate from StockAdapter.selectedEntity, which receives
     * keyboard input.
     */
    private StockEntity selectedEntity;
    /**
     * Set by saveAndClose before saving. It is cleared on every outcome in syncWithServer or when
     * the save fails, so a second save request in between is refused.
     */
    boolean syncInProgress = false;

    public StockCountUpload document;
    private ProgressDialog progressDialog;
    private ResponseReceiver responseReceiver;
    /**
     * True from startOrderFlow until a step of the save chain is cancelled. It disables the save
     * button and makes canEditStock refuse a new run.
     */
    private boolean inProgress;
    private ProgressDialog syncProgress;
    /**
     * Set when request 1 returns OK, so checkSignatureRequirement does not open that screen again.
     * Cleared when request 1986 returns without OK.
     */
    private boolean signaturePending;
    /**
     * Set when request 1986 returns OK, so checkSignatureAndSave goes straight to confirmSave on a
     * later pass.
     */
    private boolean managerSignaturePending;
    private boolean customerSigned;
    private boolean managerSigned;
    /**
     * Set by onValueSet when a typed value is rejected. onValueChanged then redraws the list once,
     * so the restored quantities show, and clears the flag.
     */
    private boolean refreshNeeded;
    /**
     * Keeps finishAfterSync from running the full sync more than once for this screen.
     */
    private boolean syncStarted;
    BaseElement viewModel;

    /**
     * Returns false when the document exists but holds no quantity at all, or while a save is
     * running. With a null document only inProgress decides.
     */
    private boolean canEditStock() {
        if (document != null && !document.hasAnyQuantity())
            return false;
        return !inProgress;
    }

    /**
     * Under NoAlert the minimum check is skipped and the chain goes straight to the date step.
     * Otherwise MissingMinimumTask reloads the list with the below-minimum products and its
     * onDataLoaded decides; that load mode does not read the empty text.
     */
    private void saveMissingMinimumCheck() {
        if (document.docType.stockAlert == ProductDocSettings.StockAlertLevel.NoAlert) {
            checkDateBeforeOrder();
            return;
        }
        new MissingMinimumTask(StockActivity.this, StockActivity.this, StockLoadMode.MissingMinimum,
                "").execute(new String[]{""});
    }

    /**
     * Returns whether a value typed for one of the four stock buttons may be stored. The first
     * branch runs when a check action is set, stockInfluence is 2 and the value is positive. There
     * the quantity is converted to units, with the other counter taken from the entity, and it
     * must not exceed current stock. In all other cases the modification flags decide.
     */
    private boolean validateQuantity(StockEntity entity, ButtonType buttonType, double value) {
        if (AppSettings.getInstance().checkAction != AppSettings.CheckAction.NoCheck && document.docType.stockInfluence == 2 && value > 0) {
            // A product that is not in the stock file is never valid
            boolean isValid = false;
            if (document.getStockByProduct().containsKey(entity.getProductCode())) {
                switch (buttonType) {
                    case BtnCase:
                        // For BtnCase the typed value replaces the case count and the entity's
                        // unit count is kept. For example, typing 3 with 2 units already set
                        // compares GetQuantityInUnits(3, 2) against the current stock in units.
                        isValid = !(entity.GetQuantityInUnits(value, entity.getUnitQty()) > entity.getCurrentStockInUnits());
                        break;
                    case BtnUnit:
                        isValid = !(entity.GetQuantityInUnits(entity.getCaseQty(), value) > entity.getCurrentStockInUnits());
                        break;
                    case BtnDmgCase:
                        isValid = !(entity.GetQuantityInUnits(value, entity.getDamagedUnitQty()) > entity.getCurrentDamagedStockInUnits());
                        break;
                    case BtnDmgUnit:
                        isValid = !(entity.GetQuantityInUnits(entity.getDamagedCaseQty(), value) > entity.getCurrentDamagedStockInUnits());
                        break;
                    // Buttons other than the four stock ones, such as cage or extra, pass this
                    // check for any product found in the stock file.
                    default:
                        isValid = true;
                        break;
                }
            }
            if (!isValid) {
                AppUtils.showToastMessage(this, getString(R.string.InsuffcientStock), 150);
            }
            // Alert only warns: true is returned even when isValid is false, so the value is still
            // stored. Any other check action rejects an invalid value.
            if (AppSettings.getInstance().checkAction == AppSettings.CheckAction.Alert) {
                return true;
            } else {
                return isValid;
            }
        } else {
            // The counter for the pressed button is filled from the typed value. The other one
            // keeps the entity's current quantity in units for the flag checks below.
            double countedStock = entity.GetQuantityInUnits(entity.getCaseQty(), entity.getUnitQty());
            double countedDamaged = entity.GetQuantityInUnits(entity.getDamagedCaseQty(), entity.getDamagedUnitQty());
            boolean allQuantititesAreValid = true;
            StockCountUpload.ModificationFlag mFlag;
            String errorMessage = "";
            // The entity's own flag takes precedence over the document type's flag. The value is
            // accepted with no comparison only when both flags are AllAllowed.
            if (entity.getModificationFlag() == StockCountUpload.ModificationFlag.AllAllowed && document.docType.stockModificationFlag == StockCountUpload.ModificationFlag.AllAllowed) {
                return true;
            } else if (entity.getModificationFlag() != StockCountUpload.ModificationFlag.AllAllowed) {
                mFlag = entity.getModificationFlag();
            } else {
                mFlag = document.docType.stockModificationFlag;
            }

            // Only the counter for the pressed button takes the typed value. For any other button
            // both totals keep the entity's current units, and the flag checks compare those.
            switch (buttonType) {
                case BtnCase: {
                    countedStock = entity.GetQuantityInUnits(value, entity.getUnitQty());
                    break;
                }
                case BtnUnit: {
                    countedStock = entity.GetQuantityInUnits(entity.getCaseQty(), value);
                    break;
                }
                case BtnDmgCase: {
                    countedDamaged = entity.GetQuantityInUnits(value, entity.getDamagedUnitQty());
                    break;
                }
                case BtnDmgUnit: {
                    countedDamaged = entity.GetQuantityInUnits(entity.getDamagedCaseQty(), value);
                    break;
                }
            }
            // Each case compares against the stock as originally loaded. Example under AddOnly:
            // original 24 units and a typed total of 20 is rejected with CountBelowOriginalStock,
            // while a typed total of 30 passes.
            switch (mFlag) {
                case AllAllowed:
                    break;
                case NothingAlloed:
                    // After the fall-through, a decrease is reported with the AddOnly message,
                    // because errorMessage is overwritten. Only an increase keeps
                    // modificationErrorChangeDetected. Example: original 24, typed 20 gives
                    // CountBelowOriginalStock; typed 30 gives the change message.
                    if (entity.getOriginalStockInUnits() != countedStock) {
                        allQuantititesAreValid = false;
                        errorMessage = ASKIApp.getAppContext().getString(R.string.modificationErrorChangeDetected);
                    } else if (entity.getOriginalDamagedStockInUnits() != countedDamaged) {
                        allQuantititesAreValid = false;
                        errorMessage = ASKIApp.getAppContext().getString(R.string.modificationErrorChangeDetected);
                    }
                    // falls through to the decrease check of AddOnly
                case AddOnly:
                    if (entity.getOriginalStockInUnits() > countedStock) {
                        allQuantititesAreValid = false;
                        errorMessage = ASKIApp.getAppContext().getString(R.string.CountBelowOriginalStock);
                    } else if (entity.getOriginalDamagedStockInUnits() > countedDamaged) {
                        allQuantititesAreValid = false;
                        errorMessage = ASKIApp.getAppContext().getString(R.string.CountBelowOriginalStock);
                    }
                    break;
                case DecreaseOnly:
                    // Unlike the other cases, stock and damaged are tested separately rather than
                    // as else-if, so either one rising rejects the value.
                    if (entity.getOriginalStockInUnits() < countedStock) {
                        allQuantititesAreValid = false;
                        errorMessage = ASKIApp.getAppContext().getString(R.string.modificationErrorIncreaseStock);
                    }
                    if (entity.getOriginalDamagedStockInUnits() < countedDamaged) {
                        allQuantititesAreValid = false;
                        errorMessage = ASKIApp.getAppContext().getString(R.string.modificationErrorIncreaseStock);
                    }
                    break;
                case ElapseOnly:
                    // Only a change that ends at zero is rejected. Example: original 10 and typed
                    // total 0 is rejected; a typed total of 4, or an unchanged 10, passes.
                    if (entity.getOriginalStockInUnits() != countedStock && countedStock == 0) {
                        allQuantititesAreValid = false;
                        errorMessage = ASKIApp.getAppContext().getString(R.string.modificationErrorDidntElapseStock);
                    } else if (entity.getOriginalDamagedStockInUnits() != countedDamaged && countedDamaged == 0) {
                        allQuantititesAreValid = false;
                        errorMessage = ASKIApp.getAppContext().getString(R.string.modificationErrorDidntElapseStock);
                    }
                    break;
            }
            // On rejection, both the stock and the damaged quantities are reset from the original
            // units, not only the edited one. The list then shows the loaded values again once
            // refreshNeeded triggers a redraw. The longer call form, which also passes the unit
            // allowances, is used when IsCompleteUpperQuantityCase is true.
            if (!allQuantititesAreValid) {
                AppUtils.showToastMessage(this, errorMessage, 150);
                if (entity.IsCompleteUpperQuantityCase()) {
                    entity.SetQuantityFromUnits(entity.getOriginalStockInUnits(), false, document.docType.allowQtPackage == 1, document.docType.allowQtUnit == 1);
                    entity.SetQuantityFromUnits(entity.getOriginalDamagedStockInUnits(), true, document.docType.allowDefectQtPackage == 1, document.docType.allowDefectQtUnit == 1);
                } else {
                    entity.SetQuantityFromUnits(entity.getOriginalStockInUnits(), false, document.docType.allowQtPackage == 1);
                    entity.SetQuantityFromUnits(entity.getOriginalDamagedStockInUnits(), true, document.docType.allowDefectQtPackage == 1);
                }
            }
            return allQuantititesAreValid;
        }
    }

    /**
     * Passes one of two fixed orientation values to the platform. It is called with true when the
     * save question opens and while a run is in progress, and with false on each cancel or refusal
     * path.
     */
    final void setOrientationLocked(boolean lock) {
        setRequestedOrientation(lock ? 14 : 2);
    }

    /**
     * Holds all of onCreate's work, including super.onCreate, so that onCreate can catch any
     * failure and close the screen. bindViews must run before anything that reads document,
     * because it fetches the current document. setupCategoryList must run before the first load
     * chooses a category.
     */
    private void initializeScreen(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stock);
        viewModel = new ViewModelProvider(this).get(BaseElement.class);
        keyboard = (Keyboard) findViewById(R.id.txtKeyboard);
        keyboard.callback = this;

        keyboard.panel = (LinearLayout) findViewById(R.id.light_panel);
        keyboard.hide();

        StockActivity parent = this;
        // Accept hook for keyboard input. Only the cage button is limited. With packages allowed,
        // the cage value may not exceed the case count. Otherwise, with units allowed, it may not
        // exceed the unit count. With neither allowed, any value passes. Example: allowQtPackage 1
        // and case count 5, so typing 6 is rejected.
        keyboard.setAcceptKeyboardClickAction((keyboardButton, type, typedValue) -> {
            boolean resultEntered = true;
            double doubledTypedValue = Double.parseDouble(typedValue);
            StockEntity prod = StockAdapter.selectedEntity;
            if (type == ButtonType.BtnCage) {
                ProductDocSettings docSettings = parent.document.docType;
                resultEntered = docSettings.allowQtPackage == 1
                        ? doubledTypedValue <= prod.getCaseQty()
                        : !(docSettings.allowQtUnit == 1 && !(doubledTypedValue <= prod.getUnitQty()));
            }
            return resultEntered;
        });


        bindViews();

        // On small and large screens the keyboard panel gets weight 4 with match-parent sizes.
        // Other screens keep the layout's own parameters.
        if (AppUtils.isSmallScreen() || AppUtils.isLargeScreen()) {
            LinearLayout.LayoutParams keyboardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 4);
            findViewById(R.id.light_panel).setLayoutParams(keyboardParams);
        }

        setupCategoryList();
        viewModel.loadDefaults();
        setupCategorySpinner();

        // entities is null only on first creation. After recreation the view model still holds the
        // list, so the else branch only collapses and redraws it without reloading.
        if (viewModel.entities == null) {
            // loadStockFile 9 starts with an empty list. The ShowFilter extra starts with the
            // products that have quantities. Otherwise the view model's start category is loaded,
            // or, failing that, the first category filter.
            if (document.docType.loadStockFile == 9)
                new LoadStockTask(StockActivity.this, StockLoadMode.None, "").execute(new String[]{""});
            else if(extras.getBoolean("ShowFilter",false)) {
                new LoadStockTask(StockActivity.this, StockLoadMode.Filter, "").execute(new String[]{""});
            }else {
                if (!TextUtils.isEmpty(viewModel.startCategoryId)) {
                    new LoadStockTask(StockActivity.this, StockLoadMode.Category, viewModel.startCategoryId).execute(new String[]{""});
                    viewModel.selectedCategoryIndex = viewModel.startCategoryIndex;
                    selectCategory(viewModel.selectedCategoryIndex);
                } else {
                    List<ProductCategory> categoryFilters = document.buildCategoryFilters(this);
                    if (categoryFilters != null && !categoryFilters.isEmpty()) {
                        ProductCategory category = document.buildCategoryFilters(this).get(0);

                        new LoadStockTask(StockActivity.this, StockLoadMode.Category, category.getCategoryId()).execute(new String[]{""});
                        categoryView.setSelection(0);
                        selectCategory(0);
                    }
                }
            }
            // The load assigns entities later on a worker thread. This empty list keeps it
            // non-null until then, and also when no load was started.
            if (viewModel.entities == null)
                viewModel.entities = new ArrayList<>();
            // With no categories, or an index out of range, the selected id falls back to empty.
            try {
            viewModel.selectedCategoryId = viewModel.categories.get(viewModel.selectedCategoryIndex).getCategoryId();
            } catch (Exception ex) {
                viewModel.selectedCategoryId = "";
            }
        } else {
            collapseAllEntries();
            refreshList();
        }

        // A long tap only records the row for onCreateContextMenu. Returning false leaves the
        // event unconsumed, so the context menu registered in bindViews still opens.
        listView.setOnItemLongClickListener((AdapterView<?> aView, View view, int i, long l) -> {
            if (viewModel.entities != null && viewModel.entities.size() >= i)
                selectedEntity = viewModel.entities.get(i);
            return false;
        });

        // A tap first checks the minimum of the product selected before it, then toggles the
        // tapped row. Expanding opens the keyboard for the row; collapsing clears the keyboard's
        // last text and hides it.
        listView.setOnItemClickListener((AdapterView<?> adapterView, View view, int i, long l) -> {
            focusView.requestFocus();
            if (viewModel.entities != null && viewModel.entities.size() >= i) {
                validateMinimum(true);
                StockEntity entity = viewModel.entities.get(i);
                selectedEntity = entity;
                StockAdapter.keyboard.text = "";
                if (!entity.IsExpanded())
                    expandEntry(i);
                else {
                    entity.setIsExpanded(false);
                    StockAdapter.keyboard.lastText = "";
                    StockAdapter.keyboard.hide();
                }
                try {
                    _Adapter.notifyDataSetChanged();
                } catch (Exception ex) {

                }
            }


        });
        focusView.requestFocus();
        if (keyboard.open)
            keyboard.hide();
        // Documents with transReqStock show the approval container in place of the save button.
        if (document.docType.transReqStock) {
            findViewById(R.id.approvalContainer).setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
        }
        // Only created here. It is registered in onResume and unregistered in onDestroy.
        responseReceiver = new ResponseReceiver();
    }

    /**
     * Start of the protected part of the save chain. It refuses and unlocks orientation when
     * canEditStock is false. Otherwise it marks the run in progress, which disables saving, and
     * continues to the user-code step. It shares the activity lock with confirmTransmit and
     * finalizeOrder.
     */
    private synchronized void startOrderFlow() {
        if (!canEditStock()) {
            setOrientationLocked(false);
            return;
        }
        setInProgress(true);
        checkPasswordThenProceed();
    }

    /**
     * Rows are collapsed first because the reload replaces the entity list. The trimmed query
     * loads in Search mode, where an empty query reloads the selected category.
     */
    private void searchProducts() {
        collapseAllEntries();
        new LoadStockTask(StockActivity.this, StockLoadMode.Search, searchView.getQuery().toString().trim()).execute(new String[]{""});

    }

    /**
     * Sends the transfer with the chosen comment. On success, if the approval request has any
     * transmit status other than NotTransmitted, a progress dialog waits for the answer that
     * ResponseReceiver delivers. Failure has no handling here.
     */
    private void sendStockDocument(String strOrder) {
        StockTransferHelper.sendStockTransfer(this, document, strOrder, new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                ActivityRecord2.TransmitStatus transmitStatus = document.getApprovalRequest().getTransmitStatus(StockActivity.this);
                if (transmitStatus != null && transmitStatus != ActivityRecord2.TransmitStatus.NotTransmitted) {
                    showSyncProgress();
                }
            }

            @Override
            public void onFailure(CommunicationResult result) {

            }
        });
    }


    /**
     * When printCopy is above 0 the user is asked about printing. With enableCancelPrint
     * they may decline. Without it, the dialog has only OK and printing is always set.
     */
    private void confirmSave() {
        // Each answer sets sendOnSave and continues to confirmTransmit. A printCopy of 0 or less
        // skips the question and leaves sendOnSave as it was.
        if (document.docType.printCopy > 0) {
            if (AppSettings.getInstance().enableCancelPrint) {
                new AlertDialog.Builder(StockActivity.this)
                        .setMessage(R.string.PrintDocument)
                        .setCancelable(false)
                        .setPositiveButton(R.string.Yes,
                                (dialog, w) -> {
                                    document.sendOnSave = true;
                                    confirmTransmit();
                                })
                        .setNegativeButton(R.string.No,
                                (dialog, w) -> {
                                    document.sendOnSave = false;
                                    confirmTransmit();
                                })
                        .create()
                        .show();
            } else {
                new AlertDialog.Builder(StockActivity.this)
                        .setMessage(R.string.PrintMandatory)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok,
                                (dialog, w) -> {
                                    document.sendOnSave = true;
                                    confirmTransmit();
                                })
                        .create()
                        .show();
            }
        } else {
            confirmTransmit();
        }

    }

    /**
     * Asks before saving when stockFileLoaded is set with loadStockFile 2, or when elapseStock is
     * 2. Both answers continue to finalizeOrder; only clearStockNeeded differs.
     */
    private synchronized void confirmTransmit() {
        // When neither condition holds, clearStockNeeded keeps its earlier value and the save goes
        // on directly.
        if ((document.stockFileLoaded && document.docType.loadStockFile == 2) || document.docType.elapseStock == 2) {
            new AlertDialog.Builder(StockActivity.this)
                    .setMessage(R.string.PrintBeforeSave)
                    .setCancelable(false)
                    .setPositiveButton(R.string.Yes,
                            (dialog, w) -> {
                                document.clearStockNeeded = true;
                                finalizeOrder();
                            })
                    .setNegativeButton(R.string.No,
                            (dialog, w) -> {
                                document.clearStockNeeded = false;
                                finalizeOrder();
                            })
                    .create()
                    .show();
        } else {
            finalizeOrder();
        }
    }

    /**
     * Sets only the text of the drop-down. Passing false stops the auto-complete from filtering on
     * it. No load or index change happens here.
     */
    private void selectCategory(int i) {
        categoryView.setText(viewModel.categories.get(i).getCategoryName(), false);
    }

    private void updateFavoriteIcon() {
        // filterMenuItem exists only after onCreateOptionsMenu, so a refreshList that runs earlier
        // leaves the icon alone.
        if (filterMenuItem != null)
            filterMenuItem.setIcon(viewModel.isFilterMode ? R.drawable.search_filter_on : R.drawable.search_filter_off);
    }

    /**
     * The orientation is locked while in progress and released otherwise.
     */
    private void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
        saveButton.setEnabled(!inProgress);
        setOrientationLocked(inProgress);

    }

    /**
     * The title is the document type's name, plus the selected item key in brackets when one is
     * set. With includeCount, the subtitle shows the list size, or 0 when no list is loaded.
     */
    private void updateTitle(boolean includeCount) {
        if (actionBar != null) {
            String formattedTitle = document.docType.name + (document.selectedItemKey == null ? "" : " [" + document.selectedItemKey + "] ");
            actionBar.setTitle(formattedTitle);
            if (includeCount) {
                String countFormatted = getString(R.string.stocktitlef) + ' ' + (viewModel.entities == null ? "0" : String.valueOf(viewModel.entities.size()));
                actionBar.setSubtitle(countFormatted);
            }
        }
    }

    /**
     * Opens the comments screen with request code 1002. onActivityResult continues to checkPayment
     * when it returns data, and ends the run when it returns no intent.
     */
    private void openSaveOrderDetails() {
        startActivityForResult(DynamicDetailsActivity.createIntent(this,
                document.getDocumentComments().loadComments(ActivityRecord2.ActivityType.SaveOrder), true,
                true, true, null, getDocumentReference()), 1002);
    }

    /**
     * Used with request code 1986 by checkSignatureAndSave. The caption is managerSignatureCap, or
     * the default string when that is empty. IsSignatureSaved passes back the flag this same
     * request returned last time.
     */
    private void openCustomerSignature(int requestCode) {
        Intent signactivity = new Intent(StockActivity.this,
                SignatureActivity.class);
        String msg = AppUtils.isNullOrEmpty(AppSettings.getInstance().managerSignatureCap) ? getString(R.string.managerSignatureMesage) : AppSettings.getInstance().managerSignatureCap;
        signactivity.putExtra("HideCustomerDetails", true);
        signactivity.putExtra("AllowSignDoc", document.getCustomerSignatureMode().ordinal());
        signactivity.putExtra("AllowSignNameDoc", document.docType.allowSignNameDoc.ordinal());
        signactivity.putExtra("Disclaimer", document.docType.disclaimer);
        signactivity.putExtra("IsSignatureSaved", managerSigned);
        signactivity.putExtra("ManagerSignatureCaptureExtra", msg);
        startActivityForResult(signactivity, requestCode);
    }

    /**
     * Used with request code 1 by checkSignatureRequirement. It also passes the signer name and
     * email stored from an earlier return, and the flag request 1 returned last time.
     */
    private void openManagerSignature(int requestCode) {
        Intent signactivity = new Intent(StockActivity.this,
                SignatureActivity.class);
        signactivity.putExtra("HideCustomerDetails", true);
        signactivity.putExtra("AllowSignDoc", document.getManagerSignatureMode().ordinal());
        signactivity.putExtra("AllowSignNameDoc", document.docType.allowSignNameDoc.ordinal());
        signactivity.putExtra("Disclaimer", document.docType.disclaimer);
        signactivity.putExtra("Name", document.signerName);
        signactivity.putExtra("Email", document.signerEmail);
        signactivity.putExtra("IsSignatureSaved", customerSigned);
        startActivityForResult(signactivity, requestCode);
    }

    /**
     * Opens the difference report for the document type's stock id. It is reached from the menu or
     * from the extra report category.
     */
    private void openDifferencesReport() {
        startActivity(StockDifferencesReportActivity.createIntent(this, 0, document.docType.stockId));
    }

    /**
     * Called by ResponseReceiver. Approval clears the stock files and closes the screen. Refusal
     * dismisses the waiting dialog and shows a message, leaving the screen open.
     */
    private void onSendOrderResult(boolean approved) {
        syncProgress.dismiss();
        if (approved) {
            AppUtils.showToastMessage(this, getString(R.string.messegeRequestApproved), Toast.LENGTH_SHORT);
            document.clearStockFiles();
            finish();
        } else {
            AppUtils.showToastMessage(this, getString(R.string.messegeRequestNotApproved), Toast.LENGTH_LONG);
        }
    }

    private void showSearchQuery(String query) {
        searchView.setIconified(false);
        searchView.setQuery(query, true);
        // Submitting with true runs searchProducts through the query listener. The focus is
        // cleared in a posted task, after the current message has been handled.
        new Handler(getMainLooper()).postDelayed(() -> searchView.clearFocus(), 0);
    }

    /**
     * Marker entry added to the category list when inventoryCount is 1. Choosing it opens the
     * report and puts the previous category's name back into the drop-down.
     */
    private static class DifferencesReportCategory extends ProductCategory {

        public DifferencesReportCategory(String categoryName) {
            super(categoryName);
            setCategoryId("DifferencesReport");
        }
    }

    /**
     * Selects the source queryEntries reads: text search, products with quantities, one category,
     * an empty list, or products below minimum.
     */
    enum StockLoadMode {
        Search,
        Filter,
        Category,
        None,
        MissingMinimum
    }

    /**
     * Raw AsyncTask. doInBackground replaces viewModel.entities on a worker thread, and
     * onPostExecute redraws through refreshList on the main thread, which also dismisses the
     * progress dialog. The first load creates that dialog, and every later load reuses it. The
     * execute arguments are never read.
     */
    private class LoadStockTask extends AsyncTask {

        protected Context ctx;
        private final StockLoadMode loadMode;
        private final String searchText;

        public LoadStockTask(Context ctx, StockLoadMode loadMode, String searchText) {
            this.ctx = ctx;
            this.loadMode = loadMode;
            this.searchText = searchText;
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(ctx, R.style.TransparentCompatDialog);
                progressDialog.setCancelable(false);
            }
        }

        protected String loadInBackground(String... params) {
            loadEntries(loadMode, searchText);
            if (_ProductsMap == null)
                _ProductsMap = Customer.loadProductComments(null);
            return "";
        }

        protected void onLoaded(String response) {
            refreshList();
        }

        public void onLoadProgress(Integer... values) {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadInBackground((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onLoaded((String) result);
        }

        @Override
        protected void onPreExecute() {
            // Any exception from showing the dialog is dropped, so the load still runs.
            try {
                progressDialog.setMessage(ctx.getString(R.string.Loading));
                progressDialog.show();
            } catch (Exception ex) {

            }
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            onLoadProgress((Integer[]) values);
        }
    }

    private void checkPasswordThenProceed() {
        // approvalEndDoc is a set of flag bits. Any value above None asks for a user code, passing
        // the PasswordMandatory and MasterPassword bits to the dialog. The chosen code and name
        // become the document's to-user; cancelling ends the run.
        if (document.docType.approvalEndDoc > ProductDocSettings.PasswordModeFlags.None.getFlag()) {
            boolean isMandatory = AppUtils.flagMatches(document.docType.approvalEndDoc,
                    ProductDocSettings.PasswordModeFlags.PasswordMandatory.getFlag());
            final boolean allowMaster = AppUtils.flagMatches(document.docType.approvalEndDoc,
                    ProductDocSettings.PasswordModeFlags.MasterPassword.getFlag());

            new CodeLookupDialog(StockActivity.this, isMandatory, allowMaster) {
                @Override
                public void onCancelled() {
                    setInProgress(false);
                }

                @Override
                public void onItemChosen(String code, String name) {
                    document.setToUserId(code);
                    document.setToUserName(name);
                    proceedAfterAuth();
                }
            }.show();
        } else {
            proceedAfterAuth();
        }
    }

    /**
     * Used after a save that transmits. It runs the full sync and closes the screen whether the
     * sync succeeds or fails. syncStarted blocks a second call from starting another sync.
     */
    private void finishAfterSync() {
        if (syncStarted) return;
        syncStarted = true;
        SyncRunner.syncAll(StockActivity.this, new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                finishActivity();
            }

            @Override
            public void onFailure(CommunicationResult result) {
                finishActivity();
            }
        });
    }

    /**
     * finish carries the transmit choice from saveAndClose. When it is true the screen stays open
     * here, and finishAfterSync closes it after the full sync. When it is false, this method
     * closes the screen once the upload or post has finished, or at once if sendToServer is off.
     */
    private void syncWithServer(boolean finish) {
        if (document.docType.sendToServer) {
            // The API connection uploads linesByProduct directly. Any other connection posts JSON to
            // the print service below.
            if (SyncRunner.getCommunicationType() == ConnectionDetails.CommunicationType.JalvaVioAPI) {
                // Every outcome clears syncInProgress and shows a message before the optional
                // close.
                SyncRunner.uploadStock(StockActivity.this, document.linesByProduct, new ServerDownloadTask.ResultListener() {
                    @Override
                    public void onSuccess(CommunicationResult result) {
                        syncInProgress=false;
                        AppUtils.showToastMessage(StockActivity.this, getString(R.string.SaveDocMessageSuccess), 150);
                        if (!finish) {
                            finishActivity();
                        }
                    }

                    @Override
                    public void onFailure(CommunicationResult result) {
                        syncInProgress=false;
                        try {
                            AppUtils.showToastMessage(StockActivity.this, result.getErrorMessage(), 150);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!finish) {
                            finishActivity();
                        }
                    }
                });
                return;
            }
            // Posts to the print service at the default IP address. If building the URL throws,
            // getUrl returns null.
            new HttpPostTask(StockActivity.this, true) {
                @Override
                protected URL getUrl() {
                    try {
                        return new URL(SystemDataLoader.getDefaultIpAddress() + "/ASKIWS/CC/ClientServices/PrintService.asmx/" +
                                "PrintStockDoc");
                    } catch (Exception ex) {
                        return null;
                    }
                }

                @Override
                protected String getRequestData() {

                    // Each line becomes an entry grouped under StockEntity with ProductCode,
                    // ProductName, QtyInUnits, QtyDmgInUnits and CageQty. Quantities are written
                    // as fixed-decimal strings. With no lines the request body is empty.
                    if (document.linesByProduct.size() > 0) {
                        return JsonBeanUtils.toGroupedJsonObject(document.linesByProduct.values(), "StockEntity", new NamedFormatter() {
                                    @Override
                                    public String format(Object data) {
                                        return ((DocumentLine) data).ProductId;
                                    }

                                    @Override
                                    public String getName() {
                                        return "ProductCode";
                                    }
                                }, new NamedFormatter() {
                                    @Override
                                    public String format(Object data) {
                                        return ((DocumentLine) data).ProductName;
                                    }

                                    @Override
                                    public String getName() {
                                        return "ProductName";
                                    }
                                }, new NamedFormatter() {
                                    @Override
                                    public String format(Object data) {
                                        return NumberFormatter.formatDecimalFixed(((DocumentLine) data).GetQtyInUnits());
                                    }

                                    @Override
                                    public String getName() {
                                        return "QtyInUnits";
                                    }
                                }, new NamedFormatter() {
                                    @Override
                                    public String format(Object data) {
                                        return NumberFormatter.formatDecimalFixed(((DocumentLine) data).GetQtyDmgInUnits());
                                    }

                                    @Override
                                    public String getName() {
                                        return "QtyDmgInUnits";
                                    }
                                }, new NamedFormatter() {
                                    @Override
                                    public String format(Object data) {
                                        return NumberFormatter.formatDecimalFixed(((DocumentLine) data).CageQuantity);
                                    }

                                    @Override
                                    public String getName() {
                                        return "CageQty";
                                    }
                                }
                        ).toString();
                    }

                    return "";
                }

                @Override
                protected void onFailure(String msg) {
                    syncInProgress=false;
                    AppUtils.showToastMessage(StockActivity.this, msg, 150);
                    if (!finish) {
                        finishActivity();
                    }
                }

                @Override
                protected void onSuccess() {
                    syncInProgress=false;
                    AppUtils.showToastMessage(StockActivity.this, getString(R.string.SaveDocMessageSuccess), 150);
                    if (!finish) {
                        finishActivity();
                    }
                }

            }.execute(new Void[0]);
        } else {
            // With sendToServer off nothing is sent, and the save counts as finished at once.
            syncInProgress=false;
            if (!finish) {
                finishActivity();
            }
        }
    }

    private void updateInputType() {
        // The menu title reads 123 when the stored type is 1 and ABC otherwise. The same stored
        // value is applied as the search view's input type.
        if (inputTypeMenuItem != null)
            inputTypeMenuItem.setTitle(UserParamsStore.documentEditInputType == 1 ? "123" : "ABC");

        searchView.setInputType(UserParamsStore.documentEditInputType);
    }

    private void showSyncProgress() {
        StockActivity parent = this;
        // The dialog can be cancelled, and cancelling opens showCancelDialog. Its No button shows
        // a fresh dialog, so the wait can be cancelled more than once.
        syncProgress = ProgressDialog.show(StockActivity.this, getString(R.string.stockTransInProgress), getString(R.string.OrderInProgress), true, true, dialog -> parent.showCancelDialog());
    }

    public void gotoTotalScreen(View view) {
        // Only warns when no product has a quantity. With quantities present it does nothing.
        if (!document.hasAnyQuantity()) {
            AppUtils.showToastMessage(StockActivity.this, "Please confirm all products first.", Toast.LENGTH_SHORT);
        }
    }

    private void onBarcodeScanned(String newText) {
        // Before the options menu is built there is no search view. The code is kept as
        // pendingQuery, and initSearchView submits it later.
        if (searchView == null)
            viewModel.pendingQuery = newText;
        else
            showSearchQuery(newText);
    }

    private void setupSectionVisibility() {
        LinearLayout packageContainer = findViewById(R.id.header_case);
        LinearLayout unitContainer = findViewById(R.id.header_unit);
        LinearLayout dmgPackageContainer = findViewById(R.id.header_case_dmg);
        LinearLayout dmgUnitContainer = findViewById(R.id.header_unit_dmg);
        LinearLayout cageContainer = findViewById(R.id.header_cage);
        LinearLayout extraPackageContainer = findViewById(R.id.header_extra_case);
        LinearLayout extraUnitContainer = findViewById(R.id.header_extra_unit);
        // Each header column is shown when its document-type flag is 1 (for cage, above 0) and
        // removed from the layout otherwise.
        if (document.docType.allowQtPackage == 1) {
            packageContainer.setVisibility(View.VISIBLE);
        } else {
            packageContainer.setVisibility(View.GONE);
        }
        if (document.docType.allowQtUnit == 1) {
            unitContainer.setVisibility(View.VISIBLE);
        } else {
            unitContainer.setVisibility(View.GONE);
        }
        if (document.docType.allowDefectQtPackage == 1) {
            dmgPackageContainer.setVisibility(View.VISIBLE);
        } else {
            dmgPackageContainer.setVisibility(View.GONE);
        }
        if (document.docType.allowDefectQtUnit == 1) {
            dmgUnitContainer.setVisibility(View.VISIBLE);
        } else {
            dmgUnitContainer.setVisibility(View.GONE);
        }
        if (document.docType.cage > 0) {
            cageContainer.setVisibility(View.VISIBLE);
        } else {
            cageContainer.setVisibility(View.GONE);
        }
        if (document.docType.allowExtraQtPackage == 1) {
            extraPackageContainer.setVisibility(View.VISIBLE);
        } else {
            extraPackageContainer.setVisibility(View.GONE);
        }
        if (document.docType.allowExtraQtUnit == 1) {
            extraUnitContainer.setVisibility(View.VISIBLE);
        } else {
            extraUnitContainer.setVisibility(View.GONE);
        }
    }
    private void proceedAfterAuth() {
        // When needsRecoverySave is true, the comments screen comes first and its result resumes
        // at checkPayment. Otherwise the chain goes to checkPayment directly.
        if (document.needsRecoverySave()) {
            openSaveOrderDetails();
        } else {
            checkPayment();
        }
    }
    private void setupCategoryList() {
        List<String> items = new ArrayList<>();
        // Categories are built only on first creation. The report entry is appended when
        // inventoryCount is 1.
        if (viewModel.categories == null) {
            viewModel.categories = document.buildCategoryFilters(this);
            if (document.docType.inventoryCount == 1) {
                viewModel.categories.add(new DifferencesReportCategory(getString(R.string.DifferencesReport)));
            }
        }
        for (ProductCategory category : viewModel.categories) {
            items.add(category.getCategoryName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_multiline, items);
        (categoryView = findViewById(R.id.categoryView)).setAdapter(adapter);
        selectCategory(viewModel.selectedCategoryIndex);
        ViewGroup parentLayout = findViewById(R.id.parentLayout);
        // Choosing a normal category stores its index and reloads. Choosing the report entry still
        // stores its id in selectedCategoryId but keeps the index unchanged.
        categoryView.setOnItemClickListener((parent, v, position, id) -> {
            ProductCategory category = viewModel.categories.get(position);
            viewModel.selectedCategoryId = category.getCategoryId();
            if (category instanceof DifferencesReportCategory) {
                selectCategory(viewModel.selectedCategoryIndex);
                openDifferencesReport();
            } else {
                viewModel.selectedCategoryIndex = position;
                collapseAllEntries();
                loadCategoryEntries();
            }
            parentLayout.clearFocus();
        });
        categoryView.setOnDismissListener(parentLayout::clearFocus);
    }

    private void confirmSendOrder(String comment) {
        // Asks with the comment appended to the question. OK passes the comment to
        // sendStockDocument; Cancel does nothing.
        new AlertDialog.Builder(StockActivity.this)
                .setTitle(document.docType.name)
                .setMessage(getString(R.string.SendStockDocumentQuestion) + " " + comment)
                .setPositiveButton(R.string.ok, (dialog, w) -> sendStockDocument(comment))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    private void checkPayment() {
        // When approvePasswordType is above 0, the user must pass an approval dialog. That is the
        // manager dialog when useApprovalDialog is set, and otherwise a user-password dialog bound
        // to that type as branch id. The approving user, when known, becomes the to-user.
        // Cancelling ends the run.
        if (document.docType.approvePasswordType > 0) {
            if (AppSettings.getInstance().useApprovalDialog) {
                new ManagerApprovalDialog(this, 129, document) {
                    @Override
                    protected void onPasswordAccepted(PasswordDialog.PasswordType passwordType) {
                        VanSaleOperatorPassword user = this.approvingUser;
                        if (user != null) {
                            StockActivity.this.document.setToUserId(user.getId());
                            StockActivity.this.document.setToUserName(this.approvingUser.getName());
                        }
                        StockActivity.this.checkSignatureAndSave();
                    }

                    @Override
                    protected void onCancelled() {
                        StockActivity.this.setInProgress(false);
                    }
                }.show();
                return;
            }
            PasswordDialog passwordDialog = new PasswordDialog(this) {
                protected boolean isMasterPasswordAllowed() {
                    return AppSettings.getInstance().allowMasterPassword;
                }

                @Override
                protected void onPasswordVerified(PasswordDialog.PasswordType passwordType) {
                    VanSaleOperatorPassword user = this.user;
                    if (user != null) {
                        StockActivity.this.document.setToUserId(user.getId());
                        StockActivity.this.document.setToUserName(this.user.getName());
                    }
                    StockActivity.this.checkSignatureAndSave();
                }

                @Override
                protected List getAllowedTypes() {
                    ArrayList list = new ArrayList<>();
                    list.add(PasswordDialog.PasswordType.UserPassword);
                    return list;
                }

                @Override
                protected boolean verifyPassword(String password) {
                    // After a valid password, the user matching it for approvePasswordType is
                    // looked up so onPasswordVerified can record them. The lookup may give null,
                    // and then no user is recorded.
                    boolean isValid = super.verifyPassword(password);
                    if (isValid) {
                        user = PasswordDialog.findUser(getEnteredPassword(), password, StockActivity.this.document.docType.approvePasswordType);
                    }
                    return isValid;
                }

                @Override
                protected void onCancelled() {
                    StockActivity.this.setInProgress(false);
                }

                @Override
                protected String getTitleText() {
                    return StockActivity.this.getString(R.string.CheckingStock);
                }
            };
            passwordDialog.setBranchId(document.docType.approvePasswordType);
            passwordDialog.show();
            return;
        }
        checkSignatureAndSave();
    }

    private void checkSignatureRequirement() {
        // The screen for request 1 opens once per save, and only while editing is possible. Its OK
        // result resumes at startOrderFlow. Orientation is unlocked while it is open.
        if (!signaturePending && document.getManagerSignatureMode() == BaseDocument.SignatureMode.Mandatory && canEditStock()) {
            openManagerSignature(1);
            setOrientationLocked(false);
            return;
        }
        startOrderFlow();
    }

    final void checkDateBeforeOrder() {
        // Opens a calendar at the stored supply date, or today if none is stored. A chosen date is
        // stored and the chain continues; cancelling unlocks orientation.
        if (document.docType.askSupplyDate) {
            Date supplyDate = document.supplyDate;
            if (supplyDate == null)
                supplyDate = new Date();

            CalendarDialog calendarDialog = new CalendarDialog(StockActivity.this, StockActivity.this, supplyDate, false) {
                @Override
                public void onDateSelected(Date selectedDate) {
                    StockActivity.this.document.supplyDate = selectedDate;
                    StockActivity.this.checkSignatureRequirement();
                }
            };
            calendarDialog.setOnCancelListener(dialog -> setOrientationLocked(false));
            calendarDialog.show();
        } else {
            checkSignatureRequirement();
        }
    }

    private synchronized void finalizeOrder() {
        // transmitOnLine 2 asks first. A value of 1 saves with transmit and then runs the full
        // sync. Any other value saves without transmit and starts a database sync. Example: with
        // 0, saveAndClose(false) closes the screen once syncWithServer finishes, and syncDatabase
        // runs right after the save call.
        if (document.docType.transmitOnLine == 2) {

            new AlertDialog.Builder(StockActivity.this)
                    .setMessage(R.string.TransmitOnLine)
                    .setCancelable(false)
                    .setPositiveButton(R.string.Yes, (dialog, w) -> {
                        saveAndClose(true);
                        finishAfterSync();
                    })
                    .setNegativeButton(R.string.No, (dialog, w) -> {
                        saveAndClose(false);
                        DatabaseUtils.syncDatabase(StockActivity.this);
                    })
                    .create()
                    .show();
        } else {
            saveAndClose(document.docType.transmitOnLine == 1);
            if (document.docType.transmitOnLine == 1) {
                finishAfterSync();
            } else {
                DatabaseUtils.syncDatabase(StockActivity.this);
            }
        }
    }

    private void toggleInputType() {
        // Toggles between 1 and 2; any other stored value becomes 1. The choice is saved as a user
        // parameter.
        if (UserParamsStore.documentEditInputType == 1) {
            UserParamsStore.documentEditInputType = 2;
        } else {
            UserParamsStore.documentEditInputType = 1;
        }
        UserParamsStore.saveUserParam(this, "DocumentEditTextInputType", Integer.toString(UserParamsStore.documentEditInputType));
    }

    private void checkSignatureAndSave() {
        // Request 1986 opens only while the customer signature mode is Mandatory and that screen
        // has not yet returned OK. Its OK result resumes at confirmSave.
        if (!managerSignaturePending && document.getCustomerSignatureMode() == BaseDocument.SignatureMode.Mandatory) {
            openCustomerSignature(1986);
        } else {
            confirmSave();
        }
    }



    private void clearSearch()
    {
        viewModel.reset();
        searchView.setIconified(true);
        searchView.setIconified(true);
    }

    private void collapseAllEntries()
    {
        // Does nothing when no list is loaded, and skips null rows.
        if (viewModel.entities != null)
            for (StockEntity entity : viewModel.entities) if (entity != null) entity.setIsExpanded(false);
    }

    private void showCancelDialog() {
        // Yes clears the stock files and closes the screen. No brings the waiting dialog back.
        new AlertDialog.Builder(StockActivity.this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(
           getString(R.string.sure))
                .setMessage(getString(R.string.SendOrderCancel))
                .setPositiveButton(R.string.Yes,
                        (dialog, which) -> {document.clearStockFiles();
                            finish();
                        })
                .setNegativeButton(R.string.No,
                        (dialog, which) -> showSyncProgress())
                .create().show();
    }

    private void refreshTotals() {
        // Recomputes the document totals, then writes each one in parentheses. Go by these
        // assignments rather than the view names: orderedTotalView shows the unit total and
        // valueTotalView shows the cage total.
        document.refreshTotals(this);
        stockTotalView.setText(String.format("(%s)", NumberFormatter.formatDecimalFixed(document.totalCaseQty)));
        orderedTotalView.setText(String.format("(%s)", NumberFormatter.formatDecimalFixed(document.totalUnitQty)));
        extraTotalView.setText(String.format("(%s)", NumberFormatter.formatDecimalFixed(document.extraCaseTotal)));
        extraDamagedTotalView.setText(String.format("(%s)", NumberFormatter.formatDecimalFixed(document.extraUnitTotal)));
        damagedTotalView.setText(String.format("(%s)", NumberFormatter.formatDecimalFixed(document.totalDamagedCaseQty)));
        damagedOrderedView.setText(String.format("(%s)", NumberFormatter.formatDecimalFixed(document.totalDamagedUnitQty)));
        valueTotalView.setText(String.format("(%s)", NumberFormatter.formatDecimalFixed(document.totalCageQty)));
    }

    private void loadCategoryEntries() {
        // Reloads using the stored selectedCategoryId. It is also used to leave filter mode and
        // after closing a search.
        new LoadStockTask(StockActivity.this,
                StockLoadMode.Category, viewModel.selectedCategoryId).execute(new String[]{""});
    }

    private boolean saveAndClose(boolean transmit) {
        // Returns false without doing anything while a save is running or when the document is
        // gone. A failed saveStockDocument ends the run and re-enables saving. A successful one
        // hands transmit to syncWithServer, which clears syncInProgress when done.
        if (syncInProgress || document == null) {
            return false;
        }
        syncInProgress = true;
        if (document.saveStockDocument((this))) {
            syncWithServer(transmit);
            return true;
        }
        setInProgress(false);
        syncInProgress = false;
        return false;
    }

    private void updateBarcodeMode(int i) {
        // When the product does not allow barcode entry and the selected button type is 2, 4 or 7,
        // the selection moves to the first type allowed by the document flags, checked in the
        // order 1, 3, 5, 6. If none is allowed, the selection stays.
        if (!viewModel.entities.get(i).IsAllowBC() && (StockAdapter.selectedButtonType == 2 || StockAdapter.selectedButtonType == 4 || StockAdapter.selectedButtonType == 7)) {
            if (document.docType.allowQtPackage == 1) {
                StockAdapter.selectedButtonType = 1;
            } else if (document.docType.allowDefectQtPackage == 1) {
                StockAdapter.selectedButtonType = 3;
            } else if (document.docType.cage > 0) {
                StockAdapter.selectedButtonType = 5;
            } else if (document.docType.allowExtraQtPackage == 1) {
                StockAdapter.selectedButtonType = 6;
            }
        }
    }

    private String getDocumentReference() {
        // Returns the document type's requestTypeId, or empty when there is no document or no
        // type.
        String documentName = "";
        if (document != null && document.docType != null) {
            documentName = document.docType.requestTypeId;
        }
        return documentName;
    }

    private void finishActivity() {
        // When the screen was opened with RequestCode 9123, the caller receives result 99122.
        // Missing extras are ignored. The finish override can still refuse to close.
        try {
            if (this.getIntent().getExtras().getInt("RequestCode", 0) == 9123)
                setResult(99122);
        } catch (Exception ex) {

        }
        finish();
    }

    private MenuItem filterMenuItem;


    private class ResponseReceiver extends BroadcastReceiver {

        /**
         * Receives broadcasts for this class's action name. The response extra is read as a
         * RequestLine, and only Approved counts as approval.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            RequestLine line = (RequestLine) intent.getExtras().get("response");
            onSendOrderResult(line.getStatus() == ApprovalRequest.ApprovalStatus.Approved);
        }
    }


    private void initSearchView(MenuItem searchMenuItem) {
        StockActivity activity = this;
        // Whenever the search field's focus changes, the input-type item follows hasFocus if the
        // toggle setting is on. Outside single mode, the current row is closed through canAccept
        // and onKeyboardClosed, and the keyboard is hidden.
        AndroidViewUtil.bindSearchView(searchView = (SearchView) searchMenuItem
                .getActionView(), new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        searchProducts();
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        return true;
                    }
                }, viewModel, true, (v, hasFocus) -> {
                    if (AppSettings.getInstance().showInputTypeToggle) {
                        activity.inputTypeMenuItem.setVisible(hasFocus);
                        if (UserParamsStore.documentEditInputType == 2) {
                            activity.updateInputType();
                        }
                    }
                    if(!activity.document.isSingleMode()){
                        activity.canAccept();
                        activity.onKeyboardClosed();
                        activity.keyboard.hide();
                    }
                });
        // Closing with an empty query while a search was pending reloads the category and resets
        // the search state. Returning false lets the view collapse normally.
        searchView.setOnCloseListener(() -> {
            if (searchView.getQuery().length() == 0 && !TextUtils.isEmpty(viewModel.getPendingQuery())) {
                loadCategoryEntries();
                viewModel.reset();
            }
            return false;
        });
        if (!TextUtils.isEmpty(viewModel.pendingQuery)) {
            showSearchQuery(viewModel.pendingQuery);
            viewModel.pendingQuery = null;
        }
    }

    /**
     * Load that shows a filtering message and then calls onDataLoaded, after refreshList has
     * already displayed the result.
     */
    abstract class PostLoadTask extends LoadStockTask {
        public PostLoadTask(Context ctx, StockLoadMode mode, String searchText) {
            super(ctx, mode, searchText);
        }

        @Override
        protected void onLoaded(String response) {
            super.onLoaded(response);
            onDataLoaded();
        }

        @Override
        protected void onPostExecute(Object result) {
            onLoaded((String) result);
        }

        @Override
        protected void onPreExecute() {
            try {
            progressDialog.setMessage(ctx.getString(R.string.FilteringData));
            progressDialog.show();

            }catch (Exception ex){

            }
        }

        abstract void onDataLoaded();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            updateTitle(false);

        }

    }

    private void setupCategorySpinner() {
        // Builds the sort drop-down from StockData's sort options, created once per view model.
        // Choosing an option stores its index, and refreshList re-sorts the entities with it.
        if(viewModel.displayItems == null)
        viewModel.displayItems = StockData.getSortOptions(this);
        List<String> items = new ArrayList<String>();
        for (AStockEntitySort item : viewModel.displayItems) {
            items.add(item.GetDisplayMember());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_multiline,
                items);

        AutoCompleteTextView displayByView = findViewById(R.id.filter_display_by_spinner);
        displayByView.setAdapter(adapter);


        displayByView.setText(viewModel.displayItems.get(viewModel.selectedDisplayIndex).GetDisplayMember(),false);
        ViewGroup parentLayout = findViewById(R.id.filter_display_by);

        displayByView.setOnItemClickListener((parent, v, position, id) -> {
            viewModel.selectedDisplayIndex = position;
                refreshList();
                parentLayout.clearFocus();
        });
        displayByView.setOnDismissListener(()->{
            parentLayout.clearFocus();
        });

    }

    /**
     * Also fetches the current document from the data holder as a StockCountUpload, so anything
     * that reads document must run after this call. When set, custom unit and package names
     * replace the default column captions.
     */
    public void bindViews() {
        stockTotalView = (TextView) findViewById(R.id.amountView);
        orderedTotalView = (TextView) findViewById(R.id.row3ValueView);
        extraTotalView = (TextView) findViewById(R.id.extraTotalView);
        if (!AppUtils.isNullOrEmpty(AppSettings.getInstance().extraQuantityCaption)) {
            ((TextView) findViewById(R.id.extraStockLabel))
                    .setText(String.format("%s %s", getString(R.string.ExtraStock), AppSettings.getInstance().extraQuantityCaption));
            ((TextView) findViewById(R.id.extraDamagedLabel))
                    .setText(String.format("%s %s", getString(R.string.ExtraDamaged), AppSettings.getInstance().extraQuantityCaption));
        }
        extraDamagedTotalView = (TextView) findViewById(R.id.extraDamagedTotalView);
        damagedTotalView = (TextView) findViewById(R.id.rowLabelView);
        damagedOrderedView = (TextView) findViewById(R.id.row2LabelView);
        valueTotalView = (TextView) findViewById(R.id.valueTotalView);
        listView = (ListView) findViewById(R.id.listView12);
        listContainer = (LinearLayout) findViewById(R.id.secondLayout2);
        (focusView = findViewById(R.id.focusView)).requestFocus();
        saveButton = (Button) findViewById(R.id.saveButton5);
        registerForContextMenu(listView);
        extras = getIntent().getExtras();
        if (!AppUtils.isNullOrEmpty((document = (StockCountUpload) ASKIApp.getDataHolder().getCurrentDocument()).docType.qtyUnitName)) {
            ((TextView) findViewById(R.id.row2ValueView)).setText(document.docType.qtyUnitName);
        }
        if (!AppUtils.isNullOrEmpty(document.docType.qtyPackageName)) {
            ((TextView) findViewById(R.id.captionView)).setText(document.docType.qtyPackageName);
        }
        setupSectionVisibility();
        if (AppUtils.isSmallScreen()) {
            scrollMargin = 3;
            scrollOffset = 3;
        } else if (AppUtils.isLargeScreen()) {
            scrollMargin = 3;
            scrollOffset = 3;
        } else {
            scrollMargin = 0;
            scrollOffset = 0;
        }
        setupToolbar();
    }

    public void toggleInputMode() {
        this.toggleInputType();
        this.updateInputType();
    }

    public void toggleFilter(){
        // In filter mode this returns to the selected category. Otherwise it checks the selected
        // product's minimum without a message, clears the search and loads the products that have
        // quantities.
        if (viewModel.isFilterMode)
            loadCategoryEntries();
        else {
            validateMinimum(false);
            clearSearch();
            new LoadStockTask(StockActivity.this, StockLoadMode.Filter, "").execute(new String[]{""});
        }
    }


    protected void expandEntry(int position) {
        // Only one row is expanded at a time. The keyboard is set to clear on the next key. When
        // no button type is selected, it falls back to the last one used.
        StockEntity entity = viewModel.entities.get(position);
        collapseAllEntries();
        StockAdapter.keyboard.show();
        entity.setIsExpanded(true);
        StockAdapter.keyboard.closing = false;
        StockAdapter.keyboard.clearOnNext = true;
        StockAdapter.keyboard.lastText = "";
        StockAdapter.selectedEntity = entity;
        if (StockAdapter.selectedButtonType == 0) {
            StockAdapter.selectedButtonType = StockAdapter.defaultButtonType;
        }
        updateBarcodeMode(position);

        StockActivity parent = this;
        // Runs after layout, so the first visible position is current. Example with margin and
        // offset 3: first visible 10 and tapped 15 gives a range of 5, which is over 3, so row 12
        // becomes the first visible. With both values at 0, any row below the top scrolls to the
        // top.
        listView.post(() -> {
            int start = listView.getFirstVisiblePosition();
            // Scroll so the expanded item stays visible
            if (position >= scrollOffset) {
                int range = position - start;
                if (range > scrollMargin) {
                    listView.setSelection(position - scrollOffset);
                }
            }
            parent.updateBarcodeMode(position);
        });

        try {
            _Adapter.notifyDataSetChanged();
        } catch (Exception ex) {

        }
    }

    public void refreshList() {
        try {
            // The button type chosen before is put back after the new adapter is built, except on
            // the very first build. Any failure is swallowed, and the progress dialog is always
            // dismissed.
            int lastType = _Adapter == null ? -1 : StockAdapter.selectedButtonType;
            viewModel.displayItems.get(viewModel.selectedDisplayIndex).Sort(viewModel.entities);
            _Adapter = new StockAdapter(this, viewModel.entities, _ProductsMap, keyboard, listView);

            if (lastType != -1)
                StockAdapter.selectedButtonType = lastType;
            listView.setAdapter(_Adapter);
            updateTitle(true);
            updateFavoriteIcon();
            refreshTotals();
        } catch (Exception ex) {
        } finally {
            if (progressDialog != null)
                progressDialog.dismiss();
        }
        focusView.requestFocus();
        try {
            keyboard.hide();
        } catch (Exception ex) {

        }
    }

    public void OnBarcodeButtonClick(View v) {
        BarcodeScannerDialogs.show(this, getSupportFragmentManager(), (code) -> {
            onBarcodeScanned(code);
            return true;
        });
    }

    /**
     * Runs on the load task's worker thread. It replaces the list and collapses every row. It
     * always returns true.
     */
    public boolean loadEntries(StockLoadMode loadMode, String barcodeNumber) {
        viewModel.entities = queryEntries(loadMode, barcodeNumber);
        collapseAllEntries();
        return true;
    }

    public List<StockEntity> queryEntries(StockLoadMode loadMode, String barcodeNumber) {

        ArrayList<StockEntity> list = new ArrayList<>();
        // Filter mode is reset first, and only Filter sets it again. Example: Search with an empty
        // string loads the selected category, while Search with any other text searches the stock
        // file.
        viewModel.isFilterMode = false;
        if (loadMode == StockLoadMode.Search && barcodeNumber.equals(""))
            return document.getEntitiesByCategory(viewModel.selectedCategoryId);
        else if (loadMode == StockLoadMode.Category) {
            return document.getEntitiesByCategory(barcodeNumber);

        } else if (loadMode == StockLoadMode.Search) {
            return document.getStockFileEntities(barcodeNumber);
        } else if (loadMode == StockLoadMode.Filter) {
            List<StockEntity> result = document.getEntitiesWithQuantities();
            viewModel.isFilterMode = true;
            return result;
        } else if (loadMode == StockLoadMode.MissingMinimum) {
            return document.getBelowMinimumStock(StockActivity.this, true);
        } else if (loadMode == StockLoadMode.None) {
            return new ArrayList<>();
        }else {
            return list;
        }
    }

    @Override
    public void onValueChanged(ButtonType currentType, String newAmount) {
        // Clears the keyboard text, marks the entity changed and checks its minimum with a
        // message. The list is redrawn only when onValueSet rejected a value.
        keyboard.text = "";
        ((StockAdapter) listView.getAdapter()).resetKeyboardText();
        StockAdapter.selectedEntity.dataHasChanged();
        validateMinimum(true);
        if (refreshNeeded) {
            refreshNeeded = false;
            try {
                _Adapter.notifyDataSetChanged();
            } catch (Exception ex) {

            }
        }
    }

    @Override
    public void onKeyboardOpened() {

    }

    /**
     * The screen closes only when there is no document or isEditable2() returns true. Otherwise
     * the call is dropped.
     */
    @Override
    public void finish() {
        // onBackPressed sets document to null before calling finish, so that path always closes
        // the screen.
        if (document != null && !document.isEditable2()) {
            if (document != null) {
                document.isEditable2();
            }
        } else {
            super.finish();
        }
    }

    public boolean validateMinimum(boolean showMessage) {
        // For kit documents (isKitDocument 2), a selected product that has quantities and a kit,
        // but no registered components, opens the kit picker; confirming registers the components.
        // Then, under Warning or Block, the method returns the selected product's minimum check
        // and can show its message. With no selection, or any other alert level, it returns false.
        if (document.docType.isKitDocument == 2) {
            // Get current entity
            StockEntity entity = StockAdapter.selectedEntity;
            if(entity!=null){
                if(entity.HaveQtys() && document.getKitManager().hasKit(StockAdapter.selectedEntity.getProductCode())){
                    List<KitComponent> parentChildren = document.getKitComponents(StockAdapter.selectedEntity.getProductCode());
                    if (parentChildren == null) {
                        new ItemPickerDialog3(document.getKitManager(), StockActivity.this,
                                StockAdapter.selectedEntity.getProductCode(), StockAdapter.selectedEntity.getProductName(),
                                document.docType, null,false) {
                            @Override
                            protected void onConfirm(ProductDocSettings productDocSettings,
                                                     int docType, String parentProductCode,
                                                     List<KitComponent> kitComponents) {
                                document.registerKitChildren(parentProductCode, kitComponents);
                            }
                        }.show();
                    }
                }
            }
        }
        if (StockAdapter.selectedEntity != null)
            if (document.docType.stockAlert == ProductDocSettings.StockAlertLevel.Warning
                    || document.docType.stockAlert == ProductDocSettings.StockAlertLevel.Block) {
                boolean result = StockAdapter.selectedEntity.checkMinimumQuantity(StockActivity.this, document.docType.stockId);
                if (showMessage)
                    StockAdapter.selectedEntity.getAndSowMessage(StockActivity.this, document.docType, true);
                return result;
            }

        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1 comes from openManagerSignature. An OK result stores the returned signer and
        // signed flag, marks the step done and resumes at startOrderFlow. Other result codes for
        // request 1 fall through to the scanner branch at the end.
        if (resultCode == -1 && requestCode == 1) {
            customerSigned = intent.getExtras().getBoolean(
                    "IsSignatureSaved");
            document.signerName = intent.getExtras().getString("Name");
            document.signerEmail = intent.getExtras().getString("Email");
            signaturePending = true;
            document.isSignedFlag = customerSigned;
            try {
                startOrderFlow();
            } catch (Exception ignored) {

            }

        } else if (resultCode == -1 && requestCode == 1986) {
            managerSigned = intent.getExtras().getBoolean(
                    "IsSignatureSaved");
            managerSignaturePending = true;
            document.hasSignatureBitmap = managerSigned;
            try {
                confirmSave();
            } catch (Exception ignored) {

            }
        } else if (requestCode == 1986) {
            signaturePending = false;
            managerSignaturePending = false;
            setInProgress(false);
        } else if (requestCode == 1002 && intent == null) {
            setInProgress(false);
        } else if (requestCode == 1002) {
            Serializable serializable = intent
                    .getSerializableExtra("RETURNED_DATA");
            document.getDocumentComments().setCommentsAndType((ArrayList<ActivityRecord2>) serializable,
                    ActivityRecord2.ActivityType.SaveOrder);
            checkPayment();
        } else if (requestCode == 1003) {
            if (intent != null) {
                Serializable serializable = intent
                        .getSerializableExtra("RETURNED_DATA");
                document.getDocumentComments().setCommentsAndType((ArrayList<ActivityRecord2>) serializable,
                        ActivityRecord2.ActivityType.SaveOrder);
            }
        } else {
            // Any other request is tried as a scanner result, and a non-empty code is searched.
            try {
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                if(scanResult!=null && !AppUtils.isNullOrEmpty(scanResult.getContents())) {
                    onBarcodeScanned(scanResult.getContents());
                }
            } catch (Exception ignored) {
            }
        }

    }
    @Override
    public void onBackPressed() {
        // Leaves without saving. Yes clears the stock files and sets document to null, which lets
        // finish close the screen.
        new AlertDialog.Builder(StockActivity.this)
                .setMessage(getString(R.string.askExitStockWithoutDoneActivity))
                .setPositiveButton(getString(R.string.Yes), (dialog, which) -> {
                    document.clearStockFiles();
                    document = null;
                    StockActivity.this.finish();
                })
                .setNegativeButton(getString(R.string.No), null)
                .show();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int index = info.position;
        // Positions past the end of the list go to the default handling. Item 775 is the kit entry
        // from onCreateContextMenu; it opens the picker pre-filled with the first registered
        // component, if there is one.
        if (viewModel.entities.size() <= index)
            return super.onContextItemSelected(item);
        StockEntity selectedEntity = viewModel.entities.get(index);
        if ((item.getItemId() == 775) && document.getKitManager().hasKit(selectedEntity.getProductCode())) {
            List<KitComponent> existing = document.getKitComponents(selectedEntity.getProductCode());
            KitComponent kitComponent = (existing == null || existing.isEmpty()) ? null : existing.get(0);
            new ItemPickerDialog3(document.getKitManager(), StockActivity.this,
                    selectedEntity.getProductCode(), selectedEntity.getProductName(), document.docType,
                    kitComponent,true) {
                @Override
                protected void onConfirm(ProductDocSettings productDocSettings, int docType, String parentProductCode, List<KitComponent> kitComponents) {
                    document.registerKitChildren(parentProductCode, kitComponents);
                }
            }.show();
        }
        return super.onContextItemSelected(item);
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Any failure during setup closes the screen instead of propagating. super.onCreate is
        // called inside initializeScreen.
        try {
            initializeScreen(savedInstanceState);
        } catch (Exception ex) {
            finish();
            ex.printStackTrace();
        }

    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the kit entry only when flowControl is above 0 and the long-tapped row's product
        // has a kit.
        if (AppSettings.getInstance().flowControl > 0) {
            if (selectedEntity != null && document.getKitManager().hasKit(selectedEntity.getProductCode()))
                menu.add(0, 775, 0x0, R.string.comp_kit_existing_relationships);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.stock, menu);
        // savedetails is shown only when dynamic comments are active. initSearchView also submits
        // any code scanned before the menu existed.
        if (document.docType.isDynamicCommentsActive())
            menu.findItem(R.id.savedetails).setVisible(true);
        this.filterMenuItem = menu.findItem(R.id.filter_menu_item);
        inputTypeMenuItem = menu.findItem(R.id.inputTypeMenuItem);
        initSearchView(menu.findItem(R.id.search_stock));
        updateFavoriteIcon();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if (responseReceiver != null) {
            try {
                // Any exception from unregistering is ignored.
                unregisterReceiver(responseReceiver);
            } catch (Exception ex) {

            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId()== android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.filter_menu_item) {
          toggleFilter();
        } else if (item.getItemId() == R.id.inputTypeMenuItem) {
           toggleInputMode();
        } else if (item.getItemId() == R.id.callCalc) {
            AppUtils.openCalculator(StockActivity.this);
        } else if (item.getItemId() == R.id.gotosummary) {
            startActivity(new Intent(this, UserCategoryRank.class));
        } else if (item.getItemId() == R.id.archive) {
            NavigationManager.startIndependentArchiveActivity(this);
        } else if (item.getItemId() == R.id.differenceReportSingle) {
            openDifferencesReport();
        } else if (item.getItemId() == R.id.printmenu) {
            document.printDraft(this);
        } else if (item.getItemId() == R.id.savedetails) {
            startActivityForResult(DynamicDetailsActivity.createIntent(this,
                            document.getDocumentComments().loadComments(ActivityRecord2.ActivityType.SaveOrder), true,
                            true, false, null, getDocumentReference()),
                    1003);
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Totals are recomputed each time the screen comes back. The receiver is registered as not
        // exported, so only broadcasts from this app reach it.
        refreshTotals();
        focusView.requestFocus();
        ContextCompat.registerReceiver(this, responseReceiver, new IntentFilter("com.jalvavio.android.StockActivity"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    @Override
    public void onKeyboardClosed() {
        // Remembers the last button used as the default for the next expansion, then clears the
        // selection and redraws.
        if (StockAdapter.selectedButtonType != 0)
            StockAdapter.defaultButtonType = StockAdapter.selectedButtonType;


        StockAdapter.selectedButtonType = 0;
        try {
            ((StockAdapter) listView.getAdapter()).notifyDataSetChanged();
        } catch (Exception ex) {

        }
    }

    @Override
    public boolean canAccept() {

        // Always returns true, so the keyboard's accept is never blocked. It closes the selected
        // row after its minimum check, and saves recovery data even when no row is selected.
        try {
            if (StockAdapter.selectedEntity != null) {
                ((StockAdapter) listView.getAdapter()).resetKeyboardText();
                //Validate that minimum quantities are as expected
                validateMinimum(true);
                StockAdapter.selectedEntity.setIsExpanded(false);
                keyboard.lastText = "";
                ((StockAdapter) listView.getAdapter()).notifyDataSetChanged();
            } else {
                FileLogger.getInstance().logMessage("StockActivity - SetEnterActions - No CurrentProduct", null);
            }
        } catch (Exception ex) {

        }

        document.saveRecoveryData();
        return true;
    }

    @Override
    public void onValueSet(ButtonType type, String text) {
        // Every value marks the product as changed by the user and gives it the next line counter.
        // Stock and damaged values must pass validateQuantity; on refusal the value is dropped and
        // refreshNeeded is set. The product is then added to stockEntities if missing, the totals
        // are refreshed and recovery data is saved.
        StockEntity currentProd = StockAdapter.selectedEntity;
        if (currentProd == null) {
            FileLogger.getInstance().logMessage("StockActivity - SetClickActions - No CurrentProduct", null);
        } else {

            currentProd.setChangedByUser(true);
            currentProd.setInsertIndex(document.nextLineCounter());
            double value = Double.parseDouble(text);
            if (type == ButtonType.BtnCase) {
                if (validateQuantity(currentProd, type, value)) {
                    currentProd.setCaseQty(value);

                    // With cage enabled, a case value is copied to the cage quantity as well.
                    if (document.docType.cage > 0)
                        currentProd.setCageQuantity(value);
                } else {
                    refreshNeeded = true;
                }

            } else if (type == ButtonType.BtnUnit) {

                if (validateQuantity(currentProd, type, value)) {
                    currentProd.setUnitQty(value);
                } else {
                    refreshNeeded = true;
                }
            }else if(type == ButtonType.BtnDmgCase){
                if (validateQuantity(currentProd, type, value)) {
                    currentProd.setDamagedCaseQty(value);
                } else {
                    refreshNeeded = true;
                }
            }else if(type == ButtonType.BtnDmgUnit){
                if (validateQuantity(currentProd, type, value)) {
                    currentProd.setDamagedUnitQty(value);
                } else {
                    refreshNeeded = true;
                }
            } else if (type == ButtonType.BtnCage) {
                currentProd.setCageQuantity(value);
            }
            if (type == ButtonType.BtnExtraCase) {
                currentProd.setExtraCaseQty(value);
            }else if(type == ButtonType.BtnExtraUnit){
                currentProd.setExtraUnitQty(value);
            }


            try {
                ((StockAdapter) listView.getAdapter()).notifyDataSetChanged();
            } catch (Exception ex) {

            }

            //Add to map if not already there
            if (!document.stockEntities.containsKey(currentProd.getProductCode())) {
                document.stockEntities.put(currentProd.getProductCode(), currentProd);
            }

            refreshTotals();

            document.saveRecoveryData();
        }
    }

    @Override
    public boolean tryHandle(ButtonType type, String value) {
        // Handles every value itself and always reports it as handled.
        onValueSet(type, value);
        return true;
    }

    public void saveOrder(View view) {
        // Entry point of the save button. Orientation is locked while the question is open. Yes
        // starts the chain at saveMissingMinimumCheck, and No unlocks orientation.
        setOrientationLocked(true);
        new AlertDialog.Builder(StockActivity.this)
                .setMessage(R.string.SaveOrderMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.Yes,
                        (dialog, w) -> saveMissingMinimumCheck())
                .setNegativeButton(R.string.No,
                        (dialog, w) -> setOrientationLocked(false))
                .create()
                .show();

    }

    public void sendOrder(View view) {
        // At least one product must have a quantity. The text chosen in the item dialog becomes
        // the transfer's comment.
        if (document.getEntitiesWithQuantities().size() == 0) {
            AppUtils.showToast(StockActivity.this,
                    R.string.AllOrderItemsHaveNoQuantity, Toast.LENGTH_SHORT);
            return;
        }
        ItemSearchDialog.createItemDialog(StockActivity.this, query -> confirmSendOrder(query), 1).show();
    }

}
