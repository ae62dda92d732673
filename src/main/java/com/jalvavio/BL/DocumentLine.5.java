package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import com.jalvavio.CustomControls.TalkingAlertDialogBuilder;
import com.jalvavio.CustomControls.YesNoDialog;
import com.jalvavio.Interfaces.IDataChangedListener;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.android.PODDelivery;
import com.jalvavio.android.SelectReasonDialog;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class DocumentLine implements Serializable {

	public enum eProductQtyType {
		Regular(0), 
		Weight(1), 
		WeightShowsButon(2),
		PriceByWeight(3);
	
		private int m_Value;
	

		eProductQtyType(int i_Value)
		{
			m_Value = i_Value;
		}

		public int getValue() {
			return m_Value;
		}
		
		/**
		 * Zero, negative or unknown values fall back to Regular.
		 */
		public static eProductQtyType get(int i_Value)
		{
			 
			eProductQtyType result = Regular;
			try {
								
				if ( i_Value > 0 )
				{
					eProductQtyType[] vals = eProductQtyType.values();
					for ( eProductQtyType qtyType : vals )
					{
						if ( qtyType.m_Value == i_Value )
						{
							result = qtyType;
							break;
						}
					}
				}
			} catch (Exception ex)
			{
				
			}
			return result;
		}
	}
	 
	
	public String ProductId; 
	public double QtyPerCase;
	public double Price;
	public double Discounts;
	public int ManualDiscountType;  //0 - discount, 1 - price
	public double ManualDiscount;
	public double CustomerDiscounts;
	public double CashDiscount;	
	public double NetPrice;	
	public int GradedPriceInx;
	public String GradedPriceTxt;
	public double OriginalBasePrice;
	public double DealBalance;
	public double FromDealQtyCase;
	public double FromDealQtyUnits;
	public int LineStatus;	
	public int LineNumber;
	public double OriginalItemDisc;
	public double MinPrice;
	private boolean m_IsDialogOpen = false;	
	private boolean m_IsUserChangedQuantity = false;
	
	private boolean isUseMatrixSale = false;
	
	public boolean IsManagerApprovelRequest = false;
	
	private eProductQtyType m_Qtytype = eProductQtyType.Regular;
    
	public double PlannedQtyCases;
	public double PlannedQtyUnits;
	
	public volatile Map<String, PromotionLevel.ePromotionType> GivenPromotionTypeForPromotion = null ; // Map to know what was the promotion for the item
	 
	public int OccurrenceNumber = 0;
	public int RelatedProductOccurrenceNumber = -1;
	
	public String DecreasePlanReasonId = "";
	
	public String BundleName = "";

	public boolean IsPlannedLine = false;
	public boolean IsReadOnly = false;
	public boolean IsPlannedLineChangedByStockPlanning = false;
	
	public double LastApprovedQtyUnits = -1;
	public double LastApprovedQtyCases = -1;
	public double LastCheckedQtyUnits = -1;
	public double LastCheckedQtyCases = -1;

	private boolean isApprovalRequestWithSameRequestAlreadyExist(double requestedPrice,Document doc ){
		ProductIdentifier prodId =new ProductIdentifier(LineNumber, OccurrenceNumber);

		// Requests are keyed by line number and occurrence. The requested price must match exactly
		// as a double.
		return doc.getApprovalRequestManager().getRequests().containsKey(ApprovalRequestManager.eApprovalRequest.MinimumPriceExceed) &&
				doc.getApprovalRequestManager().getRequests().get(ApprovalRequestManager.eApprovalRequest.MinimumPriceExceed).containsKey(prodId) &&
				requestedPrice == ((MinimumPriceItem)doc.getApprovalRequestManager().getRequests().get(ApprovalRequestManager.eApprovalRequest.MinimumPriceExceed).get(prodId)).getRequestedPrice();


	}

	/**
	 * The manual discount is given in percent. With bit 1 of ManualDiscTypePar a positive manual
	 * discount replaces the item discount. A zero one restores it unless bit 4 is also set. A
	 * negative one leaves Discounts unchanged.
	 */
	public void SetNewDisc(double i_NewDisc, ADocument i_document) {
		// Checkout deal products are dropped only when the discount really changes, so re-applying
		// the same value keeps them.
		if (i_NewDisc!=ManualDiscount){
			removeCheckoutDealProducts(i_document);
		}
			ManualDiscount = i_NewDisc;
			if ((AppHash.Instance().ManualDiscTypePar & 1)==1){
				if (ManualDiscount>0){
					Discounts = 0;
				}
				else{
					if (ManualDiscount==0){					
						if ((AppHash.Instance().ManualDiscTypePar & 4)==4){
							Discounts = 0;
						}					
						else
							Discounts = OriginalItemDisc;
					}
				}

				if (isUseMatrixSale(i_document.docType)) {
					// Only the parent line of a matrix has empty row and column IDs. Cells carry
					// IDs, so the recursive call into them stops after one level.
					if (matrixSaleData != null
							&& Utils.IsStringEmptyOrNull(getMatrixSaleRowID())
							&& Utils.IsStringEmptyOrNull(getMatrixSaleColumnID())) {
						Collection<Map<String, DocumentLine>> matrixCollection = matrixSaleData
								.values();
						Iterator<Map<String, DocumentLine>> matrixIterator = matrixCollection.iterator();
						while (matrixIterator.hasNext()) {
							Map<String, DocumentLine> row = matrixIterator.next();
							for (DocumentLine cellLine : row.values()) {
								cellLine.SetNewDisc(i_NewDisc, i_document);
							}
						}
					}
				}
			}
			NetPrice = GetNetPrice(false,i_document);
			// SetNewPrice sets this back to 1 after calling here, so a price-driven discount stays
			// marked as a price change.
			ManualDiscountType = 0;
			i_document.RecoveryData();
	}
	
	public void CancelItemDiscount (Document i_document)
	{
		Discounts = 0;
		NetPrice = GetNetPrice(false,i_document);
	}
	
	public double getPriceByCases(double cases) {
		return QtyPerCase * cases;
	}

	public void SetNewPrice(double i_NewPrice, Document i_document) {
		SetNewPrice(i_NewPrice, false,i_document);
	}

	public void SetNewPrice(double i_NewPrice, boolean i_IsBasePrice, Document i_document) {		
		removeCheckoutDealProducts(i_document);
		double parsedInputPrice = i_NewPrice;
		// Prices typed per case are converted to a unit price. Example: 120 per case with
		// QtyPerCase 12 gives 10. A base price is already per unit and skips this.
		if (!i_IsBasePrice && i_document.IsShowPriceByCases()){
			parsedInputPrice = Utils.RoundDoubleWithoutFormat((parsedInputPrice / QtyPerCase), AppHash.Instance().DecimalDigitCalc);
		}
		if (AppHash.Instance().ChangePriceTypePar==AppHash.ChangePriceType.OverridesBasePrice || AppHash.Instance().ChangePriceTypePar==AppHash.ChangePriceType.OverrideBasePriceIgnoreDisocuntConditions)
			ChangeBasePrice(parsedInputPrice,i_document);
		else{
			SetNewDisc(GetDiscountFromPrice(parsedInputPrice),i_document);
		}
		ManualDiscountType = 1;
	}
	
	/**
	 * Visits every cell line of the matrix. It does nothing when matrix sale is off for the doc
	 * type or there is no matrix data.
	 */
	private abstract class MatrixSaleIterator{
		private final DocumentLine m_Line;
		
		public MatrixSaleIterator(DocumentLine i_Line, DocType i_DocType) {
			super();
			this.m_Line = i_Line;
			this.m_DocType = i_DocType;
		}

		private final DocType m_DocType;
		
		public  void Iterate(){
			if (m_Line.isUseMatrixSale(m_DocType)) {
				if(m_Line.matrixSaleData!=null)
				{
					Collection<Map<String, DocumentLine>> matrixCollection = m_Line.matrixSaleData
							.values();
					Iterator<Map<String, DocumentLine>> matrixIterator = matrixCollection.iterator();
					while (matrixIterator.hasNext()) {
						Map<String, DocumentLine> row = matrixIterator.next();
						for (DocumentLine cellLine : row.values()) {
							DoOnMatrixSaleIterate(cellLine);
						}

					}
				}

			}
		}
		public abstract void DoOnMatrixSaleIterate(DocumentLine dl);
	}
	
	public void ChangeBasePrice(final double i_NewPrice, final ADocument i_document)
	{
		changeBasePriceActions(i_NewPrice, i_document);
		
		if(AppHash.Instance().MatrixSalePricing == AppHash.eMatrixSalePricing.ChangePriceToAllCells)
		{
			MatrixSaleIterator matrixSaleIterator = new MatrixSaleIterator(this, i_document.docType) {
				@Override
				public void DoOnMatrixSaleIterate(DocumentLine dl) {
					dl.changeBasePriceActions(i_NewPrice, i_document);
				}
			};
			
			matrixSaleIterator.Iterate();
		}
		// Recovery data is saved once, after the line and all cells are updated.
		i_document.RecoveryData();
	
	}
	
	private void changeBasePriceActions(final double i_NewPrice, final ADocument i_document)
	{
		Price = i_NewPrice;
		NetPrice = GetNetPrice(false, i_document);
	}
	
	/**
	 * Turns a typed net price into a manual discount percent relative to the price after item
	 * (and, if shown on line, customer) discounts. This also changes Discounts as a side effect
	 * when bit 1 of ManualDiscTypePar is set.
	 */
	public double GetDiscountFromPrice(double i_newPrice)
	{
		if (Price==0)
			return 0;
		double disAfter = Discounts;
		if ((AppHash.Instance().ManualDiscTypePar & 1)==1)
			disAfter = 0;
		double priceAfter;
		if (AppHash.Instance().DisplayCustDiscOnLine)
		{
			priceAfter =  IsReadOnly?Price:(Price * (1 - (CustomerDiscounts / 100)));
			priceAfter *= (1 - (disAfter / 100));
		}
		else
		{
			priceAfter = Price  * (1 - (disAfter / 100));
		}
		try {
            priceAfter = Double.parseDouble(Utils.FormatDoubleRoundByCalcParameter(priceAfter));
        }
        catch (Exception ignored){

        }
		// A zero base makes the division below impossible, so no discount is derived.
		if (priceAfter == 0)
			return 0;
		
		if ((AppHash.Instance().ManualDiscTypePar & 1)==1) {
			double priceBefore;
			if (AppHash.Instance().DisplayCustDiscOnLine)
			{
				priceBefore =  IsReadOnly?Price:(Price * (1 - (CustomerDiscounts / 100)));
				priceBefore *= (1 - (Discounts / 100));
			}
			else
			{
				priceBefore = Price  * (1 - (Discounts / 100));
			}	
			// Typing back exactly the price with the item discount restores OriginalItemDisc and
			// means no manual discount. Any other price drops the item discount, so the new
			// percent is measured from the undiscounted price.
			if (i_newPrice==Double.parseDouble(Utils.FormatDoubleRoundByCalcParameter(priceBefore))){
				Discounts = OriginalItemDisc;
				return 0;
			}
			Discounts = 0;
		}			
		
		// Example: priceAfter 90 and new price 81 give (1 - 81/90) * 100 = 10. The result is
		// rounded down to DecimalDigitCalc digits, so a requested price never yields a larger
		// discount than asked.
		double newDis = new BigDecimal(1).subtract(new BigDecimal(i_newPrice).divide(new BigDecimal(priceAfter), 10, RoundingMode.HALF_UP)).doubleValue() * 100;
		double dayNewDis = 0;
		try {
            dayNewDis = Utils.RoundDoubleDown(newDis, AppHash.Instance().DecimalDigitCalc);
        }catch (Exception ignored){

        }
		return dayNewDis;
	}

	public double GetPriceWithoutCashDiscount(double i_Price){
		double x = CashDiscount / 100;		
		// (1-(1-x)) equals x, so this adds the cash discount percent on top. Example: CashDiscount
		// 10 and price 100 give 110.
		return i_Price + ((1-(1-x)) * i_Price); //ignoring the item disc
	}

	public boolean IsGradedPrice(DocType i_DocType, ADocument i_document) {
		// An index of -1 or a text of "-" means the line has no graded price.
		return (GradedPriceInx != -1 && !GradedPriceTxt.equals("-")) && isAllowGradedPrice(i_DocType, i_document);
	}
	
	private boolean isAllowGradedPrice(DocType i_DocType, ADocument i_document)
	{
		boolean result = true;
		// A failure while checking the planned-document rule leaves graded price allowed.
		try
		{						
			if (i_DocType.IsPlannedDocContains(DocType.ePlannedDocument.PlannedLinesIgnoreGradedPrice)
					&& IsPlannedLine)
			{
				result = false;
			}
		}
		catch (Exception e)
		{
			
		}	
		// With bit 2 of DiscCancelGradedPrice, any promotion that gives on the same product
		// cancels the graded price.
		if (result && ((AppHash.Instance().DiscCancelGradedPrice & 2) == 2))
		{
			try
			{
				 Map<String, PromotionLevel.ePromotionType> promoTypeFood = getFirstPromotionLevelType(i_DocType, i_document);
					for( PromotionLevel.ePromotionType  pro : promoTypeFood.values())
					{
						 if (pro != null && pro.IsOnSameProduct())
					     {
					    	 result = false;
					    	 break;
					     }
					}
				
		        
			}
			catch (Exception e){}	
		}
		
		return result;
	}
	
	private double GetGradedPriceByLevel(ADocument i_document) {
		double price = OriginalBasePrice;
		double qty = GetQtyInUnits();

		String[] cols = { ProductId };
		int[] ind = { 0 };			

		// Later rows whose quantity threshold is reached override earlier ones. Example: rows (10,
		// 9.5) and (50, 9.0) with 60 units give 9.0. Below every threshold, OriginalBasePrice
		// stays.
		for (String[] colPrice : CSVUtils.CSVReadBasisMultipleSearch(
				Utils.getCustomerProdDataFileName(6, i_document.docType, i_document.Cust),
				cols,
				ind,
				GradedPriceInx)) {
			if (qty >= Double.parseDouble(colPrice[1])) {
				price = Double.parseDouble(colPrice[2]);
			}
		}
		
		return price;
	}
	
	public double CostPrice=0;

	public double MinimumProfitPercent = 0;

	public Map<String, Map<String, DocumentLine>> matrixSaleData = null;

	public ProductIdentifier getProductIdentifier() {
		return new ProductIdentifier( LineNumber, OccurrenceNumber);

	}

	public double getGrossMargin(Document doc) {
		return this.getTotalPriceWithDiscount(doc) - CostPrice * GetQtyInUnits();
	}

	public double getGrossMarginPercent(Document doc) {
		double costAmount = CostPrice * GetQtyInUnits();
		// This is sales divided by cost, not a margin: total 120 against cost 100 gives 1.2. A
		// zero cost gives 0.
		return costAmount != 0 ? (this.getTotalPriceWithDiscount(doc)/costAmount ) : 0;
	}

	public String AddQtyToDeal(double i_DealQty, Document doc) {
		String aErrorString = SetQtysCalculatedFromUnits(i_DealQty, doc);
		// An empty error string means the quantities were accepted. Only then is the line marked
		// as a deal (status 3) with its full unit quantity as balance.
		if (aErrorString.equals("")){ 
			LineStatus = 3;
			DealBalance = GetQtyInUnits();
		}
		return aErrorString;
	}
	
	public void DeleteDeal(){
		LineStatus = 0;
		DealBalance = 0;
		FromDealQtyCase = 0;
		FromDealQtyUnits = 0;
	}
	
	private boolean isLastApprovedQtyChanged()
	{
		boolean result = false;
		
		// While the reason dialog is open, another prompt must not be raised for the same line.
		if (m_IsDialogOpen)
		{
			return false;
		}
		
		// Do we have for what compare the last value
		if ( getQtyCases() == 0 && LastApprovedQtyCases == -1
				&& getQtyUnits() == 0 && LastApprovedQtyUnits == -1)
		{
			return false;
		}
		
		// No planned quantity. Nothing to compare
		if (PlannedQtyCases == 0 && PlannedQtyUnits == 0)
		{
			return false;
		}
		
		// compare with first planning information
		if ((PlannedQtyCases != getQtyCases() && (LastApprovedQtyCases != getQtyCases() || LastApprovedQtyCases == -1) ) ||
			(PlannedQtyUnits != getQtyUnits() && (LastApprovedQtyUnits != getQtyUnits() || LastApprovedQtyUnits == -1)))
		{
			result = true;
		}
		
		return result;
	}
	
	public boolean IsQtyChanged()
	{
		return PlannedQtyCases != getQtyCases() || PlannedQtyUnits != getQtyUnits()  || IsPlannedLineChangedByStockPlanning;
	}

	public boolean AskDecreaseQuantityReasonIfNeed(final Activity i_Activity, boolean i_IsCheckRequired) {
		boolean result = false;
		
		if (i_IsCheckRequired && !isLastApprovedQtyChanged())
		{
			return result;
		}
		
		synchronized (this) {
			SelectReasonDialog<PlannedDocumentLineDecreaseQuantityReason> selectReason
					= new SelectReasonDialog<PlannedDocumentLineDecreaseQuantityReason>(
							i_Activity,
							PlannedDocumentsManager.getDecreaseLinesQuantityReasons(),
							DecreasePlanReasonId,
							true)
					{
						@Override
						public void OnSelection(
								PlannedDocumentLineDecreaseQuantityReason reason) {
							synchronized (this) {
								m_IsDialogOpen = false;
								// Recording the approved quantities keeps the same quantity from
								// asking for a reason again.
								LastApprovedQtyUnits = getQtyUnits();
								LastApprovedQtyCases = getQtyCases();								
								DecreasePlanReasonId = reason.getId();
								if (i_Activity instanceof PODDelivery)
								{
									((PODDelivery) i_Activity).m_PODDeliveryListAdapter.notifyDataSetChanged();
								}
							}
						}

						@Override
						public void OnClose() {
							m_IsDialogOpen = false;
						}
					};
			selectReason.show();
			// The flag is set after show, and OnClose or OnSelection clears it.
			m_IsDialogOpen = true;
			result = true;
		}
		return result;
	}

	public void SetQtysAsPlanned(Document doc)
	{
		
		SetQtyCases(PlannedQtyCases, true, false, null,doc);		
		SetQtyUnits(PlannedQtyUnits, true, false, null,doc);
		DecreasePlanReasonId = "";
		LastApprovedQtyUnits = getQtyUnits();
		LastApprovedQtyCases = getQtyCases();
	}
	
	public String GetPlannedQtyUnitsStr()
	{
		if(!IsDecimalQuantity()){
			 
			// Non-decimal quantities are truncated, so 2.7 shows as "2".
			return  "" + ((int)PlannedQtyUnits);
		}
		else {
			return Utils.GetFormatterByParameter().format(PlannedQtyUnits).toString();
		}
	}
	
	public String GetPlannedQtyCasesStr()
	{
		if(!IsDecimalQuantity()){
			 
			return  "" + ((int)PlannedQtyCases);
		}
		else {
			return Utils.GetFormatterByParameter().format(PlannedQtyCases).toString();
		}
	}
	
	public double GetPlannedQtyInUnits()
	{
		
		// Example: 3 planned cases with QtyPerCase 12 plus 5 units give 41 units.
		return ( PlannedQtyCases * QtyPerCase) + PlannedQtyUnits;
	}
	
	public void UpdateDiscountByParameter() {
		if (GivenPromotionTypeForPromotion != null
				&& GivenPromotionTypeForPromotion.size() > 0
				&& ((AppHash.Instance().DiscCancelGradedPrice & 4) == 4)) {
			for (PromotionLevel.ePromotionType type : GivenPromotionTypeForPromotion.values()) {

				switch (type) {
				case BuyP1GetP1Discount:
				case BuyP1GetP1DiscountFromDefaultPrice:
				case BuyP1GetP2QuantityAndP1Discount:
				case BuyP1GetP1Price:
				case BuyP1GetP1FinancialDiscount:
					Discounts = 0;
					break;
				}
			}
		}
	}
	
	
	public double CalculateProfitPercent()
	{
		double BasePrice;
		
		// Make a decision this print is a base price or netPrice
		switch (AppHash.Instance().CheckProfitPriceType)
		{
		case NetPrice:
			BasePrice=NetPrice; 
			break;
		
		default:
			BasePrice=Price;
		break;
		}
		
		return CalculateProfitPercent(CostPrice, BasePrice);
		
	}

	 
	public static double CalculateProfitPercent(double i_CostPrice, double i_SellingPrice)
	{
		double result = 0;
		switch (AppHash.Instance().CalculateProfitType)
		{
		case ReferToCurrentPrice:
			// divided by the selling price
			if (i_SellingPrice != 0) // Not allow dived exception.
			{			
				// Margin on selling price: sell 125 and cost 100 give 20. Other profit types
				// return 0.
				result = ( (i_SellingPrice - i_CostPrice) / i_SellingPrice * 100);
			}
		break;
		
		case ReferToCostPrice:
			if (i_CostPrice != 0) // Not allow dived exception.
			{			
				// Markup on cost: sell 125 and cost 100 give 25.
				result = (i_SellingPrice   / i_CostPrice * 100) - 100;
			}
			
			break;
		}
		
		return result;
		
	}
	
	public double CalculatePriceForRequestedProfitPectent(double i_RequestedPercent)
	{
		double result = 0;
		switch (AppHash.Instance().CalculateProfitType)
		{
		case ReferToCurrentPrice:
			// divided by the selling price
			
			if (i_RequestedPercent>=100) i_RequestedPercent=(100-0.1); // Can't be 100% from any price...	
			result =  CostPrice * 100 / (100 - i_RequestedPercent);
		break;
		
		case ReferToCostPrice:
			 
			
			// Example: 25% on cost 100 gives 125.
			result =  (i_RequestedPercent + 100) * CostPrice / 100;
			
			break;
		}
		
		return result;
		
	}
	
	private void handleMinimumPriceApprovalRequest(Context i_context,
			final IDataChangedListener i_DataChangedListener,
			double i_RequestedPrice, double i_PriceToRecovery, double i_DiscountToRecovery,
			boolean i_IsChangeRequest, boolean i_IsShowDialog, boolean i_ElapseDiscountOnDisableRequest, 
			final Document i_document, boolean i_IsRemoveRequest)
	{
		//check if this request already checked, then return.
		if (!isApprovalRequestWithSameRequestAlreadyExist(i_RequestedPrice, i_document) || GetQtyInUnits() == 0)

		{
			MinimumPriceItem minPriceItem = new MinimumPriceItem(ProductId, LineNumber, OccurrenceNumber, MinPrice,i_RequestedPrice, Utils.getUUID(), ManualDiscount);
			//Remove Request
			if (i_IsRemoveRequest)
			{

                if (i_document instanceof Document) {
                    IsManagerApprovelRequest = false;
                    i_document.getApprovalRequestManager().removeApprovalRequest(ApprovalRequestManager.eApprovalRequest.MinimumPriceExceed, minPriceItem);
                    ((Document) i_document).RecoveryData();
                }

			}
			else
			{

				// Show dialog
				if (i_IsShowDialog)
				{	
					// confirm dialog only relevant when there is a quantity.
					if (GetQtyInUnits() != 0) {
							if (i_DataChangedListener != null
									&& !i_DataChangedListener.IsAnyDialogOpened()
									&& i_document instanceof Document) {
								
								YesNoDialog approvalRequstDialog = ((Document) i_document).getApprovalRequestManager()
										.getDialogByApprovalRequest(
												i_context,
												ApprovalRequestManager.eApprovalRequest.MinimumPriceExceed,
												minPriceItem,
												new TalkingAlertDialogBuilder.IYesNoAlertDialog() {
													@Override
													public void yesBtnClicked() {
														i_DataChangedListener.NotifyDataChanged();
														i_DataChangedListener
																.Message(IDataChangedListener.eChangeDataMessage.ApprovalRequestDialogClosed_Approved);
													}

													@Override
													public void noBtnClicked() {
														// On rejection, the price is restored. The discount
														// is cleared instead of restored when discounts
														// lapse on a disabled request and this is a new
														// request.
														if (i_ElapseDiscountOnDisableRequest && !i_IsChangeRequest) {
															
															setNewPriceOrDiscountByParameter(i_PriceToRecovery, 0,i_document);
														} else {
															setNewPriceOrDiscountByParameter(i_PriceToRecovery, i_DiscountToRecovery,i_document);
														}
														i_DataChangedListener.NotifyDataChanged();
														i_DataChangedListener
																.Message(IDataChangedListener.eChangeDataMessage.ApprovalRequestDialogClosed_Rejected);
													}
												}, i_IsChangeRequest, this);
								if(approvalRequstDialog!=null)
								{
									approvalRequstDialog.Show();
									i_DataChangedListener
											.Message(IDataChangedListener.eChangeDataMessage.ApprovalRequestDialogOpened);
								}
							}
					}else{
                        // A line with no quantity needs no approval, so its pending request is
                        // removed.
                        if (i_document instanceof Document) {
                            IsManagerApprovelRequest = false;
                            i_document.getApprovalRequestManager().removeApprovalRequest(ApprovalRequestManager.eApprovalRequest.MinimumPriceExceed, minPriceItem);
                            ((Document) i_document).RecoveryData();
                        }

					}
				}
				else // Handle request without dialog
				{
                    if (i_document instanceof  Document){
                        IsManagerApprovelRequest = false;
                        i_document.getApprovalRequestManager().removeApprovalRequest(ApprovalRequestManager.eApprovalRequest.MinimumPriceExceed, minPriceItem);
                        ((Document) i_document).RecoveryData();
                    }


				}
			}
		}
	}
	
	private void setNewPriceOrDiscountByParameter(double i_PriceToRecovery,
			double i_DiscountToRecovery, Document i_document) {
		if (AppHash.Instance().ChangePriceTypePar==AppHash.ChangePriceType.OverridesBasePrice 
				|| AppHash.Instance().ChangePriceTypePar==AppHash.ChangePriceType.OverrideBasePriceIgnoreDisocuntConditions)
		{
			SetNewPrice(i_PriceToRecovery, true, i_document);						
		}
		else
		{
			
			SetNewDisc(i_DiscountToRecovery,i_document);
		}
	}
	
	public double CalculateEffectiveRateForDocument(final double i_TotalDoc)
	{
		final double itemTotal = GetAmountValue();
		return i_TotalDoc != 0 ? (itemTotal / i_TotalDoc) * 100 : 0;
	}
	
	public Document.eProfitStatus getProfitStatus()
	{
		final double profit = CalculateProfitPercent();

		// The checks run in this order, so with a negative MinimumProfitPercent a small loss still
		// counts as above minimum. Null is returned only when profit is NaN, since every
		// comparison with it is false.
		if(profit >= MinimumProfitPercent)
			return Document.eProfitStatus.AboveMinimumMargin;
		if(profit < 0)
			return Document.eProfitStatus.Losers_PriceLowThenCost;

		if(profit < MinimumProfitPercent && profit >= 0)
			return Document.eProfitStatus.BelowMinimumMargin;

		return null;
	}

	
	public boolean IsDuplicateAllowed() {
		// Lines that belong to a bundle are never duplicated.
		return !AppHash.Instance().IsBlockDuplicateLine && Utils.IsStringEmptyOrNull(BundleName);
	}
	
	public boolean IsDuplicated() {
		// A value of -1 marks an original line. Duplicates hold the occurrence number of the line
		// they copy.
		return RelatedProductOccurrenceNumber > -1;
	}

	public void UpdateLastCheckedQuantities() {
		m_IsUserChangedQuantity = true;
		LastCheckedQtyCases = getQtyCases();
		LastCheckedQtyUnits = getQtyUnits();
	}

	public boolean IsQuantityChangedAndNotCheckedYet() {
		boolean result = false;
		// This stays false until UpdateLastCheckedQuantities has been called once.
		if (m_IsUserChangedQuantity)
		{
			if (LastCheckedQtyCases != getQtyCases() || LastCheckedQtyUnits != getQtyUnits())
			{
				result = true;
			}
		}

		return result;
	}

	public double GetQuantitiyByAllowedTypes(final DocType i_DocType) {
		double result =0;
		// With both cases and units allowed, the total in units is used. If neither is allowed,
		// the result is 0.
		if (i_DocType.AllowQtPackage==1 && i_DocType.AllowQtUnit == 1) {
			result =  GetQtyInUnits();
		} else if (i_DocType.AllowQtPackage == 1) {
			result =  getQtyCases();
		} else if (i_DocType.AllowQtUnit == 1) {
			result = getQtyUnits();
		}
		return result;
	}
	
	public double GetQuantitiyByAllowedTypes(final Document i_Doc)
	{
		return GetQuantitiyByAllowedTypes(i_Doc.docType);
	}

	public boolean IsDecimalQuantity() {
		 
		return m_Qtytype == eProductQtyType.Weight || m_Qtytype == eProductQtyType.PriceByWeight; 
	}

	
	public void setQtytype(int qtytype, ADocument i_Doc) {
		// A doc type QtyType of 0 or more overrides the product's own type for every line of that
		// document.
		if (i_Doc.docType.QtyType > -1)
        {
        	m_Qtytype = eProductQtyType.get( i_Doc.docType.QtyType); // Each Doc its proper QtyType param
        }
        else
        	m_Qtytype = eProductQtyType.get( qtytype);
	
	}
	
	
	public void setQtyType(eProductQtyType i_Qtytype) {		
		m_Qtytype = i_Qtytype;
	}
	
}
