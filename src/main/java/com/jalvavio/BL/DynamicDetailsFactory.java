/*
 * Turns the rows of the .dat files named by DetailsSource into editable detail items, and the
 * matching conditions file into a lookup of field effects. getDynamicDetailsItem and createDetails
 * follow one path: read every row through CSVUtils, drop rows for other doc ids, map the
 * answer-type column to an item class, tag each item with its source, and retry with the default
 * (empty doc id) rows when nothing was built. Column positions and the doc id filter both depend
 * on the static DetailsField.mode, so setScope must run before reading. loadInfluences builds a
 * nested lookup ending in lists of ValidationEffect.
 */
package com.jalvavio.BL;

import android.util.Log;

import com.jalvavio.BL.DynamicDetailPicture.eDynamicPictureType;
import com.jalvavio.Interfaces.IDynamicDetailsConditionsHolder;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;

import app.callbacks.GroupMapProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds dynamic detail items and their condition maps from the .dat files named in
 * DetailsSource.
 */
public class DynamicDetailsFactory {

	/**
	 * Each source pairs a details file with its conditions file and with the picture type given to
	 * Picture items. GenericComment reads the same two files as DocumentComment and differs only
	 * in its picture type.
	 */
	public enum DetailsSource {
		NewCustomer("pda_CustomerDetailsForNewCustomer.dat", "pda_NewCustomerCommentDetailsConditions.dat", eDynamicPictureType.Document),
		ExistingCustomer("pda_CustomerDetailsFields.dat", "pda_CustomerCommentDetailsConditions.dat",    eDynamicPictureType.Document),
		DocumentComment ("pda_DocumentCommentDetails.dat",   "pda_DocumentCommentDetailsConditions.dat",   eDynamicPictureType.Document),
		ProductComment  ("pda_ProductCommentDetails.dat",    "pda_ProductCommentDetailsConditions.dat",    eDynamicPictureType.Product),
		CategoryComment ("pda_CategoryCommentDetails.dat",   "pda_CategoryCommentDetailsConditions.dat",   eDynamicPictureType.Category),
		GenericComment ("pda_DocumentCommentDetails.dat",   "pda_DocumentCommentDetailsConditions.dat",   eDynamicPictureType.Generic);

		private final String f_FileName;
        private final eDynamicPictureType f_DynamicPictureType;
        private final String f_ConditionsFileName;

		private DetailsSource(String p_FileName, String p_ConditionsFileName, eDynamicPictureType p_DynamicPictureType) {
			f_FileName = p_FileName;
            f_DynamicPictureType = p_DynamicPictureType;
            f_ConditionsFileName = p_ConditionsFileName;
		}
        public String getFileName() { return f_FileName; }
        public String getConditionsFileName() { return f_ConditionsFileName; }
        public eDynamicPictureType getPictureType() { return f_DynamicPictureType; }
	};

    /**
     * Selects which column layout DetailsField uses; the two layouts differ by the leading doc id
     * and field id columns.
     */
    public enum DetailsScope{CustomerDetails, DocummentComments};
	// according to the order in the file
	public enum DetailsField	{
        /**
         * Each constant carries its column in both layouts: the first number is for
         * CustomerDetails, the second for DocummentComments. A -1 means the column is absent in
         * that layout, so DocId and FieldID may only be read in document comments scope, as
         * skippForDocId does. Example: AnswerType is column 1 of a customer row and column 3 of a
         * document comment row.
         */
        DocId(-1, 0),
        FieldID(-1, 1),
		Descriprion(0, 2),
		AnswerType(1, 3),
		Explanation(2, 4),
		IsMandatory(3, 5),
		OptionsCodeForSelectionFromList(4, 6),
		DynamicBehavior(5, 7);
		/**
		 * This mode is static and shared by every caller. It decides which column indexForScope
		 * returns, and the text and barcode length rules below, so it must be set before reading a
		 * file.
		 */
		static DetailsScope mode = DetailsScope.CustomerDetails;
		int index0 = 0;// used in case current mode is customer details
		int index1 = 0;// used in case current mode is document comments
			
			
		private DetailsField(int index0, int index1)
		{
			this.index0 = index0;
			this.index1 = index1;
		}
		
		public static void setScope(DetailsScope p_mode)
		{
			mode = p_mode;
		}
		/**
		 * Returns index0 for CustomerDetails and index1 for DocummentComments; a null mode falls
		 * through to index0, so it reads like the customer layout.
		 */
		int indexForScope()
		{
			if(mode == DetailsScope.CustomerDetails)
			{
				return index0;
			}else if(mode == DetailsScope.DocummentComments)
			{
				return index1;
			}else
			{
				return index0;
			}
		}
	};
	
