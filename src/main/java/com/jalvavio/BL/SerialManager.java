/*
 * Validates and stores serial numbers for document lines. validateNewSerial checks a code in a
 * fixed order: no code found, presence in pda_SerialsData.dat when validations are configured,
 * duplicates among codes already collected, then duplicates on other lines of the same product in
 * the document. checkSerialCount and checkRemarkPresent apply the configured count and remark
 * rules. Each check signals failure by throwing one of the nested exceptions, most of whose
 * messages come from string resources. The static methods keep serials in the DocLineSerials table
 * keyed by LineID, replacing a line's rows on each save.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.BL.ActivityRecord2.ActivityType;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.DataLayer.SelectQueryBuilder;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import app.helpers.XmlDataReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SerialManager implements Serializable {


    /**
     * Supplies the validation kinds, the remark rule, the quantity rule and whether serials are
     * mandatory.
     */
    private final SerialOptions settings;
    /**
     * Document whose lines getOtherLineSerials walks and whose customer id drives the Customer
     * validation.
     */
    private final BaseDocument customer;

    public SerialManager(BaseDocument customer, SerialOptions settings) {
        this.settings = settings;
        this.customer = customer;
    }

    /**
     * Deletes the serials of every line whose header_key equals lineKey, using the subquery built
     * by buildHeaderLinesQuery.
     */
    public static void deleteLineSerials(Context context, int lineKey) {
        DatabaseHelper.runScript(context, "AskiDB.db",
                String.format("DELETE FROM DocLineSerials WHERE LineID IN(%s)", buildHeaderLinesQuery(lineKey)));
    }

    /**************************************************
    * Delete All Line Serials From relevant Document
    **************************************************/
    public static void deleteDocSerials(Context context, String transactionId){
        // The subquery covers lines of SaveOrder documents whose transmit status is in
        // DatabaseHelper's list and whose activity StartDate is at most transactionId; a failure
        // while running the delete is swallowed.
        String query = String.format("DELETE FROM DocLineSerials WHERE LineID IN(%s)", buildDocLineQuery(transactionId));
        try {
            DatabaseHelper.runScript(context, "AskiDB.db", query);
        } catch (Exception e){
        }
    }

    /**
     * Rebuilds the Serial objects of one line; a remark is attached only when the row has a
     * non-empty RemarkID, and ManualScan "1" marks a manual entry while any other value marks a
     * scanned one.
     */
    public static List getLineSerials(Context context, int rowId) {
        String query = buildLineSerialsQuery(rowId);
        ArrayList<Map> dataList =
                DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", query);

        List result = new ArrayList();

        Serial item = null;
        for (Map data : dataList) {
            item = new Serial();
            SerialRemark serialRemark = parseRemark(data);
            if (serialRemark != null) {
                item.setRemark(serialRemark);
            }

            item.setCode((String) data.get("SerialID"));
            item.setIsManual(((String) data.get("ManualScan")).equals("1") ? true : false);
            result.add(item);
        }

        return result;
    }

    /**
     * Replaces a line's serials: old rows are deleted first and new ones inserted only if that
     * delete reports success, otherwise false is returned and nothing is inserted.
     */
    public static boolean saveLineSerials(Context context, DocumentLine line) {
        boolean ok = removeLineSerials(context, (line).getId());
        if (ok) {
            return insertLineSerials(context, line) & ok;
        } else {
            return ok;
        }
    }

    /**
     * Returns null if the builder rejects the query.
     */
    private static String buildLineSerialsQuery(int rowId) {
        SelectQueryBuilder queryBuilder = new SelectQueryBuilder();

        queryBuilder.addSelect("*");

        queryBuilder.addFrom("DocLineSerials");
        queryBuilder.addWhere("LineID = " + rowId);

        String finalRecordQuery = null;
        try {
            finalRecordQuery = queryBuilder.build();
        } catch (SelectQueryBuilder.SelectQueryBuilderException e) {
            return null;
        }
        return finalRecordQuery;
    }

    /**
     * lineKey is a single line id, so the IN list has one element.
     */
    private static boolean removeLineSerials(Context context, int lineKey) {
        return DatabaseHelper.runScript(context, "AskiDB.db",
                String.format("DELETE FROM DocLineSerials WHERE LineID IN(%s)", lineKey));
    }

    private static String buildDocLineQuery(String transactionId) {
        SelectQueryBuilder queryBuilder = new SelectQueryBuilder();

        queryBuilder.addSelect("DocLines._id AS " + ("DocLineId"));

        queryBuilder.addFrom("DocLines");
        queryBuilder.addFrom("DocHeader");
        queryBuilder.addFrom("ActivityTable");

        queryBuilder.addWhere("DocLines.header_key = DocHeader._id");
        queryBuilder.addWhere("DocHeader.activity_id = ActivityTable._id");
        queryBuilder.addWhere("ActivityTable.ActivityType = " + ActivityType.SaveOrder.getCode());
        queryBuilder.addWhere("ActivityTable.IsTransmit in (" + DatabaseHelper.getTransmitStatusList() + ")");
        // transactionId is inserted unquoted, so it is compared with StartDate as written.
        queryBuilder.addWhere("ActivityTable.StartDate <= " + transactionId);

        String finalRecordQuery = null;
        try {
            finalRecordQuery = queryBuilder.build();
        } catch (SelectQueryBuilder.SelectQueryBuilderException e) {
            return null;
        }
        return finalRecordQuery;
    }

    /**
     * Returns "" when the serial has no remark or the remark id is null, so a NOT NULL-free empty
     * value is stored instead.
     */
    private static String remarkIdOf(Serial item) {
        String id = "";
        try { id = item.getRemark().getId(); } catch (Exception ignore) {}
        return id == null ? "" : id;
    }

    private static String remarkNameOf(Serial item) {
        String name = "";
        try { name = item.getRemark().getDescription(); } catch (Exception ignore) {}
        return name == null ? "" : name;
    }

    private static String buildHeaderLinesQuery(int headerKey) {
        SelectQueryBuilder queryBuilder = new SelectQueryBuilder();

        queryBuilder.addSelect("DocLines._id AS " + ("DocLineId"));

        queryBuilder.addFrom("DocLines");
        queryBuilder.addWhere("DocLines.header_key = " + headerKey);

        String finalRecordQuery = null;
        try {
            finalRecordQuery = queryBuilder.build();
        } catch (SelectQueryBuilder.SelectQueryBuilderException e) {
            return null;
        }
        return finalRecordQuery;
    }

    /**
     * Collects serials from the other serial lines of the document that have the same product; the
     * line itself is skipped by comparing line identifier keys, and lines with null serial lists
     * add nothing.
     */
    private List getOtherLineSerials(final DocumentLine line) {
        final List result = new ArrayList();

        new DocumentIterator(customer) {
            @Override
            protected boolean doOnIterate(DocumentLine docLine, boolean isBonus, Iterator it) {
                DocumentLine otherLine = docLine;
                if (otherLine.IsSerial()
                        && otherLine.ProductId.equals(line.ProductId)
                        && !otherLine.getLineIdentifierKey().equals(line.getLineIdentifierKey())
                        && docLine.getSerials() != null) {
                    result.addAll(otherLine.getSerials());
                }
                return false;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket docLine, Iterator it) {
                return false;
            }
        }.Iterate();

        return result;
    }

    /**
     * Searches the sorted serials file with a 90-character key made of customer, product and
     * serial, each left-padded with spaces to 30. Example: an empty customer id becomes 30 spaces,
     * which is the key form used for the General check. A row of "-1" means not found; any
     * exception also yields false.
     */
    private boolean serialExistsInFile(String customerId, String productId, String serialNumber) {
        try {
            String key = AppUtils.padLeft(customerId, 30, ' ')
                    + AppUtils.padLeft(productId, 30, ' ')
                    + AppUtils.padLeft(serialNumber, 30, ' ');
            final String row = XmlDataReader.binarySearchLine("pda_SerialsData.dat", 90, key);
            return !row.equals("-1") && row.indexOf(serialNumber) > 0;
        } catch (Exception ignore) {
        }

        return false;
    }

    /**
     * The general lookup runs first; the customer-specific lookup runs only if the serial was not
     * found yet, Customer validation is configured and the document has a non-empty customer id.
     */
    private boolean isSerialAllowed(DocumentLine line, String serialNumber) {
        boolean serialInFile = false;
        if (settings.getValidations().contains(SerialOptions.eSerialOptionsValidation.General)) {
            serialInFile = serialExistsInFile("", line.ProductId, serialNumber);
        }

        if (!serialInFile && settings.getValidations()
                .contains(SerialOptions.eSerialOptionsValidation.Customer)) {
            String customerId = null;
            try {
                customerId = customer.customer.getCustomerId();
            } catch (Exception ignore) {
            }
            if (!AppUtils.isEmpty3(customerId)) {
                serialInFile = serialExistsInFile(customerId, line.ProductId, serialNumber);
            }
        }

        return serialInFile;
    }

    /**
     * Returns null when RemarkID is missing or empty, so getLineSerials leaves the remark unset.
     */
    private static SerialRemark parseRemark(Map data) {
        String idStr = null;
        String nameStr = null;

        SerialRemark result = null;
        try {
            idStr = (String) data.get("RemarkID");
            nameStr = (String) data.get("RemarkName");
        } catch (Exception ignored) {
        }

        if (!AppUtils.isEmpty3(idStr)) {
            result = new SerialRemark(idStr, nameStr);
        }
        return result;
    }

    /**
     * Returns true without writing when the line is not serial or has nothing to save. Inserts
     * stop at the first failed insert, so rows written before it stay in the table.
     */
    private static boolean insertLineSerials(Context context, DocumentLine line) {
        boolean ok = true;
        if (line.IsSerial() && line.hasSerialsToSave() && line.getSerials() != null) {
            for (Serial item : line.getSerials()) {
                Map map = new HashMap();
                map.put("LineID", Integer.toString(line.getId()));
                map.put("SerialID", item.getCode());
                map.put("RemarkID", remarkIdOf(item));
                map.put("RemarkName", remarkNameOf(item));
                map.put("ManualScan", item.IsManual() ? "1" : "0");

                ok = DatabaseHelper.insertRecord(context, "AskiDB.db", "DocLineSerials",
                        map) != -1;

                if (!ok) {
                    break;
                }
            }
        }
        return ok;
    }

    public boolean validateNewSerial(DocumentLine line, String serialNumber, List collected)
            throws AlreadyExistSerialException, NoSerialCodeFoundException, NotExistingSerialException {
        // Checks run in this order and the first failure throws; the method returns true or
        // throws, never false.
        if (AppUtils.matchesExpectedValue(serialNumber)) { // No code found.
            throw new NoSerialCodeFoundException();
        }

        // With no validation kinds configured, the file lookup is skipped and any code is accepted
        // at this step.
        if ((settings.getValidations().size() > 0)
                && !isSerialAllowed(line, serialNumber)) {
            throw new NotExistingSerialException(serialNumber);
        }

        if (collected != null) {
            for (Serial item : ((List<Serial>) collected)) {
                // The scanned code is trimmed and compared ignoring case, so " ab1" matches a
                // stored "AB1".
                if (item.getCode().equalsIgnoreCase(serialNumber.trim())) {
                    throw new AlreadyExistSerialException(serialNumber);
                }
            }
        }

        // A code used on another line of the same product in this document counts as a duplicate
        // as well.
        for (Serial item : (List<Serial>) getOtherLineSerials(line)) {
            if (item.getCode().equalsIgnoreCase(serialNumber.trim())) {
                throw new AlreadyExistSerialException(serialNumber);
            }
        }

        return true;
    }

    public boolean checkRemarkPresent(DocumentLine line, Serial item) throws MissingSerialRemarkException {
        // Only a Mandatory remark rule makes a serial without a remark fail.
        if (settings.getSerialOptionsRemark() == SerialOptions.eSerialOptionsRemark.Mandatory && item.getRemark() == null) {
            throw new MissingSerialRemarkException(item);
        }

        return true;
    }

    /**
     * Too few serials fail only when serials are mandatory; too many always fail. Example: target
     * 3, two collected and not mandatory passes, while four collected throws
     * TooManySerialsException.
     */
    public boolean checkSerialCount(DocumentLine line, List allCollected) throws MissingSerialsException, TooManySerialsException {
        int targetQuantity = getExpectedQuantity(line);

        if (allCollected.size() < targetQuantity && settings.IsMandatory()) {
            throw new MissingSerialsException(allCollected.size(), targetQuantity);
        }
        if (allCollected.size() > targetQuantity) {
            throw new TooManySerialsException(allCollected.size(), targetQuantity);
        }
        return true;
    }

    /**
     * Derives the number of serials a line needs from the configured quantity rule; any other rule
     * leaves it at 0.
     */
    public int getExpectedQuantity(DocumentLine line) {
        int result = 0;

        switch (settings.getSerialOptionsQuantityValidation()) {
            case TotalLineQuantities:
                // Cases and units are truncated and added without conversion. Example: 2 cases, 0
                // bonus cases, 5 units and 1 bonus unit give 8.
                result += (int) line.getQtyCases()
                        + (int) line.GetQtyCasesBonus()
                        + (int) line.getQtyUnits() + (int) line.GetQtyUnitsBonus();
                break;
            case ConvertToQuantityInUnits:
                // Adds the line's quantity in units and its bonus quantity in units, each
                // truncated to int.
                result = (int) line.GetQtyInUnits() + (int) line.GetBonusQtyInUnits();
        }

        return result;
    }

    public SerialOptions getSettings() {
        return this.settings;
    }

    private enum SerialRemarkColumn {
        Id, Description
    }

    /**
     * Rows with a missing or empty id or description are skipped, as is any row that throws while
     * being read; if the file cannot be read, an empty list is returned.
     */
    public List loadSerialRemarks() {
        List result = new ArrayList();
        try {
            for (String[] columns : (List<String[]>) XmlDataReader
                    .readRows("pda_SerialRemarks.dat")) {
                try {
                    String id = columns[SerialRemarkColumn.Id.ordinal()];
                    String name = columns[SerialRemarkColumn.Description
                            .ordinal()];

                    if (AppUtils.isEmpty3(id) || AppUtils.isEmpty3(name)) {
                        continue;
                    }

                    result.add(new SerialRemark(id, name));
                } catch (Exception ignore) {
                }
            }
        } catch (Exception ignore) {
        }
        return result;
    }

    public static abstract class AInvalidSerialsException extends Exception {
    }

    /**
     * Holds the entered and expected counts; the messages of the subclasses show the expected
     * count.
     */
    public static abstract class AInvaildSerialsQuantityExeption extends AInvalidSerialsException {
        private int actualQuantity;
        private int expectedQuantity;

        public AInvaildSerialsQuantityExeption(int qtyEnteredd, int expectedQty) {
            this.actualQuantity = qtyEnteredd;
            this.expectedQuantity = expectedQty;
        }

        public int getExpected() {
            return this.expectedQuantity;
        }

        @Override
        public String getMessage() {
            return super.getMessage();
        }
    }

    public static class MissingSerialsException extends AInvaildSerialsQuantityExeption {

        public MissingSerialsException(int qtyEntered, int expectedQty) {
            super(qtyEntered, expectedQty);
        }

        @Override
        public String getMessage() {
            // The expected count is formatted into the localized message text.
            return ASKIApp.getAppContext().getString(R.string.Enter_Missing_Serials, getExpected());
        }
    }

    public static class TooManySerialsException extends AInvaildSerialsQuantityExeption {

        public TooManySerialsException(int qtyEntered, int expectedQty) {
            super(qtyEntered, expectedQty);
        }

        @Override
        public String getMessage() {
            return ASKIApp.getAppContext().getString(R.string.Enter_Too_Many_Serials, getExpected());
        }
    }


    public static class AlreadyExistSerialException extends AInvalidSerialsException {

        private String serial;

        public AlreadyExistSerialException(String serial) {
            this.serial = serial;
        }

        @Override
        public String getMessage() {
            return ASKIApp.getAppContext().getString(R.string.Serial_Already_Exist);
        }
    }

    public static class NotExistingSerialException extends AInvalidSerialsException {

        private String serial;

        public NotExistingSerialException(String serial) {
            this.serial = serial;
        }

        @Override
        public String getMessage() {
            return ASKIApp.getAppContext().getString(R.string.Serial_Not_Exists_Error_Msg);
        }
    }

    public static class NoSerialCodeFoundException extends AInvalidSerialsException {

        public NoSerialCodeFoundException() {

        }

        @Override
        public String getMessage() {
            return ASKIApp.getAppContext().getString(R.string.No_Serial_Code_Found);
        }
    }

    /**
     * Does not override getMessage, so unlike the others its message comes from Exception and is
     * not a localized string.
     */
    public static class MissingSerialRemarkException extends AInvalidSerialsException {

        private Serial remark;

        public MissingSerialRemarkException(Serial remark) {

            this.remark = remark;
        }
    }

}
