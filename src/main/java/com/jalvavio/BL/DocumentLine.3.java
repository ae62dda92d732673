package com.jalvavio.BL;
import android.util.Log;
import android.widget.Toast;
import com.jalvavio.Interfaces.IDataChangedListener;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.BinarySearch;
import com.jalvavio.android.R;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A line's quantity is held in cases and units. AddQuantity applies its rules in a fixed order,
 * and later rules may override the quantity or alert set by earlier ones.
 */
public class DocumentLine implements Serializable {


    public String ProductId;
    public String ProductName;
    public double OriginalItemDisc;
    public double ManualDiscount;
    public double FromDealQtyCase;
    public double FromDealQtyUnits;
    public double DealBalance;
    public double TempQty = 0;
    public double MultiplyUOM;

    private boolean  m_IsUserChangedQuantity = false;
    public PlannedDocumentLine.eModificationFlag PlannedLineModificationFlag = PlannedDocumentLine.eModificationFlag.AllAllowed;
    public String ManualRelatedProdForBonus = "";
    public boolean IsPlannedLineDecreased = false;
    public boolean IsPlannedLine = false;
    public boolean IsDetachedFromPromotion = false;
    /**
     * -1 means no passcode is pending for this unit. Any other value is the decreased quantity
     * waiting for approval.
     */
    public double RequestedPasscodeQtyCases = -1;
    public double RequestedPasscodeQtyUnits = -1;

    public boolean IsUserSetDiscountInProductDiscountDialog;
    public double PlannedQtyCases;
    public double PlannedQtyUnits;
    public double QtyPerCase;
    public double QtyOnHand = 0;
    public int LineStatus;

    public DocType.eMultiplyUOM MultiplyUOMType = DocType.eMultiplyUOM.NoMultiply;
    public eMaxQtyOption MaxqtyOption = eMaxQtyOption.None;
    public double MinimumQty = 0;
    public boolean IsCancelGradedDiscountLimit=false;
    /**
     * -1 until a decrease below plan has been approved. A quantity equal to the stored value
     * passes without another passcode.
     */
    private double m_LastApprovedDecreaseQuantityCases = -1;
    private double m_LastApprovedDecreaseQuantityUnits = -1;

