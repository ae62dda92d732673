/*
 * Drives the remark and return-reason dialogs for one ProductLine. show and checkAndShow choose
 * between showReasonDialog, which reads rows from pda_OrderReturnReason.dat, and showRemarkDialog,
 * which uses loadRemarks rows or free text. Both open an AmountEntryDialog and hand it this
 * picker. applySelection applies the result using the textEntry, allowEmpty, reasonRequired,
 * reasons and dialogShown fields left by the last dialog setup, so the order of setup and apply
 * matters. Item-remark flags come from computeFlags, and several paths read or write the current
 * document held by ASKIApp.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.text.InputFilter;
import android.widget.EditText;

import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.ProductDetailsActivity;
import com.jalvavio.Utilities.AppUtils;

import app.callbacks.PairActions;
import app.dialogs.BaseDialog;
import app.helpers.XmlDataReader;
import org.apache.commons.lang3.StringUtils;
import app.ui.AmountEntryDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Shows reason/remark dialogs for a document line (return reasons, item remarks)
 * and applies the user's selection to the line.
 */
public class ReasonPicker {
    /**
     * May be null at construction, when remarkKey falls back to "", but the dialog and apply paths
     * dereference docItem.lineData.
     */
    private ProductLine docItem;
    /**
     * Product code used as the key when looking up remark rows.
     */
    private String remarkKey = "";
    private List reasons = null;
    /**
     * Set by showReasonDialog. applySelection uses it to choose the return-reason branch over the
     * remark branch.
     */
    public boolean dialogShown = false;
    private boolean reasonRequired = false;
    private boolean textEntry = false;
    private boolean allowEmpty = false;
    private boolean showAll = false;
    private ProductDocSettings docType;
    /**
     * When true, the reason branches in applySelection write to the current document instead of
     * this line, and showReasonDialog starts with empty defaults.
     */
    private boolean selectMode;
    private PairActions listener = null;
    private Activity activity;

    /** Expiration-date policy for a document type: 0 = not active, 1 = optional date, 2 = mandatory date. */
    public enum ExpiryMode {
        NotActive(0), OptionalExpiredDate(1), MandatoryExpiredDate(2);

        private final int code;

        ExpiryMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public ReasonPicker(Activity activity, ProductLine docItem, ProductDocSettings docType) {
        remarkKey = docItem != null ? docItem.productCode : "";
        this.activity = activity;
        this.docItem = docItem;
        this.docType = docType;
    }

    /**
     * Removes rows in place. With flag 0x200 it drops rows whose column 4 is non-blank and differs
     * from the doc type's idOut. With flag 0x100 and filterByCustomer it drops rows whose column 3
     * is non-blank and differs from the current customer. Blank or short columns keep the row.
     * rowData must be non-null and mutable.
     */
    private void filterRemarks(List rowData, boolean filterByCustomer) {
        if ((getFlags() & 0x200) == 0x200) {

            final String cDocType = docType.idOut;
            rowData.removeIf(new Predicate<String[]>() {
                @Override
                public boolean test(String[] values) {

                    if (values.length > 4) {
                        if (StringUtils.isNotBlank(values[4])) {
                            return !values[4].equals(cDocType);
                        }
                    }

                    return false;
                }
            });
        }

        if (filterByCustomer)
            if ((getFlags() & 0x100) == 0x100) {
                final String cCustomer = ASKIApp.getDataHolder().getCurrentDocument().customer.getId();
                rowData.removeIf(new Predicate<String[]>() {
                    @Override
                    public boolean test(String[] values) {

                        if (values.length > 3) {
                            if (StringUtils.isNotBlank(values[3])) {
                                return !values[3].equals(cCustomer);
                            }
                        }

                        return false;
                    }
                });
            }
    }

    private int getFlags() {
        DocumentLine line = docItem != null ? docItem.lineData : null;
        return computeFlags(docType, line);
    }

    /**
     * Returns the effective item-remark behaviour flags for a doc type.
     * If flag 0x80 is set on the type and the line is known,
     * the per-line flags override the type default.
     */
    public static int computeFlags(ProductDocSettings docType, DocumentLine lineData) {
        return AppUtils.flagMatches(docType.itemRemarkBehaviour, 128) && lineData != null ?
                lineData.getItemRemarkBehav() : docType.itemRemarkBehaviour;
    }

    /**
     * Maps column 0 to column 1. Rows with fewer than two columns or an empty id are skipped, and
     * a duplicate id keeps the last row. Any read error is swallowed and returns what was
     * collected so far, possibly an empty map.
     */
    public static Map loadReturnReasons() {
        Map resultSet = new HashMap();
        try {
            List rowData = XmlDataReader.readRows("pda_OrderReturnReason.dat");
            for (String[] values : (List<String[]>) rowData) {
                if (values.length > 1 && !AppUtils.isEmpty3(values[0])) {
                    resultSet.put(values[0], values[1]);
                }
            }
        } catch (Exception ex) {

        }
        return resultSet;
    }

