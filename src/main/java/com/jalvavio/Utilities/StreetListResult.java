/*
 * Parses the response text as a JSON array of Street beans. Any parse or mapping failure yields an
 * empty array, never null.
 */
package com.jalvavio.Utilities;

import com.jalvavio.BL.Street;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class StreetListResult extends JsonCommunicationResult<Street[]> {

	@Override
	public Street[] getJsonResult() {
		List<Object> streetsList = new ArrayList<Object>();
		Street[] ret = null;
		try {
			JSONArray ja = new JSONArray(this.getTextResult());
			
			JSONManager.toBeanArray(ja, Street.class, streetsList);
			ret = new Street[streetsList.size()];
			for(int i = 0 ; i < (streetsList.size());i++){
				ret[i] = (Street) streetsList.get(i);
			}
			
		} catch (Exception e) {
		}
		
		return  ret == null ? new Street[0] : ret;
	}

}
