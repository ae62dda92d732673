/*
 * Lets the user print labels for one product or for a selected product group, using a label layout
 * chosen from a spinner. Each print click puts a layout and a product-id list on a bounded queue.
 * makeFilesAndPrintAsync drains that queue one request at a time: a background task builds the
 * label files, then a PrinterManager sends them and starts the next queued request when it ends.
 * Scanner keystrokes on the main layout collect in a buffer, and Enter looks the code up in the
 * background, loads the found product and switches to product mode. The chosen layout is kept
 * across dialog instances and selected again when the next dialog opens.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DocType;
import com.jalvavio.BL.PrintLabelProperties;
import com.jalvavio.BL.ScannedDetails;
import com.jalvavio.BL.SearchItem;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.CustomControls.AsyncTaskWithProgressDialog;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.Print.GroupForLabel;
import com.jalvavio.Print.LabelLayout;
import com.jalvavio.Print.PrintableLabelsCreator;
import com.jalvavio.Print.PrinterManager;
import com.jalvavio.Utilities.Search;
import app.helpers.SoundPlayer;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.SpinnerWithCheckboxAdapter;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class PrintLabelDialog extends AskiDialog {

    private enum ePrintLabelMode {Product, Group}

    /**
     * Static, so the last chosen layout outlives this dialog. initReferences restores it in the
     * next dialog when a layout with the same label file name still exists.
     */
    private static LabelLayout m_LastSelectedLayout;

    private PrintableLabelsCreator m_Manager;
    private Activity m_Activity;
    private BlockingQueue<PrintLabelProperties> m_PrintLabelPropertiesQueue;
    /**
     * Starts as Group, but onCreate switches to Product through a radio click.
     */
    private ePrintLabelMode m_Mode = ePrintLabelMode.Group;
    private GroupForLabel m_LastSelectedGroup = null;
    /**
     * Collects the characters of one scan between Enter presses, and is cleared after each lookup
     * whether or not a product was found.
     */
    private String m_BarcodeBufferString = "";
    /**
     * Set when a barcode lookup starts and cleared in that lookup's onPostExecute, so only one
     * lookup runs at a time.
     */
    private boolean m_IsAsyncTaskWithProgressDialogShows = false;
    /**
     * True from the moment a request is taken off the queue until its printing ends or yields no
     * files, which keeps makeFilesAndPrintAsync to one job at a time.
     */
    private boolean m_IsPrinting = false;
    private Customer m_Customer;
    private String m_ProductId;
    private String m_ProductName;
    private TextView m_ProductIdTextView;
    private TextView m_ProductNameTextView;
    private Button m_PrintButton;
    private Button m_ExitButton;
    private CloseableSpinner m_GroupsForLabelSpinner;
    private CloseableSpinner m_LabelsLayoutsSpinner;
    private RadioButton m_ProductRadioButton;
    private RadioButton m_GroupRadioButton;

    public PrintLabelDialog(Activity activity, Customer customer, String productId, String productName) {
        super(activity);
        m_ProductId = productId;
        m_ProductName = productName;
        m_Activity = activity;
        m_Customer = customer;
        // Holds up to 15 pending print requests. A 16th request is dropped while the queue is
        // full.
        m_PrintLabelPropertiesQueue = new ArrayBlockingQueue<PrintLabelProperties>(15);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.print_label_dialog_layout);
        // The manager must exist before initReferences, because both spinner adapters are built
        // from its groups and layouts.
        m_Manager = new PrintableLabelsCreator(m_Customer);
        initReferences();
        // Runs after initReferences so that the click listener already exists; it sets Product
        // mode and works out whether the print button is enabled.
        m_ProductRadioButton.performClick();
    }

    protected void initReferences() {

        m_PrintButton = ((Button) findViewById(R.id.PrintButton));
        m_ExitButton = ((Button) findViewById(R.id.ExitButton));
        m_ProductRadioButton = ((RadioButton) findViewById(R.id.ProductRadioButton));
        m_GroupRadioButton = ((RadioButton) findViewById(R.id.GroupRadioButton));
        m_ProductIdTextView = ((TextView) findViewById(R.id.ProductIdTextView));
        m_ProductIdTextView.setText(m_ProductId);
        m_ProductNameTextView = ((TextView) findViewById(R.id.ProductNameTextView));
        m_ProductNameTextView.setText(m_ProductName);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.MainLayout);
        m_ProductRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_Mode = ePrintLabelMode.Product;
                updateViewByCurrentMode();
            }
        });
        m_GroupRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_Mode = ePrintLabelMode.Group;
                updateViewByCurrentMode();
            }
        });

        m_GroupsForLabelSpinner = (CloseableSpinner) this.findViewById(R.id.GroupsForLabelSpinner);
        m_LabelsLayoutsSpinner = (CloseableSpinner) this.findViewById(R.id.LabelsLayoutsSpinner);


        // Picking a group or a layout stores the choice and works out again whether printing is
        // allowed.
        m_GroupsForLabelSpinner.setAdapter(new SpinnerWithCheckboxAdapter(m_Activity, m_Manager.getGroups(), m_GroupsForLabelSpinner, false) {
            @Override
            public void OnItemClick(int position) {
                m_LastSelectedGroup = (GroupForLabel) m_Manager.getGroups().get(position);
                updateViewByCurrentMode();
            }
        });
        m_LabelsLayoutsSpinner.setAdapter(new SpinnerWithCheckboxAdapter(m_Activity, m_Manager.getLayouts(), m_LabelsLayoutsSpinner, false) {
            @Override
            public void OnItemClick(int position) {
                m_LastSelectedLayout = (LabelLayout) m_Manager.getLayouts().get(position);
                updateViewByCurrentMode();
            }
        });

        m_PrintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public synchronized void onClick(View v) {
                if (m_LastSelectedLayout != null) {
                    try {
                        // Requests are queued rather than printed directly, so clicks made during
                        // a running print are kept and printed in order. A request made while the
                        // queue is full is dropped; the queue is still drained below.
                        m_PrintLabelPropertiesQueue.offer(new PrintLabelProperties(m_LastSelectedLayout, getProductsIdsByMode()), 0, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                    }
                    // Called after every click. If a print is already running this returns at
                    // once, and the new request is picked up when that print ends.
                    makeFilesAndPrintAsync();
                } else {
                    // Without a layout nothing is queued, and only the toast is shown.
                    AppUtils.showToastMessage(m_Activity, m_Activity.getString(R.string.NoLabelLayoutSelected), 150);
                }
            }
        });

        m_ExitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Returns false, so key events still get their normal handling after the barcode buffer
        // has seen them.
        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                barcodeKeyListener(keyCode, event);
                return false;
            }
        });
        // The main layout takes focus so that it receives scanner keystrokes, and the recursive
        // listeners hand focus back to it whenever another non-text view gains or loses focus.
        layout.setFocusable(true);
        layout.requestFocus();
        changeViewsFocusListenerRecursive(layout, layout);
        // Matches the previous dialog's layout by label file name rather than by object identity.
        // If no layout matches, the static selection is cleared, so printing needs a fresh choice.
        if (m_LastSelectedLayout != null) {
            int i = 0;
            for (LabelLayout layout1 : m_Manager.getLayouts()) {
                if (m_LastSelectedLayout.getLabelFileName().equals(layout1.getLabelFileName())) {
                    //Disabling variable because this select is off screen call
                    ((SpinnerWithCheckboxAdapter) m_LabelsLayoutsSpinner.getAdapter()).setIsFirstTimeSelected(false);
                    m_LabelsLayoutsSpinner.setSelection(i);
                    return;
                }
                i++;
            }
            m_LastSelectedLayout = null;
        }
    }

    protected synchronized void makeFilesAndPrintAsync() {

        // Example: two clicks during a running print leave two requests queued, and this call does
        // nothing. The running job's OnEndPrint then calls back here to start the next request.
        if (!m_IsPrinting && !m_PrintLabelPropertiesQueue.isEmpty()) {
            m_IsPrinting = true;
            try {
                // The queue was found non-empty just above, so take() hands over the oldest
                // request for the task to process.
                new AsyncTaskWithProgressDialog<PrintLabelProperties, Void, List<String>>(m_Activity, false, m_Activity.getString(R.string.please_wait_while_makefile_)) {

                    @Override
                    protected List<String> doInBackground(PrintLabelProperties... params) {
                        // Only one request is passed per execute, so each task builds files for
                        // exactly one queued request.
                        return m_Manager.CreateFilesAndReturnNames(params[0].LabelLayout, params[0].ProductsIds);
                    }

                    @Override
                    protected void onPostExecute(List<String> filesNames) {
                        super.onPostExecute(filesNames);
                        // An empty list means no label file could be made. The busy flag is
                        // cleared, but the remaining queued requests wait until the next print
                        // click.
                        if (filesNames.size() > 0) {
                            new PrinterManager(filesNames, 1, false) {
                                @Override
                                public void OnEndPrint(boolean didPrint, boolean IsExecutePrintCalled) {
                                    // The flag is cleared before the recursive call; otherwise
                                    // that call would see a print running and do nothing.
                                    m_IsPrinting = false;
                                    if (!m_PrintLabelPropertiesQueue.isEmpty())
                                        makeFilesAndPrintAsync();
                                }
                            }.SendToPrinter();
                        } else {
                            AppUtils.showToastMessage(m_Activity, m_Activity.getString(R.string.PrintLabelNotAvailable), 150);
                            m_IsPrinting = false;
                        }
                    }
                }.execute(m_PrintLabelPropertiesQueue.take());
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Product mode prints the single current product. Group mode prints every id of the selected
     * group, and updateViewByCurrentMode enables the print button in that mode only once a group
     * is set.
     */
    private String[] getProductsIdsByMode() {
        switch (m_Mode) {
            case Product:
                return new String[]{m_ProductId};
            case Group:
                return m_LastSelectedGroup.getProductsIds();
            default:
                return null;
        }
    }

    /**
     * Unchecks the opposite radio button itself, and enables the group spinner only in Group mode.
     * Printing is enabled only when the mode's source is present and a layout is chosen; for
     * example, Group mode with a group but no layout stays disabled.
     */
    private void updateViewByCurrentMode() {
        boolean IsPrintButtonValid = false;
        switch (m_Mode) {
            case Product:
                m_GroupRadioButton.setChecked(false);
                m_GroupsForLabelSpinner.setEnabled(false);
                IsPrintButtonValid = !AppUtils.isEmpty3(m_ProductId) ? true : false;
                break;
            case Group:
                m_ProductRadioButton.setChecked(false);
                m_GroupsForLabelSpinner.setEnabled(true);
                IsPrintButtonValid = m_LastSelectedGroup != null ? true : false;
                break;
        }
        m_PrintButton.setEnabled(IsPrintButtonValid && m_LastSelectedLayout != null ? true : false);
    }

    /**
     * Walks the whole view tree. Every nested ViewGroup, and every leaf view except EditText and
     * AutoCompleteTextView, gets a listener that hands focus back to viewToChangeFocusTo, so text
     * fields can still be typed into.
     */
    protected void changeViewsFocusListenerRecursive(ViewGroup viewGroup, View viewToChangeFocusTo) {
        // 1st level
        if (viewGroup.getChildCount() > 0) {
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                View childView = viewGroup.getChildAt(i);

                if (childView instanceof ViewGroup) {
                    setFocusChangeListener(childView, viewToChangeFocusTo);
                    // recursive call
                    changeViewsFocusListenerRecursive((ViewGroup) childView, viewToChangeFocusTo);
                } else {

                    if (!(childView instanceof EditText || childView instanceof AutoCompleteTextView)) {
                        setFocusChangeListener(childView, viewToChangeFocusTo);
                    }
                }

            }
        }
    }

    private void setFocusChangeListener(View childView, final View viewToChangeFocusTo) {
        childView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus, since hasFocus is not checked.
                viewToChangeFocusTo.requestFocus();
            }
        });
    }

    protected void barcodeKeyListener(int keyCode, KeyEvent event) {
        // Action 0 is ACTION_DOWN, so each key counts once rather than on both press and release.
        if (event.getAction() == 0) {
            char pressedKey;
            // checking if the key pressed is a alphanumeric key
            if (((keyCode >= KeyEvent.KEYCODE_0) && (keyCode <= KeyEvent.KEYCODE_9)) || ((keyCode >= KeyEvent.KEYCODE_A) && (keyCode <= KeyEvent.KEYCODE_Z))) {
                // Only digit and letter key codes are buffered; any other key except Enter is
                // ignored.
                pressedKey = (char) event.getUnicodeChar();
                m_BarcodeBufferString += String.valueOf(pressedKey);
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                synchronized (this) {
                    // An Enter pressed while a lookup is still running starts nothing, and the
                    // running lookup clears the buffer when it finishes.
                    if (!m_IsAsyncTaskWithProgressDialogShows) {
                        m_IsAsyncTaskWithProgressDialogShows = true;
                        new AsyncTaskWithProgressDialog<Void, Void, SearchItem>(m_Activity, false, m_Activity.getString(R.string.please_wait_while_makefile_)) {


                            @Override
                            protected SearchItem doInBackground(Void... params) {
                                // The barcode of each scanned detail is tried in turn, until one
                                // yields an item.
                                List<ScannedDetails> details = ProductListActivity.doOnScan(DocType.eBarcodeScanTemplate.Disabled, m_BarcodeBufferString);
                                SearchItem item = null;
                                SearchItem bcItem = null;

                                for (ScannedDetails scannedDetails : details) {
                                    // When Merchants is 1, a match whose code contains "bc_" in
                                    // any case is preferred, and the first other match is kept as
                                    // a fallback. Example: matches "A7" then "BC_A7" pick "BC_A7";
                                    // a lone "A7" is used only after the loop finds nothing
                                    // better.
                                    if (AppHash.Instance().Merchants == 1) {
                                        for (SearchItem searchItem : Search.Instance().getAllByProductId(scannedDetails.getBarcode())) {
                                            if (searchItem.Code.toLowerCase().contains("bc_")) {
                                                item = searchItem;
                                                break;
                                            } else if (bcItem == null)
                                                bcItem = searchItem;
                                        }
                                    } else {
                                        item = Search.Instance().getByProductId(scannedDetails.getBarcode());
                                    }
                                    if (item != null) {
                                        break;
                                    }
                                }
                                if (AppHash.Instance().Merchants == 1 && item == null) {
                                    item = bcItem;
                                }
                                return item;
                            }

                            @Override
                            protected void onPostExecute(SearchItem searchItem) {
                                super.onPostExecute(searchItem);
                                if (searchItem != null) {
                                    // The found item becomes the dialog's product, and the view
                                    // switches to product mode. When Merchants is 1, printing
                                    // starts right away through the same print click handler.
                                    m_ProductId = searchItem.Code;
                                    m_ProductName = searchItem.Name;
                                    m_ProductIdTextView.setText(m_ProductId);
                                    m_ProductNameTextView.setText(m_ProductName);
                                    m_ProductRadioButton.performClick();
                                    if (AppHash.Instance().Merchants == 1) {
                                        m_PrintButton.performClick();
                                    }
                                } else {
                                    SoundPlayer.playErrorSound(m_Activity);
                                    AppUtils.showToastMessage(m_Activity, m_Activity.getString(R.string.ScannedCodeNotFound), 150);
                                }
                                // Runs on both paths, so the next scan starts from an empty
                                // buffer.
                                m_BarcodeBufferString = "";
                                m_IsAsyncTaskWithProgressDialogShows = false;
                            }
                        }.execute();

                    }
                }
            }
        }
    }
}
