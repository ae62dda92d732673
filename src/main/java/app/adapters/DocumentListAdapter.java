/*
 * Lists order-related entries as card rows and, through an optional ItemActionListener, turns card
 * taps and an overflow menu into callbacks. getView inflates a row once and caches its many views
 * in a ViewHolder tag. Each bind then resets optional sections with hideOptionalViews, sets the
 * common texts, lets the entry fill its own fields with fillViewHolder, and finally applies
 * selection, highlight and cancellation styling. The StatusProvider decides both the multi-select
 * checkboxes and which position is highlighted, while setSelectionMode forces checkboxes and a
 * tint on every row. Cancelled document or payment archives are shown with every text struck
 * through.
 */
package app.adapters;

import app.callbacks.OrderDataSource;
import app.callbacks.StatusProvider;
import app.helpers.AndroidViewUtil;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentArchive;
import com.jalvavio.BL.PaymentArchive;
import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.List;

public class DocumentListAdapter extends ArrayAdapter {

    /**
     * Optional; when null the cards are not clickable, and the menu button is shown but gets no
     * handler here.
     */
    private ItemActionListener listener;
    private int layoutResId;
    /**
     * Source of the transmit status, the multi-select flag and the highlighted position; may be
     * null, which turns off both the status-based checkboxes and the highlight.
     */
    private StatusProvider order;
    private Context context;
    private List items;
    /**
     * When true every row shows its checkbox and a tint, whatever the order's status.
     */
    private boolean selectionMode = false;

    public DocumentListAdapter(Context context, StatusProvider order, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        this.layoutResId = textViewResourceId;
        this.order = order;
        this.items = objects;
        this.context = context;
    }

