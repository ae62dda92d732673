/*
 * Turns one "~"-separated product record into a product-list row. The row carries an attached
 * DocumentLine (lineData) filled from the record, the owning document's type and the global
 * AppSettings. The constructor either builds a fresh line or reuses the line the document already
 * holds for the product, then applies linked amounts, promotions and edit permissions. Static
 * helpers read the auxiliary data files (details, print details, HTML messages, pop-up comments)
 * through sorted index files. Each index line holds a fixed-width key followed by the line number
 * where the matching data starts. Instance state used by the UI methods is cached lazily: details,
 * packageRows, commentIndex, and the static ProductHtmlMsgIndex shared by all instances.
 */
package com.jalvavio.BL;

import app.ui.SortedSearch;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.ProductListAdapter;
import com.jalvavio.android.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import app.helpers.NumberFormatter;
import app.helpers.XmlDataReader;
import app.callbacks.LineHandler;
import app.callbacks.TextSource;

public class ProductLine implements ItemRows.ItemRow, Serializable ,TextSource{
	/**
	 * Static cache of the lines of pda_ProductHTMLMsg_Inx.dat, loaded by getProductHtmlMessage on
	 * first use and shared by every instance; each line is a 30-character key followed by a line
	 * number in pda_ProductHTMLMsg.dat.
	 */
	public static String[] ProductHtmlMsgIndex;
	/**
	 * In the constructor, NoLoad leaves lineData null, Normal reuses the document's existing line
	 * for the product when linesByProduct has one, and Default and NewLine always build a new
	 * DocumentLine.
	 */
	public enum LoadMode {
        Normal,
        Default,
        NoLoad,
        NewLine
    }

    public String productCode;
    public int lineIndex;
    /**
     * Raw colour value from the FillColor column, kept at 0 unless the row has more than 34
     * columns and the value parses and is not -1.
     */
    public int fillColor = 0;
	public String shortCode;
	public boolean isBonusAllowed;
	public double minimumStock;
    /**
     * Converted colour from AppUtils.colorFromInt, set together with fillColor; it stays -1 when
     * the row gives no colour.
     */
    public int fillColorCode = -1; // int to indicate fill color

    /**
     * Taken from the CustMessage column only when the row has more than 27 columns; otherwise it
     * stays null.
     */
    public String customerMessage = null;
    /**
     * First field after the product code in the pda_ProductsDetails.dat row, set by loadDetails or
     * fillDetails and returned by getGroup.
     */
    private String detailsHeader;
    /**
     * Remaining detail fields of that row; null until ensureDetails or fillDetails fills it.
     */
    public List details;

    /**
     * Cache for loadPackageRows; clearPackageRows resets it to null so the next package view
     * reloads it.
     */
    private List packageRows = null;
    public boolean hasExtraMedia = false;

    /**
     * Column positions in a pda_ProductsDetails.dat row as returned by getProductDetails, where
     * position 0 holds the product id matched by the search. isPrintOptionSet reads PrintOption by
     * ordinal, so the order of the constants must match the file's columns.
     */
    public enum ProductDetailField {
        IDOut,
        Message_Message,
        Details_Field1,
        Details_Field2,
        Details_Field3,
        Details_Field4,
        Details_Field5,
        Details_Field6,
        Details_Field7,
        Details_Field8,
        Details_Field9,
        Details_Field10,
        Details_Field11,
        Details_Field12,
        Details_Field13,
        Details_Field14,
        Details_Field15,
        Details_Field16,
        Details_Field17,
        Details_Field18,
        Details_Field19,
        Details_Field20,
        Details_Field21,
        Details_Field22,
        Details_Field23,
        Details_Field24,
        Details_Field25,
        Details_Field26,
        Details_Field27,
        Details_Field28,
        Details_Field29,
        RecommendedUnitQty,
        RecommendedCaseQty,
        PrintOption,
        AverageWeight,
        WeightAlert
    }

    /**
     * -2 means the pop-up comment has not been looked up yet, -1 means no comment was found, and
     * any other value is the line in pda_CustomerProductPopUpComment.dat; loadPopUpComment sets
     * it.
     */
    private int commentIndex = -2;
    public DocumentLine lineData;
    public boolean isChecked;
    public String imageFileName;
    public boolean allowBonusCase;

    /**
     * stockCases and stockUnits come from the document's stock data map, which holds a double[] of
     * {cases, units} per product; they stay 0 when the map is not used or has no entry.
     */
    private double stockCases;
    private double stockUnits;
    /**
     * Quantity shown as stock: either the QtyOnHand column or one of the two stock map values,
     * depending on docType.displayStock.
     */
    private double qtyOnHand;

    public String toString() {
        return "Product{" +
                "productCode='" + productCode + '\'' +
                ", LineData=" + lineData +
                '}';
    }


    /**
     * String.split with no limit drops trailing empty fields, so a record ending in empty columns
     * yields a shorter array; the many length checks in the main constructor guard those optional
     * trailing columns.
     */
    public ProductLine(String line, int lineIndex, BaseDocument document, LoadMode loadMode, boolean fillInitLinkedDiscount, HashMap docIdMapper) {
        this(line.split("~"), lineIndex, document, loadMode, fillInitLinkedDiscount,docIdMapper);
    }

