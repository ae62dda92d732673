/*
 * Builds two SQL query templates for one access step from its field list, stores them, and later
 * fills in a condition type on request. PrepareAssortmentQuery and PreparePricingQuery take the
 * caller's customer and document value maps, a date and each field's data type. They turn these
 * into WHERE filters and an optional join to outProductPricingMetadata, leaving a %1$s placeholder
 * in the stored text. GetFullAssortmentQuery and GetFullPricingQuery format that placeholder, so
 * setFields and the matching Prepare call must run before them.
 */
package com.jalvavio.BL.Pricing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class PricingAccesSequenceStep implements Serializable
{
    private static final long serialVersionUID = 1L;

	private String AccessSequence;
	private String AccessNumber;
	private boolean IsExclusive;
	private String AccessNumberRequirement;
	private String ConditionCounter;
	private String AxxTableName;
	private String preAssortmentQuery;
	private String prePricingQuery;
	private ArrayList<PricingAccessSequenceField> m_fields;
	private ArrayList<String> DynamicFieldsList = new ArrayList<>();

	/**
	 * Fills the %1$s left in the stored template with conditionType; literal values were escaped
	 * with %% so only that placeholder is substituted.
	 */
	public String GetFullAssortmentQuery(String conditionType)
	{
		return String.format(preAssortmentQuery, conditionType);
	}
	
	public String GetFullPricingQuery(String conditionType)
	{
		return String.format(prePricingQuery, conditionType);
	}

	public boolean HaveDynamicFields() {
		return DynamicFieldsList.size() > 0;
	}

	/**
	 * False when the trimmed requirement is empty, "000" or "0", so " 000 " gives false and "001"
	 * gives true; the requirement must be set first, as trim on null throws NullPointerException.
	 */
	public boolean HaveRequirement()
	{
		return !(AccessNumberRequirement.trim().equals("") || AccessNumberRequirement.trim().equals("000") || AccessNumberRequirement.trim().equals("0"));
	}

	public boolean IsExclusive()
	{
		return IsExclusive;
	}

	/**
	 * Fits a value inside a quoted SQL literal that later passes through String.format: quotes and
	 * percent signs are doubled, so "O'Neil 5%" becomes "O''Neil 5%%" and reads "O''Neil 5%" after
	 * formatting. Null becomes the bare text null, which ends up quoted as 'null'.
	 */
	private static String toLiteralText(String value)
	{
		if (value == null) {
			return "null";
		}
		return value.replace("'", "''").replace("%", "%%");
	}

	public void PrepareAssortmentQuery(Map<String, String> kunnrs, Map<String, String> MatNumbers, String date)
	{
		String newPreQueryFormat = " where ConditionType = '%1$s' and FromDate <= '"+ toLiteralText(date) +"' and ToDate >= '"+ toLiteralText(date) +"' ";
		StringBuilder wherePart = new StringBuilder(); 
		StringBuilder joinPart = new StringBuilder();
		joinPart.append(" inner join outProductPricingMetadata as P on ");
		
		boolean hasFirstMatCondition = false;
		boolean hasMatCondition = false;

		// Customer and Document fields add equality filters on the value found in their map under
		// the field's metadata ID, where a missing key gives 'null'; Material fields add join
		// conditions on P; other types add nothing.
		for (PricingAccessSequenceField field : getFields()) {
			if (field.getAccessDataType() == eMapFieldAccessDataType.Customer) {
				wherePart.append(" AND KOTGxx." + field.getAFieldName() + " = '" + toLiteralText(kunnrs.get(field.getAFieldMedataID())) + "' ");
			} else if (field.getAccessDataType() == eMapFieldAccessDataType.Document) {
				wherePart.append(" AND KOTGxx." + field.getAFieldName() + " = '" + toLiteralText(MatNumbers.get(field.getAFieldMedataID())) + "' ");
			} else if (field.getAccessDataType() == eMapFieldAccessDataType.Material) {
				// Join conditions after the first one are chained with AND
				if(hasFirstMatCondition){
					joinPart.append(" AND ");
				}
				joinPart.append(" KOTGxx." + field.getAFieldName() + " = " + "P." + field.getAFieldMedataID() + " ");
				hasMatCondition = true;
				hasFirstMatCondition = true;
			}
		}

		// With no Material field the join is dropped and each matching row yields the constant
		// 'ALLPRODUCTS'. The table name is formatted here before the WHERE part is appended, so
		// its %1$s survives; a table name of 005 gives outKOTG005.
		StringBuilder sb = hasMatCondition ? new StringBuilder(String.format("Select distinct P.MaterialNumber as " +
				"MaterialNumber " +
				"from outKOTG%1$s as KOTGxx ", getAxxTableName()))
				.append(joinPart.toString()) : 
				new StringBuilder(String.format("Select 'ALLPRODUCTS' " +
				"from outKOTG%1$s as KOTGxx ", getAxxTableName()));
		String newQuery = sb.append(newPreQueryFormat + wherePart).toString();

		setPreAssortmentQuery(newQuery);
	}

	public void PreparePricingQuery(Map<String, String> kunnrs, Map<String, String> MatNumbers, String date)
	{
		String newPreQueryFormat = " where ConditionType = '%1$s' and FromDate <= '"+ toLiteralText(date) +"' and ToDate >= '"+ toLiteralText(date) +"' ";
		StringBuilder wherePart = new StringBuilder();
		StringBuilder joinPart = new StringBuilder();
        joinPart.append(" inner join outProductPricingMetadata as P on ");

		String constantValue;
		boolean hasFirstMatCondition = false;
		boolean hasMatCondition = false;

		// Same field handling as PrepareAssortmentQuery but on the Axx alias, and a field's own
		// constant value replaces the map lookup when IsConstant holds.
		for (PricingAccessSequenceField field : getFields()) {
			if (field.getAccessDataType() == eMapFieldAccessDataType.Customer) {
				constantValue = field.IsConstant() ? field.getConstantValue() : kunnrs.get(field.getAFieldMedataID());
				// A semicolon separated value becomes an IN list
				if (constantValue != null && constantValue.contains(";")) {
					String valueNoNeedSemicolon = constantValue.trim();
					if (valueNoNeedSemicolon.lastIndexOf(";") == valueNoNeedSemicolon.length() - 1) {
						valueNoNeedSemicolon = valueNoNeedSemicolon.substring(0, valueNoNeedSemicolon.length() - 1);
					}
					String list = toLiteralText(valueNoNeedSemicolon).replace(";", "','");
					wherePart.append(" AND Axx." + field.getAFieldName() + " in ('" + list + "') ");
				} else {
					wherePart.append(" AND Axx." + field.getAFieldName() + " = '" + toLiteralText(constantValue) + "' ");
				}
			} else if (field.getAccessDataType() == eMapFieldAccessDataType.Document) {
				String newConstantField = field.IsConstant() ? field.getConstantValue() : MatNumbers.get(field.getAFieldMedataID());

				wherePart.append(" AND Axx." + field.getAFieldName() + " = '" + toLiteralText(newConstantField) + "' ");
			} else if (field.getAccessDataType() == eMapFieldAccessDataType.Material) {
				// Join conditions after the first one are chained with AND
				if(hasFirstMatCondition){
					joinPart.append(" AND ");
				}
                // A constant Material field is matched against a quoted literal instead of a
                // column of P, while the join to P still applies.
                String newConstantVal = field.IsConstant() ? "'" + toLiteralText(field.getConstantValue()) + "'" : " P." + field.getAFieldMedataID();
				joinPart.append(" Axx." + field.getAFieldName() + " = " + newConstantVal + " ");
				hasMatCondition = true;
				hasFirstMatCondition = true;
			}
		}

		// Returns every column of the condition row plus a MaterialNumber column taken from the
		// join, or set to 'ALLPRODUCTS' when no Material field exists; rows are then ordered by
		// DataIndex.
		StringBuilder sb = hasMatCondition ? new StringBuilder(String.format("Select Axx.* ," + " " +
				" P.MaterialNumber " + " as " + "MaterialNumber " +
				"from outA%1$s as Axx  ", getAxxTableName()))
				.append(joinPart.toString()) : 
				new StringBuilder(String.format("Select Axx.* ," + " " +
				" 'ALLPRODUCTS' " + " as " + "MaterialNumber " +
				"from outA%1$s as Axx  ", getAxxTableName()));

		String newQuery = sb.append(newPreQueryFormat + wherePart).toString();

		setPrePricingQuery(newQuery + " Order by Axx.DataIndex");
	}

	public String getAccessNumber() {
		return AccessNumber;
	}

	public String getAccessSequence() {
		return AccessSequence;
	}

	/**
	 * Joins sequence and number with a hyphen, so S1 and 10 give S1-10.
	 */
	public String getAccessStepID() {
		return AccessSequence + "-" + AccessNumber;
	}

	public String getAxxTableName() {
		return AxxTableName;
	}

	public String getConditionCounter() {
		return ConditionCounter;
	}

	public ArrayList<PricingAccessSequenceField> getFields() {
		return m_fields;
	}

	public String getPreAssortmentQuery() {
		return preAssortmentQuery;
	}
	
	public String getPrePricingQuery() {
		return prePricingQuery;
	}

	public String getRequirement() {
		return AccessNumberRequirement;
	}

	public void setAccessNumber(String accessNumber) {
		AccessNumber = accessNumber;
	}

	public void setAccessNumberRequirement(String accessNumberRequirement) {
		AccessNumberRequirement = accessNumberRequirement;
	}

	public void setAccessSequence(String accessSequence) {
		AccessSequence = accessSequence;
	}

	public void setAxxTableName(String axxTableName) {
		AxxTableName = axxTableName;
	}

	public void setConditionCounter(String conditionCounter) {
		ConditionCounter = conditionCounter;
	}

	public void setFields(ArrayList<PricingAccessSequenceField> m_fields) {
		this.m_fields = m_fields;
	}

	public void setIsExclusive(boolean isExclusive)
	{
		IsExclusive = isExclusive;
	}

	public void setPreAssortmentQuery(String preAssortmentQuery) {
		this.preAssortmentQuery = preAssortmentQuery;
	}
	
	public void setPrePricingQuery(String prePricingQuery) {
		this.prePricingQuery = prePricingQuery;
	}
}
