/*
 * Holds one planned-order line: product, case and unit quantities, bonuses, discount, price, edit
 * permissions and line type. The array constructor reads each column at the ordinal of its
 * PlannedOrders.ColumnOrderLine constant and falls back to a default when a column is missing or
 * does not parse. fromMap builds a line from a map row holding only code, quantity and bonus, and
 * takes the price from a product lookup. An attached PlannedLineChanges overrides the ordered case
 * quantity through getEffectiveQtyCases.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Map;

/**
 * A planned-order line built either from a split row, with columns at
 * PlannedOrders.ColumnOrderLine ordinals, or from a map row through fromMap.
 */
public class OrderDetail implements Serializable{
    private boolean flagged;
    private String productId;
    private double qtyCases;
    private double qtyUnits;
    private double casesBonus;
    private double unitsBonus;
    private double discount;
    private double discountModificationFlag;
    private double price;

    /**
     * Read from its own column and 0 when absent; nothing in this class feeds it into qtyCases.
     */
    public double getRecommendedQtyCases() {
        return recommendedQtyCases;
    }

    public double getQtyUnits() {
        return qtyUnits;
    }

    public String getBaseOrderId() {
        return baseOrderId;
    }

    public PlannedLineChanges getOrderPromotion() {
        return orderPromotion;
    }

    public boolean hasOrderPromotion() {
        return orderPromotion != null;
    }

    /**
     * Example: with qtyCases 5 and a promotion whose getQtyCases is 3 this returns 3; with no
     * promotion attached it returns 5.
     */
    public double getEffectiveQtyCases() {
        return (orderPromotion != null) ? orderPromotion.getQtyCases() : getQtyCases();
    }

    public void setOrderPromotion(PlannedLineChanges orderPromotion) {
        this.orderPromotion = orderPromotion;
    }

    private ModificationFlag modificationFlag;
    private ModificationFlag bonusModificationFlag;
    private double qos;
    private double recommendedQtyCases;
    private DocumentLine.eDocumentLineType type;
    private String comment;
    private double defaultWeight;

    private String baseOrderId;
    private String rowId = "";
    private String headerRowId = "";
    /**
     * Null until setOrderPromotion is called; hasOrderPromotion and getEffectiveQtyCases both test
     * it.
     */
    private PlannedLineChanges orderPromotion = null;
    private String returnReasonCode = null;

    public String getReturnReasonCode() { return returnReasonCode; }

    // The customer of the order header with the same BaseOrderID; line files carry no reliable
    // customer of their own.
    private String customerId = "";

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Neither constructor fills customerId, so it stays empty until set from outside.
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getRowId() {
        return rowId;
    }

    public String getHeaderRowId() {
        return headerRowId;
    }

    public void setBonusModificationFlag(ModificationFlag bonusModificationFlag) {
        this.bonusModificationFlag = bonusModificationFlag;
    }

    /**
     * Only the ProductId column is read without a guard, so an array too short to hold it makes
     * the constructor throw; every other column falls back to its default.
     */
    public OrderDetail(String[] fields) {
        parseFields(fields);
    }

    private void parseFields(String[] fields) {

        productId = fields[PlannedOrders.ColumnOrderLine.ProductId.ordinal()];
        try {
            qtyCases = Double.parseDouble(fields[PlannedOrders.ColumnOrderLine.QtyCases.ordinal()]);
        } catch (Exception ex) {
            qtyCases = 0;
        }
        try {
            qtyUnits = Double.parseDouble(fields[PlannedOrders.ColumnOrderLine.QtyUnits.ordinal()]);
        } catch (Exception ex) {
            qtyUnits = 0;
        }
        try {
            discount= Double.parseDouble(fields[PlannedOrders.ColumnOrderLine.Discount.ordinal()]);
        } catch (Exception ex) {
            discount = 0;
        }
        // Parsed as a double, unlike the enum-typed flags below.
        try {
            discountModificationFlag= Double.parseDouble(fields[PlannedOrders.ColumnOrderLine.DiscountModificationFlag.ordinal()]);
        } catch (Exception ex) {
            discountModificationFlag = 0;
        }
        try {
            price= Double.parseDouble(fields[PlannedOrders.ColumnOrderLine.Price.ordinal()]);
        } catch (Exception ex) {
            price = 0;
        }

        try {
            // The number is used as an ordinal into ModificationFlag, so "2" gives DecreaseOnly; a
            // non-number or a value outside 0 to 5 throws and the catch sets AllAllowed.
            modificationFlag = ModificationFlag.values()[Integer.parseInt(fields[PlannedOrders.ColumnOrderLine.ModificationFlag.ordinal()])];
        } catch (Exception ex) {
            modificationFlag = ModificationFlag.AllAllowed;
        }
        try {
            casesBonus= Double.parseDouble(fields[PlannedOrders.ColumnOrderLine.CasesBonus.ordinal()]);
        } catch (Exception ex) {
            casesBonus = 0;
        }
        try {
            unitsBonus= Double.parseDouble(fields[PlannedOrders.ColumnOrderLine.UnitsBonus.ordinal()]);
        } catch (Exception ex) {
            unitsBonus = 0;
        }
        try {
            // Same ordinal lookup for the line type; any failure gives Normal.
            type = DocumentLine.eDocumentLineType.values()[Integer.parseInt(fields[PlannedOrders.ColumnOrderLine.Type.ordinal()])];
        } catch (Exception ex) {
            type = DocumentLine.eDocumentLineType.Normal;
        }

        try {
            setQos(Double.parseDouble(fields[PlannedOrders.ColumnOrderLine.QOS.ordinal()]));
        } catch (Exception ex) {
            // A missing or unreadable QOS counts as 1.0, not 0.
            setQos(1.0);
        }

        // A string column can only fail by being absent, so this catch covers rows shorter than
        // the full layout.
        try {
            baseOrderId = fields[PlannedOrders.ColumnOrderLine.BaseOrderId.ordinal()];
        } catch (Exception ex) {
            baseOrderId = "";
        }

        try {
            bonusModificationFlag = ModificationFlag.values()[
                    Integer.parseInt(fields[PlannedOrders.ColumnOrderLine.BonusModificationFlag.ordinal()])];
        } catch (Exception ex) {
            bonusModificationFlag = ModificationFlag.AllAllowed;
        }

        try {
            recommendedQtyCases= Double.parseDouble(fields[PlannedOrders.ColumnOrderLine.RecommendedQtyCases.ordinal()]);
        } catch (Exception ex) {
            recommendedQtyCases = 0;
        }

        try {
            defaultWeight = Double.parseDouble(fields[PlannedOrders.ColumnOrderLine.DefaultWeight.ordinal()]);
        } catch (Exception ex) {
            defaultWeight = 0;
        }

        try {
            rowId = fields[PlannedOrders.ColumnOrderLine.RowID.ordinal()];
        } catch (Exception ex) {
            rowId = "";
        }

        // The return reason is copied as given; only a missing column gives an empty string.
        try {
            returnReasonCode= fields[PlannedOrders.ColumnOrderLine.ReturnReasonCode.ordinal()];
        } catch (Exception ex) {
            returnReasonCode = "";
        }

        // The catch leaves lineStatus untouched, so a missing or bad value keeps the int default
        // 0.
        try {
            lineStatus  = Integer.parseInt(fields[PlannedOrders.ColumnOrderLine.LineStatus.ordinal()]);
        } catch (Exception ex) {
        }

        try {
            promotionId  = fields[PlannedOrders.ColumnOrderLine.PromotionID.ordinal()];
        } catch (Exception ex) {
            promotionId = "";
        }

        try {
            comment = fields[PlannedOrders.ColumnOrderLine.Comment.ordinal()];
        } catch (Exception ex) {
            comment = "";
        }

    }

