package com.jalvavio.BL;

import java.util.List;

/**
 * What SalesReportQueries.buildReport returns: the report lines, and the per-category sums of the
 * bonus (buy-get promotion) lines and of the defect documents. The two sum lists stay null unless
 * category summaries are shown and the queries found rows.
 */
public class SalesReportResult {
    public List documents;
    public List regularSummaries;
    public List defectSummaries;
}
