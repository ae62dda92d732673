/*
 * Holds a sales report's main rows plus per-category bonus and defect-return quantities, each null
 * until set.
 */
package com.jalvavio.BL;

import java.util.List;

public class SalesReportDataResults {
    public List<SalesSingleReportEntity> MainData = null;
    public List<CategoryQuantities> QtyByCategoryBonus = null;
    public List<CategoryQuantities> QtyByCategoryDefectReturn = null;
}
