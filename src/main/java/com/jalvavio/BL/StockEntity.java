/*
 * Holds one product's stock counts as case and unit pairs for the regular, damaged, extra, sold,
 * returned, loaded and downloaded quantities, along with baseline "Original" values and unit-only
 * current and available totals. Every pair turns into units as cases * QtyPerCase + units. Each
 * value is formatted through getQtyStrByViewParams, and AppSettings.stockTypeDisplay picks a
 * cases, "cases (+units)" or units view. Many setters raise messageFlag through dataHasChanged,
 * and that flag gates the minimum-quantity toast in getAndSowMessage. checkMinimumQuantity must
 * run before getUnderMinimumMessage, because it fills MinimumStockData. Instances are built from a
 * "~"-separated product line or from a string map, and equality uses only ProductCode and
 * QtyPerCase.
 */
package com.jalvavio.BL;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;
import com.jalvavio.Utilities.AppUtils;

import app.helpers.NumberFormatter;
import app.callbacks.LabelName;
import app.callbacks.StringContainsChecker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@LabelName(Name = "StockEntity")
public class StockEntity implements StringContainsChecker, Serializable {

    /**
     * Adds the raw CaseQty of each entity without converting by QtyPerCase, so entities with
     * different pack sizes are summed as plain case counts. An empty list gives 0, and a null list
     * throws NullPointerException in the for-each.
     */
    public static double GetCaseQtySum(List<StockEntity> stockEntityList) {
        double res = 0;
        for (StockEntity stockEntity : stockEntityList)
            res += stockEntity.CaseQty;
        return res;
    }

    /**
     * Same summing as GetCaseQtySum but over DamagedCaseQty. An empty list gives 0.
     */
    public static double GetDamagedCaseQtySum(List<StockEntity> stockEntityList) {
        double res = 0;
        for (StockEntity stockEntity : stockEntityList)
            res += stockEntity.DamagedCaseQty;
        return res;
    }

    /**
     * Sums the raw DamagedUnitQty values. Case quantities are not folded in, so this is not a
     * damaged total in units.
     */
    public static double GetDamagedUnitQtySum(List<StockEntity> stockEntityList) {
        double res = 0;
        for (StockEntity stockEntity : stockEntityList)
            res += stockEntity.DamagedUnitQty;
        return res;
    }

    /**
     * Sums the raw UnitQty values only. Add GetCaseQtySum times a pack size to get a unit total,
     * which only works when every entity shares that pack size.
     */
    public static double GetUnitQtySum(List<StockEntity> stockEntityList) {
        double res = 0;
        for (StockEntity stockEntity : stockEntityList)
            res += stockEntity.UnitQty;
        return res;
    }

    private static final long serialVersionUID = 1L;
    /**
     * CaseQty and UnitQty form the regular pair, with total units = CaseQty * QtyPerCase + UnitQty
     * (see GetStockInUnits). The setters store values as given, so UnitQty may exceed QtyPerCase
     * or be fractional.
     */
    private double CaseQty;
    private double UnitQty;
    private double DamagedCaseQty;
    private double DamagedUnitQty;
    private double ExtraCaseQty;
    private double ExtraUnitQty;

    /**
     * Cage quantity stands alone. It is never multiplied by QtyPerCase, is not copied by MergeWith
     * and is not compared by IsChangedQty, but a nonzero value makes HaveQtys true.
     */
    private double m_CageQuantity = 0.0;

    private String ProductCode;
    private String ProductName;
    /**
     * Pack size that divides every case conversion. The display and case getters check QtyPerCase
     * > 0 before dividing and show 0 otherwise.
     */
    private double QtyPerCase;
    /**
     * The Original* values are baselines. IsChangedQty compares OriginalStockInUnits,
     * OriginalDamagedStockInUnits and OriginalExtraStockInUnits with the current unit totals. The
     * Original*Calculated* values are only stored and returned here.
     */
    private double OriginalCaseQty;
    private double OriginalUnitQty;
    private double OriginalDamagedCaseQty;
    private double OriginalDamagedUnitQty;
    private double OriginalStockInUnits;
    private double OriginalDamagedStockInUnits;
    private double OriginalCalculatedCaseQty;
    private double OriginalCalculatedUnitQty;
    private double OriginalCalculatedDamagedCaseQty;
    private double OriginalCalculatedDamagedUnitQty;
    private double OriginalExtraStockInUnits;
    /**
     * The current and available stock fields are kept in units only. Case views divide by
     * QtyPerCase, and the "cases (+units)" view splits them through GetCasesPlusUnitsStr(double).
     */
    private double CurrentStockInUnits;
    private double CurrentDamagedStockInUnits;
    @LabelName(Name = "AvailableStockInUnits")
    private double AvailableStockInUnits;
    private double SoldCaseQty;
    private double SoldUnitQty;
    private double ReturnedCaseQty;
    private double ReturnedUnitQty;


    /**
     * Set to true only by the four-argument SetQuantityFromUnits when decimals are not allowed.
     * Nothing in this class sets it back to false.
     */
    private boolean m_IsCompleteUpperQuantityCase;

    /**
     * True when any of the listed counts or baselines is nonzero, or when the entity is marked as
     * coming from the stock data file. Sold, returned, loaded and downloaded counts are not
     * checked.
     */
    public boolean HaveQtys() {

        return CaseQty != 0 || UnitQty != 0 || DamagedUnitQty != 0 || DamagedCaseQty != 0
                || m_CageQuantity != 0 || ExtraCaseQty != 0 || ExtraUnitQty != 0
                || OriginalStockInUnits != 0 || OriginalDamagedStockInUnits != 0 || isDataFromStockDataFile();
    }

    private double LoadedCaseQty;
    private double LoadedUnitQty;

    private double m_DamagedLoadedCaseQty;
    private double m_DamagedLoadedUnitQty;

    private double m_DamagedDownloadedCaseQty;
    private double m_DamagedDownloadedUnitQty;

    private double m_DamagedReturnedCaseQty;
    private double m_DamagedReturnedUnitQty;

    private double m_DamagedSoldCaseQty;
    private double m_DamagedSoldUnitQty;

    private double m_DownloadedCaseQty;
    private double m_DownloadedUnitQty;

    public boolean IsPackageSelectedManualy = false;
    public String PackageId = "";
    public String PackageName = "";
    private String SortOrder = "";


    /**
     * Lazy cache for get3FirstPackages. It stays filled until resetFirstPackagesList sets it back
     * to null.
     */
    private List<PackageConversion> m_3FirstPackages = null;

    private StockCountUpload.ModificationFlag ModificationFlag = StockCountUpload.ModificationFlag.AllAllowed;

