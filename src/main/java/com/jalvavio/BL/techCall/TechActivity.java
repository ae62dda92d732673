/*
 * Represents an activity read from the pda_TechActivities.dat CSV file, whose columns follow
 * eTechActivityFields. When built, it also loads its new and refurbished product lists through
 * TechActivityProduct. The static finders build selection lists. getActivities and
 * getActivitiesAllActivitiesForType put a placeholder with an empty id first, and
 * getSelectionForId maps an id back to a list position, falling back to that first entry. Equality
 * and hashing use only activityId, so contains calls and lists treat rows with the same id as one
 * activity.
 */
package com.jalvavio.BL.techCall;

import com.jalvavio.BL.techCall.TechAction.eItemStatus;
import com.jalvavio.Utilities.CSVUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TechActivity implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String TECH_CALL_ACTIVITY_FILE = "pda_TechActivities.dat";
	private String techTypeId;
	private String reasonId;
	private String activityId;
	private String activityName;
	private List<TechActivityProduct> productListNew;
	private List<TechActivityProduct> productListRefurbished;

	public TechActivity(String techTypeId, String reasonId, String activityId,
			String activityName) {
		super();
		this.techTypeId = techTypeId;
		this.reasonId = reasonId;
		this.activityId = activityId;
		this.activityName = activityName;
		// Loads both lists eagerly and reads the product file once per status. Every activity the
		// finders build therefore costs two file reads, placeholders with an empty id included.
		this.productListNew = TechActivityProduct.getActivityProducts(
				activityId, eItemStatus.NEW);
		this.productListRefurbished = TechActivityProduct.getActivityProducts(
				activityId, eItemStatus.REFURBISHED);
	}

	public String getTechType() {
		return techTypeId;
	}

	public String getReasonId() {
		return reasonId;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	/**
	 * Picks the product list for the status and adds up price times quantity over it.
	 */
	public double getTotalPrice(eItemStatus itemStatus) {
		double totalPrice = 0;
		switch (itemStatus) {
		case NEW:
			totalPrice = getTotalPrice(productListNew);
			break;
		case REFURBISHED:
			totalPrice = getTotalPrice(productListRefurbished);
			break;
		default:
			break;
		}
		return totalPrice;
	}

	public List<TechActivityProduct> getSelectedProducts(
			eItemStatus itemStatus) {
		List<TechActivityProduct> products = null;
		switch (itemStatus) {
		case NEW:
			products = this.productListNew;
			break;
		case REFURBISHED:
			products = this.productListRefurbished;
			break;
		default:
			break;
		}
		return products;
	}

	/**
	 * True when either status has at least one product.
	 */
	public boolean isHaveProducts() {
		return productListNew.size() > 0 || productListRefurbished.size() > 0;
	}

	private double getTotalPrice(List<TechActivityProduct> products) {
		double totalPrice = 0;
		for (TechActivityProduct techActivityProduct : products) {
			totalPrice += techActivityProduct.getTotalPrice();
		}
		return totalPrice;
	}

	@Override
	public String toString() {
		return "TechActivity [techType=" + techTypeId + ", reasonId="
				+ reasonId + ", activityId=" + activityId + ", activityName="
				+ activityName + "]";
	}

	/**
	 * Uses only activityId, to match equals; a null id hashes to 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((activityId == null) ? 0 : activityId.hashCode());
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
		TechActivity other = (TechActivity) obj;
		if (activityId == null) {
			if (other.activityId != null)
				return false;
		} else if (!activityId.equals(other.activityId))
			return false;
		return true;
	}

	/**
	 * Returns an empty list, with no placeholder, when nothing matches. Otherwise the first entry
	 * has strSelect as its name and an empty id. The entries after it are the rows whose tech type
	 * equals techTypeId ignoring case, or every row when techTypeId is null. Example: rows of type
	 * "A", "B" and "a" with techTypeId "a" give the placeholder, then the "A" and "a" rows.
	 */
	public static List<TechActivity> getActivities(String reasonId,
			String techTypeId, String strSelect) {
		List<TechActivity> techActivityList = new ArrayList<TechActivity>();

		Map<String, String> criteria = new HashMap<String, String>();
		criteria.put("0", reasonId);
		List<String[]> list = CSVUtils.CSVReadBasis(
				TECH_CALL_ACTIVITY_FILE, criteria,
				eTechActivityFields.REASON_ID.ordinal());
		if (list.size() > 0) {
			techActivityList.add(new TechActivity(null, "", "", strSelect));
			for (String[] line : list) {
				if (techTypeId == null
						|| line[eTechActivityFields.TECH_TYPE.ordinal()]
								.equalsIgnoreCase(techTypeId))
					techActivityList
							.add(new TechActivity(
									line[eTechActivityFields.TECH_TYPE
											.ordinal()],
									line[eTechActivityFields.REASON_ID
											.ordinal()],
									line[eTechActivityFields.ACTIVITY_ID
											.ordinal()],
									line[eTechActivityFields.ACTIVITY_NAME
											.ordinal()]));
			}
		}
		return techActivityList;
	}

	/**
	 * The reasonId argument is used as the criterion for the TECH_TYPE column. A row is dropped
	 * when its id is in notIn or has already been added. Because the placeholder's id is empty, a
	 * row with an empty id is dropped as well. notIn must not be null.
	 */
	public static List<TechActivity> getActivitiesAllActivitiesForType(
			String reasonId, List<TechActivity> notIn) {
		List<TechActivity> techActivityList = new ArrayList<TechActivity>();
		Map<String, String> criteria = new HashMap<String, String>();
		criteria.put("" + eTechActivityFields.TECH_TYPE.ordinal(), reasonId);
		List<String[]> list = CSVUtils.CSVReadBasis(
				TECH_CALL_ACTIVITY_FILE, criteria,
				eTechActivityFields.TECH_TYPE.ordinal());
		if (list.size() > 0) {
			techActivityList.add(new TechActivity(null, "", "", ""));
			for (String[] line : list) {
				TechActivity activity = new TechActivity(
						line[eTechActivityFields.TECH_TYPE.ordinal()],
						line[eTechActivityFields.REASON_ID.ordinal()],
						line[eTechActivityFields.ACTIVITY_ID.ordinal()],
						line[eTechActivityFields.ACTIVITY_NAME.ordinal()]);
				if (!notIn.contains(activity)
						&& !techActivityList.contains(activity)) {
					techActivityList.add(activity);
				}
			}
		}
		return techActivityList;
	}

	/**
	 * Returns the first matching row as an activity, or null when no row matches.
	 */
	public static TechActivity getActivity(String activityId) {
		Map<String, String> criteria = new HashMap<String, String>();
		criteria.put("0", activityId);
		List<String[]> list = CSVUtils.CSVReadBasis(
				TECH_CALL_ACTIVITY_FILE, criteria,
				eTechActivityFields.ACTIVITY_ID.ordinal());
		if (list.size() > 0) {
			for (String[] line : list) {
				return new TechActivity(
						line[eTechActivityFields.TECH_TYPE.ordinal()],
						line[eTechActivityFields.REASON_ID.ordinal()],
						line[eTechActivityFields.ACTIVITY_ID.ordinal()],
						line[eTechActivityFields.ACTIVITY_NAME.ordinal()]);
			}
		}
		return null;
	}

	/**
	 * Example: for a list of placeholder, "A7", "B2", the id "B2" gives 2. A null or unknown id
	 * gives 0, the placeholder's position in lists from getActivities.
	 */
	public static int getSelectionForId(List<TechActivity> list,
			String activityId) {
		if (activityId != null) {
			for (int i = 0; i < list.size(); i++) {
				if (activityId.equals(list.get(i).getActivityId()))
					return i;
			}
		}
		return 0;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Column positions in the activity file; the finders index each row by these ordinals, so
	 * their order must match the file.
	 */
	private enum eTechActivityFields {
		TECH_TYPE, REASON_ID, ACTIVITY_ID, ACTIVITY_NAME
	}
}