    public DocumentListAdapter setListener(ItemActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder;
        // Views are looked up only when a new row is inflated; recycled rows reuse the holder from
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(layoutResId, null);
            viewHolder.selectBox = rowView.findViewById(R.id.select_box);
            viewHolder.selectionTint = rowView.findViewById(R.id.selection_tint);
            viewHolder.titleText = rowView.findViewById(R.id.title_text);
            viewHolder.subtitleText = rowView.findViewById(R.id.subtitle_text);
            viewHolder.docNumberText = rowView.findViewById(R.id.doc_number_text);
            viewHolder.docRefText = rowView.findViewById(R.id.doc_ref_text);
            viewHolder.priceText = rowView.findViewById(R.id.price_text);
            viewHolder.thumbnail = rowView.findViewById(R.id.thumbnail);
            viewHolder.dateText = rowView.findViewById(R.id.date_text);
            viewHolder.primaryText = rowView.findViewById(R.id.primary_text);
            viewHolder.statusText = rowView.findViewById(R.id.status_text);
            viewHolder.amountText = rowView.findViewById(R.id.amount_text);
            viewHolder.balanceText = rowView.findViewById(R.id.balance_text);
            viewHolder.totalDueText = rowView.findViewById(R.id.total_due_text);
            viewHolder.expiryText = rowView.findViewById(R.id.expiry_text);
            viewHolder.batchText = rowView.findViewById(R.id.batch_text);
            viewHolder.lotText = rowView.findViewById(R.id.lot_text);
            viewHolder.paidText = rowView.findViewById(R.id.paid_text);
            viewHolder.bonusText = rowView.findViewById(R.id.bonus_text);
            viewHolder.dueText = rowView.findViewById(R.id.due_text);
            viewHolder.cashText = rowView.findViewById(R.id.cash_text);
            viewHolder.bonusLabel = rowView.findViewById(R.id.bonus_label);
            viewHolder.bonusCountText = rowView.findViewById(R.id.bonus_count_text);
            viewHolder.stockText = rowView.findViewById(R.id.stock_text);
            viewHolder.bonusUnitText = rowView.findViewById(R.id.bonus_unit_text);
            viewHolder.stockUnitText = rowView.findViewById(R.id.stock_unit_text);
            viewHolder.rateText = rowView.findViewById(R.id.rate_text);
            viewHolder.rateLabel = rowView.findViewById(R.id.rate_label);
            viewHolder.countText = rowView.findViewById(R.id.count_text);
            viewHolder.detailText = rowView.findViewById(R.id.detail_text);
            viewHolder.codeText = rowView.findViewById(R.id.code_text);
            viewHolder.totalText = rowView.findViewById(R.id.total_text);
            viewHolder.vatText = rowView.findViewById(R.id.vat_text);
            viewHolder.grossText = rowView.findViewById(R.id.gross_text);
            viewHolder.contentGroup = rowView.findViewById(R.id.content_frame);
            viewHolder.warningRow = rowView.findViewById(R.id.info_row);
            viewHolder.headerRow = rowView.findViewById(R.id.customer_row);
            viewHolder.bodyRow = rowView.findViewById(R.id.action_row);
            viewHolder.actionRow = rowView.findViewById(R.id.order_row);
            viewHolder.extrasRow = rowView.findViewById(R.id.quantity_row);
            viewHolder.infoRow = rowView.findViewById(R.id.lines_row);
            viewHolder.contentRow = rowView.findViewById(R.id.date_row);
            viewHolder.footerRow = rowView.findViewById(R.id.batch_row);
            viewHolder.highlightView = rowView.findViewById(R.id.expiry_frame);
            viewHolder.separatorView = rowView.findViewById(R.id.batch_separator);
            viewHolder.tableRow = rowView.findViewById(R.id.qty_row);
            viewHolder.expiryLabel = rowView.findViewById(R.id.expiry_label);
            viewHolder.priceRow = rowView.findViewById(R.id.total_row);
            viewHolder.taxRow = rowView.findViewById(R.id.total_row_2);
            viewHolder.discountRow = rowView.findViewById(R.id.count_row);
            viewHolder.quantityText = rowView.findViewById(R.id.quantity_text);
            viewHolder.extraInfoText = rowView.findViewById(R.id.extra_info_text);
            viewHolder.orderCountText = rowView.findViewById(R.id.count_text_2);
            viewHolder.orderCountLabel = rowView.findViewById(R.id.count_label_2);
            viewHolder.orderUnitText = rowView.findViewById(R.id.count_max_text);
            viewHolder.lineNoteText = rowView.findViewById(R.id.warning_text);
            viewHolder.lineTotalText = rowView.findViewById(R.id.warning_text_box);
            viewHolder.lineAmountText = rowView.findViewById(R.id.count_unit_text);
            viewHolder.batchRow = rowView.findViewById(R.id.lot_row);
            viewHolder.lotLabel = rowView.findViewById(R.id.lot_label);
            viewHolder.paidLabel = rowView.findViewById(R.id.paid_label);
            viewHolder.dueLabel = rowView.findViewById(R.id.due_label);
            viewHolder.cashLabel = rowView.findViewById(R.id.cash_label);
            viewHolder.discountLabel = rowView.findViewById(R.id.discount_label);
            viewHolder.discountText = rowView.findViewById(R.id.discount_text);
            viewHolder.netText = rowView.findViewById(R.id.net_text);
            viewHolder.lineRow = rowView.findViewById(R.id.lines_label_row);
            viewHolder.noteRow = rowView.findViewById(R.id.warning_row);
            viewHolder.quantityLabel = rowView.findViewById(R.id.quantity_label);
            viewHolder.bonusRow = rowView.findViewById(R.id.vat_row);
            viewHolder.bonusValueText = rowView.findViewById(R.id.vat_value_text);
            viewHolder.bonusUnitLabel = rowView.findViewById(R.id.vat_label);
            viewHolder.bonusCountLabel = rowView.findViewById(R.id.vat_count_label);
            viewHolder.stockLabel = rowView.findViewById(R.id.stock_label);
            viewHolder.stockUnitLabel = rowView.findViewById(R.id.bonus_unit_label);
            viewHolder.optionsRow = rowView.findViewById(R.id.options_row);
            viewHolder.optionsText = rowView.findViewById(R.id.options_text);
            viewHolder.priceUnitText = rowView.findViewById(R.id.options_label);
            viewHolder.countLabel = rowView.findViewById(R.id.options_count_label);
            viewHolder.cardView = rowView.findViewById(R.id.card_view);
            viewHolder.menuButton = rowView.findViewById(R.id.menu_button);
            viewHolder.dividerView = rowView.findViewById(R.id.divider);
            // Card clickability is decided only here, at inflation, from the listener set at that
            // moment; a recycled row keeps that choice.
            if (listener == null || !listener.isClickable()) {
                viewHolder.cardView.setClickable(false);
            }
            viewHolder.statusRow = rowView.findViewById(R.id.status_row);
            viewHolder.altCodeText = rowView.findViewById(R.id.code_text_main);
            viewHolder.altNameText = rowView.findViewById(R.id.name_text);
            viewHolder.noteText = rowView.findViewById(R.id.manual_barcode_text);

            rowView.setTag(viewHolder);
        }

        // Read back from the tag in both branches, so new and recycled rows take the same path
        // from here.
        viewHolder = (ViewHolder) rowView.getTag();
        final OrderDataSource entry = (OrderDataSource) items.get(position);

