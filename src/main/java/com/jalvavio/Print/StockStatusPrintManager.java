/*
 * Builds the data behind a stock-status printout. prepareData loads stock entities for today or
 * for a date range, keeps only those that fit the chosen stock status mode, can group them by
 * product, attaches extra details to each product and sorts them into one shared list. The
 * uppercase public getters turn that list into printable columns, either one string per entity or
 * one total. Each getter can first apply a stock-sign filter and a category filter passed as
 * FilterArguments. For the load, return, sold and unload figures, the mode chooses between regular
 * and damaged values through IModeDoubleInvoker, and every number is formatted by
 * RoundDoubleForQuantity.
 */
package com.jalvavio.Print;

import app.helpers.NumberFormatter;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.DateRange;
import com.jalvavio.BL.NamedDisplayItem;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.Sorter;
import com.jalvavio.BL.StockData;
import com.jalvavio.BL.StockEntity;
import com.jalvavio.BL.StockStatusItem;
import com.jalvavio.BL.UserSession;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Extends APrintManager by overriding prepareData, EndPrintEvent and RoundDoubleForQuantity. All
 * column getters read the single stockEntities list, so they expect prepareData to have filled it
 * before any of them is called.
 */
public class StockStatusPrintManager
        extends APrintManager {
    /**
     * The three filter codes are compared with FilterArguments[0] in filterListByFilterArg. A code
     * that matches none of them keeps no entities, so the column comes out empty.
     */
    private static final String FILTER_ALL = "0";
    private static final String FILTER_NEGATIVE_STOCK = "2";
    private static final String FILTER_POSITIVE_STOCK = "1";
    /**
     * Stays null until prepareData runs. Each run replaces it with a fresh ArrayList that sortData
     * may reorder in place, and every getter iterates this same list.
     */
    private List<StockEntity> stockEntities;
    /**
     * When true, prepareData uses the today query even if a period was also given.
     */
    private boolean m_TodayOnly = false;
    /**
     * Set only by the period constructor. With m_TodayOnly false, a non-null period makes
     * prepareData query that range rather than today.
     */
    private DateRange m_Period;
    /**
     * Read through getMode by getDoubleByCurrentMode and by StockData.filterByLineType. A Defect
     * mode also adds a suffix to the file name in init.
     */
    private StockStatusItem.StockStatusMode m_StockStatusMode = StockStatusItem.StockStatusMode.Regular;
    /**
     * Passed unchanged to both StockData queries. It stays null unless setStockId is called before
     * prepareData.
     */
    private String stockId = null;
    /**
     * Applied only inside prepareData, so a sorter set after the data is prepared has no effect
     * until prepareData runs again.
     */
    private NamedDisplayItem m_Sort = null;

    /**
     * Regular mode with no period, so prepareData uses the today query and passes todayOnly on to
     * it.
     */
    public StockStatusPrintManager(int branchNumberWidth, boolean todayOnly) {
        super(new PrintParameters(StockStatusItem.StockStatusMode.Regular.getFileName(), branchNumberWidth));
        init(todayOnly, StockStatusItem.StockStatusMode.Regular, null);
    }

    /**
     * Like the first constructor, but the given mode also supplies the file name handed to
     * PrintParameters.
     */
    public StockStatusPrintManager(int branchNumberWidth, boolean todayOnly, StockStatusItem.StockStatusMode stockStatusMode) {
        super(new PrintParameters(stockStatusMode.getFileName(), branchNumberWidth));
        init(todayOnly, stockStatusMode, null);
    }

    /**
     * Forces m_TodayOnly to false, so a non-null period selects the range query. A null period
     * falls back to the today query with todayOnly false.
     */
    public StockStatusPrintManager(int branchNumberWidth, DateRange period, StockStatusItem.StockStatusMode stockStatusMode) {
        super(new PrintParameters(stockStatusMode.getFileName(), branchNumberWidth));
        init(false, stockStatusMode, period);
    }

    /**
     * When the AppUtils check on categoryId passes, the caller gets back the very list it passed
     * in, not a copy. Otherwise it gets a new list holding only the entities whose category
     * matches.
     */
    private static List<StockEntity> filterListByCategory(List<StockEntity> stockEntities, String categoryId) {
        if (AppUtils.matchesExpectedValue(categoryId)) {
            return stockEntities;
        }
        List<StockEntity> filterStockEntites = new ArrayList<>();
        for (StockEntity stockEntity : stockEntities) {
            // Equality is tested on categoryId against the entity's value, so an entity with a
            // null category id never matches.
            if (categoryId.equals(stockEntity.getCategoryId())) {
                filterStockEntites.add(stockEntity);
            }
        }
        return filterStockEntites;
    }

    /**
     * Always builds a new list. For example, with the positive-stock code an entity for which
     * isPositiveStock is false is skipped, and with the negative-stock code only such entities are
     * kept.
     */
    private static List<StockEntity> filterListByFilterArg(List<StockEntity> stockEntities, String filterArg) {
        List<StockEntity> filterStockEntites = new ArrayList<>();
        for (StockEntity stockEntity : stockEntities) {
            // keeps every entity, only positive stock or only negative stock, depending on the filter
            if ((!filterArg.equals(FILTER_ALL) && (!filterArg.equals(FILTER_POSITIVE_STOCK) || !stockEntity.isPositiveStock())) && (!filterArg.equals(FILTER_NEGATIVE_STOCK) || stockEntity.isPositiveStock())) {
                // Reached for every entity when filterArg is not one of the three codes, which
                // leaves the result empty.
                continue;
            }
            filterStockEntites.add(stockEntity);
        }
        return filterStockEntites;
    }

    /**
     * Picks one of the two invoker getters according to the current mode. A null invoker or entity
     * gives 0.0, so that column cell prints as zero instead of failing.
     */
    private double getDoubleByCurrentMode(StockEntity stockEntity, IModeDoubleInvoker modeDoubleInvoker) {
        if (modeDoubleInvoker == null || stockEntity == null) {
            return 0.0;
        }
        switch (getMode()) {
            case Regular:
                return modeDoubleInvoker.getRegular(stockEntity);
            case Defect:
                return modeDoubleInvoker.getDefect(stockEntity);
            // Any mode other than Regular or Defect makes every mode-dependent column and total
            // print zero.
            default:
                return 0.0;
        }
    }

    /**
     * Returns the extra detail at detailIndex for each filtered entity, with an empty string
     * standing in wherever an entity has no such detail. This keeps the list aligned one-to-one
     * with the other columns.
     */
    private List<String> getExtraProductDetail(String[] FilterArguments, final int detailIndex) {
        List<String> data = new ArrayList<>();

        // The only getter that checks stockEntities for null. Before prepareData it returns an
        // empty list instead of iterating.
        if (stockEntities != null) {
            for (StockEntity stockEntity : getStockEntities(FilterArguments)) {
                // An entity with three extra details asked for index 5 gets "", and so does an
                // entity whose details list is null.
                data.add(stockEntity.getExtraDetails() != null && stockEntity.getExtraDetails().size() > detailIndex ? stockEntity.getExtraDetails().get(detailIndex) : "");
            }
        }

        return data;
    }

    /**
     * Builds the identifier of a saved stock document by joining its request prefix, number and
     * suffix. It reads only the first returned row and does not depend on prepareData or on the
     * filters.
     */
    public static String getLastStockDocNumerator() {
        // Joins each activity to its document header, keeps the SaveStockDocument activity type
        // whose StockInfluence is non-zero, and aggregates over ActivityTable._id with MAX.
        String sql = String.format("SELECT RequestPrefix, RequestNumber, RequestSuffix, MAX(ActivityTable._id) AS MaxDoc FROM ActivityTable, DocHeader WHERE ActivityTable._id = DocHeader.activity_id AND ActivityType = %s AND StockInfluence <> 0 ",
                ActivityRecord2.ActivityType.SaveStockDocument.getCode());

        // Each row comes back as a column-name-to-value map, and an empty list leaves the result
        // empty.
        List<Map<String, String>> list = DatabaseHelper.queryRows(ASKIApp.getAppContext(), "AskiDB.db", sql);

        String val = "";

        if (list.size() > 0) {
            // Without a non-null RequestNumber in the first row, nothing is appended and the
            // method returns an empty string, even when a prefix or suffix exists.
            if (list.get(0).containsKey("RequestNumber") && list.get(0).get("RequestNumber") != null) {
                // Each part has its own try block, so a failure reading one part keeps whatever
                // was already appended. Each part is appended only when the AppUtils check on it
                // fails.
                try {
                    String temp = list.get(0).get("RequestPrefix");
                    if (!AppUtils.matchesExpectedValue(temp)) {
                        val = temp;
                    }
                } catch (Exception e) {
                }

                try {
                    String temp = list.get(0).get("RequestNumber");
                    if (!AppUtils.matchesExpectedValue(temp)) {
                        // Appends to whatever the prefix step left, which may still be empty. With
                        // prefix "A", number "105" and suffix "X" all kept, the result is "A105X".
                        val += temp;
                    }
                } catch (Exception e) {
                }

                try {
                    String temp = list.get(0).get("RequestSuffix");
                    if (!AppUtils.matchesExpectedValue(temp)) {
                        val += temp;
                    }
                } catch (Exception e) {
                }

            }
        }
        // Returns an empty string whenever no part was appended.
        return val;
    }

    // FilterArguments holds the stock filter and the category id
    private List<StockEntity> getStockEntities(String[] FilterArguments) {
        // Filtering happens only when exactly two arguments are given. The sign filter runs first
        // and always returns a new list, so the category step works on that copy. Any other length
        // returns the shared, sorted list as it is. For example, {positive code, "7"} yields the
        // entities with positive stock in category "7".
        if (FilterArguments.length == 2)
            return filterListByCategory(filterListByFilterArg(stockEntities, FilterArguments[0]), FilterArguments[1]);
        else
            return stockEntities;
    }

    /**
     * Sets the base-class user fields from UserSession and stores the mode and date options that
     * prepareData reads later.
     */
    private void init(boolean todayOnly, StockStatusItem.StockStatusMode stockStatusMode, DateRange period) {
        m_ActualUser = UserSession.getInstance().getActualUser();
        // Cleared, so this print is not tied to any customer.
        m_CustIDout = null;
        m_UserId = UserSession.getInstance().getEmployeeId();

        // Builds the final file name separately from the name given to PrintParameters. It is
        // "StockStatus", or "StockStatus_Defect" in Defect mode.
        FinalFileName = "StockStatus";

        this.m_TodayOnly = todayOnly;

        this.m_Period = period;

        this.m_StockStatusMode = stockStatusMode;
        if (stockStatusMode == StockStatusItem.StockStatusMode.Defect) {
            FinalFileName += "_Defect";
        }
    }

    /**
     * Replaces the extra details of every loaded entity. The details come from the print-details
     * index when that index file exists under the app root folder, and from the product-details
     * index otherwise.
     */
    private void loadProductExtraDetailsData() {

        // Only the file's existence is checked here, and the branch decides both which index is
        // read and which loader fills the details.
        if (new File(AppStoragePaths.rootFolder() + "XMLs/pda_ProductsPrintDetailsInx.dat").exists()) {
            String[] inx = ProductLine.getPrintDetailsIndex();
            // Does nothing when prepareData has not filled the list, though prepareData always
            // sets it before calling this method.
            if (stockEntities != null)
                for (StockEntity stockEntity : stockEntities)
                    stockEntity.setExtraDetails(ProductLine.loadPrintDetails(inx, stockEntity.getProductCode(), null));
        } else {
            String[] inx = ProductLine.getProductDetailsIndex();
            if (stockEntities != null)
                for (StockEntity stockEntity : stockEntities)
                    stockEntity.setExtraDetails(ProductLine.loadDetails(inx, stockEntity.getProductCode(), null));

        }
    }

    /**
     * Sorts stockEntities in place with the stored sorter. Without a sorter, the order returned by
     * StockData is kept.
     */
    private void sortData() {
        // Assigning the stored NamedDisplayItem to a Sorter variable means the value set through
        // setSorter must also be a Sorter.
        Sorter sorter = m_Sort;
        if (null != sorter) {
            // Any exception thrown by the sorter is swallowed, leaving the list in whatever order
            // the sort reached, and printing carries on.
            try {
                sorter.sort(stockEntities);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Intentionally empty, so nothing is done after printing, whether it succeeded or failed.
     */
    @Override
    protected void EndPrintEvent(boolean bSucc) {
    }

    /**
     * Available stock ignores the mode and is the same in Regular and Defect prints.
     */
    public List<String> GETITRMAVAILABLE(String[] FilterArguments) {
        List<String> data = new ArrayList<>();

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(RoundDoubleForQuantity(stockEntity.getAvailableStockInUnits(), false));

        return data;
    }

    /**
     * Damaged stock in units, read directly and so independent of the mode.
     */
    public List<String> GETITRMDEFECT(String[] FilterArguments) {
        List<String> data = new ArrayList<>();

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(RoundDoubleForQuantity(stockEntity.GetDmgStockInUnits(), false));

        return data;
    }

    /**
     * Case and unit quantities of damaged stock are listed without reference to the mode.
     */
    public List<String> GETITRMDEFECTCASES(String[] FilterArguments) {
        List<String> data = new ArrayList<>();

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(RoundDoubleForQuantity(stockEntity.getDamagedCaseQty(), false));

        return data;
    }

    /**
     * Each total adds up the raw doubles and rounds once at the end. For example, case quantities
     * of 2 and 3 sum to 5.0 before formatting, so a total can differ from the sum of the rounded
     * cells.
     */
    public String GETITRMDEFECTCASESTOTAL(String[] FilterArguments) {
        double data = 0;

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data += stockEntity.getDamagedCaseQty();

        return RoundDoubleForQuantity(data, false);
    }

    public List<String> GETITRMDEFECTUNITS(String[] FilterArguments) {
        List<String> data = new ArrayList<>();

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(RoundDoubleForQuantity(stockEntity.getDamagedUnitQty(), false));

        return data;
    }

    public String GETITRMDEFECTUNITSTOTAL(String[] FilterArguments) {
        double data = 0;

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data += stockEntity.getDamagedUnitQty();

        return RoundDoubleForQuantity(data, false);
    }

    /**
     * Returns product names unformatted, in the same order as the numeric columns.
     */
    public List<String> GETITRMDESC(String[] FilterArguments) {
        List<String> data = new ArrayList<>();

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(stockEntity.getProductName());

        return data;
    }

    /**
     * Extra stock and its case and unit parts are mode-independent, like the damaged figures.
     */
    public List<String> GETITRMEXTRA(String[] FilterArguments) {
        List<String> data = new ArrayList<>();

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(RoundDoubleForQuantity(stockEntity.GetExtraStockInUnits(), false));

        return data;
    }

    public List<String> GETITRMEXTRACASES(String[] FilterArguments) {
        List<String> data = new ArrayList<>();

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(RoundDoubleForQuantity(stockEntity.getExtraCaseQty(), false));

        return data;
    }

    public String GETITRMEXTRACASESTOTAL(String[] FilterArguments) {
        double data = 0;

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data += stockEntity.getExtraCaseQty();

        return RoundDoubleForQuantity(data, false);
    }

    public List<String> GETITRMEXTRAUNITS(String[] FilterArguments) {
        List<String> data = new ArrayList<>();

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(RoundDoubleForQuantity(stockEntity.getExtraUnitQty(), false));

        return data;
    }

    public String GETITRMEXTRAUNITSTOTAL(String[] FilterArguments) {
        double data = 0;

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data += stockEntity.getExtraUnitQty();

        return RoundDoubleForQuantity(data, false);
    }

    /**
     * Loaded quantity in units. In Regular mode this is the loaded stock, and in Defect mode it is
     * the damaged loaded stock.
     */
    public List<String> GETITRMLOAD(String[] FilterArguments) {
        List<String> data = new ArrayList<>();
        // A new invoker is built on each call. It only pairs the regular getter with the damaged
        // one for getDoubleByCurrentMode.
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.GetLoadedStockInUnits();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.GetDamagedLoadedStockInUnits();
            }
        };
        for (StockEntity stockEntity : getStockEntities(FilterArguments)) {
            data.add(RoundDoubleForQuantity(getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker), false));
        }

        return data;
    }

    /**
     * Loaded case counts, chosen by mode in the same way as the unit column.
     */
    public List<String> GETITRMLOADCASES(String[] FilterArguments) {
        List<String> data = new ArrayList<>();
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.getLoadedCaseQty();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.getDamagedLoadedCaseQty();
            }
        };
        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(RoundDoubleForQuantity(getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker), false));

        return data;
    }

    /**
     * Sums the mode-selected loaded case counts over the filtered entities before rounding.
     */
    public String GETITRMLOADCASESTOTAL(String[] FilterArguments) {
        double data = 0;
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.getLoadedCaseQty();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.getDamagedLoadedCaseQty();
            }
        };
        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data += getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker);

        return RoundDoubleForQuantity(data, false);
    }

    /**
     * Total loaded units, chosen by mode.
     */
    public String GETITRMLOADTOTAL(String[] FilterArguments) {
        double data = 0;
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.GetLoadedStockInUnits();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.GetDamagedLoadedStockInUnits();
            }
        };
        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data += getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker);

        return RoundDoubleForQuantity(data, false);
    }

    /**
     * Loaded unit quantity, chosen by mode.
     */
    public List<String> GETITRMLOADUNITS(String[] FilterArguments) {
        List<String> data = new ArrayList<>();
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.getLoadedUnitQty();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.getDamagedLoadedUnitQty();
            }
        };
        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(RoundDoubleForQuantity(getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker), false));

        return data;
    }

    public String GETITRMLOADUNITSTOTAL(String[] FilterArguments) {
        double data = 0;
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.getLoadedUnitQty();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.getDamagedLoadedUnitQty();
            }
        };
        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data += getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker);

        return RoundDoubleForQuantity(data, false);
    }

    /**
     * Lists each entity's product code as stored, in the same order as the other columns.
     */
    public List<String> GETITRMMAKAT(String[] FilterArguments) {
        List<String> data = new ArrayList<>();

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(stockEntity.getProductCode());

        return data;
    }

    /**
     * Returned quantity in units, with damaged returns used in Defect mode.
     */
    public List<String> GETITRMRETURN(String[] FilterArguments) {
        List<String> data = new ArrayList<>();
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.GetReturnedStockInUnits();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.GetDamagedReturnedStockInUnits();
            }
        };
        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(RoundDoubleForQuantity(getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker), false));

        return data;
    }

    public List<String> GETITRMRETURNCASES(String[] FilterArguments) {
        List<String> data = new ArrayList<>();
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.getReturnedCaseQty();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.getDamagedReturnedCaseQty();
            }
        };
        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(RoundDoubleForQuantity(getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker), false));

        return data;
    }

    /**
     * Total returned cases, summed before rounding.
     */
    public String GETITRMRETURNCASESTOTAL(String[] FilterArguments) {
        double data = 0;
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.getReturnedCaseQty();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.getDamagedReturnedCaseQty();
            }
        };

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data += getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker);

        return RoundDoubleForQuantity(data, false);
    }

    public List<String> GETITRMRETURNUNITS(String[] FilterArguments) {
        List<String> data = new ArrayList<>();
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.getReturnedUnitQty();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.getDamagedReturnedUnitQty();
            }
        };
        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(RoundDoubleForQuantity(getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker), false));

        return data;
    }

    public String GETITRMRETURNUNITSTOTAL(String[] FilterArguments) {
        double data = 0;
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.getReturnedUnitQty();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.getDamagedReturnedUnitQty();
            }
        };
        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data += getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker);

        return RoundDoubleForQuantity(data, false);
    }

    /**
     * Sold quantity in units, with damaged sales used in Defect mode.
     */
    public List<String> GETITRMSOLD(String[] FilterArguments) {
        List<String> data = new ArrayList<>();
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.GetSoldStockInUnits();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.GetDamagedSoldStockInUnits();
            }
        };
        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(RoundDoubleForQuantity(getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker), false));

        return data;
    }

    public List<String> GETITRMSOLDCASES(String[] FilterArguments) {
        List<String> data = new ArrayList<>();
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.getSoldCaseQty();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.getDamagedSoldCaseQty();
            }
        };
        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(RoundDoubleForQuantity(getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker), false));

        return data;
    }

    /**
     * Total sold cases, chosen by mode and summed raw.
     */
    public String GETITRMSOLDCASESTOTAL(String[] FilterArguments) {
        double data = 0;
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.getSoldCaseQty();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.getDamagedSoldCaseQty();
            }
        };

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data += getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker);

        return RoundDoubleForQuantity(data, false);
    }

    public List<String> GETITRMSOLDUNITS(String[] FilterArguments) {
        List<String> data = new ArrayList<>();
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.getSoldUnitQty();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.getDamagedSoldUnitQty();
            }
        };
        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(RoundDoubleForQuantity(getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker), false));

        return data;
    }

    public String GETITRMSOLDUNITSTOTAL(String[] FilterArguments) {
        double data = 0;
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.getSoldUnitQty();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.getDamagedSoldUnitQty();
            }
        };
        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data += getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker);

        return RoundDoubleForQuantity(data, false);
    }

    /**
     * Stock in units, read without regard to the mode.
     */
    public List<String> GETITRMSTOCK(String[] FilterArguments) {
        List<String> data = new ArrayList<>();

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(RoundDoubleForQuantity(stockEntity.GetStockInUnits(), false));

        return data;
    }

    public List<String> GETITRMSTOCKCASES(String[] FilterArguments) {
        List<String> data = new ArrayList<>();

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(RoundDoubleForQuantity(stockEntity.getCaseQty(), false));

        return data;
    }

    /**
     * Total stock cases, summed before rounding.
     */
    public String GETITRMSTOCKCASESTOTAL(String[] FilterArguments) {
        double data = 0;

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data += stockEntity.getCaseQty();

        return RoundDoubleForQuantity(data, false);
    }

    public List<String> GETITRMSTOCKUNITS(String[] FilterArguments) {
        List<String> data = new ArrayList<>();

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(RoundDoubleForQuantity(stockEntity.getUnitQty(), false));

        return data;
    }

    public String GETITRMSTOCKUNITSTOTAL(String[] FilterArguments) {
        double data = 0;

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data += stockEntity.getUnitQty();

        return RoundDoubleForQuantity(data, false);
    }

    /**
     * Each cell shows the absolute value, so a downloaded quantity of -4 prints as 4.
     */
    public List<String> GETITRMUNLOAD(String[] FilterArguments) {
        List<String> data = new ArrayList<>();
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.GetDownloadedStockInUnits();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.GetDamagedDownloadedStockInUnits();
            }
        };
        // Math.abs is applied to each entity's figure before it is formatted.
        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(RoundDoubleForQuantity(Math.abs(getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker)), false));

        return data;
    }

    public List<String> GETITRMUNLOADCASES(String[] FilterArguments) {
        List<String> data = new ArrayList<>();
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.getDownloadedCaseQty();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.getDamagedDownloadedCaseQty();
            }
        };
        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(RoundDoubleForQuantity(Math.abs(getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker)), false));

        return data;
    }

    /**
     * Sums the signed values and takes the absolute value only at the end. For -4 and -6 the cells
     * show 4 and 6 and the total is 10, but for -4 and 6 the cells show 4 and 6 while the total is
     * 2.
     */
    public String GETITRMUNLOADCASESTOTAL(String[] FilterArguments) {
        double data = 0;
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.getDownloadedCaseQty();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.getDamagedDownloadedCaseQty();
            }
        };
        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data += getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker);

        return RoundDoubleForQuantity(Math.abs(data), false);
    }

    public List<String> GETITRMUNLOADUNITS(String[] FilterArguments) {
        List<String> data = new ArrayList<>();
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.getDownloadedUnitQty();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.getDamagedDownloadedUnitQty();
            }
        };
        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(RoundDoubleForQuantity(Math.abs(getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker)), false));

        return data;
    }

    /**
     * Follows the same signed-sum-then-abs rule as the unload cases total.
     */
    public String GETITRMUNLOADUNITSTOTAL(String[] FilterArguments) {
        double data = 0;
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.getDownloadedUnitQty();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.getDamagedDownloadedUnitQty();
            }
        };

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data += getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker);

        return RoundDoubleForQuantity(Math.abs(data), false);
    }

    /**
     * Exposes the static document identifier without taking filter arguments.
     */
    public String GETLASTSTOCKDOCNUMERATOR() {
        return getLastStockDocNumerator();
    }

    /**
     * Counts the entities left after filtering, as a string. An empty string is returned only when
     * the unfiltered path meets a list that prepareData has not yet filled.
     */
    public String GETNUMBEROFLINES(String[] FilterArguments) {

        if (getStockEntities(FilterArguments) == null)
            return "";

        // getStockEntities is called a second time here, so the filtering is redone before
        // counting.
        return String.valueOf(getStockEntities(FilterArguments).size());
    }

    /**
     * Quantity per case for each entity, independent of the mode.
     */
    public List<String> GETQTYPERCASE(String[] FilterArguments) {

        List<String> data = new ArrayList<>();

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data.add(RoundDoubleForQuantity(stockEntity.getQtyPerCase(), false));

        return data;
    }

    /**
     * Sum of available stock, independent of the mode.
     */
    public String GETTOTALITEMAVAILABLE(String[] FilterArguments) {
        double data = 0;

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data += stockEntity.getAvailableStockInUnits();

        return RoundDoubleForQuantity(data, false);
    }

    /**
     * Sum of damaged stock in units, independent of the mode.
     */
    public String GETTOTALITEMDEFECT(String[] FilterArguments) {
        double data = 0;

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data += stockEntity.GetDmgStockInUnits();

        return RoundDoubleForQuantity(data, false);
    }

    /**
     * Computes the same value as GETITRMLOADTOTAL.
     */
    public String GETTOTALITEMLOAD(String[] FilterArguments) {
        double data = 0;
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.GetLoadedStockInUnits();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.GetDamagedLoadedStockInUnits();
            }
        };
        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data += getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker);

        return RoundDoubleForQuantity(data, false);
    }

    /**
     * Total returned units, chosen by mode.
     */
    public String GETTOTALITEMRETURN(String[] FilterArguments) {
        double data = 0;
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.GetReturnedStockInUnits();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.GetDamagedReturnedStockInUnits();
            }
        };

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data += getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker);

        return RoundDoubleForQuantity(data, false);
    }

    /**
     * Total sold units, chosen by mode.
     */
    public String GETTOTALITEMSOLD(String[] FilterArguments) {
        double data = 0;
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.GetSoldStockInUnits();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.GetDamagedSoldStockInUnits();
            }
        };
        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data += getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker);

        return RoundDoubleForQuantity(data, false);
    }

    /**
     * Sum of stock in units, independent of the mode.
     */
    public String GETTOTALITEMSTOCK(String[] FilterArguments) {
        double data = 0;

        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data += stockEntity.GetStockInUnits();

        return RoundDoubleForQuantity(data, false);
    }

    /**
     * Takes the absolute value of the signed sum, like the other unload totals, so mixed signs
     * partly cancel out.
     */
    public String GETTOTALITEMUNLOAD(String[] FilterArguments) {
        double data = 0;
        IModeDoubleInvoker iModeDoubleInvoker = new IModeDoubleInvoker() {
            @Override
            public double getRegular(StockEntity stockEntity) {
                return stockEntity.GetDownloadedStockInUnits();
            }

            @Override
            public double getDefect(StockEntity stockEntity) {
                return stockEntity.GetDamagedDownloadedStockInUnits();
            }
        };
        for (StockEntity stockEntity : getStockEntities(FilterArguments))
            data += getDoubleByCurrentMode(stockEntity, iModeDoubleInvoker);

        return RoundDoubleForQuantity(Math.abs(data), false);
    }

    /**
     * Each GETVSITEMDETAILn reads the zero-based detail index n-1, so DETAIL1 reads index 0.
     */
    public List<String> GETVSITEMDETAIL1(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 0);
    }

    /**
     * For example, DETAIL10 reads index 9. The methods are listed in text order, not numeric
     * order.
     */
    public List<String> GETVSITEMDETAIL10(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 9);
    }

    public List<String> GETVSITEMDETAIL11(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 10);
    }

    public List<String> GETVSITEMDETAIL12(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 11);
    }

    public List<String> GETVSITEMDETAIL13(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 12);
    }

    public List<String> GETVSITEMDETAIL14(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 13);
    }

    public List<String> GETVSITEMDETAIL15(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 14);
    }

    public List<String> GETVSITEMDETAIL16(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 15);
    }

    public List<String> GETVSITEMDETAIL17(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 16);
    }

    public List<String> GETVSITEMDETAIL18(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 17);
    }

    public List<String> GETVSITEMDETAIL19(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 18);
    }

    public List<String> GETVSITEMDETAIL2(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 1);
    }

    public List<String> GETVSITEMDETAIL20(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 19);
    }

    public List<String> GETVSITEMDETAIL21(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 20);
    }

    public List<String> GETVSITEMDETAIL22(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 21);
    }

    public List<String> GETVSITEMDETAIL23(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 22);
    }

    public List<String> GETVSITEMDETAIL24(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 23);
    }

    public List<String> GETVSITEMDETAIL25(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 24);
    }

    public List<String> GETVSITEMDETAIL26(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 25);
    }

    public List<String> GETVSITEMDETAIL27(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 26);
    }

    public List<String> GETVSITEMDETAIL28(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 27);
    }

    public List<String> GETVSITEMDETAIL29(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 28);
    }

    public List<String> GETVSITEMDETAIL3(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 2);
    }

    public List<String> GETVSITEMDETAIL30(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 29);
    }

    public List<String> GETVSITEMDETAIL4(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 3);
    }

    public List<String> GETVSITEMDETAIL5(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 4);
    }

    public List<String> GETVSITEMDETAIL6(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 5);
    }

    public List<String> GETVSITEMDETAIL7(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 6);
    }

    public List<String> GETVSITEMDETAIL8(String[] FilterArguments) {
        return getExtraProductDetail(FilterArguments, 7);
    }

    public List<String> GETVSITEMDETAIL9(String[] FilterArguments) {
        // DETAIL9 reads index 8, the last of the single-digit methods.
        return getExtraProductDetail(FilterArguments, 8);
    }

    /**
     * With stockDecimalView above zero, values are formatted by NumberFormatter, and
     * changeSignIfNeed is applied first only when bMayHaveChange is true. Otherwise the base-class
     * rounding is used. Every call in this class passes false, so the sign is never changed here.
     */
    @Override
    protected String RoundDoubleForQuantity(double toRound, boolean bMayHaveChange) {
        if (AppSettings.getInstance().stockDecimalView > 0)
            return NumberFormatter.formatQuantity(bMayHaveChange ? changeSignIfNeed(toRound) : toRound);
        return super.RoundDoubleForQuantity(toRound, bMayHaveChange);
    }

    /**
     * The mode fixed at construction. getDoubleByCurrentMode switches on it.
     */
    public StockStatusItem.StockStatusMode getMode() {
        return m_StockStatusMode;
    }

    /**
     * The order matters: load the entities, filter them by mode, optionally group them, copy them,
     * attach the details and then sort. Every later column therefore sees the same order, and the
     * details are read from the final entity objects.
     */
    @Override
    protected void prepareData() {
        List<StockEntity> stockEntities;
        // The today query is used when no period exists or todayOnly is set, with m_TodayOnly
        // passed through. Only the remaining case queries the stored period.
        if (m_Period == null || m_TodayOnly) {
            stockEntities = StockData.getStockEntitiesToday(ASKIApp.getAppContext(), true, m_TodayOnly, stockId);
        } else {
            stockEntities = StockData.getStockEntities(ASKIApp.getAppContext(), true, m_Period, stockId);
        }
        // Keeps only the entities that belong to the current mode before any grouping.
        stockEntities = StockData.filterByLineType(stockEntities, m_StockStatusMode);
        // A stockTypeDisplay of zero merges the entities per product, so the printout then has one
        // line per product.
        if (AppSettings.getInstance().stockTypeDisplay == 0)
            stockEntities = StockData.groupByProduct(stockEntities);

        // Copying into a new ArrayList lets sortData reorder the list without changing the list
        // that StockData returned.
        this.stockEntities = new ArrayList<>(stockEntities);

        loadProductExtraDetailsData();
        sortData();
    }

    /**
     * Stores the sort choice, which takes effect only on the next prepareData run.
     */
    public void setSorter(NamedDisplayItem sort) {
        this.m_Sort = sort;
    }

    /**
     * Returns this so it can be chained after construction. It must be called before prepareData
     * to affect the query.
     */
    public StockStatusPrintManager setStockId(String stockId) {
        this.stockId = stockId;
        return this;
    }

    /**
     * Pairs a regular getter with a damaged getter for one figure. getDoubleByCurrentMode calls
     * only one of them, depending on the mode.
     */
    private interface IModeDoubleInvoker {
        double getRegular(StockEntity stockEntity);

        double getDefect(StockEntity stockEntity);
    }
}
