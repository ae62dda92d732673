/*
 * A dialog that prints labels either for one product or for a chosen group, using a chosen label
 * layout. Each print click puts a LabelPrintJob into a bounded queue. printNext takes one job at a
 * time, builds its label files on a background ProgressTask, hands them to PrinterManager, and
 * moves to the next job when printing ends; the printing flag keeps only one job in flight.
 * Hardware key presses collect letters and digits into a barcode buffer, and Enter starts a
 * background lookup whose result replaces the current product. In label scan mode 1 that lookup
 * also prints at once. selectedLayout is static, so a chosen layout carries over to later dialogs
 * and is re-selected in bindViews if it is still listed.
 */
package app.ui;

import app.dialogs.BaseDialog;
import app.dialogs.ProgressTask;

import app.helpers.SearchIndex;
import app.helpers.SoundPlayer;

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

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.ItemRecord2;
import com.jalvavio.BL.LabelPrintJob;
import com.jalvavio.BL.ParsedBarcode;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.Print.GroupForLabel;
import com.jalvavio.Print.LabelLayout;
import com.jalvavio.Print.PrintableLabelsCreator;
import com.jalvavio.Print.PrinterManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ProductListActivity;
import com.jalvavio.android.R;
import app.adapters.SpinnerRadioAdapter;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class LabelPrintDialog extends BaseDialog {
    private Activity activity;
    private Customer dataSource;
    private String productCode;
    private String productDescription;
    private TextView nameView, detailView;
    private CloseableSpinner groupSpinner, layoutSpinner;
    private RadioButton productRadio;
    private RadioButton groupRadio;
    /**
     * Starts as Group, but onCreate clicks the product radio, which switches it to Product.
     */
    private LabelSource source = LabelSource.Group;
    private GroupForLabel selectedGroup = null;
    private Button printButton, closeButton;
    private BlockingQueue printQueue;
    /**
     * True from the moment a job is taken until its print ends or it produces no files.
     */
    private boolean printing;
    /**
     * Lets only one barcode lookup run at a time; an Enter pressed during a lookup is ignored.
     */
    private boolean scanBusy;
    private PrintableLabelsCreator labelsCreator;
    /**
     * Static, so it is shared by every instance of this dialog.
     */
    private static LabelLayout selectedLayout;
    /**
     * Grows by one character per key press and is cleared after each lookup.
     */
    private String barcodeBuffer = "";

    private enum LabelSource {
        Product, Group
    }

    public LabelPrintDialog(Activity activity, Customer customer, String productCode, String productDescription) {
        super(activity);
        this.printing = false;
        this.scanBusy = false;
        this.productCode = productCode;
        this.productDescription = productDescription;
        this.activity = activity;
        dataSource = customer;
        // Holds at most 15 pending jobs, and further jobs are dropped while it is full. printNext drains
        // it one job at a time.
        printQueue = new ArrayBlockingQueue(15);
    }

    // product ids to print for the current label source
    private String[] getSelectedProductIds() {
        switch (source) {
            case Product:
                // A one-element array holding the current product code.
                return new String[]{productCode};
            case Group:
                return selectedGroup.getProductsIds();
        }
        return null;
    }

    /**
     * Any focus change on the source view, whether gained or lost, sends focus to the destination.
     */
    private void linkFocusTo(final View sourceView, final View destinationView) {
        sourceView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v,
                                      boolean hasFocus) {
                destinationView.requestFocus();
            }
        });
    }

    /**
     * Each branch unchecks the other radio so the two act as a pair. Printing is enabled only when
     * the source is valid and a layout is chosen; for example, Product with an empty code stays
     * disabled even if a layout is set.
     */
    private void updateButtons() {
        boolean canPrint = false;

        switch (source) {
            case Product:
                groupRadio.setChecked(false);
                groupSpinner.setEnabled(false);
                canPrint = !AppUtils.isEmpty3(productCode);
                break;
            case Group:
                productRadio.setChecked(false);
                groupSpinner.setEnabled(true);
                canPrint = selectedGroup != null;
                break;
        }

        printButton.setEnabled(canPrint && selectedLayout != null);
    }

    /**
     * Walks the tree recursively. Each nested group and each non-text child sends focus back to
     * link, while EditText and AutoCompleteTextView children keep focus so they can be typed into.
     */
    protected void linkFocusChildren(final ViewGroup destVg, View link) {
        View child;

        if (destVg.getChildCount() > 0) {
            for (int i = 0; i < destVg.getChildCount(); i++) {
                child = destVg.getChildAt(i);

                if (child instanceof ViewGroup) {
                    linkFocusTo(child, link);
                    linkFocusChildren(((ViewGroup) child), link);
                    continue;
                }

                if ((child instanceof EditText) || (child instanceof AutoCompleteTextView)) {
                    continue;
                }

                linkFocusTo(child, link);
            }
        }
    }

    protected void bindViews() {
        LinearLayout parentContainer = (LinearLayout) findViewById(R.id.linearLayout);

        nameView = (TextView) findViewById(R.id.tvName);
        nameView.setText(productCode);
        detailView = (TextView) findViewById(R.id.tvDetail);
        detailView.setText(productDescription);
        printButton = (Button) findViewById(R.id.btPrint);
        closeButton = (Button) findViewById(R.id.btClose);

        productRadio = (RadioButton) findViewById(R.id.radio_product);
        groupRadio = (RadioButton) findViewById(R.id.radio_group);

        productRadio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                source = LabelSource.Product;
                updateButtons();
            }
        });

        groupRadio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                source = LabelSource.Group;
                updateButtons();
            }
        });

        groupSpinner = (CloseableSpinner) findViewById(R.id.spGroup);
        layoutSpinner = (CloseableSpinner) findViewById(R.id.spLayout);

        // labelsCreator must be built before this, which onCreate does.
        groupSpinner.setAdapter(new SpinnerRadioAdapter(this.activity, labelsCreator.getGroups(), groupSpinner, false) {

            @Override
            public void onItemSelected(int pos) {
                selectedGroup = labelsCreator.getGroups().get(pos);
                updateButtons();
            }
        });

        layoutSpinner.setAdapter(new SpinnerRadioAdapter(this.activity, labelsCreator.getLayouts(), layoutSpinner, false) {

            @Override
            public void onItemSelected(int pos) {
                selectedLayout = labelsCreator.getLayouts().get(pos);
                updateButtons();
            }
        });

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            synchronized public void onClick(View v) {
                if (selectedLayout != null) {
                    try {
                        // With a zero timeout, offer returns at once and its result is ignored.
                        // printNext then starts the job, or leaves it queued if another job is
                        // printing.
                        printQueue.offer(new LabelPrintJob(selectedLayout, getSelectedProductIds()), 0, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException exp) {
                        //
                    }
                    printNext();
                } else
                    AppUtils.showToastMessage(activity, activity.getString(R.string.BookkeepingForm_enter_amount), 150);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        parentContainer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false lets the key event continue to other handlers after it has been
                // buffered.
                handleKey(keyCode, event);
                return false;
            }
        });

        // The container takes focus so it receives scanner key events, and linking the children
        // back to it keeps focus there.
        parentContainer.setFocusable(true);
        parentContainer.requestFocus();
        linkFocusChildren(parentContainer, parentContainer);

        // Restores the previous layout by matching its file name, turning off the blank first item
        // before selecting it.
        if (selectedLayout != null) {
            int i = 0;
            for (LabelLayout lay : labelsCreator.getLayouts()) {
                if (selectedLayout.getLabelFileName().equals(lay.getLabelFileName())) {
                    (((SpinnerRadioAdapter) layoutSpinner.getAdapter())).setBlankFirstItem(false);
                    layoutSpinner.setSelection(i);
                    return;
                }

                i++;
            }

            // not found among the layouts
            selectedLayout = null;
        }
    }

    /**
     * Synchronized together with the printing flag. For example, if print is clicked three times
     * quickly, the first job starts and the other two wait; each end of print clears the flag and
     * calls this again to take the next job.
     */
    protected synchronized void printNext() {
        if (!printing) {
            if (!printQueue.isEmpty()) {
                try {
                    // Set before the task starts so that a second call returns without taking
                    // another job.
                    printing = true;
                    new ProgressTask(activity, false, activity.getString(R.string.PleaseWait)) {

                        protected List createFiles(LabelPrintJob... jobs) {
                            // Each task handles only the first job passed to it.
                            return labelsCreator.CreateFilesAndReturnNames(jobs[0].layout, jobs[0].lines);
                        }

                        protected void onFilesCreated(final List files) {
                            // Passes the result to the base class's own post-execute step before
                            // printing.
                            super.onPostExecute(files);

                            if (files.size() > 0) {
                                new PrinterManager(files, 1, false) {

                                    @Override
                                    public void OnEndPrint(boolean hasError, boolean filesCreated) {
                                        printing = false;
                                        if (!printQueue.isEmpty())
                                            printNext();
                                    }
                                }.SendToPrinter();
                            } else {
                                // No files were produced, so the flag is cleared and the queue
                                // moves on without printing.
                                AppUtils.showToastMessage(activity, activity.getString(R.string.MissingDocument), 150);
                                printing = false;
                                if (!printQueue.isEmpty())
                                    printNext();
                            }
                        }

                        @Override
                        protected Object doInBackground(Object[] params) {
                            return createFiles((LabelPrintJob[]) params);
                        }

                        @Override
                        protected void onPostExecute(Object result) {
                            onFilesCreated((List) result);
                        }
                    }.execute(new LabelPrintJob[]{(LabelPrintJob) printQueue.take()});
                } catch (InterruptedException exp) {
                    //
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.form_product_labels);

        // The creator is built from the customer before bindViews, which reads its groups and
        // layouts.
        this.labelsCreator = new PrintableLabelsCreator(this.dataSource);
        bindViews();

        // The click sets the source to Product and runs updateButtons, which sets the first
        // enabled state.
        productRadio.performClick();
    }

    protected void handleKey(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only A–Z and 0–9 key codes are buffered; getUnicodeChar includes the shift state, so
            // Shift+A adds 'A'.
            if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z
                    || keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                char c = (char) event.getUnicodeChar();
                barcodeBuffer = barcodeBuffer + c;
                return;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Checking and setting the flag under the lock means two quick Enters start only
                // one lookup.
                synchronized (this) {
                    if (scanBusy) return;
                    scanBusy = true;
                }
                new ProgressTask(activity, false, activity.getString(R.string.PleaseWait)) {
                    protected ItemRecord2 findItem(Void... args) {
                        ItemRecord2 firstRandomScan = null;
                        ItemRecord2 lookupItem = null;
                        // Candidates built from the buffer are tried in order until one yields an
                        // item.
                        for (ParsedBarcode p : (List<ParsedBarcode>) ProductListActivity.buildBarcodeCandidates(ProductDocSettings.BarcodeScanTemplate.Disabled, barcodeBuffer)) {
                            // In label scan mode 1 prefer an item whose code contains "bc_",
                            // falling back to the first item found.
                            if(AppSettings.getInstance().labelScanMode == 1) {
                                // A code containing "bc_" wins at once. Otherwise the first other
                                // item seen, across all candidates, is kept as a fallback. For
                                // example, results [X1, bc_7] choose bc_7, while [X1] followed by
                                // [X2] falls back to X1.
                                List<ItemRecord2> itRecList = SearchIndex.getOrLoad().findAll(p.getCode());
                                for (ItemRecord2 itRec : itRecList) {
                                    if (itRec.code.toLowerCase().contains("bc_")) {
                                        lookupItem = itRec;
                                        break;
                                    }
                                    else if (firstRandomScan == null)
                                        firstRandomScan = itRec;
                                }
                            }
                            else {
                                // Outside mode 1, the first match for the candidate code is used.
                                lookupItem = SearchIndex.getOrLoad().findFirst(p.getCode());
                            }
                            if (lookupItem != null)
                                break;
                        }
                        if(AppSettings.getInstance().labelScanMode == 1 && lookupItem == null) {
                            lookupItem = firstRandomScan;
                        }
                        return lookupItem;
                    }

                    protected void onItemFound(ItemRecord2 item) {
                        super.onPostExecute(item);

                        if (item != null) {
                            // The scanned item replaces the current product, and the radio click
                            // switches the source to Product and refreshes the buttons.
                            productCode = item.code;
                            productDescription = item.name;
                            nameView.setText(productCode);
                            detailView.setText(productDescription);
                            productRadio.performClick();
                            // In label scan mode 1 print right away.
                            if(AppSettings.getInstance().labelScanMode == 1)
                                printButton.performClick();
                        } else {
                            SoundPlayer.playErrorSound(activity);
                            AppUtils.showToastMessage(activity, activity.getString(R.string.No_item_found_for_specified_barcode), 150);
                        }
                        // Both the buffer and the busy flag are reset in either outcome, so the
                        // next scan starts fresh.
                        barcodeBuffer = "";
                        scanBusy = false;
                    }

                    @Override
                    protected Object doInBackground(Object[] params) {
                        return findItem((Void[]) params);
                    }

                    @Override
                    protected void onPostExecute(Object result) {
                        onItemFound((ItemRecord2) result);
                    }
                }.execute(new Void[0]);
                return;
            }
        }
    }
}