        // Resetting to defaults first matters because rows are recycled: a section that
        // fillViewHolder showed for one entry would otherwise stay visible for the next.
        hideOptionalViews(viewHolder);
        bindTexts(viewHolder, entry);

        // Checkboxes replace the menu button when the order is suspended and allows multi-select,
        // or when selection mode is on; the null checks let an order without a status fall through
        // to the menu branch.
        if ((order != null && order.getTransmitStatus() != null
                && order.getTransmitStatus() == ActivityRecord2.TransmitStatus.Suspended
                && order.allowsMultiSelect())
                || selectionMode) {
            viewHolder.selectBox.setVisibility(View.VISIBLE);
            viewHolder.selectBox.setChecked(entry.isChecked());
            viewHolder.menuButton.setVisibility(View.GONE);
        } else {
            viewHolder.selectBox.setVisibility(View.GONE);
            // With no listener, or a selectable one, the menu button is shown; a non-selectable
            // listener hides it again further down.
            if (listener == null || listener.isSelectable()) {
                viewHolder.menuButton.setVisibility(View.VISIBLE);
            }
        }
        // Runs after the defaults and common texts so the entry can show its own sections and
        // override any text set above.
        entry.fillViewHolder(viewHolder);
        // The label row is shown only when both settings are on and the entry has a non-empty
        // label. It is written after fillViewHolder, so it wins over whatever the entry put in
        // that row.
        if (AppSettings.getInstance().autoPrint
                && AppSettings.getInstance().confirmDelete
                && !AppUtils.isNullOrEmpty(entry.getLabel())) {
            viewHolder.infoRow.setVisibility(View.VISIBLE);
            viewHolder.countText.setText(entry.getLabel());
        }

