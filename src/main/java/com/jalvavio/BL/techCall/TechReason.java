/*
 * Loads technician-call reasons from a delimited data file through CSVUtils and wraps each row in
 * a value object with no setters. getReasons passes a tech call id and a column ordinal to
 * CSVUtils.CSVReadBasis and can narrow the rows to one tech type. getAllReasonsExceptOriginal
 * scans every row, drops rows of another type or with an excluded original reason, and removes
 * duplicates. The eFields ordinals double as column indexes into each row, so the enum order must
 * match the file layout.
 */
package com.jalvavio.BL.techCall;

import android.util.Log;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.vending.Common.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TechReason implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Public file name that both loaders pass to CSVUtils.
	 */
	public final static String TECH_CALL_REASON_FILE = "pda_TechReasons.dat";


	/**
	 * Declaration order fixes the column positions: ORIGINAL_REASON is index 0, REASON_ID 1,
	 * REASON_NAME 2 and TECH_TYPE 3. Reordering the constants changes which column each field is
	 * read from.
	 */
	public enum eFields {
		ORIGINAL_REASON, REASON_ID, REASON_NAME, TECH_TYPE
	}

	private String reasonId;
	private String reasonName;
	private String techTypeId;
	private String originalReasonId;

	public String getOriginalReasonId() {
		return originalReasonId;
	}

	/**
	 * Parameters follow the same order as the file columns.
	 */
	public TechReason(String originalReasonId, String reasonId, String reasonName, String techTypeId) {
		super();
		this.originalReasonId = originalReasonId;
		this.reasonId = reasonId;
		this.reasonName = reasonName;
		this.techTypeId = techTypeId;
	}

	public String getReasonId() {
		return reasonId;
	}

	public String getReasonName() {
		return reasonName;
	}

	public String getTechType() {
		return techTypeId;
	}

	/**
	 * Returns only the name, so anything that renders the object through toString shows the reason
	 * name.
	 */
	@Override
	public String toString() {
		return this.reasonName;
	}

	/**
	 * hashCode and equals both use reasonId, reasonName and techTypeId but not originalReasonId.
	 * They must stay in step, or the contains check in getAllReasonsExceptOriginal stops
	 * collapsing duplicates.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((reasonId == null) ? 0 : reasonId.hashCode());
		result = prime * result + ((reasonName == null) ? 0 : reasonName.hashCode());
		result = prime * result + ((techTypeId == null) ? 0 : techTypeId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TechReason other = (TechReason) obj;
		if (reasonId == null) {
			if (other.reasonId != null)
				return false;
		} else if (!reasonId.equals(other.reasonId))
			return false;
		if (reasonName == null) {
			if (other.reasonName != null)
				return false;
		} else if (!reasonName.equals(other.reasonName))
			return false;
		if (techTypeId == null) {
			if (other.techTypeId != null)
				return false;
		} else if (!techTypeId.equals(other.techTypeId))
			return false;
		return true;
	}

	/**
	 * The enum argument is used only for its ordinal, which is handed to CSVReadBasis; passing
	 * ORIGINAL_REASON gives 0. A null techCallType keeps every row returned. Each row must have at
	 * least four columns, because all four indexes are read. The result is a new list, empty when
	 * nothing matches, and unlike getAllReasonsExceptOriginal it is not deduplicated.
	 */
	public static List<TechReason> getReasons(String techCallID, String techCallType, eFields originalReasonId) {
		List<TechReason> result = new ArrayList<TechReason>();
		Map<String, String> basisMap = new HashMap<String, String>();
		basisMap.put("0", techCallID);
		List<String[]> basis = CSVUtils.CSVReadBasis(TECH_CALL_REASON_FILE,basisMap, originalReasonId.ordinal());
		if (basis.size() > 0) {

			for (String[] bas : basis) {
				if (techCallType != null) {
					// Case-insensitive, so a type of "A" matches a row typed "a".
					if (!bas[eFields.TECH_TYPE.ordinal()].equalsIgnoreCase(techCallType)) {
						continue;
					}
				}
				TechReason techReason = new TechReason(bas[eFields.ORIGINAL_REASON.ordinal()],
						bas[eFields.REASON_ID.ordinal()], bas[eFields.REASON_NAME.ordinal()], bas[eFields.TECH_TYPE.ordinal()]);
				result.add(techReason);
			}
		}
		Log.i("TechReason::getReasons", "Loaded " + result.size() + " Resons for type " + techCallType);
		return result;
	}

	/**
	 * Reads every row rather than a keyed subset.
	 */
	public static List<TechReason> getAllReasonsExceptOriginal(String ExceptReasonId, String techCallType) {
		List<TechReason> result = new ArrayList<TechReason>();
		List<String[]> basis = CSVUtils.CSVReadAllBasis(TECH_CALL_REASON_FILE);
		if (basis.size() > 0) {

			for (String[] bas : basis) {
				// The guard skips filtering entirely when the type is null and the excluded id is
				// empty or null. Example: with type "2" and excluded id "7", a row with type "2"
				// and original "7" is skipped, while type "2" with original "5" is kept.
				if (techCallType != null || !Utils.IsStringEmptyOrNull(ExceptReasonId)) {
					if ((techCallType != null && !bas[eFields.TECH_TYPE.ordinal()].equalsIgnoreCase(techCallType))
							|| (!Utils.IsStringEmptyOrNull(ExceptReasonId)
									&& bas[eFields.ORIGINAL_REASON.ordinal()].equalsIgnoreCase(ExceptReasonId))) {
						continue;
					}
				}
				TechReason techReason = new TechReason(bas[eFields.ORIGINAL_REASON.ordinal()],
						bas[eFields.REASON_ID.ordinal()], bas[eFields.REASON_NAME.ordinal()], bas[eFields.TECH_TYPE.ordinal()]);
				// contains relies on equals, which ignores the original reason. The same reason
				// listed under two originals therefore appears once, keeping the first row read.
				if (!result.contains(techReason))
					result.add(techReason);
			}
		}
		Log.i("TechReason::getAllReasonsExceptOriginal", "Loaded " + result.size() + " Resons for type " + techCallType);
		return result;
	}

}