    /**
     * Each stage runs only if the previous one found nothing. With 0x200, rows matching product,
     * customer and doc type in columns 2–4. With 0x100, rows matching product and customer in
     * columns 2–3. Then rows looked up by the product code, and finally by a single-space key.
     */
    private List loadRemarks() {
        List rowData = null;
        if ((getFlags() & 0x200) == 0x200)
            rowData = XmlDataReader.findRowsIgnoreCase("pda_ProductRemarks.dat", new String[]{remarkKey, ASKIApp.getDataHolder().getCurrentDocument().customer.getId(), docType.idOut},
                    new int[]{2, 3, 4}, 0);

        if (rowData == null || rowData.isEmpty()) {
            if ((getFlags() & 0x100) == 0x100) {
                rowData = XmlDataReader.findRowsIgnoreCase("pda_ProductRemarks.dat", new String[]{remarkKey, ASKIApp.getDataHolder().getCurrentDocument().customer.getId()},
                        new int[]{2, 3}, 0);

                // The customer filter is skipped because the customer column already matched in
                // the query.
                filterRemarks(rowData, false);
            }
        }

        if (rowData == null || rowData.isEmpty()) {
            Map byProduct = new HashMap();
            byProduct.put("0", remarkKey);

            rowData = XmlDataReader.findRowsByKey("pda_ProductRemarks.dat", byProduct, 2);

            filterRemarks(rowData, true);

            if (rowData.isEmpty()) {
                byProduct.put("0", " ");

                rowData = XmlDataReader.findRowsByKey("pda_ProductRemarks.dat", byProduct, 2);

                filterRemarks(rowData, true);
            }
        }

        return rowData;
    }

