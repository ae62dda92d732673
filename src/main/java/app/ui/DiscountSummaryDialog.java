/*
 * Shows a line's discount percentages and lets the user act on them. A details button, shown when
 * bit 2 of manualOverridesDisc is set, opens a confirmation prompt that cancels the line's item
 * discount and calls onConfirmed. When the document uses scaled max discounts, the dialog also
 * lists the line's discount-group tiers and the resolved tier amount. In that case the same button
 * gets a new listener that applies the line to the document. Applying sets modified, so closing or
 * pressing back afterwards calls onCancelled.
 */
package app.ui;

import app.dialogs.BaseDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.ValuePair;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.List;

/**
 * Summary dialog for the discounts of a single line.
 * Shows the three discount percentages ({@code firstDiscount / discountPercent /
 * thirdDiscount}) and, when {@link Document#hasDiscountGroups()} is true, the
 * discount-group table with the amount for the line and a button that applies
 * the line to the document.
 */
public abstract class DiscountSummaryDialog extends BaseDialog {
    private Activity activity;
    private ProductLine lineItem;
    private Document document;

    public DiscountSummaryDialog(final Document document, final Activity activity, final ProductLine lineItem) {
        super(activity);
        this.activity = activity;
        this.lineItem = lineItem;
        this.document = document;
    }

    /**
     * Set only by the apply action in the scaled-discount area; it decides whether closing reports
     * onCancelled.
     */
    private boolean modified = false;
    private Button detailsButton;
    private List items;

    /**
     * Calls {@link #onCancelled} when the document was updated while the
     * dialog was open.
     */
    @Override
    public void onBackPressed() {
        // The base call closes the dialog first; the callback runs afterwards.
        super.onBackPressed();
        if (modified) {
            onCancelled();
        }
    }

