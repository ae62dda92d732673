/*
 * Adapts a list of ADataRecordWithFourColumns records to list rows whose binding is left to
 * subclasses. getView inflates the row layout only when no recycled view is offered. It then has
 * initiateViewsReferances store that row's widgets in a RecordsDataViewHolder kept as the view
 * tag, and restyles the new row when changeGUI is set. Every call then has setViewHolderTexts fill
 * the holder for the position. The same record list backs the adapter and the copy, live and
 * filtered accessors.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.BL.ADataRecordWithFourColumns;
import com.jalvavio.BL.FourColumnSalesRecords.SalesDataRecordBySupplier;
import com.jalvavio.Utilities.Utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class ADataRecordWithFourColumnsArrayAdapter extends ArrayAdapter<ADataRecordWithFourColumns> {
    protected final Activity context;
    /**
     * The same list handed to the ArrayAdapter superclass, so GetList exposes the very rows the
     * adapter draws.
     */
    protected final List<ADataRecordWithFourColumns> m_DataRecords;
    /**
     * Pattern "#,###,##0.00" groups thousands and keeps two decimals: 1234.5 formats as "1,234.50"
     * and 0.5 as "0.50".
     */
    protected NumberFormat m_Formater;
    protected int m_ListItemLayoutId;
    /**
     * Read only when a row is first inflated, so recycled rows keep the styling they got at that
     * time.
     */
    protected boolean changeGUI = true;

    public static class RecordsDataViewHolder {
        protected LinearLayout firstRowData;
        protected LinearLayout bankTransferLayout;
        protected LinearLayout m_CheckLayout;
        protected TextView m_TextView1;
        protected TextView m_TextView2;
        protected TextView m_TextView3;
        protected TextView m_TextView4;
        protected TextView m_TextView5;
        protected TextView m_TextView6;
        protected TextView m_TextView7;
        protected LinearLayout m_CreditLayout;
        protected LinearLayout m_CashLayout;
        protected LinearLayout DealLayout;
        protected TextView DealUnits;
        protected TextView DealCases;
        protected View totalLayout;
    }

    public ADataRecordWithFourColumnsArrayAdapter(Activity context, int p_ListItemLayoutId, List<ADataRecordWithFourColumns> p_DataRecords) {
        super(context, p_ListItemLayoutId, p_DataRecords);
        this.context = context;
        m_DataRecords = p_DataRecords;
        m_ListItemLayoutId = p_ListItemLayoutId;
        m_Formater = new DecimalFormat("#,###,##0.00");
    }

    /**
     * Makes a shallow copy: a new list holding the same record objects, so reordering it leaves
     * the adapter alone while edits to a record show in both; a null source gives an empty list.
     */
    public List<ADataRecordWithFourColumns> GetListBackup() {
        List<ADataRecordWithFourColumns> returnList = new ArrayList<ADataRecordWithFourColumns>();

        if (m_DataRecords != null)
            for (ADataRecordWithFourColumns adataRecord : m_DataRecords) {
                returnList.add(adataRecord);
            }

        return returnList;
    }

    public List<ADataRecordWithFourColumns> GetList() {
        // With no source list the caller gets a fresh empty list that nothing else sees, so adding
        // to it does not reach the adapter.
        if (m_DataRecords == null)
            return new ArrayList<ADataRecordWithFourColumns>();

        return m_DataRecords;
    }

    /**
     * Keeps source order; which records match is decided entirely by each record's
     * IsContainString.
     */
    public List<ADataRecordWithFourColumns> GetRecordsThatContainsString(String p_String) {
        List<ADataRecordWithFourColumns> returnList = new ArrayList<ADataRecordWithFourColumns>();

        if (m_DataRecords != null)
            for (ADataRecordWithFourColumns adataRecord : m_DataRecords) {
                if (adataRecord.IsContainString(p_String)) {
                    returnList.add(adataRecord);
                }
            }

        return returnList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        RecordsDataViewHolder holder;

        if (convertView == null) {
            holder = new RecordsDataViewHolder();
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(m_ListItemLayoutId, null);
            initiateViewsReferances(holder, rowView);
            rowView.setTag(holder);
            if (changeGUI)
                Utils.ColorAndDesigneGui((ViewGroup) rowView);
        } else {
            rowView = convertView;
        }

        // Runs for new and recycled rows alike; colouring is requested for every record except a
        // SalesDataRecordBySupplier.
        setViewHolderTexts((RecordsDataViewHolder) rowView.getTag(), position, !(m_DataRecords.get(position) instanceof SalesDataRecordBySupplier));

        return rowView;
    }

    protected abstract void setViewHolderTexts(RecordsDataViewHolder holder, int position, boolean setColor);

    protected abstract void initiateViewsReferances(RecordsDataViewHolder holder, View rowView);

}
