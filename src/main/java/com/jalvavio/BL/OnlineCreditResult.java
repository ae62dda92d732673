/*
 * Plain holder of result status, error description, request UUID and amount strings.
 */
package com.jalvavio.BL;

public class OnlineCreditResult {
    public String ResultStatus;
    public String ErrorDescription;
    public String RequestUUID;
    public String Amount;
}
