package app.callbacks;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Interfaces.IArchiveRecord;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.android.adapters.ArchiveViewHolder;

import app.adapters.ViewHolder;

import java.util.Date;
import java.util.Map;

/**
 * Also inherits IsContainString, so implementers must provide it along with all these methods.
 */
public interface OrderDataSource extends StringContainsChecker, IArchiveRecord {
    void          setSourceType(DatabaseHelper.QueryDatabase database);
    /**
     * The Map is raw, so its key and value types are left to implementations, which must cast.
     */
    void          load(Map filterColumns);
    DatabaseHelper.QueryDatabase getQueryDatabase();
    void          fillViewHolder(ViewHolder holder);
    boolean       isChecked();
    String        getCustomerId();
    int           getCount();
    void          setChecked(boolean selected);
    String        getLabel();
    int           getType();
    String        getActivityId();
    ActivityRecord2.TransmitStatus getTransmitStatus();
    Date          getDate();
    String        getCustomerName();
    String        getUserName();
    void          setSharedDbName(String key);

    // The legacy archive (IArchiveRecord) reads the same record through its own names; each one
    // is answered by the member above that holds the value. The two dialects' enums share their
    // constants in the same order (the ordinal is what the database stores).
    default void InitiateRecord(Map<String, String> row) { load(row); }
    default boolean IsArchiveChecked() { return isChecked(); }
    default void SetArchiveChecked(boolean checked) { setChecked(checked); }
    default Date getArchiveRecordDate() { return getDate(); }
    default String GetActivityId() { return getActivityId(); }
    default int getERPRejectedFlag() { return getCount(); }
    default int printed() { return getType(); }
    default String getManifest() { return getLabel(); }
    default String getOptionalUserName() { return getUserName(); }
    default void setOptionalUserName(String optionalUser) { setSharedDbName(optionalUser); }
    /** Records without a document type have no name, as in the legacy records. */
    default String getDocumentTypeName() { return null; }
    default AskiActivity.eTransmitStatus GetTransmitStatus() {
        return getTransmitStatus() == null ? null : AskiActivity.eTransmitStatus.values()[getTransmitStatus().ordinal()];
    }
    default DBHelper.eDatabaseType getDatabaseType() {
        return getQueryDatabase() == null ? null : DBHelper.eDatabaseType.values()[getQueryDatabase().ordinal()];
    }
    default void setDatabaseType(DBHelper.eDatabaseType databaseType) {
        setSourceType(databaseType == null ? null : DatabaseHelper.QueryDatabase.values()[databaseType.ordinal()]);
    }
    /** The legacy row holder differs from ViewHolder; the record's date goes in its date column. */
    default void SetArchiveView(ArchiveViewHolder holder) {
        holder.DocumentDateTextView.setText(DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(getDate()));
    }
}
