/*
 * Searchable archive entry, built from one row given as a map of strings. It binds itself to an
 * ArchiveViewHolder, keeps a checked flag, and exposes its date, customer, document type, print
 * count, manifest, transmit status and activity id. It also holds a settable database type and an
 * optional user name.
 */
package com.jalvavio.Interfaces;

import com.jalvavio.BL.AskiActivity;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.android.adapters.ArchiveViewHolder;

import java.util.Date;
import java.util.Map;

public interface IArchiveRecord extends ISearchableRecord
{
    public void InitiateRecord(Map<String, String> row);

    public void SetArchiveView(ArchiveViewHolder holder);

    public boolean IsArchiveChecked();
    public void SetArchiveChecked(boolean checked);

    public Date getArchiveRecordDate();

    public String getCustomerId();
    public String getDocumentTypeName();
    public int getERPRejectedFlag();

    public int printed();

    public String getCustomerName();
    public String getManifest();

    public AskiActivity.eTransmitStatus GetTransmitStatus();

    public String GetActivityId();

    public DBHelper.eDatabaseType getDatabaseType();
    public void setDatabaseType(DBHelper.eDatabaseType databaseType);

    public String getOptionalUserName();
    public void setOptionalUserName(String optionalUser);
}
