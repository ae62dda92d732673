/*
 * Holds direct references to the views of one document row, so DocumentListAdapter looks them up
 * only once per inflated row and each entry's fillViewHolder can write to them. Several field
 * names do not match the resource ids they are read from; for example bonusRow comes from vat_row
 * and headerRow from customer_row. Check the lookups in DocumentListAdapter before reusing a
 * field.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class ViewHolder {
    public TextView countText, detailText;
    public TextView codeText, totalText, vatText, grossText;
    public TextView quantityText, statusText;
    public TextView quantityLabel;
    public TextView cashLabel, dueLabel, paidLabel, lotLabel, discountLabel, expiryLabel;
    public TextView discountText, netText, extraInfoText;
    public LinearLayout infoRow, contentRow, headerRow;
    public LinearLayout priceRow, taxRow, footerRow, actionRow,
            bodyRow, discountRow, extrasRow, warningRow, batchRow;
    public View highlightView, separatorView, selectionTint, dividerView;
    public TableRow tableRow;
    public ImageView thumbnail;
    public TextView orderCountText, orderUnitText, orderCountLabel;
    public TextView lineNoteText, lineTotalText, lineAmountText;
    public TextView dateText, titleText, subtitleText, primaryText, amountText;
    public TextView cashText, dueText, paidText, bonusText, lotText, batchText;
    public TextView noteText, altCodeText, altNameText, stockText, stockUnitText;
    public TextView balanceText, totalDueText, expiryText;
    public TextView docNumberText, docRefText;
    public TextView rateText, priceText, priceUnitText, rateLabel;
    public TextView bonusCountText, bonusUnitText, bonusLabel, bonusUnitLabel;
    public TextView bonusValueText, bonusCountLabel;
    public TextView stockLabel, stockUnitLabel;
    public View bonusRow;
    public CheckBox selectBox;
    public LinearLayout statusRow, lineRow, noteRow, optionsRow;
    public ViewGroup contentGroup;
    public TextView optionsText, countLabel;
    /**
     * Protected rather than public: code in this package can reach the card and menu button, while
     * classes in other packages can do so only as subclasses.
     */
    protected CardView cardView;
    protected ImageButton menuButton;

}
