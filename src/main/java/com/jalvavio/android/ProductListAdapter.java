/*
 * Binds each ProductLine of the open document to a list row and turns taps on its buttons into
 * keyboard input or into quantity, weight, price and package dialogs. getView inflates a
 * DetailPanelBinding4 once per recycled view, then rebinds texts, visibility and listeners for the
 * row; only the checked row expands, and selectedButtonIndex picks which of its buttons the shared
 * keyboard writes into. Edits end in refreshLine, whose processAddedLine re-applies case and unit
 * quantities, promotions, deposits and alerts and saves the document. Flags such as
 * quantityChanged, dialogOpen, addInProgress and priceDialogOpen are set when a dialog opens and
 * cleared by its callbacks; isListBusy combines them, and showPendingDialogs and the row detail
 * button do nothing while it returns true.
 */
package com.jalvavio.android;

import app.callbacks.Identifiable;
import app.callbacks.OrderActionListener;

import app.helpers.AndroidViewUtil;
import app.helpers.NumberFormatter;

import androidx.core.content.ContextCompat;

import app.ui.ItemRangeDialog;
import app.ui.ManualPriceDialog;
import app.ui.PriceIndicationColors;
import app.ui.QuantityDialog;

import app.ui.binding.DetailPanelBinding4;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ActivityKey;
import com.jalvavio.BL.DepositLineHelper;
import com.jalvavio.BL.DocBudgetChecker;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.ItemRows;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.QuantityChangeMessage;
import com.jalvavio.BL.PackageConversion;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.PromotionLevel2;
import com.jalvavio.BL.ReasonPicker;
import com.jalvavio.CustomControls.AskiEditButton;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.Utilities.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

public class ProductListAdapter extends BaseAdapter implements DialogInterface.OnClickListener, ItemRows.DiscountContext {

	/** Set to true while an approval dialog is open. */
	public boolean approvalDialogOpen;

	/** Set to true while a passcode dialog is open. */
	public boolean passcodeDialogOpen;
	/**
	 * Set by onActionEvent on every event, true only for CancelPromotionDialogOpened; while true,
	 * a margin status from the manual price dialog is parked in pendingDocumentResult instead of
	 * being applied.
	 */
	private boolean promotionDialogOpen = false;

    /**
     * Guard for weight and amount dialogs: set before one opens and cleared by its validateTotal
     * or saveOnClose. While true, openQuantityDialogOnce and the row weight button open nothing,
     * and isListBusy reports busy.
     */
    boolean quantityChanged = false;
	/**
	 * Margin status from a confirmed manual price, held back while a promotion dialog is open and
	 * applied by onDone().
	 */
	private Document.MarginStatus pendingDocumentResult = null;

    /**
     * Set by startSelectionDialog and cleared only when the matrix quantity dialog closes; while
     * true, no second selection dialog opens.
     */
    boolean dialogOpen = false;
	/**
	 * The context passed to the constructor, cast, so the adapter works only inside a
	 * ProductListActivity.
	 */
	final ProductListActivity activity;

    /**
     * -1 means not yet computed; see getHighlightColor().
     */
    private int highlightColorCache = -1;
    /**
     * Nulled by release; image loading, toasts and row inflation use it, so no binding may run
     * after release.
     */
    private Context context;
    /**
     * Shared numeric keyboard: its display, buttonType, text and lastText fields are retargeted to
     * whichever button of the checked row is being edited.
     */
    public Keyboard keyboard;
    public ListView listView;
    /**
     * Backing list of ProductLine rows; getView, getCount and the detail button index it by
     * position, and processAddedLine passes it to promotion and deposit logic.
     */
    public List items;
    public String[] labels;

    /**
     * Holds a ButtonType code (2 unit, 3 case, 4 and 5 bonus, 6 price, 7 and 8 extra, 0 or 1
     * discount); getView's switch maps it to the button the keyboard edits in the checked row.
     */
    public int selectedButtonIndex;
    public int defaultButtonIndex;
    final int selectedTextColor;
    final int unselectedTextColor;

    /**
     * Tints for the promotion badge, chosen in getView from the line's promotion colour or from
     * its Canceled state.
     */
    private final ColorStateList orangeTint;
    private final ColorStateList yellowTint;
    private final ColorStateList blueTint;
    private final ColorStateList canceledTint;

	/**
	 * One-shot quantity that processAddedLine applies through applyQuantity and then clears at its
	 * end, whether or not a line was given.
	 */
	private Double overrideQuantity;
    /**
     * Bound to getHighlightColor so setHighlight reads the cached highlight colour lazily.
     */
    private IntSupplier highlightColorSupplier;

    /**
     * Stays null if PriceIndicationColors cannot be built; it is then passed as null to
     * PriceIndicationColors.pickColor.
     */
    private PriceIndicationColors colorHelper;

    /**
     * Set while a ManualPriceDialog from startQuantityDialog is open; each of its callbacks clears
     * it, and startQuantityDialog opens nothing while it is true.
     */
    private boolean addInProgress;
    /**
     * The one line whose row is expanded; setSelectedLine keeps its isChecked flag in step, and
     * refreshLine processes this line.
     */
    public ProductLine selectedLine;

    /**
     * True while applyQuantity's group-change confirmation is showing; both of its buttons clear
     * it.
     */
    public boolean priceDialogOpen;

