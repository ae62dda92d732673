/*
 * Turns the response text into an ExtraCust array. The text may be a JSON object that wraps the
 * array under "SearchCustResult" or "searchCustResult", or it may be a bare JSON array.
 */
package com.jalvavio.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchCustCommunicationResult extends
JsonCommunicationResult<ExtraCustomerManager.ExtraCust[]> {

	@Override
	public ExtraCustomerManager.ExtraCust[] getJsonResult() {
		List<Object> custList = new ArrayList<Object>();
		ExtraCustomerManager.ExtraCust[] custs = null;
        JSONArray jsonArray = null;

		try {
            // The key check is a case-insensitive substring test on the whole text; the
            // exact-cased key is tried first, then the camel-cased one.
            if(getTextResult().toLowerCase().contains("SearchCustResult".toLowerCase())){
                JSONObject jObj = new JSONObject(getTextResult());
                try{
                    jsonArray = jObj.getJSONArray("SearchCustResult");
                }catch (Exception e1){
                    jsonArray = jObj.getJSONArray("searchCustResult");
                }

            }else{
                jsonArray = new JSONArray(getTextResult());
            }

			// toBeanArray fills custList, and the loop below copies its items into a typed array
			// by casting.
			JSONManager.toBeanArray(jsonArray, ExtraCustomerManager.ExtraCust.class, custList);
			custs = new ExtraCustomerManager.ExtraCust[custList.size()];
			for(int i = 0 ; i < (custList.size());i++){
				custs[i] = (ExtraCustomerManager.ExtraCust) custList.get(i);
			}
		} catch (Exception e) {
		}
		// If parsing fails, custs stays null and an empty array is returned, so callers never get
		// null.
		return  custs == null ? new ExtraCustomerManager.ExtraCust[0] : custs;
	}

}