    private KitManager.KitRole KitStatus = KitManager.KitRole.None;
    private boolean m_IsFather;
    private boolean m_IsAllowBC = true;
    private int Qtytype;
    private boolean IsExpanded;
    /**
     * Alert gate. dataHasChanged sets it to true, and it is cleared only inside getAndSowMessage
     * when isUndefined is passed.
     */
    private boolean messageFlag = false;
    /**
     * Stays null until checkMinimumQuantity runs. getUnderMinimumMessage reads it without a null
     * check.
     */
    private StockData.StockStatus MinimumStockData;
    private boolean m_IsChecked = false;
    /**
     * -1 means no color. initiateFillColor replaces it only when the product line has a fill color
     * other than -1.
     */
    private int m_FillColor = -1;
    private List<String> m_ExtraDetails = null;

    /**
     * Child entities, created on first access through getValues.
     */
    private List<StockEntity> m_Children;

    private boolean isChangedByUser = false;
    private boolean isDataFromStockDataFile = false;

    private String Remark="";

    /**
     * When allowFraction is true, splits qty into cases and a remainder. When it is false, cases
     * stays 0 and all of qty goes to the unit field. For a qty type that is not "one", 30 units at
     * 12 per case gives 2 cases and 6 units. For qty type one the division is not truncated, so 30
     * at 12 gives 2.5 cases and 0 units.
     */
    public void SetQuantityFromUnits(double qty, boolean isDamaged, boolean allowFraction) {
        double cases = 0;

        if (allowFraction) {
            if (!StockData.isQtyTypeOne(Qtytype)) {
                // The int cast truncates toward zero, so a negative qty such as -30 at 12 gives -2
                // cases and -6 units.
                cases = (int) (qty / QtyPerCase);
            } else {
                cases = qty / QtyPerCase;
            }
            qty -= cases * QtyPerCase;
        }

        // Only the selected pair (damaged or regular) is overwritten. The other pair keeps its
        // values.
        if (isDamaged) {
            DamagedCaseQty = cases;
            DamagedUnitQty = qty;
        } else {
            CaseQty = cases;
            UnitQty = qty;
        }
        dataHasChanged();
    }

    /**
     * Variant that always truncates cases, whatever the Qtytype. With bAllowDecimalWhenLackOfProd,
     * the remainder stays in units: 30 at 12 gives 2 cases and 6 units. Without it, units are
     * cleared and a remainder raises the case count: 30 at 12 gives 3 cases, while 24 at 12 gives
     * 2 cases. That path marks the entity as complete-upper-case even when there is no remainder.
     */
    public void SetQuantityFromUnits(double qty, boolean isDamaged,
                                     boolean allowFraction, boolean bAllowDecimalWhenLackOfProd) {
        double cases = 0;

        if (allowFraction) {
            cases = (int) (qty / QtyPerCase);
            if (bAllowDecimalWhenLackOfProd) {
                qty -= cases * QtyPerCase;
            } else {
                m_IsCompleteUpperQuantityCase = true;

                // Any remainder rounds the case count up
                double tempQty = qty - (cases * QtyPerCase);
                // A case is added only when the remainder, passed through
                // AppUtils.roundTwoDecimals, is above zero. Units are zeroed on both branches.
                if (AppUtils.roundTwoDecimals(tempQty) > 0) {
                    cases++;
                    qty = 0;
                } else {
                    qty = 0;
                }
            }
        }

        if (isDamaged) {
            DamagedCaseQty = cases;
            DamagedUnitQty = qty;
        } else {
            CaseQty = cases;
            UnitQty = qty;
        }
        dataHasChanged();
    }

    /**
     * Adds the other entity's counters field by field with no QtyPerCase check, so it assumes both
     * entities use the same pack size. Cage quantity, Original* baselines and current stock are
     * not merged. It does not call dataHasChanged, and a null argument throws
     * NullPointerException.
     */
    public void MergeWith(StockEntity stockEntity) {
        CaseQty += stockEntity.CaseQty;
        UnitQty += stockEntity.UnitQty;
        DamagedCaseQty += stockEntity.DamagedCaseQty;
        DamagedUnitQty += stockEntity.DamagedUnitQty;
        ExtraCaseQty += stockEntity.ExtraCaseQty;
        ExtraUnitQty += stockEntity.ExtraUnitQty;
        SoldCaseQty += stockEntity.SoldCaseQty;
        SoldUnitQty += stockEntity.SoldUnitQty;
        ReturnedCaseQty += stockEntity.ReturnedCaseQty;
        ReturnedUnitQty += stockEntity.ReturnedUnitQty;
        LoadedCaseQty += stockEntity.LoadedCaseQty;
        LoadedUnitQty += stockEntity.LoadedUnitQty;
        m_DownloadedCaseQty += stockEntity.m_DownloadedCaseQty;
        m_DownloadedUnitQty += stockEntity.m_DownloadedUnitQty;
        m_DamagedSoldCaseQty += stockEntity.m_DamagedSoldCaseQty;
        m_DamagedSoldUnitQty += stockEntity.m_DamagedSoldUnitQty;
        m_DamagedReturnedCaseQty += stockEntity.m_DamagedReturnedCaseQty;
        m_DamagedReturnedUnitQty += stockEntity.m_DamagedReturnedUnitQty;
        m_DamagedLoadedCaseQty += stockEntity.m_DamagedLoadedCaseQty;
        m_DamagedLoadedUnitQty += stockEntity.m_DamagedLoadedUnitQty;
        m_DamagedDownloadedCaseQty += stockEntity.m_DamagedDownloadedCaseQty;
        m_DamagedDownloadedUnitQty += stockEntity.m_DamagedDownloadedUnitQty;
        AvailableStockInUnits += stockEntity.AvailableStockInUnits;
    }

    public void SetModificationFlag(StockCountUpload.ModificationFlag flag) {
        ModificationFlag = flag;
    }

    /**
     * Drops the cached package list so the next get3FirstPackages call loads it again, for example
     * with a different qtyPerCase.
     */
    public void resetFirstPackagesList() {
        m_3FirstPackages = null;
    }

    /**
     * Formats the raw case field as stored, without conversion.
     */
    public String GetQtyCasesStr() {
        return getQtyStrByViewParams(CaseQty);
    }

    public String GetQtyUnitsStr() {
        return getQtyStrByViewParams(UnitQty);
    }