    public void setHeaderRowId(String headerRowId) {
        this.headerRowId = headerRowId;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    private int lineStatus;
    public boolean isFlagged() {
        return flagged;
    }

    /**
     * Stored values are ordinals, so the order of these constants is part of the data format;
     * inserting or reordering one changes the meaning of every saved flag.
     */
    public enum ModificationFlag
    {
        AllAllowed,
        AddOnly,
        DecreaseOnly,
        ElapseOnly,
        NothingAlloed,
        DecreaseOnlyWithPasscode
    }

    public String getComment() {
        return comment;
    }

    public double getDefaultWeight() {
        return defaultWeight;
    }

    public double getDiscount() {
        return discount;
    }

    public int getLineStatus() { return lineStatus; }

    public ModificationFlag getModificationFlag() {
        return modificationFlag;
    }

    public ModificationFlag getBonusModificationFlag() {
        return bonusModificationFlag;
    }

    public DocumentLine.eDocumentLineType getType() {
        return type;
    }

    public double getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    private String promotionId;

    public String getPromotionId() {
        return promotionId;
    }

    public double getQos() {
        return qos;
    }

    public void setQos(double qos) {
        this.qos = qos;
    }

    public void setRecommendedQtyCases(double recommendedQtyCases) {
        this.recommendedQtyCases = recommendedQtyCases;
    }

    public double getQtyCases() {
        return qtyCases;
    }

    public double getCasesBonus() {
        return casesBonus;
    }

    public double getUnitsBonus() {
        return unitsBonus;
    }

    public void setQtyCases(double qtyCases) {
        this.qtyCases = qtyCases;
    }

    /**
     * Used only by fromMap, which fills the fields itself.
     */
    private OrderDetail(){

    }

    public void setModificationFlag(ModificationFlag modificationFlag) {
        this.modificationFlag = modificationFlag;
    }

    /**
     * Qty fills qtyCases and QtyBonus fills casesBonus, with units and unit bonus at 0. Fields it
     * does not set keep their initializers: rowId, headerRowId and customerId stay empty, while
     * returnReasonCode, promotionId and comment stay null, unlike the array constructor, which
     * sets them to empty strings when their column is missing.
     */
    public static OrderDetail fromMap(Map row) {

        OrderDetail detail = new OrderDetail();

        detail.productId = ((String) row.get("product_code"));
        detail.baseOrderId = (String)row.get("BaseOrderId");
        String q1 = ((String) row.get("Qty"));
        detail.qtyCases = AppUtils.parseLocaleDouble(q1);
        detail.qtyUnits = 0;
        q1 = ((String) row.get("QtyBonus"));
        detail.casesBonus = AppUtils.parseLocaleDouble(q1);
        detail.unitsBonus = 0;
        detail.discount = 0;
        detail.discountModificationFlag = 0;
        // The price comes from the product record, not from the row, and is read through the
        // locale-aware parser.
        Product product = Product.findProductByCode(detail.productId, EnumSet.of(Product.ProductField.Price));
        detail.price = AppUtils.parseLocaleDouble(product.getFields().get(Product.ProductField.Price));
        detail.qos = 1;
        detail.recommendedQtyCases = 0;
        // Map-built lines get fully open edit permissions for both quantity and bonus, and line
        // type Normal.
        detail.modificationFlag = detail.bonusModificationFlag = ModificationFlag.AllAllowed;
        detail.type = DocumentLine.eDocumentLineType.Normal;
        
        return detail;
    }
}