    public QuantityChangeMessage AddQuantity(double qty,
                                             boolean IsCases, boolean IsCheckAlerts, boolean IsSaveWithAlertResult, IDataChangedListener listener,
                                             ADocument document) {

        String alert = "";
        boolean isAlertThrown = false;
        double uQty = 0;
        double cQty = 0;
        double qtyInUnitsWithoutBonus;
        ePriceCalculationMethod pricingCalculationMethod;

        // Snapshot taken before any change. It is used to detect a change and to restore both
        // quantities for related bonus lines.
        cQty = getQtyCases();
        uQty = getQtyUnits();

        // Checkout deal products are dropped only when the entered value differs from the current
        // value of the same unit.
        if ((IsCases && cQty!=qty) || (!IsCases && uQty != qty))
            removeCheckoutDealProducts(document);

        try {
            // This is only a reminder toast. Any exception is ignored so the reminder never blocks
            // quantity entry.
            if (AppHash.Instance().IsHierarchyDiscAlert && document.Cust.ExtraDetails.getHierarchyDiscountsMode() == CustomerExtraDetails.eHierarchyDiscountsMode.UseAsMaxDiscount) {
                if ((!IsUserSetDiscountInProductDiscountDialog && qty > 0) && OriginalItemDisc > 0)
                    Utils.customToast(ASKIApp.getContext(), ASKIApp.getContext().getString(R.string.PleaseEnterDiscount), Toast.LENGTH_SHORT);
            }
        } catch (Exception ignored) {
        }


        // A value above -1 means a maximum applies. The maximum is counted in units.
        if (getFinalMaxQty(document) > -1) {
            double totalQtyInUnits;
            if (IsCases) {
                // Example: 3 cases at 12 per case plus 5 units already on the line gives 41 units.
                totalQtyInUnits = ((qty * QtyPerCase) + getQtyUnits());
            } else {
                totalQtyInUnits = ((qty) + (getQtyCases() * QtyPerCase));
            }
            // Only the blocking options clamp the quantity. Alert options fall through to the
            // normal rules with no max message.
            if (getFinalMaxQty(document) < totalQtyInUnits &&
                    (MaxqtyOption == eMaxQtyOption.Block || MaxqtyOption == eMaxQtyOption.BlockFromGroup)) {
                isAlertThrown = true;
                alert = ASKIApp.getContext().getString(R.string.Qty_exceeded_max_value_) + getFinalMaxQty(document);
                if (IsCases) {
                    // Example: max 100, 4 units on the line, 12 per case: (100-4)/12 = 8 cases,
                    // then passed through roundQuantityDownIfNeeded.
                    double maxQty = (getFinalMaxQty(document) - getQtyUnits())/ QtyPerCase;
                    maxQty = roundQuantityDownIfNeeded(maxQty);
                    setQtyCases(maxQty);

                    alert += "\n" +
                            ASKIApp.getContext().getString(R.string.AutomaticUpdatedTo) + " " + maxQty + " ";
                } else {
                    // Example: max 100 with 8 cases of 12 leaves 4 units. This value is not
                    // rounded.
                    double maxQty = getFinalMaxQty(document) - (getQtyCases() * QtyPerCase);
                    setQtyUnits(maxQty);
                    alert += "\n" +
                            ASKIApp.getContext().getString(R.string.AutomaticUpdatedTo) + " " + maxQty + " ";
                }

                // Even after clamping to the max, a stock overflow zeroes the entered unit and
                // replaces the alert text.
                if (document.docType.StockAlert == DocType.eStockAlert.Block && document instanceof Document) {
                    if (((Document)document).IsStockExceeded(this)) {
                        alert = ASKIApp.getContext().getString(R.string.QuantityGreaterThenStock) + " (" + getQtyOnHandByParameterStr(document) + ") ";
                        if (IsCases)
                            setQtyCases(0);
                        else
                            setQtyUnits(0);
                    }
                }

                if (cQty != getQtyCases() || uQty != getQtyUnits()) {

                    if (document != null) {
                        setInsertTime(new Date());
                        document.GenerateAndSetInsertIndex(this);
                    }

                    m_IsUserChangedQuantity = true;

                    if (listener != null)
                        listener.OnDocumentLineQuantityChanged(this);
                }
                if (!HaveRealQtys())
                    IsDetachedFromPromotion = false;
                // Returning here skips the minimum, multiple, planned-line, history and package
                // rules.
                return new QuantityChangeMessage(alert, isAlertThrown);
            }
        }

        double bonusAmount = 0;

        if (IsCases)
            bonusAmount = GetQtyCasesBonus();
        else
            bonusAmount = GetQtyUnitsBonus();

        // Holds the entered quantity plus the bonus of the same unit, so the minimum and multiple
        // rules see the total.
        qtyInUnitsWithoutBonus = qty + bonusAmount;

        pricingCalculationMethod = getPriceCalculationMethod(document);

        // Weight-priced lines are checked against the weights quantity, with no bonus.
        if(pricingCalculationMethod == ePriceCalculationMethod.Weight)
        {
            qtyInUnitsWithoutBonus = getWeightsQuantity();
            bonusAmount=0;
        }


        String minQtyAlert = "";

        // Only positive totals below the minimum are checked. A total of zero clears the line and
        // is always accepted.
        if (IsCheckAlerts && document.docType.MinimumQtyBehaviour != DocType.eMinimumQtyBehaviour.NoMinimum &&
                MinimumQty > 0 && qtyInUnitsWithoutBonus < MinimumQty && qtyInUnitsWithoutBonus>0) {

            minQtyAlert = ASKIApp.getContext().getString(R.string.MinimumQtyAllowed, Utils.FormatNumberByHisType(MinimumQty));
            switch (document.docType.MinimumQtyBehaviour) {
                case BlockAndReset:
                    if (qtyInUnitsWithoutBonus > 0 && IsSaveWithAlertResult)
                    {
                        if (IsCases)
                            SetQtyCasesBonus(0);
                        else
                            SetQtyUnitsBonus(0);
                    }
                    qty = 0;
                    qtyInUnitsWithoutBonus = 0;
                    isAlertThrown = true;
                    break;
                case Block:
                    // Raises the total to exactly the minimum. Example: minimum 10 with bonus 2
                    // gives qty 8.
                    qty = MinimumQty - bonusAmount;
                    qtyInUnitsWithoutBonus = qty  + bonusAmount;
                    isAlertThrown = true;
                    break;
                default:
                    break;
            }
        }
        else {
            // Null marks that there is no minimum alert to merge later.
            minQtyAlert = null;
        }
        DocType.eMultiplyUOM multiplyUOMType = getMultiplyUOMType(document);

        if (multiplyUOMType != null) {
            switch (multiplyUOMType) {

                case BlockAndCompleteToClosestMultiple:
                case BlockUnitsAndCompleteToClosestMultiple:
                    // The "units" variant completes unit quantities only
                    if (!IsCases || multiplyUOMType == DocType.eMultiplyUOM.BlockAndCompleteToClosestMultiple)
                    {
                        if (IsCheckAlerts && MultiplyUOM != 0 && CalculateModuloForDoublesIncludeThreshold(qtyInUnitsWithoutBonus, MultiplyUOM, document) != 0)
                        {
                            // Weight-priced lines are completed only when AllowCompleteUOMWeight
                            // is set. Otherwise they get an alert only.
                            if(pricingCalculationMethod == ePriceCalculationMethod.Quantity || AppHash.Instance().AllowCompleteUOMWeight)
                            {
                                // Rounds the total up to the next multiple and then removes the
                                // bonus. Example: total 7, multiple 6, bonus 2 gives 7+6-1-2 = 10.
                                // BigDecimal keeps fractional multiples such as 0.1 from leaving a
                                // false remainder.
                                qty = (BigDecimal.valueOf(qtyInUnitsWithoutBonus).add(BigDecimal.valueOf(MultiplyUOM)).subtract((BigDecimal.valueOf(qtyInUnitsWithoutBonus).remainder(BigDecimal.valueOf(MultiplyUOM))))).subtract(BigDecimal.valueOf(bonusAmount)).doubleValue();
                                alert = ASKIApp.getContext().getString(R.string.multiplyUOM) + " " + Utils.FormatNumberByHisType(MultiplyUOM);
                                isAlertThrown = true;
                            }
                            else if (AppHash.Instance().AllowCompleteUOMWeight && pricingCalculationMethod == ePriceCalculationMethod.Weight) {
                                TempQty = (BigDecimal.valueOf(qtyInUnitsWithoutBonus).add(BigDecimal.valueOf(MultiplyUOM)).subtract((BigDecimal.valueOf(qtyInUnitsWithoutBonus).remainder(BigDecimal.valueOf(MultiplyUOM))))).subtract(BigDecimal.valueOf(bonusAmount)).doubleValue();
                                alert = ASKIApp.getContext().getString(R.string.multiplyUOM) + " " + Utils.FormatNumberByHisType(MultiplyUOM);
                                isAlertThrown = true;
                            }else{
                                alert = ASKIApp.getContext().getString(R.string.ShouldMultiplyUOM) + " " + Utils.FormatNumberByHisType(MultiplyUOM);
                                isAlertThrown = true;
                            }
                        }
                    }
                    break;
                // Alert variants leave the quantity unchanged and do not set isAlertThrown.
                case AlertUnits:
                    if (!IsCases && IsCheckAlerts && MultiplyUOM != 0 && CalculateModuloForDoublesIncludeThreshold(qtyInUnitsWithoutBonus, MultiplyUOM, document) != 0) {
                        alert = ASKIApp.getContext().getString(R.string.ShouldMultiplyUOM) + " " + Utils.FormatNumberByHisType(MultiplyUOM);
                    }
                    break;
                case Alert:
                    if (IsCheckAlerts && MultiplyUOM != 0 && CalculateModuloForDoublesIncludeThreshold(qtyInUnitsWithoutBonus, MultiplyUOM, document) != 0) {
                        alert = ASKIApp.getContext().getString(R.string.ShouldMultiplyUOM) + " " + Utils.FormatNumberByHisType(MultiplyUOM);
                    }
                    break;

                case Block:

                    if (IsCheckAlerts && MultiplyUOM != 0 && CalculateModuloForDoublesIncludeThreshold(qtyInUnitsWithoutBonus, MultiplyUOM, document) != 0) {
                        alert = ASKIApp.getContext().getString(R.string.ShouldMultiplyUOM) + " " + Utils.FormatNumberByHisType(MultiplyUOM);
                        isAlertThrown = true;
                        // Weight-priced lines keep their quantity but are still flagged as
                        // alerted.
                        if(pricingCalculationMethod == ePriceCalculationMethod.Quantity)
                            qty = 0;
                    }
                    break;
                case NoMultiply:
                    break;
            }
        }
        if (!Utils.IsStringEmptyOrNull(minQtyAlert))
        {
            if (Utils.IsStringEmptyOrNull(alert)) {
                alert = minQtyAlert;
            }else {
                // The minimum message always comes first when both messages exist.
                alert = minQtyAlert + ", " + alert;
            }
        }

        if (IsCases)
            setQtyCases(qty);
        else
            setQtyUnits(qty);

        // When LineStatus is 3, DealBalance follows the line's new total in units.
        if (LineStatus == 3) {            DealBalance = GetQtyInUnits();        }

        // The graded price is recomputed only when ChangePriceByList is 0.
        if (IsGradedPrice(document.docType, document) && (AppHash.Instance().ChangePriceByList == 0)) {
            double grade = GetGradedPriceByLevel(document);
            ChangeBasePrice(grade, document);
        }

        // Planned-line rules run only when saving and no earlier alert was raised. Cases and units
        // are each compared with their own planned value.
        if (IsSaveWithAlertResult && IsPlannedLine && Utils.IsStringEmptyOrNull(alert)) {
            // The decrease flag is cleared once neither unit is below plan. The decrease branches
            // below may set it again.
            if (!(PlannedQtyCases > getQtyCases()) && !(PlannedQtyUnits > getQtyUnits()))
            {
                IsPlannedLineDecreased = false;
            }
            switch (PlannedLineModificationFlag) {
                case NothingAlloed:
                    if (PlannedQtyCases != getQtyCases()) {
                        setQtyCases(PlannedQtyCases);
                        alert = ASKIApp.getContext().getString(R.string.CantChangeQuantityAtAll);
                    }
                    if (PlannedQtyUnits != getQtyUnits()) {
                        setQtyUnits(PlannedQtyUnits);
                        alert = ASKIApp.getContext().getString(R.string.CantChangeQuantityAtAll);
                    }
                    // falls through: the no-decrease check applies here as well
                case AddOnly:
                    if (PlannedQtyCases > getQtyCases()) {
                        setQtyCases(PlannedQtyCases);
                        alert = ASKIApp.getContext().getString(R.string.CantDecreaseQuantity);
                    }
                    if (PlannedQtyUnits > getQtyUnits()) {
                        setQtyUnits(PlannedQtyUnits);
                        alert = ASKIApp.getContext().getString(R.string.CantDecreaseQuantity);
                    }
                    break;
                case ElapseOnly:
                    // Each unit may only keep its planned value or be cleared to zero. Example:
                    // with a plan of 5 cases, entering 3 restores 5 and entering 0 is kept.
                    if (getQtyCases() != PlannedQtyCases && getQtyCases() != 0)
                    {
                        setQtyCases(PlannedQtyCases);
                        alert = ASKIApp.getContext().getString(R.string.CantChangeQuantity);
                    }
                    else if (PlannedQtyCases == 0 && getQtyCases()!=0)
                    {
                        setQtyCases(0);
                        alert = ASKIApp.getContext().getString(R.string.CantChangeQuantity);
                    }
                    if (getQtyUnits() != PlannedQtyUnits && getQtyUnits() != 0)
                    {
                        setQtyUnits(PlannedQtyUnits);
                        alert = ASKIApp.getContext().getString(R.string.CantChangeQuantity);
                    }
                    else if (PlannedQtyUnits == 0 && getQtyUnits()!=0)
                    {
                        setQtyUnits(0);
                        alert = ASKIApp.getContext().getString(R.string.CantChangeQuantity);
                    }
                    break;
                case DecreaseOnly:
                    // Increases are clamped back to the plan. Any remaining shortfall marks the
                    // line as decreased.
                    if (PlannedQtyCases < getQtyCases()) {
                        setQtyCases(PlannedQtyCases);
                        alert = ASKIApp.getContext().getString(R.string.CantIncreaseQuantity);
                    }
                    if (PlannedQtyUnits < getQtyUnits()) {
                        setQtyUnits(PlannedQtyUnits);
                        alert = ASKIApp.getContext().getString(R.string.CantIncreaseQuantity);
                    }

                    if (getQtyCases() < PlannedQtyCases || getQtyUnits() < PlannedQtyUnits) {
                        IsPlannedLineDecreased = true;
                    }
                    break;
                case DecreaseOnlyWithPasscode:
                    if (PlannedQtyCases < getQtyCases()) {
                        setQtyCases(PlannedQtyCases);
                        alert = ASKIApp.getContext().getString(R.string.CantIncreaseQuantity);
                    }
                    if (PlannedQtyUnits < getQtyUnits()) {
                        setQtyUnits(PlannedQtyUnits);
                        alert = ASKIApp.getContext().getString(R.string.CantIncreaseQuantity);
                    }
                    // Requests are reset on every call so a stale request is never reported.
                    RequestedPasscodeQtyCases = -1;
                    RequestedPasscodeQtyUnits = -1;
                    if (PlannedQtyCases > getQtyCases()) {
                        // A new decrease is held at the planned quantity until a passcode approves
                        // it.
                        if (getQtyCases() != m_LastApprovedDecreaseQuantityCases) {
                            RequestedPasscodeQtyCases = getQtyCases();
                            setQtyCases(PlannedQtyCases);
                        }
                    }
                    if (PlannedQtyUnits > getQtyUnits()) {
                        if (getQtyUnits() != m_LastApprovedDecreaseQuantityUnits) {
                            RequestedPasscodeQtyUnits = getQtyUnits();
                            setQtyUnits(PlannedQtyUnits);
                        }
                    }
                    if (listener != null) {
                        // The listener receives -1 for a unit that needs no passcode.
                        if (RequestedPasscodeQtyCases != -1 || RequestedPasscodeQtyUnits != -1)
                            listener.OnDocumentLineQuantityChangeRequestPasscode(this, RequestedPasscodeQtyCases, RequestedPasscodeQtyUnits);
                    }
                    if (getQtyCases() < PlannedQtyCases || getQtyUnits() < PlannedQtyUnits) {
                        IsPlannedLineDecreased = true;
                    }
                    break;
                default:
                    break;

            }
        }

        // The stock check runs after the planned-line rules, so even a planned quantity is zeroed
        // if it exceeds stock.
        if (document.docType.StockAlert == DocType.eStockAlert.Block && document instanceof Document) {
            Document doc = (Document)document;
            if (doc.IsStockExceeded(this)) {
                alert = ASKIApp.getContext().getString(R.string.QuantityGreaterThenStock) + " (" + getQtyOnHandByStockFatherSon(doc) + ") ";
                if (IsCases)
                    setQtyCases(0);
                else
                    setQtyUnits(0);
                isAlertThrown = true;
            }
        }

        boolean isProductNotInCheckList = false;
        // CheckReturnHistory is a bit mask. Bits 1 and 2 check history and bits 4 and 8 check
        // variety. Bits 2 and 8 also zero the entered unit.
        if (document.docType != null && document.docType.CheckReturnHistory > 0 && IsSaveWithAlertResult) {


            if (((document.docType.CheckReturnHistory & 1) == 1 || (document.docType.CheckReturnHistory & 2) == 2) && (!existsInHistory(document.Cust))) {
                alert = ASKIApp.getContext().getString(R.string.ProductNotInHistory);
                if ((document.docType.CheckReturnHistory & 2) == 2) {
                    if (IsCases)
                        setQtyCases(0);
                    else
                        setQtyUnits(0);
                    // Forces the change notification even when the quantity was already zero.
                    isProductNotInCheckList = true;
                    isAlertThrown = true;
                }
            }

            if (((document.docType.CheckReturnHistory & 4) == 4 || (document.docType.CheckReturnHistory & 8) == 8) && IsSaveWithAlertResult && (!existsInVariety(document.Cust))) {
                alert = ASKIApp.getContext().getString(R.string.ProductNotInVariety);
                if ((document.docType.CheckReturnHistory & 8) == 8) {
                    if (IsCases)
                        setQtyCases(0);
                    else
                        setQtyUnits(0);
                    isProductNotInCheckList = true;
                    isAlertThrown = true;
                }
            }
        }

        // A line cannot be cleared while another line names it in ManualRelatedProdForBonus. Both
        // quantities are restored from the snapshot.
        if (AppHash.Instance().RelateBonus == 1 &&
                getQtyCases() == 0 && getQtyUnits() == 0) {
            for (String prodId : document.Lines.keySet()) {
                DocumentLine doc = document.Lines.get(prodId);

                if (doc.ManualRelatedProdForBonus.equals(ProductId)) {
                    setQtyCases(cQty);
                    setQtyUnits(uQty);
                    alert = String.format(ASKIApp.getContext().getString(R.string.ProductHasRelatedProducts_),
                            "\"" + doc.ProductName + "\"");
                    break;
                }
            }
        }

        // Listeners are notified once, after all adjustments. A new insert time and insert index
        // are also assigned.
        if (cQty != getQtyCases() || uQty != getQtyUnits() || isProductNotInCheckList) {

            if (document != null) {
                Log.i("DATA CHanged", "DATA CHanged");
                setInsertTime(new Date());
                document.GenerateAndSetInsertIndex(this);
            }

            m_IsUserChangedQuantity = true;
            if (listener != null)
                listener.OnDocumentLineQuantityChanged(this);
        }
        if(document.getAllowPackageChangeOptions().contains(DocType.eAllowPackageChangeOption.DisplayAlertWhenArriveTo_X_PercentOf_Y_PackageType))
        {
            if (cQty != getQtyCases() || uQty != getQtyUnits())
            {
                Package fullPack = getPackage(AppHash.Instance().AlertPackageID, document);
                if (fullPack != null)
                {
                    // Example: a usage of 2.95 packages gives precentRest 95. With
                    // AlertPackagePercent 10, 100-95 = 5 raises the near-complete alert. A usage
                    // of 2.05 alerts as just past full, because fullPackages is not 0.
                    double partOfTotal = fullPack.getUsagePercentage(GetQtyInUnits());

                    // A whole number of packages never raises the package alert.
                    if (partOfTotal != (int)partOfTotal)
                    {
                        double rest = partOfTotal - (int)partOfTotal;
                        double precentRest = Utils.RoundDoubleWithoutFormat(rest * 100,3);
                        int fullPackages = (int)partOfTotal;

                        if ((100-precentRest) <= AppHash.Instance().AlertPackagePercent  || (fullPackages != 0 && precentRest <= AppHash.Instance().AlertPackagePercent))
                        {
                            String packageAlertStart = ASKIApp.getContext().getString(R.string.ToastLongTag);
                            String packageAlert  =  String.format(ASKIApp.getContext().getString(R.string.PackageCompleteAlert),fullPack.getName() ,(fullPack.getQuantity()/QtyPerCase) +  "" , ASKIApp.getContext().getString(R.string.cases) );
                            alert = packageAlertStart+packageAlert;
                            // The package message replaces any earlier alert text.
                            return new QuantityChangeMessage(alert,isAlertThrown);
                        }
                    }
                }
            }
        }
         // When HaveRealQtys is false, the line is no longer detached from promotion.
         if(!HaveRealQtys())
            IsDetachedFromPromotion = false;
        return new QuantityChangeMessage(alert, isAlertThrown);

    }

