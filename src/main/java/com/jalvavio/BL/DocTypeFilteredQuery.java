/*
 * Narrows the parent activity query to a list of document type ids by handing it an IN (...)
 * clause as its extra criteria.
 */
package com.jalvavio.BL;

import java.util.List;

public class DocTypeFilteredQuery extends ActivityRecordItem {

    private List docTypeIds;

    public DocTypeFilteredQuery(String custId, List docTypeIds, ActivityRecord2.ActivityType activityType) {
        super(custId, activityType, false);
        this.docTypeIds = docTypeIds;
    }

    /**
     * Qualifies DocTypeId with the alias act for SaveOrder and SaveStockDocument, and with
     * ActivityTable for every other type.
     */
    private String docTypeClause(ActivityRecord2.ActivityType type) {
        if(type == ActivityRecord2.ActivityType.SaveOrder || type == ActivityRecord2.ActivityType.SaveStockDocument) {
            return " AND act.DocTypeId IN(%s)" ;
        } else {
            return " AND ActivityTable.DocTypeId IN(%s)";
        }
    }

    /**
     * Quotes and joins the ids, so "A" and "B" become 'A','B'. Elements are cast to String and are
     * not escaped.
     */
    private String quotedDocTypeList() {
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < docTypeIds.size(); i++) {
            builder.append("'");
            builder.append((String)docTypeIds.get(i));
            builder.append("'");
            if(i < docTypeIds.size() -1) {
                builder.append(',');
            }
        }
        return builder.toString();
    }

    /**
     * Any additionalCriteria passed in is replaced, not extended, by the doc type clause.
     */
    @Override
    protected String buildSelectClause(DateRange dateRange, ActivityRecord2.TransmitStatus transmitStatus, String custId, ActivityRecord2.ActivityType activityType, String additionalCriteria) {
        return super.buildSelectClause(dateRange, transmitStatus, custId, activityType, String.format(docTypeClause(activityType), quotedDocTypeList()));
    }

}