	/**
	 * Numeric codes found in the answer-type column of a details row; get maps a code back to its
	 * constant.
	 */
	public enum eDynamicDetailsAnswerType {
		ReadOnly(0),
		Integer(1),
		Decimal(2),
		TextWithMaximum30Chars(3),
		YesNo(4),
		Date(5),
		SelectionFromList(6),
		Barcode(7),
		Address(8),
		Picture(9),
        MultipleSelectionFromList(10);
		
		private int m_Value;
		
		eDynamicDetailsAnswerType(int p_Value)
		{
			m_Value = p_Value;
		}

        /**
         * Scans every constant and returns the one whose code equals p_Value, or null when none
         * does, e.g. for 11 or -1. Callers switch on the result, so a null there throws and their
         * catch drops the row.
         */
        public static eDynamicDetailsAnswerType get(int p_Value) {
            eDynamicDetailsAnswerType answerType  = null;
            for(eDynamicDetailsAnswerType ans : eDynamicDetailsAnswerType.values()){
                if (p_Value == ans.m_Value)
                    answerType =  ans;
            }
            return answerType;
        }
	};
	
	private static final String sf_CustomerDetailsForExistingCustomer = "pda_CustomerDetailsFields.dat";
	private static final String sf_CustomerDetailsForNewCustomer = "pda_CustomerDetailsForNewCustomer.dat";
	
	private static final String sf_ProductCommentDetails = "pda_ProductCommentDetails.dat";
	private static final String sf_DocumentCommentDetails = "pda_DocumentCommentDetails.dat";
	private static final String sf_CategoryCommentDetails = "pda_CategoryCommentDetails.dat";
	
	// The 0 - related to customer sf_CustomerDetailsForExistingCustomer 
	// The 1 - related to DocumentComments sf_DocumentCommentDetails 
	// by order in the 2 files

	
	public DynamicDetailsFactory()
	{
		
	}
	
	/**
	 * Reads with a null doc id and fallback on. In document comments scope a null doc id matches
	 * no row, so every row is skipped and the call falls back to the rows with an empty doc id; in
	 * customer scope all rows are read.
	 */
	public List<ADynamicDetailItem> getDynamicDetailsItems(DetailsSource p_mode, IDynamicDetailsConditionsHolder p_DynamicDetailsConditionsHolder)
	{
		return getDynamicDetailsItem(p_mode, null, true, p_DynamicDetailsConditionsHolder);
	}
	
