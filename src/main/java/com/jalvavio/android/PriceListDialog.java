/*
 * Lets the user change the price of one document line, either by picking from a list of prices
 * read from data files or by typing a price or discount, and then hands the result back through
 * the abstract callbacks. The mode depends on the document type's CheckProfit value. Above zero,
 * the dialog edits the caller's line directly and shows cost, profit percent, an optional per-KG
 * price and document profit totals, recomputing each from the others as fields change; otherwise
 * it edits a deep clone through the price and discount fields. onCreate wires the views in
 * InitReference and then fills the list in GetData. Saving passes an optional passcode check and
 * then a profit or CheckNewPrice validation before OnCurrentLineChanged or SaveNewLine and
 * dismiss; back and the go-back button call OnCancel after restoring the starting price in profit
 * mode.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.PasscodeManager;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.CustomControls.EditNumber;
import com.jalvavio.Interfaces.IConvertDoubleToStringStrategy;
import com.jalvavio.Interfaces.IOkCancelListener;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Abstract dialog: subclasses supply the four callbacks at the end, which receive the outcome of a
 * save, a cancel or an empty price list.
 */
public abstract class PriceListDialog extends AskiDialog {

    /**
     * Focus sink used in profit mode: requesting focus on it takes focus from whichever edit field
     * held it, which fires that field's focus listener and recomputes profit.
     */
    private LinearLayout m_DummyLayout;
    /**
     * Last profit-mode field the user touched or typed into. continueSavePrice replays it through
     * updateChangesInProfit, so text not yet committed by Enter or focus loss is applied before
     * validation. Stays null until a field is touched.
     */
    private View m_LastPressedView = null;
    private TextView m_MinimumProfitTextView;
    private TextView m_CostPriceTextView;
    private EditNumber m_ProfitPercentEditNumber;
    private EditText m_ProfitPercentEditText;
    private CheckBox m_UserOnlyCheckBox;
    private TextView m_MinimumDocumentProfitPercent;
    private TextView m_DocumentEffectiveRate;
    private TextView m_DocumentTotalAmountAndProfit;
    private EditNumber m_CurrentPriceEditNumber;
    private EditText m_CurrentPriceEditText;
    private TextView m_CasePrice, m_ProfitValue;
    private EditNumber m_PriceInKGEditNumber;
    private EditText m_PriceInKGEditText;

    /**
     * In profit mode m_DocumentLine is the caller's own line, edited in place, and m_PriceOnStart
     * keeps its price so a cancel can put it back. line is always a deep clone, which the
     * non-profit path edits and passes to SaveNewLine. Outside profit mode m_DocumentLine stays
     * null.
     */
    public PriceListDialog(Context ctx, DocumentLine line, boolean i_IsAllowToManualyChange) {
        super(ctx);
        if (getCurrentDocument().docType.CheckProfit > 0) {
            m_DocumentLine = line;
            m_PriceOnStart = m_DocumentLine.Price;
        }
        this.line = line.DeepClone();
        context = ctx;
        IsAllowToManualyChange = i_IsAllowToManualyChange;
    }

    /**
     * Per-KG editing applies only when AllowChangePriceByList is 3; at 2 the same setting makes an
     * empty price list close the dialog in GetData.
     */
    private boolean isPriceInKGMode() {
        return getCurrentDocument().docType.AllowChangePriceByList == 3;
    }

    /**
     * Read on every call rather than cached, so each check sees the document that is current at
     * that moment.
     */
    private static ADocument getCurrentDocument() {
        return ASKIApp.Data().getCurrentDocument();
    }

