/*
 * An approvable item that carries a customer balance and a requested amount. getProperties and
 * setProperties round-trip only those two amounts through a string map, and addLine copies the
 * status and remark of a RequestLine into the approval status and the title. The names cross over:
 * getName and setValue use title, while setName and getId use description.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.HashMap;
import java.util.Map;
import app.callbacks.DocumentContext;

public class CustomerBalanceRequest extends ApprovableItem {
    private double customerBalance;
    private double requestAmount;
    private String description;
    private RequestLine source;
    private String title;

    public CustomerBalanceRequest() {
        // Both amounts start at zero and the description starts as null.
        this(0, 0, null);
    }

    public CustomerBalanceRequest(double customerBalance, double requestAmount, String description) {
        this.customerBalance = customerBalance;
        this.requestAmount = requestAmount;
        this.description = description;
    }

    @Override
    public String getName() {
        return title;
    }

    /**
     * Only the two amounts go into the map, as String.valueOf text: 1500.0 becomes "1500.0".
     * Description and title are not included, so setProperties brings back only the amounts.
     */
    @Override
    public Map getProperties() {
        Map<String, String> map = new HashMap<>();
        map.put("customerBalance", String.valueOf(customerBalance));
        map.put("requestAmount", String.valueOf(requestAmount));
        return map;
    }

    @Override
    public void setName(String description) {
        this.description = description;
    }

    @Override
    public ApprovalRequest.ApprovalStatus getApprovalStatus() {
        return approvalStatus;
    }


    @Override
    public String getDisplayName(Context context) {
        // Returns the dateFormat text from AppSettings when it is set, and otherwise the
        // CustomerBalanceRequest string resource.
        if (AppSettings.getInstance().dateFormat != null) {
            return AppSettings.getInstance().dateFormat;
        } else {
            return context.getString(R.string.CustomerBalanceRequest);
        }
    }

    @Override
    public boolean isSameDocument(DocumentContext context) {
        // The context must actually be a CustomerBalanceRequest, or the cast throws
        // ClassCastException. The method returns true when either amount differs.
        CustomerBalanceRequest data = (CustomerBalanceRequest) context;
        return customerBalance != data.getCustomerBalance() || requestAmount != data.getRequestAmount();
    }

    @Override
    public void setProperties(Map valueMap) {
        // Reads the keys written by getProperties, so the key names must match there.
        customerBalance = AppUtils.parseDoubleSafeZero((String) valueMap.get("customerBalance"));
        requestAmount = AppUtils.parseDoubleSafeZero((String) valueMap.get("requestAmount"));
    }

    @Override
    public ActivityKey getActivityKey() {
        return null;
    }

    @Override
    public void addLine(RequestLine requestLine) {
        // Each call replaces the previous line, so the status and the title always come from the
        // most recently added line.
        source = requestLine;
        approvalStatus = source.getStatus();
        title = source.getRemark();
    }

    @Override
    public String getId() {
        return description;
    }


    @Override
    public void setValue(String title) {
        this.title = title;
    }

    public double getCustomerBalance() {
        return customerBalance;
    }

    public double getRequestAmount() {
        return requestAmount;
    }
}
