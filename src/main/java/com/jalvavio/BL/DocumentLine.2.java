package com.jalvavio.BL;
import android.content.Context;
import android.widget.Toast;
import com.jalvavio.Interfaces.IDataChangedListener;
import com.jalvavio.Utilities.AskiMathUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@SuppressWarnings("serial")
public class DocumentLine implements Serializable {

    public enum eQuantityType
    {
        Units, Cases
    }

    public int LineStatus;
    public double QtyUnits;
    public double QtyUnitsBonus;
    public double QtyCases;

    public double NetPrice;
    public double Price, QtyCasesBonus, QtyPerCase, Discounts;
    public double FromDealQtyCase, FromDealQtyUnits;

    public double CustomerDiscounts;
    public double CashDiscount;
    public double ManualDiscount;
    public double PlannedQtyCases;
    public double PlannedQtyCasesBonus;

    public double OriginalBasePrice; // The Price of the product
    public double OriginalItemDisc;  // Item Discounts Per item
    public double QtyDmgCases;

    public enum eProductQtyType
    {
        Regular(0), Weight(1), WeightShowsButon(2),PriceByWeight(3);

        private int m_Value;

        eProductQtyType(int value)
        {
            m_Value = value;
        }

        public int getValue()
        {
            return m_Value;
        }

        /**
         * Zero, negative and unknown values all map to Regular.
         */
        public static eProductQtyType get(int value)
        {
            eProductQtyType eRet = Regular;

            try
            {
                if (value > 0)
                {
                    for (eProductQtyType enumVal : eProductQtyType.values())
                    {
                        if (enumVal.m_Value == value)
                        {
                            return enumVal;
                        }
                    }
                }
            }
            catch (Exception ex)
            {

            }

            return eRet;
        }
    }

    public enum eMaxQtyOption
    {
        None,
        Block,
        Alert,
        UNDEF,
        BlockFromGroup,
        AlertFromGroup
    }

    public PlannedDocumentLine.eModificationFlag PlannedLineBonusModificationFlag = PlannedDocumentLine.eModificationFlag.AllAllowed;
    public double QtyDmgUnits;
    public double PlannedQtyUnits;
    public double PlannedQtyUnitsBonus;
    public double BasedQtyInUnits;
    public double BasedQtyDmgInUnits;
    public boolean IsPlannedLine = false;

    public boolean IsReadOnly = false;
    public double MultiplyUOMPercent = 0;

    public double CageQuantity = 0;
    public double ExtraQtyCases = 0;
    public double ExtraQtyUnits = 0;
    public eMaxQtyOption MaxqtyOption = eMaxQtyOption.None;
    public String Remark;

    /**
     * Signed quantities are converted to units and priced at Price, not NetPrice. For example, 1
     * case of 12 plus 3 units at 5 gives 75.
     */
    public double GetSignedAmountValue(ADocument document) {
        return (getSignedQtyUnits(document) + getSignedQtyCases(document) * QtyPerCase) * Price;
    }

    public boolean IsHaveReqularOrBonusQuantities() {
        return getQtyCases() != 0 || getQtyUnits() != 0 || QtyCasesBonus != 0 || QtyUnitsBonus != 0;
    }

    public boolean IsHaveBonusQuantities() {
        return QtyCasesBonus != 0 || QtyUnitsBonus != 0;
    }

    public boolean HaveQtys() {
        return HaveQtys(true);
    }

    /**
     * Any nonzero bucket counts, negative ones included: damaged, extra, cage, deal and based
     * quantities. Planned quantities count only when bWithPlanQty is set.
     */
    public boolean HaveQtys(boolean bWithPlanQty) {
        return getQtyCases() != 0 || getQtyUnits() != 0 || QtyCasesBonus != 0 || QtyUnitsBonus != 0 ||
                FromDealQtyCase != 0 || FromDealQtyUnits != 0 || CageQuantity != 0 || ExtraQtyCases != 0 ||
                ExtraQtyUnits != 0 || (bWithPlanQty && (PlannedQtyCases != 0 || PlannedQtyCasesBonus != 0 ||
                PlannedQtyUnits != 0 || PlannedQtyUnitsBonus != 0)) ||
                QtyDmgCases != 0 || QtyDmgUnits != 0 || (BasedQtyInUnits != 0) || (BasedQtyDmgInUnits != 0);
    }

    public boolean HaveRealQtys() {
        return getQtyCases() != 0 || getQtyUnits() != 0;
    }

