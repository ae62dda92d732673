/*
 * Maps the inherited text result onto an OnlineCreditResult, falling back to the nested
 * GetCreditBalanceResult object when the top-level mapping leaves Amount null.
 */
package app.helpers;

import com.jalvavio.BL.OnlineCreditResult;

import org.json.JSONObject;

public class CreditBalanceParser extends AbstractRemoteClient
{
    public OnlineCreditResult parseCreditBalance()
    {
        OnlineCreditResult caResult = null;
        try
        {
            JSONObject jsonObject = new JSONObject(getTextResult());

            caResult = (OnlineCreditResult) JsonBeanUtils.fromJson(jsonObject, new OnlineCreditResult());
            if (caResult == null || caResult.Amount == null)
            {
            	caResult = (OnlineCreditResult) JsonBeanUtils.fromJson(jsonObject.getJSONObject("GetCreditBalanceResult"),
            			new OnlineCreditResult());
            }
        }
        catch ( Exception e)
        {
        }
        // Parsing exceptions are swallowed: invalid JSON gives null, and a failed nested lookup
        // keeps the first-pass bean.
        return caResult;
    }
}