    /**
     * Columns are read by Product.ProductField ordinals. Required columns (id, name, prices, tax,
     * quantity type and others) are parsed without a guard, so a short or malformed row throws out
     * of the constructor. Optional columns are protected by length checks or try blocks that fall
     * back to defaults.
     */
    public ProductLine(String[] lineValues, int lineIndex, BaseDocument document, LoadMode loadMode, boolean fillInitLinkedDiscount, HashMap docIdMapper) {
        this.lineIndex = lineIndex;
        String s;

        productCode = lineValues[Product.ProductField.Id.ordinal()];

        // The AllowBC column is read only when categories are shown and the doc type sets
        // useAllowBc; otherwise, or when the value does not parse, bonus-case editing is allowed.
        if (AppSettings.getInstance().showCategories && document.docType.useAllowBc != 0){
        	try {
				allowBonusCase=Integer.parseInt(lineValues[Product.ProductField.IsAllowBC.ordinal()])==1;
			} catch (Exception e) {
				allowBonusCase=true;
			}
		}
		else allowBonusCase=true;

		isBonusAllowed = lineValues[Product.ProductField.IsBonusAllowed.ordinal()].equals("1");

		shortCode = lineValues[Product.ProductField.ShortCode.ordinal()];

        stockCases = 0;
        stockUnits = 0;

    	if (document instanceof Document) {
            // Each product row with more than 38 columns overwrites the document's totalDiscount2,
            // so the value from the last constructed line remains; a parse failure leaves the
            // previous value.
            if (lineValues.length > 38) {
            	try {
					((Document) document).totalDiscount2 = Double.parseDouble(lineValues[Product.ProductField.OrderMinimumProfitPercent.ordinal()]);
				} catch (Exception e) {
				}

            }
            // With displayStock 0 the QtyOnHand column is used. Otherwise the stock map entry
            // gives cases and units, and displayStock 1 picks cases and 2 picks units; for example
            // an entry {3, 40} gives 3 or 40. Any other value leaves qtyOnHand at its field
            // default of 0.
            if (document.docType.displayStock == 0){
                qtyOnHand = Double.parseDouble(lineValues[Product.ProductField.QtyOnHand.ordinal()]);
            }
            else{
                try {
                    if (!((Document) document).getStockDataMap().containsKey(productCode)) qtyOnHand = 0;
                    else {
                        stockCases = ((double[]) ((Document) document).getStockDataMap().get(productCode))[0];
                        stockUnits = ((double[]) ((Document) document).getStockDataMap().get(productCode))[1];
                        int op = document.docType.displayStock;
                        if (op == 1 ) qtyOnHand = stockCases;
                        else if (op == 2)  qtyOnHand = stockUnits;
                    }
                } catch (Exception e) {
                    // Any failure while reading the stock map, such as a missing map or a value
                    // that is not a double[], shows no stock.
                    qtyOnHand = 0;
                }
            }
    	} else {
    		// Documents that are not a Document always take stock from the QtyOnHand column.
    		qtyOnHand = Double.parseDouble(lineValues[Product.ProductField.QtyOnHand.ordinal()]);
    	}

        isChecked = false;
        imageFileName = "";
        // The image name is lowercased so that getImagePath always builds a lowercase file name
        // under the products folder.
        if (lineValues.length > 30) {
            imageFileName = lineValues[Product.ProductField.ImageFileName.ordinal()];
            imageFileName = imageFileName.toLowerCase();
        }

        if (lineValues.length > 27) {
            customerMessage = lineValues[Product.ProductField.CustMessage.ordinal()];
        }

        try {
            if (lineValues.length > 34) {
                int color = Integer.parseInt(lineValues[Product.ProductField.FillColor.ordinal()]);
                if (color != -1){
                    fillColor = color;
                    fillColorCode = AppUtils.colorFromInt(color);
                }
            }
        } catch (Exception e) {
            // Do nothing
        }

        // In NoLoad mode everything below is skipped up to the custom-discount step, and lineData
        // stays null.
        if (loadMode != LoadMode.NoLoad) {
            if (loadMode != LoadMode.Normal || !document.linesByProduct.containsKey(productCode)) {
                lineData = new DocumentLine();
                try {
                    lineData.setIsSerial(lineValues[Product.ProductField.IsSerial.ordinal()].equals("1"));
				} catch (Exception e) {
				}
                lineData.BarCode = lineValues[Product.ProductField.BarCode.ordinal()];
                lineData.QtyOnHand = qtyOnHand;
                // "-" and -1 are the defaults for a product without graded pricing; they are
                // replaced only when the row has more than 25 columns.
                lineData.GradedPriceTxt = "-";
                lineData.GradedPriceInx = -1;
                lineData.LineNumber = this.lineIndex;
                lineData.ProductId = productCode;
                lineData.ProductName = lineValues[Product.ProductField.Name.ordinal()];
                // The cast to Document sits inside the try block, so for other document types, or
                // when the column is missing, the sign is left as it was.
                try {if (((Document)document).isBasketEnabled() && Integer.parseInt(lineValues[Product.ProductField.IsReturnProduct.ordinal()]) == 1)
                	lineData.setSign(-1);} catch (Exception e) {}
                try {
                    // A missing or unparsable Factor falls back to 1, so calculations that
                    // multiply by it leave quantities unchanged.
                    lineData.Factor = Double.parseDouble(lineValues[Product.ProductField.Factor.ordinal()]);
                 } catch (Exception e) {
                     lineData.Factor = 1;
                }

                try {
                    lineData.WeightInKG = AppUtils.parseDoubleOrZero(lineValues[Product.ProductField.WeightInKG.ordinal()]);
                } catch (Exception e) {
                    lineData.WeightInKG = 0;
                }

                lineData.CategoryId = lineValues[Product.ProductField.CategoryId.ordinal()];

                // Group Levels
                for (int i = 0; i < 5; i++) {
                    String groupLevel = lineValues[Product.ProductField.GroupLevel_1.ordinal() + i];
                    if (!AppUtils.isEmpty3(groupLevel)) {
                    	if (lineData.SubCategoriesIDs == null )
                    		lineData.SubCategoriesIDs = new java.util.ArrayList<String>();
                        lineData.SubCategoriesIDs.add(groupLevel);
                    } else
                        break;
                }

                lineData.QtyPerCase = Double.parseDouble(lineValues[Product.ProductField.QtyPerCase.ordinal()]);
                lineData.Price = Double.parseDouble(lineValues[Product.ProductField.Price.ordinal()]);
                // OriginalBasePrice keeps the price as read from the row, before any later
                // discount or factor changes the working price.
                lineData.OriginalBasePrice = lineData.Price;

                // With showStatusBar the customer discount and its group come from the row;
                // otherwise a Document supplies getRawTotal() and other documents supply the
                // customer's docDiscount.
                if (AppSettings.getInstance().showStatusBar) {
                    lineData.CustomerDiscounts = Double.parseDouble(lineValues[Product.ProductField.CustomerDiscount.ordinal()]);
                    lineData.CustomerDiscountGroupId = lineValues[Product.ProductField.CustomerDiscountGroupId.ordinal()];

                } else {
                	if (document instanceof Document) {
                		lineData.CustomerDiscounts = ((Document) document).getRawTotal();
                	} else {
                		lineData.CustomerDiscounts = document.customer.getDetails().docDiscount;
                	}

                }

                // The discount factor and return reason are reset first, so that only the
                // conditions below can set them.
                lineData.SetNewDisc(0, document);
                lineData.setReturnReason("",null);
                lineData.Remark = "";
        		// isReturnReason 2 or 5 apply the document's priceFactor as a discount, but only
        		// when the factor is not -1. Values 4 and 6 set the reason and remark without
        		// touching the discount. Any other value keeps the empty reason and remark.
        		if (((document.docType.isReturnReason == 2 || document.docType.isReturnReason == 5) && document.priceFactor != -1.0) || document.docType.isReturnReason == 4 
        				|| document.docType.isReturnReason == 6) {
        			if (document.docType.isReturnReason == 2 || document.docType.isReturnReason == 5) {
        				lineData.SetNewDisc(document.priceFactor, document);
        			}
        			
        			// The reason text is null when reasonId is empty or missing from the
        			// return-reason map.
        			s = !AppUtils.isEmpty3(document.reasonId) && document.getReturnReasonMap().containsKey(document.reasonId) ?
        					(String) document.getReturnReasonMap().get(document.reasonId) : null;
        			
        			lineData.setReturnReason(document.reasonId, s);
        			lineData.Remark =  document.reasonComment;
            		
        		}

                lineData.TAX = Double.parseDouble(lineValues[Product.ProductField.TAX.ordinal()]);
                lineData.OriginalItemDisc = Double.parseDouble(lineValues[Product.ProductField.OriginalItemDisc.ordinal()]);
                lineData.setQtytype(Integer.parseInt(lineValues[Product.ProductField.Qtytype.ordinal()]), document);

                lineData.PackageId = lineValues[Product.ProductField.PackageId.ordinal()];
                // PackageName uses the mapped name when docIdMapper has a non-empty entry for the
                // package id, and the id itself otherwise.
                lineData.PackageName = getMappedValue(lineData.PackageId, docIdMapper);
                // New lines start with zero units, cases and bonus quantities.
                lineData.SetQtyUnits(0, true, false, document);
                lineData.SetQtyCases(0, true, false, document);
                lineData.SetQtyUnitsBonus(0);
                lineData.SetQtyCasesBonus(0);
                // When the maximum discount comes from the product, the line starts with no item
                // discount; otherwise the row's original item discount is applied.
                if(document instanceof Document && ((Document)document).isMaxDiscountFromProduct()) {
                	lineData.Discounts = 0.0;
                }
                else {
                	lineData.Discounts = lineData.OriginalItemDisc;
                }
                lineData.ManualDiscount = 0;
                lineData.MinPrice = Double.parseDouble(lineValues[Product.ProductField.MinPrice.ordinal()]);
                lineData.MaxDiscount = Double.parseDouble(lineValues[Product.ProductField.MaxDiscount.ordinal()]);
                try {
                    lineData.MaxDiscountLevel2 = Double.parseDouble(lineValues[Product.ProductField.MaxDiscountLevel2.ordinal()]);
                } catch (Exception exp) {
                    lineData.MaxDiscountLevel2 = 0;
                }

                // Runs after the price, discount, tax and quantity fields above are set, so
                // GetNetPrice works from the values parsed for this row.
                lineData.SetNetPrice(lineData.GetNetPrice(false, document));
                lineData.LineStatus = 0;
                lineData.ReturnReasonCode = "";
                lineData.DepositPrice = Double.parseDouble(lineValues[Product.ProductField.DepositPrice.ordinal()]);
                lineData.IsNewProduct = lineValues[Product.ProductField.IsNewProduct.ordinal()]!=null && (lineValues[Product.ProductField.IsNewProduct.ordinal()].equals("1"));


                // The graded price index is stored 1-based in the row and 0-based on the line: 3
                // becomes 2, while 0 and negative values such as -1 are kept as they are.
                if (lineValues.length > 25) {
                	lineData.GradedPriceTxt = lineValues[Product.ProductField.GradedPrice.ordinal()];
                	int gradedInx = Integer.parseInt(lineValues[Product.ProductField.GradedPriceInx.ordinal()]);
                	lineData.GradedPriceInx = gradedInx > 0 ? gradedInx - 1 : gradedInx;
                }

                lineData.SetFromDealQtyCase(0);
                lineData.SetFromDealQtyUnits(0);
                lineData.DealBalance = 0;
                if (lineValues.length > 26)
                	lineData.DealBalance = Double.parseDouble(lineValues[Product.ProductField.DealBalance.ordinal()]);

                // A document-wide cash discount takes precedence over the row's CashDiscount
                // column, which is read only when the row has more than 28 columns.
                if (document.isCashDiscount) {
                    lineData.CashDiscount = document.cashDiscount;
                }else if (lineValues.length > 28)
                    lineData.CashDiscount = Double.parseDouble(lineValues[Product.ProductField.CashDiscount.ordinal()]);
                lineData.ReLatedProduct = "";

                try {
                    // MaxQty -1 marks no limit; it is used when the doc type has maxQty 0 or less,
                    // when the column is missing, or when it does not parse.
                    if (document.docType.maxQty > 0 && lineValues.length > 31) {
                        lineData.MaxQty = Double.parseDouble(lineValues[Product.ProductField.MaxQty.ordinal()]);
                    } else
                        lineData.MaxQty = -1;
                } catch (Exception ex) {
                    lineData.MaxQty = -1;
                }

                try {

                    // Multiply-UOM values are read only when the doc type uses them. An
                    // out-of-range or unparsable type becomes NoMultiply, and a failing percent
                    // keeps its previous value.
                    if (document.docType.useMultiplyUom != ProductDocSettings.MultiplyUomBehaviour.NoMultiply && lineValues.length > 32) {
                        lineData.MultiplyUOM = Double.parseDouble(lineValues[Product.ProductField.MultiplyUOM.ordinal()]);

                        try {
                            lineData.MultiplyUOMType = DocType.eMultiplyUOM.values()[Integer.parseInt(lineValues[Product.ProductField.MultiplyUOMType.ordinal()])];
                        } catch (Exception ex) {
                            lineData.MultiplyUOMType = DocType.eMultiplyUOM.NoMultiply;
                        }
                        try {
                            lineData.MultiplyUOMPercent = AppUtils.parseDoubleOrZero(lineValues[Product.ProductField.MultiplyUOMPercent.ordinal()]);
                        } catch (Exception ex) {
                        }
                    } else
                        lineData.MultiplyUOM = 0;
                } catch (Exception ex) {
                    lineData.MultiplyUOM = 0;
                }

                try {
                    // The up-charge comes from the row only when the doc type allows it;
                    // otherwise, or on a parse error, it is 0.
                    if (document.docType.isAllowUpCharge) {
                        lineData.setUpCharge(Double.parseDouble(lineValues[Product.ProductField.UpCharge.ordinal()]));
                    } else {
                        lineData.setUpCharge(0);
                    }
                } catch (Exception ex) {
                    lineData.setUpCharge(0);
                }

                try {
                    // CancelAllDeals defaults to 0, which lets the promotion logic below consider
                    // deals for this line.
                    lineData.setCancelAllDeals(Integer.parseInt(lineValues[Product.ProductField.CancelAllDeals.ordinal()]));
                } catch (Exception ex) {
                    lineData.setCancelAllDeals(0);
                }

                try {
                    // DefaultPrice and MinimumQty keep whatever the new DocumentLine already holds
                    // when their columns are missing or bad.
                    lineData.DefaultPrice = Double.parseDouble(lineValues[Product.ProductField.DefaultPrice.ordinal()]);
                } catch (Exception ex) {
                }

                try {
                    lineData.MinimumQty = Double.parseDouble(lineValues[Product.ProductField.MinimumQty.ordinal()]);
                } catch (Exception ex) {
                }

                // The three tax percents are set in order inside one try block, so a failure on
                // the first or second leaves the later ones unset.
                if (AppSettings.getInstance().toggleMode != AppSettings.TaxCalcMode.Disabled) {
                    try {
	                    lineData.getMultiTax().setTaxPercent1(Double.parseDouble(lineValues[Product.ProductField.MultiTax1.ordinal()]));
	                    lineData.getMultiTax().setTaxPercent2(Double.parseDouble(lineValues[Product.ProductField.MultiTax2.ordinal()]));
	                    lineData.getMultiTax().setTaxPercent3(Double.parseDouble(lineValues[Product.ProductField.MultiTax3.ordinal()]));
                    } catch (Exception ex) {
                    }
                }
               

                // With promotions allowed, no auto-print and a Document, a product present in the
                // item map gets the promotion list from it. This happens when allocation is
                // disabled and deals are not cancelled. Bit 8 of discCancelGradedPrice marks a
                // line that already has a discount as not available; for example 9 has that bit
                // set and 1 does not.
                if (document instanceof Document && document.docType.allowPromotions && !AppSettings.getInstance().autoPrint) {
                	Document d = (Document)document;
           		if (!d.isAllocationEnabled() && 
               			d.getItemMap().containsKey(productCode) && lineData.getCancelAllDeals() == 0) {
                       	if (lineData.Discounts > 0 && ((AppSettings.getInstance().discCancelGradedPrice & 8) == 8)) {
                       		try {
                       			lineData.PromotionMode = PromotionLevel2.AvailabilityState.NotAvailable;
                          	} catch (Exception exc) {}
                       	} else {
	                       	List items = (List) d.getItemMap().get(productCode);
	                           lineData.PromotionMode = PromotionLevel2.AvailabilityState.Available;
	                           try {
	                               lineData.PromotionIndexs = items;
	                           } catch (Exception exc) {
	                           }
                       	}
               		} else {
               			// Outside the item-map case the PromotionMode column is read as an
               			// AvailabilityState ordinal; a bad or out-of-range value keeps the line's
               			// default, and cancelled deals always mean NotAvailable.
               			if (lineData.getCancelAllDeals() == 0) {
               				try {
           		    			lineData.PromotionMode = PromotionLevel2.AvailabilityState.values()[Integer.parseInt(lineValues[Product.ProductField.PromotionMode.ordinal()])];
                           } catch (Exception ex) {
                           }
               			} else {
                               lineData.PromotionMode = PromotionLevel2.AvailabilityState.NotAvailable;
               			}
               		}
            	} else {
            		if (lineData.getCancelAllDeals() == 0) {
           				try {
       		    			lineData.PromotionMode = PromotionLevel2.AvailabilityState.values()[Integer.parseInt(lineValues[Product.ProductField.PromotionMode.ordinal()])];
                      } catch (Exception ex) {
                      }
           			} else {
                           lineData.PromotionMode = PromotionLevel2.AvailabilityState.NotAvailable;
           			}
               }

                // A missing or unparsable minimum stock is stored as -1.
                try {
                    minimumStock = Double.parseDouble(lineValues[Product.ProductField.MinimumStock.ordinal()]);
                } catch (Exception e) {
                	minimumStock = -1;
                }

                // Cost price and minimum-profit data exist only in rows with more than 39 columns;
                // otherwise they are reset to 0 and None.
                if (lineValues.length > 39) {

                    double costPrice = 0;
                    try {
                        costPrice = Double.parseDouble(lineValues[Product.ProductField.CostPrice.ordinal()]);
                    } catch (Exception exc) {}

                    double minimumProfitPercent = 0;
                    try {
                        minimumProfitPercent = Double.parseDouble(lineValues[Product.ProductField.MinimumProfitPercent.ordinal()]);
                    } catch (Exception exc) {}

                    lineData.CostPrice = costPrice;
                    lineData.MinimumProfitPercent = minimumProfitPercent;

                    try {
                        // The flag column is shifted by one before indexing the enum, so a stored
                        // -1 maps to the first constant and 0 to the second; an out-of-range value
                        // leaves the flag unchanged.
                        DocumentLine.eMinimumProfitModificationFlag mode =  DocumentLine.eMinimumProfitModificationFlag.values()[ Integer.parseInt(lineValues[Product.ProductField.MinimumProfitModificationFlag.ordinal()])+1];
                        if (mode!=null)
                            lineData.MinimumProfitModificationFlag = mode;
                    } catch (Exception ex) {
                    }

                }else {
                    lineData.CostPrice=0;
                    lineData.MinimumProfitPercent=0;
                    lineData.MinimumProfitModificationFlag = DocumentLine.eMinimumProfitModificationFlag.None;
                }


                if (lineValues.length > 40) {
                	lineData.PurchaseTax = Double.parseDouble(lineValues[Product.ProductField.PurchaseTax.ordinal()]);
                }
                if (lineValues.length > 29) {
                	    lineData.SortOrder = Integer.parseInt(lineValues[Product.ProductField.SortOrder.ordinal()]);
                }

                // docType.maxQty picks the limit behaviour: 3 reads the per-product option from
                // the row, 1 Block, 2 Alert, 4 BlockFromGroup, 5 AlertFromGroup. Anything else
                // gives None, including 3 when the row lacks the column.
                if (lineValues.length > Product.ProductField.MaxQtyOption.ordinal() && document.docType.maxQty == 3) {
                	lineData.MaxqtyOption = DocumentLine.eMaxQtyOption.values()[Integer.parseInt(lineValues[Product.ProductField.MaxQtyOption.ordinal()])];
                }
                else if (document.docType.maxQty == 2) {
                	lineData.MaxqtyOption = DocumentLine.eMaxQtyOption.Alert;
                }
                else if (document.docType.maxQty == 1) {
                	lineData.MaxqtyOption = DocumentLine.eMaxQtyOption.Block;
                }
                else if (document.docType.maxQty == 4) {
                	lineData.MaxqtyOption = DocumentLine.eMaxQtyOption.BlockFromGroup;
                }
                else if (document.docType.maxQty == 5) {
                	lineData.MaxqtyOption = DocumentLine.eMaxQtyOption.AlertFromGroup;
                }
                else {
                	lineData.MaxqtyOption = DocumentLine.eMaxQtyOption.None;
                }

                // The deposit product id is read only when deposits go to a related product and
                // the row is long enough.
                if (document.docType.useDeposit == ProductDocSettings.DepositUsage.ToRelatedProduct && lineValues.length > Product.ProductField.DepositProductId.ordinal()) {
                	lineData.DepositProductId = lineValues[Product.ProductField.DepositProductId.ordinal()];
                }
                
                // A deposit id that fails the expected-value check is only logged; loading
                // continues.
                if(!AppUtils.matchesExpectedValue(lineData.DepositProductId)) {
                	Log.e("Product deposit", lineData.ProductId + " " + lineData.ProductName + " deposit: " + lineData.DepositProductId + " SupplierId: " + lineData.SupplierId);
                }

                if (lineValues.length > Product.ProductField.IsReadOnly.ordinal()) {
                	lineData.IsReadOnly = lineValues[Product.ProductField.IsReadOnly.ordinal()].equals("1");
                }
                if (lineValues.length > Product.ProductField.AverageWeight.ordinal()) {
                	lineData.AverageWeight = Double.parseDouble(lineValues[Product.ProductField.AverageWeight.ordinal()]);
                }
                if (lineValues.length > Product.ProductField.WeightAlert.ordinal()) {
                	lineData.WeightAlert = Double.parseDouble(lineValues[Product.ProductField.WeightAlert.ordinal()]);
                }
                // Lines whose product is a scale product in the dynamic data manager are marked to
                // use SAP pricing scale values, provided promotions are enabled in the settings.
                if (AppSettings.getInstance().promotionIndex != AppSettings.PromotionOption.None.getValue() && ((Document) document).getDynamicDataManager() != null) {
                	if (((Document) document).getDynamicDataManager().IsProductScale(lineData.ProductId)) {
                		lineData.SetIsSapPricingScaleValues(true);
                	}
                }

                // The mix-and-match flag from the row is combined with the doc type's useMixMatch
                // setting to decide which basket types the line takes part in.
                if (lineValues.length > Product.ProductField.MixMatchBuyGetFlag.ordinal()) {
                    int mixMatchFlag = Integer.parseInt(lineValues[Product.ProductField.MixMatchBuyGetFlag.ordinal()]);
                    lineData.setBasketTypes(mixMatchFlag, document.docType.useMixMatch);
                }

                if (lineValues.length > Product.ProductField.IsHaveExtraMedia.ordinal()) {
                	lineData.isHaveExtraMedia = lineValues[Product.ProductField.IsHaveExtraMedia.ordinal()].equals("1");
                }

                if (lineValues.length > Product.ProductField.priceExceptionPassword.ordinal()) {
                	lineData.priceExceptionPassword = lineValues[Product.ProductField.priceExceptionPassword.ordinal()];
                }

                if (lineValues.length > Product.ProductField.verifyData.ordinal()) {
                	lineData.setVerify(lineValues[Product.ProductField.verifyData.ordinal()]);
                }

        		// Linked amounts are applied first for the category and then for each group level
        		// in order. This uses getAmountByKey, skipping keys with no amount. applyPromotion
        		// then runs on the fully set up line.
        		if (document instanceof Document) {
                    Double groupAmount = ((Document) document).getAmountByKey(lineData.CategoryId);

                    if (groupAmount != null) {
                    	document.applyLinkedValue(lineData, groupAmount, lineData.IsReadOnly);
                    }

                    if (lineData.SubCategoriesIDs != null && lineData.SubCategoriesIDs.size() > 0) {
                        for (String groupLevel : lineData.SubCategoriesIDs) {
                            groupAmount = ((Document) document).getAmountByKey(groupLevel);

                            if (groupAmount != null) {
                            	document.applyLinkedValue(lineData, groupAmount, lineData.IsReadOnly);
                            }
                        }
                    }
                    ((Document) document).applyPromotion(lineData);
        		}

                // These optional columns use defaults when they do not parse: 0 for compare price
                // and display price type, and 1 for the deposit units factor.
                if (lineValues.length > Product.ProductField.ItemRemarkBehav.ordinal()) {
                	lineData.setItemRemarkBehav(Integer.parseInt(lineValues[Product.ProductField.ItemRemarkBehav.ordinal()]));
                }

                if (lineValues.length > Product.ProductField.ComparePriceIndication.ordinal()) {
					lineData.setComparePrice(AppUtils.parseDoubleOr(lineValues[Product.ProductField.ComparePriceIndication.ordinal()], 0));
				}

                if (lineValues.length > Product.ProductField.DisplayPriceType.ordinal()) {
					lineData.setDisplayPriceType(AppUtils.parseIntOrDefault(lineValues[Product.ProductField.DisplayPriceType.ordinal()], 0));
				}

                if (lineValues.length > Product.ProductField.UnitsFactorForDeposit.ordinal()) {
					lineData.setUnitsFactor(AppUtils.parseIntOrDefault(lineValues[Product.ProductField.UnitsFactorForDeposit.ordinal()], 1));
				}

            } else{
                // Normal mode reuses the document's own line object, so changes made through this
                // row are changes to the document's line.
                lineData = (DocumentLine) document.linesByProduct.get(productCode);
            }

            // For Document instances these settings are refreshed on both new and reused lines, so
            // edit permissions and matrix or scale flags follow the current document state.
            if (document instanceof Document) {

                try {
                    if (document.isMaxDiscountByScale())
                        lineData.setScaledMaxDiscountGroupId(lineValues[Product.ProductField.ScaledMaxDiscountGroupId.ordinal()]);
                } catch (Exception ex) {
                }
                try {
                    lineData.setIsUseMatrixSale(((Document)document).getHeaderInfo().hasMatrix(productCode));
                } catch (Exception ex) {
                }
                lineData.canEditCase=canEditCase((Document)document);
                lineData.canEditUnit=canEditUnit((Document)document);

            }
        }
        // Runs for every load mode once manualChangeProdGroups is positive.
        if (AppSettings.getInstance().manualChangeProdGroups > 0 && document instanceof Document)
            ((Document)document).applyCustomDiscount(lineData);

        {
           // The linked discount is refreshed only for lines without quantity, and only when the
           // caller asks for it through fillInitLinkedDiscount.
           if (document.docType.allowPromotions && !AppSettings.getInstance().autoPrint && document instanceof Document) {
        	   if (lineData != null && lineData.GetQtyInUnits() == 0 && fillInitLinkedDiscount)
            	((Document)document).refreshLinkedDiscount(this);
           }
        }
        // Last step of construction, after all price and discount values above are final.
        if (lineData != null)
        	lineData.setCheckedPriceAndDisk(document);
    }