    /**
     * Shows the manual price and discount area and, outside profit mode, the user-only checkbox.
     */
    private boolean IsAllowToManualyChange = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e("onCreate", "onCreate");

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_price_list_layout);

        Utils.ColorAndDesigneGui((ViewGroup) findViewById(R.id.MainLayout));

        // GetData needs lv, which InitReference assigns, so this order is required.
        InitReference();
        GetData();
    }

    private void InitReference() {
        // Minimum size is 70% of the screen width and 20% of its height; on a 1080 x 1920 screen
        // that is 756 x 384 pixels.
        DisplayMetrics dmetric = AppUtils.getDisplayMetrics(context);
        ((LinearLayout) findViewById(R.id.MainLayout)).setMinimumWidth((int) (dmetric.widthPixels - (dmetric.widthPixels * 0.30)));
        ((LinearLayout) findViewById(R.id.MainLayout)).setMinimumHeight((int) (dmetric.heightPixels - (dmetric.heightPixels * 0.80)));

        if (IsAllowToManualyChange)
            ((LinearLayout) findViewById(R.id.price_Editly)).setVisibility(View.VISIBLE);
        else
            ((LinearLayout) findViewById(R.id.price_Editly)).setVisibility(View.GONE);


        ((Button) findViewById(R.id.Goback_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions from restoring the price or from OnCancel are swallowed, so the
                // dialog is dismissed in any case.
                try {

                    cancelProfitChanges();

                } catch (Exception e) {

                }

                dismiss();
            }
        });

        findViewById(R.id.priceInKGLayout).setVisibility(isPriceInKGMode() ? View.VISIBLE : View.GONE);

        priceTxt = (TextView) findViewById(R.id.price_EditText);
        discountTxt = (TextView) findViewById(R.id.Discounts_EditText);

        // Typing in the price field applies the new price at once. refreshText is false because
        // the field already shows the typed text.
        priceWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                changePrice(s.toString(), false);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        };

        // Typing a discount applies it to the clone and rewrites the price field with the
        // resulting net price.
        discWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                changeDisc(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        };

        // Initial values are written before the watchers are attached, so filling the fields does
        // not run changePrice or changeDisc.
        priceTxt.setText(AppUtils.formatPrice(line.GetNetPrice(false, getCurrentDocument())));
        discountTxt.setText(line.ManualDiscount + "");

        priceTxt.addTextChangedListener(priceWatcher);
        discountTxt.addTextChangedListener(discWatcher);

        ((TextView) findViewById(R.id.ProdIdTxt)).setText(line.ProductId);
        ((TextView) findViewById(R.id.ProdNameTxt)).setText(line.ProductName);
        ((TextView) findViewById(R.id.maxDiscountText)).setText(line.MaxDiscount + "");

        lv = (ListView) findViewById(R.id.listView1);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // SetSelected highlights the tapped row, but changePrice then calls
                // CheckSelection, which re-marks rows by price equality, so every row with the
                // same price ends up highlighted, including the appended current-price row.
                SetSelected(position);
                changePrice(rows.get(position).Price + "", true);

                // Moving focus to the dummy layout takes it from any edit field, whose focus
                // listener then recomputes profit from its text.
                if (getCurrentDocument().docType.CheckProfit > 0)
                    m_DummyLayout.requestFocus();
            }
        });

        ((Button) findViewById(R.id.button_save))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // A plain save passes no margin status. The three buttons below tag the
                        // save with a status, which is passed on only in profit mode, through
                        // OnCurrentLineChanged.
                        savePrice(null);
                    }
                });

        ((Button) findViewById(R.id.LosersButton))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        savePrice(Document.MarginStatus.Losers_PriceLowThenCost);
                    }
                });

        ((Button) findViewById(R.id.BelowMinMarginButton))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        savePrice(Document.MarginStatus.BelowMinimumMargin);
                    }
                });
        ((Button) findViewById(R.id.AboveMinMarginButton))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        savePrice(Document.MarginStatus.AboveMinimumMargin);
                    }
                });


        m_UserOnlyCheckBox = (CheckBox) findViewById(R.id.UserOnlyCheckBox);

        // Outside profit mode the checkbox starts checked, and the document's stored IsUserOnly is
        // applied only after the listener is attached, so a stored false runs the listener and
        // hides the maximum-discount row.
        if (IsAllowToManualyChange && getCurrentDocument().docType.CheckProfit <= 0) {
            m_UserOnlyCheckBox.setVisibility(View.VISIBLE);
            m_UserOnlyCheckBox.setChecked(true);
            m_UserOnlyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (getCurrentDocument() instanceof Document) {
                        ((Document) getCurrentDocument()).IsUserOnly = isChecked;
                        // INVISIBLE rather than GONE keeps the row's space, so the layout does not
                        // shift when it is toggled.
                        findViewById(R.id.MaximumDiscountTableRow).setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
                        if (getCurrentDocument() instanceof Document)
                            ((Document) getCurrentDocument()).displayNetAmount(context);
                    }
                }

            });

            if (getCurrentDocument() instanceof Document)
                m_UserOnlyCheckBox.setChecked(((Document) getCurrentDocument()).IsUserOnly);
        }
        // Profit mode: swap the discount table for cost, profit-percent and document-total views,
        // and link the price, profit-percent and per-KG fields so that editing one recomputes the
        // others on step buttons, Enter or focus loss.
        if (getCurrentDocument().docType.CheckProfit > 0) {
            if (!Utils.IsSmallOrNormalScreen())
                findViewById(R.id.FillerLargeScreenView).setVisibility(View.VISIBLE);
            // Shown and checked here regardless of IsAllowToManualyChange; the stored value is
            // applied further down, once the profit listener is attached.
            m_UserOnlyCheckBox.setVisibility(View.VISIBLE);
            m_UserOnlyCheckBox.setChecked(true);

            m_DummyLayout = (LinearLayout) findViewById(R.id.ProductDetails_dummyVisitLayout);
            findViewById(R.id.DiscountTableLayout).setVisibility(View.GONE);
            findViewById(R.id.ProfitTableLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.ProfitTableLayout2).setVisibility(View.VISIBLE);
            findViewById(R.id.ProfitTitleTableLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.FiltersLayout).setVisibility(View.VISIBLE);

            m_MinimumDocumentProfitPercent = (TextView) findViewById(R.id.MinimumDocumentProfitPercent);
            m_DocumentEffectiveRate = (TextView) findViewById(R.id.DocumentEffectiveRate);
            m_DocumentTotalAmountAndProfit = (TextView) findViewById(R.id.DocumentTotalAmountAndProfit);

            m_CostPriceTextView = (TextView) findViewById(R.id.CostPrice);
            m_CostPriceTextView.setText(AppUtils.formatPrice(m_DocumentLine.CostPrice));
            m_MinimumProfitTextView = (TextView) findViewById(R.id.MinimumProfit);
            m_MinimumProfitTextView.setText(Utils.roundToTwoDecimalsStringReal(m_DocumentLine.MinimumProfitPercent) + "%");

            m_CurrentPriceEditNumber = (EditNumber) findViewById(R.id.CurrentPriceEditNumber);

            m_CurrentPriceEditNumber.setDelta(.1);
            // Price values in this editor are displayed with the number of decimals set by
            // DecimalDigitPriceListDialogView.
            m_CurrentPriceEditNumber.setViewNumberFormat(new IConvertDoubleToStringStrategy() {
                @Override
                public String convert(double object) {

                    return AppUtils.roundToString(object, AppHash.Instance().DecimalDigitPriceListDialogView);
                }
            });
            m_CurrentPriceEditText = m_CurrentPriceEditNumber.getEditText();
            // Each step on the price editor recomputes the profit percent from the new price text.
            m_CurrentPriceEditNumber.addIncreaseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateChangesInProfit(m_CurrentPriceEditText, false);
                }
            });
            m_CurrentPriceEditNumber.addDecreaseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateChangesInProfit(m_CurrentPriceEditText, false);
                }
            });
            m_CurrentPriceEditText.setText(AppUtils.formatPrice(m_DocumentLine.Price));

            m_ProfitPercentEditNumber = (EditNumber) findViewById(R.id.ProfitPercentEditNumber);
            m_ProfitPercentEditNumber.setDelta(.1);
            m_ProfitPercentEditText = m_ProfitPercentEditNumber.getEditText();

            // Steps on the profit editor run the other way and recompute the price.
            m_ProfitPercentEditNumber.addIncreaseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateChangesInProfit(m_ProfitPercentEditText, false);
                }
            });
            m_ProfitPercentEditNumber.addDecreaseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateChangesInProfit(m_ProfitPercentEditText, false);
                }
            });


            m_PriceInKGEditNumber = (EditNumber) findViewById(R.id.PriceInKGEditNumber);

            m_PriceInKGEditNumber.setDelta(.1);
            m_PriceInKGEditText = m_PriceInKGEditNumber.getEditText();

            // Steps on the per-KG editor recompute both price and profit percent.
            m_PriceInKGEditNumber.addIncreaseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateChangesInProfit(m_PriceInKGEditText, false);
                }
            });
            m_PriceInKGEditNumber.addDecreaseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateChangesInProfit(m_PriceInKGEditText, false);
                }
            });

            // Touch listeners only record the field the user is working in, and they return false
            // so the touch still reaches the field for focus and cursor placement.
            m_PriceInKGEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    m_LastPressedView = m_PriceInKGEditText;
                    return false;
                }
            });

            m_PriceInKGEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent event) {
                    // Enter is handled on ACTION_UP only, so one key press recomputes once. The
                    // keyboard is then hidden and focus is parked on the dummy layout; returning
                    // false leaves the key to the field's default handling.
                    if (i == KeyEvent.KEYCODE_ENTER)
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            updateChangesInProfit(view, false);

                            AppUtils.hideKeyboard((Activity) context, m_PriceInKGEditText);
                            m_DummyLayout.requestFocus();
                        }
                    return false;
                }
            });


            // The profit field starts from the line's own calculated percent, shown to two
            // decimals.
            m_ProfitPercentEditText.setText(Utils.roundToTwoDecimalsStringReal(m_DocumentLine.CalculateProfitPercent()));

            m_ProfitPercentEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    m_LastPressedView = m_ProfitPercentEditText;
                    return false;
                }
            });
            m_CurrentPriceEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    m_LastPressedView = m_CurrentPriceEditText;
                    return false;
                }
            });

            m_ProfitPercentEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent event) {
                    if (i == KeyEvent.KEYCODE_ENTER)
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            updateChangesInProfit(view, false);

                            AppUtils.hideKeyboard((Activity) context, m_ProfitPercentEditText);
                            m_DummyLayout.requestFocus();
                        }
                    return false;
                }
            });
            m_CurrentPriceEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent event) {
                    // Unlike the other two fields, the price field also records itself on any key,
                    // so an edit typed without a touch is still replayed on save.
                    m_LastPressedView = m_CurrentPriceEditText;
                    if (i == KeyEvent.KEYCODE_ENTER)
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            updateChangesInProfit(view, false);

                            AppUtils.hideKeyboard((Activity) context, m_CurrentPriceEditText);
                            m_DummyLayout.requestFocus();
                        }
                    return false;
                }
            });

            m_ProfitPercentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // Losing focus commits the field. This fires when the dummy layout takes focus
                    // and when the user moves to another field.
                    if (!b)
                        updateChangesInProfit(view, false);
                }
            });
            m_CurrentPriceEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b)
                        updateChangesInProfit(view, false);
                }
            });

            m_PriceInKGEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b)
                        updateChangesInProfit(view, false);
                }
            });

            // In profit mode the checkbox toggles the profit views instead of the maximum-discount
            // row. Unchecking also silences the minimum-profit toasts, because isToastAllowed and
            // continueSavePrice require IsUserOnly.
            m_UserOnlyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (getCurrentDocument() instanceof Document) {
                        ((Document) getCurrentDocument()).IsUserOnly = isChecked;

                        setProfitControlsVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);

                        if (getCurrentDocument() instanceof Document)
                            ((Document) getCurrentDocument()).displayNetAmount(context);
                    }
                }
            });

            if (getCurrentDocument() instanceof Document) {
                // Applied after the listener, so a stored false hides the profit views at once.
                m_UserOnlyCheckBox.setChecked(((Document) getCurrentDocument()).IsUserOnly);
            }

            if (m_DocumentLine.MinimumProfitModificationFlag == DocumentLine.eMinimumProfitModificationFlag.DisableManualPrice) {
                // DisableManualPrice locks the price and profit-percent editors; the per-KG editor
                // keeps its enabled state.
                m_CurrentPriceEditNumber.setEnabled(false);
                m_ProfitPercentEditNumber.setEnabled(false);
            }

            m_CasePrice = (TextView) findViewById(R.id.CasePrice);
            m_ProfitValue = (TextView) findViewById(R.id.ProfitValue);

            // Case price is QtyPerCase times the unit price, and profit value is price minus cost:
            // 12 per case at 2.50 with cost 2.00 shows 30.00 and 0.50.
            m_CasePrice.setText(AppUtils.formatPrice(m_DocumentLine.QtyPerCase * m_DocumentLine.Price));
            m_ProfitValue.setText(AppUtils.formatPrice(m_DocumentLine.Price - m_DocumentLine.CostPrice));

            if (isPriceInKGMode())
                m_PriceInKGEditText.setText(AppUtils.roundToString(m_DocumentLine.CalculatePriceForKG(), AppHash.Instance().DecimalDigitPriceListDialogView));

            updateProfitTitle();

            AppUtils.showKeyboard(context, m_CurrentPriceEditText);

        }

    }

    /**
     * Shows or hides the profit views together; the per-KG row is changed only in KG mode, so
     * outside it the row stays as InitReference left it.
     */
    private void setProfitControlsVisibility(int visibility) {
        findViewById(R.id.ProfitTitleTableLayout).setVisibility(visibility);
        findViewById(R.id.ProfitTableLayout).setVisibility(visibility);
        findViewById(R.id.ProfitPercentLayout).setVisibility(visibility);

        if (isPriceInKGMode()) {
            findViewById(R.id.priceInKGLayout).setVisibility(visibility);
        }
    }

    /**
     * Recalculates the document totals first, so the figures reflect the line's current price. It
     * then shows the document's minimum profit percent, the line's effective rate against the net
     * total and the total amount with its profit percent.
     */
    private void updateProfitTitle() {
        getCurrentDocument().CalculateTotals();
        m_MinimumDocumentProfitPercent.setText(Utils.roundToTwoDecimalsStringReal(((Document) getCurrentDocument()).MinimumProfitPercent) + "%");
        m_DocumentEffectiveRate.setText(Utils.roundToTwoDecimalsStringReal(m_DocumentLine.CalculateEffectiveRateForDocument(((Document) getCurrentDocument()).TotalNetAmountWithoutVat)) + "%");
        double totalAmount = 0;

        try {
            // The net amount without VAT is shown when the gross total is zero or more, and a
            // negative gross total is shown as it is. If reading throws, whatever was read so far
            // is shown: 0, or the gross total.
            totalAmount = ((Document) getCurrentDocument()).TotalBrutAmount;
            if (totalAmount >= 0)
                totalAmount = ((Document) getCurrentDocument()).TotalNetAmountWithoutVat;

        } catch (Exception e) {

        }


        // Right-to-left languages get the percent in parentheses before the amount; others get the
        // amount first.
        if (Cart.Instance().getIsRightToLeftLanguage())
            m_DocumentTotalAmountAndProfit.setText("(" + Utils.roundToTwoDecimalsStringReal(((Document) getCurrentDocument()).TotalProfitPercent) + "%) " + Utils.roundToTwoDecimalsStringReal(totalAmount));
        else
            m_DocumentTotalAmountAndProfit.setText(Utils.roundToTwoDecimalsStringReal(totalAmount) + " (" + Utils.roundToTwoDecimalsStringReal(((Document) getCurrentDocument()).TotalProfitPercent) + "%)");
    }

    private boolean isToastAllowed(boolean i_ShowAnyWay) {
        // Toasts need a Document marked IsUserOnly and, unless i_ShowAnyWay is set, a quantity
        // above zero in units. A line with 0 units therefore gets no warning while the user edits,
        // but does get one on save, which passes true.
        return (i_ShowAnyWay || m_DocumentLine.GetQtyInUnits() > 0) && (getCurrentDocument() instanceof Document) && ((Document) getCurrentDocument()).IsUserOnly;
    }

    /**
     * Applies the edited field's text to the line and re-derives the other two fields, then
     * refreshes selection, totals, case price and profit value, and warns about low profit. A null
     * view does nothing; a view that is none of the three fields still refreshes everything below.
     */
    private void updateChangesInProfit(View view, boolean i_ShowAnyWay) {

        if (view == null)
            return;

        if (view == m_ProfitPercentEditText)
            updateCurrentPriceByProfitPrecent();
        else if (view == m_CurrentPriceEditText)
            updateProfitPercentByCurrentPrice();
        else if (view == m_PriceInKGEditText) {
            updateProfitAndPriceByPriceForKG();
        }


        CheckSelection();
        updateProfitTitle();
        m_CasePrice.setText(AppUtils.formatPrice(m_DocumentLine.QtyPerCase * m_DocumentLine.Price));
        m_ProfitValue.setText(AppUtils.formatPrice(m_DocumentLine.Price - m_DocumentLine.CostPrice));

        // isValidProfit reads the profit field, which the branch above has just rewritten. A line
        // below its own minimum warns only under Alert or BlockAndAlert; a line at or above it is
        // checked against the document-wide minimum instead.
        if (!isValidProfit()) {
            switch (m_DocumentLine.MinimumProfitModificationFlag) {

                case Alert:
                case BlockAndAlert:
                    if (isToastAllowed(i_ShowAnyWay))
                        AppUtils.showToastMessage(context, context.getString(R.string.MinimumProfitPercentIs_) + " " + Utils.roundToTwoDecimalsStringReal(m_DocumentLine.MinimumProfitPercent), 150);
                    break;
                default:
                    break;

            }
        } else {
            if ((getCurrentDocument() instanceof Document) && ((Document) getCurrentDocument()).TotalProfitPercent < ((Document) getCurrentDocument()).MinimumProfitPercent)
                if (isToastAllowed(i_ShowAnyWay))
                    AppUtils.showToastMessage(context, context.getString(R.string.MinimumDocumentProfitPercentIs_) + " " + Utils.roundToTwoDecimalsStringReal(((Document) getCurrentDocument()).MinimumProfitPercent), 150);

        }
        // Runs after every recalculation, so the document's net amount is redisplayed with the new
        // price.
        if (getCurrentDocument() instanceof Document)
            ((Document) getCurrentDocument()).displayNetAmount(context);

    }

    /**
     * Acts only in KG mode. The typed per-KG price goes to UpdatePriceFromPriceForKG, whose
     * returned unit price fills the price field. The per-KG field is then rewritten from the line,
     * so the user's entry is replaced by the value re-derived and rounded from it.
     */
    private void updateProfitAndPriceByPriceForKG() {
        if (isPriceInKGMode()) {
            double priceInKGToPrice = AppUtils.parseLocaleDouble(m_PriceInKGEditText.getText().toString());
            double newPrice = m_DocumentLine.UpdatePriceFromPriceForKG(priceInKGToPrice);

            m_CurrentPriceEditText.setText(AppUtils.roundToString(newPrice, AppHash.Instance().DecimalDigitPriceListDialogView));
            m_ProfitPercentEditText.setText(Utils.roundToTwoDecimalsStringReal(m_DocumentLine.CalculateProfitPercent()));
            m_PriceInKGEditText.setText(AppUtils.roundToString(m_DocumentLine.CalculatePriceForKG(), AppHash.Instance().DecimalDigitPriceListDialogView));
        }

    }

    private boolean isValidProfit() {
        // Compares the text shown in the profit field, not a fresh calculation: with a minimum of
        // 10, a field showing 9.99 fails and 10.00 passes.
        double precent = AppUtils.parseLocaleDouble(m_ProfitPercentEditText.getText().toString());
        return precent >= m_DocumentLine.MinimumProfitPercent;
    }

    /**
     * Profit percent to price: the percent is parsed, the line supplies the price that yields it,
     * and that price is stored on the line unrounded while the field shows it rounded to
     * DecimalDigitPriceListDialogView digits.
     */
    private void updateCurrentPriceByProfitPrecent() {
        double profitPercent = AppUtils.parseLocaleDouble(m_ProfitPercentEditText.getText().toString());

        double newPrice = m_DocumentLine.CalculatePriceForRequestedProfitPectent(profitPercent);

        m_DocumentLine.Price = newPrice;

        m_CurrentPriceEditText.setText(AppUtils.roundToString(newPrice, AppHash.Instance().DecimalDigitPriceListDialogView));
        if (isPriceInKGMode())
            m_PriceInKGEditText.setText(AppUtils.roundToString(m_DocumentLine.CalculatePriceForKG(), AppHash.Instance().DecimalDigitPriceListDialogView));

    }

    private void updateProfitPercentByCurrentPrice() {

        // The parsed text becomes the line price, so the line takes the price exactly as
        // displayed. The percent and, in KG mode, the per-KG price are then re-derived from it.
        m_DocumentLine.Price = AppUtils.parseLocaleDouble(m_CurrentPriceEditText.getText().toString());

        m_ProfitPercentEditText.setText(Utils.roundToTwoDecimalsStringReal(m_DocumentLine.CalculateProfitPercent()));
        if (isPriceInKGMode())
            m_PriceInKGEditText.setText(AppUtils.roundToString(m_DocumentLine.CalculatePriceForKG(), AppHash.Instance().DecimalDigitPriceListDialogView));
    }

    /**
     * Deep clone, edited outside profit mode and passed to SaveNewLine; in profit mode it still
     * supplies the product id, name and list lookup keys.
     */
    private DocumentLine line;
    private double m_PriceOnStart;
    private DocumentLine m_DocumentLine;

    /**
     * Resets the price and discount fields from the clone after a rejected price. Each watcher is
     * detached while its field is written, so the reset is not applied back to the line.
     */
    private void RefreshDataFromLine() {
        priceTxt.removeTextChangedListener(priceWatcher);
        priceTxt.setText(AppUtils.formatPrice(line.GetNetPrice(false, getCurrentDocument())));
        priceTxt.addTextChangedListener(priceWatcher);

        discountTxt.removeTextChangedListener(discWatcher);
        discountTxt.setText(line.ManualDiscount + "");
        discountTxt.addTextChangedListener(discWatcher);
    }

    /**
     * Picks the line edited in the current mode. When price-change passcodes are on and its net
     * price differs from the original, a passcode must be entered first; cancelling the prompt
     * leaves the dialog open with the edit intact, and equal prices skip the prompt.
     */
    public void savePrice(final Document.MarginStatus i_ProfitStatus) {
        final DocumentLine priceLine = getCurrentDocument().docType.CheckProfit > 0 ? m_DocumentLine : line;
        final double originalPrice = priceLine.getOriginalNetPrice(false, getCurrentDocument());
        final double newPrice = priceLine.GetNetPrice(false, getCurrentDocument());
        if (AppHash.Instance().isPriceChangePasscode &&
                newPrice != originalPrice) {
            PasscodeManager.showPasscodeDialog(context,line.ProductName,line.ProductId,
                    new IOkCancelListener() {

                        @Override
                        public void onOk() {
                            continueSavePrice(i_ProfitStatus);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void Finally() {

                        }
                    }, new PasscodeManager.LinePricePasscodeChecker(originalPrice, newPrice, false, 0, 0));

        } else {
            continueSavePrice(i_ProfitStatus);
        }


    }

    private void continueSavePrice(Document.MarginStatus i_ProfitStatus) {
        if (getCurrentDocument().docType.CheckProfit > 0) {

            // Replays the last touched field with i_ShowAnyWay true, so a warning appears even for
            // a zero quantity.
            if (m_LastPressedView != null)
                updateChangesInProfit(m_LastPressedView, true);

            // Below the line minimum, BlockAndAlert only warns and keeps the dialog open, while
            // Alert warns and still saves. Any other flag, or a valid profit, goes to the else
            // branch, which warns only about the document minimum before saving.
            if (!isValidProfit() && (m_DocumentLine.MinimumProfitModificationFlag == DocumentLine.eMinimumProfitModificationFlag.BlockAndAlert || m_DocumentLine.MinimumProfitModificationFlag == DocumentLine.eMinimumProfitModificationFlag.Alert)) {
                if (m_DocumentLine.MinimumProfitModificationFlag == DocumentLine.eMinimumProfitModificationFlag.BlockAndAlert) {
                    if ((getCurrentDocument() instanceof Document) && ((Document) getCurrentDocument()).IsUserOnly)
                        AppUtils.showToastMessage(context, context.getString(R.string.MinimumProfitPercentIs_) + " " + Utils.roundToTwoDecimalsStringReal(m_DocumentLine.MinimumProfitPercent), 150);

                } else if (m_DocumentLine.MinimumProfitModificationFlag == DocumentLine.eMinimumProfitModificationFlag.Alert) {
                    if ((getCurrentDocument() instanceof Document) && ((Document) getCurrentDocument()).IsUserOnly)
                        AppUtils.showToastMessage(context, context.getString(R.string.MinimumProfitPercentIs_) + " " + Utils.roundToTwoDecimalsStringReal(m_DocumentLine.MinimumProfitPercent), 150);
                    try {
                        // Checkout deal products are removed before the change is reported; an
                        // exception here does not stop the save.
                        line.removeCheckoutDealProducts(getCurrentDocument());
                    } catch (Exception e) {
                    }

                    OnCurrentLineChanged(i_ProfitStatus);
                    dismiss();
                }

            } else {
                if ((getCurrentDocument() instanceof Document) && ((Document) getCurrentDocument()).TotalProfitPercent < ((Document) getCurrentDocument()).MinimumProfitPercent)
                    if ((getCurrentDocument() instanceof Document) && ((Document) getCurrentDocument()).IsUserOnly)
                        AppUtils.showToastMessage(context, context.getString(R.string.MinimumDocumentProfitPercentIs_) + " " + Utils.roundToTwoDecimalsStringReal(((Document) getCurrentDocument()).MinimumProfitPercent), 150);
                try {
                    line.removeCheckoutDealProducts(getCurrentDocument());
                } catch (Exception e) {
                }

                OnCurrentLineChanged(i_ProfitStatus);
                dismiss();

            }
        } else {
            // Outside profit mode the clone checks its own new price. A non-empty reason is shown
            // and the fields are reset from the clone, leaving the dialog open.
            String reason = line.CheckNewPrice((Document) getCurrentDocument());

            if (!reason.equals("")) {
                AppUtils.showToastMessage(context, reason, 0);
                RefreshDataFromLine();
            } else {
                try {
                    line.removeCheckoutDealProducts(getCurrentDocument());
                } catch (Exception e) {
                }

                SaveNewLine(line);
                dismiss();

            }
        }
    }

    /**
     * Marks rows whose price equals the current price exactly: the parsed price field in profit
     * mode, and the clone's net price otherwise. Several rows are marked when prices repeat; the
     * list is then redrawn.
     */
    private void CheckSelection() {
        for (int i = 0; i < rows.size(); i++) {
            if (getCurrentDocument().docType.CheckProfit > 0)
                rows.get(i).IsSelected = rows.get(i).Price == AppUtils.parseLocaleDouble(m_CurrentPriceEditText.getText().toString());
            else
                rows.get(i).IsSelected = rows.get(i).Price == line.GetNetPrice(false, getCurrentDocument());
        }
        ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
    }

    private List<GradedRow> rows;
    private ListView lv;
    private Context context;

    /**
     * One list entry. A blank Description shows only the price; otherwise the entry reads as the
     * description, a dash and the price.
     */
    private class GradedRow {
        public double Price;
        public String Description;
        public boolean IsSelected;
    }

    /**
     * Adapter over rows; it reads the list on each call, so notifyDataSetChanged is enough after
     * the selection changes.
     */
    private class GradedAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            GradedRow row = rows.get(position);

            // Recycled views are reused, and only new ones are inflated and styled, so styling
            // runs once per row view.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.select_price_list_row, null);

                Utils.ColorAndDesigneGui((ViewGroup) view);

            } else {
                view = convertView;
            }
            LinearLayout lybck = (LinearLayout) view.findViewById(R.id.lybck);
            TextView priceTxt = (TextView) view.findViewById(R.id.PriceTxt);

            if (row.Description.trim().equals(""))
                priceTxt.setText(AppUtils.formatPrice(row.Price));
            else
                priceTxt.setText(row.Description + " - " + AppUtils.formatPrice(row.Price));
            // The selected row gets the blue resource colour, and the others get the app's
            // configured background.
            if (row.IsSelected)
                lybck.setBackgroundColor(context.getResources().getColor(
                        R.color.blue));
            else
                lybck.setBackgroundColor(AppHash.Instance().ColorBackground);

            return view;
        }

    }

    private TextWatcher priceWatcher;
    private TextWatcher discWatcher;

    private void changePrice(String priceTxtVal, boolean refreshText) {
        try {
            // Double.parseDouble rejects an empty field or a comma decimal separator; the
            // exception is swallowed, leaving the line unchanged until the text parses.
            double price = Double.parseDouble(priceTxtVal);
            if (getCurrentDocument().docType.CheckProfit > 0) {
                // Profit mode: the price is written back formatted and then re-read by
                // updateProfitPercentByCurrentPrice, so the line ends up holding the formatted
                // price before totals, case price and profit value refresh.
                m_DocumentLine.Price = price;
                m_CurrentPriceEditText.setText(AppUtils.formatPrice(m_DocumentLine.Price));
                updateProfitPercentByCurrentPrice();
                updateProfitTitle();
                m_CasePrice.setText(AppUtils.formatPrice(m_DocumentLine.QtyPerCase * m_DocumentLine.Price));
                m_ProfitValue.setText(AppUtils.formatPrice(m_DocumentLine.Price - m_DocumentLine.CostPrice));

            } else {
                // refreshText is true only for list taps, whose price is not yet in the field. The
                // discount field is always rewritten from ManualDiscount as it stands after
                // SetNewPrice.
                line.SetNewPrice(price, (Document) getCurrentDocument());

                if (refreshText) {
                    priceTxt.removeTextChangedListener(priceWatcher);
                    priceTxt.setText(priceTxtVal);
                    priceTxt.addTextChangedListener(priceWatcher);
                }

                discountTxt.removeTextChangedListener(discWatcher);
                discountTxt.setText(line.ManualDiscount + "");
                discountTxt.addTextChangedListener(discWatcher);
            }

            CheckSelection();

        } catch (Exception e) {

        }
    }

    /**
     * Applies the parsed discount to the clone and shows the resulting net price without
     * triggering the price watcher; unparsable text is ignored.
     */
    private void changeDisc(String discountTxtVal) {
        try {

            double discount = Double.parseDouble(discountTxtVal);
            line.SetNewDisc(discount, getCurrentDocument());
            priceTxt.removeTextChangedListener(priceWatcher);
            priceTxt.setText(AppUtils.formatPrice(line.GetNetPrice(false, getCurrentDocument())));
            priceTxt.addTextChangedListener(priceWatcher);

            CheckSelection();
        } catch (Exception e) {

        }
    }

    private TextView priceTxt;
    private TextView discountTxt;

    /**
     * Highlights exactly one row, the one at index, and redraws the list.
     */
    private void SetSelected(int index) {
        for (int i = 0; i < rows.size(); i++)
            rows.get(i).IsSelected = (i == index);

        ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();

    }

    /**
     * The base dialog handles back first; the price is then restored and OnCancel is called, as
     * with the go-back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelProfitChanges();
    }

    /**
     * Only the price is restored in profit mode; outside it the edits live on the clone, which is
     * simply not saved.
     */
    private void cancelProfitChanges() {
        if (getCurrentDocument().docType.CheckProfit > 0)
            m_DocumentLine.Price = m_PriceOnStart;
        OnCancel();
    }


    /**
     * Fills rows according to ChangePriceByList. At 1, it reads the customer product data file,
     * matching column 0 to the product id, with the price in column 2. At 2, it reads the
     * selection price list file, matching the customer's SelectionPriceList and the product id in
     * columns 0 and 1, with the price in column 2 and an optional description in column 3. Any
     * other value loads nothing.
     */
    private void GetData() {
        rows = new ArrayList<GradedRow>();
        GradedRow row;
        List<String[]> tempList;

        if (AppHash.Instance().ChangePriceByList == 1) {
            tempList = CSVUtils.CSVReadBasisMultipleSearch(Utils.getCustomerProdDataFileName(6, getCurrentDocument().docType, getCurrentDocument().Cust)
                    , new String[]{line.ProductId},
                    new int[]{0}, line.GradedPriceInx);
            for (String[] meId : tempList) {
                row = new GradedRow();
                row.Price = Double.parseDouble(meId[2]);
                row.Description = "";
                rows.add(row);
            }
        } else if (AppHash.Instance().ChangePriceByList == 2) {
            tempList = CSVUtils.CSVReadBasisMultipleSearch(SelectionPriceListFile, new String[]{getCurrentDocument().Cust.ExtraDetails.SelectionPriceList, line.ProductId},
                    new int[]{0, 1}, 0);

            for (String[] meId : tempList) {
                row = new GradedRow();
                row.Price = Double.parseDouble(meId[2]);
                row.Description = meId.length > 3 ? meId[3] : "";
                rows.add(row);
            }

        }

        // An empty list under AllowChangePriceByList 2 closes the dialog. OnNoData and dismiss run
        // from a Timer thread 1 ms later rather than during onCreate, and the method returns
        // before an adapter is set.
        if (rows.size() == 0 && getCurrentDocument().docType.AllowChangePriceByList == 2) {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    OnNoData();
                    dismiss();
                }
            }, 1);

            AppUtils.showToastMessage(context, context.getString(R.string.NoPriceList), 0);
            return;
        } else if (rows.size() == 0)
            lv.setVisibility(View.GONE);
        else {
            // A non-empty list gets a final current-price row holding the line's present price, so
            // the user can return to it.
            row = new GradedRow();
            row.Description = context.getString(R.string.CurrentPrice_);
            row.IsSelected = false;

            row.Price = getCurrentDocument().docType.CheckProfit > 0 ? m_DocumentLine.Price : line.GetNetPrice(false, getCurrentDocument());
            rows.add(row);
            lv.setVisibility(View.VISIBLE);
        }
        lv.setAdapter(new GradedAdapter());

    }

    /**
     * Called when GetData finds no prices under AllowChangePriceByList 2, just before the dialog
     * closes.
     */
    public abstract void OnNoData();

    /**
     * Profit-mode save: receives the status given to savePrice, null for a plain save. The edited
     * line is the caller's own object.
     */
    public abstract void OnCurrentLineChanged(Document.MarginStatus i_ProfitStatus);

    /**
     * Called on the go-back button or back; in profit mode the price has already been restored.
     */
    public abstract void OnCancel();

    /**
     * Non-profit save: receives the edited clone once CheckNewPrice has accepted it.
     */
    public abstract void SaveNewLine(DocumentLine line);

    /**
     * Data file read by GetData when ChangePriceByList is 2.
     */
    private static final String SelectionPriceListFile = "pda_SelectionPriceList.dat";

}
