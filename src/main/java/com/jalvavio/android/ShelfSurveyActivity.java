/*
 * Runs a shelf survey as a list of product rows, each with a row of answer cells, edited through
 * an on-screen keyboard, a search filter, a barcode scan, the camera and restore actions. onCreate
 * sets the orientation, inflates the layout, reads the survey and customer in initViews, sizes the
 * columns in calculateLayoutWidths and then builds the list adapter, in that order. The remembered
 * product and question positions are shared by the click handlers, the adapter's getView and
 * onActivityResult. The selected cell from onQuestionSelected tells getView which answer button
 * the keyboard writes into. Saving can continue to the next or previous survey of a navigation
 * chain by restarting this screen with new extras.
 */
package com.jalvavio.android;

import app.callbacks.IndexedActionListener;
import app.callbacks.IndexedStringStore;
import app.callbacks.Toggleable;

import app.helpers.AndroidViewUtil;
import app.helpers.BarcodeScannerDialogs;
import app.helpers.CameraIntent;
import app.helpers.CommunicationResult;
import app.helpers.CrashReporter;
import app.helpers.SearchIndex;

import ui.activity.BaseActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.jalvavio.BL.AppSettings;
import com.google.zxing.integration.android.IntentIntegrator;
import com.jalvavio.BL.ListSurveyQuestion;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DatabaseUtils;
import com.jalvavio.BL.ItemList;
import com.jalvavio.BL.NumericQuestion;
import com.jalvavio.BL.QuestionBase;
import com.google.zxing.integration.android.IntentResult;
import com.jalvavio.BL.ShelfPictureItem;
import com.jalvavio.BL.ShelfSurvey;
import com.jalvavio.BL.ShelfSurveyTextQuestion;
import com.jalvavio.BL.SurveyRow;
import com.jalvavio.BL.UserParamsStore;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.Print.PrinterManager;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.RestoreShelfSurveyFromServerManager;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;

import java.io.File;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements IndexedActionListener and Toggleable; turnOn refreshes the list, and the survey calls
 * onAnswerChanged and onQuestionSelected when a cell is touched or edited.
 */
public class ShelfSurveyActivity extends BaseActivity implements IndexedActionListener, Toggleable {
    private ShelfSurvey survey;
    private ListView listView;
    private Keyboard keyboard;
    private Button saveButton;
    private TextView headerText;
    /**
     * Row of the cell last chosen through onQuestionSelected, or -1 when none; getView compares it
     * with each position to rebind the keyboard.
     */
    private int selectedRow;

    /**
     * Product row highlighted in the list, or -1; it indexes the possibly filtered list from
     * getProducts and is reset whenever the search text changes.
     */
    private int lastSelectedProductPosition = -1;
    /**
     * Question column selected inside the highlighted row, or -1 for a row chosen without a
     * question; camera results are stored under this column.
     */
    private int lastSelectedQuestionPosition = -1;
    private LinearLayout surveyContainer;
    private Bundle extras;
    private Customer customer;
    private int selectedCell;
    private ListAdapter adapter;
    private int selectedColumn;
    private IndexedStringStore selectedItem;
    private SearchView searchView; // Search view reference
    /**
     * Wraps the survey rows so the search filter can hide rows; built lazily by getProducts and
     * saved in onSaveInstanceState so a rotation keeps it.
     */
    private ItemList products;
    /**
     * Receives scan results that do not come from the search barcode request; it is set through
     * setBarcodeListener.
     */
    private ShelfSurveyTextQuestion.InputDialog scanResultHandler;
    /**
     * Becomes true after a restore attempt; once it is set, the fallback restore in OnRestoreClick
     * is skipped.
     */
    private boolean restored;

    public ShelfSurveyActivity() {
        selectedRow = -1;
        selectedColumn = -1;
        selectedItem = null;
        scanResultHandler = null;
        restored = false;
    }

    /**
     * After a save, opens the next survey of the chain when there is one; with no chain or at its
     * last entry the screen just closes.
     */
    private void navigateOnSave() {
        if (survey.getNavigationChain() != null && survey.getNavigationChain().hasNext()) {
            saveAndOpen();
        } else {
            finish();
        }
    }

    /**
     * Counterpart of navigateOnSave, moving back one survey in the chain or closing the screen
     * when there is nothing before it.
     */
    private void navigateOnPrev() {
        if (survey.getNavigationChain() != null && survey.getNavigationChain().hasPrevious()) {
            openFinished();
        } else {
            finish();
        }
    }

