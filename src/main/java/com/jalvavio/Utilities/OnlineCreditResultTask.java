/*
 * Parses the stored reply text into an OnlineCreditResult, accepting either a flat object or one
 * nested under "GetCreditBalanceResult".
 */
package com.jalvavio.Utilities;

import com.jalvavio.BL.OnlineCreditResult;

import org.json.JSONObject;

public class OnlineCreditResultTask extends JsonCommunicationResult<OnlineCreditResult> {

    @Override
    public OnlineCreditResult getJsonResult() {
        OnlineCreditResult res = null;
        try {
            JSONObject jObj = new JSONObject(getTextResult());
            res = (OnlineCreditResult) JSONManager.toBean(jObj, new OnlineCreditResult());
            // A null Amount sends parsing to the nested object; if an exception occurs, whatever
            // was mapped so far is returned, possibly null.
            if (res == null || res.Amount == null)
                res = (OnlineCreditResult) JSONManager.toBean(jObj.getJSONObject("GetCreditBalanceResult"), new OnlineCreditResult());
        } catch (Exception e) {/* do nothing */}
        return res;
    }
}
