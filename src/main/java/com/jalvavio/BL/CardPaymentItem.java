/*
 * Holds a payment card chosen for a document attachment. bindView shows one button whose text is
 * the card's expiry and mask, or a select prompt when the mask is empty. Tapping it opens an
 * AddressDialog whose confirm callback fills the four fields and refreshes the adapter. The saved
 * value is uuid~month~year, parsed back by setValue.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.adapters.DocumentAttachmentAdapter;
import app.ui.AddressDialog;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

public class CardPaymentItem extends DocumentItem {

    private String cardUuid = "";
    private String cardMask = "";
    private String expiryMonth = "";
    private String expiryYear = "";

    public CardPaymentItem(String[] lineData) {
        super(lineData);
    }

    public String getDescription() {
        // Produces "month year, mask", e.g. month "4", year "9" and mask "xx12" give "4 9, xx12".
        return expiryMonth +" "+expiryYear+", "+cardMask;
    }

    private String selectCardText(Context ctx) { return ctx.getString(R.string.select_card); }

    public void setCardMask(String cardMask) {

        this.cardMask = cardMask;
    }

    protected void showCardDialog(final Context ctx, final DocumentAttachmentAdapter adapter) {

        // ctx is cast to Activity, so bindView must be given an Activity context; the dialog
        // starts from the current uuid, month and year.
        AddressDialog ad = new AddressDialog((Activity) ctx, getQuestionText(), cardUuid, expiryMonth, expiryYear,
                isMandatory(adapter.getListener(), adapter.getItems())) {
            @Override
            public void onAddressConfirmed(String uuid, String cardMask, String expMonth, String expYear) {
                cardUuid = uuid;
                expiryMonth = expMonth;
                expiryYear = expYear;
                // Qualified with CardPaymentItem.this because the callback parameter cardMask
                // shadows the field.
                CardPaymentItem.this.cardMask = cardMask;
                // Rebinding the list makes bindView switch the button text from the prompt to the
                // new description.
                adapter.notifyDataSetChanged();
            }
        };
        ad.show();
    }

    @Override
    public void bindView(DocumentAttachmentAdapter.AttachmentViewHolder holder, Context ctx, final DocumentAttachmentAdapter adapter, int index, boolean isActive) {
        holder.extraLayout.setVisibility(View.VISIBLE);
        holder.actionButtonOne.setEnabled(isActive);
        holder.actionButtonOne.setVisibility(View.VISIBLE);
        holder.actionButtonOne.setText(hasValue() ? getDescription() : selectCardText(ctx));
        holder.actionButtonOne.setOnClickListener(v -> showCardDialog(ctx, adapter));
    }

    @Override
    public boolean hasValue() {
        // Presence is judged by the mask, not the UUID, so a value restored only through setValue
        // reads as empty.
        return AppUtils.isNotEmpty(cardMask);
    }

    @Override
    public String getValue() {

        // Returns the same uuid~month~year string as getLabel.
        return getLabel();
    }

    @Override
    public String getLabel() {
        // The mask is not saved. setValue splits this same format back apart.
        return cardUuid+"~"+expiryMonth+"~"+expiryYear;
    }

    @Override
    public String getAnswerText() {
        return cardMask;
    }

    @Override
    public boolean reset() {
        // Clears all four fields, so hasValue is false afterwards; always reports true.
        cardUuid="";
        expiryMonth ="";
        expiryYear = "";
        cardMask="";
        return true;
    }

    @Override
    public void setValue(String data) {
        try {
            // Input with fewer than three parts throws on indexing and is swallowed, keeping the
            // fields set so far; e.g. "ab~4" updates uuid and month but keeps the old year. Null
            // input changes nothing.
            String[] values = data.split("~");
            cardUuid = values[0];
            expiryMonth = values[1];
            expiryYear = values[2];
        }
        catch (Exception e) {
        }
    }

}
