/*
 * Holds one per-product sum parsed from a split text line, with column positions given by the
 * ProductSumColumn order.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class ProductSum implements Serializable {
    public enum ProductSumColumn {
        UserId, ProductId, OriginalSum, Sum, NotRelevantYet2, ProductName
    }

    public String userId;
    public String productId;
    public double sum;
    public double originalSum;
    public String productName;
    public double extra;

    public ProductSum() {
        sum = 0;
        extra = 0;
    }

    /**
     * Needs at least six parts, one per column; for parts {u, p, 5, 7, x, n} sum is 7 and
     * originalSum 5. A shorter line gives zeros and empty strings, while a non-numeric sum throws
     * NumberFormatException.
     */
    public ProductSum(String[] lineParts) {

        if (lineParts.length >= ProductSumColumn.values().length) {
            sum = Double.parseDouble(lineParts[ProductSumColumn.Sum.ordinal()]);
            originalSum = Double.parseDouble(lineParts[ProductSumColumn.OriginalSum.ordinal()]);
            productId = lineParts[ProductSumColumn.ProductId.ordinal()];
            productName = lineParts[ProductSumColumn.ProductName.ordinal()];
            userId = lineParts[ProductSumColumn.UserId.ordinal()];

        } else {
            sum = 0;
            originalSum = 0;
            productId = "";
            productName = "";
            userId = "";

        }
        extra = 0;
    }

    /**
     * Zero counts as having no original sum.
     */
    public boolean hasOriginalSum() {
        return originalSum != 0;
    }
}
