/*
 * Stores condition records in two levels, keyed first by access ID and then by material number,
 * creating both levels on first use.
 */
package com.jalvavio.BL.Pricing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PricingBaseData {
	private Map<String,Map<String,List<PricingConditionRecord>>> ConditionAccessesData;

	public void AddRecord(String accessID, String matNr, List<PricingConditionRecord> pcrList) {
		if(ConditionAccessesData == null) {
			ConditionAccessesData = new HashMap<>();
		}
		if(!ConditionAccessesData.containsKey(accessID)) {
			ConditionAccessesData.put(accessID,new HashMap<String,List<PricingConditionRecord>>());
		}

		Map<String,List<PricingConditionRecord>> map = ConditionAccessesData.get(accessID);

		if (!map.containsKey(matNr)) {
			map.put(matNr,new ArrayList<PricingConditionRecord>());
		}

		// Records are appended, so repeated calls for the same keys accumulate, duplicates
		// included.
		map.get(matNr).addAll(pcrList);
	}

	/**
	 * Returns null when nothing was added, the access key is unknown or the material has no list.
	 */
	public List<PricingConditionRecord> GetRecords(String accessSequence, String mat) {
		if(ConditionAccessesData != null) {
			if(ConditionAccessesData.containsKey(accessSequence)) {
				return ConditionAccessesData.get(accessSequence).get(mat);
			}
		}

		return null;
	}

}