    /**
     * Turns a total in units into "cases (+units)". Example with Qtytype 0, stockDecimalView 0 and
     * 12 per case: 30 gives cases 2 and units 6, shown as "2 (+6)". For qty type one the cases are
     * fractional (2.5) and the units drop to 0. When QtyPerCase is not positive, both values are
     * 0.
     */
    public String GetCasesPlusUnitsStr(double sum) {
        double cases = 0;
        double units = sum;
        if (QtyPerCase > 0.0D) {
            if (StockData.isQtyTypeOne(Qtytype))
                cases = units / QtyPerCase;
            else
                cases = (int) (units / QtyPerCase);
            // The remainder is subtracted only when a nonzero case count was formed. Otherwise units
            // keeps the full sum; for example, 5 at 12 per case shows "0 (+5)".
            if (cases != 0)
                units = units - (QtyPerCase * cases);
        } else {
            units = 0.0d;
            cases = 0.0d;
        }

        // stockDecimalView > 0 takes priority over Qtytype. With Qtytype 0 both numbers are cast
        // to int, which drops any fraction, for example 2.7 shows as 2.
        if (AppSettings.getInstance().stockDecimalView > 0)
            return NumberFormatter.formatQuantity(cases) + " (+" + NumberFormatter.formatQuantity(units) + ")";
        else if (Qtytype == 0)
            return (int) cases + " (+" + (int) units + ")";
        else
            return NumberFormatter.formatAmount(cases) + " (+" + NumberFormatter.formatAmount(units) + ")";
    }

    /**
     * Formats an already split pair without normalizing it, so 1 case and 15 units at 12 per case
     * prints "1 (+15)" rather than "2 (+3)".
     */
    public String GetCasesPlusUnitsStr(double cases, double units) {
        if (AppSettings.getInstance().stockDecimalView > 0)
            return NumberFormatter.formatQuantity(cases) + " (+" + NumberFormatter.formatQuantity(units) + ")";
        else if (Qtytype == 0)
            return (int) cases + " (+" + (int) units + ")";
        else
            return NumberFormatter.formatAmount(cases) + " (+" + NumberFormatter.formatAmount(units) + ")";
    }

    public String GetQtyCasesDmgStr() {
        return getQtyStrByViewParams(DamagedCaseQty);
    }

    public String GetQtyUnitsDmgStr() {
        return getQtyStrByViewParams(DamagedUnitQty);
    }

    public String GetQtyExtraCasesStr() {
        return getQtyStrByViewParams(ExtraCaseQty);
    }

    public String GetQtyExtraUnitsStr() {
        return getQtyStrByViewParams(ExtraUnitQty);
    }

    /**
     * Current stock exists only in units, so the case view can be fractional: 18 units at 12 per
     * case gives 1.5 before formatting.
     */
    public String GetCurrentStockInCasesStr() {
        return getQtyStrByViewParams(QtyPerCase > 0 ? CurrentStockInUnits / QtyPerCase : 0);
    }

    public String GetCurrentStockInUnitsStr() {
        return getQtyStrByViewParams(CurrentStockInUnits);
    }

    public String GetCurrentDamagedStockInCasesStr() {
        return getQtyStrByViewParams(QtyPerCase > 0 ? CurrentDamagedStockInUnits / QtyPerCase : 0);
    }

    public String GetCurrentDamagedStockInUnitsStr() {
        return getQtyStrByViewParams(CurrentDamagedStockInUnits);
    }

    /**
     * Regular total in units. Example: 2 cases, 12 per case and 5 units give 29.
     */
    @LabelName(Name = "StockInUnits")
    public double GetStockInUnits() {
        return CaseQty * QtyPerCase + UnitQty;
    }

    /**
     * Fractional case view of the regular total, and 0 when QtyPerCase is not positive. 29 units
     * at 12 per case gives about 2.4167.
     */
    public double GetStockInCases() {
        return QtyPerCase > 0 ? GetStockInUnits() / QtyPerCase : 0;
    }

    public String GetStockInUnitsStr() {
        return getQtyStrByViewParams(GetStockInUnits());
    }

    public String GetStockInCasesStr() {
        return getQtyStrByViewParams(QtyPerCase > 0 ? GetStockInUnits() / QtyPerCase : 0);
    }

    @LabelName(Name = "DmgStockInUnits")
    public double GetDmgStockInUnits() {
        return DamagedCaseQty * QtyPerCase + DamagedUnitQty;
    }

    public String GetDmgStockInUnitsStr() {
        return getQtyStrByViewParams(GetDmgStockInUnits());
    }

    public String GetDmgStockInCasessStr() {
        return getQtyStrByViewParams(QtyPerCase > 0 ? GetDmgStockInUnits() / QtyPerCase : 0);
    }

    public String GetAvailableStockInUnitsStr() {
        return getQtyStrByViewParams(AvailableStockInUnits);
    }

    public String GetAvailableStockInCasesStr() {
        return getQtyStrByViewParams(QtyPerCase > 0 ? AvailableStockInUnits / QtyPerCase : 0);
    }

    /**
     * Unlike the other converters, this uses the given numbers instead of a stored pair: 3 cases
     * and 4 units at 12 per case give 40.
     */
    public double GetQuantityInUnits(double cases, double units) {
        return getQtyPerCase() * cases + units;
    }


    private boolean getMessageFlag() {
        return messageFlag;
    }

    /**
     * Shared formatter behind every single-number string. A positive stockDecimalView uses
     * formatQuantity. Otherwise Qtytype 0 uses formatDecimalFixed and every other Qtytype uses
     * formatAmount.
     */
    private String getQtyStrByViewParams(double qty) {
        if (AppSettings.getInstance().stockDecimalView > 0)
            return NumberFormatter.formatQuantity(qty);
        else if (Qtytype == 0)
            return NumberFormatter.formatDecimalFixed(qty);
        else
            return NumberFormatter.formatAmount(qty);
    }

    /**
     * Lowercases the code and name but not str, so callers must pass lower-case search text. A
     * null ProductCode or ProductName throws NullPointerException, as happens after the
     * no-argument constructor until both are set.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public boolean IsContainString(String str) {
        return ProductCode.toLowerCase().contains(str) || ProductName.toLowerCase().contains(str);
    }

    /**
     * When a document is given, its product-unit lookup is used. Otherwise the package is resolved
     * globally by code through PackageConversion.
     */
    public PackageConversion getPackage(String packageCode, BaseDocument document) {
        if (document != null) {
            return document.getProductUnit(packageCode, ProductCode);
        }
        return PackageConversion.findById(packageCode, ProductCode);
    }

    /**
     * Loads at most 3 packages on the first call and caches them. Later calls return the cache and
     * ignore their qtyPerCase argument until resetFirstPackagesList clears it.
     */
    public List<PackageConversion> get3FirstPackages(double qtyPerCase) {
        if (m_3FirstPackages == null) {
            m_3FirstPackages = PackageConversion.loadPackages(ProductCode, 3, qtyPerCase);
        }
        return m_3FirstPackages;
    }

