/*
 * Builds deposits from cash, check and credit payments not yet deposited. buildDepositGroups reads
 * those payment lines and groups them per payment header into ItemCollection objects, with one
 * payment object per line. submitFinalDeposit closes every group, sums their totals and saves a
 * Deposit marked "FINAL DEP". The closed flag links these steps, because sumDepositAmounts and
 * countCheckPayments count only closed groups.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DatabaseHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class DepositBuilder {
    public static void submitFinalDeposit(Context dbContext) {

        Deposit deposit = new Deposit();
        List<ItemCollection> records = (buildDepositGroups(dbContext));
        // Nothing is saved when there are no undeposited payments.
        if ((records != null) & (records.size() > 0)) {

            // Closing has to happen before the sum, since sumDepositAmounts skips open groups and
            // would otherwise return 0.
            for (ItemCollection depositGroup : records) {
                depositGroup.setClosed(true);
            }

            deposit.setBankApproval("FINAL DEP");
            double sum = sumDepositAmounts(null, records);
            deposit.setDepositAmount(sum);
            deposit.setPaymentList(keepNonNull(records));
            deposit.save(dbContext, true);
        }
    }
    /**
     * Copies into a new list, dropping null elements, so the result can be typed as
     * List<APayment>.
     */
    public static List<APayment> keepNonNull(List<? extends APayment> records) {
        List<APayment> record2 = new ArrayList<APayment>();
        for (APayment rec : records) {
            if (rec != null) {
                record2.add(rec);
            }
        }
        return record2;
    }

    public static List<String> loadPaymentNumbers(Context context, String activityId) {
        // activityId is formatted unquoted into a subquery that picks that activity's deposit
        // header; when there is no header, the result is an empty list.
        String q = String.format("SELECT PaymentNumerator FROM DepositLines WHERE header_key = " +
                "(SELECT _id FROM DepositHeader WHERE activity_id = %s)", activityId);

        List<Map<String, String>> queryRows = DatabaseHelper.queryRows(context, "AskiDB.db", q);

        List<String> result = new ArrayList<>();

        for (Map<String, String> queryRow : queryRows) {
            result.add(queryRow.get("PaymentNumerator"));
        }

        return result;
    }

    public static List<ItemCollection> buildDepositGroups(Context context) {
        List<ItemCollection> depositRecords = new ArrayList<ItemCollection>();
        List<Map<String, String>> query = DatabaseHelper.queryStringMaps(context, String.format(Locale.ENGLISH, "SELECT ActivityTable.mobile_number, ActivityTable.CustIDout, ActivityTable.RequestPrefix, ActivityTable.RequestNumber, " +
                        "ActivityTable.RequestSuffix, PaymentLines." +
                        "payment_type, PaymentHeader._id, PaymentHeader.IsReturn, PaymentLines.amount, ActivityTable._id AS ActId, ActivityTable.CustName" +
                        " FROM ActivityTable, PaymentHeader, PaymentLines WHERE " +
                        "ActivityTable._id = PaymentHeader.activity_id AND PaymentHeader._id = PaymentLines.header_key AND PaymentHeader.IsDeposit != 1 " +
                        "AND PaymentLines.payment_type IN(%d, %d, %d)",
                BaseValue.PaymentType.Cash.getCode(),
                BaseValue.PaymentType.Check.getCode(),
                BaseValue.PaymentType.Credit.getCode()));

        // Each row is one payment line. Lines that share a PaymentHeader _id are gathered into one
        // group, created on the first row seen; for example, header 7 with a cash line of 100 and
        // a check line of 50 gives one group holding CashPayment(100) and CheckPayment(50).
        if (query.size() > 0)
            for (Map<String, String> map : query) {
                try {
                    int id = Integer.parseInt(map.get("_id"));
                    if (findGroupById(depositRecords, id) == null) {
                        ItemCollection collection = new ItemCollection(id);
                        depositRecords.add(collection);
                        collection.setActivityId(Integer.parseInt(map.get("ActId")));
                        collection.setBRNumber(map.get("RequestNumber"));
                        collection.setBRPrefix(map.get("RequestPrefix"));
                        collection.setBRSuffix(map.get("RequestSuffix"));
                        collection.setCustomerId(map.get("CustIDout"));
                        collection.setCustomerName(map.get("CustName"));
                        collection.setMobileNumber(map.get("mobile_number"));
                        collection.setEnabled(false);
                        // The hidden flag records a return header and sets the sign of the amounts
                        // below.
                        collection.setHidden("1".equals((map.get("IsReturn"))));
                    }

                    ItemCollection custDepositGroup = findGroupById(depositRecords, id);
                    // Return payments count negatively: 100 on a header with IsReturn "1" is
                    // stored as -100.
                    double amount = Double.parseDouble(map.get("amount")) * (custDepositGroup.isHidden() ? -1 : 1);

                    if (Integer.parseInt(map.get("payment_type")) == BaseValue.PaymentType.Cash.getCode()) {
                        custDepositGroup.getLines().add(new CashPayment(amount));
                    } else if (Integer.parseInt(map.get("payment_type")) == BaseValue.PaymentType.Check.getCode()) {
                        custDepositGroup.getLines().add(new CheckPayment(amount));
                    } else if (Integer.parseInt(map.get("payment_type")) == BaseValue.PaymentType.Credit.getCode()) {
                        // Credit lines get the current time and an empty string, not values from
                        // the row.
                        custDepositGroup.getLines().add(new CreditPayment(amount, new Date(), ""));
                    }

                } catch (Exception e) {
                }
            }

        return depositRecords;
    }

    /**
     * Linear search by id that returns null when absent, so grouping costs one scan of the groups
     * per row.
     */
    private static ItemCollection findGroupById(List<ItemCollection> recordList, int id) {
        for (ItemCollection record : recordList) {
            if (record.getId() == id)
                return record;
        }

        return null;
    }

    /**
     * Counts CheckPayment lines in closed groups only; groups whose lines are null are skipped.
     */
    public static int countCheckPayments(List<ItemCollection> depositRecords) {
        int i = 0;
        for (ItemCollection record : depositRecords) {
            if (record.isClosed()) {
                if (record.getLines() != null) {
                    for (BaseValue payment : (List<BaseValue>) record.getLines()) {
                        if (payment instanceof CheckPayment) {
                            i++;
                        }
                    }
                }
            }
        }
        return i;
    }

    /**
     * Keeps only the elements that are ItemCollection instances, in their original order.
     */
    public static List<ItemCollection> filterDepositGroups(List<APayment> depositRecords) {

        List<ItemCollection> result = new ArrayList<>();
        for (APayment record : depositRecords) {
            if (record instanceof ItemCollection) {
                result.add((ItemCollection) record);
            }
        }
        return result;
    }

    /**
     * Adds totalOf(filterType) of each closed group. Open groups contribute nothing, and an empty
     * list gives 0.
     */
    public static double sumDepositAmounts(Class<?> filterType, List<ItemCollection> groups) {

        double sum = 0;
        for (ItemCollection group : groups) {
            if (group.isClosed()) {
                sum += group.totalOf(filterType);
            }
        }
        return sum;
    }

}
