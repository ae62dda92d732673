/*
 * Binds StockEntity rows of a stock document into a ListView. A row shows compact quantity text,
 * or editable buttons for case, unit, damaged, cage and extra quantities when expanded. Which
 * kinds appear comes from the document type's allow flags and the entity, and the constructor
 * picks the initially selected button from the type's default focus. A tap on a quantity button
 * goes through updateEntityButtons, which points the shared static keyboard at that button,
 * records its code in the static selectedButtonType and rebinds the list. Rows also offer a remark
 * dialog, a check box, a package selector and row colouring.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.DocumentBase;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.PackageConversion;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.StockEntity;
import com.jalvavio.CustomControls.AskiEditButton;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ProductListAdapter;
import com.jalvavio.android.R;
import com.jalvavio.android.StockActivity;

import java.util.List;
import java.util.Map;

import static com.jalvavio.android.ProductListAdapter.ButtonType.BtnCage;
import static com.jalvavio.android.ProductListAdapter.ButtonType.BtnCase;
import static com.jalvavio.android.ProductListAdapter.ButtonType.BtnDmgCase;
import static com.jalvavio.android.ProductListAdapter.ButtonType.BtnDmgUnit;
import static com.jalvavio.android.ProductListAdapter.ButtonType.BtnExtraCase;
import static com.jalvavio.android.ProductListAdapter.ButtonType.BtnExtraUnit;
import static com.jalvavio.android.ProductListAdapter.ButtonType.BtnUnit;

@SuppressLint("ViewHolder")
public class StockAdapter extends BaseAdapter implements DialogInterface.OnClickListener {
    public ListView listView;
    /**
     * The constructor's context cast to StockActivity, so any other context fails with
     * ClassCastException; it gives access to the document and its type.
     */
    final StockActivity stockActivity;
    private final List entities;
    private final Context context;
    /**
     * Maps product code to that product's last remark string; when null, no row shows a remark
     * line.
     */
    private final Map remarksByProductCode;
    /**
     * Static, so every adapter instance shares one keyboard; each constructor call replaces it,
     * and binds and taps write its display, buttonType and text.
     */
    public static Keyboard keyboard;
    /**
     * Code of the quantity button holding keyboard focus: 1 case, 2 unit, 3 damaged case, 4
     * damaged unit, 5 cage, 6 extra case, 7 extra unit, -1 none. Being static, it carries across
     * rows, and getView uses it to re-select the button on an expanded row.
     */
    public static int selectedButtonType = 3;
    /**
     * Set only in the constructor, always to the same code it gives selectedButtonType.
     */
    public static int defaultButtonType = 3;
    /**
     * resetKeyboardText clears the keyboard text only while this is non-null.
     */
    public static StockEntity selectedEntity;
    /**
     * True while getView fills a row, so the check box listener ignores the setChecked made during
     * binding.
     */
    private boolean bindingInProgress = false;

    /**
     * Resolves the initial button in two passes. First the type's default focus is taken, but only
     * if that quantity kind is allowed. Otherwise the first allowed kind wins, in the order case,
     * unit, damaged case, damaged unit, cage, extra case, extra unit. Example: focus Unit with
     * allowQtUnit 0 and allowQtPackage 1 ends at code 1 (case). If nothing is allowed, both codes
     * stay -1.
     */
    public StockAdapter(final Context context, List entities, Map remarksByProductCode, Keyboard kb, ListView lv)
    {
        this.context = context;
        this.entities = entities;
        this.remarksByProductCode = remarksByProductCode;
        // Writes the static field, so the keyboard of the most recently built adapter is the one
        // all instances use.
        this.keyboard = kb;
        this.listView = lv;
        this.stockActivity = (StockActivity) context;

        // Both codes start at -1 so the fallback below can tell whether the default-focus switch
        // accepted a kind.
        selectedButtonType = -1;
        defaultButtonType = -1;
        // A focus value with no case here, or a disallowed one, leaves -1 and falls through to the
        // fallback.
        switch (stockActivity.document.docType.qtDefaultFocus) {
            case Unit: {
                if (stockActivity.document.docType.allowQtUnit == 1) {
                    selectedButtonType = 2; //BtnUnit
                    defaultButtonType = 2;
                }
            }
            break;
            case Case: {
                if (stockActivity.document.docType.allowQtPackage == 1) {
                    selectedButtonType = 1; //BtnCase
                    defaultButtonType = 1;
                }
            }
            break;
            case DmgUnit: {
                if (stockActivity.document.docType.allowDefectQtUnit == 1) {
                    selectedButtonType = 4; //BtnDmgUnit
                    defaultButtonType = 4;
                }
            }
            break;
            case DmgCase: {
                if (stockActivity.document.docType.allowDefectQtPackage == 1) {
                    selectedButtonType = 3; //BtnDmgCase
                    defaultButtonType = 3;
                }
            }
            break;
            case ExtraUnit: {
                if (stockActivity.document.docType.allowExtraQtUnit == 1) {
                    selectedButtonType = 7; //BtnExtraUnit
                    defaultButtonType = 7;
                }
            }
            break;
            case ExtraCase: {
                if (stockActivity.document.docType.allowExtraQtPackage == 1) {
                    selectedButtonType = 6; //BtnExtraCase
                    defaultButtonType = 6;
                }
            }
            break;

        }

        // Cage is tested by count above 0 rather than by a 0/1 flag like the other kinds.
        if (selectedButtonType == -1) {
            if (stockActivity.document.docType.allowQtPackage == 1) {
                selectedButtonType = 1; //BtnCase
                defaultButtonType = 1;
            } else if (stockActivity.document.docType.allowQtUnit == 1) {
                selectedButtonType = 2; //BtnUnit
                defaultButtonType = 2;
            } else if (stockActivity.document.docType.allowDefectQtPackage == 1) {
                selectedButtonType = 3; //BtnDmgCase
                defaultButtonType = 3;
            } else if (stockActivity.document.docType.allowDefectQtUnit == 1) {
                selectedButtonType = 4; //BtnDmgUnit
                defaultButtonType = 4;
            } else if (stockActivity.document.docType.cage > 0) {
                selectedButtonType = 5; //BtnCage
                defaultButtonType = 5;
            } else if (stockActivity.document.docType.allowExtraQtPackage == 1) {
                selectedButtonType = 6; //BtnExtraCase
                defaultButtonType = 6;
            } else if (stockActivity.document.docType.allowExtraQtUnit == 1) {
                selectedButtonType = 7; //BtnExtraUnit
                defaultButtonType = 7;
            }
        }
    }

    /**
     * Re-selects a button while binding. Passing false skips the keyboard reset and show and the
     * notifyDataSetChanged call, which would otherwise start another rebind from inside getView.
     */
    private void applyButtonSelection(StockEntity entity, View selectedButton,
            ProductListAdapter.ButtonType buttonType, boolean isManualSelection) {
        updateEntityButtons(entity, selectedButton, buttonType, isManualSelection, false);
    }

    /**
     * Selects one quantity button in the row containing root: it points the keyboard at that
     * button, stores its code in selectedButtonType, disables it and enables the other six. With
     * focusKeyboard true (a user tap) it also resets keyboard input, runs the activity's minimum
     * check, shows the keyboard and rebinds every row. showEmptyNegativeDialog is only passed on
     * to validateMinimum.
     */
    private void updateEntityButtons(StockEntity entity, View root,
            ProductListAdapter.ButtonType buttonType, boolean focusKeyboard, boolean showEmptyNegativeDialog) {
        // The quantity buttons are looked up in the row view, five levels above the given button
        AskiEditButton caseWrapper = (AskiEditButton) ((View) root.getParent().getParent().getParent()
                .getParent().getParent())
                .findViewById(R.id.idProductList_stockButtonCase);
        AskiEditButton unitWrapper = (AskiEditButton) ((View) root.getParent().getParent().getParent()
                .getParent().getParent())
                .findViewById(R.id.idProductList_stockButtonUnit);
        AskiEditButton damagedCaseWrapper = (AskiEditButton) ((View) root.getParent().getParent()
                .getParent().getParent().getParent())
                .findViewById(R.id.idProductList_stockButtonDmgCase);
        AskiEditButton damagedUnitWrapper = (AskiEditButton) ((View) root.getParent().getParent()
                .getParent().getParent().getParent())
                .findViewById(R.id.idProductList_stockButtonDmgUnit);
        AskiEditButton cageWrapper = (AskiEditButton) ((View) root.getParent().getParent()
                .getParent().getParent().getParent())
                .findViewById(R.id.idProductList_stockButtonCage);
        AskiEditButton imageEditCaseWrapper = (AskiEditButton) ((View) root.getParent().getParent().getParent()
                .getParent().getParent())
                .findViewById(R.id.idProductList_stockButtonExtraCase);
        AskiEditButton imageEditUnitWrapper = (AskiEditButton) ((View) root.getParent().getParent().getParent()
                .getParent().getParent())
                .findViewById(R.id.idProductList_stockButtonExtraUnit);
        // Each AskiEditButton wraps the Button that becomes the keyboard's display.
        Button caseEdit = caseWrapper.editButton;
        Button unitEdit = unitWrapper.editButton;
        Button damagedCaseEdit = damagedCaseWrapper.editButton;
        Button damagedUnitEdit = damagedUnitWrapper.editButton;
        Button cageEdit = cageWrapper.editButton;
        Button extraCaseEdit = imageEditCaseWrapper.editButton;
        Button extraUnitEdit = imageEditUnitWrapper.editButton;

        // The decimal point key is enabled only for entities with decimal quantities.
        keyboard.setPointEnabled(entity.IsDecimalQuantity());

        keyboard.buttonType = buttonType;
        // Order matters on a tap: the keyboard is flagged to clear on the next key, its timer is
        // cancelled and its text reset before validateMinimum runs and the keyboard is shown.
        if (focusKeyboard) {
            keyboard.clearOnNext = true;
            keyboard.timer.cancel();
            resetKeyboardText();
            stockActivity.validateMinimum(showEmptyNegativeDialog);
            keyboard.show();
        }
        // All seven are enabled first so a button selected earlier in this row is released; the
        // chosen one is then disabled to mark it.
        unitEdit.setEnabled(true);
        damagedCaseEdit.setEnabled(true);
        damagedUnitEdit.setEnabled(true);
        caseEdit.setEnabled(true);
        cageEdit.setEnabled(true);
        extraCaseEdit.setEnabled(true);
        extraUnitEdit.setEnabled(true);

        // Maps each enum value to the same numeric codes the constructor and getView's switch use;
        // an unmatched type leaves the display and selectedButtonType as they were.
        if (buttonType == BtnCase) {
            caseEdit.setEnabled(false);
            keyboard.display = caseEdit;
            selectedButtonType = 1;
        } else if (buttonType == BtnUnit) {
            unitEdit.setEnabled(false);
            keyboard.display = unitEdit;
            selectedButtonType = 2;
        } else if (buttonType == BtnDmgCase) {
            damagedCaseEdit.setEnabled(false);
            keyboard.display = damagedCaseEdit;
            selectedButtonType = 3;
        } else if (buttonType == BtnDmgUnit) {
            damagedUnitEdit.setEnabled(false);
            keyboard.display = damagedUnitEdit;
            selectedButtonType = 4;
        } else if (buttonType == BtnCage) {
            cageEdit.setEnabled(false);
            keyboard.display = cageEdit;
            selectedButtonType = 5;
        } else if (buttonType == BtnExtraCase) {
            extraCaseEdit.setEnabled(false);
            keyboard.display = extraCaseEdit;
            selectedButtonType = 6;
        } else if (buttonType == BtnExtraUnit) {
            extraUnitEdit.setEnabled(false);
            keyboard.display = extraUnitEdit;
            selectedButtonType = 7;
        }

        // On a user tap, rebinds all rows so the new selection and keyboard display are drawn.
        if (focusKeyboard)
            notifyDataSetChanged();
    }

    /**
     * Picks the row colour by priority. Pink comes first, when auto-print is on, the stock is
     * loaded and the entity's quantity changed. Next is the entity's fill colour unless it is -1,
     * then the app-wide row colour unless it is 0. -1 means no colour and clears the background,
     * so a recycled row drops the previous row's colour.
     */
    private void applyRowBackground(StockEntity entity, LinearLayout layout) {
        int color = -1;

        if (AppSettings.getInstance().autoPrint && stockActivity.document.stockLoaded && entity.IsChangedQty())
            color = context.getResources().getColor(R.color.Pink);
        else if (entity.getFillColor() != -1)
            color = entity.getFillColor();
        else if (AppSettings.getInstance().rowBackgroundColor != 0)
            color = AppSettings.getInstance().rowBackgroundColor;

        if (color != -1)
            layout.setBackgroundColor(color);
        else
            layout.setBackground(null);
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Binds one row: reuses or inflates the layout, sets each quantity kind's visibility from the
     * document type, wires buttons, remark icon and check box, then fills either compact text or
     * expanded editable buttons. When the activity has no document or document type, the view is
     * returned without binding. bindingInProgress brackets the work so check box callbacks fired
     * by binding are ignored.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final StockEntity entity = (StockEntity) entities.get(position);

        this.bindingInProgress = true;
        View view = null;
        boolean isNewView = false;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.stock_layout_item, null);
            isNewView = true;
        } else {
            view = convertView;
        }

        if (stockActivity.document != null && stockActivity.document.docType != null) {

            CheckBox checkBox = (CheckBox) view
                    .findViewById(R.id.idStock_stockCheckBox);
            AskiEditButton caseWrapper = (AskiEditButton) view
                    .findViewById(R.id.idProductList_stockButtonCase);
            AskiEditButton unitWrapper = (AskiEditButton) view
                    .findViewById(R.id.idProductList_stockButtonUnit);
            AskiEditButton damagedCaseWrapper = (AskiEditButton) view
                    .findViewById(R.id.idProductList_stockButtonDmgCase);
            AskiEditButton damagedUnitWrapper = (AskiEditButton) view
                    .findViewById(R.id.idProductList_stockButtonDmgUnit);
            AskiEditButton cageWrapper = (AskiEditButton) view
                    .findViewById(R.id.idProductList_stockButtonCage);
            AskiEditButton imageCaseWrapper = (AskiEditButton) view
                    .findViewById(R.id.idProductList_stockButtonExtraCase);
            AskiEditButton imageUnitWrapper = (AskiEditButton) view
                    .findViewById(R.id.idProductList_stockButtonExtraUnit);

            Button damagedCaseEdit = damagedCaseWrapper.editButton;
            Button damagedUnitEdit = damagedUnitWrapper.editButton;
            Button caseEdit = caseWrapper.editButton;
            Button unitEdit = unitWrapper.editButton;
            Button cageEdit = cageWrapper.editButton;
            Button extraCaseEdit = imageCaseWrapper.editButton;
            Button extraUnitEdit = imageUnitWrapper.editButton;

            TextView txtCaseQuantity = (TextView) view
                    .findViewById(R.id.idStockDb_lineData_CaseQuantity);
            TextView txtUnitQuantity = (TextView) view
                    .findViewById(R.id.idStockDb_lineData_UnitQuantity);
            TextView txtDamagedCaseQuantity = (TextView) view
                    .findViewById(R.id.idStockDb_lineData_DamagedCaseQuantity);
            TextView txtDamagedUnitQuantity = (TextView) view
                    .findViewById(R.id.idStockDb_lineData_DamagedUnitQuantity);
            TextView txtUnitStockQuantity = (TextView) view
                    .findViewById(R.id.idStockDb_lineData_UnitStockQuantity);
            TextView txtDamagedUnitStockQuantity = (TextView) view
                    .findViewById(R.id.idStockDb_lineData_DamageUnitStockQuantity);
            TextView txtProductCode = (TextView) view
                    .findViewById(R.id.idStockDb_lineData_ProductCode);
            TextView txtProductName = (TextView) view
                    .findViewById(R.id.idStockDb_lineData_ProductName);
            TextView txtCageQuantity = (TextView) view
                    .findViewById(R.id.idStockDb_lineData_CageQuantity);
            TextView txtExtraCaseQuantity = (TextView) view
                    .findViewById(R.id.idStockDb_lineData_ExtraCaseQuantity);
            TextView txtExtraUnitQuantity = (TextView) view
                    .findViewById(R.id.idStockDb_lineData_ExtraUnitQuantity);

            LinearLayout clMain = (LinearLayout) view.findViewById(R.id.idStockDb_lineData_ProductListItemCL);
            LinearLayout llCompact = (LinearLayout) view.findViewById(R.id.idStockDb_lineData_ProductListSummaryView_LL);

            View caseView = (LinearLayout) view.findViewById(R.id.idProductList_caseWrapper);
            View unitView = (LinearLayout) view.findViewById(R.id.idProductList_unitWrapper);
            View damagedCaseView = (LinearLayout) view.findViewById(R.id.idProductList_damagedCaseWrapper);
            View damagedUnitView = (LinearLayout) view.findViewById(R.id.idProductList_damagedUnitWrapper);
            View cageView = (LinearLayout) view.findViewById(R.id.idProductList_cageWrapper);
            View stockView = (LinearLayout) view.findViewById(R.id.idStockDb_lineData_UnitStockLL);
            View damagedStockView = (LinearLayout) view.findViewById(R.id.idStockDb_lineData_DamagedStock_LL);
            View imageView = view.findViewById(R.id.idStockDb_lineData_PrintedImageView);

            View extraCaseView = (LinearLayout) view.findViewById(R.id.idProductList_extraCaseWrapper);
            View extraUnitView = (LinearLayout) view.findViewById(R.id.idProductList_extraUnitWrapper);

            ViewGroup weightWrapper = (ViewGroup) view.findViewById(R.id.idProductItem_WeightWrapper);
            Button weightSelectionButton = (Button) view.findViewById(R.id.idProductItem_WeightOptionBtn);

            ImageView imageViewRemark = (ImageView) view.findViewById(R.id.idProductList_RemarkBtn);

            // Only the visible case is set; when comments are disallowed the icon keeps the
            // visibility the view already has.
            if (stockActivity.document.docType.allowStockItemComment)
                imageViewRemark.setVisibility(View.VISIBLE);

            // Hidden on every bind and shown again only in the expanded branch when a package
            // change is allowed, so recycled rows don't keep it.
            weightWrapper.setVisibility(View.GONE);

            // Wrapper setup runs only on a freshly inflated row, since a recycled row already had
            // it; each wrapper's button visibility is set to GONE at the same time.
            if (isNewView) {
                caseWrapper.setup(stockActivity, BtnCase, true);
                unitWrapper.setup(stockActivity, BtnUnit, true);
                damagedCaseWrapper.setup(stockActivity, BtnDmgCase, true);
                damagedUnitWrapper.setup(stockActivity, BtnDmgUnit, true);
                cageWrapper.setup(stockActivity, BtnCage, true);
                imageCaseWrapper.setup(stockActivity, BtnExtraCase, true);
                imageUnitWrapper.setup(stockActivity, BtnExtraUnit, true);
                // Hiding
                damagedCaseWrapper.setButtonVisibility(View.GONE);
                damagedUnitWrapper.setButtonVisibility(View.GONE);
                caseWrapper.setButtonVisibility(View.GONE);
                unitWrapper.setButtonVisibility(View.GONE);
                cageWrapper.setButtonVisibility(View.GONE);
                imageCaseWrapper.setButtonVisibility(View.GONE);
                imageUnitWrapper.setButtonVisibility(View.GONE);
            }

            // Each kind's compact text and expanded wrapper are shown or hidden together.
            // Unit-based kinds (unit, extra unit, damaged unit) also need entity.IsAllowBC(). Both
            // branches set visibility so a recycled row never keeps the previous row's state.
            if (stockActivity.document.docType.allowQtPackage == 1) {
                txtCaseQuantity.setVisibility(View.VISIBLE);
                caseView.setVisibility(View.VISIBLE);
            } else {
                txtCaseQuantity.setVisibility(View.GONE);
                caseView.setVisibility(View.GONE);
            }

            if (stockActivity.document.docType.allowQtUnit == 1 && entity.IsAllowBC()) {
                txtUnitQuantity.setVisibility(View.VISIBLE);
                unitView.setVisibility(View.VISIBLE);
            } else {
                txtUnitQuantity.setVisibility(View.GONE);
                unitView.setVisibility(View.GONE);
            }

            if (stockActivity.document.docType.allowExtraQtPackage == 1) {
                txtExtraCaseQuantity.setVisibility(View.VISIBLE);
                extraCaseView.setVisibility(View.VISIBLE);
            } else {
                txtExtraCaseQuantity.setVisibility(View.GONE);
                extraCaseView.setVisibility(View.GONE);
            }

            if (stockActivity.document.docType.allowExtraQtUnit == 1 && entity.IsAllowBC()) {
                txtExtraUnitQuantity.setVisibility(View.VISIBLE);
                extraUnitView.setVisibility(View.VISIBLE);
            } else {
                txtExtraUnitQuantity.setVisibility(View.GONE);
                extraUnitView.setVisibility(View.GONE);
            }

            // The stock line needs case or unit entry allowed and showQthInStockDoc equal to 1;
            // the damaged stock line below applies the same rule with the damaged flags.
            if (
                (stockActivity.document.docType.allowQtPackage == 1 || stockActivity.document.docType.allowQtUnit == 1) &&
                stockActivity.document.docType.showQthInStockDoc == 1
            )
                stockView.setVisibility(View.VISIBLE);
            else
                stockView.setVisibility(View.GONE);

            if (stockActivity.document.docType.allowDefectQtPackage == 1) {
                txtDamagedCaseQuantity.setVisibility(View.VISIBLE);
                damagedCaseView.setVisibility(View.VISIBLE);
            } else {
                txtDamagedCaseQuantity.setVisibility(View.GONE);
                damagedCaseView.setVisibility(View.GONE);
            }

            if (stockActivity.document.docType.allowDefectQtUnit == 1 && entity.IsAllowBC()) {
                txtDamagedUnitQuantity.setVisibility(View.VISIBLE);
                damagedUnitView.setVisibility(View.VISIBLE);
            } else {
                txtDamagedUnitQuantity.setVisibility(View.GONE);
                damagedUnitView.setVisibility(View.GONE);
            }

            // Any cage count above 0 shows the cage quantity.
            if (stockActivity.document.docType.cage > 0) {
                txtCageQuantity.setVisibility(View.VISIBLE);
                cageView.setVisibility(View.VISIBLE);
            } else {
                txtCageQuantity.setVisibility(View.GONE);
                cageView.setVisibility(View.GONE);
            }

            if ((stockActivity.document.docType.allowDefectQtPackage == 1 ||
                 stockActivity.document.docType.allowDefectQtUnit == 1
                ) &&
                    stockActivity.document.docType.showQthInStockDoc == 1
                )
                damagedStockView.setVisibility(View.VISIBLE);
            else
                damagedStockView.setVisibility(View.GONE);

            // Listeners are replaced on every bind because each lambda captures this position's
            // entity; passing true makes a tap reset and show the keyboard and rebind the list.
            caseEdit.setOnClickListener(v -> updateEntityButtons(entity, v, BtnCase, true, true));
            unitEdit.setOnClickListener(v -> updateEntityButtons(entity, v, BtnUnit, true, true));
            cageEdit.setOnClickListener(v -> updateEntityButtons(entity, v, BtnCage, true, true));
            damagedCaseEdit.setOnClickListener(v -> updateEntityButtons(entity, v, BtnDmgCase, true, true));
            damagedUnitEdit.setOnClickListener(v -> updateEntityButtons(entity, v, BtnDmgUnit, true, true));
            extraCaseEdit.setOnClickListener(v -> updateEntityButtons(entity, v, BtnExtraCase, true, true));
            extraUnitEdit.setOnClickListener(v -> updateEntityButtons(entity, v, BtnExtraUnit, true, true));

            // Opens a dialog prefilled with the entity's remark, limited to 150 characters, cursor
            // at the end; only OK writes the text back, Cancel leaves the remark unchanged.
            imageViewRemark.setOnClickListener(v -> {
                final EditText commentText = new EditText(stockActivity);
                commentText.setHint(R.string.idRemarks);
                commentText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
                commentText.setText(entity.getRemark());
                commentText.setSelection(commentText.getText().length());

                new AlertDialog.Builder(stockActivity)
                        .setTitle(stockActivity.getString(R.string.idItemRemarksDialogTitle, entity.getProductName()))
                        .setView(commentText)
                        .setPositiveButton(R.string.idOKBtn, (dialog, which) -> entity.setRemark(commentText.getText().toString()))
                        .setNegativeButton(R.string.idCancelBtn, null)
                        .create()
                        .show();

                AppUtils.showSoftKeyboard(stockActivity);
            });

            // The check box appears for admin documents or when bit 2 of markStockLinesChanges is
            // set; bit 1 of the same mask drives the changed marker below, so mask 3 enables both.
            if (stockActivity.document.isAdminDoc || (stockActivity.document.docType.markStockLinesChanges & 2) == 2) {

                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(entity.IsChecked());
                // A recycled row's old listener is still attached when setChecked runs above, and
                // the bindingInProgress guard keeps it from changing the previous entity. In admin
                // documents, checking adds the entity to stockEntities under its product code if
                // absent. Unchecking removes the stored entry only when it has no quantities.
                checkBox.setOnCheckedChangeListener((checkbox, isChecked) -> {
                    if (!bindingInProgress) {
                        entity.setIsChecked(isChecked);
                        if (stockActivity.document.isAdminDoc)
                        {
                            if (entity.IsChecked()) {
                                if (!stockActivity.document.stockEntities.containsKey(entity.getProductCode()))
                                    stockActivity.document.stockEntities.put(entity.getProductCode(), entity);
                            } else {
                                if (stockActivity.document.stockEntities.containsKey(entity.getProductCode()) && !((StockEntity) stockActivity.document.stockEntities.get(entity.getProductCode())).HaveQtys())
                                    stockActivity.document.stockEntities.remove(entity.getProductCode());
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
            }

            txtProductCode.setText(entity.getProductCode());
            txtProductName.setText(entity.getProductName());

            // With bit 1 set, the marker image shows only for entities changed by the user; with
            // the bit clear its visibility is not touched.
            if ((stockActivity.document.docType.markStockLinesChanges & 1) == 1)
                imageView.setVisibility(entity.isChangedByUser() ? View.VISIBLE : View.GONE);

            LinearLayout llExpanded = (LinearLayout) view
                    .findViewById(R.id.idProductList_ExpandeView_LL);
            // Collapsed rows show read-only quantity strings; the expanded row shows editable
            // buttons, stock lines, the package selector and the keyboard.
            if (!entity.IsExpanded()) {

                llExpanded.setVisibility(View.GONE);
                llCompact.setVisibility(View.VISIBLE);
                txtCaseQuantity
                        .setText(entity.GetQtyCasesStr());
                txtUnitQuantity
                        .setText(entity.GetQtyUnitsStr());
                txtDamagedCaseQuantity
                        .setText(entity.GetQtyCasesDmgStr());
                txtDamagedUnitQuantity
                        .setText(entity.GetQtyUnitsDmgStr());
                txtCageQuantity.setText(entity.getCageQuantityStr());
                txtExtraCaseQuantity
                        .setText(entity.GetQtyExtraCasesStr());
                txtExtraUnitQuantity
                        .setText(entity.GetQtyExtraUnitsStr());
            } else {
                llExpanded.setVisibility(View.VISIBLE);
                llCompact.setVisibility(View.GONE);

                // Showing only when the keyboard is neither open nor closing keeps repeated binds
                // from reopening it mid-close.
                if (!keyboard.open && !keyboard.closing) {
                    keyboard.show();
                }

                damagedCaseEdit
                        .setText(entity.GetQtyCasesDmgStr());
                damagedUnitEdit
                        .setText(entity.GetQtyUnitsDmgStr());
                caseEdit
                        .setText(entity.GetQtyCasesStr());
                cageEdit
                        .setText(entity.getCageQuantityStr());
                unitEdit
                        .setText(entity.GetQtyUnitsStr());

                txtCageQuantity
                        .setText(entity.getCageQuantityStr());
                extraCaseEdit
                        .setText(entity.GetQtyExtraCasesStr());
                extraUnitEdit
                        .setText(entity.GetQtyExtraUnitsStr());
                txtUnitStockQuantity.setText(" " + entity.getCurrentStockQtyByTypeParameterStr());
                txtDamagedUnitStockQuantity.setText(" " + entity.getCurrentDamagedStockQtyByTypeParameterStr());

                // Restores the static selection on this row without resetting the keyboard. Code 0
                // is treated as case, and -1 or any other value selects nothing. For case, an
                // empty keyboard.lastText is seeded with the button's current text.
                switch (selectedButtonType) {
                    case 0:
                    case 1:
                        applyButtonSelection(entity, caseEdit, BtnCase, false);
                        if (keyboard.lastText.equals(""))
                            keyboard.lastText = caseEdit.getText().toString();
                        break;
                    case 2:
                        applyButtonSelection(entity, unitEdit, BtnUnit, false);
                        break;
                    case 3:
                        applyButtonSelection(entity, damagedCaseEdit, BtnDmgCase, false);
                        break;
                    case 4:
                        applyButtonSelection(entity, damagedUnitEdit, BtnDmgUnit, false);
                        break;
                    case 5:
                        applyButtonSelection(entity, cageEdit, BtnCage, false);
                        break;
                    case 6:
                        applyButtonSelection(entity, caseEdit, BtnExtraCase, false);
                        break;
                    case 7:
                        applyButtonSelection(entity, caseEdit, BtnExtraUnit, false);
                        break;
                }

                // Pending keyboard text overrides the quantity just written to the button the
                // keyboard displays into, so a rebind keeps typed input.
                if (!keyboard.text.equals(""))
                {
                    keyboard.display.setText(keyboard.text);
                }

                // The package selector appears only when the document allows a package change for
                // the entity's quantity type.
                DocumentLine.eProductQtyType weightMode = DocumentLine.eProductQtyType.get(entity.getQtytype());
                if (DocumentLine.IsAllowShowPackageChange(stockActivity.document, weightMode)) {
                    weightWrapper.setVisibility(View.VISIBLE);

                    // Runs before the button label is read so the label shows any default package
                    // just assigned.
                    assignDefaultPackage(entity, stockActivity.document);
                    weightSelectionButton.setText(entity.PackageName);
                    // Each tap loads the product's package conversions and opens
                    // PackageSelectionDialog at the current package id; confirming writes back to
                    // this entity and rebinds the list.
                    weightSelectionButton.setOnClickListener(v -> {
                        List packages = PackageConversion.loadByProductId(entity.getProductCode());
                        PackageSelectionDialog dlg = new PackageSelectionDialog(StockAdapter.this, stockActivity, packages, entity.PackageId,
                                entity, stockActivity.document, entity);
                        dlg.show();
                    });

                    // When automatic receipt is possible the package views are filled from the
                    // entity's quantity per case, packages, stock in units and case quantity.
                    // Otherwise the right bracket is hidden but keeps its space.
                    if (stockActivity.document.isAutoReceiptPossible()) {
                        ProductLine.updatePackageViews(view, entity.getQtyPerCase(),
                                entity.get3FirstPackages(entity.getQtyPerCase()),
                                entity.GetStockInUnits(), entity.IsDecimalQuantity(), entity.getCaseQty());
                    }
                    else
                        view.findViewById(R.id.idProductItem_RightBracketTV).setVisibility(View.INVISIBLE);
                }
            }
            // Show the last remarks of the product
            if (remarksByProductCode != null && remarksByProductCode.containsKey(entity.getProductCode())) {
                // The remark line is shown only for a non-empty remark stored under the product
                // code; every other case hides it, including a null map, so recycled rows don't
                // show a stale remark.
                String remark = (String) remarksByProductCode.get(entity.getProductCode());

                if (AppUtils.isNotEmpty(remark)) {
                    TextView txtRemark = (TextView) view.findViewById(R.id.idStockRemarks_comments);
                    AppUtils.setTextWithColor(txtRemark, remark, null);
                    txtRemark.setVisibility(View.VISIBLE);
                } else
                    view.findViewById(R.id.idStockRemarks_comments).setVisibility(View.GONE);
            } else
                view.findViewById(R.id.idStockRemarks_comments).setVisibility(View.GONE);

            applyRowBackground(entity, clMain);

            this.bindingInProgress = false;

        }
        return view;
    }

    /**
     * Empty handler needed because the class implements DialogInterface.OnClickListener; the
     * dialogs built here use their own lambdas.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    /**
     * Clears pending keyboard text only while selectedEntity is set; the result is true in every
     * case.
     */
    public boolean resetKeyboardText() {
        if (selectedEntity != null) {
            keyboard.text = "";
        }
        return true;
    }

    /**
     * Applies the customer's package only when no package was chosen manually, the document has a
     * customer and the entity has no quantities yet, so a filled line keeps its package. A null
     * result from getPackage leaves the entity's package fields unchanged.
     */
    protected void assignDefaultPackage(StockEntity entity, DocumentBase document) {
        if (!entity.IsPackageSelectedManualy && document.getCustomer() != null && !entity.HaveQtys()) {
            PackageConversion packageConversion = entity.getPackage(document.getCustomer().getId(), document);

            if (packageConversion != null) {
                entity.PackageName = packageConversion.getName();
                entity.PackageId = packageConversion.getId();
                entity.setQtyPerCase(packageConversion.getQuantity());
            }
        }
    }
}