    public boolean HaveFromDealQty() {
        return FromDealQtyCase != 0 || FromDealQtyUnits != 0;
    }

    private String ReturnReason;

    /**
     * Both an empty string and "-1" mean no reason is set.
     */
    public boolean HaveReturnReason() {
        return (!(ReturnReason.equals("")) && !(ReturnReason.equals("-1")));
    }

    public boolean HaveRemark() {
        return (!(Remark.equals("")));
    }

    public double GetTotalDiscount(boolean bouseTwoDiscount, ADocument document)
    {
        return calculateTotalDiscount(ManualDiscount, bouseTwoDiscount, document);
    }

    private double calculateTotalDiscount(double _ManualDiscount, boolean bouseTwoDiscount, ADocument document)
    {
        return calculateTotalDiscount(_ManualDiscount, bouseTwoDiscount, Discounts, document);
    }

    // The line's own Discounts field is used as the product discount.
    synchronized private Double calculateTotalDiscount(Double _ManualDiscount, boolean bouseTwoDiscount, double discount, ADocument document)
    {
        // Discounts combine by multiplication, not addition. Each percent becomes a remaining
        // factor (1 - p/100), the factors are multiplied, and the total discount is 1 minus the
        // product. For example, 10% product and 5% manual give 0.9 * 0.95 = 0.855, so the total is
        // 0.145 (14.5%), not 15%.
        double productDiscounts = 1- (Discounts/100.0);
        double manualDiscounts = 1 - (_ManualDiscount/100.0);

        double discountReturned = productDiscounts * manualDiscounts;
        // The customer discount is applied only on editable lines, and only when either the global
        // display setting or the caller's flag asks for it.
        if(!IsReadOnly && (AppHash.Instance().DisplayCustDiscOnLine || bouseTwoDiscount))
        {
            double customerDiscount = 1 - (CustomerDiscounts/100.0);
            discountReturned *= customerDiscount;
        }

        // The cash discount needs three things: the caller's flag, an editable line, and a
        // document marked as cash discount.
        if(!IsReadOnly && bouseTwoDiscount && document.GetIsCashDiscount())
          {
              double cashDiscountPercent = 1 - (CashDiscount / 100.0);
              discountReturned *= cashDiscountPercent;
          }
        // The final subtraction goes through BigDecimal.valueOf, so it works on the decimal form
        // of the factor rather than adding binary rounding noise.
        return BigDecimal.valueOf(1).subtract(BigDecimal.valueOf(discountReturned)).doubleValue();
    }

    /**
     * Uses only the product and manual discounts. Customer and cash discounts and the read-only
     * flag are ignored here.
     */
    private double calculateTotalDiscountOnlyLine()
    {
        double productDiscounts = 1 - (Discounts/100.0);
        double manualDiscounts = 1 - (ManualDiscount/100.0);

        double discountReturned = productDiscounts * manualDiscounts;
        return 1 - discountReturned;
    }

    /**
     * Same steps as calculateTotalDiscount without the cash discount step. The last subtraction is
     * plain double arithmetic.
     */
    private double calculateTotalDiscountWithoutCashDiscount(double _ManualDiscount, boolean bouseTwoDiscount)
    {
        double productDiscounts = 1- (Discounts/100);
        double manualDiscounts = 1 - (_ManualDiscount/100);

        double discountReturned = productDiscounts * manualDiscounts;
        if(!IsReadOnly && (AppHash.Instance().DisplayCustDiscOnLine || bouseTwoDiscount))
        {
            double customerDiscount = 1 - (CustomerDiscounts/100);
            discountReturned *= customerDiscount;
        }
        return 1 - discountReturned;
    }

    /**
     * Returns a fraction, so 5 gives 0.05. Returns 0 when the document is not cash discount.
     */
    public double GetCashDiscount(Document document)
    {
        double cashDiscount = 0.0;
        if(document.GetIsCashDiscount()) {
            cashDiscount = CashDiscount / 100;
        }
        return cashDiscount;
    }

    // calculate price for discount from the original base price
    public double CalculatePriceForDiscount(double newItemDisc, Document document){
        return CalculatePriceForDiscount(newItemDisc, OriginalBasePrice, document);
    }