    /**
     * Sizes the dialog to a fraction of the screen, fills the percent
     * fields and, when the document has discount groups, the group
     * table and the update button.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Placed before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.discount_summary);

        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.discountSummaryLayout);
        DisplayMetrics metrics = AppUtils.getDisplayMetrics(activity);

        int width = metrics.widthPixels;
        // Minimum width is 90% of the screen: for 1080 px, 1080 - 108 = 972.
        mainLayout.setMinimumWidth((int) (width - (width * .1)));

        int height = metrics.heightPixels;
        // Minimum height starts at 30% of the screen, for example 576 on a 1920 px screen; the
        // scaled branch raises it later.
        mainLayout.setMinimumHeight((int) (height - (height * .7)));

        if ((AppSettings.getInstance().manualOverridesDisc & 2) == 2) {
            findViewById(R.id.detailsButton).setVisibility(View.VISIBLE);
            findViewById(R.id.detailsButton).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(final View v) {


                            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                            String crlf = System
                                    .getProperty("line.separator");

                            alert.setMessage(activity
                                    .getString(R.string.DiscountDetailsDecr)
                                    + crlf);

                            alert.setPositiveButton(
                                    activity.getString(R.string.okButton),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int whichButton) {

                                            // Puts the line into linesByProduct under its product
                                            // code only if absent, before its item discount is
                                            // cancelled.
                                            if (!document.linesByProduct
                                                    .containsKey(lineItem.productCode)) {
                                                document.linesByProduct
                                                        .put(lineItem.productCode,
                                                                lineItem.lineData);
                                            }

                                            lineItem.lineData
                                                    .CancelItemDiscount(document);

                                            onConfirmed();



                                            // Closes without calling onCancelled, so onConfirmed
                                            // is the only report for this path.
                                            dismiss();
                                        }
                                    });

                            alert.setNegativeButton(
                                    activity.getString(R.string.cancelButton),
                                    new DialogInterface.OnClickListener() {
                                        // The prompt closes on its own; no state changes on
                                        // cancel.
                                        public void onClick(final DialogInterface dialog,
                                                            final int whichButton) {
                                            // Cancelled.
                                        }
                                    });

                            alert.show();

                        }
                    });


        } else {
            // INVISIBLE, unlike GONE, keeps the button's space in the layout.
            findViewById(R.id.detailsButton).setVisibility(View.INVISIBLE);
        }
        // The three labels show Discounts, ManualDiscount and CustomerDiscounts in that order.
        TextView txtFirstPercent = (TextView) findViewById(R.id.excessPercentTV);
        txtFirstPercent.setText(AppUtils.formatMoney(lineItem.lineData.Discounts)
                + "%");
        TextView txtMainPercent = (TextView) findViewById(R.id.mainPercent);
        txtMainPercent.setText(AppUtils.formatMoney(lineItem.lineData.ManualDiscount)
                + "%");
        TextView txtThirdPercent = (TextView) findViewById(R.id.thirdPercent);
        txtThirdPercent
                .setText(AppUtils.formatMoney(lineItem.lineData.CustomerDiscounts) + "%");

        findViewById(R.id.closeBTN).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View arg0) {
                        // Dismisses first, then reports onCancelled only if the document was
                        // updated from this dialog.
                        dismiss();

                        if (modified) {
                            onCancelled();
                        }
                    }
                }
        );


        if (document.isMaxDiscountByScale()) {
            ListView list = (ListView) findViewById(R.id.discountGroup);
            TextView field = (TextView) findViewById(R.id.bottomLbl);
            findViewById(R.id.bottomArea).setVisibility(View.VISIBLE);

            // The percent layout appears only for lines marked IsCancelGradedDiscountLimit.
            if (lineItem.lineData.IsCancelGradedDiscountLimit)
                findViewById(R.id.percentLayout).setVisibility(View.VISIBLE);


            height = metrics.heightPixels;
            // Raises the minimum height to half the screen, for example 960 on a 1920 px screen,
            // to fit the table.
            mainLayout.setMinimumHeight((int) (height - (height * .5)));

            // The group list is looked up by the line's scaled max-discount group id, and the
            // adapter reads this same field.
            items = (List) document.getMaxDiscountProductGroups().get(
                    lineItem.lineData.getScaledMaxDiscountGroupId());

            DiscountAdapter adapter = new DiscountAdapter(activity,
                    items);
            list.setAdapter(adapter);

            // Any failure to resolve the tier leaves the amount at 0.
            double discountAmount = 0;
            try
            {
                discountAmount = document.resolveDiscountTier(lineItem.lineData.getScaledMaxDiscountGroupId(), lineItem.lineData.ManualDiscount, lineItem.lineData).quantity;

            } catch (Exception ignored)
            {
            }

            field.setText(AppUtils
                    .formatSmartNumber(discountAmount));

            detailsButton = (Button) findViewById(R.id.detailsButton);
            detailsButton.setVisibility(View.VISIBLE);

            // Replaces the confirmation listener set earlier, so in this mode the button applies
            // the line instead of opening the prompt.
            detailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The line is applied and totals refreshed without closing the dialog, so
                    // modified carries the update to close or back.
                    document.applyLineToMatches(lineItem.lineData);
                    modified = true;
                    document.refreshTotals(activity);
                    AppUtils.showToastMessage(activity, activity.getString(R.string.UpdatedDocumet), 0);
                }
            });
        }
    }

    /**
     * Called after the line was applied to the document from the confirmation prompt.
     */
    protected abstract void onConfirmed();

    /**
     * Called when the dialog closes after the document was updated from it.
     */
    protected abstract void onCancelled();

    public class DiscountAdapter extends ArrayAdapter {

        public DiscountAdapter(Activity context, List objects) {
            super(context, R.layout.discount_group_percent, objects);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reads the outer items field, which is the same list handed to the adapter.
            ValuePair item = (ValuePair) items.get(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = activity.getLayoutInflater().inflate(R.layout.discount_group_percent, null);
                // holder.amountText is the PercentTV view and holder.percentText the AmountTV
                // view, so item.first appears in PercentTV and item.second with a percent sign in
                // AmountTV.
                holder.amountText = (TextView) convertView.findViewById(R.id.PercentTV);
                holder.percentText = (TextView) convertView.findViewById(R.id.AmountTV);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.amountText.setText(AppUtils.formatSmartNumber(item.first));
            holder.percentText.setText(AppUtils.formatSmartNumber(item.second) + "%");
            return convertView;
        }
    }

    /**
     * Stored in the row's tag so recycled rows skip the view lookups.
     */
    public static class ViewHolder {
        protected TextView amountText;
        protected TextView percentText;
    }

}