    public double getQtyOnHandByStockFatherSon(ADocument doc) {
        double stock = QtyOnHand;
        // Father-son stock is used only for non-returned items on a Document. Otherwise the line's
        // own QtyOnHand is used.
        if (AppHash.Instance().IsStockFatherSon && !isReturnedItem() && doc instanceof  Document)
            stock = ((Document)doc).getStockByFatherSon(this);
        return stock;
    }

    public enum ePriceCalculationMethod
    {
        Quantity,
        Weight
    }

    private DocType.eMultiplyUOM getMultiplyUOMType(ADocument document) {
        // UseLineParameter defers to the line's own MultiplyUOMType.
        if (document.docType.UseMultiplyUOM == DocType.eMultiplyUOM.UseLineParameter) {
            return MultiplyUOMType;
        } else {
            return document.docType.UseMultiplyUOM;
        }
    }

    public enum eMaxQtyOption {
        None,
        Block,
        Alert,
        UNDEF, // Max Quantity is not defined in the product
        BlockFromGroup,
        AlertFromGroup
    }

    public void CheckGradedMaxDiscount(ADocument document) {

        // Skipped when IsCancelGradedDiscountLimit is set. Otherwise an invalid discount is
        // replaced by the allowed maximum.
        if (document instanceof Document && document.IsMaxDiscountByScale() && this.IsCancelGradedDiscountLimit == false) {
            Document doc = (Document)document;
            Document.MaxDiscountValidation discountValidation = doc.IsGradedDiscountValid(this.getScaledMaxDiscountGroupId(), this.ManualDiscount, this);
            if (!discountValidation.IsValid) {
                Utils.customToast(ASKIApp.getContext(), ASKIApp.getContext().getString(R.string.DiscountExeedingMaxValue_Change) + " " + discountValidation.MaxValidIfNotValid.MaxDiscount, Toast.LENGTH_SHORT);
                SetNewDisc(discountValidation.MaxValidIfNotValid.MaxDiscount, doc);
            }
        }
    }

