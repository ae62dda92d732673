package app.callbacks;

import java.util.Date;

/**
 * One summed-up line of a document, as the print and ECR layers read it (see
 * com.jalvavio.BL.OrderLineSummary).
 */
public interface SummaryRow {
    double getTaxAmount();
    String getSummary();
    double getBasePrice();
    String getComment();
    double getSurcharge();
    String getUnit();
    double getCount();
    String getUom();
    double getStockQty();
    double getCreditQty();
    double getTaxRate();
    double getLineDiscount();
    double getInvoicedQty();
    double getExtra();
    double getQuantity();
    String getGroup();
    double getMaxQty();
    String getTaxCode();
    double getFreeQty();
    double getUnitPrice();
    String getRegionCode();
    Date getDate();
    int getStatus();
    double getTotal();
    double getPriceFactor();
    double getFinalPrice();
    String getItemCode();
    double getWarehouseQty();
    double getNetTotal();
    double getLossQty();
    double getNetAmount();
    String getSecondaryCode();
    double getOpenQty();
    int getPriority();
    double getRebate();
    double getOrderedQty();
    double getDeliveredQty();
    double getListPrice();
    double getMarkup();
    int getIndex();
    double getDiscountAmount();
    String getCategory();
    String getAlias();
    String getId();
    double getMinQty();
    String getDescription();
    double getPackSize();
    String getName();
    double getCostRate();
    double getSalesQty();
    double getReturnedQty();
    double getBonusQty();
    double getGrossAmount();
    int hashCode();
}