    /**
     * A maxLength of 0 or less leaves input unlimited. setFilters replaces any filters already on
     * the field.
     */
    public static void limitLength(EditText dialogText) {
        int maxLength = AppSettings.getInstance().remarkMaxLength;
        if (maxLength > 0) {
            dialogText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    /**
     * Reason rows are selected by column 5 against the type's idOut or an empty value. dialogShown
     * is set before the emptiness check, so it stays true even when false is returned and no
     * dialog opens.
     */
    private boolean showReasonDialog() {
        dialogShown = true;
        reasons = XmlDataReader.findRowsAnyOf("pda_OrderReturnReason.dat",
                new String[][]{{docType.idOut, ""}},
                new int[]{5}, 0);
        if (reasons == null || reasons.size() == 0)
            return false;
        textEntry = true;
        allowEmpty = true;
        // A reason is required when the global setting is 1, when it is 2 and the doc type asks
        // for one, or when isReturnReason is 7.
        reasonRequired = AppSettings.getInstance().askForReturnReason == 1 ||
                (AppSettings.getInstance().askForReturnReason == 2 && docType.askForReturnReason > 0) || docType.isReturnReason == 7;

        final String defaultText;
        final String defaultId;
        // isReturnReason values 2 to 8 use the pick list only; any other value keeps text entry
        // on.
        if (docType.isReturnReason == 2 || docType.isReturnReason == 5 || docType.isReturnReason == 3 ||
                docType.isReturnReason == 4  || docType.isReturnReason == 6 || docType.isReturnReason == 7
                || docType.isReturnReason == 8)
            textEntry = false;
        // Line mode preloads the line's remark and reason. Select mode starts empty, always
        // requires a choice, and turns text entry back on except for types 4 and 6.
        if (!selectMode) {
            defaultText = docItem.lineData.Remark;
            defaultId = docItem.lineData.getReturnReason();
        } else {
            if (docType.isReturnReason != 4 && docType.isReturnReason != 6)
                textEntry = true;

            reasonRequired = true;
            defaultText = "";
            defaultId = "";
        }
        AmountEntryDialog dialog = new AmountEntryDialog(activity, textEntry, allowEmpty, reasons, reasonRequired, true, this, defaultText, defaultId, docType.reservedText, getFlags()) {
            @Override
            protected void onResultDismissed() {
                if (ReasonPicker.this.listener != null)
                    ReasonPicker.this.listener.onDialogDismissed();
            }
        };

        // In percent mode the dialog's text result becomes the document priceFactor in
        // applySelection.
        if (showAll) {
            dialog.setPercentMode(true);
        }

        if (docType.isReturnReason == 8) {
            dialog.setReadOnly(true);
        }

        if (listener != null) {
            listener.onDialogShown();
        }
        dialog.show();
        return true;
    }

    /**
     * Applies the dialog's result to the edited line or document.
     * Returns false if the input was rejected.
     */
    public boolean applySelection(String remarkText, String selectedId, String text, String comparisonId,
                                  String integerId, Date expiredDate, String displayValues) {
        if (dialogShown) {
            if (reasonRequired) {
                // "-1" stands for no selection. selectedId must be non-null here.
                if (selectedId.equals("-1"))
                    return false;
            }
            // Types 2, 3 and 5 carry a price in column 4 of the reason row; the other types only
            // store the reason id and comment.
            if (docType.isReturnReason != 2 && docType.isReturnReason != 5 && docType.isReturnReason != 3) {
                if (selectMode) {
                    ASKIApp.getDataHolder().getCurrentDocument().reasonId = selectedId;
                    ASKIApp.getDataHolder().getCurrentDocument().reasonComment = comparisonId;
                    ASKIApp.getDataHolder().getCurrentDocument().applyReasonToLines(selectedId, comparisonId);
                } else {
                    docItem.lineData.Remark = remarkText;
                    String newVal = null;
                    // The reason text is passed only when the id is non-empty and found in the
                    // document's return-reason map; otherwise null is passed.
                    if (!AppUtils.isEmpty3(selectedId) && ASKIApp.getDataHolder().getCurrentDocument().getReturnReasonMap().containsKey(selectedId)) {
                        newVal = (String) ASKIApp.getDataHolder().getCurrentDocument().getReturnReasonMap().get(selectedId);
                    }
                    docItem.lineData.setReturnReason(selectedId, newVal);
                    docItem.lineData.ReturnReasonCode = comparisonId;
                }
            } else {
                // price stays 0 when no row matches or column 4 is not a number, because the
                // exception is swallowed. Example: selecting a row whose column 4 is "15.5" gives
                // price 15.5.
                double price = 0;
                try {
                    Iterator itr = reasons.iterator();
                    while (itr.hasNext()) {
                        String[] values = (String[]) itr.next();
                        if (values[0].equals(selectedId)) {
                            price = Double.parseDouble(values[4]);
                            break;
                        }
                    }

                } catch (Exception ex) {
                }
                // Type 3 applies price as a line discount in both modes, and types 2 and 5 do so
                // outside select mode. Types 2 and 5 in select mode set the document priceFactor
                // instead.
                if ((docType.isReturnReason != 2 && docType.isReturnReason != 5) || !selectMode) {
                    docItem.lineData.SetNewDisc(price, ASKIApp.getDataHolder().getCurrentDocument());
                    String newVal = null;
                    if (!AppUtils.isEmpty3(selectedId) && ASKIApp.getDataHolder().getCurrentDocument().getReturnReasonMap().containsKey(selectedId)) {
                        newVal = (String) ASKIApp.getDataHolder().getCurrentDocument().getReturnReasonMap().get(selectedId);
                    }
                    docItem.lineData.setReturnReason(selectedId, newVal);
                    docItem.lineData.ReturnReasonCode = comparisonId;

                    // The cast throws and is swallowed when the activity is not a
                    // ProductDetailsActivity, so resetState runs only on that screen.
                    try {
                        ProductDetailsActivity pa = (ProductDetailsActivity) activity;
                        pa.resetState();
                    } catch (Exception ex) {

                    }
                } else {
                    if (showAll) {
                        try {
                            // Non-numeric text rejects the result.
                            ASKIApp.getDataHolder().getCurrentDocument().priceFactor = Double.parseDouble(text);
                        } catch (Exception ex) {
                            return false;
                        }
                    } else
                        ASKIApp.getDataHolder().getCurrentDocument().priceFactor = price;

                    ASKIApp.getDataHolder().getCurrentDocument().reasonId = selectedId;
                    ASKIApp.getDataHolder().getCurrentDocument().reasonComment = comparisonId;
                }
            }
            // These apply to this picker's line in every reason mode, so docItem must be set
            // whenever an expiry date or non-empty displayValues is passed.
            if (expiredDate != null) {
                docItem.lineData.setReturnReasonExpiredDate(expiredDate);
            }
            if (!AppUtils.isEmpty3(displayValues)) {
                docItem.lineData.setReturnReasonBatch(displayValues);
            }
        } else {
            // Remark branch: in text mode a required remark must be non-blank, and with allowEmpty
            // the selection must not be "-1".
            if (reasonRequired) {
                if (textEntry) {
                    if (remarkText.trim().equals(""))
                        return false;
                }
                if (allowEmpty) {
                    if (selectedId.equals("-1"))
                        return false;
                }
            }
            // Stores the typed text in text mode, otherwise integerId when it is non-empty, else
            // selectedId.
            if (textEntry)
                docItem.lineData.Remark = remarkText;
            else if (AppUtils.isEmpty3(integerId))
                docItem.lineData.Remark = selectedId;
            else docItem.lineData.Remark = integerId;
        }
        return true;
    }

    public void setSelectMode(boolean v) {
        selectMode = v;
    }

    /**
     * Reloads reasons and applies the row with id in column 0: column 4 as remark and text, column
     * 6 as comparison id, column 1 as integer id. An unknown id does nothing, and exceptions such
     * as short rows are swallowed. applySelection still reads dialogShown and reasonRequired from
     * earlier state.
     */
    public void selectReason(String id) {
        try {
            reasons = XmlDataReader.findRowsAnyOf("pda_OrderReturnReason.dat",
                    new String[][]{{docType.idOut, ""}},
                    new int[]{5}, 0);
            String[] reason = null;
            if (reasons!=null)
            for (Iterator itr = reasons.iterator(); itr.hasNext(); ) {
                String[] values = (String[]) itr.next();
                if (values[0].equals(id)) {
                    reason = values;
                    break;
                }
            }

            if (reason != null) {
                applySelection(reason[4], id, reason[4], reason[6], reason[1], null, "");
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Flags 2 and 4 always require a remark. Flag 32 requires one only when the line's price was
     * changed by hand.
     */
    public boolean needsReason() {
        int flags = getFlags();

        return AppUtils.hasFlags(flags, 2)   ||
                AppUtils.hasFlags(flags, 4)    ||
                (AppUtils.hasFlags(flags, 32) && docItem.lineData.isManualPriceChange(ASKIApp.getDataHolder().getCurrentDocument()));
    }

    public void setShowAll(boolean v) {
        showAll = v;
    }

    public void setListener(PairActions v) {
        listener = v;
    }

    /**
     * Returns false when requiredOnly is set and no remark is needed, or when list mode finds no
     * rows. In list mode the default id comes from the first row whose column 1 equals the line's
     * current remark.
     */
    public boolean showRemarkDialog(boolean requiredOnly) {
        reasonRequired = needsReason();
        if (requiredOnly && !reasonRequired)
            return false;
        String defaultId = "";
        // The TextBox input type gives free text with no list, and an empty remark is not allowed.
        if (AppSettings.getInstance().inputType != AppSettings.InputControlType.TextBox) {
            textEntry = false;
            allowEmpty = true;
            reasons = loadRemarks();
            for (Iterator itr = reasons.iterator(); itr.hasNext(); ) {
                String[] values = (String[]) itr.next();
                if (values[1].equals(docItem.lineData.Remark)) {
                    defaultId = values[0];
                    break;
                }
            }
            if (reasons == null || reasons.size() == 0)
                return false;
        } else {
            textEntry = true;
            allowEmpty = false;
            reasons = null;
        }
        BaseDialog dialog = new AmountEntryDialog(activity, textEntry, allowEmpty, reasons, reasonRequired, false, this, docItem.lineData.Remark, defaultId, docType.reservedText, getFlags()) {
            @Override
            protected void onResultDismissed() {
                if (ReasonPicker.this.listener != null)
                    ReasonPicker.this.listener.onDialogDismissed();
            }
        };

        if (listener != null) {
            listener.onDialogShown();
        }
        dialog.show();
        return true;
    }

    /**
     * isReturnReason 1 or more opens the reason dialog; otherwise the remark dialog opens. Both
     * return values are discarded.
     */
    public void show() {
        if (docType.isReturnReason >= 1)
            showReasonDialog();
        else
            showRemarkDialog(false);
    }

    /**
     * Returns true only when a dialog was requested. Type 7 asks for a reason when the line has
     * quantities but no remark. Otherwise flag 4 changes the trigger from "has quantities" to
     * "quantity changed". The special-return branch returns true even when showReasonDialog found
     * no rows.
     */
    public boolean checkAndShow() {
        if (docType.isReturnReason == 7) {
            if (docItem.lineData.HaveQtys()) {
                if (!docItem.lineData.HaveRemark()) {
                    return showReasonDialog();
                }
            }
        } else {
            boolean reasonNeeded = (getFlags() & 4) == 4 ?
                    docItem.lineData.IsQtyChanged() : docItem.lineData.HaveQtys();
            if ((docType.isSpecialReturnType() || docType.isReturnReason == 3) &&
                    (AppSettings.getInstance().askForReturnReason == 1 || (AppSettings.getInstance().askForReturnReason == 2 && docType.askForReturnReason > 0))) {
                if (reasonNeeded && !docItem.lineData.HaveReturnReason()) {
                    showReasonDialog();
                    return true;
                }
            } else if (docType.isReturnReason == 0) {
                if (reasonNeeded && !docItem.lineData.HaveRemark()) {
                    return showRemarkDialog(true);
                }
            }
        }
        return false;
    }
}