    /**
     * Extra total in units, using the same formula as the regular pair.
     */
    @LabelName(Name = "ExtraStockInUnits")
    public double GetExtraStockInUnits() {
        return ExtraCaseQty * QtyPerCase + ExtraUnitQty;
    }

    public String GetExtraStockInCsaesStr() {
        return getQtyStrByViewParams(QtyPerCase > 0 ? GetExtraStockInUnits() / QtyPerCase : 0);
    }

    public String GetExtraStockInUnitsStr() {
        return getQtyStrByViewParams(GetExtraStockInUnits());
    }

    /**
     * Sold total in units. Damaged sold units are kept apart in GetDamagedSoldStockInUnits.
     */
    @LabelName(Name = "SoldStockInUnits")
    public double GetSoldStockInUnits() {
        return SoldCaseQty * QtyPerCase + SoldUnitQty;
    }

    public String GetSoldStockInCasesStr() {
        return getQtyStrByViewParams(QtyPerCase > 0 ? GetSoldStockInUnits() / QtyPerCase : 0);
    }

    public String GetSoldStockInUnitsStr() {
        return getQtyStrByViewParams(GetSoldStockInUnits());
    }

    /**
     * Returned total in units, from the regular returned pair only.
     */
    @LabelName(Name = "ReturnedStockInUnits")
    public double GetReturnedStockInUnits() {
        return ReturnedCaseQty * QtyPerCase + ReturnedUnitQty;
    }

    public double GetDamagedLoadedStockInUnits() {
        return m_DamagedLoadedCaseQty * QtyPerCase + m_DamagedLoadedUnitQty;
    }

    public double GetDamagedDownloadedStockInUnits() {
        return m_DamagedDownloadedCaseQty * QtyPerCase + m_DamagedDownloadedUnitQty;
    }

    /**
     * Loaded total in units. The damaged loaded pair has its own getter.
     */
    @LabelName(Name = "LoadedStockInUnits")
    public double GetLoadedStockInUnits() {
        return LoadedCaseQty * QtyPerCase + LoadedUnitQty;
    }

    public String GetReturnedStockInCsaesStr() {
        return getQtyStrByViewParams(QtyPerCase > 0 ? GetReturnedStockInUnits() / QtyPerCase : 0);
    }

    public String GetReturnedStockInUnitsStr() {
        return getQtyStrByViewParams(GetReturnedStockInUnits());
    }

    /**
     * Downloaded total in units, computed from the m_Downloaded pair.
     */
    public double GetDownloadedStockInUnits() {
        return m_DownloadedCaseQty * QtyPerCase + m_DownloadedUnitQty;
    }

    public String GetLoadedStockInCsaesStr() {
        return getQtyStrByViewParams(QtyPerCase > 0 ? GetLoadedStockInUnits() / QtyPerCase : 0);
    }

    public String GetLoadedStockInUnitsStr() {
        return getQtyStrByViewParams(GetLoadedStockInUnits());
    }

    public double GetDamagedReturnedStockInUnits() {
        return m_DamagedReturnedCaseQty * QtyPerCase + m_DamagedReturnedUnitQty;
    }

    public double GetDamagedSoldStockInUnits() {
        return m_DamagedSoldCaseQty * QtyPerCase + m_DamagedSoldUnitQty;
    }

    /**
     * Does not call dataHasChanged, so changing the cage quantity does not re-arm the
     * minimum-quantity alert.
     */
    public void setCageQuantity(double quantity) {
        m_CageQuantity = quantity;
    }

    public String getCageQuantityStr() {
        return getQtyStrByViewParams(m_CageQuantity);
    }

    public double getCageQuantity() {
        return m_CageQuantity;
    }

    /**
     * Compares each baseline with its current unit total using exact double equality. Moving stock
     * between cases and units with the same total, such as 1 case versus 12 units at 12 per case,
     * does not count as a change. Cage quantity is not checked.
     */
    public boolean IsChangedQty() {
        return getOriginalStockInUnits() != GetStockInUnits() ||
                getOriginalDamagedStockInUnits() != GetDmgStockInUnits() ||
                (getOriginalExtraStockInUnits() != GetExtraStockInUnits());
    }

    /**
     * Compares the six raw fields exactly, so 1 case and 0 units differs from 0 cases and 12 units
     * even though the totals match. IsChangedQty, by contrast, compares totals.
     */
    public boolean IsSameQuantities(StockEntity stockEntity) {
        return CaseQty == stockEntity.CaseQty && UnitQty == stockEntity.UnitQty && DamagedCaseQty == stockEntity.DamagedCaseQty &&
                DamagedUnitQty == stockEntity.DamagedUnitQty && ExtraCaseQty == stockEntity.ExtraCaseQty && ExtraUnitQty == stockEntity.ExtraUnitQty;
    }

    public boolean IsExpanded() {
        return IsExpanded;
    }

    public void setIsExpanded(boolean isExpanded) {
        IsExpanded = isExpanded;
    }

    public boolean IsFather() {
        return m_IsFather;
    }

    public void setIsFather(boolean isFather) {
        m_IsFather = isFather;
    }

    public boolean IsAllowBC() {
        return m_IsAllowBC;
    }

    /**
     * Setters that call dataHasChanged re-arm the minimum-quantity alert checked by
     * isCanShowQuantityAlertMessage.
     */
    public void setCaseQty(double caseQty) {
        CaseQty = caseQty;
        dataHasChanged();
    }

    public void setUnitQty(double unitQty) {
        UnitQty = unitQty;
        dataHasChanged();
    }

    public void setReturnedCaseQty(double returnedCaseQty) {
        ReturnedCaseQty = returnedCaseQty;
        dataHasChanged();
    }

    public void setReturnedUnitQty(double returnedUnitQty) {
        ReturnedUnitQty = returnedUnitQty;
        dataHasChanged();
    }

    public void setSoldCaseQty(double soldCaseQty) {
        SoldCaseQty = soldCaseQty;
        dataHasChanged();
    }

    public void setSoldUnitQty(double soldUnitQty) {
        SoldUnitQty = soldUnitQty;
        dataHasChanged();
    }

    public double getReturnedCaseQty() {
        return ReturnedCaseQty;
    }

    public double getReturnedUnitQty() {
        return ReturnedUnitQty;
    }

    public double getSoldCaseQty() {
        return SoldCaseQty;
    }

    public double getSoldUnitQty() {
        return SoldUnitQty;
    }

