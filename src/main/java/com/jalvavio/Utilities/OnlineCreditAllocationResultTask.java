/*
 * Parses the stored reply text into an OnlineCreditAllocationResult, accepting either a flat
 * object or one nested under "CreditAllocationResult".
 */
package com.jalvavio.Utilities;

import com.jalvavio.BL.OnlineCreditAllocationResult;

import org.json.JSONObject;

public class OnlineCreditAllocationResultTask extends JsonCommunicationResult<OnlineCreditAllocationResult> {

    @Override
    public OnlineCreditAllocationResult getJsonResult() {
        OnlineCreditAllocationResult res = null;
        try {
            JSONObject jObj = new JSONObject(getTextResult());
            res = (OnlineCreditAllocationResult) JSONManager.toBean(jObj, new OnlineCreditAllocationResult());
            // A null ApprovalNumber means the flat mapping found nothing, so the nested object is
            // tried; if an exception occurs, whatever was mapped so far is returned, possibly
            // null.
            if (res == null || res.ApprovalNumber == null)
                res = (OnlineCreditAllocationResult) JSONManager.toBean(jObj.getJSONObject("CreditAllocationResult"), new OnlineCreditAllocationResult());
        } catch (Exception e) {/* do nothing */}
        return res;
    }
}