	/**
	 * Reads the dynamic detail items of the given file.
	 * When none match the doc id and default values may be used, the records with an empty doc id are read instead.
	 */
    public List<ADynamicDetailItem> getDynamicDetailsItem(DetailsSource p_mode, String p_DocID, boolean p_bIdDefaulrtValueWillBeUsed,
                                                          IDynamicDetailsConditionsHolder eDynamicDetailsConditionsHolder)
    {
		List<ADynamicDetailItem> l_Items = new ArrayList<ADynamicDetailItem>();
		if (p_mode != null) {
			
			List<String[]> l_Details = CSVUtils.CSVReadAllBasisWithSplitFix(p_mode.getFileName());

            for (String[] l_Detail : l_Details) {
            	
            	if(skippForDocId(l_Detail, p_DocID))
            	{
            		continue;
            	}
            	
                ADynamicDetailItem l_Item = null;
                try {
                    // Any failure here, such as a non-numeric or missing answer-type column or an
                    // unknown code reaching the switch as null, leaves l_Item null, so the row is
                    // logged and left out instead of ending the whole read.
                    eDynamicDetailsAnswerType l_AnswerType = eDynamicDetailsAnswerType
                            .get(Integer.parseInt(l_Detail[DetailsField.AnswerType.indexForScope()]));

                    switch (l_AnswerType) {
                        case ReadOnly:
                        	l_Item = new DynamicDetailText(l_Detail, -1);
                            l_Item.setEnabled(false);
                            break;
                        case Integer:
                            l_Item = new DynamicDetailInteger(l_Detail);
                            break;
                        case Decimal:
                            l_Item = new DynamicDetailDecimal(l_Detail);
                            break;
                        case TextWithMaximum30Chars:
                        	// In document comments scope the value passed on is the remark maximum
                        	// capped at 150, e.g. a remarkMaxLength of 200 gives 150 and 80 gives
                        	// 80; in customer scope -1 is passed.
                        	int minLength = -1;
                        	if(DetailsField.mode == DetailsScope.DocummentComments)
                        	{
                        		minLength = Math.min(150, AppHash.Instance().remarkMaxLength);
                        	}
                            l_Item = new DynamicDetailText(l_Detail,minLength);
                            break;
                        case YesNo:
                            l_Item = new DynamicDetailYesNo(l_Detail);
                            break;
                        case Date:
                            l_Item = new DynamicDetailDate(l_Detail);
                            break;
                        case Barcode:
                        	// Same cap as the text case: min(150, remarkMaxLength) for document
                        	// comments, otherwise -1.
                        	int maxLength = -1;
                        	if(DetailsField.mode == DetailsScope.DocummentComments)
                        	{
                        		maxLength = Math.min(150, AppHash.Instance().remarkMaxLength);
                        	}
                            l_Item = new DynamicDetailBarcode(l_Detail, maxLength);
                            break;
                        case Address:
                            l_Item = new DynamicDetailAddress(l_Detail);
                            break;
                        case SelectionFromList:
                            l_Item = new DynamicDetailAnswer(l_Detail);
                            break;
                        case Picture:
                            l_Item = new DynamicDetailPicture(l_Detail);
                            ((DynamicDetailPicture)l_Item).setDynamicPictureType(p_mode.getPictureType());
                            break;
                        case MultipleSelectionFromList:
                            l_Item = new DynamicDetailMultipleAnswers(l_Detail);
                            break;
                    }

                } catch (Exception e) {
                    Log.e("DynamicDetailsFactory", e.getMessage());
                }
                if (l_Item != null) {
                	l_Item.setType(p_mode);
                    l_Items.add(l_Item);
                }
            }
			try
			{
				// Falls back once: the retry passes an empty doc id, which makes this test false
				// inside it, so recursion stops after one level. A null doc id also triggers the
				// retry, since it is not equal to the empty string. An exception in the retry is
				// swallowed and the empty list is returned.
				if(p_bIdDefaulrtValueWillBeUsed && l_Items.size() == 0 && (! "".equals(p_DocID)))
				{
					l_Items = getDynamicDetailsItem(p_mode, "", p_bIdDefaulrtValueWillBeUsed, eDynamicDetailsConditionsHolder);
				}
			}catch(Exception err)
			{
				
			}
			
		}
		return l_Items;
	}
	
	/**
	 * Same defaults as getDynamicDetailsItems: null doc id, with fallback to the empty-doc-id
	 * rows.
	 */
	public List<DocumentItem> createDetails(DetailsSource p_mode, GroupMapProvider p_GroupMapProvider)
	{
		return createDetails(p_mode, null, true, p_GroupMapProvider);
	}

