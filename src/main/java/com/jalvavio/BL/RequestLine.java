/*
 * Builds one approval-request line from a row of string fields whose positions are given by
 * RequestLineColumn.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;

public class RequestLine implements Serializable {

    public String getRemark() {
        return remark;
    }

    public enum RequestLineColumn{
        RequestUUID,
        RequestLineUUID,
        RequestStatus,
        Remark
    }

    private String requestUUID;
    private String requestLineUUID;
    private ApprovalRequest.ApprovalStatus status;
    private String remark;


    /**
     * The two UUID fields must be present or the constructor throws. The parsed status number
     * indexes ApprovalStatus.values(), so "2" gives the third constant and an out-of-range index
     * leaves status null; a row without the Remark column leaves remark null.
     */
    public RequestLine(String[] values) {
        requestUUID = values[RequestLineColumn.RequestUUID.ordinal()];
        requestLineUUID = values[RequestLineColumn.RequestLineUUID.ordinal()];
        try {
            status = ApprovalRequest.ApprovalStatus.values()[AppUtils.parseIntOrZero(values[RequestLineColumn.RequestStatus.ordinal()])];
        } catch (Exception e) {
        }

        try {
            remark = values[RequestLineColumn.Remark.ordinal()];
        } catch (Exception e) {
        }

    }

    public String getRequestLineUUID() {
        return requestLineUUID;
    }

    public ApprovalRequest.ApprovalStatus getStatus() {
        return status;
    }

    public String getRequestUUID() {
        return requestUUID;
    }

}
