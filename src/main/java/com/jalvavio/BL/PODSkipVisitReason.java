/*
 * Reads skip-visit reasons from a CSV file, taking the id from column 0 and the name from column
 * 1, and looks a reason up by its id.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PODSkipVisitReason {

	private String id;
	private String name;

	public String getId() { return id; }

	public void setId(String id) { this.id = id; }

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public static List<PODSkipVisitReason> GetSkipVisitReasons() {

		List<PODSkipVisitReason> result =  new ArrayList<PODSkipVisitReason>();

		String csvFileName = "pda_PODVarianceReason_Skip.dat";

		// Every call reads the file again; no result is cached.
		List<String[]> skipVisitReasonList = CSVUtils.CSVReadAllBasis(csvFileName);

		for (String[] strings : skipVisitReasonList) {

			PODSkipVisitReason podSkipVisitReason = new PODSkipVisitReason();
			podSkipVisitReason.setId(AppUtils.getStringAt(strings, 0));
			podSkipVisitReason.setName(AppUtils.getStringAt(strings, 1));

			result.add(podSkipVisitReason);
		}

		return result;
	}

	public static PODSkipVisitReason getReasonDescription(String reasonId, List<PODSkipVisitReason> skipVisitReasons) {
		// Passing null makes the lookup read the file again; pass a list you already have to avoid
		// that.
		if (skipVisitReasons == null) skipVisitReasons = GetSkipVisitReasons();
		for (PODSkipVisitReason skipVisitReason : skipVisitReasons) {
			// If two reasons share an id, the first in the list is returned; if none match, the
			// method returns null.
			if (skipVisitReason.getId().equals(reasonId))
				return  skipVisitReason;
		}
		return null;
	}
}
