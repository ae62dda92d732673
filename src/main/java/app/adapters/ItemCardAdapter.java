/*
 * Binds CursorRecord sales rows into expandable cards. Each group header is a CursorRecord drawn
 * by ItemCardHolder, and each child is a CursorRecord drawn by ProductCardHolder.
 * SectionCardAdapter calls bindHeaderItem and bindChildItem, which cast the holders made by this
 * class's create methods and pass them to bindHeaderItem2 and bindChildItem2. Both holders show
 * ordered quantity and amount, and the free-quantity text gains a bracketed gross amount when
 * calculateAmountFromCallForm is set. Subclasses supply the context, the inflater and the action
 * for a tapped child card.
 */
package app.adapters;

import app.helpers.NumberFormatter;
import app.ui.binding.CardItemBinding;
import app.ui.binding.FrameCardBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CursorRecord;
import com.jalvavio.BL.SalesReportQueries2;

import java.util.List;
import java.util.Locale;
import com.jalvavio.android.R;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

public abstract class ItemCardAdapter extends SectionCardAdapter {
    /**
     * The list must hold CursorRecord groups whose items are CursorRecords, because both bind
     * paths cast to that type.
     */
    public ItemCardAdapter(@NonNull List expandableList) {
        super(expandableList);
    }

    @Override
    public void bindHeaderItem(@NonNull BaseCardGroupHolder rawHolder, int headerPosition, @NonNull ExpandableGroup collapsibleItem) {
        // The cast holds only while onCreateGroupViewHolder(...) is the only creator of header holders. Any other holder
        // type throws ClassCastException here.
        bindHeaderItem2((ItemCardHolder) rawHolder, headerPosition, collapsibleItem);
    }

    @Override
    public void bindChildItem(@NonNull BaseCardChildHolder rawHolder, int headerPosition, @NonNull ExpandableGroup collapsibleItem, int dataPosition) {
        // Child holders come from onCreateChildViewHolder(...), so the cast to ProductCardHolder holds only while that
        // stays true.
        bindChildItem2((ProductCardHolder) rawHolder, headerPosition, collapsibleItem, dataPosition);
    }

    public void resetSelection(@NonNull List list) {
        // expandableList.expandedGroupIndexes is rebuilt to exactly list.size() entries, all false, before notifyDataSetChanged() runs. An empty list
        // gives a zero-length array.
        expandableList.expandedGroupIndexes = new boolean[list.size()];
        for (int i = 0; i < list.size(); i++) {
            expandableList.expandedGroupIndexes[i]=false;
        }
        notifyDataSetChanged();
    }

    /**
     * The group itself is cast to CursorRecord, so every group in the list must be one.
     */
    public void bindHeaderItem2(@NonNull ItemCardAdapter.ItemCardHolder holder, int headerPosition, @NonNull ExpandableGroup collapsibleItem) {
        holder.bind((CursorRecord) collapsibleItem);
    }

    public void bindChildItem2(@NonNull ItemCardAdapter.ProductCardHolder holder, int headerPosition, @NonNull ExpandableGroup collapsibleItem, int dataPosition) {
        // The child is looked up by dataPosition in collapsibleItem.getItems(), and every entry there
        // must be a CursorRecord.
        holder.bind((CursorRecord) collapsibleItem.getItems().get(dataPosition));
    }

