/*
 * Opens remark and return-reason pickers for one product line of a document type, taking options
 * from CSV data files and writing the chosen answer to the line or, when IsForAllDoc is set, to
 * the current document. showRemark and showRemarkIfNeeded choose between a reason list and a
 * regular remark picker from docType.IsReturnReason. Each show method sets the mode fields
 * (IReturnReason, IsMandatory, showTextBox, IsList, Values) that GetAndCheckResponse reads, so a
 * show call or SetReturnReasonByCode must come before it. An optional observer hears when each
 * picker opens and closes.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.text.InputFilter;
import android.widget.EditText;

import com.jalvavio.Interfaces.IRemarkManagerObserver;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.ProductDetailsActivity;
import com.jalvavio.android.RemarkPicker;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemarkManager
{
	/**
	 * Maps each expiry-date option to its stored integer 0, 1 or 2, returned by getValue.
	 */
	public enum eReturnReasonExtraData
	{
		NotActive(0),
		OptionalExpiredDate(1),
		MandatoryExpiredDate(2);

		private int m_Value;

		eReturnReasonExtraData(int value)
		{
			m_Value = value;
		}

		public int getValue()
		{
			return m_Value;
		}
	}

	/**
	 * Product code, or empty with no product; it is the column 0 key for the product remark
	 * lookup.
	 */
	private String ProductIDOut = "";
	/**
	 * Rows from the last CSV read; GetAndCheckResponse finds the row whose column 0 equals the
	 * picked value and reads its discount from column 4.
	 */
	private List<String[]> Values = null;
	/**
	 * Once a return-reason path sets this, nothing here resets it, and it routes every later
	 * GetAndCheckResponse to the return-reason branch.
	 */
	public boolean IReturnReason = false;
	private boolean IsMandatory = false;
	private boolean showTextBox = false;
	private boolean IsList = false;
	private boolean numericEditText = false;
	private Activity context;
	private DocType docType;
	private ProductLine entry;
	/**
	 * True when the answer belongs to the whole document rather than this line.
	 */
	private boolean IsForAllDoc;

	private IRemarkManagerObserver m_RemarkManagerObserver = null;


	/**
	 * Only the product code is guarded against a null product; methods that read entry.lineData
	 * need a product.
	 */
	public RemarkManager(final Activity ctx, final ProductLine prod, final DocType type)
	{
		ProductIDOut = (prod != null ? prod.productCode : "");
		context = ctx;
		entry = prod;
		docType = type;
	}

	/**
	 * Applies a reason without a dialog; if no row has this code in column 0, nothing changes.
	 */
	public void SetReturnReasonByCode(String aReturnReasonCode)
	{
		try
		{
			// Reason rows are filtered on column 5 by the document type id.
			Values = CSVUtils.CSVReadBasisMultipleSearchFullMultipleOptions("pda_OrderReturnReason.dat", new String[][] { {docType.IDOut,"" }}, new int[] { 5 },0);
			String[] found = null;
			if (Values != null)
			{
				for(String[] its : Values)
				{
					if (its[0].equals(aReturnReasonCode))
					{
						found = its;
						break;
					}
				}
			}

			if (found != null)
			{
				final String discValue = found[4];
				// GetAndCheckResponse branches on IReturnReason, so it is set here first.
				// Any failure is swallowed, and the caller gets no signal.
				IReturnReason = true;
				// Column 4 serves as both text and discount text, column 6 as the reason code and
				// column 1 as the memo; IsMandatory keeps whatever an earlier call left.
				GetAndCheckResponse(discValue, aReturnReasonCode, discValue, found[6],found[1],null,"");
			}

		}
		catch (Exception e)
		{

		}
	}

	public void setIsNumericEditText(final boolean aNumericEditText)
	{
		numericEditText = aNumericEditText;
	}

	public void SetIsForAllDoc(final boolean val)
	{
		IsForAllDoc = val;
	}

	public void showRemark()
	{
		// Any IsReturnReason of 1 or more opens the reason list; otherwise the regular remark
		// opens without the mandatory check.
		if (docType.IsReturnReason >= 1)
		{
			showReturnReasonDialog();
		}
		else
		{
			showRegularRemarkDialog(false);
		}
	}

	/**
	 * Returns true only when a picker was opened.
	 */
	public boolean showRemarkIfNeeded()
	{
		// Mode 7 asks only when the planned quantity changed and the line still has no remark.
		if(docType.IsReturnReason == 7)
		{
			if(entry.lineData.isPlannedQtyChanges() && !entry.lineData.HaveRemark())
			 return showReturnReasonDialog();
			else
			 return false;
		}

		// Bit 4 of the behaviour limits the check to bonus quantities; with behaviour 6, 6 & 4 =
		// 4, so only bonus quantities count.
		final boolean haveQtys = ((getItemRemarkBehav() & 4) == 4) ? entry.lineData.IsHaveBonusQuantities()
				: entry.lineData.HaveQtys();
		// Modes 1 and 3 prompt when reasons are mandatory everywhere (setting 1) or when setting 2
		// meets a document type that asks; modes 2, 4, 5 and 6 never prompt here.
		if ((docType.IsReturnReason == 1 || docType.IsReturnReason == 3)
				&& (AppHash.Instance().ReturnReasonIsMandatory == 1 || (AppHash.Instance().ReturnReasonIsMandatory == 2 && docType.AskForReturnReason)))
		{
			if (haveQtys && !entry.lineData.HaveReturnReason())
			{
				return showReturnReasonDialog();
			}
		}
		else if (docType.IsReturnReason == 0)
		{
			if (haveQtys && !entry.lineData.HaveRemark())
			{
				return showRegularRemarkDialog(true);
			}
		}
		return false;
	}

	/**
	 * Returns false and shows nothing when the document type has no reason rows, though
	 * IReturnReason is already set.
	 */
	private boolean showReturnReasonDialog()
	{
		IReturnReason = true;
		Values = CSVUtils.CSVReadBasisMultipleSearchFullMultipleOptions("pda_OrderReturnReason.dat", new String[][] { {docType.IDOut,"" }}, new int[] { 5 },0);
		if ((Values != null) && (Values.size() != 0))
		{
			showTextBox = true;
			IsList = true;
			IsMandatory = AppHash.Instance().ReturnReasonIsMandatory == 1 || (AppHash.Instance().ReturnReasonIsMandatory == 2 && docType.AskForReturnReason) || docType.IsReturnReason == 7;
			// Modes 2 to 7 show only the list; mode 1 keeps the free-text box too.
			if (docType.IsReturnReason == 2 || docType.IsReturnReason == 3 || docType.IsReturnReason == 4 || docType.IsReturnReason == 5 || docType.IsReturnReason == 6 || docType.IsReturnReason == 7)
			{
				showTextBox = false;
			}

			String remarkStr = "";
			String valStrs = "";
			if(!this.IsForAllDoc)
			{
				remarkStr = entry.lineData.Remark;
				valStrs = entry.lineData.getReturnReason();
			}
			else
			{
				// Document-wide use starts with empty remark and reason, brings the text box back
				// except in modes 4 and 6, and always requires an answer.
				if(docType.IsReturnReason != 4 && docType.IsReturnReason != 6)
				{
					showTextBox = true;
				}
				IsMandatory = true;
			}

			RemarkPicker rp =
					new RemarkPicker(context, showTextBox, IsList, Values,
							IsMandatory, true, this, remarkStr, valStrs ,
							docType.ReturnReasonCaption, getItemRemarkBehav()) {

						@Override
						protected void onClose() {
							if( m_RemarkManagerObserver != null)
							{
								m_RemarkManagerObserver.NotifyRemarkPickerClosed();
							}
						}
					};
			if (numericEditText)
			{
				rp.setIsNumericEditText(numericEditText);
			}

			// Opening is reported before show; closing comes from the onClose override.
			if( m_RemarkManagerObserver != null)
			{
				m_RemarkManagerObserver.NotifyRemarkPickerOpened();
			}
			rp.show();
			return true;
		}
		return false;
	}

	/**
	 * Whether the item remark behaviour makes a remark mandatory for the line.
	 */
	public boolean isRegularMandatory( )
	{
		final int behavior = getItemRemarkBehav();
		// bit 32: remark required on a manual price change
		return AppUtils.flagMatches(behavior, 2) || AppUtils.flagMatches(behavior, 4) ||
				(AppUtils.flagMatches(behavior, 32) &&
						entry.lineData.isManualPriceChange(ASKIApp.Data().getCurrentDocument()));
	}

	/**
	 * With checkMandatary true, the picker opens only when a remark is mandatory; the result is
	 * false only when nothing opened.
	 */
	public boolean showRegularRemarkDialog(boolean checkMandatary)
	{
		IsMandatory = isRegularMandatory();

		if (checkMandatary && !IsMandatory)
			return false;


		// List mode reads product remarks keyed by product code in column 0, falling back to rows
		// keyed by a single space when the product has none.
		if (AppHash.Instance().ProductRemarkTypePar != AppHash.ProductRemarkType.TextBox)
		{
			showTextBox = false;
			IsList = true;
			Map<String, String> dic = new HashMap<String, String>();
			dic.put("0", ProductIDOut);
			Values = CSVUtils.CSVReadBasis("pda_ProductRemarks.dat", dic, 2);
			if (Values.size() == 0)
			{
				dic.put("0", " ");
				Values = CSVUtils.CSVReadBasis("pda_ProductRemarks.dat", dic, 2);
			}

			String valStrs = "";
			// Preselects the row whose text in column 1 equals the current remark, passing its
			// column 0 as the selected value.
			for (String[] its : Values)
			{
				if (its[1].equals(entry.lineData.Remark))
				{
					valStrs = its[0];
					break;
				}
			}

			if ((Values == null) || (Values.size() == 0))
				return false;


			RemarkPicker rp = new RemarkPicker(context, showTextBox, IsList, Values, IsMandatory, false, this, entry.lineData.Remark, valStrs, docType.ReturnReasonCaption,getItemRemarkBehav()) {

				@Override
				protected void onClose() {
					if( m_RemarkManagerObserver != null)
					{
						m_RemarkManagerObserver.NotifyRemarkPickerClosed();
					}
				}
			};


			if( m_RemarkManagerObserver != null)
			{
				m_RemarkManagerObserver.NotifyRemarkPickerOpened();
			}
			rp.show();
		}
		else
		{
			// Free-text mode: no list, so Values is cleared.
			showTextBox = true;
			IsList = false;
			Values = null;
			RemarkPicker rp =
					new RemarkPicker(context, showTextBox, IsList, Values,
							IsMandatory, false, this, entry.lineData.Remark,
							"" , docType.ReturnReasonCaption,getItemRemarkBehav()) {

						@Override
						protected void onClose() {
							if( m_RemarkManagerObserver != null)
							{
								m_RemarkManagerObserver.NotifyRemarkPickerClosed();
							}
						}
					};

			if( m_RemarkManagerObserver != null)
			{
				m_RemarkManagerObserver.NotifyRemarkPickerOpened();
			}
			rp.show();
		}

		return true;
	}

	/**
	 * Returns false to reject the answer, leaving the picker's caller to keep asking; true once
	 * the answer is stored.
	 */
	public boolean GetAndCheckResponse(final String textValue, final String listValue, final String discText, final String returnReasonCode,
									   final String returnReasonMemo, Date expiredDate,String aBatchV)
	{
		if (IReturnReason)
		{
			// "-1" is the list value for nothing picked.
			if (IsMandatory && (listValue.equals("-1")))
				return false;

			// Modes 2, 3 and 5 carry a discount from column 4 of the matching row; it stays 0 when
			// no row matches or the text does not parse.
			if (docType.IsReturnReason == 2 || docType.IsReturnReason == 5 || docType.IsReturnReason == 3)
			{
				double discValue = 0;

				try
				{
					for(String[] row : Values)
					{
						if (row[0].equals(listValue))
						{
							discValue = Double.parseDouble(row[4]);
							break;
						}
					}
				}
				catch(Exception ie){};

				// Document-wide in modes 2 and 5, priceFactor takes the typed number when the edit
				// is numeric, else the row discount; unparsable typed text returns false before
				// reasonId is touched.
				if ((docType.IsReturnReason == 2 || docType.IsReturnReason == 5) && IsForAllDoc)
				{
					if (numericEditText)
					{
						try
						{
							ASKIApp.Data().getCurrentDocument().priceFactor = Double.parseDouble(discText);
						}
						catch (Exception e)
						{
							return false;
						}
					}
					else
					{
						ASKIApp.Data().getCurrentDocument().priceFactor = discValue;
					}
					ASKIApp.Data().getCurrentDocument().reasonId = listValue;
					ASKIApp.Data().getCurrentDocument().reasonComment = returnReasonCode;
				}
				else
				{

					// Per line: applies the discount and stores the reason id with its text from
					// the document's reason map, or null when the id is empty or unmapped.
					entry.lineData.SetNewDisc(discValue,(Document)ASKIApp.Data().getCurrentDocument());
					String returnReason = null;
					if(AppUtils.isEmpty3(listValue) == false && ASKIApp.Data().getCurrentDocument().getReturnReasonMap().containsKey(listValue))
					{
						returnReason = (String) ASKIApp.Data().getCurrentDocument().getReturnReasonMap().get(listValue);
					}
					entry.lineData.setReturnReason(listValue, returnReason);
					entry.lineData.ReturnReasonCode = returnReasonCode;
					// Refreshes the screen only when the context is a ProductDetailsActivity; a
					// failed cast is ignored.
					try
					{
						((ProductDetailsActivity)context).resetState();
					}catch (Exception ce){}
				}
			}
			else if(IsForAllDoc)
			{
			    // Other modes used document-wide store the reason on the document and copy it to
			    // its lines.
			    ASKIApp.Data().getCurrentDocument().reasonId = listValue;
			    ASKIApp.Data().getCurrentDocument().reasonComment = returnReasonCode;
                ASKIApp.Data().getCurrentDocument().applyReasonToLines(listValue, returnReasonCode);
			}
			else
			{
				entry.lineData.Remark = textValue;
				String finalValue = ((AppUtils.isEmpty3(listValue)) ||
						(!ASKIApp.Data().getCurrentDocument().getReturnReasonMap().containsKey(listValue))) ?
						null : (String) ASKIApp.Data().getCurrentDocument().getReturnReasonMap().get(listValue);
				entry.lineData.setReturnReason(listValue, finalValue);
				entry.lineData.ReturnReasonCode = returnReasonCode;
			}

			// Expiry date and batch are written to entry in every return-reason branch, including
			// document-wide use, when the manager has a product line.
			if( expiredDate != null && entry != null){
				entry.lineData.setReturnReasonExpiredDate(expiredDate);
			}

			if( !AppUtils.isEmpty3(aBatchV) && entry != null){
				entry.lineData.setReturnReasonBatch(aBatchV);
			}
			return true;
		}
		else
		{
			// Regular remark: when mandatory, rejects blank trimmed text if the text box shows,
			// and "-1" if the list shows.
			if (IsMandatory)
			{
				if (showTextBox && textValue.trim().equals(""))
				{
					return false;
				}
				if (IsList && listValue.equals("-1"))
				{
					return false;
				}
			}

			if (showTextBox)
			{
				entry.lineData.Remark = textValue;
			}
			else
			{
				// List mode stores the memo when present, else the list value, so an empty memo
				// with value "12" stores "12".
				entry.lineData.Remark = (AppUtils.isEmpty3(returnReasonMemo)) ? listValue : returnReasonMemo;
			}
			return true;
		}
	}

	public IRemarkManagerObserver getRemarkManagerObserver()
	{
		return m_RemarkManagerObserver ;
	}

	public void setRemarkManagerObserver( IRemarkManagerObserver obs )
	{
		 m_RemarkManagerObserver = obs;
	}

	/**
	 * Maps each reason id (column 0) to its text (column 1); rows with fewer than two columns or
	 * an empty id are skipped, and a read error returns the map as filled so far.
	 */
	public static Map<String,String> getReasonsForIds()
	{
		Map<String,String> res = new HashMap<String,String>();
		try
		{
			List<String[]> values = CSVUtils.CSVReadAllBasis("pda_OrderReturnReason.dat");
			for(String[] val : values)
			{
				if(val.length > 1 && !AppUtils.isEmpty3(val[0]))
				{
					res.put(val[0], val[1]);
				}
			}
		}
		catch(Exception e){}
		return res;
	}

	/**
	 * Text of the first row whose column 0 equals id, or empty when none matches.
	 */
	public static String getReasonForID(String id)
	{
		String res = "";
		List<String[]> values = CSVUtils.CSVReadBasisMultipleSearch("pda_OrderReturnReason.dat",new String[]{id},new int[]{0},0);
		try
		{
			if(values.size() > 0 && values.get(0).length > 1)
			{
				res = values.get(0)[1];
			}
		}catch(Exception e){};

		return res;
	}

	public static void setRemarkLengthFilter( final EditText aEditText )	{

		final int editTextLength = AppHash.Instance().remarkMaxLength;

		// A maximum length of 0 or less leaves the field's filters unchanged.
		if( editTextLength > 0 )	{

			aEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter( editTextLength) } );
		}
	}

	private int getItemRemarkBehav(){
		// Passes a null line when there is no product, so the document type value is used.
		return getItemRemarkBehav(docType, entry != null ? entry.lineData : null);
	}


	/**
	 * Without bit 128, or without a line, the document type value is returned; type 130 (128 + 2)
	 * with a line returns the line's own behaviour.
	 */
	public static int getItemRemarkBehav(DocType type, final DocumentLine lineData){
		// bit 128: take the behaviour from the line itself
		final int ret =  AppUtils.hasFlags(type.ItemRemarkBehav, 128) && lineData != null
				? lineData.getItemRemarkBehav() : type.ItemRemarkBehav;
		return ret;
	}
}
