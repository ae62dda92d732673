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
    void          setDatabase(DatabaseHelper.QueryDatabase database);
    /**
     * The Map is raw, so its key and value types are left to implementations, which must cast.
     */
    void          setFilters(Map filterColumns);
    DatabaseHelper.QueryDatabase getDatabase();
    void          bindViewHolder(ViewHolder holder);
    boolean       hasData();
    String        getTitle();
    int           getCount();
    void          setEnabled(boolean selected);
    String        getLabel();
    int           getType();
    String        getSubtitle();
    ActivityRecord2.TransmitStatus getTransmitStatus();
    Date          getDate();
    String        getKey();
    String        getData();
    void          setKey(String key);
}
