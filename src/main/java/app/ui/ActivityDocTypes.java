/*
 * Builds, from the local database, a map from each distinct document type id used by activities of
 * type 1, 3 or 200 to that type's archive name and request type id, read through the shared doc
 * type cache. It also loads the distinct transmit flags of those activities and records whether
 * any such activity exists. transmitAndReport runs activity processing on a new thread and shows a
 * toast when that processing returns error text.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.ActivityFactory;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivityDocTypes {

    private ArrayList activities;
    private ArrayList docTypeRows;
    private HashMap docTypeCache;
    private ArrayList transmitFlags;
    private HashMap docTypeInfo;
    private Context context;

    /**
     * name holds the doc type's archive name and description holds its request type id, as filled
     * in by the constructor.
     */
    public static class DocTypeInfo {
        public String name, description;

        public DocTypeInfo(String name, String description) {
            this.name = name;
            this.description = description;
        }
    }

    public ActivityDocTypes(Context context) {
        this.context = context;
        this.activities = new ArrayList();
        this.docTypeCache = new HashMap();
        this.docTypeRows = new ArrayList();

        // Each result row is a map keyed by column name, which is why the loop reads the id back
        // by the key "DocTypeId".
        docTypeRows = DatabaseHelper.queryFormattedMaps(this.context, "AskiDB.db", "select distinct DocTypeId from ActivityTable where ActivityType ='1' or ActivityType ='3' or ActivityType ='200'");
        docTypeInfo = new HashMap();
        for (Map map : (ArrayList<Map>) docTypeRows) {
            String curDocTypeId = (String) map.get("DocTypeId");

            //cache miss?
            if (!docTypeInfo.containsKey(curDocTypeId)) {
                ProductDocSettings dt = DocTypeCache.getInstance().getDocType(curDocTypeId);
                docTypeInfo.put(curDocTypeId, new DocTypeInfo(dt.archiveName, dt.requestTypeId));
            }
        }

        this.loadTransmitFlags();
        // True when at least one activity of type 1, 3 or 200 produced a doc type id row.
        this.hasActivities = docTypeRows.size() != 0;
    }

    private void loadTransmitFlags() {
        transmitFlags = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", "select distinct IsTransmit from  " +
                "ActivityTable where ActivityType ='1' or ActivityType ='3' or ActivityType ='200'");
    }

    private Boolean hasActivities;

    // processes the activity on a background thread and shows any error message
    public void transmitAndReport(final String activityId, String reportDescription, final int activityType) {
        // Only types 1 and 3 ask for a report, so type 200 passes false.
        final boolean doReport = activityType == 3 || activityType == 1;

        new Thread(() -> {
            // context must be an Activity for this cast to succeed; an empty returned string means
            // there is nothing to show.
            String errorMessage = ActivityFactory.processActivity((Activity)context, activityId, doReport, null);

            if (!errorMessage.equals(""))
                AppUtils.showToastMessage(context, errorMessage, 150);
        }).start();
    }
}
