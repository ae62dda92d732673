/*
 * Builds the list rows for a document's product categories. getView casts each item to
 * ProductCategory and hands it to the static bindRowView, which inflates or reuses a row and keeps
 * its child views in a RowViewHolder stored as the view tag. It then sets texts, visibilities and
 * click handlers from the category, the document, the document's docType and the AppSettings
 * singleton. The document's attributes map is filled on the first bind that needs it and reused by
 * every later row. Tapping the position link opens a numeric dialog whose saved value triggers the
 * RefreshCallback.
 */
package com.jalvavio.android;

import app.callbacks.StringValidator;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.helpers.NumberFormatter;
import androidx.core.content.ContextCompat;
import app.ui.PictureCache;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.jalvavio.BL.AchievementHelper;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.PlanogramCategory;
import com.jalvavio.BL.ProductCategory;
import com.jalvavio.CustomControls.PercentProgressBar;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;

public class ProductListAdapter2 extends BaseAdapter implements DialogInterface.OnClickListener {

    /**
     * Looks up every child view by id once and stores the holder as the row's tag. bindRowView
     * reads it back with getTag, so any convertView passed in must already carry a RowViewHolder
     * made here. An id absent from the inflated layout leaves that field null. The isProductList
     * argument does not change what is stored.
     */
    public static void createViewHolder(View convertView, boolean isProductList) {
        RowViewHolder viewHolder = new RowViewHolder();
        viewHolder.topLayout = (LinearLayout) convertView.findViewById(R.id.TopLayout);
        viewHolder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.BottomLayout);
        viewHolder.titleLabel = (TextView) convertView.findViewById(R.id.TitleLabel);
        viewHolder.nameText = (TextView) convertView.findViewById(R.id.NameText);
        viewHolder.subtitleText = (TextView) convertView.findViewById(R.id.SubtitleText);
        viewHolder.quantityText = (TextView) convertView.findViewById(R.id.QuantityText);
        viewHolder.primaryAmountText = (TextView) convertView.findViewById(R.id.PrimaryAmountText);
        viewHolder.secondaryLabel = (TextView) convertView.findViewById(R.id.SecondaryLabel);
        viewHolder.secondaryAmountText = (TextView) convertView.findViewById(R.id.SecondaryAmountText);
        viewHolder.primaryLabel = (TextView) convertView.findViewById(R.id.PrimaryLabel);
        viewHolder.progressBar = (PercentProgressBar) convertView.findViewById(R.id.ProgressBar);
        viewHolder.totalText = (TextView) convertView.findViewById(R.id.TotalText);
        viewHolder.percentText = (TextView) convertView.findViewById(R.id.PercentText);
        viewHolder.amountText = (TextView) convertView.findViewById(R.id.AmountText);
        viewHolder.extraAmountText = (TextView) convertView.findViewById(R.id.ExtraAmountText);
        viewHolder.planogramButton = (TextView) convertView.findViewById(R.id.PlanogramButton);
        viewHolder.clearButton = (TextView) convertView.findViewById(R.id.ClearAmountButton);
        viewHolder.badgeLayout = (LinearLayout) convertView.findViewById(R.id.BadgeLayout);
        viewHolder.extraLayout = (LinearLayout) convertView.findViewById(R.id.ExtraLayout);
        viewHolder.hintText = (TextView) convertView.findViewById(R.id.HintText);
        viewHolder.noteText = (TextView) convertView.findViewById(R.id.NoteText);
        viewHolder.infoText = (TextView) convertView.findViewById(R.id.InfoText);
        viewHolder.expandButton = (ImageButton) convertView.findViewById(R.id.BtnExpand);
        viewHolder.menuButton = (ImageButton) convertView.findViewById(R.id.BtnMenu);
        viewHolder.linkText = (TextView) convertView.findViewById(R.id.LinkText);
        viewHolder.cardView = (CardView) convertView.findViewById(R.id.CardView);

        viewHolder.footerLayout = (LinearLayout) convertView.findViewById(R.id.FooterLayout);
        viewHolder.footerImage = (ImageView) convertView.findViewById(R.id.FooterImage);

