/*
 * Holds one set of questionnaire completion figures: a percentage and answered, total, skipped,
 * extra, late and pending counts. Every value is written through its own setter and starts at 0.
 * Nothing ties the percentage to the counts.
 */
package com.jalvavio.BL;

import java.util.Locale;

public class CompletionStats {

	public int getPercent() {
		return percent;
	}

	/**
	 * Returns the same field as getPercent.
	 */
	public int getPercentage() {
		return percent;
	}

	/**
	 * Locale.ENGLISH keeps ASCII digits whatever the device locale, and "%%" prints a literal
	 * percent sign, so 75 gives "75%".
	 */
	public String getPercentText() {
		return String.format(Locale.ENGLISH, "%d%%", getPercent());
	}

	public int getAnsweredCount() {
		return answeredCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getSkippedCount() {
		return skippedCount;
	}

	public int getExtraCount() {
		return extraCount;
	}

	public int getLateCount() {
		return lateCount;
	}


	public int getPendingCount() {
		return pendingCount;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public void setAnsweredCount(int answered) {
		this.answeredCount = answered;
	}

	public void setTotalCount(int total) {
		this.totalCount = total;
	}

	public void setSkippedCount(int skipped) {
		this.skippedCount = skipped;
	}

	public void setExtraCount(int extra) {
		this.extraCount = extra;
	}

	public void setLateCount(int late) {
		this.lateCount = late;
	}

	public void setPendingCount(int pending) {
		this.pendingCount = pending;
	}



	private int percent;
	private int answeredCount;
	private int totalCount;
	private int skippedCount;
	private int extraCount;
	private int lateCount;
	private int pendingCount;

}