    @Override
    public @NonNull
    ItemCardAdapter.ProductCardHolder onCreateChildViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView attaches the card itself.
        return new ItemCardAdapter.ProductCardHolder(getContext(), FrameCardBinding.inflate(getInflater(), viewGroup, false));

    }

    @Override
    public @NonNull
    ItemCardAdapter.ItemCardHolder onCreateGroupViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Group headers use CardItemBinding, while children use FrameCardBinding.
        return new ItemCardAdapter.ItemCardHolder(getContext(), CardItemBinding.inflate(getInflater(), viewGroup, false));
    }

    /**
     * Static, so it holds no adapter reference, and this class sets no click action on header
     * cards.
     */
    public static class ItemCardHolder extends SectionCardAdapter.BaseCardGroupHolder {
        private final CardItemBinding binding;
        private final Context context;

        public ItemCardHolder(@NonNull Context context, @NonNull CardItemBinding binding) {
            super(context, binding.getRoot());

            this.binding = binding;
            this.context = context;

            // Checked only once per holder, when it is created. INVISIBLE hides valueText but
            // keeps its space, and bind still fills in the text.
            if (SalesReportQueries2.isFeatureEnabled()) {
                binding.valueText.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public ImageView getImage() {
            return binding.iconImage;
        }

        @Override
        public CardView getCard() {
            return binding.cardView;
        }

        public void bind(@NonNull CursorRecord cursorRecord) {
            binding.titleText.setText(cursorRecord.description);
            binding.subtitleText.setText(cursorRecord.name);
            // Stays empty unless calculateAmountFromCallForm is set. It then becomes "(" plus the
            // AmountNisToShow string plus ": " plus the fixed-format gross amount plus ")".
            StringBuilder calculatedAmountFromCF = new StringBuilder();

            if (AppSettings.getInstance().calculateAmountFromCallForm) {
                calculatedAmountFromCF.append("(");
                calculatedAmountFromCF.append(context.getString(R.string.AmountNisToShow)).append(": ").append(NumberFormatter.formatDecimalFixed(cursorRecord.grossAmount));
                calculatedAmountFromCF.append(")");
            }

            // Each line is a number followed by a label, for example the formatted ordered
            // quantity followed by the OrderedQuantity string. The numbers arrive already
            // formatted by NumberFormatter.
            binding.detailText.setText(String.format(Locale.ENGLISH, "%s %s", NumberFormatter.formatDecimalFixed(cursorRecord.orderedQty), context.getString(R.string.OrderedQuantity)));
            binding.labelText.setText(String.format(Locale.ENGLISH, "%s %s",
                    NumberFormatter.formatDecimalFixed(cursorRecord.amount),
                    context.getString(R.string.Amount)));
            // With the setting off, the third part is empty and the text ends in a trailing space.
            binding.valueText.setText(String.format(Locale.ENGLISH, "%s %s %s",
                    NumberFormatter.formatAmount(cursorRecord.freeQty),
                    context.getString(R.string.Free),
                    calculatedAmountFromCF.toString()));
        }
    }

    /**
     * Not static, so it can call the adapter's onItemClicked from the card's click listener.
     */
    public class ProductCardHolder extends SectionCardAdapter.BaseCardChildHolder {
        private final FrameCardBinding binding;
        private final Context context;

        public ProductCardHolder(@NonNull Context context, @NonNull FrameCardBinding binding) {
            super(context, binding.getRoot());

            this.binding = binding;
            this.context = context;
        }

        @Override
        public CardView getCardView() {
            return binding.cardView;
        }

        public void bind(@NonNull CursorRecord cursorRecord) {
            binding.header.subtitleView.setText(cursorRecord.name);
            binding.header.titleView.setText(cursorRecord.description);

            StringBuilder calculatedAmountFromCF = new StringBuilder();

            if (AppSettings.getInstance().calculateAmountFromCallForm) {
                calculatedAmountFromCF.append("(");
                calculatedAmountFromCF.append(context.getString(R.string.AmountNisToShow)).append(": ").append(NumberFormatter.formatDecimalFixed(cursorRecord.grossAmount));
                calculatedAmountFromCF.append(")");
            }

            // Here ordered quantity goes into dateView and amount into valueView, instead of the
            // detail and label fields the header uses.
            binding.header.dateView.setText(String.format(Locale.ENGLISH, "%s %s", NumberFormatter.formatDecimalFixed(cursorRecord.orderedQty), context.getString(R.string.OrderedQuantity)));
            binding.header.valueView.setText(String.format(Locale.ENGLISH, "%s %s",
                    NumberFormatter.formatDecimalFixed(cursorRecord.amount),
                    context.getString(R.string.Amount)));

            // Visibility is set in both branches because a recycled holder may still carry the
            // state from an earlier bind. Unlike in the header, the feature flag is read on every
            // bind.
            if (!SalesReportQueries2.isFeatureEnabled()) {
                binding.header.statusView.setVisibility(View.VISIBLE);
                binding.header.statusView.setText(String.format(Locale.ENGLISH, "%s %s %s",
                        NumberFormatter.formatAmount(cursorRecord.freeQty),
                        context.getString(R.string.Free),
                        calculatedAmountFromCF.toString()));
            } else {
                binding.header.statusView.setVisibility(View.INVISIBLE);
            }

            // The listener is replaced on each bind and captures this row's record, so a tap
            // reports the record currently shown.
            binding.cardView.setOnClickListener((view) -> ItemCardAdapter.this.onItemClicked(cursorRecord));
        }
    }

    /**
     * Passed to both holder types, which use it for label strings and dimension resources.
     */
    protected abstract Context getContext();

    protected abstract LayoutInflater getInflater();

    /**
     * Receives the record of a tapped child card; header cards set no listener that reaches it.
     */
    protected abstract void onItemClicked(@NonNull CursorRecord cursorRecord);

}
