/*
 * Holds a product as a map from ProductField to the raw string in pda_Products_CSV.dat, where each
 * constant's ordinal is its column index. Loaders copy only the requested fields, and equality and
 * hashing go by the Id field.
 */
package com.jalvavio.BL;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.helpers.XmlDataReader;

public class Product {
    /**
     * Declaration order is the file's column order, so inserting or moving a constant shifts every
     * later column read.
     */
    public static enum ProductField {
        CategoryId,
        Id, Name, Factor, QtyPerCase, ShortCode, BarCode, TAX, Qtytype, PackageId, IsAllowBC, Price,
        OriginalItemDisc,
        QtyOnHand, IsNewProduct, DepositPrice,
        MinPrice, 
        MaxDiscount, IsBonusAllowed, GroupLevel_1, GroupLevel_2,
        GroupLevel_3, GroupLevel_4, GroupLevel_5, GradedPrice, GradedPriceInx,
        DealBalance, CustMessage, CashDiscount, SortOrder, ImageFileName, MaxQty, MultiplyUOM,
        PromotionMode, FillColor,MinimumStock,CostPrice, MinimumProfitPercent, OrderMinimumProfitPercent,
        MinimumProfitModificationFlag, PurchaseTax, UpCharge, CancelAllDeals,
        CustomerDiscountGroupId, CustomerDiscount, NewInPreference, SpecialUnitPrice,
		MaxQtyOption, MultiTax1, MultiTax2, MultiTax3, DepositProductId, IsReadOnly, AverageWeight,WeightAlert,MixMatchBuyGetFlag,IsSerial,IsReturnProduct,IsHaveExtraMedia,
		ScaledMaxDiscountGroupId, DefaultPrice, MinimumQty, priceExceptionPassword, verifyData, MultiplyUOMType, MultiplyUOMPercent, MaxDiscountLevel2,
        WeightInKG, ItemRemarkBehav, ComparePriceIndication, DisplayPriceType, UnitsFactorForDeposit
    }

    private Map<ProductField, String> fields;

    private Product() {
        fields = new HashMap<ProductField, String>();
    }

    public Product(String id,String name)
    {
    	fields = new HashMap<ProductField, String>();
    	
    	fields.put(ProductField.Id, id);
    	fields.put(ProductField.Name, name);
    }

    /**
     * Tries the Id column, then ShortCode, then BarCode, and takes the first row of the first
     * search that matches. Returns null when none match.
     */
    public static Product findProductByCode(String id, EnumSet<ProductField> fields) {
        Map<String, String> conditions = new HashMap<String, String>();
        conditions.put("0", id);

        Product product = null;

        List<String[]> records = XmlDataReader.findRowsByKey("pda_Products_CSV.dat", conditions, ProductField.Id.ordinal());
        if (records.size() == 0) {
            records = XmlDataReader.findRowsByKey("pda_Products_CSV.dat", conditions, ProductField.ShortCode.ordinal());
        }
        if (records.size() == 0) {
            records = XmlDataReader.findRowsByKey("pda_Products_CSV.dat", conditions, ProductField.BarCode.ordinal());
        }
        for (String[] record : records) {
            product = new Product();

            // A requested field past the end of a short row is skipped instead of failing the
            // lookup.
            for (ProductField field : fields) {
                try {
                    product.fields.put(field, record[field.ordinal()]);
                } catch (Exception e) {
                    // ignored!!!
                }
            }

            // Id is set even when not requested, so equals and hashCode compare by code.
            product.fields.put(ProductField.Id, record[ProductField.Id.ordinal()]);
            break;
        }

        return product;
    }

    /**
     * Keys every row by its Id column, and a later row with the same Id replaces an earlier one.
     * Unlike findProductByCode, Id is stored in the product only if requested; without it,
     * equality falls back to identity.
     */
    public static Map<String, Product> loadAllProducts(EnumSet<ProductField> fields) {
        Map<String, Product> products = new HashMap<String, Product>();
        List<String[]> records = XmlDataReader.readRows("pda_Products_CSV.dat");
        for (String[] record : records) {
            Product product = new Product();

            for (ProductField field : fields) {
                try {
                    product.fields.put(field, record[field.ordinal()]);
                } catch (Exception e) {
                    // ignored!!!
                }
            }

            products.put(record[ProductField.Id.ordinal()], product);
        }
        return products;
    }

    /**
     * Returns the live map, so changing Id here alters equals and hashCode.
     */
    public Map<ProductField, String> getFields() {
        return fields;
    }

	/**
	 * Products with equal Id strings are equal. When this Id is null, only the same instance is.
	 */
	@Override
	public boolean equals(Object o) {
		
		if((o!=null)&&(o instanceof Product))
		{
			String id = this.getFields().get(ProductField.Id);
			if (id == null)
			{
				return this == o;
			}
			return id.equals(((Product)o).getFields().get(ProductField.Id));
		}
		else
		{
			return false;
		}		
	}

	@Override
	public int hashCode() {
		String id = this.getFields().get(ProductField.Id);
		return (id == null) ? super.hashCode() : id.hashCode();
	}
}