        convertView.setTag(viewHolder);
    }

    /**
     * Parses the typed text as an int when OK is pressed. For example, "12" calls
     * saveSelection(activity, uniqueId, 12) and then refresh. Empty text, or a number too large
     * for an int such as "99999999999", throws NumberFormatException and shows the "Error" toast.
     * A negative result is ignored without any message. TYPE_CLASS_NUMBER without the signed flag
     * normally keeps a minus sign from being typed.
     */
    private static void showQuantityDialog(final Activity activity, final ProductCategory category, final String uniqueId, RefreshCallback refreshCallback) {
        final MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(activity);

        alert.setTitle(activity.getString(R.string.HowManyItems));

        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        alert.setView(input);

        alert.setPositiveButton(R.string.BTN_OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                try {
                    String strNumber = input.getText().toString();
                    int quantity = Integer.parseInt(strNumber);
                    if (quantity >= 0) {
                        category.saveSelection(activity, uniqueId, quantity);
                        // With no callback the selection is still saved, but nothing asks the list
                        // to redraw.
                        if (refreshCallback != null)
                            refreshCallback.refresh();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alert.setNegativeButton(R.string.BTN_Cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.show();
    }

    /**
     * Fills one row. Several widgets have their visibility set more than once, and the last
     * assignment wins: totalText and percentText are finally decided by the deleted-lines check,
     * and mode 1 hides what the docType flags showed earlier. Reordering these blocks changes what
     * the user sees. A position of -1 skips the card click handlers.
     */
    public static View bindRowView(PictureCache pictureCache, View convertView, final ProductCategory category, final Document document, final StringValidator planogramListener, final RefreshCallback refreshCallback, final Activity activity, final int position) {
        View view = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent and then calling createViewHolder guarantees that the
            // tag read on the next line exists for new rows.
            view = inflater.inflate(R.layout.product_list_row, null);
            createViewHolder(view, false);
        } else {
            view = convertView;
        }
        RowViewHolder viewHolder = (RowViewHolder) view.getTag();

        // The expand button appears only when the document has a requirement matching this
        // category. Its click casts the activity to CategoryActivity, so that is only valid when
        // the row is hosted there.
        if (document.hasMatchingRequirement(category)) {
            viewHolder.expandButton.setVisibility(View.VISIBLE);
            // A focusable child inside a ListView row would take focus away from the row, so the
            // button is made non-focusable.
            viewHolder.expandButton.setFocusable(false);
            viewHolder.expandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CategoryActivity) activity).openDetails(document, category);
                }
            });
        } else {
            viewHolder.expandButton.setVisibility(View.GONE);
        }

        double totalAmount = category.getWeight();
        viewHolder.nameText.setText(category.getCategoryName());
        String subtitle = category.getCategoryGroup();
        // The group is shown only when it is longer than one character, so empty or
        // single-character groups are hidden. getCategoryGroup must not return null here.
        if (category.getCategoryGroup().length() > 1) {
            viewHolder.subtitleText.setText(subtitle);
            viewHolder.subtitleText.setVisibility(View.VISIBLE);
        } else
            viewHolder.subtitleText.setVisibility(View.GONE);
        viewHolder.quantityText.setText(NumberFormatter.formatAmount(totalAmount));
        // Builds the unit text as the target text, then "(amount)" when the amount is positive,
        // then "[total]" when the total is positive. For example, target "10", amount text "3" and
        // total text "5" give "10(3)[5]".
        String salesAmountText = category.getTargetQuantityText();
        if (category.getAmount() > 0) {
            salesAmountText += "(" + category.getAmountText() + ")";
        }
        if (category.getTotal() > 0)
            salesAmountText += "[" + category.getTotalText() + "]";
        viewHolder.primaryAmountText.setText(salesAmountText);

        // Same pattern for the second amount: the price-limit text, then "(quantity)" when the
        // quantity is positive, then the same bracketed total.
        String uranAmountText = category.getPriceLimitText();
        if (category.getQuantity() > 0) {
            uranAmountText += "(" + category.getQuantityText() + ")";
        }
        if (category.getTotal() > 0)
            uranAmountText += "[" + category.getTotalText() + "]";
        viewHolder.secondaryAmountText.setText(uranAmountText);

        // The starting goal is the discount amount in QuantityInUnits mode and the weight
        // otherwise. max is the denominator for the percentage below.
        double goal;
        double max = category.getMaxValue();
        if (AppSettings.getInstance().amountMode == AppSettings.AmountMode.QuantityInUnits)
            goal = category.getDiscountAmount();
        else
            goal = category.getWeight();

        // Only the two FromFileAndDatabase goal sources add stored achievements and adjustments to
        // the goal. Any other source keeps the base goal and hides both amount texts.
        if (AppSettings.getInstance().calculateGoal == AppSettings.GoalSource.FromFileAndDatabase ||
                AppSettings.getInstance().calculateGoal == AppSettings.GoalSource.FromFileAndDatabaseAndAllForCustomer) {
            // Achievements are loaded once per document and cached on it
            if (document.attributes == null) {
                // The activity id is passed as a string only for a new document or one with an
                // error log, and null otherwise. The customer id filter is passed only for
                // FromFileAndDatabase; the AllForCustomer variant passes null.
                String cutomerAutoId = null;
                if (document.isNew2 || document.hasErrorLog) cutomerAutoId = document.activityId + "";
                document.attributes = AchievementHelper.queryAchievementByCategory(ASKIApp.getAppContext(),
                        AppSettings.getInstance().calculateGoal == AppSettings.GoalSource.FromFileAndDatabase ? document.customer.getCustomerId() : null,
                        cutomerAutoId);
            }
            // The map values are cast to Double, so they must be stored as Double. For example,
            // base goal 4, stored value 6.0 and adjustment 1.5 give a goal of 11.5.
            if (document.attributes.containsKey(category.getId())) {
                goal += (Double) document.attributes.get(category.getId());
            }
            goal += category.getAdjustment();

            // The goal is formatted as a whole number for Integer quantities or as money for
            // DecimalByViewParameter. For any other quantityType, amountText is not set in this
            // call.
            if(AppSettings.getInstance().quantityType == AppSettings.QuantityType.Integer)
                viewHolder.amountText.setText(AppUtils.buildAmountFormat(0, true).format(goal));
            else if(AppSettings.getInstance().quantityType == AppSettings.QuantityType.DecimalByViewParameter)
                viewHolder.amountText.setText(AppUtils.formatMoney(goal));
        }else {
            viewHolder.amountText.setVisibility(View.GONE);
            viewHolder.extraAmountText.setVisibility(View.GONE);
        }

        // The percentage stays 0 unless max is positive, which avoids dividing by zero. For
        // example, goal 11.5 with max 20 gives 57.5.
        double percent = 0;
        if (max > 0) {
            percent = AppUtils.roundTwoDecimals((goal / max) * 100.0);
        }

        // If formatting max throws, the total is shown as an empty string rather than failing the
        // bind.
        try {
            if(AppSettings.getInstance().quantityType == AppSettings.QuantityType.Integer)
                viewHolder.totalText.setText(AppUtils.buildAmountFormat(0, true).format(max));
            else if(AppSettings.getInstance().quantityType == AppSettings.QuantityType.DecimalByViewParameter)
                viewHolder.totalText.setText(AppUtils.formatMoney(max));
        } catch (Exception e) {
            viewHolder.totalText.setText("");
        }

        // The progress bar shows the percentage on a scale of 100 only when the docType manages
        // goals.
        if (document.docType.manageGoals != 0) {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setPercent((float) percent, (float) 100.0);
        } else {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.totalText.setVisibility(View.GONE);
            viewHolder.percentText.setVisibility(View.GONE);
        }
        // The package flag pairs secondaryAmountText with primaryLabel. That label later receives
        // qtyPackageName, so it labels the price-limit and quantity text.
        if (document.docType.allowQtPackage == 1) {
            viewHolder.secondaryAmountText.setVisibility(View.VISIBLE);
            viewHolder.primaryLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.secondaryAmountText.setVisibility(View.GONE);
            viewHolder.primaryLabel.setVisibility(View.GONE);
        }
        // The unit flag pairs primaryAmountText with secondaryLabel, which later receives
        // qtyUnitName.
        if (document.docType.allowQtUnit == 1) {
            viewHolder.primaryAmountText.setVisibility(View.VISIBLE);
            viewHolder.secondaryLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.primaryAmountText.setVisibility(View.GONE);
            viewHolder.secondaryLabel.setVisibility(View.GONE);
        }


        // Hiding prices hides quantityText, which holds the formatted weight.
        if (document.isHidePrice()) {
            viewHolder.quantityText.setVisibility(View.GONE);
        } else {
            viewHolder.quantityText.setVisibility(View.VISIBLE);
        }

        // Mode 1 rows drop every goal and amount widget regardless of the docType flags above.
        // They touch the badge and subtitle only when the picture cache is empty.
        if (category.getMode() == 1) {
            if (pictureCache.isEmpty()) {
                viewHolder.badgeLayout.setVisibility(View.GONE);
                if (category.getCategoryGroup().length() > 1)
                    viewHolder.subtitleText.setVisibility(View.VISIBLE);
                else
                    viewHolder.subtitleText.setVisibility(View.GONE);
            }
            viewHolder.totalText.setText("");
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.secondaryAmountText.setVisibility(View.GONE);
            viewHolder.primaryLabel.setVisibility(View.GONE);
            viewHolder.primaryAmountText.setVisibility(View.GONE);
            viewHolder.secondaryLabel.setVisibility(View.GONE);
            viewHolder.quantityText.setVisibility(View.GONE);
        } else {
            // For other modes, an empty picture cache swaps the subtitle for the badge.
            // alwaysShowCategoryGroup can then bring the subtitle back: VISIBLE for a group longer
            // than one character, GONE with an empty cache, and INVISIBLE otherwise so the space
            // stays reserved.
            if (pictureCache.isEmpty()){
                viewHolder.subtitleText.setVisibility(View.GONE);
                viewHolder.badgeLayout.setVisibility(View.VISIBLE);
            }
            if (AppSettings.getInstance().alwaysShowCategoryGroup) {
                if (category.getCategoryGroup().length() > 1) {
                    viewHolder.subtitleText.setVisibility(View.VISIBLE);
                } else if (pictureCache.isEmpty()) {
                    viewHolder.subtitleText.setVisibility(View.GONE);
                } else {
                    viewHolder.subtitleText.setVisibility(View.INVISIBLE);
                }

            }
        }
        // This is the final visibility decision for totalText and percentText, overriding the goal
        // and mode blocks above. They show only when the document has deleted lines and the
        // category is in mode 0.
        if (document.hasDeletedLines() && category.getMode() == 0) {
            viewHolder.totalText.setVisibility(View.VISIBLE);
            viewHolder.percentText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.totalText.setVisibility(View.GONE);
            viewHolder.percentText.setVisibility(View.GONE);
        }

        // The picture cache decides how the footer layout and image show this category's picture.
        pictureCache.showPicture(category,viewHolder.footerLayout,viewHolder.footerImage);

        // Each label is renamed only when the docType supplies a non-empty name; otherwise it
        // keeps its current text.
        if (!AppUtils.isNullOrEmpty(
document.docType.qtyPackageName))
            viewHolder.primaryLabel.setText(document.docType.qtyPackageName);
        if (!AppUtils.isNullOrEmpty(
document.docType.qtyUnitName))
            viewHolder.secondaryLabel.setText(document.docType.qtyUnitName);
        // The planogram button is shown when backorder is allowed and the category is not mode 1.
        if(AppSettings.getInstance().allowBackorder && category.getMode() != 1) {
            PlanogramCategory planogramCategory;
            // A selected category with a filter passes the filter's planogram id with "1" and gets
            // the highlighted tint. Otherwise the id is null, the flag is "0" and the other tint
            // is used.
            if(category.isSelected() && category.getFilter() != null) {
                planogramCategory = new PlanogramCategory(category.getCategoryId(), category.getCategoryName(), category.getFilter().getPlanogramID(), "1");

                viewHolder.planogramButton.setBackgroundTintList(ContextCompat.getColorStateList(viewHolder.planogramButton.getContext(), R.color.view_planogram_color));
            } else {
                planogramCategory = new PlanogramCategory(category.getCategoryId(), category.getCategoryName(), null, "0");
                viewHolder.planogramButton.setBackgroundTintList(ContextCompat.getColorStateList(viewHolder.planogramButton.getContext(), R.color.not_view_planogram_color));
            }
            viewHolder.planogramButton.setVisibility(View.VISIBLE);
            viewHolder.planogramButton.setFocusable(false);
            viewHolder.planogramButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The planogram screen opens only when a validator is present and accepts this
                    // category id; otherwise a toast with the no_more_then_one_allowed text
                    // appears. The customer is taken from the data holder's current document, not
                    // from the document parameter.
                    if (planogramListener != null && planogramListener.isValid(category.getId()))
                        ViewPlanogramActivity.start(activity, null, ASKIApp.getDataHolder().getCurrentDocument().customer.getCustomerId(), ASKIApp.getDataHolder().getCurrentDocument().customer.getName(), true, planogramCategory, false);
                    else {
                        AppUtils.showToastMessage(ASKIApp.getAppContext(), ASKIApp.getAppContext().getResources().getString(R.string.no_more_then_one_allowed), 500);
                    }

                }
            });
        }
        else
            viewHolder.planogramButton.setVisibility(View.GONE);

        viewHolder.clearButton.setFocusable(false);
        // The clear button shows only while the document is enabled and has at least one line
        // keyed by this category id. Its click hands the id to the helper's dialog.
        if (document.isEnabledState() && document.getHelper().findLinesByKey(category.getId()).size() > 0 ) {
            viewHolder.clearButton.setVisibility(View.VISIBLE);
            viewHolder.clearButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    document.getHelper().showDialog(category.getId());
                }
            });
        } else {
            viewHolder.clearButton.setVisibility(View.GONE);
        }
        // A non-null sort key turns linkText into a bold, underlined label showing the selected
        // index. ORing the underline flag keeps it set when the row is rebound.
        if (category.getSortKey() != null) {
            viewHolder.linkText.setVisibility(View.VISIBLE);
            viewHolder.linkText.setPaintFlags(viewHolder.linkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            viewHolder.linkText.setTypeface(null, Typeface.BOLD);

            viewHolder.linkText.setText(activity.getString(R.string.PositionNum, String.valueOf(category.getSelectedIndex())));
            viewHolder.linkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The customer id is passed as the uniqueId under which the typed quantity is
                    // saved.
                    showQuantityDialog(activity, category, document.customer.getCustomerId(), refreshCallback);
                }
            });
        } else {
            viewHolder.linkText.setVisibility(View.GONE);
        }

        // A card click looks up document.basketItems at the same position and casts it to
        // ProductCategory. This requires basketItems to line up index for index with the rows. The
        // long-click handler returns false, so the long press is not consumed.
        if (position != -1) {
            viewHolder.cardView.setOnClickListener(v -> {
                ((ProductCategory) document.basketItems.get(position)).openProducts(activity, document, position);
            });
            viewHolder.cardView.setOnLongClickListener(v -> {
                return false;
            });
        }

        // The profit-loss panel appears when checkProfit is 5, the weight is positive and the
        // profit is below the filter's minimum percent. Its message is filled only when a setting
        // supplies one.
        if (document.docType.checkProfit == 5 && category.getWeight() > 0 && category.getProfit() < category.getFilterMinimumProfitPercent()) {

            view.findViewById(R.id.profit_loss_vc).setVisibility(View.VISIBLE);
            if (AppSettings.getInstance().productProfitLossMsg != null)
                AppUtils.setHtmlText((TextView) view.findViewById(R.id.profit_loss_tv), AppSettings.getInstance().productProfitLossMsg);
        } else
            view.findViewById(R.id.profit_loss_vc).setVisibility(View.GONE);

        return view;
    }

    /**
     * Holds the child views that createViewHolder looked up once, so rebinding a recycled row
     * skips findViewById. expandButton and menuButton are declared as ImageView but receive
     * ImageButton instances.
     */
    public static class RowViewHolder {
        public LinearLayout topLayout, bottomLayout;
        public LinearLayout footerLayout;
        public ImageView footerImage;

        public TextView titleLabel;
        public TextView nameText, subtitleText, quantityText, primaryAmountText, secondaryLabel, secondaryAmountText, primaryLabel;
        public PercentProgressBar progressBar;
        public TextView totalText, percentText, amountText, extraAmountText;
        public TextView planogramButton, clearButton;
        public LinearLayout badgeLayout, extraLayout;
        public TextView hintText, noteText, infoText, linkText;
        public ImageView expandButton;
        public ImageView menuButton;
        public CardView cardView;
    }

    /**
     * Called after a quantity from the dialog has been saved, so the owner can redraw the list.
     */
    public interface RefreshCallback {
        void refresh();
    }

    private Activity activity;
    /**
     * Raw list whose elements must all be ProductCategory, because getView casts each one.
     */
    private List items;
    private StringValidator planogramListener;
    private Document document;
    private RefreshCallback refreshCallback;
    /**
     * One cache shared by every row this adapter binds.
     */
    private PictureCache pictureCache;
    /**
     * Resource id of the theme's selectableItemBackground, resolved once in the constructor and
     * applied to each card.
     */
    private int selectableBackgroundRes;

    /**
     * Stores the collaborators used by every bind, creates the shared PictureCache, and resolves
     * the ripple background from the activity's theme.
     */
    public ProductListAdapter2(Activity a, List list, Document document, StringValidator p, RefreshCallback refreshCallback) {
        activity = a;
        planogramListener = p;
        items = list;
        this.document = document;
        this.refreshCallback = refreshCallback;
        this.pictureCache = new PictureCache();

        TypedValue typedValue = new TypedValue();
        // Apply selectableItemBackground on CardView foreground
        a.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        selectableBackgroundRes = typedValue.resourceId;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every position reports the same id, 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Passes the real position, so card clicks are always wired here. It then sets the theme's
     * selectable background as the card's foreground.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        ProductCategory category = (ProductCategory) items.get(position);
        View view = bindRowView(pictureCache, convertView, category, document, planogramListener, refreshCallback, activity, position );
        RowViewHolder viewHolder = (RowViewHolder) view.getTag();
        viewHolder.cardView.setForeground(ContextCompat.getDrawable(ASKIApp.getAppContext(), selectableBackgroundRes));
        return view;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