    /**
     * Answering yes runs onExitConfirmed, which deletes the survey files; answering no leaves the
     * screen open.
     */
    private void showExitDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.Exit)
                .setPositiveButton(R.string.yes, (dialogInterface, i) -> onExitConfirmed())
                .setNegativeButton(R.string.no, null).show();
    }

    /**
     * Chooses between the details screen and this screen: the details screen is used only for a
     * new entry whose user parameter is enabled and whose survey has a description. An edit
     * request always opens this screen. CLEAR_TOP with SINGLE_TOP reuses a running instance
     * instead of stacking copies when moving along the chain.
     */
    public static Intent createIntent(Context context, String surveyCode, String customerName, String customerId, ShelfSurvey.SemicolonCursor navigationChain, boolean editRequest) {
        Intent activity = !editRequest && shouldShowDetails(context, surveyCode) && isSurveyNotEmpty(surveyCode) ?
                new Intent(context, ShelfSurveyDetailsActivity.class) :
                new Intent(context, ShelfSurveyActivity.class);
        activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.putExtra("ShelfSurveyCode", surveyCode);
        activity.putExtra("CustomerName", customerName);
        activity.putExtra("CustomerId", customerId);
        activity.putExtra("NavigationExtra", navigationChain);
        return activity;
    }

    /**
     * Keeps only rows whose code appears in the search index loaded for this customer's visit,
     * then numbers the rows left by position. For example, if rows A, B and C remain after
     * dropping one, their colors become 0, 1 and 2.
     */
    private List getFilteredProducts() {
        SearchIndex.loadForUser(AppUtils.getCustomerVisit(customer.getId()));
        List products = survey.getProducts();

        if (products != null && !products.isEmpty()) {
            Iterator iterator = products.iterator();
            while (iterator.hasNext()) {
                if (!SearchIndex.getOrLoad().entries.containsKey(((SurveyRow) iterator.next()).code)) {
                    iterator.remove();
                }
            }
            for (int index = 0; index < products.size(); index++) {
                ((SurveyRow) products.get(index)).setColor(index);
            }
        }
        return products;
    }

    /**
     * Reads the views, the customer and the survey. After a recreation the survey, the filtered
     * product list and both selected positions come from the saved Bundle; otherwise the survey is
     * built from the extras.
     */
    private void initViews(Bundle savedInstanceState) {
        listView = findViewById(R.id.AsShelfSurveyQuestionsList);
        surveyContainer = findViewById(R.id.linearLayoutInResultsTable);
        saveButton = findViewById(R.id.saveButton);
        Button imageButton = findViewById(R.id.barcodeButton);
        Button previousButton = findViewById(R.id.prevButton);
        headerText = findViewById(R.id.shelfSurveyHeaderText);
        keyboard = findViewById(R.id.Keyboard);
        keyboard.panel = findViewById(R.id.keyboardPanel);
        keyboard.hide();
        extras = getIntent().getExtras();
        customer = ASKIApp.getDataHolder().getCustomer(extras.getString("CustomerId"));

        if (savedInstanceState != null) {
            survey = (ShelfSurvey) savedInstanceState.getSerializable("ShelfSurvey");
            // The saved survey was serialized with its inputs detached, so the keyboard and
            // callbacks must be attached again before it is used.
            survey.initializeInputs(this, keyboard, this, this);
            products = (ItemList) savedInstanceState.getSerializable("SurveyProducts");
            lastSelectedProductPosition = savedInstanceState.getInt("LastSelectedProductLinearLayoutPosition");
            lastSelectedQuestionPosition = savedInstanceState.getInt("LastSelectedQuestionLinearLayoutPosition");
            showSelectedHeader(lastSelectedProductPosition);
        } else {
            survey = new ShelfSurvey(extras.getString("ShelfSurveyCode"), true, keyboard, this, this);
            // The chain passed in the extras is used only when the survey did not bring one of its
            // own.
            if (survey.getNavigationChain() == null) {
                survey.setNavigationChain((ShelfSurvey.SemicolonCursor) extras.getSerializable("NavigationExtra"));
            }
        }

        // In edit mode the stored answers for HeaderKey are loaded into the survey and the save
        // button becomes an update.
        if (extras.getBoolean("IsEditRequest")) {
            try {
                saveButton.setText(getResources().getString(R.string.update));
                survey.loadSelectedAnswersFrom(this, extras.getInt("HeaderKey"), true);
                imageButton.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }

        // Inside a chain, the save button reads next while surveys remain and
        // save-without-printing on the last one, and the previous button shows only when there is
        // an earlier survey.
        if (survey.getNavigationChain() != null) {
            if (survey.getNavigationChain().hasNext()) {
                saveButton.setText(getResources().getString(R.string.next));
            } else {
                saveButton.setText(getResources().getString(R.string.SaveWithoutPrinting));
            }
            previousButton.setVisibility(survey.getNavigationChain().hasPrevious() ? View.VISIBLE : View.GONE);
        }

        if (AppSettings.getInstance().printShelfSurvey != AppSettings.PrintSignatureMode.No) {
            findViewById(R.id.printPanel).setVisibility(View.VISIBLE);
            findViewById(R.id.btnPrintShelfSurvey).setVisibility(View.VISIBLE);
        }

        // This check runs after the edit-mode block, so the restoreShelfSurvey setting decides the
        // final visibility of the barcode button.
        if (AppSettings.getInstance().restoreShelfSurvey) {
            imageButton.setVisibility(View.VISIBLE);
        } else {
            imageButton.setVisibility(View.GONE);
        }
        setupToolbar();
    }

    /**
     * Called from onCreateOptionsMenu, so searchView stays null until the menu has been created;
     * onBarcodeResult depends on it.
     */
    private void setupSearch(MenuItem menuItem) {
        searchView = (SearchView) menuItem.getActionView();
        searchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView, since filtering
                // already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                lastSelectedProductPosition = -1;
                lastSelectedQuestionPosition = -1;
                if (keyboard.open) {
                    keyboard.hide();
                }
                products.filterByText(newText);
                Collections.sort(products.getItems(), (item1, item2) -> ((SurveyRow) item1).getOriginalColor() - ((SurveyRow) item2).getOriginalColor());
                for (int index = 0; index < products.getItems().size(); index++) {
                    ((SurveyRow) products.getItems().get(index)).setColor(index);
                }
                ((ArrayAdapter) adapter).notifyDataSetChanged();
                return true;
            }
        });
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(survey.getSurveyName());
            actionBar.setSubtitle(customer.getDisplayLabel());
        }
    }

    /**
     * Builds a survey without keyboard or callbacks only to check its description, so that
     * createIntent can decide which screen to open.
     */
    private static boolean isSurveyNotEmpty(String surveyId) {
        return !new ShelfSurvey(surveyId, false, null, null, null).isDescriptionEmpty();
    }

    /**
     * Putting the barcode into the search field runs onQueryTextChange, which filters the list to
     * matching rows. The query is not submitted. Focus is cleared in a zero-delay post, which runs
     * after the current message has been handled.
     */
    private boolean onBarcodeResult(String barcode) {
        searchView.setIconified(false);
        searchView.setQuery(barcode, false);
        new Handler(getMainLooper()).postDelayed(() -> searchView.clearFocus(), 0);
        return true;
    }

    private void saveAndOpen() {
        openSurveyActivity(survey.getNavigationChain().next());
    }

    private void openFinished() {
        openSurveyActivity(survey.getNavigationChain().previous());
    }

    /**
     * Finds whether the target survey already has a saved header; if so it opens in edit mode with
     * that header, whose text must parse as an int. This screen finishes before starting the new
     * one, so only one survey screen stays on the back stack.
     */
    private void openSurveyActivity(String filename) {
        Context context = this;
        String header = ShelfSurvey.findSurveyHeaderId(context, survey.getNavigationChain().getDataName(), filename);
        Intent intent = createIntent(context, filename, extras.getString("CustomerName"), extras.getString("CustomerId"), survey.getNavigationChain(), header != null);

        if (header != null) {
            intent.putExtra("IsEditRequest", true);
            intent.putExtra("HeaderKey", Integer.parseInt(header));
        }

        finish();
        startActivity(intent);
    }

    /**
     * Disables the save button first so a second press cannot save twice. A new survey has the
     * filter cleared and the rows sorted back by original color before saving, so every row is
     * saved in its first order. Both paths then sync the database.
     */
    private void prepareSave() {
        saveButton.setEnabled(false);
        if (extras.getBoolean("IsEditRequest")) {
            survey.updateSurvey(this, extras.getInt("HeaderKey"));
        } else {
            products.filterByText("");
            Collections.sort(products.getItems(), new Comparator<SurveyRow>() {

                @Override
                public int compare(SurveyRow item, SurveyRow otherItem) {
                    return item.getOriginalColor() - otherItem.getOriginalColor();
                }
            });
            survey.saveSurvey(this, extras.getString("CustomerId"), extras.getString("CustomerName"));
        }
        DatabaseUtils.syncDatabase(this);
    }

    private void highlightLayout(LinearLayout layout) {
        if (layout != null) {
            layout.setBackgroundColor(getResources().getColor(R.color.light_intense));
        }
    }

    /**
     * The static widths are shared by every question of their type, so they are reset to 100 and
     * the survey width to 450 on every layout pass. A survey wider than the screen keeps its own
     * width and the list scrolls sideways. Otherwise the list fills the screen, and the extra
     * space goes to the extended questions or to the survey column.
     */
    private void calculateLayoutWidths() {
        ShelfSurveyTextQuestion.width = 100;
        ListSurveyQuestion.cellWidth = 100;
        survey.layoutWidth = 450;
        Display display = ((WindowManager) getSystemService("window")).getDefaultDisplay();
        int totalWidth = survey.getTotalWidth(getApplicationContext());
        if (totalWidth > display.getWidth()) {
            listView.setLayoutParams(new LinearLayout.LayoutParams(totalWidth, -1));
            return;
        }

        listView.setLayoutParams(new LinearLayout.LayoutParams(display.getWidth(), -1));
        int extendedCount = survey.countExtendedQuestions();
        // Example: screen 1280, fixed width 600 and two extended questions give a remainder of
        // 680; 680 / 3 = 226 is raised to the 450 minimum, and each extended cell gets (680 - 450)
        // / 2 = 115.
        if (extendedCount > 0) {
            int widthRemained = display.getWidth() - survey.getWidth(getApplicationContext(), false);
            int maxWidth = Math.max(widthRemained / (extendedCount + 1), 450);
            ListSurveyQuestion.cellWidth = ShelfSurveyTextQuestion.width = (widthRemained - maxWidth) / extendedCount;
            survey.layoutWidth = maxWidth;
            return;
        }

        // With no extended questions, the survey column absorbs the spare space. For example,
        // screen 1280, current width 450 and measured width 1000 give 1280 + 450 - 1000 = 730.
        survey.layoutWidth = display.getWidth() + survey.layoutWidth - survey.getWidth(getApplicationContext(), true);
    }

    /**
     * -1 is SCREEN_ORIENTATION_UNSPECIFIED and 0 is SCREEN_ORIENTATION_LANDSCAPE, so the screen
     * stays in landscape unless free orientation is allowed.
     */
    private void setOrientation() {
        if (AppSettings.getInstance().allowFreeOrientation) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(0);
        }
    }

    /**
     * -1 means no product is selected and leaves the header unchanged; other positions index the
     * filtered list from getProducts.
     */
    private void showSelectedHeader(int linearLayoutPositionInListView) {
        if (linearLayoutPositionInListView != -1) {
            headerText.setText(String.format("%s - %s", ((SurveyRow) getProducts().get(linearLayoutPositionInListView)).code, ((SurveyRow) getProducts().get(linearLayoutPositionInListView)).name));
            headerText.setAnimation(AnimationUtils.loadAnimation(this, R.anim.blink_animation));
        }
    }

    /**
     * The adapter shares the list returned by getProducts, so filtering that list and calling
     * notifyDataSetChanged is enough to redraw it. A selection restored from saved state is
     * applied again once the adapter exists.
     */
    private void setupAdapter() {
        adapter = new ShelfSurveyListAdapter(this, getProducts());
        listView.setAdapter((ShelfSurveyListAdapter) adapter);
        listView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_down));
        surveyContainer.addView(survey.createTableLayout(this));
        surveyContainer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.blink_animation));

        if (lastSelectedProductPosition != -1) {
            onAnswerChanged(lastSelectedProductPosition, lastSelectedQuestionPosition);
        }
    }

    /**
     * The signature screen returns under the given request code; onActivityResult prints and saves
     * when the code is 42422 and the signature was saved.
     */
    private void startSignature(int requestCode) {
        Intent intent = new Intent(this, SignatureActivity.class);
        intent.putExtra("AllowSignDoc", 2);
        intent.putExtra("AllowSignNameDoc", 1);
        intent.putExtra("Disclaimer", "");
        intent.putExtra("Name", survey.getSignName());
        intent.putExtra("Email", "");
        intent.putExtra("IsSignatureSaved", false);
        intent.putExtra("SignatureFileNameExtra", survey.buildFileName(extras.getString("CustomerId")));
        intent.putExtra("HideEmail", true);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The list is built only once. With allowRounding it holds only rows found in the search
     * index, otherwise all survey rows. Later calls return its current items, which the filter can
     * shrink.
     */
    private List getProducts() {
        if (products == null) {
            products = new ItemList(AppSettings.getInstance().allowRounding ? getFilteredProducts() : survey.getProducts());
        }
        return products.getItems();
    }

    private static boolean shouldShowDetails(Context context, String surveyCode) {
        return UserParamsStore.isUserParamEnabled(context, surveyCode, "ShowSurDetailsForS_");
    }

    /**
     * Called when an answer changes; it moves the highlight to that cell and redraws the list.
     */
    @Override
    public void onAnswerChanged(int rowIndex, int columnIndex) {
        showSelectedHeader(rowIndex);
        lastSelectedProductPosition = rowIndex;
        lastSelectedQuestionPosition = columnIndex;
        turnOn();
    }

    /**
     * Calls the base onBackPressed directly, because the overridden one would show the exit dialog
     * again.
     */
    public void onExitConfirmed() {
        ShelfSurvey.deleteAllFiles(this);
        super.onBackPressed();
    }

    @Override
    public void turnOff() {
    }

    /**
     * Maps a question index to its child index in the row; here they are the same, so question i
     * fills child i.
     */
    public int adjustChildIndex(int index, int totalCount) {
        return index;
    }

    public ShelfSurvey getSurvey() {
        return survey;
    }

    /**
     * Request code 11120 sends the scan result back to onActivityResult, which puts it into the
     * search field.
     */
    public void OnBarcodeButtonClick(View view) {
        BarcodeScannerDialogs.showWithRequestCode(this, getSupportFragmentManager(), code ->
                this.onBarcodeResult(code), 11120);
    }

    /**
     * Asks the server for the last print of this survey and customer, stored in the print backup
     * folder. When the first returned file is a .jpg and there are more, the first two are swapped
     * so the image is not printed first. The files go to the HTML print screen or straight to the
     * printer, depending on printHtml.
     */
    public void OnImportLastPrintButtonClick(View view) {
        Map<String, String> args = new HashMap<>();
        args.put("CustomerIDOut", extras.getString("CustomerId"));
        args.put("ShelSurveyID", extras.getString("ShelfSurveyCode"));
        SyncRunner.runRequest(this, true, SyncRunner.RequestType.GetShelSurveyReprint, args, AppStoragePaths.toPrintBackupFolder(), new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                if (result.getFilesNames().size() > 1 && ((String) result.getFilesNames().get(0)).endsWith(".jpg")) {
                    Collections.swap(result.getFilesNames(), 0, 1);
                }

                if (AppSettings.getInstance().printHtml) {
                    Intent intent = new Intent(ASKIApp.getAppContext(), PrintHtmlActivity.class);
                    ASKIApp.getDataHolder().setPrintManager(null);
                    ASKIApp.getDataHolder().setPrintManagers(null);

                    intent.putExtra("FilesNames", (Serializable) result.getFilesNames());

                    // NEW_TASK is required because the activity is started from the application
                    // context and not from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ASKIApp.getAppContext().startActivity(intent);
                } else {
                    new PrinterManager(result.getFilesNames(), 1, true) {
                        @Override
                        public void OnEndPrint(boolean success, boolean removalSuccess) {
                        }
                    }.SendToPrinter();
                }
            }

            @Override
            public void onFailure(CommunicationResult result) {
            }
        });
    }

    public void OnInformationClick(View view) {
        Intent intent = new Intent(this, ShelfSurveyDetailsActivity.class);

        intent.putExtras(getIntent().getExtras());
        intent.putExtra("IsReachFromShelfSurveyActivity", true);
        startActivity(intent);
    }

    /**
     * A survey with no answers moves back without saving. A complete survey is saved first. When
     * mandatory answers are missing, confirming moves back without saving them.
     */
    public void OnPrevClick(View view) {
        if (survey.hasNoAnswers()) {
            navigateOnPrev();
            return;
        }

        String mandatoryMessage = survey.getMandatoryMessage(this);
        if (AppUtils.isNullOrEmpty(mandatoryMessage)) {
            prepareSave();
            navigateOnPrev();
        } else {
            new AlertDialog.Builder(this).setMessage(
                    getString(R.string.do_you_want_to_continue_without_q_answer, mandatoryMessage)).setPositiveButton(R.string.yes, (dialog, which) ->
                    navigateOnPrev()).setNegativeButton(R.string.no, null).show();
        }
    }

    /**
     * In Yes mode the label prints at once and the normal save flow follows. In
     * AskSignatureAndPrint mode printing waits for the signature result in onActivityResult. Any
     * other mode does nothing here.
     */
    public void OnPrintButtonClick(View view) {
        if (AppSettings.getInstance().printShelfSurvey == AppSettings.PrintSignatureMode.Yes) {
            survey.printLabel(this, extras.getString("CustomerId"), extras.getString("CustomerName"));
            OnSaveClick(null);
            return;
        }

        if (AppSettings.getInstance().printShelfSurvey == AppSettings.PrintSignatureMode.AskSignatureAndPrint) {
            startSignature(42422);
        }
    }

    /**
     * Tries sources in order: the same-day restore file (when value48 is 1), then the last local
     * survey, then the server. Every path leaves restored true, so the barcode button is disabled
     * after one call. Server results arrive later through the listener, which refreshes the list.
     */
    public void OnRestoreClick(View view) {
        if (AppSettings.getInstance().value48 == 1) {

            String custId = extras.getString("CustomerId");

            // The file name uses the customer's numeric id unless the key mode is CustIDOut, which
            // keeps the id from the extras.
            try {
                if (AppSettings.getInstance().customerKey != AppSettings.CustomerIdMode.CustIDOut)
                    custId = String.valueOf(customer.getNumericId());
            } catch (Exception e) {
            }
            String fileName = "pda_ShelfSurveyRestore_" + custId + ".dat";
            File bFile = new File(AppStoragePaths.xmlFolder()
                    + fileName);

            if (bFile.exists()) {
                Date d = new Date(bFile.lastModified());

                Calendar c = Calendar.getInstance();

                // The file is used only if it was modified on the current day, judged by the
                // formatted dates. A file from 08:00 read at 17:00 the same day matches; one from
                // yesterday goes to the server.
                if (AppUtils.formatDateDefault(d).equals(AppUtils.formatDateDefault(c.getTime()))) {
                    if (restored = survey.loadAnswersFromFile(this, fileName))
                        turnOn();
                } else {
                    SyncRunner.restoreFromServer(this, customer.getNumericId(), survey.getSurveyId(), new ServerDownloadTask.ResultListener() {
                        @Override
                        public void onSuccess(CommunicationResult result) {
                            applyResponse((RestoreShelfSurveyFromServerManager.ShelfSurveyProductsResponse) result);
                        }

                        @Override
                        public void onFailure(CommunicationResult result) {
                            showRestoreError((RestoreShelfSurveyFromServerManager.ShelfSurveyProductsResponse) result);
                        }

                        public void applyResponse(RestoreShelfSurveyFromServerManager.ShelfSurveyProductsResponse response) {
                            try {
                                survey.restoreAnswers(response.getProducts());
                                turnOn();
                            } catch (Exception e) {
                                AppUtils.showToast(ShelfSurveyActivity.this, R.string.file_not_exists, Toast.LENGTH_SHORT);
                            }
                        }

                        public void showRestoreError(RestoreShelfSurveyFromServerManager.ShelfSurveyProductsResponse response) {
                            AppUtils.showToastMessage(ShelfSurveyActivity.this, getString(R.string.report_parsing_error), Toast.LENGTH_SHORT);
                        }
                    });
                    // Marked restored as soon as the server request is sent, so the fallback below
                    // does not start a second request while the first is pending.
                    restored = true;
                }
            }
        }

        // Reached when value48 is not 1, when the file is missing, or when loading it failed.
        if (!restored) {
            if (!survey.loadLastSurvey(this, extras.getString("CustomerId"))) {
                SyncRunner.restoreFromServer(this, customer.getNumericId(), survey.getSurveyId(), new ServerDownloadTask.ResultListener() {
                    @Override
                    public void onSuccess(CommunicationResult result) {
                        applyResponse((RestoreShelfSurveyFromServerManager.ShelfSurveyProductsResponse) result);
                    }

                    @Override
                    public void onFailure(CommunicationResult result) {
                        showRestoreError((RestoreShelfSurveyFromServerManager.ShelfSurveyProductsResponse) result);
                    }

                    public void applyResponse(RestoreShelfSurveyFromServerManager.ShelfSurveyProductsResponse response) {
                        try {
                            survey.restoreAnswers(response.getProducts());
                            turnOn();
                        } catch (Exception e) {
                            AppUtils.showToast(ShelfSurveyActivity.this, R.string.file_not_exists, Toast.LENGTH_SHORT);
                        }
                    }

                    public void showRestoreError(RestoreShelfSurveyFromServerManager.ShelfSurveyProductsResponse response) {
                        AppUtils.showToastMessage(ShelfSurveyActivity.this, getString(
                                R.string.report_parsing_error), Toast.LENGTH_SHORT);
                    }
                });
            } else {
                turnOn();
            }
            restored = true;
        }

        if (restored)
            findViewById(R.id.barcodeButton).setEnabled(false);
    }

    /**
     * Also called with a null view after printing. A survey with no answers or with missing
     * mandatory answers only shows a toast; otherwise it is saved and the chain moves on.
     */
    public synchronized void OnSaveClick(View view) {
        if (survey.hasNoAnswers()) {
            AppUtils.showToastMessage(this, getString(R.string.shelfSurveyHasZeroQty), Toast.LENGTH_SHORT);
            return;
        }

        String mandatoryMessage = survey.getMandatoryMessage(this);
        if (AppUtils.isNullOrEmpty(mandatoryMessage)) {
            prepareSave();
            navigateOnSave();
        } else {
            AppUtils.showToastMessage(this, mandatoryMessage, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void turnOn() {
        ((ShelfSurveyListAdapter) adapter).notifyDataSetChanged();
    }

    @Override
    public void onQuestionSelected(int columnIndex, IndexedStringStore selectedItem, int selectedCell) {
        selectedRow = selectedItem.getIndex();
        selectedColumn = columnIndex;
        this.selectedItem = selectedItem;
        this.selectedCell = selectedCell;
    }

    /**
     * Results are routed by request code: 11120 is the search barcode, 45634 is a picture, and
     * 42422 is the signature. Any other result is first read as a scan and passed to
     * scanResultHandler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11120) {
            try {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null && !AppUtils.isNullOrEmpty(result.getContents())) {
                    onBarcodeResult(result.getContents());
                }
            } catch (Exception e) {
            }

            return;
        }

        try {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null && !AppUtils.isNullOrEmpty(result.getContents())) {
                scanResultHandler.setInputText(result.getContents());
            }
        } catch (Exception e) {
        }

        // The picture is stored under the selected question column of the product at
        // lastSelectedProductPosition, so a cell must be selected before the camera opens. Only
        // the file name is kept, not the full path. A failed compression is logged, and the
        // uncompressed file is still stored.
        if (requestCode == 45634) {
            if (resultCode == -1) {
                String resultPath = data.getExtras().getString("ResultPath");
                if (!TextUtils.isEmpty(resultPath) && new File(resultPath).exists()) {
                    try {
                        CameraIntent.compressImage(resultPath);
                    } catch (Exception e) {
                        CrashReporter.logException(e);
                    }

                    int id = ((QuestionBase) getSurvey().getQuestions().get(lastSelectedQuestionPosition)).getQuestionId();
                    File file = new File(resultPath);
                    ((SurveyRow) getSurvey().getProducts().get(lastSelectedProductPosition)).setColumnValue(id, file.getName());
                    turnOn();
                }
            } else if (resultCode == 2) {
                String resultPath = data.getExtras().getString("ResultPath");
                AppStoragePaths.deleteFile(new File(resultPath));
                int id = ((QuestionBase) getSurvey().getQuestions().get(lastSelectedQuestionPosition)).getQuestionId();
                ((SurveyRow) getSurvey().getProducts().get(lastSelectedProductPosition)).setColumnValue(id, "");
                turnOn();
            }

            return;
        }

        try {
            // Printing and saving happen only when the signature screen returned RESULT_OK and
            // reported the signature as saved. The returned name is stored so it can be used on
            // the label.
            if (resultCode == -1 && requestCode == 42422 && data.getExtras().getBoolean("IsSignatureSaved")) {
                survey.setSignName(data.getExtras().getString("Name"));
                survey.printLabel(this, extras.getString("CustomerId"), extras.getString("CustomerName"));
                OnSaveClick(null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The back key first closes the open keyboard; only a second press asks whether to leave.
     */
    @Override
    public void onBackPressed() {
        if (keyboard.isShown()) {
            keyboard.hide();
            return;
        }
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOrientation();
        setContentView(R.layout.activity_shelf_survey2018);
        initViews(savedInstanceState);
        calculateLayoutWidths();
        setupAdapter();
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu) {
        getMenuInflater().inflate(R.menu.shelf_survey_search, menu);
        setupSearch(menu.findItem(R.id.menu_shelf_survey_search));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (survey != null && survey.getCallback() == null) {
            survey.initializeInputs(this, keyboard, this, this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // the survey is serialized without its view references
        survey.initializeInputs(null, null, null, null);
        outState.putSerializable("ShelfSurvey", survey);
        // The keys written here are the ones initViews reads back after a recreation.
        outState.putSerializable("SurveyProducts", products);
        outState.putInt("LastSelectedProductLinearLayoutPosition", lastSelectedProductPosition);
        outState.putInt("LastSelectedQuestionLinearLayoutPosition", lastSelectedQuestionPosition);
        super.onSaveInstanceState(outState);
    }

    /**
     * Holds the same list object as getProducts, so filtering that list changes what the adapter
     * shows. Recycled rows are reused as they are, so getView sets the listener, backgrounds,
     * selection and values on every call.
     */
    public class ShelfSurveyListAdapter extends ArrayAdapter {
        /**
         * Overwritten by each getView call with the questions part of the row being drawn;
         * setGroupVisibility reads it afterwards.
         */
        public LinearLayout questionsGroup;
        private final Activity activity;
        private final List items;

        public ShelfSurveyListAdapter(final Activity activity, final List products) {
            super(activity, R.layout.shelf_survey_list_item, products);
            this.activity = activity;
            this.items = products;
        }

        /**
         * A new row combines the product part built by the row with the question cells built by
         * the survey.
         */
        private View createRowLayout(SurveyRow surveyRow) {
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.addView(surveyRow.createRowLayout(activity, survey));
            layout.addView(survey.createLayout(activity));
            return layout;
        }

        /**
         * Clears the selected state of every cell, then marks the remembered question only in the
         * remembered product row. This way a recycled view does not keep a mark from another row.
         */
        private void updateSelection(int position, LinearLayout rowLayout) {
            // 23092345 is the id of the row's questions part
            LinearLayout questionsGroup = rowLayout.findViewById(23092345);
            for (int index = 0; index < questionsGroup.getChildCount(); ++index) {
                ((LinearLayout) questionsGroup.getChildAt(index)).getChildAt(0).setSelected(false);
            }

            if (lastSelectedQuestionPosition != -1 && position == lastSelectedProductPosition) {
                LinearLayout selectedQuestionLayout = (LinearLayout) questionsGroup.getChildAt(lastSelectedQuestionPosition);
                selectedQuestionLayout.getChildAt(0).setSelected(true);
            }
        }

        /**
         * Priority order: the selected row is highlighted, a row with a rank uses the color from
         * its rank, and any other row uses the theme's even-row color.
         */
        private void applyRowBackground(SurveyRow surveyRow, int position, LinearLayout rowLayout) {
            if (position == lastSelectedProductPosition) {
                highlightLayout(rowLayout);
            } else if (surveyRow.getRank() != -1) {
                rowLayout.setBackgroundColor(AppUtils.colorFromInt(surveyRow.getRank()));
            } else {
                rowLayout.setBackgroundColor(AndroidViewUtil.resolveThemeColor(getContext(), R.attr.list_row_color_even));
            }
        }

        private void setRowClickListener(int position, LinearLayout rowLayout) {
            rowLayout.setOnClickListener(view -> {
                keyboard.hide();
                onProductSelected(position);
            });
        }

        /**
         * A question's getLengthLimit value is used as its cell color only in rows without a rank.
         * Otherwise the cell is transparent, so the row color shows through.
         */
        private void applyQuestionBackground(QuestionBase question, LinearLayout questionLayout, SurveyRow surveyRow) {
            if (question.getLengthLimit() != -1 && surveyRow.getRank() == -1) {
                questionLayout.setBackgroundColor(AppUtils.colorFromInt(question.getLengthLimit()));
            } else {
                questionLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
        }

        /**
         * INVISIBLE hides the answer cells of a flagged row but keeps their space, so the columns
         * stay aligned.
         */
        private void setGroupVisibility(SurveyRow surveyRow) {
            questionsGroup.setVisibility(surveyRow.isFlagged() ? View.INVISIBLE : View.VISIBLE);
        }

        private void setProductName(View layout, SurveyRow surveyRow) {
            // 46729087 is the id of the row's product part
            ((TextView) ((LinearLayout) layout.findViewById(46729087)).getChildAt(0)).setText(surveyRow.name);
        }

        /**
         * Binds one product row in two passes over the questions. The first pass builds the answer
         * views and tints picture cells by whether their image file exists. The second fills each
         * cell with the stored value. enabled is true only while the row's views are being filled
         * and is set back to false before returning.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parentView) {
            SurveyRow currentItem = (SurveyRow) items.get(position);
            currentItem.enabled = true;

            View rowView = convertView;
            if (rowView == null) {
                rowView = createRowLayout(currentItem);
            }

            setRowClickListener(position, (LinearLayout) rowView);

            questionsGroup = ((LinearLayout) rowView).findViewById(23092345);
            // The keyboard writes into the answer button of the cell chosen through
            // onQuestionSelected, so it is rebound whenever that row is drawn.
            if (position == selectedRow) {
                LinearLayout selectedQuestionLayout = (LinearLayout) questionsGroup.getChildAt(selectedColumn);
                keyboard.display = (Button) selectedQuestionLayout.getChildAt(0);
                ((NumericQuestion.ShelfSurveyAmountButton) keyboard.display).store = selectedItem;
                ((NumericQuestion.ShelfSurveyAmountButton) keyboard.display).questionId = selectedCell;
            }

            for (int index = 0; index < questionsGroup.getChildCount(); ++index) {
                // Child index comes from adjustChildIndex, while the question is read at the plain
                // index; the two stay aligned because the mapping returns the index unchanged.
                LinearLayout currentChild = (LinearLayout) questionsGroup.getChildAt(ShelfSurveyActivity.this.adjustChildIndex(index, questionsGroup.getChildCount()));
                QuestionBase question = (QuestionBase) survey.getQuestions().get(index);
                question.buildAnswerView(ShelfSurveyActivity.this, currentItem, currentChild);
                if (question.getAnswerType() == ShelfSurvey.QuestionType.Picture) {
                    String imagePath = ShelfSurvey.getSurveyFolder() + ShelfSurveyActivity.this.getSurvey().getImageName((ShelfPictureItem) question, currentItem);
                    File imageFile = new File(imagePath);
                    ((ShelfPictureItem) question).applyTint(this.activity, imageFile.exists(), currentChild);
                }
            }

            LinearLayout mainLayout = (LinearLayout) rowView;
            applyRowBackground(currentItem, position, mainLayout);
            setProductName(rowView, currentItem);
            updateSelection(position, mainLayout);

            for (int index = 0; index < questionsGroup.getChildCount(); ++index) {
                LinearLayout questionLayout = (LinearLayout) questionsGroup.getChildAt(ShelfSurveyActivity.this.adjustChildIndex(index, questionsGroup.getChildCount()));

                // For a List question, the stored value is turned into its answer text through the
                // survey; a missing value is shown as an empty string.
                String columnValue = currentItem.getColumnValue(((QuestionBase) survey.getQuestions().get(index)).getQuestionId());
                QuestionBase question = (QuestionBase) survey.getQuestions().get(index);
                if (question.getAnswerType() == ShelfSurvey.QuestionType.List) {
                    columnValue = survey.getAnswer(question.getQuestionId(), columnValue);
                }

                if (null == columnValue) {
                    columnValue = "";
                }

                QuestionBase currentQuestion = (QuestionBase) survey.getQuestions().get(index);
                currentQuestion.fillView(questionLayout, columnValue);
                applyQuestionBackground(currentQuestion, questionLayout, currentItem);
            }
            currentItem.enabled = false;
            setGroupVisibility(currentItem);
            return rowView;
        }
    }

    /**
     * Stores the dialog that receives scan results for request codes other than the search
     * barcode.
     */
    public void setBarcodeListener(ShelfSurveyTextQuestion.InputDialog inputDialog_textChange) {
        scanResultHandler = inputDialog_textChange;
    }

    /**
     * Called by a row click: it selects the whole product with no question column, so a later
     * picture result has no column to use until a cell is touched.
     */
    public void onProductSelected(int position) {
        showSelectedHeader(position);
        lastSelectedProductPosition = position;
        lastSelectedQuestionPosition = -1;
        turnOn();
    }
}