    /**
     * Loads details once; loadDetails always returns a list, possibly empty, so a product with no
     * details is not searched again.
     */
    public void ensureDetails(String[]productDetailIndex){
        if (details==null){
            details=loadDetails(productDetailIndex,productCode,this);
        }
    }

    /**
     * Case editing needs allowQtPackage 1. In a weighable doc type, a line priced by weight whose
     * unit button is enabled loses case editing. Any exception during that check, for example a
     * null lineData, keeps the base result.
     */
    public boolean canEditCase(Document document) {
		boolean shouldEdit=document.docType.allowQtPackage==1;

		try {
			if (shouldEdit && document.docType.isWeighable()) {
				if (lineData.getWeightMode() == DocumentLine.eProductQtyType.PriceByWeight &&
						isButtonEnabled(ProductListAdapter.ButtonType.BtnUnit, document)) {
					shouldEdit = false;
				}
			}
		} catch (Exception e) {
			}

		return shouldEdit;
	}

	/**
	 * Unit editing needs allowQtUnit 1 and the bonus-case permission read in the constructor.
	 */
	public boolean canEditUnit(Document document) {
		return document.docType.allowQtUnit==1 && allowBonusCase;
	}

    /**
     * A line with status 0 is re-fetched from linesByProduct by product id. Other statuses are
     * searched in packageLines for the first line with the same product id and status. If nothing
     * matches, lineData keeps its current object.
     */
    public void refreshLineData(Document document) {
    	if (lineData.LineStatus == 0) {
    		if (document.linesByProduct.containsKey(lineData.ProductId))
    			lineData = (DocumentLine) document.linesByProduct.get(lineData.ProductId);
    	}
    	else {
    		boolean bFound = false;
    		for (Object item : document.packageLines.entrySet()) {
    			Map.Entry entry = (Map.Entry) item;
    			if (bFound)
    				break;
    			else {
    				for (DocumentLine dl : (List<DocumentLine>) entry.getValue()) {
		    			if (lineData.ProductId.equals(dl.ProductId) && lineData.LineStatus == dl.LineStatus) {
		    				lineData = dl;
		    				bFound = true;
		    				break;
		    			}
    				}
    			}
    		}
    	}
    }