    public void setDamagedCaseQty(double damagedCaseQty) {
        DamagedCaseQty = damagedCaseQty;
        dataHasChanged();
    }

    /**
     * The loaded setters also raise the alert flag, while the damaged loaded setters further down
     * do not.
     */
    public void setLoadedCaseQty(double loadedCaseQty) {
        LoadedCaseQty = loadedCaseQty;
        dataHasChanged();
    }

    public void setLoadedUnitQty(double loadedUnitQty) {
        LoadedUnitQty = loadedUnitQty;
        dataHasChanged();
    }

    public void setDamagedUnitQty(double damagedUnitQty) {
        DamagedUnitQty = damagedUnitQty;
        dataHasChanged();
    }

    public void setAvailableStockInUnits(double availableStockInUnits) {
        AvailableStockInUnits = availableStockInUnits;
        dataHasChanged();
    }

    public void setCurrentStockInUnits(double sum) {
        CurrentStockInUnits = sum;
        dataHasChanged();
    }

    public void setCurrentDamagedStockInUnits(double currentDamagedStockInUnits) {
        CurrentDamagedStockInUnits = currentDamagedStockInUnits;
        dataHasChanged();
    }

    /**
     * Despite its name, the first argument is a case count. With 12 per case, (2, 5) stores
     * OriginalStockInUnits 29, OriginalCaseQty 2 and OriginalUnitQty 5. QtyPerCase must be set
     * before this call, because the total is not recomputed if the pack size changes later.
     */
    public void setOriginalStockInUnits(double originalStockInUnits, double qty) {
        OriginalStockInUnits = originalStockInUnits * QtyPerCase + qty;
        OriginalUnitQty = qty;
        OriginalCaseQty = originalStockInUnits;

        dataHasChanged();
    }

    /**
     * Single-value form. The whole total goes into both OriginalStockInUnits and OriginalUnitQty,
     * and OriginalCaseQty keeps whatever value it had before.
     */
    public void setOriginalStockInUnits(double originalStockInUnits) {
        OriginalStockInUnits = originalStockInUnits;
        OriginalUnitQty = originalStockInUnits;
        dataHasChanged();
    }

    /**
     * Damaged form of the case/unit baseline. (1, 3) at 12 per case stores 15 units, 1 case and 3
     * units.
     */
    public void setOriginalDamagedStockInUnits(double originalDamagedCaseQty, double originalDamagedUnitQty) {
        OriginalDamagedStockInUnits = originalDamagedCaseQty * QtyPerCase + originalDamagedUnitQty;
        OriginalDamagedUnitQty = originalDamagedUnitQty;
        OriginalDamagedCaseQty = originalDamagedCaseQty;

        dataHasChanged();
    }

    /**
     * Stores the damaged total in both the total and the unit baseline, and leaves
     * OriginalDamagedCaseQty as it was.
     */
    public void setOriginalDamagedStockInUnits(double originalDamagedStockInUnits) {
        OriginalDamagedStockInUnits = originalDamagedStockInUnits;
        OriginalDamagedUnitQty = originalDamagedStockInUnits;
        dataHasChanged();
    }

    /**
     * Returns the flag's previous value and then sets it to true, so the first call after a clear
     * returns false and later calls return true. The setters here ignore the return value.
     */
    public boolean dataHasChanged() {
        boolean isMessageFlag = messageFlag;
        messageFlag = true;
        return isMessageFlag;
    }

    /**
     * Saves the previous gap (0 when there is no status yet), fetches a new status and returns
     * true when old * new <= 0, meaning either gap is zero or the sign flipped. Old 3 and new -2
     * give true, and old 3 and new 1 give false. The first call always returns true. The new
     * status is used right away, so getStockStatus must not return null.
     */
    public boolean checkMinimumQuantity(Context context, String gapLock) {
        StockData.StockStatus oldStockStatus = MinimumStockData;
        double oldGapAfterRequest = oldStockStatus != null ? oldStockStatus.getGapAfterRequest() : 0;
        MinimumStockData = StockData.getStockStatus(context, this, gapLock);
        double newGapAfterRequest = MinimumStockData.getGapAfterRequest();
        return (oldGapAfterRequest * newGapAfterRequest) <= 0;
    }

    /**
     * Looks at the regular pair only. Damaged and extra stock do not count.
     */
    public boolean isPositiveStock() {
        return GetStockInUnits() > 0;
    }

    /**
     * Requires checkMinimumQuantity first, since MinimumStockData is read without a null check.
     * Returns null unless the gap after the request is positive. When units are allowed, the
     * minimum appears in units. Otherwise it is rounded up to whole cases: a gap of 30 at 12 per
     * case gives ceil(2.5) = 3 cases.
     */
    public String getUnderMinimumMessage(Context context, ProductDocSettings productDocSettings) {
        if (MinimumStockData.getGapAfterRequest() > 0) {
            String message = getProductName() + "\n" + context.getString(R.string.there_is_a_minimum_quantity_defined_for_a_sold_item);
            if (IsAllowBC() && (productDocSettings.allowQtUnit == 1 || productDocSettings.allowExtraQtUnit == 1 || productDocSettings.allowDefectQtUnit == 1))
                message += "\n" + context.getString(R.string.minimum_order) + " " + MinimumStockData.getMinimumGap() + " " + context.getString(R.string.units);
            else {
                int buyingUnit = (int) Math.ceil(MinimumStockData.getMinimumGap() / getQtyPerCase());
                message += "\n" + context.getString(R.string.minimum_order) + " " + buyingUnit + " " + context.getString(R.string.cases);
            }

            return message;
        } else
            return null;
    }

    /**
     * Damaged influence wins over extra influence, which wins over regular. When both influences
     * are positive, the damaged total is returned.
     */
    public double getStockQtyInUnitsByDocTypeInfluence(ProductDocSettings productDocSettings) {
        if (productDocSettings.defectStockInfluence > 0) return GetDmgStockInUnits();
        else if (productDocSettings.extraStockInfluence > 0) return GetExtraStockInUnits();
        return GetStockInUnits();
    }

    /**
     * Shows the toast only when the alert flag is raised and a message exists. The flag is cleared
     * only when isUndefined is true. Otherwise it stays raised and the same message can appear on
     * the next call.
     */
    public void getAndSowMessage(Context ctx, ProductDocSettings productDocSettings, boolean isUndefined) {
        if (isCanShowQuantityAlertMessage()) {
            String MessageStr = getUnderMinimumMessage(ctx, productDocSettings);
            if (MessageStr != null) {
                AppUtils.showToastMessage(ctx, MessageStr, Toast.LENGTH_SHORT);
                if (isUndefined)
                    messageFlag = false;

            }
        }

    }