        // Both branches set a tint so a recycled card does not keep the selected color of the row
        // it last showed.
        if (order != null && order.getSelectedPosition() == position) {
            viewHolder.cardView.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.card_selected));
        } else {
            viewHolder.cardView.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.surface));
        }

        if (selectionMode) {
            viewHolder.selectionTint.setVisibility(View.VISIBLE);
            // A positive count gives the fixed yellow tint; zero or less uses the theme's
            // selectionTint attribute.
            if (entry.getCount() > 0) {
                viewHolder.selectionTint.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.selection_tint_yellow));
            } else {
                viewHolder.selectionTint.setBackgroundColor(AndroidViewUtil.resolveThemeColor(getContext(), R.attr.selectionTint));
            }
        } else {
            viewHolder.selectionTint.setVisibility(View.GONE);
        }

        if (listener != null) {
            if (listener.isClickable()) {
                // The lambda captures this bind's entry and position, replacing the handler of any
                // earlier bind of the same card.
                viewHolder.cardView.setOnClickListener(v ->
                        listener.onItemClicked(entry, position));
            }
            // A non-selectable listener swaps the menu button for a divider.
            if (!listener.isSelectable()) {
                viewHolder.menuButton.setVisibility(View.GONE);
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            } else {
                final View row = rowView;
                final ViewHolder holder = viewHolder;
                viewHolder.menuButton.setOnClickListener((View view) -> {
                    // The popup is built anew on each tap and filled by the listener; if it has no
                    // visible item, nothing is shown.
                    PopupMenu popupMenu = new PopupMenu(row.getContext(), holder.menuButton);
                    listener.onMenuRequested(popupMenu.getMenu(), entry, position);
                    if (popupMenu.getMenu().hasVisibleItems()) {
                        popupMenu.setOnMenuItemClickListener((MenuItem item) -> {
                            listener.onMenuItemSelected(item, entry);
                            // Returning false reports the click as not consumed by this handler.
                            return false;
                        });
                        popupMenu.show();
                    }
                });
            }
        }
        // Applied on every bind with true or false, so a recycled row loses the strike-through of
        // a cancelled entry it showed before.
        applyStrikeThrough((ViewGroup) rowView, isCancelled(entry));
        return rowView;
    }

    /**
     * Rebinds all visible rows so checkboxes and tints appear or disappear at once.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /**
     * Puts the row's optional sections back to their default state: most are hidden, while the
     * content row and primary text are shown.
     */
    private void hideOptionalViews(ViewHolder holder) {
        holder.infoRow.setVisibility(View.GONE);
        holder.contentGroup.setVisibility(View.GONE);
        holder.warningRow.setVisibility(View.GONE);
        holder.headerRow.setVisibility(View.GONE);
        holder.bodyRow.setVisibility(View.GONE);
        holder.actionRow.setVisibility(View.GONE);
        holder.thumbnail.setVisibility(View.GONE);
        holder.contentRow.setVisibility(View.VISIBLE);
        holder.primaryText.setVisibility(View.VISIBLE);
        holder.detailText.setVisibility(View.GONE);
        holder.footerRow.setVisibility(View.GONE);
        holder.priceRow.setVisibility(View.GONE);
        holder.taxRow.setVisibility(View.GONE);
        holder.statusText.setVisibility(View.GONE);
        holder.quantityText.setVisibility(View.GONE);
        holder.highlightView.setVisibility(View.GONE);
        holder.expiryLabel.setVisibility(View.GONE);
        holder.extraInfoText.setVisibility(View.GONE);
        holder.batchRow.setVisibility(View.GONE);
        holder.separatorView.setVisibility(View.GONE);
        holder.discountRow.setVisibility(View.GONE);
        holder.tableRow.setVisibility(View.GONE);
        holder.bonusRow.setVisibility(View.GONE);
        holder.optionsRow.setVisibility(View.GONE);
        holder.statusRow.setVisibility(View.GONE);
    }

    /**
     * Title and subtitle carry the customer and activity ids. The user name is added in
     * parentheses, as in "(name)", only for entries read from the shared manager-and-user database
     * and only when the name is non-empty.
     */
    private void bindTexts(ViewHolder holder, OrderDataSource entry) {
        holder.titleText.setText(entry.getCustomerId());
        holder.subtitleText.setText(entry.getActivityId());

        if (entry.getQueryDatabase() == DatabaseHelper.QueryDatabase.SharedManagerAndUser
                && !AppUtils.isNullOrEmpty(entry.getUserName())) {
            holder.extraInfoText.setVisibility(View.VISIBLE);
            holder.extraInfoText.setText(String.format("(%s)", entry.getUserName()));
        }
    }

    /**
     * Only document and payment archives can count as cancelled; any other entry, or an archive
     * with a null status, is not.
     */
    private boolean isCancelled(OrderDataSource entry) {
        if (entry instanceof DocumentArchive) {
            DocumentArchive archive = (DocumentArchive) entry;
            if (archive.getStornoStatus() != null && archive.getStornoStatus() == Document.CancelState.Canceled) {
                return true;
            }
        }
        if (entry instanceof PaymentArchive) {
            PaymentArchive archive = (PaymentArchive) entry;
            if (archive.getStornoStatus() != null && archive.getStornoStatus() == Document.CancelState.Canceled) {
                return true;
            }
        }
        return false;
    }

    // Recursively sets or clears the strike-through flag on every TextView in the group.
    private static void applyStrikeThrough(ViewGroup group, boolean strike) {
        // Walks nested groups depth first so texts inside inner layouts are reached too; views
        // that are neither groups nor TextViews are left alone.
        if (group.getChildCount() > 0) {
            for (int i = 0; i < group.getChildCount(); ++i) {
                View child = group.getChildAt(i);
                if (child instanceof ViewGroup) {
                    applyStrikeThrough((ViewGroup) child, strike);
                } else if (child instanceof TextView) {
                    TextView view = ((TextView) child);
                    int flags = view.getPaintFlags();
                    if (strike) {
                        // The flag is added or removed by arithmetic, so its bit is tested first:
                        // adding it when already set would carry into a higher bit and leave the
                        // strike-through cleared.
                        if ((flags & Paint.STRIKE_THRU_TEXT_FLAG) != Paint.STRIKE_THRU_TEXT_FLAG) {
                            flags += Paint.STRIKE_THRU_TEXT_FLAG;
                        }
                    } else {
                        if ((flags & Paint.STRIKE_THRU_TEXT_FLAG) == Paint.STRIKE_THRU_TEXT_FLAG) {
                            flags -= Paint.STRIKE_THRU_TEXT_FLAG;
                        }
                    }
                    view.setPaintFlags(flags);
                }
            }
        }
    }

    /**
     * isClickable controls whether card taps are reported, and isSelectable whether the overflow
     * menu exists. onMenuRequested fills a fresh popup menu for the tapped entry before
     * onMenuItemSelected gets the chosen item.
     */
    public interface ItemActionListener {
        boolean isClickable();

        boolean isSelectable();

        void onMenuRequested(Menu m, OrderDataSource data, int position);

        void onMenuItemSelected(MenuItem menuItem, OrderDataSource data);

        void onItemClicked(OrderDataSource data, int position);
    }
}
