/*
 * Base activity for document screens. It turns keyboard-style scanner input into barcodes, opens
 * serial-item, package, discount and pricing dialogs for lines, prints or shares drafts, adds menu
 * entries and fills quantity labels. updateListeners attaches handleKey to the root view and makes
 * focused child views send focus back to that root, so key events keep arriving there. handleKey
 * gathers characters in keyBuffer until Enter and then calls onBarcodeScanned. Subclasses supply
 * createDetailsView and may override the empty hooks onBarcodeScanned, onSelectionChanged,
 * onBeforePrint and onDocumentPrepared, which the dialogs here call after their changes.
 */
package com.jalvavio.android;

import app.callbacks.Identifiable;

import app.ui.DiscountSummaryDialog;
import app.ui.PricingConditionDialog;
import app.ui.SelectionDialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.DataHolder;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.PackageConversion;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.Print.DraftDocumentCreator;
import com.jalvavio.Print.PrinterManager;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.CommunicationManager;

import java.io.File;
import java.util.Collections;
import java.util.List;

import ui.activity.BaseActivity;


/**
 * Shared logic for document activities.
 * Handles: rendering, key events, menus, picking, printing.
 */
public abstract class DocumentActivityBase extends BaseActivity {

    /**
     * Callback contract for totals and counts of a document; nothing here calls it.
     */
    public interface DocumentListener {
        void onAmountChanged(double total, int totalDiscount);
        void onItemCountChanged(int itemCount);
        void onTotalsUpdated(double targetTotal, double saleTotal, int percentOfLimit);
        void onTotalRatioChanged(String totalRatio, String creditLimit);
    }

    // ── keyboard scanner ──────────────────────────────────────────────────

    protected String keyBuffer = "";