    public boolean isCanShowQuantityAlertMessage() {
        return getMessageFlag();
    }


    /**
     * The fill color is read only when the split line has more than 34 fields. A non-numeric value
     * throws NumberFormatException, which reaches the line constructor.
     */
    private void initiateFillColor(String[] lineData) {
        if (lineData.length > 34) {
            int fillColor = Integer.parseInt(lineData[Product.ProductField.FillColor.ordinal()]);
            if (fillColor != -1)
                m_FillColor = AppUtils.colorFromInt(fillColor);
        }
    }

    /**
     * When the document type uses the allow flag, field 10 must equal 1 for true. A missing or
     * non-numeric field falls back to true. The document must not be null, since docType is read
     * right away.
     */
    private void initiateIsAllowBC(BaseDocument document, String[] lineData) {
        if (document.docType.useAllowBc > 0) {
            try {
                m_IsAllowBC = (Integer.parseInt(lineData[10]) == 1);
            } catch (Exception ex) {
                m_IsAllowBC = true;
            }
        } else {
            m_IsAllowBC = true;
        }
    }

    public double getAvailableStockInUnits() {
        return AvailableStockInUnits;
    }

    public double getAvailableStockInCases() {
        return QtyPerCase > 0 ? AvailableStockInUnits / QtyPerCase : 0;
    }

    public boolean isDataFromStockDataFile() {
        return isDataFromStockDataFile;
    }

    public void setDataFromStockDataFile(boolean isDataFromStockDataFile) {
        this.isDataFromStockDataFile = isDataFromStockDataFile;
    }

    /**
     * True only for Qtytype 1 or 3 while the global decimalQuantityFlag is 0.
     */
    public boolean IsDecimalQuantity() {
        return (Qtytype == 1 || Qtytype == 3) && AppSettings.getInstance().decimalQuantityFlag == 0;
    }

    /**
     * stockTypeDisplay 1 shows cases, 2 shows "cases (+units)" and any other value shows units.
     * The returned pair is printed as stored, without normalizing.
     */
    public String getReturnedQtyByTypeParameterStr() {
        if (AppSettings.getInstance().stockTypeDisplay == 1) {
            return GetReturnedStockInCsaesStr() + "";
        } else if (AppSettings.getInstance().stockTypeDisplay == 2)
            return GetCasesPlusUnitsStr(ReturnedCaseQty, ReturnedUnitQty);
        else
            return GetReturnedStockInUnitsStr() + "";
    }

    /**
     * Current stock is stored in units, so display type 2 splits it through the single-total
     * GetCasesPlusUnitsStr.
     */
    public String getCurrentStockQtyByTypeParameterStr() {
        if (AppSettings.getInstance().stockTypeDisplay == 1) {
            return GetCurrentStockInCasesStr() + "";
        } else if (AppSettings.getInstance().stockTypeDisplay == 2)
            return GetCasesPlusUnitsStr(CurrentStockInUnits);
        else
            return GetCurrentStockInUnitsStr() + "";
    }

    /**
     * Same selection as the current stock string, applied to the current damaged units.
     */
    public String getCurrentDamagedStockQtyByTypeParameterStr() {
        if (AppSettings.getInstance().stockTypeDisplay == 1) {
            return GetCurrentDamagedStockInCasesStr() + "";
        } else if (AppSettings.getInstance().stockTypeDisplay == 2)
            return GetCasesPlusUnitsStr(CurrentDamagedStockInUnits);
        else
            return GetCurrentDamagedStockInUnitsStr() + "";
    }

    /**
     * Available stock is unit-only as well, so type 2 computes the case split from the total.
     */
    public String getAvailableQtyByTypeParameterStr() {
        if (AppSettings.getInstance().stockTypeDisplay == 1) {
            return GetAvailableStockInCasesStr() + "";
        } else if (AppSettings.getInstance().stockTypeDisplay == 2)
            return GetCasesPlusUnitsStr(AvailableStockInUnits);
        else
            return GetAvailableStockInUnitsStr() + "";
    }

    /**
     * The loaded pair is printed as stored in the "cases (+units)" view.
     */
    public String getLoadedQtyByTypeParameterStr() {
        if (AppSettings.getInstance().stockTypeDisplay == 1) {
            return GetLoadedStockInCsaesStr() + "";
        } else if (AppSettings.getInstance().stockTypeDisplay == 2)
            return GetCasesPlusUnitsStr(LoadedCaseQty, LoadedUnitQty);
        else
            return GetLoadedStockInUnitsStr() + "";
    }

    /**
     * The extra pair is shown unnormalized in view 2, while views 1 and 3 use the extra total in
     * units.
     */
    public String getExtraQtyByTypeParameterStr() {
        if (AppSettings.getInstance().stockTypeDisplay == 1) {
            return GetExtraStockInCsaesStr() + "";
        } else if (AppSettings.getInstance().stockTypeDisplay == 2)
            return GetCasesPlusUnitsStr(ExtraCaseQty, ExtraUnitQty);
        else
            return GetExtraStockInUnitsStr() + "";
    }

    /**
     * The damaged pair follows the same three-way display rule as the other ByTypeParameter
     * methods.
     */
    public String getDmgQtyByTypeParameterStr() {
        if (AppSettings.getInstance().stockTypeDisplay == 1) {
            return GetDmgStockInCasessStr() + "";
        } else if (AppSettings.getInstance().stockTypeDisplay == 2)
            return GetCasesPlusUnitsStr(DamagedCaseQty, DamagedUnitQty);
        else
            return GetDmgStockInUnitsStr() + "";
    }


    /**
     * The sold pair is shown as stored in view 2.
     */
    public String getSoldQtyByTypeParameterStr() {
        if (AppSettings.getInstance().stockTypeDisplay == 1) {
            return GetSoldStockInCasesStr() + "";
        } else if (AppSettings.getInstance().stockTypeDisplay == 2)
            return GetCasesPlusUnitsStr(SoldCaseQty, SoldUnitQty);
        else
            return GetSoldStockInUnitsStr() + "";
    }

    /**
     * Regular stock display. View 2 shows the raw CaseQty and UnitQty, while views 1 and 3 go
     * through the unit total.
     */
    public String getStockQtyByTypeParameterStr() {
        if (AppSettings.getInstance().stockTypeDisplay == 1) {
            return GetStockInCasesStr() + "";
        } else if (AppSettings.getInstance().stockTypeDisplay == 2) {
            return GetCasesPlusUnitsStr(CaseQty, UnitQty);
        } else
            return GetStockInUnitsStr() + "";
    }


    public boolean isChangedByUser() {
        return isChangedByUser;
    }

