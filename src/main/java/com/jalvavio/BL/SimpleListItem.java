/*
 * Approvable item for a simple list, identified by a name, a row and column position, and a
 * property map. The ActivityKey is built from row and column, and the approval status is copied
 * from the RequestLine given to addLine.
 */
package com.jalvavio.BL;

import android.content.Context;

import java.io.Serializable;
import java.util.Map;
import com.jalvavio.android.R;

public class SimpleListItem extends ApprovableItem implements Serializable {
    private String name;
    private String tag;
    private int row, column;
    private Map extras;
    private RequestLine owner;
    public SimpleListItem() {
        // Creates an item with no name, position 0,0 and null properties.
        this(null, 0, 0, null);
    }

    public SimpleListItem(String name, int row, int column, Map extras) {
        this.name = name;
        this.row = row;
        this.column = column;
        this.extras = extras;
    }

    public String getCode() {
        return null;
    }

    @Override
    public Map getProperties() {
        return extras;
    }

    @Override
    public void setName(String tag) {
        this.tag = tag;
    }

    @Override
    public ApprovalRequest.ApprovalStatus getApprovalStatus() {
        return approvalStatus;
    }

    @Override
    public String getDisplayName(Context context) {
        return context.getString(R.string.simple_list_request_types);
    }

    @Override
    public boolean isSameDocument(app.callbacks.DocumentContext documentContext) {
        return false;
    }

    @Override
    public void setProperties(Map extras) {
        this.extras = extras;
    }

    @Override
    public ActivityKey getActivityKey() {
        // Builds a new key on each call from the fixed row and column.
        return new ActivityKey(row, column);
    }

    @Override
    public void addLine(RequestLine owner) {
        this.owner = owner;
        // Copies the owner's status at this moment; later status changes on the owner are not
        // reflected here.
        this.approvalStatus = owner.getStatus();
    }

    @Override
    public String getId() {
        return tag;
    }

    @Override
    public void setValue(String value) {

    }

    public String getName() {
        return name;
    }
}
