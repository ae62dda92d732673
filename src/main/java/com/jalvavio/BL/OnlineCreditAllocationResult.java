/*
 * Plain holder of result status, error description, request UUID and approval number strings.
 */
package com.jalvavio.BL;

public class OnlineCreditAllocationResult {
    public String ResultStatus;
    public String ErrorDescription;
    public String RequestUUID;
    public String ApprovalNumber;
}
