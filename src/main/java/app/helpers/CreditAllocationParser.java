/*
 * Turns the inherited text result into an OnlineCreditAllocationResult by mapping JSON fields onto
 * a fresh bean. If the top-level object yields no ApprovalNumber, the same mapping is retried on
 * the nested CreditAllocationResult object.
 */
package app.helpers;

import com.jalvavio.BL.OnlineCreditAllocationResult;

import org.json.JSONObject;

public class CreditAllocationParser extends AbstractRemoteClient
{
    public OnlineCreditAllocationResult parseCreditAllocation()
    {
        OnlineCreditAllocationResult caResult = null;
        try
        {
            JSONObject jsonObject = new JSONObject(getTextResult());

            caResult = (OnlineCreditAllocationResult) JsonBeanUtils.fromJson(jsonObject, new OnlineCreditAllocationResult());
            if (caResult == null || caResult.ApprovalNumber == null)
            {
            	caResult = (OnlineCreditAllocationResult) JsonBeanUtils.fromJson(jsonObject.getJSONObject("CreditAllocationResult"),
            			new OnlineCreditAllocationResult());
            }
        }
        catch (Exception e)
        {
        }
        // Null when the text is not valid JSON; if only the nested lookup fails, the first-pass
        // bean is returned.
        return caResult;
    }
}