    /**
     * Package rows are loaded once with the line's units per case and then redrawn with the
     * current unit and case quantities.
     */
    public void updatePackagesView(View view) {
    	double qtyPerCase = lineData.QtyPerCase;
    	ProductLine.updatePackageViews(view, qtyPerCase, loadPackageRows(qtyPerCase), lineData.GetQtyInUnits(), lineData.IsDecimalQuantity(), lineData.getQtyCases());
    }

    /**
     * The HTML fragment is wrapped in a page that links style.css, with the XML folder as base URL
     * so the relative link resolves there; the result tells whether the fragment had any non-blank
     * text.
     */
    public static boolean showHtmlMessage(WebView htmlMsg, String productCode) {
        String sFileContent = getProductHtml(productCode);

        String sHtml = "<html><head><link rel=stylesheet href='style.css'></head><body >" + sFileContent + "</body></html>";

        htmlMsg.loadDataWithBaseURL("file://" + AppStoragePaths.xmlFolder(), sHtml, "text/html", "UTF-8", "");

        return !sFileContent.trim().equals("");
    }

    /**
     * The index is searched on its first 30 characters and the rest of the index line is the data
     * line to start from. The first matching row is split so that field 1 becomes detailsHeader
     * and the remaining fields form the list. For example "P1~Head~A~B" gives header "Head" and
     * list [A, B]. Any error returns what was collected so far, usually an empty list.
     */
    public static List loadDetails(String[] productDetailIndex, String productCode, ProductLine productDetailLoadTo) {
		List<String> pDetail = new ArrayList<String>();

        try {
	        // Read String details
	        int detailLineNumber = SortedSearch.indexOfToken(productDetailIndex, 30, productCode);
	
	        if (detailLineNumber != -1) {
	            String sLine = productDetailIndex[detailLineNumber];
	            int actualLine = Integer.parseInt(sLine.substring(30).trim());
	
	            List<String[]> productsDetails = XmlDataReader.findRowsMatching("pda_ProductsDetails.dat", new String[]{productCode}, new int[]{0}, actualLine);
	            if (productsDetails != null && productsDetails.size() > 0) {
	                String[] rowDetails = productsDetails.get(0);
	
	                for (int i = 1; i < rowDetails.length; i++) {
	                    if (i == 1)
	                    	{
	                    		if (productDetailLoadTo != null)
	                    					productDetailLoadTo.detailsHeader = rowDetails[1];
	                    	}
	                    else {
							pDetail.add(rowDetails[i]);
	
						}
	                }
	            }
	        }
        } catch (Exception e) {
        }
        return pDetail;
    }

