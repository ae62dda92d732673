/*
 * Holds one checkout deal found for a customer group and document type. It keeps the deal's
 * settings read from the deal files, the product rows of each level it qualified for, the document
 * lines those rows were matched to, and the totals of the deal lines. CheckoutDealsManager sets
 * the settings and adds deal products per level, then replaces the level-to-line map, and writes
 * the totals straight into the public fields. The quantity and level queries read only the
 * level-to-line map, so they find nothing until that map has been set.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckoutDeal implements Serializable
{
    private String m_GroupId;
    private String m_DocTypeId;
    private String m_DealId;
    private eCheckoutDealBuyType m_BuyType = eCheckoutDealBuyType.AmountWithVat;
    private int maxLinesToSelect = 1;
    /**
     * excludeProduct loads this on first use and keeps it, so a later change of deal id does not
     * reload it.
     */
    private List<String> productIdsToExcludeFromTotal;

    private ePromotionType promotionType = ePromotionType.None;

    /**
     * As the manager builds it, only levels where at least one document line was matched have a
     * key.
     */
    private Map<CheckoutDealsLevel, List<ProductLine>> products = new HashMap<CheckoutDealsLevel, List<ProductLine>>();

    /**
     * Product rows from the deal file for each qualifying level, before they are matched to lines.
     * put replaces the list of a level that is already present.
     */
    private final Map<CheckoutDealsLevel, List<CheckoutDealsProduct>> dealProducts = new HashMap<CheckoutDealsLevel, List<CheckoutDealsProduct>>();
    public double TotalNetAmountWithoutVat;
    public double VatAmount;
    /**
     * Stays -1 when the deal row has no such column.
     */
    private int maxItemsToSelect = -1;

    public enum ePromotionType
    {
        None,
        Sealed,
        SealedWithLevels,
    }

    public enum eCheckoutDealBuyType
    {
        AmountWithVat,
        AmountWithoutVat,
        AmountWithoutDeposit
    }

    public String getGroupId()
    {
        return m_GroupId;
    }

    public void setGroupId(String i_GroupId)
    {
        m_GroupId = i_GroupId;
    }

    public String getDocTypeId()
    {
        return m_DocTypeId;
    }

    public void setDocTypeId(String i_DocTypeId)
    {
        m_DocTypeId = i_DocTypeId;
    }

    public String getDealId()
    {
        return m_DealId;
    }

    public void setDealId(String i_DealId)
    {
        m_DealId = i_DealId;
    }

    public eCheckoutDealBuyType getBuyType()
    {
        return m_BuyType;
    }

    public void setBuyType(eCheckoutDealBuyType i_BuyType)
    {
        m_BuyType = i_BuyType;
    }

    /**
     * Example: a net amount of 100.00 and VAT of 17.00 give 117.00 when the global VAT flag is on,
     * and 100.00 when it is off.
     */
    public String getTotalAmountStr()
    {
        double totalValue = TotalNetAmountWithoutVat;
        if (AppHash.Instance().IsRollingLineWithVAT)
        {
            totalValue += VatAmount;
        }
        return AppUtils.formatMoney(totalValue);
    }

    public int getMaxLinesToSelect()
    {
        return maxLinesToSelect;
    }

    public void setMaxLinesToSelect(int i_MaxLinesToSelect)
    {
        maxLinesToSelect = i_MaxLinesToSelect;
    }

    public ePromotionType getPromotionType()
    {
        return promotionType;
    }

    public void setPromotionType(ePromotionType promotionType)
    {
        this.promotionType = promotionType;
    }

    /**
     * Returns null for a level that has no matched lines.
     */
    public List<ProductLine> getProducts(CheckoutDealsLevel i_Level)
    {
        return products.get(i_Level);
    }

    public void setProducts(Map<CheckoutDealsLevel, List<ProductLine>> i_Productis)
    {
        products = i_Productis;
    }

    public Map<CheckoutDealsLevel, List<CheckoutDealsProduct>> getDealProducts()
    {
        // Returns the live map, so changes made by the caller change this deal.
        return dealProducts;
    }

    public void addDealProducts(CheckoutDealsLevel i_CheckoutDealsLevel, List<CheckoutDealsProduct> checkoutDealsProductList)
    {
        dealProducts.put(i_CheckoutDealsLevel, checkoutDealsProductList);
    }

    public List<CheckoutDealsLevel> getLevels()
    {
        // Keys come from the matched-line map, not from dealProducts, so levels with no matched
        // line are left out.
        List<CheckoutDealsLevel> levels = new ArrayList<CheckoutDealsLevel>(products.keySet());
        Collections.sort(levels, new Comparator<CheckoutDealsLevel>()
        {
            @Override
            public int compare(CheckoutDealsLevel lhs, CheckoutDealsLevel rhs)
            {
                // Sorts ascending by the sign of the difference, so amounts 200 and 50 give 50
                // then 200, and a gap of 0.5 still orders correctly.
                double value = lhs.getBuyAmount() - rhs.getBuyAmount();
                return value > 0 ? 1 : (value == 0 ? 0 : -1);
            }
        });
        return levels;
    }

    public boolean excludeProduct(String i_ProductId)
    {
        if (this.productIdsToExcludeFromTotal == null)
        {
            // The manager returns an empty list rather than null when the read fails, so the file
            // is read at most once per deal.
            this.productIdsToExcludeFromTotal = CheckoutDealsManager.getDealProductIdsToExcludeFromTotal(this);
        }

        return this.productIdsToExcludeFromTotal.contains(i_ProductId);
    }

    public int getMaxItemsToSelect()
    {
        return maxItemsToSelect;
    }

    public void setMaxItemsToSelect(int maxItemsToSelect)
    {
        this.maxItemsToSelect = maxItemsToSelect;
    }

    public double getTotalQtyInUnits(Document document)
    {
        double totalQuantity = 0;
        for (CheckoutDealsLevel level : products.keySet())
        {
            List<ProductLine> products = this.products.get(level);
            for (ProductLine product : products)
            {
                // Weight-priced lines add their weight and other lines add their units; a line
                // weighing 2.5 and a 3-unit line give 5.5.
                totalQuantity += (product.lineData.getPriceCalculationMethod(document) == DocumentLine.ePriceCalculationMethod.Weight)
                    ? product.lineData.getWeightsQuantity() : product.lineData.GetQtyInUnits();
            }
        }
        return totalQuantity;
    }

    public boolean HasQuantities()
    {
        for (CheckoutDealsLevel level : products.keySet())
        {
            List<ProductLine> products = this.products.get(level);
            for (ProductLine product : products)
            {
                if (product.lineData.HaveQtys())
                    return true;
            }
        }
        return false;
    }
}