    public ProductListAdapter(Context context, List items, Keyboard numPad, ListView listView, String[] labels) {
        this.context = context;
        this.items = items;
        this.keyboard = numPad;
        this.listView = listView;
        this.activity = (ProductListActivity)context;
        this.labels = labels;

        selectedButtonIndex = -1;
        defaultButtonIndex = -1;

        // The document type's default focus wins only when that quantity kind is allowed, e.g.
        // default Unit with allowQtUnit 1 gives index 2.
        switch (activity.document.docType.qtDefaultFocus){
            case Unit:
                if (activity.document.docType.allowQtUnit == 1){
                    selectedButtonIndex = 2;
                    defaultButtonIndex = 2;
                }
                break;
            case Case:
                if (activity.document.docType.allowQtPackage == 1){
                    selectedButtonIndex = 3;
                    defaultButtonIndex = 3;
                }
                break;
            default:
                break;
        }

        // Fallback when the default focus picked nothing, taking the first allowed kind in this
        // order: case 3, unit 2, case bonus 4, unit bonus 5, extra case 7, extra unit 8. Example:
        // default Unit with allowQtUnit 0 and allowQtPackage 1 gives 3. If none is allowed, both
        // indexes stay -1 and getView's switch only enables every button.
        if (selectedButtonIndex == -1){
            if (activity.document.docType.allowQtPackage == 1){
                selectedButtonIndex = 3;
                defaultButtonIndex = 3;
            }
            else if (activity.document.docType.allowQtUnit == 1){
                selectedButtonIndex = 2;
                defaultButtonIndex = 2;
            }
            else if (activity.document.docType.allowQtPackageBonus == 1){
                selectedButtonIndex = 4;
                defaultButtonIndex = 4;
            }
            else if (activity.document.docType.allowQtUnitBonus == 1){
                selectedButtonIndex = 5;
                defaultButtonIndex = 5;
               }
            else if (activity.document.docType.allowExtraQtPackage == 1){
                selectedButtonIndex = 7;
                defaultButtonIndex = 7;
            }
            else if (activity.document.docType.allowExtraQtUnit == 1){
                selectedButtonIndex = 8;
                defaultButtonIndex = 8;
            }
        }

        // Theme colours resolved once here; setHighlight resolves the same two attributes itself
        // on each call.
        selectedTextColor = AndroidViewUtil.resolveThemeColor(context, R.attr.bannerUseCaseColor);
        unselectedTextColor = AndroidViewUtil.resolveThemeColor(context, R.attr.bannerCardTextColor);

        orangeTint = ContextCompat.getColorStateList(context, R.color.document_line_orange);
        yellowTint = ContextCompat.getColorStateList(context, R.color.document_line_yellow);
        blueTint = ContextCompat.getColorStateList(context, R.color.document_line_blue);
        canceledTint = ContextCompat.getColorStateList(context, R.color.document_line_canceled);

        highlightColorSupplier = this::getHighlightColor;

        try {
            this.colorHelper = new PriceIndicationColors(context);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Called when an approval dialog closes, whether approved or rejected; a finish deferred while
     * the dialog was open happens now.
     */
    private void resetApprovalAndFinish() {
        approvalDialogOpen = false;
        if (activity.finishRequested) activity.finish();
    }

    /**
     * Applies a manually changed value to the line's product group, only when the
     * manualChangeProdGroups setting is above 0. If flagMatches accepts the setting against 1, the
     * change goes to the whole list at once; otherwise a line with a non-empty group id asks for
     * confirmation first, and a line without one is only restocked.
     */
    private void applyQuantity(ProductLine a, double quantity, boolean isZeroAllowed){
        int paramAlert = AppSettings.getInstance().manualChangeProdGroups;

        if (paramAlert > 0){
            // Stock is refreshed before and again after the group change, so the group logic sees
            // current stock and the row then shows the result.
            activity.document.updateLineStock(a.lineData,isListBusy());
            int showAlerts = 0;
            // Alerts are requested (1) only for the price-dialog callers, which pass isZeroAllowed
            // true, and only when the document type checks profit; processAddedLine passes false,
            // so its override quantity never raises them.
            if (isZeroAllowed) {
                if (activity.document.docType.checkProfit > 0) {
                    showAlerts = 1;
                }
            }
            boolean isAllowed = AppUtils.flagMatches(AppSettings.getInstance().manualChangeProdGroups, 1);
            if (isAllowed) {
                activity.document.applyGroupQuantity(items,a, quantity, showAlerts);

                activity.document.updateLineStock(a.lineData, isListBusy());
                showPendingDialogs();
            } else if (!AppUtils.isEmpty3(a.lineData.getManualChangesGroupId())) {
                priceDialogOpen = true;
                final int alerts = showAlerts;
                // priceDialogOpen keeps isListBusy true while the dialog shows. Confirming applies
                // the change to the activity's current list and redraws; declining only refreshes
                // stock. Dismissing in any way runs showPendingDialogs, which waits until the list
                // is no longer busy.
                AppUtils.showConfirmDialog(activity,
                        R.string.apply_changes_to_grouped_items, R.string.change_quantity_dialog_to_all_item,
                        false, (dialog, which) -> {
                            priceDialogOpen = false;
                            ProductListActivity act = activity;
                            act.document.applyGroupQuantity(act.getCurrentList(), a, quantity, alerts);

                            activity.document.updateLineStock(a.lineData,isListBusy());
                            notifyDataSetChanged();
                        }, (dialog, which) -> {
                            priceDialogOpen = false;
                            activity.document.updateLineStock(a.lineData,isListBusy());
                        }, (dialog) -> showPendingDialogs());
            }
        }
    }

    /**
     * Handles a tap on one of the six quantity buttons. It makes the tapped button the only
     * disabled one and records its code in selectedButtonIndex, then routes input to a weight
     * dialog, the matrix selection dialog or the keyboard.
     */
    private void onQuantityButtonClicked(
            ProductLine a, RowHolder holder, final Button button, ButtonType buttonType) {
        // Read-only lines ignore the tap, so enabled state and selection stay as they were.
        if (a.lineData.IsReadOnly) return;

        holder.setButtonsEnabled(true);
        button.setEnabled(false);
        selectedButtonIndex = buttonType.getCode();
            // A weight-priced line tapped on its primary button (unit if units are allowed, else
            // case) shows TotalWeight on both quantity buttons. It marks quantityChanged, hides
            // the keyboard, commits the selected line, then opens the weight dialog with weight
            // -1, so no unit weight is preset.
            if (a.lineData.getQuantityMode(activity.document) == DocumentLine.ePriceCalculationMethod.Weight && isPrimaryUnitButton(buttonType)){
                holder.b.editButton.button.setText(
                        AppUtils.formatSmartNumber(
                                getDisplayedWeight(a.lineData.getQtyCases(), buttonType,a)));
                holder.c.editButton.button.setText(
                        AppUtils.formatSmartNumber(
                                getDisplayedWeight(a.lineData.getQtyUnits(), buttonType,a)));

                switch (buttonType){
                    case BtnCase:
                        button.setText(AppUtils.formatSmartNumber(getDisplayedWeight(a.lineData.getQtyCases(), buttonType,a)));
                        break;
                    case BtnUnit:
                        button.setText(AppUtils.formatSmartNumber(getDisplayedWeight(a.lineData.getQtyUnits(), buttonType,a)));
                        break;
                    default:
                        break;
                }

                quantityChanged = true;
                keyboard.hide();
                startKeyboardInput(button, buttonType);
                refreshLine(false);
                showQuantityDialog(a, button, buttonType, -1.0, false);
                return;
            }

            // Matrix-sale lines take regular and bonus quantities through the selection dialog;
            // the extra case and unit buttons still use the keyboard.
            if (a.lineData.isUseMatrixSale(activity.document.docType)
                    && (buttonType != ButtonType.BtnExtraCase) && (buttonType != ButtonType.BtnExtraUnit)) {
                startSelectionDialog(a, button, buttonType);
            } else {
                // The keyboard is retargeted before refreshLine re-runs processAddedLine on
                // selectedLine, and is shown only after that.
                startKeyboardInput(button, buttonType);
                refreshLine(false);
                keyboard.show();
            }
    }

    /**
     * Points the keyboard at a quantity button with the decimal point disabled; the discount and
     * price handlers in getView enable it. clearOnNext and the cancelled timer make the next key
     * start a fresh value.
     */
    private void startKeyboardInput(Button button, ButtonType buttonType) {
        keyboard.setPointEnabled(false);
        keyboard.display = button;
        keyboard.buttonType = buttonType;
        keyboard.text = "";
        keyboard.clearOnNext = true;
        keyboard.timer.cancel();
    }

    /**
     * Swaps the row's DocumentLine and updates the document's lookup maps. A non-duplicated line
     * is keyed by product code in linesByProduct. A duplicated line replaces the entry with the
     * same LineNumber in packageLines, whose list is created empty if missing; when no number
     * matches, nothing is added.
     */
    private void replaceLine(ProductLine a, DocumentLine documentLine){
        a.lineData = documentLine;

        if (documentLine.DuplicateType == DocumentLine.eDuplicateType.NotDuplicated) {
            activity.document.linesByProduct.put(a.productCode, documentLine);
        } else {
            if (!activity.document.packageLines.containsKey(a.productCode)) {
                activity.document.packageLines.put(a.productCode, new ArrayList<>());
            }

            List lines = (List) activity.document.packageLines.get(a.productCode);
            for (int i = 0; i < lines.size(); i++) {
                if (((DocumentLine) lines.get(i)).LineNumber == a.lineData.LineNumber) {
                    lines.set(i, a.lineData);
                    break;
                }
            }
        }
    }

    /**
     * Shared by rows here and usable from outside. On: a pill background, tinted only when the
     * supplier is non-null and does not return -1, with the labels in the selected theme colour.
     * Off: a transparent background and the card text colour.
     */
    public static void setHighlight(View background, boolean on, IntSupplier decimalPlaces, TextView... labels) {
        if (on) {
            background.setBackgroundResource(R.drawable.abc_pill_rectangle);

            if (decimalPlaces != null && decimalPlaces.getAsInt() != -1) {
                background.setBackgroundTintList(ColorStateList.valueOf(decimalPlaces.getAsInt()));
            }

            for (TextView tv : labels) {
                tv.setTextColor(AndroidViewUtil.resolveThemeColor(background.getContext(),
                        R.attr.bannerUseCaseColor));
            }
        } else {
            background.setBackgroundColor(Color.TRANSPARENT);
            for (TextView tv : labels) {
                tv.setTextColor(AndroidViewUtil.resolveThemeColor(background.getContext(),
                        R.attr.bannerCardTextColor));
            }
        }
    }

    /**
     * Shows the line comment in red in the caption view and hides the view when there is nothing
     * to show.
     */
    private void bindRemarks(ProductLine a,RowHolder holder){
        String remarks = a.lineData.getCommentForDocLine();

        // For editable documents with an alternative id, the reason status from the price source
        // goes first, with a line break only when a comment follows; e.g. status "X" and comment
        // "c" give "X\nc".
        if (activity.document.isEditable() && a.lineData.getAlternativeId() != null) {
            remarks = activity.document.getPriceSource().getReasonById(a.lineData.getAlternativeId()).getStatus()
                    + (AppUtils.isEmpty3(remarks) ? "" : "\n") + remarks;
        }
        if (AppUtils.isEmpty3(remarks)) {
            holder.root.captionView.setVisibility(View.GONE);
            return;
        }
        AppUtils.setTextWithColor(holder.root.captionView, remarks, Color.RED);
        holder.root.captionView.setVisibility(View.VISIBLE);
    }

    /**
     * The promotion message shows only when grouping is on, the message is not blank, and either
     * flag47 is off or the row is checked.
     */
    private void bindPromoText(TextView promoTextEdt, ProductLine a) {
        if (!activity.isGroupingOn()) {
            promoTextEdt.setVisibility(View.GONE);
        } else if (AppUtils.isEmpty3(a.customerMessage) || a.customerMessage.trim().isEmpty()) {
            promoTextEdt.setVisibility(View.GONE);
        } else if (AppSettings.getInstance().flag47 && !a.isChecked) {
            promoTextEdt.setVisibility(View.GONE);
        } else {
            promoTextEdt.setVisibility(View.VISIBLE);
            AppUtils.setTextWithColor(promoTextEdt, a.customerMessage, null);
        }
    }

    /**
     * Sets the six quantity captions; the document type's names take precedence over the defaults.
     */
    private void bindHeaderTexts(Context context, ProductLine a, RowHolder holder){

        //Set the text before the quantity editboxes
        String qtyUnitName = context.getString(R.string.caption_b_name);
        // The unit-side caption falls back to the line's package name only when value40 is 1 and
        // the document type names none.
        if (!AppUtils.isEmpty3(activity.document.docType.qtyUnitName))
            qtyUnitName = activity.document.docType.qtyUnitName;
        else if ((AppSettings.getInstance().value40 == 1) &&
                !AppUtils.isEmpty3(a.lineData.PackageName))
            qtyUnitName = a.lineData.PackageName;

        holder.b.label.setText(qtyUnitName);
        // Bonus captions start with the first character of the matching caption, e.g. "Unit" gives
        // "U. " followed by the bonus caption string.
        holder.d.label.setText(String.format("%s. %s", Character.valueOf(qtyUnitName.charAt(0)), context.getString(R.string.qty_bonus_caption)));
        String qtyPackageName = context.getString(R.string.caption_c_name);
        if (!AppUtils.isEmpty3(activity.document.docType.qtyPackageName))
            qtyPackageName = activity.document.docType.qtyPackageName;

        holder.c.label.setText(qtyPackageName);
        holder.e.label.setText(String.format("%s. %s", Character.valueOf(qtyPackageName.charAt(0)), context.getString(R.string.qty_bonus_caption)));

        // Extra captions are written only when the document type names them; otherwise the label
        // keeps whatever text the layout or an earlier bind left.
        if (!AppUtils.isEmpty3(activity.document.docType.extraQtPackageName))
            holder.f.label.setText(activity.document.docType.extraQtPackageName);
        if (!AppUtils.isEmpty3(activity.document.docType.extraQtUnitName))
            holder.g.label.setText(activity.document.docType.extraQtUnitName);

    }

    /**
     * Rebound on each getView so the lambdas capture the row's current line, as recycled views
     * serve other positions. Pairs b, d, c, e, f, g are BtnCase, BtnCaseBonus, BtnUnit,
     * BtnUnitBonus, BtnExtraCase and BtnExtraUnit.
     */
    private void bindQuantityClicks(ProductLine a, RowHolder holder) {
        holder.b.editButton.button.setOnClickListener(v ->
                onQuantityButtonClicked(a, holder, (Button) v, ButtonType.BtnCase));

        holder.d.editButton.button.setOnClickListener(v ->
                onQuantityButtonClicked(a, holder, (Button) v, ButtonType.BtnCaseBonus));

        holder.c.editButton.button.setOnClickListener(v ->
                onQuantityButtonClicked(a, holder, (Button) v, ButtonType.BtnUnit));

        holder.e.editButton.button.setOnClickListener(v ->
                onQuantityButtonClicked(a, holder, (Button) v, ButtonType.BtnUnitBonus));

        holder.f.editButton.button.setOnClickListener(v ->
                onQuantityButtonClicked(a, holder, (Button) v, ButtonType.BtnExtraCase));

        holder.g.editButton.button.setOnClickListener(v ->
                onQuantityButtonClicked(a, holder, (Button) v, ButtonType.BtnExtraUnit));
    }

    private void updateButtonVisibility(ProductLine a, RowHolder holder) {
        // Bit 1 of docEditButtonFlags hides the plus and minus buttons of every field; INVISIBLE
        // keeps their space in the row.
        int visibility = ((AppSettings.getInstance().docEditButtonFlags & 1) == 1) ? View.INVISIBLE : View.VISIBLE;

        // Restricted lines hide the plus/minus buttons of the quantity and bonus fields.
        int quantityVisibility = visibility;
        if (a.lineData.isUseMatrixSale(activity.document.docType)){
            quantityVisibility = View.INVISIBLE;
        }

        holder.h.editButton.setPlusMinusVisibility(visibility);
        holder.i.editButton.setPlusMinusVisibility(visibility);

        holder.b.editButton.setPlusMinusVisibility(quantityVisibility);
        holder.c.editButton.setPlusMinusVisibility(quantityVisibility);
        holder.d.editButton.setPlusMinusVisibility(quantityVisibility);
        holder.e.editButton.setPlusMinusVisibility(quantityVisibility);
        holder.f.editButton.setPlusMinusVisibility(visibility);
        holder.g.editButton.setPlusMinusVisibility(visibility);

        // For weight-priced lines the primary quantity field loses plus and minus, since its value
        // is a weight set through the dialog.
        if (a.lineData.getQuantityMode(activity.document) == DocumentLine.ePriceCalculationMethod.Weight) {
            if (isPrimaryUnitButton(ButtonType.BtnUnit))
                holder.c.editButton.setPlusMinusVisibility(View.INVISIBLE);

            if (isPrimaryUnitButton(ButtonType.BtnCase))
                holder.b.editButton.setPlusMinusVisibility(View.INVISIBLE);
        }

    }

    /**
     * Shows the line's total discount, with search mode using the SAP display text instead. When
     * flag44 is on, the text is underlined and tapping it opens the line details, ignoring any
     * exception from that.
     */
    private void bindPriceText(TextView priceTxtVw, ProductLine a){
        // The total discount is scaled by 100 before formatting, e.g. 0.125 is shown as 12.5 in
        // money format.
        String priceText = "" + AppUtils.formatMoney(a.lineData.GetTotalDiscount(false, activity.document) * 100.0);

        if (activity.document.hasSearchMode()) {
            priceText = a.lineData.GetSapDisplayDiscountText(activity.document);
        }

        if (AppSettings.getInstance().flag44) {
            SpannableString content = new SpannableString(priceText);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            priceTxtVw.setText(content);
            priceTxtVw.setOnClickListener(view -> {
                try {
                    activity.openDetails(a,activity.document);
                } catch (Exception ignored) {
                }
            });
            return;
        }

        priceTxtVw.setText(priceText);
    }

    /**
     * Starts the asynchronous load for the matrix quantity dialog. The callback opens the dialog
     * when data arrives, and its close clears dialogOpen, which startSelectionDialog set.
     */
    private void openSelectionDialog(ProductLine a, ButtonType buttonType,
                                     Button button) {
        ProductListActivity act = activity;
        OrderQuantityDialog.loadAndShow(act, act.document.getHeaderInfo().getMatrix(a.lineData.ProductId), false, null,
                a.lineData,
                buttonType, activity.document.customer.getId(),
                activity.document.docType.idOut,
                a.lineData.ProductId,
                new ProductListAdapter$ProductQuantityCallback(this, a, buttonType, button));
    }

    @Override
    public void onLineAdded(DocumentLine line) {
    }

    /**
     * Opens the line detail dialog only for lines that pass the document's line filter.
     */
    private void showIfQualified(DocumentLine line) {
        if (activity.document.passesLineFilter(line)) {
            openItemDialog(line);
        }
    }

    /**
     * Does nothing when product images are turned off. Otherwise it loads the image file through
     * Glide, centre-cropped, disk-cached and cross-faded over 100 ms, with fail_load as
     * placeholder; tapping opens the full image. With no image file name, fail_load shows and the
     * tap listener is removed.
     */
    private void loadProductImage(ProductLine item, ImageView imageView) {
        if (!AppSettings.getInstance().documentProductImage) return;

        if (!AppUtils.isEmpty3(item.getImageFileName())) {
            File file = new File(item.getImagePath());
            ((RequestBuilder) Glide.with(context).load(file)
                    .apply(((RequestOptions) new RequestOptions().centerCrop()).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .transition(DrawableTransitionOptions.withCrossFade(100))
                    .placeholder(R.drawable.fail_load))
                    .into(imageView);
            imageView.setOnClickListener(view -> ProductDetailsActivity.showImage(context, item.getImagePath()));
        } else {
            imageView.setImageResource(R.drawable.fail_load);
            imageView.setOnClickListener(null);
        }
    }

    /**
     * Opens the weight/amount dialog for one line. button may be null, as from the row weight
     * button and applyAutoWeight; weight above 0 presets a unit weight, and isAutoWeight sets the
     * dialog's reset mode.
     */
    final void showQuantityDialog(ProductLine a, Button button,
                                  ButtonType buttonType, double weight, boolean isAutoWeight) {
        // saveOnClose only re-enables the button and releases quantityChanged; validateTotal
        // commits the entered amount.
        AmountDialog dialog = new AmountDialog(activity, activity.document, a.lineData, AmountDialog.OpenMode.OpenedByUser) {
            @Override
            protected void saveOnClose() {
                if (button!=null) button.setEnabled(true);
                quantityChanged = false;
            }

            @Override
            protected synchronized ValidationError validateTotal(double quantity) {
                String msg = "";
                ValidationError dialogResult = null;
                if (button!=null) button.setEnabled(true);
                quantityChanged = false;

                a.lineData.setWeightsQuantity(quantity);

                QuantityChangeMessage namedFlag = null;
                switch (buttonType){
                    case BtnCase:
                        namedFlag = a.lineData.AddQuantity(quantity,true,true,true,DocumentLine.listenerOf(ProductListAdapter.this),activity.document);
                        msg = namedFlag.getErrorMessage();
                        break;
                    case BtnUnit:
                        namedFlag = a.lineData.AddQuantity(quantity,false,true,true,DocumentLine.listenerOf(ProductListAdapter.this),activity.document);
                        msg = namedFlag.getErrorMessage();
                        break;
                    default:
                        break;
                }

                // With a button, its text becomes the stored weights quantity; with none, the
                // whole list is redrawn below when there is no error.
                if (button != null)
                    button.setText(
                            AppUtils.formatSmartNumber(a.lineData.getWeightsQuantity())
                    );

        		// On an error the message is shown and the keyboard cleared; the line is still
        		// replaced, refreshed and totalled below, whether or not it was blocked.
        		if (!msg.isEmpty()) {
                    if (namedFlag.IsBlocked()) {
                        dialogResult = ValidationError.AddQtyError;
                    }
        			ProductLine.showMessage(context, activity.processingFlag, msg, activity.document);
        			activity.getKeyboard().clearOnNext = true;
        			keyboard.text = "";
                    notifyDataSetChanged();
        		} else {
                    if (button==null) {
                        notifyDataSetChanged();
                    }
                }

                activity.document.replaceLine(a.lineData);
                refreshLine(false);
                activity.document.refreshTotals(activity);
                return dialogResult;

            }
        };

        // A unit weight is preset only for weight-priced lines with a positive weight, and only if
        // the document type does not disable manual weight for auto weight; e.g. the -1 from
        // onQuantityButtonClicked presets nothing.
        if ((weight > 0.0) && (a.lineData.getWeightMode() == DocumentLine.eProductQtyType.PriceByWeight)) {
            if (!activity.document.docType.getWeighableTypes().contains(ProductDocSettings.WeighableType.DisableManualWeightForAutoWeight)) {
                dialog.setUnitWeight(weight);
                dialog.setResetMode(isAutoWeight);
            }
        }
        dialog.show();
    }

    private void openItemDialog(DocumentLine line) {
        activity.openLineDetails(line);
    }

    /**
     * Opens PromotionActivity filtered to this product (FilterType 1) for the activity's customer,
     * with request code 0, asking for data back in the activity result.
     */
    private void openPromotionActivity(ProductLine AdapterProductLine) {
        Intent i = new Intent(context, PromotionActivity.class);

        i.putExtra("CustomerId", activity.extras.getString("CustomerId"));
        i.putExtra("FilterType", 1);
        i.putExtra("ProductId", AdapterProductLine.productCode);
        i.putExtra("ShouldReturnDataOnActivityResult", true);

        activity.startActivityForResult(i, 0);
    }

    /**
     * Called by processAddedLine when a line's quantity changed and is not yet checked. When the
     * document type requires weighing on quantity change, the line has a positive allowed quantity
     * and no dialog holds quantityChanged, a system-opened amount dialog asks for the weight.
     */
    private synchronized void openQuantityDialogOnce(DocumentLine line) {
        if (!quantityChanged && line.IsMustWeightOnQuantityChanged(activity.document.docType) && line.GetQuantitiyByAllowedTypes(activity.document.docType) > 0.0) {
            quantityChanged = true;

            new AmountDialog(activity, activity.document, line, AmountDialog.OpenMode.OpenedBySystem) {

                @Override
                protected void saveOnClose() {
                    quantityChanged = false;
                }

                @Override
                protected ValidationError validateTotal(double quantity) {
                    line.setWeightsQuantity(quantity);
                    quantityChanged = false;
                    return null;
                }
            }.show();

        } else if (line.IsMustWeightOnQuantityChanged(activity.document.docType)){
            // Reached when weighing is required but the quantity is 0 or below, or another dialog
            // already holds quantityChanged; the stored weight is reset to 0.
            line.setWeightsQuantity(0.0);
        }
    }

    /**
     * dialogOpen stops a second tap from starting a second load before the first dialog closes.
     */
    private synchronized void startSelectionDialog(ProductLine a, Button button, ButtonType buttonType) {
        if (!dialogOpen) {
            dialogOpen = true;
            openSelectionDialog(a, buttonType, button);
        }
    }

    /**
     * In fill mode the whole row takes the colour; otherwise only the indicator strip shows, and
     * it hides when the colour is white. computeRowColor returns -1 for "no colour", which is the
     * same int as Color.WHITE, so that case also hides the strip or fills white.
     */
    public static void applyRowColor(Context ctx, Document doc, ProductLine ln, ViewGroup background, View indicator) {
        int col = computeRowColor(ctx, doc, ln);
        if (AppSettings.getInstance().lineColorMode == AppSettings.LineColorMode.FillLineWithColor) background.setBackgroundColor(col);
        else if (col != Color.WHITE) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setBackgroundColor(col);
        } else indicator.setVisibility(View.GONE);
    }

    /**
     * Picks a row colour by priority: read-only non-deposit lines, then plain lines (no available
     * promotion, not a bonus duplicate) by deal status, minimum stock, configured colour and
     * stock, and every other line the promotion colour.
     */
    public static int computeRowColor(Context ctx, Document doc, ProductLine a) {
        int bgColor;
        boolean hasCol = true;
        if (a.lineData.IsReadOnly && !a.lineData.isDepositLine()) {
            bgColor = ContextCompat.getColor(ctx, R.color.credit_line_bgcolor);
        } else if (!a.lineData.IsReadOnly
                && (a.lineData.PromotionIDOut == null || a.lineData.PromotionIDOut.size() <= 0
                        || a.lineData.PromotionMode != PromotionLevel2.AvailabilityState.Available)
                && a.lineData.DuplicateType != DocumentLine.eDuplicateType.AsBonus) {
            // Deal colour applies only when the document type allows deals, the document is not
            // modified and the line status is 3.
            if (doc.docType.allowDeal == 1 && !doc.isModified && a.lineData.LineStatus == 3) {
                bgColor = ContextCompat.getColor(ctx, R.color.promotion_bgcolor);
            } else if (AppSettings.getInstance().autoCalculate && a.lineData.LineStatus != 3
                    && a.minimumStock != -1.0 && a.minimumStock > a.getQtyOnHand() && !a.lineData.IsReadOnly) {
                bgColor = ContextCompat.getColor(ctx, R.color.less_than_minimum);
            } else {
                // A configured colour keeps only its low 24 bits and is made opaque, e.g.
                // 0x12FF8000 becomes "#FF8000"; if parsing fails, pearl_dark is used.
                int fc = getDocumentLineColor(a, doc);
                if (fc != -1) {
                    try {
                        bgColor = Color.parseColor(String.format("#%06X", fc & 0xFFFFFF));
                    } catch (Exception ex) {
                        bgColor = ContextCompat.getColor(ctx, R.color.pearl_dark);
                    }
                } else if (a.lineData.hasStock()) {
                    bgColor = ContextCompat.getColor(ctx, R.color.stock_line_bgcolor);
                } else {
                    bgColor = ContextCompat.getColor(ctx, R.color.partial_gone_bgcolor);
                    // A line with no stock falls back to no colour, reported as -1.
                    hasCol = false;
                }
            }
        } else {
            bgColor = ContextCompat.getColor(ctx, R.color.promotion_bgcolor);
        }
        return hasCol ? bgColor : -1;
    }

    /**
     * The document's per-product colour takes precedence over the line's own fill colour.
     */
    private static int getDocumentLineColor(ProductLine ln, Document doc) {
        Integer dynColor = doc.getRowIndex(ln.productCode);
        if (dynColor != null) return dynColor;
        return ln.fillColorCode;
    }

    /**
     * Formats the line quantity by the allowed kinds. With both cases and units, quantity 26 and
     * QtyPerCase 12 give "2.0(2.0)": whole cases from floor, then the remainder. With only cases
     * it gives "2.0"; with only units, "26.0". With QtyPerCase 0 the double division yields
     * Infinity and NaN rather than throwing.
     */
    private static String formatQuantity(ProductDocSettings docType, DocumentLine line) {
        if (docType.allowQtUnit == 1 && docType.allowQtPackage == 1)
            return Math.floor(line.getQuantity() / line.QtyPerCase) + "(" + line.getQuantity() % line.QtyPerCase + ")";
        else if (docType.allowQtPackage == 1)
            return Double.toString(Math.floor(line.getQuantity() / line.QtyPerCase));
        else if (docType.allowQtUnit == 1)
            return Double.toString(line.getQuantity()); else return "ERROR";
    }

    /**
     * The primary quantity button is BtnUnit when units are allowed, else BtnCase when cases are
     * allowed; getPrimaryButton and isQuantityButtonSelected follow the same rule.
     */
    private boolean isPrimaryUnitButton(ButtonType buttonType) {
        ProductDocSettings dt = activity.document.docType;
        if (dt.allowQtUnit == 1) {
            if (buttonType == ButtonType.BtnUnit) return true;
        } else if ((dt.allowQtPackage == 1) && (buttonType == ButtonType.BtnCase)) return true;
        return false;
    }

    /**
     * In weight mode the primary button shows the line's TotalWeight instead of the passed
     * quantity.
     */
    private double getDisplayedWeight(double quantity, ButtonType buttonType, ProductLine a) {
        if (a.lineData.getQuantityMode(activity.document) == DocumentLine.ePriceCalculationMethod.Weight && isPrimaryUnitButton(buttonType))
            return a.lineData.TotalWeight;
        return quantity;
    }

    /**
     * Same rule as getDisplayedWeight, for text: weight mode on the primary button replaces the
     * text with the formatted TotalWeight.
     */
    private String formatWeightLabel(String text, ProductLine a, ButtonType buttonType) {
        if (a.lineData.getQuantityMode(activity.document) == DocumentLine.ePriceCalculationMethod.Weight && isPrimaryUnitButton(buttonType))
            return AppUtils.formatSmartNumber(a.lineData.TotalWeight);
        return text;
    }

    /**
     * Converts value15 once and caches it with -1 as "not computed". A colour that converts to -1
     * (opaque white) is recomputed on each call, and setHighlight treats it as no tint.
     */
    private int getHighlightColor() {
        if (highlightColorCache == -1)
            highlightColorCache = AppUtils.colorFromInt(AppSettings.getInstance().value15);

        return highlightColorCache;
    }

    /**
     * Graded-price lines show their graded price text, and tapping it opens the ItemRangeDialog of
     * price ranges; other lines hide the view.
     */
    private void bindNoteButton(RowHolder holder, ProductLine a) {
        if (a.lineData.IsGradedPrice(activity.document.docType, activity.document)) {
            holder.root.valueView.setVisibility(View.VISIBLE);
            holder.root.valueView.setText(a.lineData.GradedPriceTxt);
            holder.root.valueView.setOnClickListener(v -> {
                new ItemRangeDialog(context, a.lineData).show();
            });
        } else holder.root.valueView.setVisibility(View.GONE);
    }

    /**
     * True only when every bit of mask is set in productLineViewOpt. getView uses bits 1, 2, 4, 8,
     * 16, 32 and 64 for detail rows 1, 2, 3, 4, 5, 6 and 7.
     */
    private boolean hasFlag(int mask) {
        return (AppSettings.getInstance().productLineViewOpt & mask) == mask;
    }

    /**
     * True if any visible pair has its plus and minus buttons GONE; INVISIBLE, as set by
     * updateButtonVisibility, does not count.
     */
    private boolean anyButtonHidden(ProductListAdapter.ButtonPair... buttonPairs) {
        for (ProductListAdapter.ButtonPair p : buttonPairs)
            if (p.getButtonVisibility() == View.VISIBLE &&
                    p.editButton.getPlusAndMinusButtonsVisibility() == View.GONE)
                return true;
        return false;
    }

    /**
     * Codes match selectedButtonIndex values and the constructor's default indexes; three types
     * share -1.
     */
    public enum ButtonType {
        BtnCase(3),
        BtnUnit(2),
        BtnDisc(1),
        BtnDmgCase(-1),
        BtnDmgUnit(-1),
        BtnCage(-1),
        BtnCaseBonus(4),
        BtnUnitBonus(5),
        BtnPrice(6),
        BtnExtraCase(7),
        BtnExtraUnit(8),
        BtnShippedWeight (9),
        BtnDeliveredWeight (10)
        ;


        private final int code;
        ButtonType(int code) {
            this.code = code;
        }

        /**
         * Returns the first type in declaration order, so -1 gives BtnDmgCase; a code with no
         * match gives null.
         */
        public static ButtonType fromCode(int code) {
            for (ButtonType b : values()) {
                if (b.getCode() == code) {
                    return b;
                }
            }
            return null;
        }

        public int getCode() {
            return code;
        }
    }
    /**
     * getView wires the pairs: b first button (case), c second (unit), h third (discount), i
     * fourth (price), d fifth (case bonus), e sixth (unit bonus), f seventh (extra case) and g
     * eighth (extra unit).
     */
    private static class RowHolder {
        public ButtonPair b;
        public ButtonPair c;
        public ButtonPair d;
        public ButtonPair e;
        public ButtonPair f;
        public ButtonPair g;
        public ButtonPair h;
        public ButtonPair i;

        /**
         * The row's views. headerInclude holds the eight edit buttons with their captions (case,
         * unit, discount, price, case bonus, unit bonus, extra case, extra unit); actionsInclude
         * the detail cells, rows 1 to 7 being price, discount, deal amount, net price, unit, case
         * and total weight; footerInclude the package selector.
         */
        DetailPanelBinding4 root;

    	/**
    	 * Sets all eight edit buttons at once; callers then disable the one being edited so the
    	 * active field stands out.
    	 */
    	public void setButtonsEnabled(boolean isEnabled) {
            b.editButton.button.setEnabled(isEnabled);
    		c.editButton.button.setEnabled(isEnabled);
    		d.editButton.button.setEnabled(isEnabled);
    		e.editButton.button.setEnabled(isEnabled);
            f.editButton.button.setEnabled(isEnabled);
            g.editButton.button.setEnabled(isEnabled);
    		h.editButton.button.setEnabled(isEnabled);
    		i.editButton.button.setEnabled(isEnabled);

        }
    }

    /**
     * Joins a caption with its edit button so visibility changes both together; each button is
     * attached to the adapter's keyboard on creation.
     */
    private class ButtonPair {
        public TextView label;
        public AskiEditButton editButton;

        public ButtonPair(TextView label, AskiEditButton button) {
            this.label = label;
            this.editButton = button;
            button.setKeyboard(keyboard);
        }

        public int getButtonVisibility() {
            return editButton.getVisibility();
        }

        public void setButtonVisibility(int visibility) {
            label.setVisibility(visibility);
            editButton.setVisibility(visibility);
        }
    }

    /**
     * Keeps at most one line checked: the previous line is unchecked before the new one, and null
     * unchecks the current line only.
     */
    public void setSelectedLine(ProductLine selectedLine) {
        if (this.selectedLine != null) this.selectedLine.isChecked = false;
        this.selectedLine = selectedLine;
        if (selectedLine != null) selectedLine.isChecked = true;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }

    /**
     * Closes promotion-dialog state, applies any margin status parked by the manual price dialog
     * once, and redraws the list.
     */
    @Override
    public void onDone(){
        promotionDialogOpen = false;
        Document.MarginStatus status = pendingDocumentResult;
        if(status != null) {
            pendingDocumentResult = null;
            activity.applyPerformedFilter(status);
        }
        notifyDataSetChanged();
    }

    /**
     * -1 for both weights means nothing to check; otherwise the line may ask for a passcode to
     * decrease its planned quantity, reporting back through this adapter.
     */
    @Override
    public void onLineUpdated(DocumentLine line, double caseWeight, double unitWeight) {
        if (caseWeight == -1.0 && unitWeight == -1.0) {
            return;
        }
        line.ShowPasscodeDialogDecreasePlannedQuantity(DocumentLine.listenerOf(this), activity, activity.document, caseWeight, unitWeight);
    }

    /**
     * Tracks dialog state from order actions. Approval and passcode closes run a finish the
     * activity requested meanwhile; rejection also clears the typed keyboard text.
     */
    @Override
    public void onActionEvent(OrderActionListener.ActionEvent actionEvent) {
        // Assigned before the null check, so any other event, including null, marks the promotion
        // dialog closed.
        promotionDialogOpen = actionEvent == OrderActionListener.ActionEvent.CancelPromotionDialogOpened;
        if (actionEvent != null) {

            switch (actionEvent) {
                case ApprovalRequestDialogOpened:
                    approvalDialogOpen = true;
                    break;
                case ApprovalRequestDialogClosed_Rejected:
                    keyboard.text = "";
                    resetApprovalAndFinish();
                    break;
                case ApprovalRequestDialogClosed_Approved:
                    resetApprovalAndFinish();
                    break;
                case PasscodeRequestDialogOpened:
                    passcodeDialogOpen = true;
                    break;
                case PasscodeRequestDialogClosed:
                    passcodeDialogOpen = false;
                    if (activity.finishRequested) activity.finish();
                    break;
                case UserClosedGetQuantitySelectionDialog:
                    notifyDataSetChanged();
                    if (activity.finishRequested) {
                        activity.finish();
                    }

                    break;
                default:
                    break;
            }

            // The activity's refreshing state follows isListBusy after each non-null event.
            activity.setRefreshing(isListBusy());
        }
        // Runs for every event, null included; it does nothing while the list is busy.
        showPendingDialogs();
    }

    /**
     * Processes lines queued by the group-change logic only when a document is open, not suspended
     * in saving, manualChangeProdGroups is above 0 and no dialog or edit keeps the list busy.
     */
    public void showPendingDialogs() {
        if (activity.document!=null && !activity.document.isSuspendedSave()) {
            int flag = AppSettings.getInstance().manualChangeProdGroups;
            if (flag > 0 && !isListBusy()) {

                activity.document.processPendingLines(context, this);
                activity.notifyAlbumChanged();
            }
        }
    }

    @Override
    public synchronized void onLineRemoved(DocumentLine documentLine){
    }

    /**
     * Reports busy state to the discount-processing caller, true while any dialog or edit is in
     * progress.
     */
    @Override
    public boolean shouldContinue() {
        return isListBusy();
    }

    /**
     * Busy when any adapter flag is set, the document's budget helper shows a dialog, or the
     * activity's active dialog is showing.
     */
    public boolean isListBusy(){
        boolean dialogOpenOrInProcess =
                 approvalDialogOpen || promotionDialogOpen || dialogOpen || addInProgress || quantityChanged || priceDialogOpen || passcodeDialogOpen;
        boolean budgetDialogShown = activity != null && activity.document != null
                && activity.document.routeHelper != null && activity.document.routeHelper.isDialogShown();
        return dialogOpenOrInProcess || budgetDialogShown
                || (activity.getActiveDialog() != null && activity.getActiveDialog().isShowing());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Binds one row: inflates or reuses the view, fills captions, quantities, prices and detail
     * rows, sets visibility from settings, and wires listeners. Only a checked row shows its edit
     * buttons, keyboard target and package selector. Later steps overwrite earlier ones, so order
     * matters.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ProductLine a = (ProductLine) items.get(position);
        final RowHolder holder;
        final View view;
        // A new view builds its holder once: it pairs the eight header captions with edit buttons,
        // binds each button to its ButtonType and stores the holder in the view tag for reuse.
        if (convertView == null) {
            holder = new RowHolder();
            DetailPanelBinding4 root = DetailPanelBinding4.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            view = root.getRoot();
            holder.root = root;
            holder.b = new ButtonPair(root.headerInclude.labelOne, root.headerInclude.firstEditButton);
            holder.c = new ButtonPair(root.headerInclude.labelTwo, root.headerInclude.secondEditButton);
            holder.h = new ButtonPair(root.headerInclude.fieldOneText, root.headerInclude.thirdEditButton);
            holder.i = new ButtonPair(root.headerInclude.fieldTwoText, root.headerInclude.fourthEditButton);
            holder.d = new ButtonPair(root.headerInclude.fieldThreeText, root.headerInclude.fifthEditButton);
            holder.e = new ButtonPair(root.headerInclude.fieldFourText, root.headerInclude.sixthEditButton);
            holder.f = new ButtonPair(root.headerInclude.fieldFiveText, root.headerInclude.seventhEditButton);
            holder.g = new ButtonPair(root.headerInclude.statusText, root.headerInclude.eighthEditButton);
            holder.h.editButton.init(activity, ButtonType.BtnDisc, true);
            holder.i.editButton.init(activity, ButtonType.BtnPrice, true);
            holder.b.editButton.init(activity, ButtonType.BtnCase, true);
            holder.c.editButton.init(activity, ButtonType.BtnUnit, true);
            holder.d.editButton.init(activity, ButtonType.BtnCaseBonus, true);
            holder.e.editButton.init(activity, ButtonType.BtnUnitBonus, true);
            holder.f.editButton.init(activity, ButtonType.BtnExtraCase, true);
            holder.g.editButton.init(activity, ButtonType.BtnExtraUnit, true);
            // Detail rows 5 and 6 take the document type's package and unit names here; they are
            // written only when inflating, not on reuse.
            if (!AppUtils.isEmpty3(activity.document.docType.qtyPackageName))
                holder.root.actionsInclude.detailFive.setText(activity.document.docType.qtyPackageName);
            if (!AppUtils.isEmpty3(activity.document.docType.qtyUnitName))
                holder.root.actionsInclude.detailSix.setText(activity.document.docType.qtyUnitName);
            holder.root.iconView.setVisibility(AppSettings.getInstance().documentProductImage ? View.VISIBLE : View.GONE);
            view.setTag(holder);
        }
        else {
            holder = (RowHolder) convertView.getTag();
            view = convertView;
        }
        // Without an open document the view is returned unbound.
        if (activity.document==null) return view;
        loadProductImage(a, holder.root.iconView);
        updateButtonVisibility(a, holder);
        bindHeaderTexts(activity, a, holder);
        bindRemarks(a, holder);
        // Listeners are reassigned on each bind, so a recycled view never acts on the line it
        // showed before.
        bindQuantityClicks(a, holder);

        RowHolder p = holder;

        // Discount button: in search mode it opens the line details; otherwise it targets the
        // keyboard with the decimal point on, remembering the shown text in lastText, and sets
        // selectedButtonIndex to 1. Read-only lines ignore it.
        holder.h.editButton.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!a.lineData.IsReadOnly) {
                    if (activity.document.hasSearchMode()) {
                        activity.openDetails(a, activity.document);
                        return;
                    }
                    p.setButtonsEnabled(true);
                    v.setEnabled(false);
                    keyboard.setPointEnabled(true);
                    keyboard.display = (Button) v;
                    keyboard.lastText = keyboard.display.getText().toString();
                    keyboard.text = "";
                    keyboard.clearOnNext = true;
                    keyboard.timer.cancel();
                    refreshLine(false);
                    keyboard.buttonType = ButtonType.BtnDisc;
                    keyboard.show();
                    selectedButtonIndex = 1;
                }
            }
        });

        // When value32 is set, the document type allows price change by list and the line allows
        // it in the dialog, the price button opens the manual price dialog instead of the
        // keyboard.
        if (AppSettings.getInstance().value32 > 0 &&
                activity.document.docType.allowChangePriceByList > 0 &&
                a.lineData.MinimumProfitModificationFlag != DocumentLine.eMinimumProfitModificationFlag.NotChangePriceInDialog) {
            holder.i.editButton.setPlusMinusBtnState(false);
            // Its plus and minus are made invisible unless another visible field already has them
            // GONE.
            if (!anyButtonHidden(holder.b, holder.c, holder.d, holder.e, holder.f, holder.g, holder.h))
                holder.i.editButton.setPlusMinusVisibility(View.INVISIBLE);

            holder.i.editButton.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only value32 1 with allowChangePriceByList 2 on a non-graded line refuses
                    // with a toast; e.g. value32 2 or a graded-price line opens
                    // startQuantityDialog.
                    if ((AppSettings.getInstance().value32 != 1) ||
                            a.lineData.IsGradedPrice(activity.document.docType, activity.document) ||
                            (activity.document.docType.allowChangePriceByList != 2)) {
                        startQuantityDialog(a);
                    } else {
                        AppUtils.showToastMessage(context, context.getString(R.string.must_enter_minimal_price), 0);
                    }
                }
            });
        }
        else {
            // Otherwise the price button edits the price on the keyboard with the decimal point,
            // using selectedButtonIndex 6; read-only lines ignore it.
            holder.i.editButton.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!a.lineData.IsReadOnly) {
                        p.setButtonsEnabled(true);
                        v.setEnabled(false);
                        keyboard.setPointEnabled(true);
                        keyboard.display = (Button) v;
                        keyboard.lastText = keyboard.display.getText().toString();
                        keyboard.text = "";
                        keyboard.clearOnNext = true;
                        keyboard.timer.cancel();
                        refreshLine(false);
                        keyboard.buttonType = ButtonType.BtnPrice;
                        keyboard.show();
                        selectedButtonIndex = 6;
                    }
                }
            });
        }

        // Read-only lines get every edit button disabled, matching the early returns in the click
        // handlers.
        holder.setButtonsEnabled(!a.lineData.IsReadOnly);

        Button dmgCnt = holder.h.editButton.button;
        Button price = holder.i.editButton.button;

        Button btnCase = holder.b.editButton.button;
        Button btnUnit = holder.c.editButton.button;
        TextView btnCaseBonus = holder.d.editButton.button;
        TextView btnUnitBonus = holder.e.editButton.button;
        Button btnExtraCase = holder.f.editButton.button;
        Button btnExtraUnit = holder.g.editButton.button;

        holder.root.subtitleView.setText(a.lineData.getProductIdForView());
        String productName = a.lineData.ProductName;
        // Shows the base unit line only when the document type asks for it and the line has unit
        // text.
        if (activity.document.docType.showBaseUnit && !AppUtils.isEmpty3(a.lineData.unitText )) {
            holder.root.labelView.setVisibility(View.VISIBLE);
            holder.root.labelView.setText(String.format("%s %s",context.getString(R.string.base_unit), a.lineData.unitText));
        } else {
            holder.root.labelView.setVisibility(View.GONE);
        }
        // The footer label appears only when some dynamic comment is answered and opens the line
        // detail dialog.
        if (a.lineData.IsAnyDynamicCommentsAnswered()) {
            holder.root.footerLabelView.setVisibility(View.VISIBLE);
            holder.root.footerLabelView.setOnClickListener(v -> openItemDialog(a.lineData));
        } else {
            holder.root.footerLabelView.setVisibility(View.GONE);
        }

        // The package name is appended in brackets when the document's package flags include
        // DisplayInLine.
        if ((activity.document.getPackageFlags().contains(ProductDocSettings.PackageFlags.DisplayInLine)) && !AppUtils.isEmpty3(a.lineData.PackageName))
            productName = productName + String.format(" (%s)", a.lineData.PackageName);
        holder.root.titleView.setText(productName);
        // Unit text adds bonus in brackets only when the bonus is positive, e.g. 5 units with 2
        // bonus give "5(2)"; in weight mode the primary button shows the total weight instead.
        String skuName = a.lineData.GetQtyUnitsBonus() > 0.0 ? a.lineData.GetQtyUnitsStr() + "(" +
                a.lineData.GetQtyUnitsBonusStr() + ")" : "" + a.lineData.GetQtyUnitsStr();
        skuName = formatWeightLabel(skuName, a, ButtonType.BtnUnit);
        holder.root.actionsInclude.value5.setText(skuName);
        // Unit row is highlighted, without tint, when there is bonus or a non-zero unit quantity;
        // the case row below follows the same rule.
        setHighlight(holder.root.actionsInclude.row5,
                a.lineData.GetQtyUnitsBonus() > 0.0 || a.lineData.getQtyUnits() != 0.0,
                null, holder.root.actionsInclude.value5, holder.root.actionsInclude.detailFive);

        skuName = a.lineData.GetQtyCasesBonus() > 0.0 ? a.lineData.GetQtyCasesStr() + "(" +
                a.lineData.GetQtyCasesBonusStr() + ")" : "" + a.lineData.GetQtyCasesStr();
        skuName = formatWeightLabel(skuName, a, ButtonType.BtnCase);
        holder.root.actionsInclude.value6.setText(skuName);

        setHighlight(holder.root.actionsInclude.row6,a.lineData.GetQtyCasesBonus() > 0.0 || a.lineData.getQtyCases() != 0.0,
                null, holder.root.actionsInclude.value6, holder.root.actionsInclude.detailSix);

        double amount = 0;

        // Total weight row
        if (hasFlag(64) && !activity.document.isHidePrice()) {
            holder.root.actionsInclude.row7.setVisibility(View.VISIBLE);
            double totalWeight = a.lineData.TotalWeight;
            holder.root.actionsInclude.detailSeven.setText(NumberFormatter.formatAmount(totalWeight));
        } else {
            holder.root.actionsInclude.row7.setVisibility(View.GONE);
        }

        // With lastRowIndex 1 and a positive MultiplyUOM the shown price is multiplied, e.g. Price
        // 3.5 and MultiplyUOM 6 give 21.
        if (AppSettings.getInstance().lastRowIndex == 1 && a.lineData.MultiplyUOM > 0.0) {
            amount = a.lineData.Price
 * a.lineData.MultiplyUOM;
        } else {
            amount = a.lineData.Price
;
        }

        // getPriceByCases converts the amount when the document type shows prices per case.
        if (activity.document.docType.showPriceByCases) {
            amount = a.lineData.getPriceByCases(amount);
        }

        holder.root.actionsInclude.value1.setText(AppUtils.formatMoney(amount));

        // Price row is highlighted when a positive Price differs from NetPrice, tinted by the
        // colour pickColor chooses.
        boolean isPriceChanged = a.lineData.Price > 0.0 && a.lineData.Price != a.lineData.NetPrice;
        setHighlight(
                holder.root.actionsInclude.row1,
                isPriceChanged,
                PriceIndicationColors.pickColor(a, colorHelper, highlightColorSupplier),
                holder.root.actionsInclude.value1, holder.root.actionsInclude.detailOne
        );

        // Net price is multiplied by MultiplyUOM for lastRowIndex 1 or 2, one value more than the
        // base price rule above.
        if (((AppSettings.getInstance().lastRowIndex == 1) || (AppSettings.getInstance().lastRowIndex == 2))
                && a.lineData.MultiplyUOM > 0.0) {
            amount = a.lineData.GetNetPrice(false, activity.document) * a.lineData.MultiplyUOM;
        } else {
            amount = a.lineData.GetNetPrice(false, activity.document);
        }

        if (activity.document.docType.showPriceByCases) {
            amount = a.lineData.getPriceByCases(amount);
        }

        holder.root.actionsInclude.value4.setText(AppUtils.formatMoney(amount));

        bindPriceText(holder.root.actionsInclude.value2, a);

        // Discount row is highlighted when the manual discount differs from the line's original
        // item discount.
        setHighlight(holder.root.actionsInclude.row2,a.lineData.OriginalItemDisc != a.lineData.ManualDiscount, highlightColorSupplier,
                holder.root.actionsInclude.value2,
                holder.root.actionsInclude.detailTwo);

        // In modified documents these two texts are later replaced by deal quantities; otherwise
        // they are set again after the badge.
        btnCase.setText(formatWeightLabel(a.lineData.GetQtyCasesStr(), a, ButtonType.BtnCase));
        btnUnit.setText(formatWeightLabel(a.lineData.GetQtyUnitsStr(), a, ButtonType.BtnUnit));
        btnCaseBonus.setText(String.format("%s", a.lineData.GetQtyCasesBonusByType()));
        btnUnitBonus.setText(String.format("%s", a.lineData.GetQtyUnitsBonusByType()));
        btnExtraCase.setText(a.lineData.getExtraQtyCasesByType());
        btnExtraUnit.setText(a.lineData.getExtraQtyUnitsByType());

        // The discount button shows the SAP display text in search mode, else the manual discount
        // as a double, e.g. "5.0".
        if (activity.document.hasSearchMode())
            dmgCnt.setText(a.lineData.GetSapDisplayDiscountText(activity.document));
        else
            dmgCnt.setText(String.format("%s", Double.valueOf(a.lineData.ManualDiscount)));

        double modifierPrice = 0;

        // In the two override-base-price modes the price button shows the stored NetPrice;
        // otherwise it shows the computed net price.
        if (AppSettings.getInstance().manualDiscountMode == AppSettings.ManualDiscountMode.OverridesBasePrice
                || AppSettings.getInstance().manualDiscountMode == AppSettings.ManualDiscountMode.OverrideBasePriceIgnoreDisocuntConditions) {
            modifierPrice = a.lineData.NetPrice;
        } else {
            modifierPrice = a.lineData.GetNetPrice(false, activity.document);
        }

        if (activity.document.showsCasePrice(a.lineData)) {
            modifierPrice = a.lineData.getPriceByCases(modifierPrice);
        }

        price.setText(AppUtils.formatQuantity(modifierPrice));

        // descriptionView shows quantity text only when failedCount matches the List image view
        // mode and the document type sets displayStock.
        if(AppUtils.flagMatches(AppSettings.getInstance().failedCount,AppSettings.ImageViewMode.List.ordinal()) &&
                activity.document.docType.displayStock != -1 ) {
            holder.root.descriptionView.setVisibility(View.VISIBLE);
            String closeOKText = context.getString(R.string.close_promo);
            holder.root.descriptionView.setText(String.format("%s %s", closeOKText, a.getQtyText(activity.document)));
        }else {
            holder.root.descriptionView.setVisibility(View.GONE);
        }


        //fill the visibility of the rows depending on the display flags
        boolean stockHidden = activity.document.docType.stockInfluence == 0;
        // Modified documents always hide prices, whatever isHidePrice says.
        boolean priceHidden = activity.document.isHidePrice();
        if (activity.document.isModified) {
            priceHidden = true;
        }
        // With stock or price hidden, the discount and net rows and the first header caption are
        // hidden. The deal-amount row shows only when stock is hidden and bit 4 is set, multiplied
        // by MultiplyUOM for lastRowIndex 1 when positive.
        if(stockHidden || priceHidden) {
            holder.root.actionsInclude.row2.setVisibility(View.GONE);
            holder.root.actionsInclude.row4.setVisibility(View.GONE);
            holder.root.headerInclude.fieldOneText.setVisibility(View.INVISIBLE);
        if(stockHidden && hasFlag(4)){
            holder.root.actionsInclude.row3.setVisibility(View.VISIBLE);
            double dealQtyAmount =  a.lineData.GetFromDealInUnits();
            if (AppSettings.getInstance().lastRowIndex == 1) {
                double multiplier = a.lineData.MultiplyUOM;
                if (multiplier > 0.0) {
                    dealQtyAmount = dealQtyAmount * multiplier;
                }
            }
            holder.root.actionsInclude.value3.setText(AppUtils.formatMoney(dealQtyAmount));
        }else{
            holder.root.actionsInclude.row3.setVisibility(View.GONE);
        }
            // Inside the hidden block, row 1 is shown unless prices are hidden, so hidden stock
            // alone keeps it visible.
            holder.root.actionsInclude.row1.setVisibility(priceHidden ? View.GONE : View.VISIBLE);
        }

        // The view flags run last and can only hide, e.g. bit 2 off hides the discount row even
        // when the block above left it visible.
        if(!hasFlag(2)) holder.root.actionsInclude.row2.setVisibility(View.GONE);
        if(!hasFlag(8)) holder.root.actionsInclude.row4.setVisibility(View.GONE);
        if(!hasFlag(1)) holder.root.actionsInclude.row1.setVisibility(View.GONE);

        // Each edit button's visibility comes from the line's isButtonEnabled for that type,
        // except the unit button, which needs allowQtUnit 1 and canEditUnit.
        if(!a.isButtonEnabled(ProductListAdapter.ButtonType.BtnDisc, activity.document)){
            holder.h.setButtonVisibility(View.GONE);
        }else{
            holder.h.setButtonVisibility(View.VISIBLE);
        }

        if(!a.isButtonEnabled(ProductListAdapter.ButtonType.BtnPrice, activity.document)) {
            holder.i.setButtonVisibility(View.GONE);
        }else{
            holder.i.setButtonVisibility(View.VISIBLE);
        }

        // The case detail row is forced visible only with bit 32; without it, a row earlier left
        // visible stays visible.
        if (a.isButtonEnabled(ProductListAdapter.ButtonType.BtnCase, activity.document)) {

            if (hasFlag(32)){
                holder.root.actionsInclude.row6.setVisibility(View.VISIBLE);
            }
            holder.b.setButtonVisibility(View.VISIBLE);
        }else{
            holder.root.actionsInclude.row6.setVisibility(View.GONE);
            holder.b.setButtonVisibility(View.GONE);
        }

        if(activity.document.docType.allowQtUnit == 1){
            if(hasFlag(16)) holder.root.actionsInclude.row5.setVisibility(View.VISIBLE);
            if(a.canEditUnit(activity.document)) {
                holder.c.setButtonVisibility(View.VISIBLE);
            } else {
                holder.c.setButtonVisibility(View.GONE);
            }
        } else{
            holder.root.actionsInclude.row5.setVisibility(View.GONE);
            holder.c.setButtonVisibility(View.GONE);
        }

        if (a.isButtonEnabled(ProductListAdapter.ButtonType.BtnCaseBonus, activity.document)) {
            holder.d.setButtonVisibility(View.VISIBLE);
        } else {
            holder.d.setButtonVisibility(View.GONE);
        }

        if (a.isButtonEnabled(ProductListAdapter.ButtonType.BtnUnitBonus, activity.document)) {
            holder.e.setButtonVisibility(View.VISIBLE);
        } else {
            holder.e.setButtonVisibility(View.GONE);
        }

        if (a.isButtonEnabled(ProductListAdapter.ButtonType.BtnExtraCase, activity.document)) {
            holder.f.setButtonVisibility(View.VISIBLE);
        } else {
            holder.f.setButtonVisibility(View.GONE);
        }

        if (a.isButtonEnabled(ProductListAdapter.ButtonType.BtnExtraUnit, activity.document)) {
            holder.g.setButtonVisibility(View.VISIBLE);
        } else {
            holder.g.setButtonVisibility(View.GONE);
        }

        // Modified documents show the line note and replace the case and unit texts with deal
        // quantities, overwriting what was set above.
        if (activity.document.isModified){
            holder.root.actionsInclude.title.setVisibility(View.VISIBLE);
            holder.root.actionsInclude.title.setText(a.lineData.getNote());
            holder.root.actionsInclude.value6.setText(String.format("%s",a.lineData.GetFromDealQtyCaseStr()));
            btnCase.setText(String.format("%s",a.lineData.GetFromDealQtyCaseByType()));
            btnUnit.setText(String.format("%s",a.lineData.GetFromDealQtyUnitsByType()));
            holder.root.actionsInclude.value5.setText(String.format("%s",a.lineData.GetFromDealQtyUnitsStr()));
        }

        holder.root.actionsLayout.setVisibility(View.GONE);

        // The deal summary shows only when deals are allowed, the document is unmodified and the
        // line has deal quantities, with a cases part and a units part for each allowed kind.
        if (activity.document.docType.allowDeal == 1 && !activity.document.isModified && a.lineData.HaveFromDealQty()) {
            holder.root.actionsLayout.setVisibility(View.VISIBLE);
            holder.root.infoView.setVisibility(View.GONE);
            holder.root.detailView.setVisibility(View.GONE);
            if (activity.document.docType.allowQtPackage == 1){
                holder.root.infoView.setVisibility(View.VISIBLE);
                String repText = context.getString(R.string.DealCasesAmount);
                holder.root.infoView.setText(String.format("%s %s", repText, a.lineData.GetFromDealQtyCaseStr()));
            }
            if (activity.document.docType.allowQtUnit == 1){
                holder.root.detailView.setVisibility(View.VISIBLE);
                String totalText = context.getString(R.string.qty_unit_tot_title);
                holder.root.detailView.setText(String.format("%s %s", totalText, a.lineData.GetFromDealQtyUnitsStr()));
            }
        }

        // Opens ProductDetailsActivity for this position, first committing the selected line. It
        // does nothing while the list is busy.
        holder.root.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLine(false);
                if (!isListBusy()) {
                    listView.getSelectedItem();
                    ProductLine line = (ProductLine) items.get(position);
                    activity.setSelectedProduct(line);
                    // The product code is added to appliedPromos only once, so repeated opens do
                    // not duplicate it.
                    if (!activity.document.appliedPromos.contains(line.productCode)) {
                        activity.document.appliedPromos.add(line.productCode);
                    }

                    activity.document.recordOccurrence(line);

                    Intent d = new Intent().setClass(activity, ProductDetailsActivity.class);
                    d.putExtra("ProdId", line.productCode);
                    d.putExtra("CatID", line.lineData.CategoryId);
                    d.putExtra("CustomerName", activity.extras.getString("CustomerName"));
                    d.putExtra("CustomerId", activity.extras.getString("CustomerId"));
                    d.putExtra("ProductIdentifier", new ActivityKey(line.lineIndex, line.lineData.LineNumber));

                    // Modified documents pass the activity's product ids; otherwise the document
                    // shares this adapter's items list as its attached lines.
                    if (activity.document.isModified) {
                        d.putExtra("DealProds", activity.getProductIds());
                    } else {
                        activity.document.attachedLines = items;
                    }

                    activity.startActivityForResult(d, 0);
                }
            }
        });

        // The related-products link appears only when the customer product map has this product
        // code.
        if(activity.document.customerProductMap.containsKey(a.productCode)){
            holder.root.countView.setVisibility(View.VISIBLE);
            holder.root.countView.setOnClickListener(v -> activity.loadRelatedProducts(a));
        }else{
            holder.root.countView.setVisibility(View.GONE);
        }

        // Despite its name this holds the line quantity; the base quantity text shows only when it
        // is positive and displayStock has the SHOW_BASE_QUANTITIES_ON_LINE bit.
        double qtyOnHand = a.lineData.getQuantity();
        if (qtyOnHand > 0.0){
            if((activity.document.docType.displayStock & ProductDocSettings.BasedOnDocumentsMode.SHOW_BASE_QUANTITIES_ON_LINE.getFlag())
                    == ProductDocSettings.BasedOnDocumentsMode.SHOW_BASE_QUANTITIES_ON_LINE.getFlag()){
                String formattedQuantity = formatQuantity(activity.document.docType,a.lineData);
                holder.root.extraView.setText(
                        String.format("%s%s",
                                AppSettings.getInstance().baseDocQtyLineCaption,
                                formattedQuantity));
                holder.root.extraView.setVisibility(View.VISIBLE);
            } else holder.root.extraView.setVisibility(View.GONE);
        } else holder.root.extraView.setVisibility(View.GONE);

        if (a.isChecked)
        {
            // A checked row with nothing selected becomes the selection, e.g. after release
            // cleared it.
            if (selectedLine == null) setSelectedLine(a);
            holder.root.headerInclude.innerLayout.setVisibility(View.VISIBLE);
            holder.root.footerInclude.container.setVisibility(View.GONE);

                // Matrix-sale lines get keyboard targeting only while an extra button (7 or 8) is
                // selected; their other quantities go through the selection dialog.
                if(!a.lineData.isUseMatrixSale(activity.document.docType) ||
                        (a.lineData.isUseMatrixSale(activity.document.docType) &&
                        ((selectedButtonIndex == 7) || (selectedButtonIndex == 8)))) {
                    // Shows or hides the keyboard only when it is not already open or closing:
                    // shown for quantity-priced lines, hidden for weight-priced ones.
                    if (!keyboard.open && !keyboard.closing) {
                        if (a.lineData.getQuantityMode(activity.document) == DocumentLine.ePriceCalculationMethod.Quantity) {
                            keyboard.show();
                        } else if (a.lineData.getQuantityMode(activity.document) == DocumentLine.ePriceCalculationMethod.Weight) {
                            keyboard.hide();
                        }
                    }

                    // A weight-priced line with its primary quantity button selected always hides
                    // the keyboard, since the weight dialog takes that input.
                    if (a.lineData.getQuantityMode(activity.document) == DocumentLine.ePriceCalculationMethod.Weight
                            && isQuantityButtonSelected()) {
                        keyboard.hide();
                    }

                    // Retargets the keyboard to the button matching selectedButtonIndex; 0 and 1
                    // both mean discount. For discount and price, lastText is captured only when
                    // empty, so an earlier captured value is kept.
                    switch (selectedButtonIndex) {
                        case 1: //discount
                        case 0:
                            holder.setButtonsEnabled(true);
                            dmgCnt.setEnabled(false);

                            keyboard.setPointEnabled(true);
                            keyboard.display = dmgCnt;
                            keyboard.buttonType = ButtonType.BtnDisc;

                            if (keyboard.lastText.isEmpty())
                                keyboard.lastText = dmgCnt.getText().toString();

                            break;

                        // For quantity-priced lines the unit button is disabled as the keyboard
                        // target. For weight-priced lines it stays enabled only while it is the
                        // selected primary button, so a tap can reopen the weight dialog.
                        case 2: //units
                            holder.setButtonsEnabled(true);
                            if (a.lineData.getQuantityMode(activity.document) == DocumentLine.ePriceCalculationMethod.Quantity) {
                                btnUnit.setEnabled(false);
                            }
                            else if (a.lineData.getQuantityMode(activity.document) == DocumentLine.ePriceCalculationMethod.Weight) {
                                btnUnit.setEnabled(isQuantityButtonSelected());
                            }

                            keyboard.setPointEnabled(a.lineData.IsDecimalQuantity());
                            keyboard.display = btnUnit;
                            keyboard.buttonType = ButtonType.BtnUnit;
                            break;
                        case 3: //packages
                            holder.setButtonsEnabled(true);
                            if (a.lineData.getQuantityMode(activity.document) == DocumentLine.ePriceCalculationMethod.Quantity) {
                                btnCase.setEnabled(false);
                            } else if (a.lineData.getQuantityMode(activity.document) == DocumentLine.ePriceCalculationMethod.Weight) {
                                btnCase.setEnabled(isQuantityButtonSelected());
                            }
                            btnCase.requestFocus();
                            keyboard.setPointEnabled(a.lineData.IsDecimalQuantity());
                            keyboard.display = btnCase;
                            keyboard.buttonType = ButtonType.BtnCase;
                            break;
                        case 4: //bonus packages
                            holder.setButtonsEnabled(true);
                            holder.d.editButton.button.setEnabled(false);
                            keyboard.setPointEnabled(a.lineData.IsDecimalQuantity());
                            keyboard.display = holder.d.editButton.button;
                            keyboard.buttonType = ButtonType.BtnCaseBonus;
                            break;
                        case 5: //bonus units
                            holder.setButtonsEnabled(true);
                            holder.e.editButton.button.setEnabled(false);
                            keyboard.setPointEnabled(a.lineData.IsDecimalQuantity());
                            keyboard.display = holder.e.editButton.button;
                            keyboard.buttonType = ButtonType.BtnUnitBonus;
                            break;
                        case 6: //price
                            holder.setButtonsEnabled(true);
                            price.setEnabled(false);

                            keyboard.setPointEnabled(true);
                            keyboard.display = price;
                            keyboard.buttonType = ButtonType.BtnPrice;

                            if (keyboard.lastText.isEmpty())
                                keyboard.lastText = price.getText().toString();

                            break;
                        case 7: //extra packages
                            holder.setButtonsEnabled(true);
                            btnExtraCase.setEnabled(false);
                            keyboard.setPointEnabled(a.lineData.IsDecimalQuantity());
                            keyboard.display = btnExtraCase;
                            keyboard.buttonType = ButtonType.BtnExtraCase;
                            break;
                        case 8: //extra units
                            holder.setButtonsEnabled(true);
                            btnExtraUnit.setEnabled(false);
                            keyboard.setPointEnabled(a.lineData.IsDecimalQuantity());
                            keyboard.display = btnExtraUnit;
                            keyboard.buttonType = ButtonType.BtnExtraUnit;
                            break;
                        default:
                            holder.setButtonsEnabled(true);
                            break;
                    }

                    // Text typed before the rebind is written back onto the newly targeted button.
                    if (!keyboard.text.isEmpty()) {
                        keyboard.display.setText(keyboard.text);
                    }
            }

            // Lines whose package may change show a package selector. Choosing a package rewrites the unit
            // count, then reapplies promotions and totals. The order matters: the line is replaced
            // in the document before the lines and promotions are recalculated.
            if (DocumentLine.IsAllowShowPackageChange(activity.document, a.lineData.getWeightMode())) {
                activity.showLinePromotion(a,activity.document);
                holder.root.footerInclude.container.setVisibility(View.VISIBLE);
                holder.root.footerInclude.actionButton.setText(a.lineData.PackageName);
                holder.root.footerInclude.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog lists the product's package conversions with the current
                        // package id preselected.
                        QuantityDialog dialogRef = new QuantityDialog(activity, PackageConversion.loadByProductId(a.productCode),
                                a.lineData.PackageId, a, activity.document) {
                            public void onPackageSelected(PackageConversion newPackage) {
                                DocumentLine line = a.lineData;
                                line.IsPackageSelectedManualy = true;
                                line.PackageName = newPackage.getName();
                                a.lineData.PackageId = newPackage.getId();
                                a.lineData.QtyPerCase = newPackage.getQuantity();
                                refreshLine(false);
                                activity.document.replaceLine(a.lineData);
                                activity.document.refreshLines();
                                // Promotions are reapplied around selectedLine, not necessarily
                                // the row whose package changed.
                                activity.document.applyPromotions(activity, selectedLine, items, ProductListAdapter.this, true, true, true);
                                a.refreshLineData(activity.document);

                                notifyDataSetChanged();
                                activity.document.refreshTotals(activity);
                            }

                            @Override
                            public void onFinished() {

                            }

                            @Override
                            public void onItemConfirmed(Identifiable item) {
                                onPackageSelected((PackageConversion) item);
                            }
                        };

                    dialogRef.show();
                    }
                });

                // The package summary shows only when auto receipt is possible; otherwise it is
                // hidden but keeps its space.
                if (activity.document.isAutoReceiptPossible()) a.updatePackagesView(holder.root.footerInclude.getRoot());
                else holder.root.footerInclude.summaryGroup.setVisibility(View.INVISIBLE);
            }

            holder.root.topDividerView.setVisibility(View.VISIBLE);
        }
        else
        {
            // Unchecked rows collapse their edit panel, package selector and top divider.
            holder.root.headerInclude.innerLayout.setVisibility(View.GONE);
            holder.root.footerInclude.container.setVisibility(View.GONE);
            holder.root.topDividerView.setVisibility(View.GONE);
        }

        bindNoteButton(holder, a);

        bindPromoText(holder.root.noteView, a);

        // The bottom divider marks promotion gift lines.
        holder.root.bottomDividerView.setVisibility(a.lineData.isPromotionGift ? View.VISIBLE : View.GONE);

        if (activity.document == null) {
            AppUtils.finishWithResult(activity);
        } else {
            // Badge starts hidden on each bind so a recycled view does not keep the previous row's
            // badge.
            holder.root.badgeIconView.setVisibility(View.GONE);
            if (!activity.document.isModified) {

                // Promotion badges are considered only when the document type allows promotions
                // and the line is not read-only, marked or a deposit line; deposit lines show the
                // badge untinted.
                if (activity.document.docType.allowPromotions && !(a.lineData.IsReadOnly || a.lineData.isMarked() || a.lineData.isDepositLine())) {
                    switch (a.lineData.PromotionMode) {
                        case Available:
                            holder.root.badgeIconView.setVisibility(View.VISIBLE);
                            DocumentLine.ePromotionColor indication = a.lineData.getPromotionColor(activity.document.docType, activity.document);
                            if (indication != null) {
                                switch (indication) {
                                    case Orange:
                                        holder.root.badgeIconView.setBackgroundTintList(orangeTint);
                                        break;
                                    case Yellow:
                                        holder.root.badgeIconView.setBackgroundTintList(yellowTint);
                                        break;
                                    case Blue:
                                        holder.root.badgeIconView.setBackgroundTintList(blueTint);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        case Canceled:
                            holder.root.badgeIconView.setVisibility(View.VISIBLE);
                            holder.root.badgeIconView.setBackgroundTintList(canceledTint);
                            break;
                        default:
                            break;
                    }
                } else if (a.lineData.isDepositLine()) {
                    holder.root.badgeIconView.setVisibility(View.VISIBLE);
                }
            }

            // The badge tap is wired only for Available or Canceled promotions with promotions
            // allowed, or for deposit lines; for other rows a recycled view keeps whatever
            // listener it had.
            if (((a.lineData.PromotionMode == PromotionLevel2.AvailabilityState.Available || a.lineData.PromotionMode == PromotionLevel2.AvailabilityState.Canceled) && activity.document.docType.allowPromotions) || a.lineData.isDepositLine()) {
                holder.root.badgeIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (a.isChecked) {
                            refreshLine(false);
                        } else if (a.lineData.isDepositLine()) {
                            activity.document.applyPromotions(activity, a, items, ProductListAdapter.this, false, false, false);
                        }

                        // With autoPrint or allocation enabled the promotion list activity opens;
                        // otherwise the levels activity opens, but only if the line has promotion
                        // ids or is a deposit line.
                        if (AppSettings.getInstance().autoPrint || activity.document.isAllocationEnabled()) {
                            openPromotionActivity(a);
                        } else {
                            List productLines = a.lineData.PromotionIDOut;

                            if ((productLines != null && !productLines.isEmpty()) || a.lineData.isDepositLine()) {
                                activity.setSelectedProduct(a);
                                PromotionsLevelsActivity.launch(activity.document, activity, a);
                            }
                        }
                    }
                });
            }

            if (!activity.document.isModified) {
                btnCase.setText(formatWeightLabel(a.lineData.GetQtyCasesStr(), a, ButtonType.BtnCase));
                btnUnit.setText(formatWeightLabel(a.lineData.GetQtyUnitsStr(), a, ButtonType.BtnUnit));
                if (a.isChecked && !keyboard.text.isEmpty()) keyboard.display.setText(keyboard.text);
            }

            // Row colour is applied after the badge; the finalized-document colours further down
            // override it.
            applyRowColor(context,activity.document, a, holder.root.contentRoot, holder.root.dividerView);
        }

        // The weight button appears only when the line should show one, and its listener selects
        // the row and opens a weight dialog.
        if(a.lineData.IsShouldShowWeightButton(activity.document.docType)){
            holder.root.secondaryButton.setOnClickListener(new ProductListAdapter$ProductRowClickListener(this, a));
            holder.root.secondaryButton.setVisibility(View.VISIBLE);
        }else{
            holder.root.secondaryButton.setVisibility(View.GONE);
        }

        // The recommended quantity is shown only in mode 2, on the checked row, and when it is
        // positive.
        if (activity.document.docType.setRecommendedQty == 2 && a.isChecked && a.lineData.getReccomendedQtyCases() > 0.0) {
            holder.root.typeView.setVisibility(View.VISIBLE);
            holder.root.typeView.setText(String.format("%s %s", context.getString(R.string.recommended_item_quantity), a.lineData.getReccomendedQtyCasesStr()));
        } else {
            holder.root.typeView.setVisibility(View.GONE);
        }

        // The serial button shows when the document type has serial options and the serial line
        // still has serials to save.
        if (activity.document.docType.hasSerialOptions() && a.lineData.IsSerial() && a.lineData.hasSerialsToSave()) {
            holder.root.closeButton.setVisibility(View.VISIBLE);
            holder.root.closeButton.setOnClickListener(v -> {
                activity.showDocumentDialog(activity.document, a.lineData, false, SerialItemsDialog.OpenMode.OpenedByUser);
            });
        } else {
            holder.root.closeButton.setVisibility(View.GONE);
        }

        // Tapping the bonus icon opens the customer's baskets for this line, ignoring any
        // exception from the launch.
        a.updateBonusIcon(holder.root.timeView, activity.document.isModified, activity.document.docType.totalRowViewType);
        holder.root.timeView.setOnClickListener(v -> {
            try {
                BasketsActivity.launchWithBaskets(context,
                        activity.extras.getString("CustomerId"),
                        activity.extras.getString("CustomerName"),
                        activity.document.getProductBaskets(a.lineData));
            } catch (Exception ignore) {
            }
        });

        // Basket price shows always at groupLevel 1, at level 3 only with grouping on. At level 0
        // it needs checkProfit 1, 2 or 5, an editable document and a profit-mode line; e.g.
        // checkProfit 3 hides it.
        if (AppSettings.getInstance().groupLevel == 1 || (AppSettings.getInstance().groupLevel == 3 && activity.isGroupingOn())) {
            holder.root.amountView.setVisibility(View.VISIBLE);
            holder.root.amountView.setText(String.format("%s %s", context.getString(R.string.basket_price), AppUtils.formatMoney(a.lineData.getTotalPrice())));
        }else{
            if (AppSettings.getInstance().groupLevel == 0) {
                int checkProfit = activity.document.docType.checkProfit;
                if ((checkProfit > 0) && ((checkProfit <= 2) || (checkProfit == 5)) && activity.document.isEditable2 && a.lineData.IsProfitMode(activity.document)) {
                    holder.root.amountView.setVisibility(View.VISIBLE);
                    holder.root.amountView.setText(String.format("%s %s", context.getString(R.string.basket_price), AppUtils.formatMoney(a.lineData.getTotalPrice())));
                }else{
                    holder.root.amountView.setVisibility(View.GONE);
                }
            } else {
                holder.root.amountView.setVisibility(View.GONE);
            }
        }

        // productProfitLossMsg is a format string that receives MinimumProfitPercent as a Double, so its
        // placeholder must accept a floating-point value.
        if ((activity.document.docType.checkProfit == 5) && a.lineData.IsHaveReqularOrBonusQuantities() && a.lineData.NetPrice != 0.0 && (a.lineData.getTotalPrice() < a.lineData.MinimumProfitPercent)) {
            // Shown for checkProfit 5 when the line has regular or bonus quantity, a non-zero net
            // price and a total price below MinimumProfitPercent; with no message configured the
            // view is visible but keeps its old text.
            holder.root.statusView.setVisibility(View.VISIBLE);
            if (AppSettings.getInstance().productProfitLossMsg != null) {
                AppUtils.setHtmlText(holder.root.statusView,
                        String.format(AppSettings.getInstance().productProfitLossMsg, Double.valueOf(a.lineData.MinimumProfitPercent)));
            }
        } else {
            holder.root.statusView.setVisibility(View.GONE);
        }

        // Finalized documents recolour the whole row by whether an occurrence was recorded,
        // replacing the colour from applyRowColor.
        if (activity.document.isFinalized()) {
            if (activity.document.isOccurrenceRecorded(a)) {
                holder.root.contentRoot.setBackgroundColor(ContextCompat.getColor(context,R.color.partial_gone_bgcolor));
            } else {
                holder.root.contentRoot.setBackgroundColor(ContextCompat.getColor(context,R.color.less_than_minimum));
            }
        }

        // Weight-priced lines show the stored weights quantity below the row.
        if (a.lineData.getQuantityMode(activity.document) == DocumentLine.ePriceCalculationMethod.Weight) {
            holder.root.dateView.setVisibility(View.VISIBLE);
            holder.root.dateView.setText(String.format("%s %s",context.getString(R.string.quantity), AppUtils.formatSmartNumber(a.lineData.getWeightsQuantity())));
            return view;
        }
        holder.root.dateView.setVisibility(View.GONE);
        return view;
    }

    public void setOverrideQuantity(Double qty){
        overrideQuantity = qty;
    }

    /**
     * Re-applies the line's current state to the document after an edit; the skipFullValidation
     * and isListMode parameters control promotions and saving. A null line skips straight to the
     * document-changed notice, pending dialogs and clearing the override quantity.
     */
    public void processAddedLine(Context context, boolean skipFullValidation, ProductLine a, ProductListActivity a_activity, List items, Keyboard a_keyboard, boolean isListMode) {
        ProductListActivity activity = a_activity;
        ProductLine line = a;

        if (line != null) {
            // Checked again under the adapter lock so only one reason picker opens. The flag stays
            // true while the picker shows and is reset when it shows nothing.
            if (!activity.processingFlag2) {
                synchronized (ProductListAdapter.this) {
                    if (!activity.processingFlag2) {
                        activity.processingFlag2 = true;
                        ReasonPicker picker = new ReasonPicker(activity, line, activity.document.docType);
                        picker.setListener(activity);
                        if (picker.checkAndShow()) {
                            activity.processingFlag2 = true;
                            activity.setRefreshing(true);
                        } else {
                            activity.processingFlag2 = false;
                        }
                    }
                }
            }

            // The line validation message is checked only when price is shown on the line, a
            // promotion option is set or the document has advanced mode.
            boolean showPrice =
                    ((activity.document.docType.displayDiscAndPrice & ProductDocSettings.ProductDiscountDisplayFlags.ShowPriceOnLine.getFlag())
                            == ProductDocSettings.ProductDiscountDisplayFlags.ShowPriceOnLine.getFlag()) ||
                            AppSettings.getInstance().promotionIndex != AppSettings.PromotionOption.None.getValue()
                            || activity.document.hasAdvancedMode();

            if ((showPrice)) {
                showValidationMessage(context, this, a_activity, a, items, a_keyboard);
            }

            // Setting cases and units to their current values re-runs the quantity rules; each
            // non-empty message is shown and the keyboard cleared.
            String msg = line.lineData.SetQtyCases(line.lineData.getQtyCases(), true, true, DocumentLine.listenerOf(this), activity.document);
            if (!msg.isEmpty()) {
                ProductLine.showMessage(context, a_activity.processingFlag, msg, activity.document);
                activity.getKeyboard().clearOnNext = true;
                a_keyboard.text = "";
                notifyDataSetChanged();
            }

            msg = line.lineData.SetQtyUnits(line.lineData.getQtyUnits(), true, true, DocumentLine.listenerOf(this), activity.document)
;
            if (!msg.isEmpty()) {
                ProductLine.showMessage(context, a_activity.processingFlag, msg, activity.document);
                activity.getKeyboard().clearOnNext = true;
                a_keyboard.text = "";
                notifyDataSetChanged();
            }

            // Special return types and return type 3 reset the return reason of lines that have
            // none.
            if ((activity.document.docType.isSpecialReturnType() || activity.document.docType.isReturnType == 3) && !line.lineData.HaveReturnReason()) line.lineData.ResetReturReason();



            // Promotions are reapplied only for the checked line or when full validation is
            // skipped.
            if (line.isChecked || skipFullValidation) {
                activity.document.applyPromotions(activity, line, items, this, true, true, true);
                notifyDataSetChanged();
            }

            // Deposit lines are added for the related product only in ToRelatedProduct mode, with
            // a redraw and new totals when some were added.
            ProductDocSettings.DepositUsage depositUsage = activity.document.docType.useDeposit;
            if (depositUsage == ProductDocSettings.DepositUsage.ToRelatedProduct) {
                if (DepositLineHelper.addDepositLines(activity.document, line, items))
                {
                    notifyDataSetChanged();
                    activity.document.refreshTotals(context);
                }
            }

            line.lineData.ShowMaxQtyAlertIfNeed(activity, true, activity.document);
            activity.document.showAlertIfNeeded(activity, line.lineData);

            // refreshLine and refreshLineFor pass false here, so their calls save the document.
            if (!isListMode) activity.saveDocument();
            // Before UpdateLastCheckedQuantities below clears the change, a changed quantity can
            // open the weight dialog, the serial dialog and, in ShowOnQtyInsert mode, the detail
            // dialog.
            if (line.lineData.IsQuantityChangedAndNotCheckedYet()) {
                openQuantityDialogOnce(line.lineData);
                activity.showDocumentDialog(activity.document, line.lineData, true, SerialItemsDialog.OpenMode.OpenedBySystem);
                if (activity.document.docType.hasDynamicCommentMode(ProductDocSettings.DynamicCommentsMode.ShowOnQtyInsert)) {
                    showIfQualified(line.lineData);
                }
            }

            // The budget check runs only for a regular order with autoPrint or a bonus budget;
            // hasRegularOrder is cleared afterwards whether or not it ran.
            if((AppSettings.getInstance().autoPrint || activity.document.docType.hasBonusBudget())
                    && activity.hasRegularOrder)
            {
                DocBudgetChecker helper = activity.document.routeHelper;
                String msg2 = helper.checkLine(activity, activity.document, line.lineData, line.lineData.getQtyCases(), line.lineData.getQtyUnits(), line.lineData.QtyCasesBonus, line.lineData.QtyUnitsBonus);
                if (!AppUtils.isEmpty3(msg2))
                    AppUtils.showToastMessage(activity, msg2, 500);
            }
            activity.hasRegularOrder = false;

            // Marks the current quantities, price and discount as checked, so the next call sees
            // no pending change.
            line.lineData.UpdateLastCheckedQuantities();
            line.lineData.setCheckedPriceAndDisk(activity.document);

            // The override quantity set through setOverrideQuantity is applied without profit
            // alerts.
            if (getOverrideQuantity() != null) {
                applyQuantity(line, getOverrideQuantity(), false);
            }
        }
        // Runs even when line is null, and the override quantity is cleared last in both cases.
        activity.onDocumentChanged(activity.document);
        showPendingDialogs();
        setOverrideQuantity(null);
    }

    /**
     * Commits selectedLine through processAddedLine; the argument becomes skipFullValidation, so
     * true also reapplies promotions for an unchecked line.
     */
    public void refreshLine(boolean isListMode){
        processAddedLine(context,isListMode,selectedLine, activity, items, keyboard, false);

    }

    /**
     * Same as refreshLine but for a given line, falling back to selectedLine when it is null.
     */
    public void refreshLineFor(boolean isListMode, ProductLine line) {
        processAddedLine(context,isListMode,(line == null ? selectedLine : line), activity, items, keyboard, false);
    }

    public boolean isPromotionDialogOpen(){return promotionDialogOpen;}

    /**
     * True when selectedButtonIndex is the primary quantity button: 2 when units are allowed, else
     * 3 when cases are allowed.
     */
    public boolean isQuantityButtonSelected(){
        ProductDocSettings dt = activity.document.docType;
        if (dt.allowQtUnit == 1) {
            if (selectedButtonIndex == 2) return true;
        } else if ((dt.allowQtPackage == 1) && (selectedButtonIndex == 3)) return true;
        return false;
    }

    /**
     * Drops the keyboard, list view and context and unchecks the selected line; binding or
     * keyboard input after this would use null references.
     */
    public void release() {
        keyboard = null;
        setSelectedLine(null);
        listView = null;
        context = null;
    }

    /**
     * Opens the manual price dialog once at a time, guarded by addInProgress. Document types with
     * allowChangePriceByList 1 or 3 ask the dialog to enforce a minimum price.
     */
    public synchronized void startQuantityDialog(ProductLine a) {
        if (!addInProgress) {
            addInProgress = true;
            int checkMinPriceType = activity.document.docType.allowChangePriceByList;
            new ManualPriceDialog(activity, a.lineData, (checkMinPriceType == 1 || checkMinPriceType == 3)) {
                @Override
                public void saveChanges() {
                    notifyDataSetChanged();
                    addInProgress = false;
                }

                // Commits the edited line into the document maps, redraws, totals and validates,
                // then applies the group change with profit alerts allowed.
                @Override
                public void onConfirmed(Document.MarginStatus status) {
                    replaceLine(a,a.lineData);
                    notifyDataSetChanged();
                    activity.document.refreshTotals(activity);
                    addInProgress = false;

                    showValidationMessage(context, ProductListAdapter.this, activity, selectedLine, items, keyboard);

                    // A status that arrives while a promotion dialog is open is held until
                    // onDone().
                    if (status != null){
                        if (promotionDialogOpen) {
                            pendingDocumentResult = status;
                        } else{
                            activity.applyPerformedFilter(status);
                           }
                    }

                    applyQuantity(a, a.lineData.NetPrice, true);
                }

                @Override
                public void onCancelled() {
                    addInProgress = false;
                }

                @Override
                public void onItemConfirmed(DocumentLine item) {
                    replaceLine(a,item);
                    notifyDataSetChanged();
                    addInProgress = false;
                    showValidationMessage(context, ProductListAdapter.this, activity, selectedLine, items, keyboard);
                    applyQuantity(a, a.lineData.NetPrice, true);
                }
            }.show();
        }
    }

    /**
     * Feeds a scale reading into the weight dialog when the list is idle, the document type is
     * weighable, the line is priced by weight and manual weight is not disabled. quantityChanged
     * is set only when a primary button exists, matching whether a dialog opens.
     */
    public void applyAutoWeight(ProductLine a, double autoWeight) {
        if (!isListBusy() && activity.document.docType.isWeighable()) {
            if ((a.lineData.getWeightMode() == DocumentLine.eProductQtyType.PriceByWeight)
                    && (!activity.document.docType.getWeighableTypes().contains(ProductDocSettings.WeighableType.DisableManualWeightForAutoWeight))) {
                ButtonType buttonType = getPrimaryButton();
                quantityChanged = buttonType != null;
                if (buttonType != null)
                    showQuantityDialog(a, null, buttonType, autoWeight,
                            (activity.document.docType.barcodeScanTemplate == ProductDocSettings.BarcodeScanTemplate.Moshava));
            }
        }
    }
    /**
     * Unit if units are allowed, else case if cases are allowed, else null; callers then open no
     * dialog.
     */
    protected ButtonType getPrimaryButton() {
        ProductDocSettings dt = activity.document.docType;
        if (dt.allowQtUnit == 1) return ButtonType.BtnUnit;
        else if (dt.allowQtPackage == 1) return  ButtonType.BtnCase;
        else return null;
    }

    public Double getOverrideQuantity() {
        return overrideQuantity;
    }

    /**
     * Runs the line's own validation against the document; a non-empty message shows as a short
     * toast, clears the keyboard input and recalculates totals.
     */
    private static void showValidationMessage(Context context, ProductListAdapter adapter, ProductListActivity ctx, ProductLine a, List items, Keyboard keyboard) {
        Document document;
        String msg = a.lineData.validate(adapter, ctx, document = ctx.document, a, items, document);
        if (!msg.isEmpty()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            keyboard.clearOnNext = true;
            keyboard.text = "";
            ctx.document.refreshTotals(context);
        }
    }
}
