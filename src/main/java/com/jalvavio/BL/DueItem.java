/*
 * Groups receipts under one due date for an expandable list. The receipts sit in a
 * MultiListFilter, and the class reads them two ways. Item counts and children come from the
 * filtered list, while search, totals, invoice lookup and the related-amount check run over the
 * full list, so those ignore any active filter. Selection is a public flag that can be toggled
 * here or set directly.
 */
package com.jalvavio.BL;

import app.callbacks.LineFilter;

import com.jalvavio.Interfaces.IMultiSearchableRecord;

import com.jalvavio.Utilities.AppUtils;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class DueItem extends ExpandableGroup implements LineFilter, IMultiSearchableRecord, Serializable {

    private Date date;
    public boolean selected;
    private MultiListFilter<Receipt> receiptGroup;
    /**
     * Public count, set only by the four-argument constructor; otherwise it stays 0.
     */
    public int count;

    public DueItem(boolean state, List<Receipt> receiptsList, Date date) {
        // The superclass gets an empty title and a null item list, and getItemCount and
        // getChildren serve the receipts from receiptGroup instead.
        super("", null);
        selected = state;
        this.date = date;
        this.receiptGroup = new MultiListFilter<Receipt>(receiptsList);
    }

    public DueItem(boolean state, List<Receipt> receiptsList, Date date, int count) {
        this(state, receiptsList, date);
        this.count = count;
    }

    /**
     * Matches when any receipt in the full list contains the string.
     */
    @Override
    public boolean IsContainString(String str) {
        for (Receipt line : receiptGroup.getFullList()) {
            if (line.IsContainString(str))
                return true;
        }

        return false;
    }

    @Override
    public int getItemCount() {
        return receiptGroup.getFilteredList().size();
    }

    public List getChildren() {
        return receiptGroup.getFilteredList();
    }

    public Date getDate() {
        return date;
    }

    public int getCount() {
        return count;
    }

    public MultiListFilter<Receipt> getReceiptGroup() {
        return receiptGroup;
    }

    public List<Receipt> getItems() {
        return receiptGroup.getFilteredList();
    }

    /**
     * Sums every receipt, not just the filtered ones, and rounds the result to two decimals: 10.25
     * plus 2.333 gives 12.58.
     */
    public double getTotalAmount() {
        double totalAmount = 0;
        for (Receipt receipt : receiptGroup.getFullList()) {
            totalAmount += receipt.getAmount();
        }
        return AppUtils.roundTwoDecimals(totalAmount);
    }


    /**
     * Returns true for an empty group, and false as soon as a receipt has no related amount.
     */
    public boolean isFullyRelated() {
        boolean isFullyRelated = true;
        for (Receipt receipt : receiptGroup.getFullList()) {
            if (!receipt.hasRelatedAmount()) {
                isFullyRelated = false;
                break;
            }
        }
        return isFullyRelated;
    }

    public boolean isSelected() {
        return this.selected;
    }

    /**
     * Compares each receipt's invoice id with equals, so a receipt whose invoice id is null throws
     * NullPointerException.
     */
    public boolean hasInvoice(String invoiceId) {
        for (Receipt receipt: receiptGroup.getFullList()) {
            if (receipt.getInvoiceId().equals(invoiceId)) {
                return true;
            }
        }
        return false;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void toggleSelected() {
        selected = !selected;
    }

    /**
     * The same search as matchesSearchTerms, under the name the list filters call.
     */
    @Override
    public boolean IsContainStrings(String[] searchKeys) {
        return matchesSearchTerms(searchKeys);
    }

    /**
     * Passes the whole array of terms to each receipt and succeeds when any single receipt matches
     * them.
     */
    @Override
    public boolean matchesSearchTerms(String[] terms) {
        for(Receipt receipt : receiptGroup.getFullList())
            if(receipt.matchesSearchTerms(terms)) {
                return true;
            }
        return false;
    }
}