    /**
     * The Price parameter hides the field, so the result is based on the passed price. In the None
     * pricing mode, newItemDisc acts as the manual percent and is combined with Discounts (and the
     * customer discount if configured), never with the cash discount. For example, Discounts 10
     * and newItemDisc 5 on a price of 200 give 171. In other modes newItemDisc is applied alone.
     */
    public double CalculatePriceForDiscount(double newItemDisc, double Price, Document document){
        double usedPercent;
        if(AppHash.Instance().UseSapPricingMode == AppHash.eSapPricingOption.None.getIndex())
        {
            double dDiscount = calculateTotalDiscount(newItemDisc, false, document);
            usedPercent = dDiscount * 100.0;
        }
        else
        {
            usedPercent = newItemDisc;
        }

        return Price * (1 - usedPercent / 100.0);
    }

    public double GetCasePrice()
    {
        return Price * QtyPerCase;
    }
    public double GetNetCasePrice()
    {
        return NetPrice * QtyPerCase;
    }

    public void SetNetPrice(double _NetPrice) 
    	{ 
    		NetPrice = _NetPrice;
    	}

    /**
     * This also stores the rounded result in NetPrice. For example, Price 200 with a 0.145 total
     * discount gives a discount of 29 and a net of 171, rounded to DecimalDigitCalc digits.
     */
    public double GetNetPrice(boolean bouseTwoDiscount, ADocument document)
    {
        double netPrice = Price;

        double dTotalDiscount = GetTotalDiscount(bouseTwoDiscount, document);
        double dPoductDiscoutSum = BigDecimal.valueOf(netPrice).multiply(BigDecimal.valueOf(dTotalDiscount)).doubleValue();
        netPrice = BigDecimal.valueOf(netPrice).subtract(BigDecimal.valueOf(dPoductDiscoutSum)).doubleValue();


        NetPrice = netPrice;

        NetPrice = Utils.RoundDoubleWithoutFormat(NetPrice, AppHash.Instance().DecimalDigitCalc);

        return NetPrice;
    }

    public double getTotalPrice()
    {
        return QtyUnits * Price + QtyCases * QtyPerCase * Price;
    }

    /**
     * Goes through GetNetPrice, so it also overwrites NetPrice.
     */
    public double getTotalPriceWithDiscount(Document document)
    {
        double price = GetNetPrice(false, document);
        return QtyUnits * price + QtyCases * QtyPerCase * price;
    }

    /**
     * Works from OriginalBasePrice with no manual discount, and does not write NetPrice.
     */
    public double getOriginalNetPrice(boolean bouseTwoDiscount, ADocument document) {
        Double dRealItemDiscount = calculateTotalDiscount(0.0d, bouseTwoDiscount, OriginalItemDisc, document);
        double netPrice = OriginalBasePrice;
        return Utils.RoundDoubleWithoutFormat((netPrice - dRealItemDiscount * netPrice), AppHash.Instance().DecimalDigitCalc);
    }

    /**
     * Overwrites NetPrice with the price after line discounts only.
     */
    public double GetNetPriceOnlyLine()
    {
        double dTotalDiscount = calculateTotalDiscountOnlyLine();
        NetPrice = Price - (dTotalDiscount * Price);

        NetPrice = Utils.RoundDoubleWithoutFormat(NetPrice, AppHash.Instance().DecimalDigitCalc);

        return NetPrice;
    }

    /**
     * Unlike GetNetPrice, this leaves NetPrice unchanged.
     */
    public double GetNetPriceWithoutCashDiscount(boolean bouseTwoDiscount)
    {
        double dTotalDiscount = calculateTotalDiscountWithoutCashDiscount(ManualDiscount, bouseTwoDiscount);
        double result = Price - (dTotalDiscount * Price);
        result = Utils.RoundDoubleWithoutFormat(result, AppHash.Instance().DecimalDigitCalc);

        return result;
    }

    public double getTypedQtyByParameters(DocType docType, ADocument document) {
        return getTypedQtyByParameters(docType, false, document);
    }

    /**
     * The DocType decides which quantity counts. With both allowed it is total units, with cases
     * only it is the case count, with units only it is the loose units. With neither allowed it
     * falls back to total units. For example, 2 cases of 12 plus 3 units give 27, 2 or 3.
     */
    public double getTypedQtyByParameters(DocType docType, boolean isSigned, ADocument document) {
        double documentDocumentLineQty;
        documentDocumentLineQty = isSigned?  GetSignedQtyInUnits(document):GetQtyInUnits();

        if (1 == docType.AllowQtPackage && 1 == docType.AllowQtUnit) {
            // Product - may save boxes and units separated
            documentDocumentLineQty = isSigned?  GetSignedQtyInUnits(document):GetQtyInUnits();
        } else if (1 == docType.AllowQtPackage) {
            // accept cases only
            documentDocumentLineQty = isSigned ? getSignedQtyCases(document) : getQtyCases();
        } else if (1 == docType.AllowQtUnit) {
            // accept units only
            documentDocumentLineQty = isSigned ? getSignedQtyUnits(document) : getQtyUnits();
        }
        return documentDocumentLineQty;

    }

