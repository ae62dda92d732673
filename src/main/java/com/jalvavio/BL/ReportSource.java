/*
 * Describes where a customer's report comes from, using that customer's settings in the app data
 * holder. The activity type id and the document id are kept, and a detail type is built from them;
 * when one is built the source is Document, otherwise SalesReport. getReportType reads the type id
 * as a number, and 9000 maps to SalesReport.
 */
package com.jalvavio.BL;

import com.jalvavio.android.ASKIApp;

public class ReportSource {

	public enum SourceType {
		Document,
		SalesReport	
	}
	
	public enum ReportType {
		SalesReport(9000);
		
		private final int code;
		
		private ReportType(int code) {
			this.code = code;
		}
		
		/**
		 * Returns null for any code that no constant uses.
		 */
		public static ReportType fromCode(int code) {
			for (ReportType type : ReportType.values()) {
				if (type.code == code) {
					return type;
				}
			}
			return null;
		}
	}
	
	private final String key;
	private String typeCode;
	private String description;
	private final TypedValue2 document;
	
	
	public ReportSource(String key) {
		this.key = key;
		CustomerSettings settings = ASKIApp.getDataHolder().getCustomer(key).getDetails();
		typeCode = settings.autoRequestedActivityTypeId;
		description = settings.autoDocId;
		document = Customer.createDetailType(typeCode, description);
	}
	
	public SourceType getSourceType() {
		return (document != null) ? SourceType.Document : SourceType.SalesReport;
	}
	
	public String getDescription() {
		return description;
	}

	/**
	 * A non-numeric or null type id makes parseInt throw, so this returns null; so does an unknown
	 * code.
	 */
	public ReportType getReportType() {
		try {
			return ReportType.fromCode(Integer.parseInt(typeCode));
		} catch (Exception exep) {
			return null;
		}
	}
	
	public TypedValue2 getDocument() {
		return document;
	}
}
