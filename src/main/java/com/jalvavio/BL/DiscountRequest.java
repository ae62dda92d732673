/*
 * Serializable bean for a discount request holding a code, title, subtitle, date, quantity,
 * description, priority and status. Each field stays null or zero until its setter is called. The
 * nested status enum ties each state to a string resource id used for display.
 */
package com.jalvavio.BL;

import com.jalvavio.android.R;

import java.io.Serializable;
import java.util.Date;

public class DiscountRequest implements Serializable {

    private String code;
    private String title;
    private String subtitle;
    private Date date;
    private int quantity;
    private String description;
    private int priority;
    /**
     * Null until setStatus is called.
     */
    private RequestStatus status;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Date getDate() {
        return date;
    }

    public String getCode() {
        return code;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getDescription() {
        return description;
    }

    public RequestStatus getStatus() {
        return status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStatus(RequestStatus status) {
        this.status = status;
    }

    /**
     * Each constant carries the resource id of its label; resolve it through a Context to get the
     * localized text.
     */
    public enum RequestStatus {
        NotTreated(R.string.txt_requests_status_not_treated),
        Treated(R.string.txt_requests_status_treated),
        Rejected(R.string.txt_requests_status_rejected),
        WaitingForManager(R.string.txt_requests_status_waiting_for_manager);

        private final int textResId;

        RequestStatus(int resId) {
            this.textResId = resId;
        }

        public int getTextResId() {
            return textResId;
        }
    }
}