    /**
     * Same index lookup as loadDetails, but on the print-details files: every field after the
     * product code goes into the list and no header is set.
     */
    public static List loadPrintDetails(String[] productDetailIndex, String productCode, ProductLine productDetailLoadTo) {
		List<String> pDetail = new ArrayList<>();

        try {
	        // Read String details
	        int detailLineNumber = SortedSearch.indexOfToken(productDetailIndex, 30, productCode);
	
	        if (detailLineNumber != -1) {
	            String sLine = productDetailIndex[detailLineNumber];
	            int actualLine = Integer.parseInt(sLine.substring(30).trim());
	            List<String[]> productsDetails = XmlDataReader.findRowsMatching("pda_ProductsPrintDetails.dat", new String[]{productCode}, new int[]{0}, actualLine);
	            if (productsDetails != null && productsDetails.size() > 0) {
	                String[] rowDetails = productsDetails.get(0);
					pDetail.addAll(Arrays.asList(rowDetails).subList(1, rowDetails.length));
	            }
	        }
        } catch (Exception e) {
        }

        return pDetail;
    }

    /**
     * Loads details for many products in one pass over pda_ProductsDetails.dat instead of one
     * indexed lookup per product. The map keeps the last position for a repeated code. Fields are
     * appended to any existing details list, so calling it again adds the same fields a second
     * time.
     */
    public static void fillDetails(List<ProductLine> products) {
        HashMap<String, Integer> mProductsByCode = new HashMap<String, Integer>();

        for (int i=0; i<products.size(); i++) {
            ProductLine p = products.get(i);
            mProductsByCode.put(p.productCode, i);
        }

        try {
            InputStreamReader isr = new InputStreamReader((new FileInputStream(AppStoragePaths.xmlFolder() + "pda_ProductsDetails.dat")), StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(isr);

            String line;
            int count = 0;
            while ((line = in.readLine()) != null) {
				if (count == 0) {
					line = line.substring(1);
				}
            	String[] sTemp = line.split("~");

            	if (mProductsByCode.containsKey(sTemp[0])) {
            		ProductLine p = products.get(mProductsByCode.get(sTemp[0]));

                    for (int j = 1; j < sTemp.length; j++) {
                        if (j == 1)
                        	p.detailsHeader = sTemp[1];
                        else {
                        	if (p.details == null)
                        		p.details = new ArrayList<String>();
                        	p.details.add(sTemp[j]);
                        }
                    }
            	}

                count++;
            }

            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills up to three name and value slots in order and blanks the slots after the last package
     * row. ShowRemainsToCompleteFullPackage shows what is missing to reach the next package
     * boundary. ShowProportionToSelectedPackage shows the selected quantity converted to that
     * package with two decimals. Errors are logged, not thrown.
     */
    public static void updatePackageViews(View view, double qtyPerCase, List<PackageConversion> packageRows
    		, double selectedQty, boolean bAllowsDecimals, double remainingQty) {
        try {
            List<TextView> tvPackageNames = new ArrayList<TextView>(3);
            List<TextView> tvPackageValues = new ArrayList<TextView>(3);

            tvPackageNames.add((TextView) view.findViewById(R.id.pack1Name));
            tvPackageNames.add((TextView) view.findViewById(R.id.pack2Name));
            tvPackageNames.add((TextView) view.findViewById(R.id.pack3Name));

            tvPackageValues.add((TextView) view.findViewById(R.id.pack1Value));
            tvPackageValues.add((TextView) view.findViewById(R.id.pack2Value));
            tvPackageValues.add((TextView) view.findViewById(R.id.pack3Value));

            int i = 0;
            for (; i < packageRows.size(); ++i) {
                PackageConversion pc = packageRows.get(i);
                String val = null;
                switch (AppSettings.getInstance().altPackagesView) {
                case ShowRemainsToCompleteFullPackage:
                	val = pc.formatAmountToNextBoundary(remainingQty, qtyPerCase, bAllowsDecimals);
                    break;
                case ShowProportionToSelectedPackage:
                    val = AppUtils.formatDecimals(pc.convertToPackages(selectedQty), 2);
                    break;
                }
                
                	tvPackageNames.get(i).setText(pc.getName());
                    tvPackageValues.get(i).setText(val);
            }
            for (; i < 3; ++i) {
                tvPackageNames.get(i).setText("");
            	tvPackageValues.get(i).setText("");
            }
        } catch (Exception ex) {
            FileLogger.getInstance().logError("UpdatePackagesViews", ex);
        }
    }

    /**
     * Rows are loaded only while a current document exists; otherwise an empty list is cached, and
     * it stays empty until clearPackageRows resets the cache.
     */
    private List loadPackageRows(double qtyPerCase) {
        if (packageRows == null) {
            if (ASKIApp.getDataHolder().getCurrentDocument() != null)
                packageRows = PackageConversion.loadPackages(productCode, 3, qtyPerCase);
            else
                packageRows = new ArrayList<PackageConversion>();
        }
        return packageRows;
    }



    /**
     * The query is split on single spaces, and every part must match at least one enabled field
     * (code, name or barcode). The match is a prefix when searchByMethod is set and a substring
     * otherwise. Fields are lowercased but the parts are not, so callers must pass lowercase text.
     * For example "mil 12" matches name "Milk" with code "1234" in prefix mode.
     */
    @Override
    public boolean IsContainString(String s) {
        String[] stringParts = s.split(" ");
        boolean[] found = new boolean[stringParts.length];

        if (UserParamsStore.searchByMethod) {
            for (int i = 0; i < stringParts.length; i++) {
                if (UserParamsStore.searchByProdId && productCode.toLowerCase().startsWith(stringParts[i]))
                    found[i] = true;
                if (UserParamsStore.searchByProdName && lineData != null && lineData.ProductName != null && lineData.ProductName.toLowerCase().startsWith(stringParts[i]))
                    found[i] = true;
                if (UserParamsStore.searchByBarcode && lineData.BarCode.toLowerCase().startsWith(stringParts[i]))
                    found[i] = true;
            }
        } else {
            for (int i = 0; i < stringParts.length; i++) {
                if (UserParamsStore.searchByProdId && productCode.toLowerCase().contains(stringParts[i]))
                    found[i] = true;
                if (UserParamsStore.searchByProdName && lineData != null && lineData.ProductName != null && lineData.ProductName.toLowerCase().contains(stringParts[i]))
                    found[i] = true;
                if (UserParamsStore.searchByBarcode && lineData.BarCode.toLowerCase().contains(stringParts[i]))
                    found[i] = true;
            }
        }

        for (int i = 0; i < found.length; i++) {
            if (!found[i])
                return false;
        }

        return true;
    }

    /**
     * Returns null for a null list and otherwise the codes in list order.
     */
    public static List<String> getProductCodes(List<ProductLine> products){
        List<String> productCodes=null;
        if (products!=null){
            productCodes=new ArrayList<String>();
            for (ProductLine p : products){
                productCodes.add(p.productCode);
            }
        }
        return productCodes;
    }

    public  String getDetailsHeader(){return detailsHeader;}

    public int getCommentIndex(){return commentIndex;}
    public void setCommentIndex(int commentIndex) {this.commentIndex = commentIndex;}

    /**
     * The index key is 60 characters: customer id and product id, each padded to 30. When there is
     * no customer-specific entry, a key with a blank customer is tried. The line number after the
     * key is cached on the product, and the comment is field 2 of that data line. The cache is per
     * product, so later calls for another customer reuse the first result.
     */
    public static String loadPopUpComment(ProductLine product, String customerId, String productId)
    {
        int commentIndex = -1;

        if (product.getCommentIndex() == -2 &&
                AppStoragePaths.xmlFilesExist("pda_CustomerProductPopUpCommentInx.dat", "pda_CustomerProductPopUpComment.dat"))
        {
            String index = XmlDataReader.binarySearchLine("pda_CustomerProductPopUpCommentInx.dat",
                    60,
                    AppUtils.padLeft(customerId,  30, ' ')  +
                      AppUtils.padLeft(productId, 30, ' '));

        	// binarySearchLine signals a miss with the string "-1".
        	if (index.equals("-1"))
		    {
				index = XmlDataReader.binarySearchLine("pda_CustomerProductPopUpCommentInx.dat",
		                60,
		                AppUtils.padLeft(" ",  30, ' ')  +
		                AppUtils.padLeft(productId, 30, ' '));
		    }

            commentIndex = -1;
        	try {
        		// A missing or unparsable line number leaves -1, which is cached so the index is
        		// not searched again for this product.
        		commentIndex = Integer.parseInt(index.substring(60).trim());
        	}
        	catch (Exception e) {}

        	product.setCommentIndex(commentIndex);
        }
        else
        	commentIndex = product.getCommentIndex();

        String popUpComment = null;

        if (commentIndex != -1) {
	    	try {
	            InputStreamReader isr = new InputStreamReader((new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/pda_CustomerProductPopUpComment.dat")), StandardCharsets.UTF_8);
	            BufferedReader in = new BufferedReader(isr);
	
	            // Skips straight to the cached line number; a line with fewer than three fields
	            // gives no comment.
	            XmlDataReader.skipLines(commentIndex, in);
	
                String line = in.readLine();

                if (line != null) {
                    String[] fields = line.split("~");

                    if (fields.length >= 3)
                        popUpComment = fields[2];
                }
          	} catch (Exception e) {
	        }
        }
        
        return popUpComment;
    }

    /**
     * The customer-and-product key is tried first and then a customer key with a blank product.
     * firstWay records which one matched, so the row filter uses the same product value. The
     * handler keeps the message of the last matching row it is given, and an empty message returns
     * "".
     */
    private static String getCustomerProductHtml(String customerId, String productId) {
        String message = "";

        boolean firstWay = true;
        String index = XmlDataReader.binarySearchLine("pda_CustProductHTMLMsg_Inx.dat",
                60,
                AppUtils.padLeft(customerId, 30, ' ') + AppUtils.padLeft(productId, 30, ' '));


        if (index.equals("-1")) {
        	index = XmlDataReader.binarySearchLine("pda_CustProductHTMLMsg_Inx.dat",
                    60,
                    AppUtils.padLeft(customerId, 30, ' ') + AppUtils.padLeft("", 30, ' '));
        	firstWay = false;
        }

        if (!index.equals("-1")) {
            int line = -1;
            try {
                line = Integer.parseInt(index.substring(60).trim());
            } catch (Exception ex) {
            }

            if (line >= 0) {
                Map<Integer, String> filersCond = new HashMap<Integer, String>();
                HtmlMessageReader htmlMessageReader = new HtmlMessageReader();

                filersCond.put(HtmlMessageField.CustomerId.ordinal(), customerId);
                if (firstWay)
                    filersCond.put(HtmlMessageField.ProductId.ordinal(), productId);
                else
                	filersCond.put(HtmlMessageField.ProductId.ordinal(), "");

                XmlDataReader.forEachMatchingRow("pda_CustProductHTMLMsg.dat", line, filersCond, htmlMessageReader);

                if (!AppUtils.isEmpty3(htmlMessageReader.message))
                    message = htmlMessageReader.message;
            }
        }

        return message;
    }

    public static String[] getProductDetails(String productId) {
    	List<String[]> rows = XmlDataReader.findRowsMatching("pda_ProductsDetails.dat",new String[]{productId}, new int[]{0}, 0);

        if (rows.size() > 0)
            return rows.get(0);
        else
            return null;

    }

    /**
     * Returns the mapped value only when it is non-empty; a null mapper, a missing key or an empty
     * mapping all return the input unchanged.
     */
    public static String getMappedValue(String str, HashMap<String, String> mapper) {
    	if (mapper != null) {
	    	String mapped = mapper.get(str);
	    	if (!AppUtils.isEmpty3(mapped))
	    		return mapped;
	    	else
	    		return str;
    	}
    	else
    		return str;
    }

    /**
     * Looks up the product's index entry and falls back to the entry with an empty key. The filter
     * on key "0" is switched to match, and the message is key "1" of the first row read from that
     * line. Any error returns "".
     */
    private static String getProductHtmlMessage(String productId) {
        String message = "";
        try {

            if (ProductHtmlMsgIndex == null)
                ProductHtmlMsgIndex = XmlDataReader.readLinesArray("pda_ProductHTMLMsg_Inx.dat");

            int line = SortedSearch.indexOfToken(ProductHtmlMsgIndex, 30, productId);

            HashMap<String,String> filersCond = new HashMap<String,String>();
            filersCond.put("0", productId);
            if (line == -1) {
                line = SortedSearch.indexOfToken(ProductHtmlMsgIndex, 30, "");
                filersCond = new HashMap<String,String>();
                filersCond.put("0", "");
            }

            if (line != -1) {
            	int lineOfData = Integer.parseInt(ProductHtmlMsgIndex[line].substring(30).trim());
            	List<Map<String, String>> rows = XmlDataReader.readRowMapsByKey("pda_ProductHTMLMsg.dat", "~", filersCond, lineOfData, 0);
                if (rows.size() > 0) {
                	message = rows.get(0).get("1");
                }
            }
        } catch (Exception e) {
        }

        return message;
    }

    /**
     * True only when the details row has a PrintOption column equal to "1"; a missing row or a
     * short row gives false.
     */
    public static boolean isPrintOptionSet(String productCode) {
        boolean isPrint = false;
        String[] values = getProductDetails(productCode);

        if (values != null && values.length > ProductDetailField.PrintOption.ordinal()) {
            String option = values[ProductDetailField.PrintOption.ordinal()];

            if (option.equals("1"))
                isPrint = true;
        }

        return isPrint;
    }

    /**
     * Reads the whole index file on every call, so callers keep the array and pass it to
     * ensureDetails or loadDetails.
     */
    public static String[] getProductDetailsIndex() {
    	return XmlDataReader.readLinesArray("pda_ProductsDetailsInx.dat");
    }

    public static String[] getPrintDetailsIndex() {
    	return XmlDataReader.readLinesArray("pda_ProductsPrintDetailsInx.dat");
    }

    public static String getProductHtml(String productCode) {
        return getProductHtmlMessageFor(null, productCode);
    }

    /**
     * The customer-specific message is tried only for a non-empty customer id, and errors there
     * are ignored. An empty result falls back to the product-level message.
     */
    public static String getProductHtmlMessageFor(String customerId, String productCode) {
        String html = null;

        if (!AppUtils.isEmpty3(customerId)) {
            try {
                html = getCustomerProductHtml(customerId, productCode);
            } catch (Exception e) {
            }
        }

        if (AppUtils.isEmpty3(html))
            html = getProductHtmlMessage(productCode);

        return html;
    }

    public static void setFlag(AtomicBoolean flag, boolean newVal) {
        flag.set(newVal);
    }

    /**
     * The message text is compared with string resources to choose how to show it. An alertMessage
     * prefix is stripped and shown as a long toast. Under-minimum and above-maximum alerts are
     * shown once until showed is reset. A wrong password opens a dialog when the settings ask for
     * dialogs. Inventory alerts use a toast or dialog per doc type, and a dialog if the document
     * is null. Everything else is a short toast.
     */
    public static void showMessage(Context context, AtomicBoolean showed, String msg, Document document) {
        if (msg.startsWith(context.getString(R.string.alertMessage) )) {
            AppUtils.showToastMessage(context, msg.substring(context.getString(R.string.alertMessage).length()), Toast.LENGTH_LONG);
        } else if (msg.equals(context.getString(R.string.product_under_min)) || msg.equals(context.getString(R.string.product_above_max))) {
            if (!showed.get()) {
                AppUtils.showToastMessage(context, msg, Toast.LENGTH_SHORT);
                showed.set(true);
            }
        }
        else if (msg.startsWith(context.getString(R.string.msgPasswordIncorrect)) && AppSettings.getInstance().messageDisplayType==AppSettings.MessageDisplayType.AlertDialog) {
        		AppUtils.showAlertDialog(context, "", msg);
        }
        else if (msg.contains(context.getString(R.string.ImportantAlertInventory)) || msg.contains(context.getString(R.string.ImportantAlertInventoryWithValue))) {
        	boolean isToast;
        	try {
        		isToast = (document.docType.multiplyUomAlertType) == ProductDocSettings.MultiplyUomAlertType.Toast;
        	}
        	catch (Exception e) {
        		isToast = false;
        	}
        	if (isToast) {
        		AppUtils.showToastMessage(context, msg, Toast.LENGTH_SHORT);
        	}
        	else {
        		AppUtils.showAlertDialog(context, "", msg);
        	}
        }
        else {
            AppUtils.showToastMessage(context, msg, Toast.LENGTH_SHORT);
        }
    }

    public double getQtyOnHand() {
		return qtyOnHand;
	}
    /**
     * Integer quantities drop the fraction, for example 2.0 shows as "2"; decimal quantities use
     * the amount format.
     */
    public String getCaseStockText() {
		if (lineData!=null && !lineData.IsDecimalQuantity()){
		 	return (int) stockCases +"";
		}
		else
			return NumberFormatter.formatAmount(stockCases);
	}

    /**
     * Button codes 1 to 6 are tried in order and the first enabled one is returned; null means
     * none is enabled.
     */
    public ProductListAdapter.ButtonType getFirstEnabledButton(Document document) {
        for (int i = 1; i <= 6; i++) {
            if (isButtonEnabled(ProductListAdapter.ButtonType.fromCode(i), document))
                return ProductListAdapter.ButtonType.fromCode(i);
        }
        return null;
    }

	/**
	 * Bonus and extra buttons depend only on doc type flags, and bonus buttons also on
	 * isBonusAllowed. The discount and price buttons combine doc type flags, settings and line
	 * state.
	 */
	public boolean isButtonEnabled(ProductListAdapter.ButtonType buttonType, Document document) {
		if (buttonType == null) return false;
		ProductDocSettings docType = document.docType;
		boolean res = false;
		boolean isDiscountAllowed = false;
		boolean isAllow = false;
		switch (buttonType) {
		case BtnCase:
			res = canEditCase(document);
			break;
		case BtnUnit:
			res = canEditUnit(document);
			break;
		// Discount editing needs the ShowDiscountOnLine bit, manual discount allowed, the document
		// discount not blocked, allowDiscountConditions not 0, and a line not duplicated as a bonus.
		case BtnDisc:
			isDiscountAllowed = document.isHidePrice();
			isAllow = document.docType.allowDiscountConditions == 0;
			res = (docType.displayDiscAndPrice & ProductDocSettings.ProductDiscountDisplayFlags.ShowDiscountOnLine.getFlag())
			== ProductDocSettings.ProductDiscountDisplayFlags.ShowDiscountOnLine.getFlag()
			&& docType.allowManualDiscount != 0 && !isDiscountAllowed && !isAllow
			&& lineData.DuplicateType != DocumentLine.eDuplicateType.AsBonus;

			// Any of these forces discount editing off, whatever the checks above gave.
			if (docType.allowDiscountConditions == 0 || document.isModified || lineData.MinimumProfitModificationFlag == DocumentLine.eMinimumProfitModificationFlag.HideEditButton) {
				res = false;
			}

			// A line that already has promotions attached cannot be edited unless tax is shown.
			if(lineData.PromotionIDOut!=null&&lineData.PromotionIDOut.size()>0&& !AppSettings.getInstance().showTax)
			{
				res=false;
			}
			// In search mode the line's own manual-discount rule replaces every result computed
			// above, unless isHidePrice is set.
			if ((document.hasSearchMode() && !isDiscountAllowed))
			{
				res = lineData.IsManualDiscountEnabled(document);
			}
			break;
		case BtnPrice:
			isDiscountAllowed = document.isHidePrice();
			res = (docType.displayDiscAndPrice & ProductDocSettings.ProductDiscountDisplayFlags.ShowPriceOnLine.getFlag())
					== ProductDocSettings.ProductDiscountDisplayFlags.ShowPriceOnLine.getFlag()
					&& docType.allowManualDiscount != 0 && !isDiscountAllowed && lineData.DuplicateType != DocumentLine.eDuplicateType.AsBonus;
			isAllow = document.docType.allowDiscountConditions == 0;


			// Price editing is forced on by either of two rules. The value32/price-list rule needs
			// the flag result above. OverrideBasePriceIgnoreDisocuntConditions with
			// allowDiscountConditions 0 does not need the display flag. Otherwise, allowDiscountConditions 0
			// turns it off.
			if ((!(res && AppSettings.getInstance().value32 > 0 && docType.allowChangePriceByList > 0 &&
					isDiscountAllowed == false && lineData.MinimumProfitModificationFlag != DocumentLine.eMinimumProfitModificationFlag.NotChangePriceInDialog))
					&& !(AppSettings.getInstance().amountRule == AppSettings.ManualDiscountMode.OverrideBasePriceIgnoreDisocuntConditions &&
					document.docType.allowDiscountConditions == 0))
			{
				if (isAllow)
					res = false;
			}
			else
			{
				res = true;
			}

			// Applied after the forced-on rules, so a modified document or a HideEditButton flag
			// always disables price editing.
			if (document.isModified || lineData.MinimumProfitModificationFlag == DocumentLine.eMinimumProfitModificationFlag.HideEditButton) res = false;
			if(lineData.PromotionIDOut!=null&&lineData.PromotionIDOut.size()>0 && !AppSettings.getInstance().showTax)
			{
				res=false;
			}

			break;
		case BtnCaseBonus:
			res = docType.allowQtPackageBonus==1 && isBonusAllowed && (docType.allowBonus == 1);
			break;
		case BtnUnitBonus:
			res = docType.allowQtUnitBonus==1 && isBonusAllowed && (docType.allowBonus == 1);
			break;
		case BtnExtraCase:
			res = docType.allowExtraQtPackage == 1;
			break;
		case BtnExtraUnit:
			res = docType.allowExtraQtUnit == 1;
			break;
		}

		return res;
	}

    /**
     * With lineData and a document the quantity comes from getQtyOnHandByStockFatherSon; otherwise
     * the stored qtyOnHand is used.
     */
    public String getQtyText(Document document) {
        double q = lineData != null && document != null ? lineData.getQtyOnHandByStockFatherSon(document) : qtyOnHand;

        // stockTypeDisplay 1 shows stock in cases: 25 units at 12 per case shows about 2.08, and a
        // line with no case size shows 0.
        if (lineData != null && AppSettings.getInstance().stockTypeDisplay == 1) {
             q = lineData.QtyPerCase > 0 ? (q / lineData.QtyPerCase) : 0;
        }
        else if (lineData != null && document.docType.displayStock > 0 && AppSettings.getInstance().stockTypeDisplay == 2) {
            double qP = 0;
            double qU = 0;
             if (StockData.isQtyTypeOne(lineData.getWeightMode().getValue()) ) {
                 // In this branch the case count is not truncated, so the remainder is zero
                 // whenever the split happens; 30 units at 12 per case gives 2.5 cases and 0
                 // units.
                 qP = (lineData.QtyPerCase > 0 && q > lineData.QtyPerCase) ? q / lineData.QtyPerCase : 0;
                 qU = q > 0 && q > lineData.QtyPerCase ? q - lineData.QtyPerCase * qP : q;
                 if (qP > 0 || qU > 0) {
                     if (AppSettings.getInstance().stockDecimalView > 0) {
                         return NumberFormatter.formatQuantity(qP) + " (+" + NumberFormatter.formatQuantity(qU) + ")";
                     }else if (lineData != null && !lineData.IsDecimalQuantity()){
                         return (int)qP + " (+" + (int)qU + ")";
                     }
                     else return NumberFormatter.formatAmount(qP) + " (+" + NumberFormatter.formatAmount(qU) + ")";
                 }
                 else {
                     // With stockDecimalView on and no stock, control falls through to the general
                     // formatting at the end of the method.
                     if (AppSettings.getInstance().stockDecimalView <= 0) return "0";
                     NumberFormatter.formatQuantity(0);
                 }
             }
             else {
                 // The case count is truncated here, so 30 units at 12 per case gives 2 cases and
                 // 6 units, shown as "2 (+6)" for integer quantities.
                 qP = (int) (lineData.QtyPerCase > 0 && q > lineData.QtyPerCase ? q / lineData.QtyPerCase : 0);
                 qU = q > 0 && q > lineData.QtyPerCase ? q - lineData.QtyPerCase * qP : q;
                 if (qP > 0 || qU > 0) {
                     if (AppSettings.getInstance().stockDecimalView > 0) {
                         return NumberFormatter.formatQuantity(qP) + " (+" + NumberFormatter.formatQuantity(qU) + ")";
                     }else if (lineData != null && !lineData.IsDecimalQuantity()){
                         return (int)qP + " (+" + (int)qU + ")";
                     }
                     else return NumberFormatter.formatAmount(qP) + " (+" + NumberFormatter.formatAmount(qU) + ")";
                 }
                 else {
                     if (AppSettings.getInstance().stockDecimalView <= 0) return "0";
                     NumberFormatter.formatQuantity(0);
                 }
             }
        }
    	// General formatting: the quantity format when stockDecimalView is on, a whole number for
    	// non-decimal lines or zero, and the amount format otherwise.
    	if (q == 0) {
            if (AppSettings.getInstance().stockDecimalView > 0) return NumberFormatter.formatQuantity(q);
    		return (int)q + "";
    	}else {
            if (AppSettings.getInstance().stockDecimalView > 0) return NumberFormatter.formatQuantity(q);
            else if (lineData != null && !lineData.IsDecimalQuantity()){
                return (int)q + "";
            }
            else return NumberFormatter.formatAmount(q);
        }
	}

    /**
     * Row callback for forEachMatchingRow: each call overwrites message with the row's HTMLMessage
     * column, so the last handled row wins, and a row too short for that column is ignored.
     */
    private static class HtmlMessageReader implements LineHandler {
        public String message;

        @Override
        public void handleLine(String[] lineElements) {
            try {
                message = lineElements[HtmlMessageField.HTMLMessage.ordinal()];
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Column order in pda_CustProductHTMLMsg.dat; the ordinals serve both as filter column keys
     * and as the index of the message field.
     */
    private enum HtmlMessageField {
        CustomerId,
        ProductId,
        HTMLMessage
    }

    public String getImageFileName() {
        return imageFileName;
    }

    /**
     * Equality is that of the attached lines, so rows without lineData are never equal, not even
     * to themselves.
     */
    @Override
    public boolean equals(Object o) {
        if (lineData==null||!(o instanceof ProductLine))
            return false;
        return lineData.equals(((ProductLine) o).lineData);
    }

	/**
	 * False when no line is attached.
	 */
	public boolean hasLineExtraMedia() {
		return lineData!=null && lineData.isHaveExtraMedia;
	}

	@Override
	public String getImagePath() {
		// Joins the products folder with the lowercased image name; an empty name gives just the
		// folder.
		return AppStoragePaths.productsFolder() + imageFileName;
	}

	@Override
	public String getTitle() {
		return lineData.ProductName;
	}

	@Override
	public String getGroup() {
		// The details header, which is null until details have been loaded.
		return detailsHeader;
	}

	public String getUnitStockText() {
		if (lineData != null && !lineData.IsDecimalQuantity()){
		 	return (int) stockUnits +"";
		}
		else
			return NumberFormatter.formatAmount(stockUnits);
	}
	/**
	 * Keys the row by line number and line status, the same pair refreshLineData uses to find
	 * package lines.
	 */
	public ActivityKey getKey() {
		return (new ActivityKey(lineData.LineNumber, lineData.LineStatus));
	}
	public void clearPackageRows() {
		packageRows=null;
	
		
	}


    /**
     * The icon is shown only when the line belongs to at least one basket type, it was not just
     * tapped and bonuses already exist. A single Get type uses the swap icon, a single other type
     * uses the crossed swap icon, and several types use the crossed "where" icon.
     */
    public void updateBonusIcon(View bonusImg, boolean iconWasTapped, int sizeOfExistingBonuses) {
        if (lineData.getBasketTypes()!=null &&
                lineData.getBasketTypes().size()>0 && !iconWasTapped && sizeOfExistingBonuses>0) {
            bonusImg.setVisibility(View.VISIBLE);
            if (lineData.getBasketTypes().size() == 1) {
                if (lineData.getBasketTypes().contains(Basket.eBasketProductType.Get))
                    bonusImg.setBackgroundResource(R.drawable.ic_swap_item_24dp);
                else
                    bonusImg.setBackgroundResource(R.drawable.ic_swap_item_x_24dp);
            } else {
                bonusImg.setBackgroundResource(R.drawable.ic_where_x_24dp);
            }
        } else bonusImg.setVisibility(View.GONE);
    }
	
}
