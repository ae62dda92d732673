/*
 * Builds a discount line from a split text row: the parsed discount amount and a looked-up type
 * description go to the AdjustableValue base constructor, then parseFields reads the remaining
 * columns into fields. Column positions come from ColumnIndex ordinals. getCapabilities turns the
 * changeFlag bit mask into a capability set once and caches it in the inherited capabilities
 * field.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.util.EnumSet;
import java.util.List;

public class DiscountLine extends AdjustableValue {

    /**
     * Ordinals are column positions: ProductId 0, Discount 1, DOD 2, Order 3, ChangeFlag 4, TypeId
     * 5. A row needs at least six parts.
     */
    private enum ColumnIndex {
        ProductId, Discount, DOD, Order, ChangeFlag, TypeId
    }

    private DiscountType dod = null;
    private int order = 0;
    private int changeFlag = 0;
    private int typeId;

    public DiscountLine(List values, String[] parts) {
        super(parseDiscount(parts), findTypeName(values, parts));
        parseFields(parts);
    }

    /**
     * Returns the description of the first ProductInfo whose code equals the TypeId column.
     * Returns "" when values is null or empty, parts has fewer than six entries, or nothing
     * matches. Every element of values is cast to ProductInfo.
     */
    private static String findTypeName(List values, String[] parts) {
        if (values != null && values.size() > 0) {
            if (parts != null && parts.length >= ColumnIndex.values().length) {
                for (Object o : values ) {
                    ProductInfo pInfo = (ProductInfo) o;
                    if (parts[ColumnIndex.TypeId.ordinal()].equals(pInfo.getCode()))
                        return pInfo.getDescription();
                }
            }
        }

        return "";
    }

    private static double parseDiscount(String[] parts) {
        return AppUtils.parseLocaleDouble(parts[DiscountLine.ColumnIndex.Discount.ordinal()]);
    }

    /**
     * A non-numeric column makes Integer.parseInt throw NumberFormatException, so construction
     * fails.
     */
    private void parseFields(String[] fields) {
        dod = DiscountType.fromValue(Integer.parseInt(fields[ColumnIndex.DOD.ordinal()]));
        order = Integer.parseInt(fields[ColumnIndex.Order.ordinal()]);
        changeFlag = Integer.parseInt(fields[ColumnIndex.ChangeFlag.ordinal()]);
        typeId = Integer.parseInt(fields[ColumnIndex.TypeId.ordinal()]);
    }

    @Override
    public EnumSet getCapabilities() {
        // Built on the first call and reused afterwards. Example: changeFlag 5 (binary 101) gives
        // CanDecrease and CanReset but not CanIncrease; changeFlag 0 gives an empty set.
        if (capabilities == null) {
            capabilities = EnumSet.noneOf(ValueCapability.class);

            // changeFlag bits: 1 = decrease, 2 = increase, 4 = reset
            if (changeFlag != 0) {
                if ((changeFlag & 1) == 1)
                    capabilities.add(ValueCapability.CanDecrease);

                if ((changeFlag & 2) == 2)
                    capabilities.add(ValueCapability.CanIncrease);

                if ((changeFlag & 4) == 4)
                    capabilities.add(ValueCapability.CanReset);
            }
        }

        return capabilities;
    }

    @Override
    public DiscountType getDiscountType() {
        return dod;
    }

    public int getTypeId() {
        return typeId;
    }
}
