/*
 * Holds the pricing state of one condition on one document line: the matched record, any manual
 * override, and the values computed during a pricing pass. CalculateConditionValue takes the
 * running base value and gets a quantity or amount for the scale lookup. It then takes a rate
 * (manual, zeroed for excluded statistic conditions, or from the record) and applies it by
 * calculation type. It rounds the result to two decimals and returns the new running subtotal.
 * Base steps read sibling instances on the line's pricing data, and group conditions walk the
 * document's ordered lines. Manual rates pass ValidateManualValue (limits, then requirement)
 * before setManualRateValue stores them.
 */
package com.jalvavio.BL.Pricing;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavio.BL.DocumentIterator;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.MixMatchBasket;
import com.jalvavio.R;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PricingConditionData implements Serializable {
    /**
     * Manual-change lifecycle of the condition: CantChange blocks overrides, CanChange allows
     * them, and Changed means ManualRateValue replaces the record rate.
     */
    public enum eConditionChangeStatus {
        CantChange,
        CanChange,
        Changed,
    }

    public enum eValidationType {
        Limit,
        Requirement
    }

    /**
     * Result of ValidateManualValue; ValidationType is assigned only when a check fails, and
     * ErrorMessage only for a failed requirement.
     */
    public static class ChangeConditionValidationData {
        public boolean IsValidate;
        public eValidationType ValidationType;
        public String ErrorMessage;
        public double LimitMin = 0.0;
        public double LimitMax = 0.0;

        /**
         * Formats the range as "min - max", passing LimitMin through ceilToString and LimitMax
         * through floorToString.
         */
        public String GetLimitDesc() {
            return AppUtils.ceilToString(LimitMin) + " - " + AppUtils.floorToString(LimitMax);
        }

        /**
         * A Limit failure with both limits at 0.0 yields the "not defined" text; otherwise it
         * yields the localized message plus the range. A Requirement failure returns the routine's
         * ErrorMessage.
         */
        public String GetValidationMessage(Context context) {
            switch (ValidationType) {
                case Limit:
                    if (LimitMax == 0.0 && LimitMin == 0.0) {
                        return context.getString(R.string.LimitNotDefined);
                    }
                    return context.getString(R.string.PriceMustBeBetweenLimits) + " " + GetLimitDesc();
            }
            return ErrorMessage;
        }
    }

    private static final long serialVersionUID = 1L;
    /**
     * Owning line; its GetPricingData list is searched for sibling conditions when base steps or
     * base values are needed.
     */
    @NonNull
    private DocumentLine docLine;
    @NonNull
    private PricingCondition condition;
    /**
     * Null when no condition record matched. The rate is then 0, and per-quantity, calculation
     * type and unit conversion fall back to the condition.
     */
    @Nullable
    private PricingConditionRecord record;
    /**
     * Running value after this condition is applied; the next condition reads it through
     * AddSubTotalsCalculatedValues.
     */
    private double SubTotal;
    /**
     * Prefix of the group products cache key built in GetGroupProductsCacheID.
     */
    private String recordStepID = "";
    /**
     * Base this condition was applied to; percentage conditions replace it with the value summed
     * from their base steps.
     */
    private double BaseValueCalculated = 0;
    private double ConditionValueCalculated;
    private double RelatedConditonDeltaValue;
    private double RelatedConditonDeltaPercent;

    public PricingConditionData(@NonNull DocumentLine docLine, @NonNull PricingCondition condition) {
        this.docLine = docLine;
        this.condition = condition;

        // Field initializers run before the constructor body even though they are declared below
        // it, so changeStatus already holds CantChange here and is only raised to CanChange.
        setChangeStatus();
    }

    private void setChangeStatus() {
        if (condition.CanChangeManually())
            changeStatus = eConditionChangeStatus.CanChange;
    }

    /**
     * Stored with the discount sign already applied, so a discount entered as 10 is kept as -10.
     */
    private double ManualRateValue = 0;
    /**
     * Rate last used in CalculateConditionValue; for subtotal conditions it is the effective
     * per-unit rate derived from the value.
     */
    private double CurrentRateValue = 0;
    private eConditionChangeStatus changeStatus = eConditionChangeStatus.CantChange;

    /**
     * Does not clear previously calculated values; they are refreshed on the next
     * CalculateConditionValue.
     */
    public void setRecord(@Nullable PricingConditionRecord record, String recordStepID) {
        this.record = record;
        this.recordStepID = recordStepID;
    }

    /**
     * A per-quantity of 0 becomes 1, so the divisions in quantity-based calculations never divide
     * by zero. Example: rate 12 per 10 units on 25 units gives 25 * 12 / 10 = 30.
     */
    private double getPerQty() {
        double value = (record == null) ? condition.getPerQty() : record.getPerQty();
        return (value != 0) ? value : 1;
    }

    private double getQtyInRecordUnit(double typedQty, PricingManager pricingManager) {
        return (record == null) ? typedQty : record.ConvertToRecordRelevantUnit(typedQty, docLine, pricingManager.GetDocument());
    }


    /**
     * Checks run in order. A manual override wins even for statistic conditions. A statistic
     * condition gives 0 unless it is included. Otherwise the record rate is looked up with the
     * given quantity or amount, which selects the scale step.
     */
    private double getRateValue(double TypedQtyInConditionUOM, boolean IncludeStatisticCondition) {
        if (changeStatus == eConditionChangeStatus.Changed)
            return ManualRateValue;

        if (condition.IsStatistic() && !IncludeStatisticCondition)
            return 0d;

        return (record == null) ? 0d : record.GetRateByConditionSign(TypedQtyInConditionUOM, condition);
    }

    /**
     * Returns null, not an empty list, when there is no record or it has no scale values.
     */
    public ArrayList<PricingConditionScaleRecord> getScaleRecords() {
        if (!HaveScaleValue())
            return null;

        return record.getScaleRecords();
    }

    public PricingCondition.eScalesBasis getScalesBasis() {
        return (record == null) ? PricingCondition.eScalesBasis.UNDEFINED : record.getScalesBasis();
    }

    public PricingCondition.eCalculationType getCalculationType() {
        return (record != null) ? record.getCalculationType() : condition.getCalculationType();
    }

    /**
     * Sums quantities across ordered document lines whose product is in the group list, or all
     * lines when the list holds "ALLPRODUCTS". It counts cases, or units for an undefined or
     * weight basis, and converts each through the record using that line's own data. Lines with
     * zero quantity add nothing. Example: group lines of 3 and 2 cases give 5. Callers only take
     * this path with a record present, since record is dereferenced unchecked.
     */
    private double getTypedQtyForGroupInConditionUOM(@NonNull PricingManager pricingManager, PricingCondition.eScalesBasis scalesBasis) {
        final List<String> productsID = GetProductsOfCurrentGroup(pricingManager);
        final List<Double> setQtys = new ArrayList<>();
        new DocumentIterator(pricingManager.GetDocument()) {
            @Override
            protected boolean doOnIterate(
                    DocumentLine line, boolean IsInReturnMode,
                    Iterator<DocumentLine> lineIterator) {
                double qtyToAdd;

                if (productsID.contains(line.ProductId)
                        || productsID.contains("ALLPRODUCTS")) {
                    if ((scalesBasis != PricingCondition.eScalesBasis.UNDEFINED) && (scalesBasis != PricingCondition.eScalesBasis.Weight)) {
                        qtyToAdd = line.GetQtyInCase();
                    } else {
                        qtyToAdd = line.GetQtyInUnits();
                    }

                    if (qtyToAdd != 0) {
                        double qtyInRelevantUOM =
                                record.ConvertToRecordRelevantUnit(qtyToAdd,
                                        line, pricingManager.GetDocument());
                        setQtys.add(qtyInRelevantUOM);
                    }
                }

                // Returning true from the line callback keeps the iteration going over every
                // ordered line.
                return true;
            }

            @Override
            protected boolean doOnBasketIterate(
                    MixMatchBasket mixMatchBasket,
                    Iterator<MixMatchBasket> basketIterator) {
                return false;
            }
        }.IterateOnlyOrdered();

        double TypedQty = 0d;

        for (Double qty : setQtys)
            TypedQty += qty;

        // If no matching line has quantity, a single case (allowQtPackage 1) or a single unit is used
        // instead, so the scale lookup still gets a nonzero quantity.
        if (TypedQty == 0d) {
            // With allowQtPackage 1 the fallback is one case of this line (its per-case quantity);
            // otherwise it is 1.
            double qtyToSet = (pricingManager.GetDocument().docType.allowQtPackage == 1) ? docLine.GetQtyPerCase() : 1;
            TypedQty = record.ConvertToRecordRelevantUnit(qtyToSet, docLine, pricingManager.GetDocument());
        }

        return TypedQty;
    }

    /**
     * The group path is taken only for group conditions with a record. Otherwise only this line is
     * measured, in units for an undefined or weight basis and in cases for any other basis, then
     * converted to the record unit.
     */
    private double getTypedQtyInConditionUOM(@NonNull PricingManager pricingManager, PricingCondition.eScalesBasis cond) {
        double TypedQty;
        if (condition.IsGroupCondition() && (record != null) && (pricingManager != null))
            TypedQty = getTypedQtyForGroupInConditionUOM(pricingManager, cond);
        else {
            if ((cond == PricingCondition.eScalesBasis.UNDEFINED) || (cond == PricingCondition.eScalesBasis.Weight))
                TypedQty = docLine.GetQtyInUnits();
            else
                TypedQty = docLine.GetQtyInCase();

            // Same zero-quantity fallback as the group path: case size for allowQtPackage 1, otherwise 1.
            if (TypedQty == 0d) {
                TypedQty = (pricingManager.GetDocument().docType.allowQtPackage == 1) ? docLine.GetQtyPerCase() : 1;
            }

            TypedQty = getQtyInRecordUnit(TypedQty, pricingManager);
        }

        return TypedQty;
    }

    /**
     * Amount used to pick a value-based scale step. A non-group condition uses its base-step value
     * on this line, or BaseValueCalculated, which CalculateConditionValue sets to the current base
     * just before calling this. A group condition sums the base-step values of every ordered
     * matching line with nonzero units.
     */
    private double getValueForScaleSearch(@NonNull PricingManager pricingManager) {
        double Amount = BaseValueCalculated;
        if ((!condition.IsGroupCondition()) || (record == null) || (pricingManager == null)) {
            Amount = (condition.HaveBaseSteps()) ? getBaseValueByDocLine(docLine) : BaseValueCalculated;
        } else {
            final List<String> productsID = GetProductsOfCurrentGroup(pricingManager);
            final List<Double> setAmounts = new ArrayList<>();
            new DocumentIterator(pricingManager.GetDocument()) {
                @Override
                protected boolean doOnIterate(
                        DocumentLine line, boolean IsInReturnMode,
                        Iterator<DocumentLine> lineIterator) {
                    if ((productsID.contains(line.ProductId) || productsID.contains("ALLPRODUCTS")) && (line.GetQtyInUnits() != 0))
                        setAmounts.add(getBaseValueByDocLine(line));

                    return true;
                }

                @Override
                protected boolean doOnBasketIterate(
                        MixMatchBasket mixMatchBasket,
                        Iterator<MixMatchBasket> basketIterator) {
                    return false;
                }
            }.IterateOnlyOrdered();

            double TotalAmount = 0;

            for (Double Value : setAmounts)
                TotalAmount += Value;

            Amount = TotalAmount;
        }

        return Amount;
    }

    public double GetManualRateValue() {
        return ManualRateValue;
    }

    /**
     * Base value of this condition as seen on another line. With from and to steps, it sums the
     * condition values of steps in that inclusive range by compareTo ordering. With only a from
     * step, it takes the first match's value. With no base steps, it takes the base value recorded
     * by this same step on that line. It is 0 if nothing matches.
     */
    private double getBaseValueByDocLine(DocumentLine documentLine) {
        double BaseValue = 0d;
        if (condition.HaveBaseSteps()) {
            if (condition.HaveToStep()) {
                for (PricingConditionData data : documentLine.GetPricingData()) {
                    if (data.getCondition().getStepNumber().compareTo(condition.getFromStep()) >= 0 && data.getCondition().getStepNumber().compareTo(condition.getToStep()) <= 0) {
                        BaseValue += data.getConditionValueCalculated();
                    }
                }
            } else {
                for (PricingConditionData data : documentLine.GetPricingData()) {
                    if (data.getCondition().getStepNumber().equals(condition.getFromStep())) {
                        BaseValue = data.getConditionValueCalculated();
                        break;
                    }
                }
            }
        } else {
            for (PricingConditionData data : documentLine.GetPricingData()) {
                if (data.getCondition().getStepNumber().equals(condition.getStepNumber())) {
                    BaseValue = data.getBaseValueCalculated();
                    break;
                }
            }
        }
        return BaseValue;
    }

    /**
     * Same step rules as getBaseValueByDocLine but on this line, and it returns defaultValue when
     * the condition has no base steps. Example: from 100 to 300 with step 100 valued 50 and step
     * 200 valued -5 gives 45.
     */
    private double getBaseValue(double defaultValue) {
        double BaseValue = defaultValue;
        if (condition.HaveBaseSteps()) {
            if (condition.HaveToStep()) {
                BaseValue = 0d;
                for (PricingConditionData data : docLine.GetPricingData()) {
                    if (data.getCondition().getStepNumber().compareTo(condition.getFromStep()) >= 0 && data.getCondition().getStepNumber().compareTo(condition.getToStep()) <= 0) {
                        BaseValue += data.getConditionValueCalculated();
                    }
                }
            } else {
                BaseValue = 0d;
                for (PricingConditionData data : docLine.GetPricingData()) {
                    if (data.getCondition().getStepNumber().equals(condition.getFromStep())) {
                        BaseValue = data.getConditionValueCalculated();
                        break;
                    }
                }
            }
        }

        return BaseValue;
    }

    /**
     * Subtotal conditions always take part. Otherwise the only excluded case is CanChange with no
     * record, since there is no rate until the user enters one.
     */
    public boolean IsTakedInAccountInCalculation() {
        if (condition.IsSubTotal()) {
            return true;
        }

        return (changeStatus == eConditionChangeStatus.CantChange
                || (changeStatus == eConditionChangeStatus.CanChange && (record != null))
                || changeStatus == eConditionChangeStatus.Changed);
    }

    /**
     * Returns the magnitude, because discount rates are stored negative but edited as positive
     * numbers.
     */
    public double getCurrentRateValueToEdit() {
        return CurrentRateValue * ((CurrentRateValue < 0) ? -1 : 1);
    }

    /**
     * A Price-class condition is never treated as percentage, even with Percentage calculation
     * type.
     */
    public boolean IsPercentageCondition() {
        PricingCondition.eConditionClass conditionClass = condition.getConditionClass();
        PricingCondition.eCalculationType calculationType = getCalculationType();

        return (conditionClass != PricingCondition.eConditionClass.Price)
                && (calculationType == PricingCondition.eCalculationType.Percentage);
    }

    /**
     * Applies this condition to BaseValue and returns the new SubTotal. QtyInRecordRelevantUnit is
     * the line quantity used by quantity and net-weight calculations; the scale lookup uses its
     * own quantity or amount.
     */
    public double CalculateConditionValue(double BaseValue,
                                          @NonNull PricingManager pricingManager,
                                          boolean includeStatisticCondition,
                                          double QtyInRecordRelevantUnit) {
        // Set first because getValueForScaleSearch reads BaseValueCalculated, and reset
        // ConditionValueCalculated so excluded conditions report 0.
        BaseValueCalculated = BaseValue;
        ConditionValueCalculated = 0;

        if (!IsTakedInAccountInCalculation()) {
            // Excluded conditions pass the base through unchanged.
            SubTotal = BaseValue;
        } else {
            double TypedQtyInConditionUOM;
            PricingCondition.eConditionClass conditionClass = condition.getConditionClass();
            PricingCondition.eCalculationType calculationType = getCalculationType();
            PricingCondition.eScalesBasis cond = getScalesBasis();
            double RateValue;

            // The same number is kept for the log below and passed as the scale lookup input to
            // getRateValue.
            if (IsScale() && cond == PricingCondition.eScalesBasis.Value)
                TypedQtyInConditionUOM = RateValue = getValueForScaleSearch(pricingManager);
            else
                TypedQtyInConditionUOM = RateValue = getTypedQtyInConditionUOM(pricingManager, cond);

            RateValue = getRateValue(RateValue, includeStatisticCondition);

            // A fixed amount uses the rate as the value, independent of quantity.
            if (calculationType == PricingCondition.eCalculationType.FixedAmount) {
                ConditionValueCalculated = RateValue;
            } else if ((calculationType == PricingCondition.eCalculationType.Quantity)
                    || (calculationType == PricingCondition.eCalculationType.NetWeight)) {
                // Example: 24 units at rate 3 per 2 gives 24 * 3 / 2 = 36.
                ConditionValueCalculated =
                        getQtyInRecordUnit(QtyInRecordRelevantUnit, pricingManager)
                                * RateValue / getPerQty();
            } else if (IsPercentageCondition()) {
                // Example: rate -10 on a base-step value of 200 gives -20, and BaseValueCalculated
                // becomes 200.
                double PercentageBaseValue = getBaseValue(BaseValue);
                ConditionValueCalculated = (RateValue / 100) * PercentageBaseValue;
                BaseValueCalculated = PercentageBaseValue;
            } else if (calculationType == PricingCondition.eCalculationType.SubTotalCondition) {
                // A subtotal condition carries the running base as its own value.
                ConditionValueCalculated = BaseValue;
            } else if (calculationType == PricingCondition.eCalculationType.Formula) {
                ConditionValueCalculated = pricingManager.GetDynamicProducer().ExecFormula(condition.getValueFormula(),
                        docLine, condition, this);
            } else {
                // Any type not matched above, including Percentage on a Price-class condition, is
                // logged and contributes 0.
                PricingManager.Log("CalculationType not supported " + calculationType.toString() + " for " + ((record != null) ? ("record " + record.getConditionRecordNumber()) : (" condition " + condition.getConditionCode())));
            }

            // Rounded to two decimals before the subtotal, so later conditions build on the
            // rounded amount.
            ConditionValueCalculated = AppUtils.roundHalfUp(ConditionValueCalculated, 2);

            // Price and subtotal conditions replace the running value; all others add to it.
            // Example: base 100 with a discount value of -10 gives 90.
            if ((conditionClass == PricingCondition.eConditionClass.Price)
                    || (calculationType == PricingCondition.eCalculationType.SubTotalCondition)) {
                SubTotal = ConditionValueCalculated;
            } else {
                SubTotal = BaseValue + ConditionValueCalculated;
            }

            // Derives an effective rate from the value. Example: a value of 90 with per-quantity 1
            // over 3 units gives 30.
            if (calculationType == PricingCondition.eCalculationType.SubTotalCondition) {
                double QtyInBasisScaleUOM = getTypedQtyInConditionUOM(pricingManager, cond);
                CurrentRateValue = (ConditionValueCalculated * getPerQty()) / QtyInBasisScaleUOM;
            }
            else {
                CurrentRateValue = RateValue;
            }

            // Values above 100000 are still used and returned; the log only records the inputs
            // that produced them.
            if (ConditionValueCalculated> 100000) {
                String message = "ConditionValueCalculated="+ConditionValueCalculated + " , ";
                message += "TypedQtyInConditionUOM="+TypedQtyInConditionUOM + " , ";
                message += "PerQty="+getPerQty() + " , ";
                message += "docLine GetQtyInUnits="+docLine.GetQtyInUnits() + " , ";
                message += "docLine GetQtyPerCase="+docLine.GetQtyPerCase() + " .";
                FileLogger.getInstance().logMessage("Condition value very high: "+message, null);
            }
        }

        return SubTotal;
    }

    /**
     * Delta is previous minus this subtotal, and the percent is taken relative to the previous
     * one. Example: 100 then 90 gives 10 and 10. With no previous condition both stay 0.
     */
    public void AddSubTotalsCalculatedValues(PricingConditionData prevConditionData) {
        RelatedConditonDeltaValue = 0d;
        RelatedConditonDeltaPercent = 0d;

        if (prevConditionData == null)
            return;

        RelatedConditonDeltaValue = (prevConditionData.SubTotal - SubTotal);
        RelatedConditonDeltaPercent = ((RelatedConditonDeltaValue / prevConditionData.SubTotal) * 100);
    }

    public String getRelatedConditonDeltaValue() {
        return AppUtils.formatQuantity(RelatedConditonDeltaValue);
    }

    public String getRelatedConditonDeltaPercent() {
        return AppUtils.formatQuantity(RelatedConditonDeltaPercent);
    }

    /**
     * True for CanChange as well as Changed, meaning the condition is editable, not necessarily
     * edited.
     */
    public boolean IsManual() {
        return (changeStatus != eConditionChangeStatus.CantChange);
    }

    /**
     * Returns an edited condition to CanChange and clears its values until the next calculation;
     * CantChange conditions are left as they are.
     */
    public void ResetManualChange() {
        if (changeStatus != eConditionChangeStatus.CantChange) {
            changeStatus = eConditionChangeStatus.CanChange;
            ManualRateValue = 0;
            CurrentRateValue = 0;
            ConditionValueCalculated = 0;
            SubTotal = 0;
        }
    }

    public void setManualRateValue(double rateValue,
                                   @Nullable APricingDynamicProducer dynamicProducer,
                                   @NonNull PricingManager pricingManager) {
        setManualRateValue(rateValue, dynamicProducer, false, pricingManager);
    }

    /**
     * Copies skip validation. A value that fails validation is dropped silently, so callers
     * wanting the reason must call ValidateManualValue themselves. Nothing happens for CantChange.
     */
    public void setManualRateValue(double rateValue,
                                   @Nullable APricingDynamicProducer dynamicProducer,
                                   boolean isFromCopy,
                                   @NonNull PricingManager pricingManager) {
        if (changeStatus != eConditionChangeStatus.CantChange) {

            if (!isFromCopy) {
                if (!ValidateManualValue(rateValue,
                        dynamicProducer,
                        pricingManager).IsValidate)
                    return;
            }

            // Discounts are stored negative, so entering 10 on a discount stores -10.
            ManualRateValue = (GetConditionClass() == PricingCondition.eConditionClass.Discount) ? rateValue * -1.0 : rateValue;
            changeStatus = eConditionChangeStatus.Changed;
        }
    }

    /**
     * The minimum comes only from ByMinMaxFields, where a nonzero record minimum overrides the
     * condition's. The maximum comes from GetLimitMaxByValidationType. The requirement routine
     * runs only when limits passed and a producer is given. If limits apply but the condition is
     * CantChange, IsValidate stays false with no ValidationType.
     */
    public ChangeConditionValidationData ValidateManualValue(double RateValue,
                                                             @Nullable APricingDynamicProducer dynamicProducer,
                                                             @NonNull PricingManager pricingManager) {
        ChangeConditionValidationData result = new ChangeConditionValidationData();

        double liminMin = 0.0;
        if (condition.GetMinValidationType() == PricingCondition.eLimitValidationType.ByMinMaxFields) {
            liminMin = condition.GetLiminMin();
            if (record != null) {
                double recLimitMin = record.GetLimitMin(condition);
                if (recLimitMin != 0.0)
                    liminMin = recLimitMin;
            }

            result.LimitMin = liminMin;
        }

        double liminMax = GetLimitMaxByValidationType(dynamicProducer, pricingManager);
        result.LimitMax = liminMax;

        if (condition.UseLimit() || ((record != null) && record.UseLimit(condition))) {
            if (changeStatus != eConditionChangeStatus.CantChange) {
                // Compared by magnitude so signed discount rates test against the same limits.
                // Example: limits 5 to 20 and rate -25 give |25| > 20, which fails.
                if ((Math.abs(RateValue) > Math.abs(liminMax)) || (Math.abs(RateValue) < Math.abs(liminMin))) {
                    result.IsValidate = false;
                    result.ValidationType = eValidationType.Limit;
                } else {
                    result.IsValidate = true;
                }
            }
        } else {
            result.IsValidate = true;
        }

        if (result.IsValidate && condition.HaveRequirement() && (dynamicProducer != null)) {
            APricingDynamicProducer.RequirementValidationResult requirementValidationResult =
                    dynamicProducer.ExecValidationRequirement(condition.getRequirement(),
                            docLine, condition);

            if (!requirementValidationResult.IsValid) {
                result.IsValidate = false;
                result.ValidationType = eValidationType.Requirement;
                result.ErrorMessage = requirementValidationResult.ErrorMessage;
            }
        }

        return result;
    }

    /**
     * The maximum can come from the min/max fields, the base-price condition's rate at the current
     * quantity, the rate of the condition at a configured step and counter, or a formula given the
     * condition's requirement expression. Without a producer, and for any other type, it is 0.
     */
    public double GetLimitMaxByValidationType(@Nullable APricingDynamicProducer dynamicProducer,
                                              @NonNull PricingManager pricingManager) {
        double liminMax;
        PricingCondition.eLimitValidationType validationType = condition.GetMaxValidationType();
        if (validationType == PricingCondition.eLimitValidationType.ByMinMaxFields) {
            liminMax = GetLimitMax();
        } else if (validationType == PricingCondition.eLimitValidationType.MaxPriceByBasePrice) {
            liminMax = docLine.GetBasePricePricingConditionData().getRateValueForCurrentQty(pricingManager);
        } else if (validationType == PricingCondition.eLimitValidationType.MaxByStepNumber) {
            liminMax = docLine.GetPricingConditionData(condition.GetLimitStepNumber(),
                    condition.GetLimitConditionCounter()).
                    getConditionRateValueForMax(pricingManager);
        } else if (validationType == PricingCondition.eLimitValidationType.MaxByFormula) {
            liminMax = (dynamicProducer != null) ? dynamicProducer.ExecFormulaForMax(condition.getRequirement(), docLine, condition) : 0;
        } else {
            liminMax = 0;
        }

        return liminMax;
    }

    @NonNull
    public PricingCondition getCondition() {
        return condition;
    }

    @Nullable
    public PricingConditionRecord getRecord() {
        return record;
    }

    public double getConditionValueCalculated() {
        return ConditionValueCalculated;
    }

    public void setSubTotal(double subTotal) {
        SubTotal = subTotal;
    }

    public double getSubTotal() {
        return SubTotal;
    }

    /**
     * Computes the rate for the current quantity or amount the same way CalculateConditionValue
     * does, with statistic conditions giving 0 unless manually changed.
     */
    public double getRateValueForCurrentQty(@NonNull PricingManager pricingManager) {
        PricingCondition.eScalesBasis cond = getScalesBasis();
        double RateValue;
        if (IsScale() && cond == PricingCondition.eScalesBasis.Value)
            RateValue = getValueForScaleSearch(pricingManager);
        else
            RateValue = getTypedQtyInConditionUOM(pricingManager, cond);

        RateValue = getRateValue(RateValue, false);
        return RateValue;
    }

    /**
     * If no rate has been stored yet, one is derived from the calculated value. Example: a value
     * of 60, per-quantity 1, over 4 units gives 15.
     */
    public double getConditionRateValueForMax(@NonNull PricingManager pricingManager) {
        double Value;
        if (CurrentRateValue == 0) {
            PricingCondition.eScalesBasis cond = getScalesBasis();
            double TypedQtyInConditionUOM = getTypedQtyInConditionUOM(pricingManager, cond);
            Value = (ConditionValueCalculated * getPerQty()) / TypedQtyInConditionUOM;
        } else {
            Value = CurrentRateValue;
        }

        return Value;
    }

    public eConditionChangeStatus GetChangeStatus() {
        return changeStatus;
    }

    public double getBaseValueCalculated() {
        return BaseValueCalculated;
    }

    public boolean HaveScaleValue() {
        return (record != null && record.HaveScaleValue());
    }

    public boolean IsScale() {
        return (record != null && record.IsScale());
    }

    public double getCurrentRateValue() {
        return CurrentRateValue;
    }

    /**
     * Always returns 0, whatever price is passed.
     */
    public double GetDiscountBasedOnNewPrice(double newPrice) {
        return 0;
    }

    public PricingCondition.eConditionClass GetConditionClass() {
        return condition.getConditionClass();
    }

    /**
     * A nonzero record maximum overrides the condition's maximum.
     */
    public double GetLimitMax() {
        double liminmax = condition.GetLiminMax();
        if (record != null) {
            double recLimitMax = record.GetLimitMax(condition);
            if (recLimitMax != 0.0)
                return recLimitMax;
        }

        return liminmax;
    }

    /**
     * "%" only for Percentage and PercentageIncluded, otherwise an empty string.
     */
    public String GetSignDesc() {
        PricingCondition.eCalculationType calculationType = getCalculationType();
        if ((calculationType != PricingCondition.eCalculationType.Percentage) && (calculationType != PricingCondition.eCalculationType.PercentageIncluded))
            return "";

        return "%";
    }

    public List<String> GetProductsOfCurrentGroup(@NonNull PricingManager pricingManager) {
        return pricingManager.getProductsOfGroup(GetGroupProductsCacheID(pricingManager.GetDynamicProducer()));
    }

    /**
     * The key is recordStepID, a dash, then either the record number or the producer's group key
     * when it has a group routine. It needs a non-null record and producer.
     */
    public String GetGroupProductsCacheID(APricingDynamicProducer dynamicProducer) {
        String cacheKey = record.getConditionRecordNumber();
        if (dynamicProducer.HaveGroupRoutine())
            cacheKey = dynamicProducer.GetGroupKeyForProduct(docLine, this);

        return recordStepID + "-" + cacheKey;
    }

    public String GetRecordStepId() {
        return recordStepID;
    }
}