    public void setChangedByUser(boolean changedByUser) {
        isChangedByUser = changedByUser;
    }

    public boolean IsChecked() {
        return m_IsChecked;
    }

    public void setIsChecked(boolean isChecked) {
        m_IsChecked = isChecked;
    }

    public int getFillColor() {
        return m_FillColor;
    }

    public List<String> getExtraDetails() {
        return m_ExtraDetails;
    }

    public void setExtraDetails(List<String> extraDetails) {
        m_ExtraDetails = extraDetails;
    }

    /**
     * Reports the flag set by the non-decimal path of the four-argument SetQuantityFromUnits.
     */
    public boolean IsCompleteUpperQuantityCase() {
        return m_IsCompleteUpperQuantityCase;
    }

    public double getOriginalStockInUnits() {
        return OriginalStockInUnits;
    }

    public double getOriginalDamagedStockInUnits() {
        return OriginalDamagedStockInUnits;
    }

    /**
     * Identity is ProductCode (null-safe) plus the bit pattern of QtyPerCase, and quantities are
     * ignored, so two entities for the same product and pack size are equal whatever they hold.
     * With doubleToLongBits, NaN equals NaN while 0.0 and -0.0 differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        StockEntity other = (StockEntity) obj;
        if (ProductCode == null) {
            if (other.ProductCode != null)
                return false;
        } else if (!ProductCode.equals(other.ProductCode))
            return false;
        if (Double.doubleToLongBits(QtyPerCase) != Double.doubleToLongBits(other.QtyPerCase))
            return false;
        return true;
    }

    /**
     * Hashes the same two fields that equals compares. Changing ProductCode or QtyPerCase while
     * the entity sits in a hash-based collection leaves it under a stale hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((ProductCode == null) ? 0 : ProductCode.hashCode());
        long temp;
        temp = Double.doubleToLongBits(QtyPerCase);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    public double getOriginalCalculatedDamagedCaseQty() {
        return OriginalCalculatedDamagedCaseQty;
    }

    public void setOriginalCalculatedDamagedCaseQty(double originalCalculatedDamagedCaseQty) {
        OriginalCalculatedDamagedCaseQty = originalCalculatedDamagedCaseQty;
    }

    public double getOriginalCalculatedDamagedUnitQty() {
        return OriginalCalculatedDamagedUnitQty;
    }

    public void setOriginalCalculatedDamagedUnitQty(double originalCalculatedDamagedUnitQty) {
        OriginalCalculatedDamagedUnitQty = originalCalculatedDamagedUnitQty;
    }

    public double getDownloadedCaseQty() {
        return m_DownloadedCaseQty;
    }

    /**
     * The downloaded setters raise the alert flag, unlike the damaged downloaded setters below.
     */
    public void setDownloadedCaseQty(double downloadedCaseQty) {
        m_DownloadedCaseQty = downloadedCaseQty;
        dataHasChanged();
    }

    public double getDownloadedUnitQty() {
        return m_DownloadedUnitQty;
    }

    public void setDownloadedUnitQty(double downloadedUnitQty) {
        m_DownloadedUnitQty = downloadedUnitQty;
        dataHasChanged();
    }

    public String getSortOrder() {
        return SortOrder;
    }

    public void setOriginalExtraStockInUnits(double originalExtraStockInUnits) {
        OriginalExtraStockInUnits = originalExtraStockInUnits;
        dataHasChanged();
    }

    /**
     * The first argument is a case count: (1, 4) at 12 per case stores 16 units. Only the total is
     * kept, with no separate case and unit baselines for extra stock.
     */
    public void setOriginalExtraStockInUnits(double originalExtraStockInUnitsCaseQty, double qtyInPak) {
        OriginalExtraStockInUnits = originalExtraStockInUnitsCaseQty * QtyPerCase + qtyInPak;
        dataHasChanged();
    }

    public double getOriginalExtraStockInUnits() {
        return OriginalExtraStockInUnits;
    }

    public double getQtyPerCase() {
        return QtyPerCase;
    }

    public double getLoadedCaseQty() {
        return LoadedCaseQty;
    }

    public double getLoadedUnitQty() {
        return LoadedUnitQty;
    }

    public double getDamagedLoadedCaseQty() {
        return m_DamagedLoadedCaseQty;
    }

    public double getDamagedLoadedUnitQty() {
        return m_DamagedLoadedUnitQty;
    }

    public double getDamagedDownloadedCaseQty() {
        return m_DamagedDownloadedCaseQty;
    }

    public double getDamagedDownloadedUnitQty() {
        return m_DamagedDownloadedUnitQty;
    }

    public double getDamagedReturnedCaseQty() {
        return m_DamagedReturnedCaseQty;
    }

    public double getDamagedReturnedUnitQty() {
        return m_DamagedReturnedUnitQty;
    }

    public double getDamagedSoldCaseQty() {
        return m_DamagedSoldCaseQty;
    }

    public double getDamagedSoldUnitQty() {
        return m_DamagedSoldUnitQty;
    }

    /**
     * The damaged movement setters only assign their field. They do not call dataHasChanged, so
     * the alert flag stays as it was.
     */
    public void setDamagedLoadedCaseQty(double damagedLoadedCaseQty) {
        m_DamagedLoadedCaseQty = damagedLoadedCaseQty;
    }

    public void setDamagedLoadedUnitQty(double damagedLoadedUnitQty) {
        m_DamagedLoadedUnitQty = damagedLoadedUnitQty;
    }

    public void setDamagedDownloadedCaseQty(double damagedDownloadedCaseQty) {
        m_DamagedDownloadedCaseQty = damagedDownloadedCaseQty;
    }

    public void setDamagedDownloadedUnitQty(double damagedDownloadedUnitQty) {
        m_DamagedDownloadedUnitQty = damagedDownloadedUnitQty;
    }

    public void setDamagedReturnedCaseQty(double damagedReturnedCaseQty) {
        m_DamagedReturnedCaseQty = damagedReturnedCaseQty;
    }

    public void setDamagedReturnedUnitQty(double damagedReturnedUnitQty) {
        m_DamagedReturnedUnitQty = damagedReturnedUnitQty;
    }

    public void setDamagedSoldCaseQty(double damagedSoldCaseQty) {
        m_DamagedSoldCaseQty = damagedSoldCaseQty;
    }

    public void setDamagedSoldUnitQty(double damagedSoldUnitQty) {
        m_DamagedSoldUnitQty = damagedSoldUnitQty;
    }

    /**
     * Null is stored as an empty string, so getRemark never returns null.
     */
    public void setRemark(String remark) {
        if(remark==null)
            Remark="";
        else
            Remark = remark;
    }