	/**
	 * Reads the document items of the given file, one per row, as getDynamicDetailsItem does for
	 * the older items. When none match the doc id and default values may be used, the records with
	 * an empty doc id are read instead.
	 */
	public List<DocumentItem> createDetails(DetailsSource p_mode, String p_DocID, boolean p_bIdDefaulrtValueWillBeUsed,
											GroupMapProvider p_GroupMapProvider)
	{
		List<DocumentItem> l_Items = new ArrayList<DocumentItem>();
		if (p_mode != null) {

			List<String[]> l_Details = CSVUtils.CSVReadAllBasisWithSplitFix(p_mode.getFileName());

			for (String[] l_Detail : l_Details) {

				if(skippForDocId(l_Detail, p_DocID))
				{
					continue;
				}

				DocumentItem l_Item = null;
				try {
					// As in getDynamicDetailsItem, a bad or unknown answer type leaves l_Item null
					// and the row is skipped after logging.
					eDynamicDetailsAnswerType l_AnswerType = eDynamicDetailsAnswerType
							.get(Integer.parseInt(l_Detail[DetailsField.AnswerType.indexForScope()]));

					switch (l_AnswerType) {
						case ReadOnly:
							l_Item = new TextInputItem(l_Detail, -1);
							l_Item.setActive(false);
							break;
						case Integer:
							l_Item = new NumericItem(l_Detail);
							break;
						case Decimal:
							l_Item = new NumericInputItem(l_Detail);
							break;
						case TextWithMaximum30Chars:
							// Same length rule as in getDynamicDetailsItem: min(150,
							// remarkMaxLength) for document comments, else -1.
							int minLength = -1;
							if(DetailsField.mode == DetailsScope.DocummentComments)
							{
								minLength = Math.min(150, AppHash.Instance().remarkMaxLength);
							}
							l_Item = new TextInputItem(l_Detail, minLength);
							break;
						case YesNo:
							l_Item = new CheckboxItem(l_Detail);
							break;
						case Date:
							l_Item = new DateField(l_Detail);
							break;
						case Barcode:
							int maxLength = -1;
							if(DetailsField.mode == DetailsScope.DocummentComments)
							{
								maxLength = Math.min(150, AppHash.Instance().remarkMaxLength);
							}
							l_Item = new ReferenceNumberItem(l_Detail, maxLength);
							break;
						case Address:
							l_Item = new CardPaymentItem(l_Detail);
							break;
						case SelectionFromList:
							l_Item = new SpinnerSelectionItem(l_Detail);
							break;
						case Picture:
							// The image type follows the kind of file the row was read from.
							l_Item = new DocumentImageItem(l_Detail);
							// Generic maps to VisitSummery; Document and any other picture type
							// fall to the default Document image type.
							switch (p_mode.getPictureType()) {
								case Product:
									((DocumentImageItem) l_Item).setImageType(DocumentImageItem.ImageType.Product);
									break;
								case Category:
									((DocumentImageItem) l_Item).setImageType(DocumentImageItem.ImageType.Category);
									break;
								case Generic:
									((DocumentImageItem) l_Item).setImageType(DocumentImageItem.ImageType.VisitSummery);
									break;
								default:
									((DocumentImageItem) l_Item).setImageType(DocumentImageItem.ImageType.Document);
									break;
							}
							break;
						case MultipleSelectionFromList:
							l_Item = new MultiSelectionItem(l_Detail);
							break;
					}

				} catch (Exception e) {
					Log.e("DynamicDetailsFactory", e.getMessage());
				}
				if (l_Item != null) {
					l_Item.setBehaviorType(p_mode);
					l_Items.add(l_Item);
				}
			}
			try
			{
				// Same single-level fallback to the empty-doc-id rows as in getDynamicDetailsItem.
				if(p_bIdDefaulrtValueWillBeUsed && l_Items.size() == 0 && (! "".equals(p_DocID)))
				{
					l_Items = createDetails(p_mode, "", p_bIdDefaulrtValueWillBeUsed, p_GroupMapProvider);
				}
			}catch(Exception err)
			{

			}

		}
		return l_Items;
	}

	/**
	 * Returns true when a row belongs to another doc id, and filters only in document comments
	 * scope; in customer scope every row is kept. The test ignores case, so "ab" keeps rows marked
	 * "AB"; a null p_DocId matches no row, and a row with an empty doc id is kept only when
	 * p_DocId is empty, so default rows arrive through the callers' fallback.
	 */
	private boolean skippForDocId(String[] p_Detail, String p_DocId) {
		if(DetailsField.mode == DetailsScope.DocummentComments)
		{
			
			// in case that p_Detail[DetailsField.DocId.indexForScope()] is empty it means that the record is default for all docId
			// in case thast p_Detail[DetailsField.DocId.indexForScope()] will be specific only this one will fit
			if(! p_Detail[DetailsField.DocId.indexForScope()].equalsIgnoreCase( p_DocId ) )
			{
				return true;
			}
		}
		return false;
	}

    /**
     * Walks p_AffectOn in its own order and returns the first entry equal to any search value, so
     * list order wins over search order: with [SetAsNotMandatory, SetAsMandatory] and a search of
     * (SetAsMandatory, SetAsNotMandatory) it returns SetAsNotMandatory. Returns null for a null or
     * empty search list or when nothing matches.
     */
    public static ValidationEffect findFirstMatch(
			List<ValidationEffect> p_AffectOn,
            ValidationEffect... p_searchList) {
		
		if (p_searchList == null || p_searchList.length == 0)
			return null;
		
		for (ValidationEffect eInfluence : p_AffectOn) {
			for (ValidationEffect find : p_searchList) {
				if (eInfluence == find)
					return eInfluence;
			}
		}
		return null;
	}

    /**
     * Returns the first of the three date effects found in p_AffectOn, in list order, or null when
     * it holds none.
     */
    public static ValidationEffect IsDateConditionTypeExists(
			List<ValidationEffect> p_AffectOn) {
		
		for (ValidationEffect eInfluence : p_AffectOn) {
			
			if (eInfluence == ValidationEffect.SetDateFromToday ||
                    eInfluence == ValidationEffect.SetDateFromFieldIdToCheck ||
                    eInfluence == ValidationEffect.SetDateNotFuture)
				return eInfluence;
		}
		return null;
	}
	
	/**
	 * Each ordinal is a column index in a conditions file row, from the doc type id in column 0 to
	 * the effect code in column 4.
	 */
	private enum eConditionsFileFields{
		DocTypeId,
		FieldIdToCheck,
		InsertedValueForCheckedField, 
		FieldIdToInfluence, 
		InfluenceType,
	}
	
