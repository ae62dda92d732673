/*
 * Shows the promotion levels of a mix-and-match basket as a list of buy/get rows. The constructor
 * sets the content layout and calls setupViews, which picks the unit word (cases or units), builds
 * one ItemRow per level and attaches an adapter that draws rows from the shared items list. A
 * row's title is the buy side, and its subtitle is the get amount, the percent discount or both,
 * depending on the basket type. Its detail is the level's minimum amount as text, and its price is
 * the level's distinct product quantity, shown with the NIS string when positive.
 */
package app.ui;

import app.dialogs.BaseDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.MixMatchBasket;
import com.jalvavio.BL.PromotionLevel;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing the buy/get levels of a mix-and-match basket.
 */
public class ItemQuantityDialog extends BaseDialog {

    /**
     * The basket whose levels and settings every formatter reads.
     */
    private MixMatchBasket order;

    private Context context = null;
    private List items = null;
    private ListView listView = null;

    /**
     * Set in setupViews before the rows are built, because the formatters append or prepend it.
     */
    private String unitText = null;

    public ItemQuantityDialog(Context context, MixMatchBasket order) {
        super(context);

        this.context = context;
        this.order = order;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_basket_levels);

        setupViews();
    }

    /**
     * Wording follows the basket's buy calculation attribute, and the buy amount is cast to int.
     * For example, a RegularQuantity basket with buy amount 3.0 gives "3 " plus the unit word plus
     * ".". An attribute not listed leaves text empty, so the result is just ".".
     */
    private String formatQuantity(PromotionLevel promotionLevel) {
        String text = "";

        switch (order.getBuyCalcAttribute()) {
            case RegularQuantity:
                text = (int) promotionLevel.getBuyAmount() + " " + unitText;
                break;

            case WeightPrice:
            case PricingCode:
                text = unitText + " " + String.format(context.getResources().getString(R.string.AmountWithOptionalWeightSigningFormat), (int) promotionLevel.getBuyAmount());
                break;

            case FactorOnQuantity:
                text = unitText + " " + String.format(context.getResources().getString(R.string.AmountWithOptionalWeightPlusSigningFormat), (int) promotionLevel.getBuyAmount());
                break;
            default:
                break;
        }

        text += ".";

        return text;
    }

    private String formatDiscount(PromotionLevel promotionLevel) {
        String text = "";

        // Type 1 shows only the percent discount; every other type formats the get amount by the
        // get calculation attribute, in the same way formatQuantity does.
        if (order.getType() == 1) {
            text = String.format(context.getResources().getString(R.string.PercentDiscount), promotionLevel.getGetDiscount() + "%");
        } else {
            switch (order.getGetCalcAttribute()) {
                case RegularQuantity:
                    text = (int) promotionLevel.getGetAmount() + " " + unitText;
                    break;

                case WeightPrice:
                case PricingCode:
                    text = unitText + " " + String.format(context.getResources().getString(R.string.AmountWithOptionalWeightSigningFormat), (int) promotionLevel.getGetAmount());
                    break;

                case FactorOnQuantity:
                    text = unitText + " " + String.format(context.getResources().getString(R.string.AmountWithOptionalWeightPlusSigningFormat), (int) promotionLevel.getGetAmount());
                    break;
                default:
                    break;
            }
        }

        // Type 3 adds a second line with the "Or" string and the percent discount after the get
        // amount, so the row offers both.
        if (order.getType() == 3) {
            text += "\n";
            text += String.format(context.getResources().getString(R.string.Or));
            text += " ";
            text += String.format(context.getResources().getString(R.string.PercentDiscount), promotionLevel.getGetDiscount() + "%");
        }

        text += ".";

        return text;
    }

    /**
     * The double is concatenated as is, so 2 appears as "2.0" before the currency string.
     */
    private String formatAmount(double amount) {
        return amount + " " + context.getResources().getString(R.string.NIS);
    }

    /**
     * One row per level in level order; the minimum amount is stored as text, and the adapter
     * parses it again to decide visibility.
     */
    private List buildItems() {
        List items = new ArrayList();

        for (int position = 0; position < order.getLevels().size(); position++) {
            items.add(new ItemRow(formatQuantity(order.getLevels().get(position)), formatDiscount(order.getLevels().get(position)), "" + order.getLevels().get(position).getMinimumAmount(), order.getLevels().get(position).getDistinctProductQty()));
        }

        return items;
    }


    public void close() {
        dismiss();
    }


    /**
     * Plain holder of one row's display values.
     */
    static class ItemRow {
        public String title;
        public String subtitle;
        public String detail;
        public double price;

        public ItemRow(String title, String subtitle, String detail, double price) {
            this.title = title;
            this.subtitle = subtitle;
            this.detail = detail;
            this.price = price;
        }
    }

    /**
     * The unit word must be chosen before buildItems, since the formatters read unitText; this
     * runs from the constructor after setContentView, so the views exist.
     */
    public void setupViews() {
        unitText = order.getQtyType() == MixMatchBasket.QuantityType.Cases ? context.getResources().getString(R.string.Units_Cases) : context.getResources().getString(R.string.Units_Units);

        items = buildItems();
        listView = (ListView) findViewById(R.id.listView1);
        listView.setAdapter(new ItemAdapter());

        Button closeButton = (Button) findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });

        TextView title = (TextView) findViewById(R.id.Title);
        title.setText(order.getDescription());
    }


    /**
     * Reads the outer items list directly, and item ids are simply positions.
     */
    class ItemAdapter extends BaseAdapter {

        @Override
        public ItemRow getItem(int i) {
            return (ItemRow) items.get(i);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows are reused without a holder, so each child view is looked up on every
            // bind.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.list_item_basket_level, null);
            }

            ItemRow entry = (ItemRow) items.get(i);

            ((TextView) view.findViewById(R.id.textViewUnitBuy)).setText(context.getResources().getString(R.string.Buy));
            ((TextView) view.findViewById(R.id.textViewUnitGet)).setText(context.getResources().getString(R.string.Get));

            ((TextView) view.findViewById(R.id.textView1)).setText(entry.title);
            ((TextView) view.findViewById(R.id.textView2)).setText(entry.subtitle);

            // Each branch sets the visibility explicitly so a recycled row never keeps the
            // previous row's price panel; a price of 0 or less hides it.
            if (entry.price > 0) {
                view.findViewById(R.id.linearLayoutPrice).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.textViewPrice)).setText(formatAmount(entry.price));
            } else {
                view.findViewById(R.id.linearLayoutPrice).setVisibility(View.GONE);
            }

            // The optional quantity is shown only when it parses to a positive number
            try {
                // A detail that fails to parse goes to the catch, which hides both views the same
                // way a zero does.
                if (Double.parseDouble(entry.detail) > 0) {
                    ((TextView) view.findViewById(R.id.tvOptionalQuantity)).setText(entry.detail);
                    ((TextView) view.findViewById(R.id.tvOptionalQuantityLabel)).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.tvOptionalQuantity)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) view.findViewById(R.id.tvOptionalQuantityLabel)).setVisibility(View.GONE);
                    ((TextView) view.findViewById(R.id.tvOptionalQuantity)).setVisibility(View.GONE);
                }
            } catch (Exception exception) {
                ((TextView) view.findViewById(R.id.tvOptionalQuantityLabel)).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.tvOptionalQuantity)).setVisibility(View.GONE);
            }

            return view;
        }
    }

}
