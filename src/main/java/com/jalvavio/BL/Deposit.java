/*
 * Represents one cash deposit, either read back from a query row through load for display in a
 * list, or built in memory from a payment list and written out by save. save inserts an activity
 * record, then a DepositHeader row keyed by that activity's row id, then one DepositLines row per
 * payment keyed by the header's row id, and optionally flags the payments in PaymentHeader as
 * deposited. Each insert needs the row id returned by the one before, so the steps can't be
 * reordered. The same fields feed fillViewHolder, the filter test and the OrderDataSource getters.
 */
package com.jalvavio.BL;

import app.adapters.ViewHolder;
import app.callbacks.OrderDataSource;

import android.content.Context;
import android.view.View;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.R;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Deposit implements OrderDataSource {
    private double depositAmount = 0;
    private Date startDate;
    private String startTime;
    /**
     * Query source handed in through setSourceType and returned by getQueryDatabase; it has
     * nothing to do with transmitStatus.
     */
    private DatabaseHelper.QueryDatabase status;
    private String manifest;
    private boolean synced = false;
    private String customerName;
    private String customerId;
    private int activityId;
    /**
     * Returned by getCount; 0 when the ERPRejectedFlag value is missing or not an integer.
     */
    private int erpRejectedFlag;
    /**
     * Stays null when IsTransmit is missing, not numeric or outside the enum's range.
     */
    private ActivityRecord2.TransmitStatus transmitStatus;
    /**
     * Raw list set by setPaymentList; the save path casts each element to APayment and picks the
     * header layout from the type of the first element.
     */
    private List paymentList;
    private String mobileNumber;
    private String bankApproval;
    private boolean vending = false;
    private double totalBills = 0;
    private double totalCoins = 0;
    /**
     * Set through setSharedDbName and returned as getUserName.
     */
    private String reference;

    public void setDepositAmount(double depositAmount) {
        this.depositAmount = depositAmount;
    }

    @Override
    public void setSourceType(DatabaseHelper.QueryDatabase status) {
        this.status = status;
    }

    @Override
    public void load(Map map) {
        loadFromMap(map);
    }

    public void loadFromMap(Map<String, String> map) {
        this.customerName = map.get("CustName");
        this.customerId = map.get("CustIDout");
        this.startTime = map.get("StartTime");
        // Unlike the transmit and flag fields, ActivityId isn't guarded: a missing or non-numeric
        // value throws NumberFormatException and ends the load.
        this.activityId = Integer.parseInt(map.get("ActivityId"));
        this.setMobileNumber(map.get("mobile_number"));
        this.startDate = DateUtils.DateFormatter.parseCompact(map.get("StartDate"));
        try {
            // IsTransmit is an ordinal, so "1" selects values()[1]; any failure is swallowed and
            // leaves transmitStatus unchanged.
            this.transmitStatus = ActivityRecord2.TransmitStatus.values()[Integer.parseInt(map.get("IsTransmit"))];
        } catch (Exception ex) {
        }
        try {
            erpRejectedFlag = Integer.parseInt(map.get("ERPRejectedFlag"));
        } catch (Exception ex) {
            erpRejectedFlag = 0;
        }
        this.manifest = map.get("Manifest");
        // Only the exact string "1" marks the deposit as vending; the key has to be present, since
        // equals is called on the map value.
        this.setVending(map.get("IsVending").equals("1"));
        // The three amounts are parsed with the locale-aware parser only when their keys are
        // present; otherwise the previous values, 0 on a new object, remain.
        if (map.get("DepositAmount") != null)
            this.setDepositAmount(AppUtils.parseLocaleDouble(map.get("DepositAmount")));
        if (map.get("TotalBills") != null)
            this.setTotalBills(AppUtils.parseLocaleDouble(map.get("TotalBills")));
        if (map.get("TotalCoins") != null)
            this.setTotalCoins(AppUtils.parseLocaleDouble(map.get("TotalCoins")));
    }

    @Override
    public DatabaseHelper.QueryDatabase getQueryDatabase() {
        return status;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPaymentList(List paymentList) {
        this.paymentList = paymentList;
    }

    public void setVending(boolean isVending) {
        vending = isVending;
    }

    @Override
    public void fillViewHolder(ViewHolder holder) {
        // Every view touched here gets an explicit visibility in both branches, so the result
        // doesn't depend on what the holder showed before.
        holder.tableRow.setVisibility(View.VISIBLE);
        holder.discountRow.setVisibility(View.VISIBLE);

        holder.orderCountLabel.setText(DateUtils.DateFormatter.formatShort(startDate));
        holder.orderUnitText.setText(startTime);
        // Vending deposits show the bill and coin totals; other deposits hide those rows with
        // INVISIBLE, which keeps their space in the layout.
        if (isVending()) {
            holder.orderCountText.setText(R.string.total_coins_title);
            holder.lineTotalText.setText(AppUtils.formatMoney(getTotalBills()));
            holder.lineNoteText.setText(AppUtils.formatMoney(getTotalCoins()));
            holder.lineRow.setVisibility(View.VISIBLE);
            holder.noteRow.setVisibility(View.VISIBLE);
        } else {
            holder.orderCountText.setText(R.string.account_money_title);
            holder.lineRow.setVisibility(View.INVISIBLE);
            holder.noteRow.setVisibility(View.INVISIBLE);
        }
        holder.lineAmountText.setText(AppUtils.formatMoney(getDepositAmount()));
    }

    @Override
    public boolean IsContainString(String filter) {
        // Case-insensitive substring test on the customer id or name, so filter "ab" matches id
        // "CAB12".
        return this.customerId.toLowerCase().contains(filter.toLowerCase())
                || this.customerName.toLowerCase().contains(filter.toLowerCase());
    }

    @Override
    public boolean isChecked() {
        return synced;
    }

    @Override
    public String getCustomerId() {
        return customerId;
    }

    public boolean isVending() {
        return vending;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getCount() {
        // Reports the ERP rejected flag through the interface's count slot.
        return erpRejectedFlag;
    }

    public void save(Context context, boolean markAsDeposit) {
        // lastRowId first holds the activity row id, then is reused for the header row id that the
        // lines point to.
        long lastRowId = insertDepositActivity(context);
        lastRowId = saveDepositHeader(lastRowId, context);
        saveDepositLines(context, lastRowId);
        // Payments are flagged only after all rows are written, and only when the caller asks.
        if (markAsDeposit)
            markPaymentsAsDeposit(context);
    }

    private void markPaymentsAsDeposit(Context context) {
        String paymenIds = joinPaymentIds();
        // The ids are joined into the IN list, so payments 4, 7 and 9 give WHERE _id IN(4, 7, 9).
        String sql = String.format("UPDATE PaymentHeader SET IsDeposit = 1 WHERE _id IN(%s)", paymenIds);
        DatabaseHelper.queryRows(context, "AskiDB.db", sql);
    }

    private String joinPaymentIds() {
        StringBuilder sb = new StringBuilder();
        // The separator goes after every element but the last; the result follows list order.
        for (int i = 0; i < paymentList.size(); i++) {
            APayment item = (APayment) paymentList.get(i);
            sb.append(item.getId());

            if (i < paymentList.size() - 1) {
                sb.append(", ");
            }
        }

        return sb.toString();
    }

    /**
     * Writes one DepositLines row per payment, each pointing to the header through header_key.
     */
    private void saveDepositLines(Context context, long headerId) {
        // Every element must be an APayment, or the cast throws ClassCastException.
        for (APayment item : (List<APayment>) paymentList) {
            saveDepositLine(context, headerId, item);
        }
    }

    private void saveDepositLine(Context context, long headerId, APayment item) {
        Map<String, String> itemMap = new HashMap<String, String>();
        itemMap.put("header_key", Long.toString(headerId));
        itemMap.put("PaymentNumerator", item.getFullNumerator());
        itemMap.put("MobileNumber", item.getMobileNumber());
        itemMap.put("CustomerId", item.getCustomerId());

        // Only OrderDocument payments carry the coin and bill columns: Coins from the net amount,
        // Bills from the balance, ExtraCoins from the rebate and ExtraBills from the extra charge;
        // other payments get just the four common columns.
        if (item instanceof OrderDocument) {
            OrderDocument orderItem = (OrderDocument) item;
            itemMap.put("Coins", AppUtils.formatWithTotalDecimals(orderItem.getNetAmount()));
            itemMap.put("Bills", AppUtils.formatWithTotalDecimals(orderItem.getBalance()));
            itemMap.put("ExtraCoins", AppUtils.formatWithTotalDecimals(orderItem.getRebate()));
            itemMap.put("ExtraBills", AppUtils.formatWithTotalDecimals(orderItem.getExtraCharge()));
        }

        DatabaseHelper.insertRecord(context, "AskiDB.db", "DepositLines", itemMap);
    }

    private long saveDepositHeader(long lastRowId, Context context) {
        Map<String, String> values = new HashMap<String, String>();
        values.put("activity_id", Long.toString(lastRowId));

        // The first element decides the layout. Item collections get cash, check and credit totals
        // summed per payment class over the filtered deposit groups, plus a check count; order
        // documents put the whole deposit amount under cash with no checks and no TotalCredit
        // column; an empty list gets neither set.
        if (paymentList.size() > 0 && paymentList.get(0) instanceof ItemCollection) {
            List items = DepositBuilder.filterDepositGroups(paymentList);

            double cash = DepositBuilder.sumDepositAmounts(CashPayment.class, items);
            double check = DepositBuilder.sumDepositAmounts(CheckPayment.class, items);
            double credit = DepositBuilder.sumDepositAmounts(CreditPayment.class, items);
            int numOfCheck = DepositBuilder.countCheckPayments(items);

            values.put("TotalCash", Double.toString(cash));
            values.put("TotalCheck", Double.toString(check));
            values.put("TotalCredit", Double.toString(credit));
            values.put("NumberOfChecks", Integer.toString(numOfCheck));
        } else if (paymentList.size() > 0 && paymentList.get(0) instanceof OrderDocument) {
            values.put("TotalCash", Double.toString(depositAmount));
            values.put("TotalCheck", Double.toString(0));
            values.put("NumberOfChecks", Integer.toString(0));
        }

        values.put("DepositAmount", Double.toString(depositAmount));

        // The invoice range is taken from the first and last elements in list order; with a single
        // payment both ends are the same.
        if (paymentList.size() > 0) {
            values.put("FromInvoiceNumerator", ((APayment) paymentList.get(0)).getFullNumerator());
            values.put("ToInvoiceNumerator", ((APayment) paymentList.get(paymentList.size() - 1)).getFullNumerator());
            values.put("FromInvoiceMN", ((APayment) paymentList.get(0)).getMobileNumber());
            values.put("ToInvoiceMN", ((APayment) paymentList.get(paymentList.size() - 1)).getMobileNumber());
        }

        values.put("BankApproval", bankApproval);
        // Stored as "1" or "0", the same encoding loadFromMap reads back.
        values.put("IsVending", this.isVending() ? "1" : "0");
        values.put("TotalBills", Double.toString(totalBills));
        values.put("TotalCoins", Double.toString(totalCoins));

        // Returns the new header row id, which saveDepositLines writes as header_key.
        return DatabaseHelper.insertRecord(context, "AskiDB.db", "DepositHeader", values);
    }

    private long insertDepositActivity(Context context) {
        // Start and end both get today's date and the current time, plus two values from
        // AppUtils.newUuid; save returns the activity's row id.
        ActivityRecord2 activity = new ActivityRecord2(ActivityRecord2.ActivityType.SaveDeposit.getCode(), AppUtils.todayAsInt(),
                AppUtils.nowTime(), AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils.newUuid(), 0, 0, "",
                AppUtils.newUuid(), "", "",
                "");
        return activity.save(context);
    }

    @Override
    public void setChecked(boolean synced) {
        this.synced = synced;
    }

    @Override
    public String getLabel() {
        // The manifest value serves as the list label.
        return manifest;
    }

    public double getTotalBills() {
        return totalBills;
    }

    public double getTotalCoins() {
        return totalCoins;
    }

    @Override
    public String getActivityId() {
        return Integer.toString(activityId);
    }

    @Override
    public ActivityRecord2.TransmitStatus getTransmitStatus() {
        return transmitStatus;
    }

    @Override
    public Date getDate() {
        return startDate;
    }

    public double getDepositAmount() {
        return depositAmount;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    @Override
    public String getCustomerName() {
        return customerName;
    }

    @Override
    public String getUserName() {
        return reference;
    }

    public void setBankApproval(String bankApproval) {
        this.bankApproval = bankApproval;
    }

    public void setTotalBills(double totalBills) {
        this.totalBills = totalBills;
    }

    public void setTotalCoins(double totalCoins) {
        this.totalCoins = totalCoins;
    }

    @Override
    public void setSharedDbName(String reference) {
        this.reference = reference;
    }
}