	/**
	 * Ordinals are the numeric codes stored in the InfluenceType column (Nothing is 0,
	 * SetAsNotMandatory is 2), so reordering or inserting constants changes how existing files are
	 * read.
	 */
	public enum ValidationEffect
	{
		Nothing,
		SetAsMandatory,
		SetAsNotMandatory,
		SetDateFromToday,
		SetDateFromFieldIdToCheck,
		SetDateNotFuture
	};
	
	/**
	 * Returns checked field id, then entered value, then influenced field id, mapped to a list of
	 * effects. For example a row 5,12,Y,14,1 adds SetAsMandatory under "12", "Y", "14". A null
	 * p_mode throws before the try.
	 */
	public static Map<String, Map<String, Map<String, List<ValidationEffect>>>>
        loadInfluences(DetailsSource p_mode, String p_DocId){
		
		Map<String, Map<String, Map<String, List<ValidationEffect>>>> conditionsMap = new HashMap<String, Map<String, Map<String,List<ValidationEffect>>>>();
		
		String conditionsFileName = p_mode.getConditionsFileName();
		
		try
		{
		
			List<String[]> dynamicConditionList = new ArrayList<String[]>();
			
			// The filter map keys column 0, the DocTypeId ordinal as a string, to the doc id; a
			// blank doc id asks only for default rows, and a specific doc id that yields no rows
			// falls back to the default rows.
			if(AppUtils.isEmpty3(p_DocId))
			{
				Map<String, String> listOfConditions = new HashMap<String, String>();
				listOfConditions.put(""+eConditionsFileFields.DocTypeId.ordinal(), "");
				dynamicConditionList = CSVUtils.CSVReadBasis(conditionsFileName, listOfConditions, 0);
			}else
			{
				
				Map<String, String> listOfConditions = new HashMap<String, String>();
				listOfConditions.put(""+eConditionsFileFields.DocTypeId.ordinal(), p_DocId);
				dynamicConditionList = CSVUtils.CSVReadBasis(conditionsFileName, listOfConditions, 0);

				try
				{
					if(dynamicConditionList.size() == 0)
					{
						listOfConditions = new HashMap<String, String>();
						listOfConditions.put(""+eConditionsFileFields.DocTypeId.ordinal(), "");
						dynamicConditionList.addAll( CSVUtils.CSVReadBasis(conditionsFileName, listOfConditions, 0));
					}
				}catch(Exception err)
				{
					
				}
			}
			
			if(dynamicConditionList.size() > 0)
			for(String[] dynamicCondFileRow : dynamicConditionList)
			{
				// A short row or an effect code outside the ValidationEffect range throws here;
				// the outer catch then ends the loop, so the map holds only the rows read before
				// the bad one.
				String sCheckFieldID = dynamicCondFileRow[eConditionsFileFields.FieldIdToCheck.ordinal()];
				String sCheckFieldsValue = dynamicCondFileRow[eConditionsFileFields.InsertedValueForCheckedField.ordinal()];
				
				String sFieldIdToInfluence = dynamicCondFileRow[eConditionsFileFields.FieldIdToInfluence.ordinal()];
				ValidationEffect eInfluenceType = 
						ValidationEffect.values()[Integer.parseInt(dynamicCondFileRow[eConditionsFileFields.InfluenceType.ordinal()])];
				
				// Rows with no checked field id add nothing. Inner maps and lists are created on
				// first use, and a repeated row adds its effect to the same list again.
				if(!AppUtils.isEmpty3(sCheckFieldID))
				{
					if(!conditionsMap.containsKey(sCheckFieldID))
						conditionsMap.put(sCheckFieldID, new HashMap<String, Map<String,List<ValidationEffect>>>());
					
					if(!conditionsMap.get(sCheckFieldID).containsKey(sCheckFieldsValue))
						conditionsMap.get(sCheckFieldID).put(sCheckFieldsValue, new HashMap<String, List<ValidationEffect>>());
					
					if(!conditionsMap.get(sCheckFieldID).get(sCheckFieldsValue).containsKey(sFieldIdToInfluence))
						conditionsMap.get(sCheckFieldID).get(sCheckFieldsValue).put(sFieldIdToInfluence, new ArrayList<ValidationEffect>());
				
					conditionsMap.get(sCheckFieldID).get(sCheckFieldsValue)
						.get(sFieldIdToInfluence).add(eInfluenceType);
				}
				
				
			}
		
		}catch (Exception err)
		{
			
		}
		
		return conditionsMap;
	}
}