    public String getRemark() {
        return Remark;
    }

    public double getOriginalDamagedUnitQty() {
        return OriginalDamagedUnitQty;
    }

    public void setOriginalDamagedUnitQty(double originalDamagedUnitQty) {
        OriginalDamagedUnitQty = originalDamagedUnitQty;
    }

    public double getOriginalDamagedCaseQty() {
        return OriginalDamagedCaseQty;
    }

    public void setOriginalDamagedCaseQty(double originalDamagedCaseQty) {
        OriginalDamagedCaseQty = originalDamagedCaseQty;
    }

    public double getDamagedUnitQty() {
        return DamagedUnitQty;
    }

    public double getDamagedCaseQty() {
        return DamagedCaseQty;
    }

    public double getExtraUnitQty() {
        return ExtraUnitQty;
    }

    public double getExtraCaseQty() {
        return ExtraCaseQty;
    }

    public double getUnitQty() {
        return UnitQty;
    }

    public double getCaseQty() {
        return CaseQty;
    }

    public double getOriginalCalculatedUnitQty() {
        return OriginalCalculatedUnitQty;
    }

    public void setOriginalCalculatedUnitQty(double originalCalculatedUnitQty) {
        OriginalCalculatedUnitQty = originalCalculatedUnitQty;
    }

    public double getOriginalCalculatedCaseQty() {
        return OriginalCalculatedCaseQty;
    }

    public void setOriginalCalculatedCaseQty(double originalCalculatedCaseQty) {
        OriginalCalculatedCaseQty = originalCalculatedCaseQty;
    }

    public double getOriginalUnitQty() {
        return OriginalUnitQty;
    }

    public void setOriginalUnitQty(double originalUnitQty) {
        OriginalUnitQty = originalUnitQty;
    }

    public double getOriginalCaseQty() {
        return OriginalCaseQty;
    }

    public void setOriginalCaseQty(double originalCaseQty) {
        OriginalCaseQty = originalCaseQty;
    }

    public double getCurrentDamagedStockInUnits() {
        return CurrentDamagedStockInUnits;
    }

    public double getCurrentStockInUnits() {
        return CurrentStockInUnits;
    }

    public StockCountUpload.ModificationFlag getModificationFlag() {
        return ModificationFlag;
    }

    /**
     * The extra setters do not raise the alert flag, although the extra total is part of HaveQtys
     * and IsChangedQty.
     */
    public void setExtraCaseQty(double extraCaseQty) {
        ExtraCaseQty = extraCaseQty;
    }

    public void setExtraUnitQty(double extraUnitQty) {
        ExtraUnitQty = extraUnitQty;
    }

    public KitManager.KitRole getKitStatus() {
        return KitStatus;
    }

    public void setKitStatus(KitManager.KitRole status) {
        KitStatus = status;
    }

    public StockData.StockStatus getMinimumStockData() {
        return MinimumStockData;
    }

    public int getInsertIndex() {
        return insertIndex;
    }

    public void setInsertIndex(int insertIndex) {
        this.insertIndex = insertIndex;
    }

    /**
     * Starts at 0 and is only stored and returned here.
     */
    private int insertIndex = 0;

    public int getQtytype() {
        return Qtytype;
    }

    /**
     * Changing the qty type raises the alert flag and changes how later strings are formatted and
     * how SetQuantityFromUnits splits cases.
     */
    public void setQtytype(int qtytype) {
        Qtytype = qtytype;
        dataHasChanged();
    }

    @LabelName(Name = "ProductCode")
    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    @LabelName(Name = "ProductName")
    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public void setQtyPerCase(double value) {
        QtyPerCase = value;
    }

    /**
     * Creates the list on first access and returns the live list, so callers add children to it
     * directly.
     */
    public List<StockEntity> getValues() {
        if (m_Children == null) {
            m_Children = new ArrayList<>();
        }
        return m_Children;
    }

    /**
     * Leaves ProductCode and ProductName null and every quantity at 0 until the setters fill them.
     */
    public StockEntity() {

    }


    /**
     * Splits the product line on "~". String.split drops trailing empty fields, which can shorten
     * the array and affect the more-than-34 check for the fill color. Code, name, pack size and
     * qty type come from fixed positions 1, 2, 4 and 8, while category and sort order use
     * ProductField ordinals. A short line throws ArrayIndexOutOfBoundsException and bad numbers
     * throw NumberFormatException. Every quantity stays 0.
     */
    public StockEntity(BaseDocument document, String line) {
        String[] tempLine = line.split("~");
        categoryId = tempLine[Product.ProductField.CategoryId.ordinal()];
        ProductCode = tempLine[1];
        ProductName = tempLine[2];
        QtyPerCase = Double.parseDouble(tempLine[4]);
        Qtytype = Integer.parseInt(tempLine[8]);
        SortOrder = tempLine[Product.ProductField.SortOrder.ordinal()];
        initiateIsAllowBC(document, tempLine);
        initiateFillColor(tempLine);
    }

    /**
     * The code, name, case, unit, damaged and pack-size keys are required: a missing key gives
     * null, and Double.parseDouble(null) throws NullPointerException. The cage and extra keys are
     * optional and stay 0 when they are missing or invalid. Qtytype and categoryId are not set.
     */
    public StockEntity(Map<String, String> node) {
        ProductCode = node.get("product_code");
        ProductName = node.get("ProductName");
        CaseQty = Double.parseDouble(node.get("CaseQty"));
        UnitQty = Double.parseDouble(node.get("UnitQty"));
        DamagedCaseQty = Double.parseDouble(node.get("DamagedCaseQty"));
        DamagedUnitQty = Double.parseDouble(node.get("DamagedUnitQty"));
        QtyPerCase = Double.parseDouble(node.get("QtyPerCase"));
        try {
            m_CageQuantity = Double.parseDouble(node.get("CageQuantity"));
        } catch (Exception ignored) {
        }
        try {
            ExtraCaseQty = Double.parseDouble(node.get("ExtraQtyCases"));
        } catch (Exception ignored) {
        }
        try {
            ExtraUnitQty = Double.parseDouble(node.get("ExtraQtyUnits"));
        } catch (Exception ignored) {
        }
    }

    /**
     * Only the code, name and regular case and unit counts appear. Other quantities are left out.
     */
    @Override
    public String toString() {
        return "StockEntity [ProductCode=" + ProductCode + ", ProductName=" + ProductName + ", CaseQty=" + CaseQty + ", UnitQty="
                + UnitQty + "]";
    }

    /**
     * Filled from the product line in the line constructor, or through the setter.
     */
    private String categoryId;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