    private boolean existsInHistory(Customer cust) {
        try {
            String[] allLines = CSVUtils.readFileLineToArrayFromLine("pda_CustReturnableProduct_Inx.dat", 0);
            // The key is the product id and the customer id, each left-padded to 30 characters,
            // making 60 in all. The binary search needs the file sorted on that key.
            String searchValue = Utils.padLeft(ProductId, 30, ' ') + Utils.padLeft(cust.getId(), 30, ' ');
            int index = BinarySearch.getFixedWidthMatchLocation(allLines, 60, searchValue);
            return index >= 0;
        } catch (Exception e) {
            // A read failure counts as not in history. With bit 2 set, that zeroes the quantity.
            return false;
        }
    }

    private boolean existsInVariety(Customer cust) {
        try {
            String filename = "pda_Products_CSV_" + cust.getId() + "_" + AppHash.Instance().DocIdForPreference + ".dat";
            // Searches for the product id in column 1 of the customer's own product file. A
            // failure counts as not in variety.
            return CSVUtils.CSVReadBasisMultipleSearch(Utils.getCustomersDataFolderName() + cust.getId() + "/" + filename, new String[]{ProductId}, new int[]{1}, 0).size() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean AddFromShiryunQty(double qty, boolean IsCases) {
        // The total in units, including the other unit's current deal quantity, must not exceed
        // DealBalance. Example: 2 cases of 12 plus 3 units is 27, which is over a balance of 24.
        // The method then returns false and changes nothing.
        double viewQ = IsCases ? qty * QtyPerCase + FromDealQtyUnits : FromDealQtyCase * QtyPerCase + qty;
        if (viewQ > DealBalance)
            return false;

        if (IsCases)
            FromDealQtyCase = qty;
        else
            FromDealQtyUnits = qty;

        return true;
    }

    public String CheckNewPrice(Document document) {
        return this.CheckNewPrice(null, null, null, null, null, document);
    }
}
