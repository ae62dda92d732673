/*
 * Loads report entries, each an id and a display name, from one of two data files chosen by the
 * report type. GetDisplayMember and getName both return the display name, and getPdfFileName
 * builds a PDF name from the id.
 */
package com.jalvavio.BL;

import java.util.ArrayList;
import java.util.List;
import app.callbacks.DisplayMemberProvider;
import app.callbacks.Identifiable;
import app.helpers.XmlDataReader;

public class MobileFileReportItem implements Identifiable, DisplayMemberProvider {
    private String id;
    private String displayName;

    public MobileFileReportItem(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    /**
     * The ordinals are the column indexes: Id is 0 and Name is 1, so reordering these constants
     * changes how rows are read.
     */
    private enum FileColumn
    {
        Id,
        Name
    }

    public static List loadList(ReportType aReportType) {
        List itemLists = new ArrayList();

        // Customer selects the customer file; User, and also null, select the user file.
        String dataPath =  aReportType == ReportType.Customer
                ?"pda_MobileCustomerFileReport.dat"
                :"pda_MobileUserFileReport.dat";


        List<String[]> rows = XmlDataReader.readRows(dataPath);
        for (String[] columns : rows) {

            // A row with fewer than two columns throws ArrayIndexOutOfBoundsException and stops
            // the whole load.
            MobileFileReportItem files = new MobileFileReportItem(columns[FileColumn.Id.ordinal()], columns[FileColumn.Name.ordinal()]);
            itemLists.add(files);

        }


        return itemLists;
    }

    @Override
    public String GetDisplayMember() {
        return displayName;
    }

    public enum ReportType {
        Customer,
        User
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return displayName;
    }

    /**
     * For example, "Report" with id "7" gives "Report_7.pdf".
     */
    public String getPdfFileName(String fileName) {
        return fileName + "_" + id + ".pdf";
    }
}