    public double getFromTypedDealQtyByParameters(DocType docType) {
        double documentDocumentLineQty;
        documentDocumentLineQty = GetFromDealInUnits();

        if (1 == docType.AllowQtPackage && 1 == docType.AllowQtUnit) {
            // Product - may save boxes and units separated
            documentDocumentLineQty = GetFromDealInUnits();
        } else if (1 == docType.AllowQtPackage) {
            // accept cases only
            documentDocumentLineQty = GetFromDealQtyCase();
        } else if (1 == docType.AllowQtUnit) {
            // accept units only
            documentDocumentLineQty = GetFromDealQtyUnits();
        }
        return documentDocumentLineQty;

    }


    public double getTypedBonusQtyByParameters(DocType docType) {
        return getTypedBonusQtyByParameters(docType, false);
    }

    public double getTypedBonusQtyByParameters(DocType docType, boolean isSigned) {
        double documentDocumentLineQty;
        documentDocumentLineQty = isSigned?  GetSignedBonusQtyInUnits() : GetBonusQtyInUnits();

        if (1 == docType.AllowQtPackage && 1 == docType.AllowQtUnit) {
            // Product - may save boxes and units separated
            documentDocumentLineQty = isSigned?  GetSignedBonusQtyInUnits() : GetBonusQtyInUnits();
        } else if (1 == docType.AllowQtPackage) {
            // accept cases only
            documentDocumentLineQty = isSigned?  GetSignedQtyCasesBonus() : GetQtyCasesBonus();
        } else if (1 == docType.AllowQtUnit) {
            // accept units only
            documentDocumentLineQty = isSigned?  GetSignedQtyUnitsBonus() : GetQtyUnitsBonus();
        }
        return documentDocumentLineQty;

    }

    /**
     * Loose units are turned into whole cases and the remainder is dropped. For example, 2 cases
     * plus 30 units at 12 per case give 2 + 2 = 4. A QtyPerCase of 0 makes the division Infinity
     * or NaN.
     */
    public double GetQtyInCase()
    {
        return getQtyCases() + Math.floor(getQtyUnits() / QtyPerCase);
    }

    public double GetQtyInUnits()
    {
        return (getQtyCases() * QtyPerCase) + getQtyUnits();
    }

    public double GetSignedQtyInUnits(ADocument document) {
        return (getSignedQtyCases(document) * QtyPerCase) + getSignedQtyUnits(document);
    }

    public double GetQtyDmgInUnits()
    {
        return (QtyDmgCases * QtyPerCase) + QtyDmgUnits;
    }

    public double GetExtraQtyInUnits()
    {
        double result = ExtraQtyCases * QtyPerCase + ExtraQtyUnits;

        return result;
    }

    public double GetBonusQtyInUnits() {
        return (QtyCasesBonus * QtyPerCase) + QtyUnitsBonus;
    }

    public double GetQtyPerCase() {
        return QtyPerCase;
    }

    public double GetSignedBonusQtyInUnits() {
        return GetBonusQtyInUnits() * getSign();
    }