    /**
     * Only digit and letter key-downs are appended, and other keys leave the buffer untouched.
     * Enter flushes it: keys 1, 2, 3 then Enter call onBarcodeScanned("123") and reset the buffer,
     * and Enter on an empty buffer only resets it. ACTION_MULTIPLE events deliver a whole string
     * at once. Unless AppUtils.matchesExpectedValue accepts that string, a non-empty one is passed
     * on whole and the buffer reset; when it is accepted, the event is ignored.
     */
    protected void handleKey(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
                    || (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z)) {
                keyBuffer += (char) event.getUnicodeChar();
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (!AppUtils.isEmpty3(keyBuffer)) {
                    onBarcodeScanned(keyBuffer);
                }
                keyBuffer = "";
            }
        } else if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            String chars = event.getCharacters();
            if (!AppUtils.matchesExpectedValue(chars)) {
                if (!AppUtils.isEmpty3(chars)) {
                    onBarcodeScanned(chars);
                }
                keyBuffer = "";
            }
        }
    }

    /** Called with the scanned barcode; subclasses may override. */
    protected void onBarcodeScanned(String barcode) {}

    // ── dialog management ─────────────────────────────────────────────────

    protected abstract DiscountSummaryDialog createDetailsView(ProductLine detailLine, Document document);

    /**
     * The last serial dialog opened, exposed to other classes through getActiveDialog.
     */
    private SerialItemsDialog activeDialog;

    public SerialItemsDialog getActiveDialog() {return activeDialog;}

    /**
     * Acts only for document types with serial options and serial lines. When the system opens the
     * dialog, any one still showing is dismissed first. Other modes replace the reference without
     * dismissing the previous one. A read-only line opens nothing and clears its note only when
     * resetNote is set.
     */
    public void showDocumentDialog(Document document, DocumentLine line, boolean resetNote, SerialItemsDialog.OpenMode mode) {
        if (document.docType.hasSerialOptions() && line.IsSerial()) {
            if (mode == SerialItemsDialog.OpenMode.OpenedBySystem) {
                if (activeDialog != null) {
                    if (activeDialog.isShowing()) {activeDialog.dismiss();}
                }
            }

            if (!line.IsReadOnly) {
                activeDialog = new SerialItemsDialog(this, document.getPricingContext(), line, mode);
                activeDialog.show();
            } else {
                // only clears notes if it didn't open
                if (resetNote) {line.setNote(null);}
            }
        }
    }

    // ── picking ───────────────────────────────────────────────────────────

    protected void pickDocumentOption(Document document) {
        // With no package conversions loaded, no dialog appears. The customer id falls back to an
        // empty string when the document has no customer.
        List<PackageConversion> list = PackageConversion.loadByProductId("");
        if (!list.isEmpty()) {
            String customer = document.getCustomer() != null ? document.getCustomer().getId() : "";
            new SelectionDialog(DocumentActivityBase.this, list, customer) {
                @Override
                public void onFinished() {}
                public void onPackagePicked(PackageConversion option) {
                    document.applyPackage(option);
                    onSelectionChanged();
                }
                @Override
                public void onItemConfirmed(Identifiable item) {
                    // A confirmed item is cast to PackageConversion, applied to the document, and
                    // then reported through onSelectionChanged.
                    onPackagePicked((PackageConversion) item);
                }
            }.show();
        }
    }

    // ── print / draft ─────────────────────────────────────────────────────

    public void printDocument(Document document) {
        printDraft(this, document);
    }

    /**
     * With allowDrag set, the document prints itself as a Draft. Otherwise a DraftDocumentCreator
     * is built, and only when Create() returns true is a "Draft" job sent to the printer, with an
     * end-of-print callback that does nothing.
     */
    public static void printDraft(Context context, Document document) {
        if (AppSettings.getInstance().allowDrag) {
            document.printWithRegularPrint(context, BaseDocument.PrintType.Draft);
        } else {
            DraftDocumentCreator draft = new DraftDocumentCreator(document);
            if (draft.Create()) {
                PrinterManager pm = new PrinterManager(Collections.singletonList("Draft"), 1, false) {
                    @Override
                    public void OnEndPrint(boolean isAutoPrintCommunication, boolean prn_success) {}
                };
                pm.SendToPrinter();
            }
        }
    }

    /**
     * Prints a copy to file, then looks up the file to share by name in the print folder. For
     * example, title "Order 5" with an HTML template gives "Order 5.html", and "Order 5.txt"
     * otherwise.
     */
    public void shareDraftFile(Document document) {
        document.printDocumentCopy(this, BaseDocument.PrintType.ShareDraftFile, BaseDocument.PrintMode.PrintToFileAndShare);
        String docName = document.getDocumentTitle() + (document.docType.isHtmlTemplate() ? ".html" : ".txt");
        File file = new File(AppStoragePaths.toPrintFolder(), docName);
        CommunicationManager.shareFile(this, file);
    }

    // ── menus ─────────────────────────────────────────────────────────────

    public void addDraftMenuItem(Menu menu) {
        // Selection handling must match on item id 898328.
        menu.add(0, 898328, 0, getString(R.string.ReviewDraft));
    }

    public void addOptionalMenuItem(Menu menu, Document document) {
        // Adds the template entry only when bit 0x20 of pageSize is set (e.g. 0x21 sets it) and
        // matchesExpectedValue rejects the document type's template file name.
        if ((AppSettings.getInstance().pageSize & 0x20) == 0x20 && !AppUtils.matchesExpectedValue(document.docType.getTemplateFileName())) {
            menu.add(0, 898329, 0, R.string.TemplateHeader);
        }
    }

    protected void addDefaultMenuItem(Document document, Menu menu) {
        if (document.getPackageFlags().contains(ProductDocSettings.PackageFlags.SelectDefaultInDocumentMenus)) {
            // Shown only when the document's package flags include SelectDefaultInDocumentMenus.
            menu.add(0, 39130, 0, getString(R.string.DefaultPackage));
        }
    }

    // ── shared rendering ──────────────────────────────────────────────────

    protected void updateDocumentLabels(Document document) {
        // Layouts without the wrapper skip all labels. The wrapper is hidden only when
        // totalRowViewType equals the none flag.
        View wrapper = findViewById(R.id.DocumentMeasuringStatisticsLabelsWrapper);
        if (wrapper == null) {return;}
        wrapper.setVisibility(document.docType.totalRowViewType != ProductDocSettings.QtyDisplayFlags.none.getFlag() ? View.VISIBLE : View.GONE);

        // Each label is shown only when every bit of its flag is set in totalRowViewType, e.g.
        // flag 4 against 6 gives 6 & 4 = 4, so it is shown.
        TextView cases = (TextView) findViewById(R.id.cases);
        if (hasDisplayFlag(ProductDocSettings.QtyDisplayFlags.ShowCases.getFlag(), document)) {
            cases.setText(String.format("%s:%s", getString(R.string.Cases), document.getTotalAmountText2()));
            cases.setVisibility(View.VISIBLE);
        } else {cases.setVisibility(View.GONE);}

        TextView units = (TextView) findViewById(R.id.units);
        if (hasDisplayFlag(ProductDocSettings.QtyDisplayFlags.ShowUnits.getFlag(), document)) {
            units.setText(String.format("%s:%s", getString(R.string.Units), document.getPaidText()));
            units.setVisibility(View.VISIBLE);
        } else {units.setVisibility(View.GONE);}

        TextView casesBonus = (TextView) findViewById(R.id.cases_bonus);
        if (hasDisplayFlag(ProductDocSettings.QtyDisplayFlags.ShowCasesBonus.getFlag(), document)) {
            casesBonus.setText(String.format("%s %s:%s", getString(R.string.bonus), getString(R.string.Cases), document.getTotalQuantityText2()));
            casesBonus.setVisibility(View.VISIBLE);
        } else {casesBonus.setVisibility(View.GONE);}

        TextView unitsBonus = (TextView) findViewById(R.id.units_bonus);
        if (hasDisplayFlag(ProductDocSettings.QtyDisplayFlags.ShowUnitsBonus.getFlag(), document)) {
            unitsBonus.setText(String.format("%s %s:%s", getString(R.string.bonus), getString(R.string.Units), document.getQuantityText()));
            unitsBonus.setVisibility(View.VISIBLE);
        } else {unitsBonus.setVisibility(View.GONE);}

        // The weight label uses document.sumByType(0), formatted by formatSmartNumber.
        TextView scaleStatistics = (TextView) findViewById(R.id.ScaleStatistics);
        if (hasDisplayFlag(ProductDocSettings.QtyDisplayFlags.FactorWeight.getFlag(), document)) {
            scaleStatistics.setText(String.format("%s %s", getString(R.string.Weight), AppUtils.formatSmartNumber(document.sumByType(0))));
            scaleStatistics.setVisibility(View.VISIBLE);
        } else {scaleStatistics.setVisibility(View.GONE);}
    }

    private boolean hasDisplayFlag(int flag, Document document) {return (document.docType.totalRowViewType & flag) == flag;}

    /**
     * Dynamic comments are copied from the document's product comments once per line; later opens
     * reuse the line's copy, so edits made there are kept.
     */
    protected void openDetailsScreen(Document document, DocumentLine line) {
        if (line.getDynamicComments() == null) {
            line.setDynamicComments(document.copyAndTransform(document.getProductComments()));
        }

        DynamicDetailsActivity.start(this, line.getDynamicComments(), false, false, getDocumentComment(document), line, document.docType.idOut);
    }

    /**
     * Settings pick one of three paths. With allowPartialDelivery, a discount dialog opens if the
     * line has discount details, otherwise a toast. Next, a promotion option other than None opens
     * the pricing dialog. In all other cases the subclass's details view is shown.
     */
    protected void showPrintOptions(ProductLine line, Document document) {
        if (AppSettings.getInstance().allowPartialDelivery) {
            if (!line.lineData.getDiscountDetails(this, document).isEmpty()) {
                new ItemDiscountDialog(DocumentActivityBase.this, line.lineData, document) {
                    @Override
                    protected void onDiscountConfirmed(double u, double items, ItemDiscountDialog.DiscountChangeType changeType) {
                        // Order matters: the line discount is updated first, then the subclass
                        // hook runs, then totals are recomputed from the changed line.
                        document.updateLineDiscount(line.lineData, u, items, changeType);
                        onDocumentPrepared(document, line);
                        document.refreshTotals(DocumentActivityBase.this);
                    }
                }.show();
            } else {Toast.makeText(this, getString(R.string.thereAreNoAvailableDiscounts), Toast.LENGTH_SHORT).show();}
        } else
        if (AppSettings.getInstance().promotionIndex != AppSettings.PromotionOption.None.getValue()) {
            // onBeforePrint runs only when the line has no discount yet, i.e. a total of 0.0.
            if (line.lineData.GetTotalDiscount(false, document) == 0.0) {onBeforePrint(line);}
            new PricingConditionDialog(DocumentActivityBase.this, line.lineData) {
                @Override
                protected void onFinish() {document.refreshTotals(DocumentActivityBase.this);}
            }.show();
        } else {
            DiscountSummaryDialog dlg = createDetailsView(line, document);
            dlg.show();
        }
    }

    /**
     * Applies the customer's package only to lines in package mode that were not set by hand and
     * have no quantities, and only when the document has a customer. A null result leaves the line
     * as is; otherwise name, id and quantity per case are copied and the line replaced in the
     * document.
     */
    protected void applyDocumentSelection(ProductLine line, Document document) {
        if (document.isPackageMode() && !line.lineData.IsPackageSelectedManualy && document.getCustomer() != null && !line.lineData.HaveQtys()) {
            PackageConversion option = document.getProductUnit(document.getCustomer().getId(), line.lineData.ProductId);

            if (option != null) {
                line.lineData.PackageName = option.getName();
                line.lineData.PackageId = option.getId();
                line.lineData.QtyPerCase = option.getQuantity();

                document.replaceLine(line.lineData);
            }
        }
    }

    // ── listeners ─────────────────────────────────────────────────────────

    protected void updateListeners(View dv) {
        // Returning false lets the view's normal key handling run after the scanner buffer has
        // seen the key.
        dv.setOnKeyListener((v, keyCode, event) -> {
            handleKey(keyCode, event);
            return false;
        });
        dv.setFocusable(true);
        dv.requestFocus();
        // dv must be a ViewGroup, or this cast throws.
        bindFocusRecursive((ViewGroup) dv, dv);
    }

    /**
     * Walks the whole view tree. Each nested group and each leaf other than an EditText sends
     * focus back to root, so EditText leaves can keep focus for typing.
     */
    protected void bindFocusRecursive(ViewGroup group, View root) {
        int count = group.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                if (child instanceof ViewGroup) {
                    bindFocusForward(child, root);
                    bindFocusRecursive((ViewGroup) child, root);
                } else if (!(child instanceof EditText)) {
                    bindFocusForward(child, root);
                }
            }
        }
    }

    private void bindFocusForward(View child, View root) {
        // Fires on both gaining and losing focus, since hasFocus is not checked.
        child.setOnFocusChangeListener((v, hasFocus) -> root.requestFocus());
    }

    // ── hooks for subclasses ──────────────────────────────────────────────
    protected void onSelectionChanged() {}
    protected void onBeforePrint(ProductLine line) {}
    protected void onDocumentPrepared(Document document, ProductLine line) {}

    /**
     * A non-empty dynamicProductCommentsTitle on the document type overrides the default string
     * resource.
     */
    protected String getDocumentComment(Document document) {
        String title = getString(R.string.DyProductCommentsTitle);
        if (!AppUtils.isEmpty3(document.docType.dynamicProductCommentsTitle)) {
            title = document.docType.dynamicProductCommentsTitle;
        }
        return title;
    }

    /**
     * Requires the application object to be an ASKIApp.
     */
    public DataHolder getAppRepository() {return ((ASKIApp) getApplication()).getDataHolder();}
}
