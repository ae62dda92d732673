package app.callbacks;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.DataLayer.DatabaseHelper;

import app.adapters.ViewHolder;

import java.util.Date;
import java.util.Map;

/**
 * Also inherits IsContainString, so implementers must provide it along with all these methods.
 */
public interface OrderDataSource extends StringContainsChecker {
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
}