    /**
     * Both values are written first, then the planned-line rules may pull each one back to the
     * planned value. The returned message is the last rule that fired, or empty if none did.
     */
    public String SetQuantityBonus(double iQtyCases, double iQtyUnits,
                                   IDataChangedListener dataChangedListener, Document document) {
        double oldQtyCases = QtyCasesBonus;
        double oldQtyUnits = QtyUnitsBonus;
        QtyCasesBonus = iQtyCases;
        QtyUnitsBonus = iQtyUnits;
        String massage = "";

        if (IsPlannedLine) {
            switch (PlannedLineBonusModificationFlag) {
                case NothingAlloed:
                    if (PlannedQtyCasesBonus != QtyCasesBonus) {
                        QtyCasesBonus = PlannedQtyCasesBonus;
                        massage = ASKIApp.getContext().getString(R.string.CantChangeQuantityAtAll);

                    }
                    if (PlannedQtyUnitsBonus != QtyUnitsBonus) {
                        QtyUnitsBonus = PlannedQtyUnitsBonus;
                        massage = ASKIApp.getContext().getString(R.string.CantChangeQuantityAtAll);

                    }
                    break;
                case AddOnly:
                    if (PlannedQtyCasesBonus > QtyCasesBonus) {
                        QtyCasesBonus = PlannedQtyCasesBonus;
                        massage = ASKIApp.getContext().getString(R.string.CantDecreaseQuantity);
                    }
                    if (PlannedQtyUnitsBonus > QtyUnitsBonus) {
                        QtyUnitsBonus = PlannedQtyUnitsBonus;
                        massage = ASKIApp.getContext().getString(R.string.CantDecreaseQuantity);
                    }
                    break;
                case DecreaseOnly:
                    if (PlannedQtyCasesBonus < QtyCasesBonus) {
                        QtyCasesBonus = PlannedQtyCasesBonus;
                        massage = ASKIApp.getContext().getString(R.string.CantIncreaseQuantity);
                    }
                    if (PlannedQtyUnitsBonus < QtyUnitsBonus) {
                        QtyUnitsBonus = PlannedQtyUnitsBonus;
                        massage = ASKIApp.getContext().getString(R.string.CantIncreaseQuantity);
                    }
                    break;
                case AllAllowed:
                    break;
                case ElapseOnly:
                    // Under ElapseOnly, a nonzero entry that differs from the plan snaps back to
                    // the plan. The bonus can therefore stay at the plan or be cleared to zero.
                    if (QtyCasesBonus != PlannedQtyCasesBonus && QtyCasesBonus != 0) {
                        QtyCasesBonus = PlannedQtyCasesBonus;
                        massage = ASKIApp.getContext().getString(R.string.CantChangeQuantity);

                    } else if (PlannedQtyCasesBonus == 0 && QtyCasesBonus != 0) {
                        QtyCasesBonus = 0;
                        massage = ASKIApp.getContext().getString(R.string.CantChangeQuantity);

                    }
                    if (QtyUnitsBonus != PlannedQtyUnitsBonus && QtyUnitsBonus != 0) {
                        QtyUnitsBonus = PlannedQtyUnitsBonus;
                        massage = ASKIApp.getContext().getString(R.string.CantChangeQuantity);

                    } else if (PlannedQtyUnitsBonus == 0 && QtyUnitsBonus != 0) {
                        QtyUnitsBonus = 0;
                        massage = ASKIApp.getContext().getString(R.string.CantChangeQuantity);

                    }
                    break;
                default:
                    break;
            }
        }
        // The listener and insert index are touched only when the final values differ from those
        // before the call, so a fully rejected change fires nothing.
        if (oldQtyCases != QtyCasesBonus || oldQtyUnits != QtyUnitsBonus) {
            if (dataChangedListener != null) {
                dataChangedListener.OnDocumentLineQuantityBonusChanged(this);
            }
            // Insert time and index are refreshed only when a document is given.
            if (document != null) {
                setInsertTime(new Date());
                document.GenerateAndSetInsertIndex(this);
            }

        }
        return massage;
    }

    public void ResetAlertFlags() {
        MaxQtyAlertWasShown = false;
    }

    /**
     * Only the Alert options show anything, and a max of -1 means no limit. The limit is compared
     * against total units. With once set, the alert is shown a single time until the quantity
     * drops back within the limit, or until ResetAlertFlags clears the flag.
     */
    public void ShowMaxQtyAlertIfNeed(Context context, boolean once, ADocument document) {
        if (MaxqtyOption == eMaxQtyOption.Alert || MaxqtyOption == eMaxQtyOption.AlertFromGroup) {
            if (getFinalMaxQty(document) != -1) {
                double dDocumentLineQty = getQtyCases() * QtyPerCase + getQtyUnits();
                if (getFinalMaxQty(document) < dDocumentLineQty) {
                    if (!once || !MaxQtyAlertWasShown) {
                        String alertMsg = ASKIApp.getContext().getString(R.string.Qty_exceeded_max_value_) +
                                getFinalMaxQty(document);
                        if (AppHash.Instance().MaxQtyAlertType == AppHash.eMaxQuantityAlertType.AlertDialog) {
                            Utils.showAlertBox(context, "", alertMsg);
                        } else {
                            Utils.customToast(context, alertMsg,
                                    Toast.LENGTH_SHORT);
                        }

                        MaxQtyAlertWasShown = true;
                    }
                } else {
                    MaxQtyAlertWasShown = false;
                }
            }
        }
    }

