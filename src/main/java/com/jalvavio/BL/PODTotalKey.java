package com.jalvavio.BL;

/**
 * Key of one child in the proof-of-delivery totals: a row id and a text key (document number, tax
 * group or product code). Two keys are equal when both parts are equal, so a lookup with a newly
 * built key finds the child stored under an equal one.
 */
public class PODTotalKey {
	private final int intKey;
	private final String stringKey;

	public PODTotalKey(int intKey, String stringKey) {
		this.intKey = intKey;
		this.stringKey = stringKey;
	}

	public String getStringKey() {
		return stringKey;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof PODTotalKey))
			return false;
		PODTotalKey other = (PODTotalKey) o;
		return intKey == other.intKey
				&& (stringKey == null ? other.stringKey == null : stringKey.equals(other.stringKey));
	}

	@Override
	public int hashCode() {
		return 31 * intKey + (stringKey == null ? 0 : stringKey.hashCode());
	}
}
