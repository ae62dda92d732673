/*
 * Holds the fields of one document line as a plain mutable bean. Each field is set and read
 * through its own setter and getter, except quantityText, which is only written and then checked
 * by hasNonZeroQuantity.
 */
package com.jalvavio.BL;

public class DocumentLineInfo {

	private String reference;
	/**
	 * Numeric fields start at zero, so a line that is never filled reports zero weight, zero
	 * amount and a zero line count.
	 */
	private double weight = 0.0;
	private double amount = 0;
	private String description;
	private int lineCount = 0;
	private boolean selected;
	private String comment;
	private String note;
	private String unit;
	private String title;
	private String currency;
	/**
	 * Separate from note; the two have their own accessors and never share a value.
	 */
	private String notes;
	private String location;
	private int count;
	private String category;
	/**
	 * Raw quantity as text. It has no getter and is read only by hasNonZeroQuantity.
	 */
	private String quantityText;
	private String label;

	public void setTitle(String p) {
		title = p;
	}

	public void setLabel(String p) {
		label = p;
	}

	public void setQuantityText(String p) {
		quantityText = p;
	}

	public void setSelected(boolean p) {
		selected = p;
	}

	public void setNote(String p) {
		note = p;
	}

	public void setLocation(String p) {
		location = p;
	}

	public void setCount(int p) {
		count = p;
	}

	public void setCategory(String p) {
		category = p;
	}

	/**
	 * setQuantityText must have been called with a non-null value first. The check compares text
	 * after trimming spaces, so " 0 " counts as zero, while "0.0" or "00" count as non-zero.
	 */
	public boolean hasNonZeroQuantity() {
		return !quantityText.trim().equals("0");
	}

	public boolean isSelected() {
		return selected;
	}

	public String getReference() {
		return reference;
	}

	public double getAmount() {
		return amount;
	}

	public String getDescription() {
		return description;
	}

	public String getUnit() {
		return unit;
	}

	public String getCurrency() {
		return currency;
	}

	public String getComment() {
		return comment;
	}

	public String getNotes() {
		return notes;
	}

	public int getLineCount() {
		return lineCount;
	}

	public double getWeight() {
		return weight;
	}

	public String getTitle() {
		return title;
	}

	public String getLabel() {
		return label;
	}

	public String getNote() {
		return note;
	}

	public String getLocation() {
		return location;
	}

	public int getCount() {
		return count;
	}

	public String getCategory() {
		return category;
	}

	public void setReference(String p) {
		reference = p;
	}

	public void setAmount(double p) {
		amount = p;
	}

	public void setDescription(String p) {
		description = p;
	}

	public void setUnit(String p) {
		unit = p;
	}

	public void setCurrency(String p) {
		currency = p;
	}

	public void setComment(String p) {
		comment = p;
	}

	public void setNotes(String p) {
		notes = p;
	}

	public void setLineCount(int p) {
		lineCount = p;
	}

	public void setWeight(double p) {
		weight = p;
	}
}
