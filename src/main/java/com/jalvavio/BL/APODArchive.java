/*
 * Archive list entry for a document. InitiateRecord fills it from a string map of database
 * columns; it is searched by customer and document id and drawn into the POD section of an
 * ArchiveViewHolder. Document type name, database type and optional user name are not read from
 * the map and stay null until their setters run, so the row shows no type name before
 * SetDocumentTypeName is called. The checked flag is selection state held only in memory.
 */
package com.jalvavio.BL;

import android.view.View;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IArchiveRecord;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.ArchiveViewHolder;

import java.util.Date;
import java.util.Map;

public abstract class APODArchive implements IArchiveRecord {
    private String m_CustomerId;
    private String m_CustomerName;
    private Date m_DocumentDate;
    private AskiActivity.eTransmitStatus m_TransmitStatus;
    private String m_DocumentId;
    private String m_ActivityId;
    private String m_DocumentTypeName;
    private DBHelper.eDatabaseType m_DatabaseType;
    private String m_Manifest;
    private int m_ERPRejectedFlag;
    private boolean m_IsChecked = false;
    private String m_OptionalUserName;
    private String m_MobileNumber;
    private String m_DocTypeId;
    private double m_InvoicesTotalAmount = 0;
    private String m_VisitGuid;

    @Override
    public boolean IsContainString(String query) {
        // Lowercases the query once. Fields are checked in the order customer id, name, document
        // id, and the first that contains the query wins. A null field reached before a match
        // throws.
        query = query.toLowerCase();
        return m_CustomerId.toLowerCase().contains(query) || m_CustomerName.toLowerCase().contains(query) || m_DocumentId.toLowerCase().contains(query);
    }

    @Override
    public void InitiateRecord(Map<String, String> record) {
        AppUtils.isEmpty3(record.get("ActivityId"));
        m_ActivityId = record.get("ActivityId");

        m_CustomerId = record.get("CustIDout");
        m_CustomerName = record.get("CustName");
        // The row's _id column serves as the document id that is shown and searched.
        m_DocumentId = record.get("_id");
        m_MobileNumber = record.get("mobile_number");
        m_DocTypeId = record.get("DocTypeId");
        m_InvoicesTotalAmount = AppUtils.parseLocaleDouble(record.get("InvoicesTotalAmount"));
        m_DocumentDate = DateTimeUtils.Converter.Convert(record.get("StartDate"));
        try {
            String strIsTransmit = record.get("IsTransmit");
            // IsTransmit holds the ordinal of eTransmitStatus, so 1 selects the second constant. A
            // missing, non-numeric or out-of-range value leaves the status null.
            m_TransmitStatus = AskiActivity.eTransmitStatus.values()[Integer.parseInt(strIsTransmit)];
        } catch (Exception ex) {
        }

        try {
            // A missing or non-numeric flag falls back to 0.
            m_ERPRejectedFlag = Integer.parseInt(record.get("ERPRejectedFlag"));
        } catch (Exception ex) {
            m_ERPRejectedFlag = 0;
        }

        m_Manifest = record.get("Manifest");
        m_VisitGuid = record.get("VisitGUID");
    }

    @Override
    public void SetArchiveView(ArchiveViewHolder holder) {
        // Any exception while filling the row is swallowed, leaving the holder's remaining views
        // as they were.
        try {
            holder.PODLayout.setVisibility(View.VISIBLE);

            holder.PODDate.setText(DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(m_DocumentDate));
            holder.PODAmount.setText(AppUtils.formatAmount(getInvoicesTotalAmount()));
            holder.PODDocumentTypeName.setText(getDocumentTypeName());
        } catch (Exception ex) {
        }
    }

    @Override
    public void SetArchiveChecked(boolean checked) {
        m_IsChecked = checked;
    }

    @Override
    public boolean IsArchiveChecked() {
        return m_IsChecked;
    }

    @Override
    public int getERPRejectedFlag() {
        return m_ERPRejectedFlag;
    }

    @Override
    public AskiActivity.eTransmitStatus GetTransmitStatus() {
        return m_TransmitStatus;
    }

    @Override
    public String GetActivityId() {
        return m_ActivityId;
    }

    @Override
    public String getCustomerName() {
        return m_CustomerName;
    }

    public String getCustomerId() {
        return m_CustomerId;
    }

    @Override
    public String getDocumentTypeName() {
        return m_DocumentTypeName;
    }

    public void SetDocumentTypeName(String m_DocumentTypeName) {
        this.m_DocumentTypeName = m_DocumentTypeName;
    }

    public String getManifest() {
        return m_Manifest;
    }

    public String getMobileNumber() {
        return m_MobileNumber;
    }

    public String getDocTypeId() {
        return m_DocTypeId;
    }

    public double getInvoicesTotalAmount() {
        return m_InvoicesTotalAmount;
    }

    public String getVisitGuid() {
        return m_VisitGuid;
    }

    @Override
    public Date getArchiveRecordDate() {
        return m_DocumentDate;
    }

    @Override
    public DBHelper.eDatabaseType getDatabaseType() {
        return m_DatabaseType;
    }

    @Override
    public String getOptionalUserName() {
        return m_OptionalUserName;
    }

    @Override
    public void setDatabaseType(DBHelper.eDatabaseType m_DatabaseType) {
        this.m_DatabaseType = m_DatabaseType;
    }

    @Override
    public void setOptionalUserName(String userName) {
        this.m_OptionalUserName = userName;
    }
}