    private boolean MaxQtyAlertWasShown = false;

    private eProductQtyType m_Qtytype = eProductQtyType.Regular;

    public eProductQtyType getQtyType()
    {
        return m_Qtytype;
    }

    public double getQuantityByQtyType()
    {
        return m_Qtytype == eProductQtyType.PriceByWeight ? getWeightsQuantity() : GetQtyInUnits();
    }

    /**
     * Only the Weight method gives a nonzero result. That is Units when the doc type allows units,
     * otherwise Cases when it allows cases only.
     */
    public double getQuantityByQtyType(DocType dt, eQuantityType quantityType, ADocument document)
    {
        double quantity = 0;
        switch (getPriceCalculationMethod(document))
        {
            case Weight:
                if(dt.AllowQtUnit==1)
                {
                    switch (quantityType)
                    {
                        case Units:
                            quantity = getWeightsQuantity();
                            break;
                    }
                }
                else  if(dt.AllowQtPackage==1)
                {
                    switch (quantityType)
                    {
                        case Cases:
                            quantity = getWeightsQuantity();
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
        return quantity;
    }

    public String AddQty(double dQty, boolean requiresMaxQtyCheck, boolean IsReadOnly, boolean binitQuantity, IDataChangedListener dataChangedListener, ADocument document) {
        return AddQuantity(dQty, requiresMaxQtyCheck, IsReadOnly, binitQuantity, dataChangedListener,document).getErrorMessage();
    }

    /**
     * Whole-number quantities are floored toward negative infinity, so -2.5 becomes -3.
     */
    private double roundQuantityDownIfNeeded(Double quantity)
    {
        if (!IsDecimalQuantity())
        {
            quantity = Math.floor(quantity);
        }
        return quantity;
    }

    /**
     * Returns a modulo b, but sets it to 0 when the remainder counts as too small. With
     * MultiplyUOMPercent set, the remainder is taken as a percent of b. For example, a=25 and b=12
     * give 1, which is about 8.33%, so a 10% setting drops it. If a or b is not positive, the
     * threshold stays 0 and any positive percent drops it.
     */
    public double CalculateModuloForDoublesIncludeThreshold(double a, double b, ADocument document)
    {
        double resultMod = Utils.CalculateModuloForDoubles(a, b);
        if (MultiplyUOMPercent > 0)
        {
            double dTreshold = 0;
            if (a > 0 && b > 0)
            {
                dTreshold = AskiMathUtils.Mult((resultMod / b), 100);
            }

            if (dTreshold < MultiplyUOMPercent)
            {
                resultMod = 0;
            }

        }
        else
        {
            double dMultipleUOMThresholdValue = 0;
            // A null document or docType ends up here, leaving the threshold at 0 so nothing is
            // removed.
            try {
                if(document.docType.MultiplyUOMThreshold > 0)
                {
                    dMultipleUOMThresholdValue = document.docType.MultiplyUOMThreshold;
                }
            }
            catch (Exception ex)
            {

            }

            boolean bRemoveReminder = false;
            if (resultMod > 0 && dMultipleUOMThresholdValue > 0)
            {
                // The remainder is dropped when a is within the threshold, or when both the
                // remainder and the gap to the next multiple exceed it. For example, a=25, b=12
                // and threshold 0.5 give remainder 1 and gap 11, so the remainder is dropped. With
                // threshold 2 the remainder 1 is kept.
                if ((a <= dMultipleUOMThresholdValue) ||
                        ((BigDecimal.valueOf(b).subtract(BigDecimal.valueOf(resultMod)).doubleValue() > dMultipleUOMThresholdValue) &&
                                (resultMod > dMultipleUOMThresholdValue)))
                {
                    bRemoveReminder = true;
                }
            }

            if (bRemoveReminder)
            {
                resultMod = 0;
            }
        }

        return resultMod;
    }
    /**
     * Acts only on a Document with checkout deal lines, and is skipped when LineStatus is 50.
     */
    public void removeCheckoutDealProducts(ADocument document){
        if(document!=null){
            if(document instanceof  Document) {
                Document currentDoc = (Document) document;
                if (currentDoc.IsHasCheckoutDealLines)
                    if(LineStatus != 50)
                        CheckoutDealsManager.RemoveCheckoutDealsProducts(currentDoc, CheckoutDealsManager.eRemoveType.All);
            }
        }
    }
}
