/*
 * Models one promotion level read from "~"-separated rows of the promotion data files, and turns
 * it into display text for a sales row. The static loaders find the rows for a product or for a
 * document line's promotion indicators. They build one instance per row that has a known value
 * type, through loadFromRow, and group the instances by product or group id, or by promotion id.
 * findMatchingSubGroupLevel then searches the sub group file for a level with the same buy-from
 * quantity and product or group id, using a static, lazily read list of sub group product rows
 * that clearCache resets.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.view.View;

import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import app.helpers.XmlDataReader;

public class PromotionLevel2 implements Serializable {
    /**
     * Shared by every instance and every dataSet. It is filled on the first
     * getProductIdsForSubGroup call after start or after clearCache, and kept until clearCache
     * runs. As a static field it is not written when an instance is serialized.
     */
    private static List subGroupRows = null;
    private String promotionId = "";
    private String productOrGroupId = "";
    private String buyProductName = "";
    private String productIdOut = "";
    private String productName = "";
    private String comment = "";
    private String packageId = "";

    private String subGroupId = "";
    /**
     * Each quantity stays 0 when its column is missing or cannot be parsed. loadFromRow gives
     * discountPercent and discountRate the same GetDiscount value, but only discountPercent
     * changes through setDiscountPercent.
     */
    private double buyFromQuantity = 0, buyMultiplyQuantity = 0, getQuantity = 0, discountPercent = 0, discountRate = 0;
    private boolean selected = false, leader = false;
    /**
     * valueType stays null when the ValueType column is not a known code, and bindView switches on
     * it, so it needs a value there. qtyType becomes Units when its column cannot be parsed, but
     * null for a number other than 0 or 1.
     */
    private ValueType valueType = null;
    private QtyType qtyType = null;
    /**
     * null makes bindView start from BuyFromQuantity before it looks at the line's indicators.
     */
    private PromotionIndicator.PromotionBuyType quantityMode = null;
    /**
     * -1 means the row had no parsable sub group start line, and findMatchingSubGroupLevel then
     * skips its search.
     */
    private int startLine = -1;
    private boolean group = false;
    private boolean sapScaleLevel = false;

    /**
     * Leaves every field at its default for the setters to fill afterwards.
     */
    public PromotionLevel2() {
    }

    // Rows of one sub group are stored consecutively, so reading stops after the first run of matches
    public static Set<String> getProductIdsForSubGroup(String subGroupId, String dataSet) {
        Set<String> productIds = new HashSet<>();
        if (subGroupRows == null) {
            // The dataSet matters only on this first read. Later calls reuse the cached rows
            // whatever dataSet they pass, until clearCache runs.
            subGroupRows = XmlDataReader.readRows(PromotionIndicator.getIndicatorFileName("pda_PromotionLevelsSubGroupsProducts.dat", dataSet));
        }
        if (subGroupRows.size() > 0) {
            boolean foundAny = false;
            for (String[] values : (List<String[]>) subGroupRows) {
                // Per SubGroupColumn, ProductId is the row's first field and SubGroupId its
                // second.
                String tSubGroupId = values[SubGroupColumn.SubGroupId.ordinal()];
                // Example: rows (A,g1),(B,g1),(C,g2),(D,g1) with subGroupId g1 add A and B, then C
                // hits the break, so D is never seen and the result is {A, B}. An id with no rows
                // gives an empty set.
                if (!foundAny) {
                    if (subGroupId.equals(tSubGroupId)) {
                        foundAny = true;
                        productIds.add(values[SubGroupColumn.ProductId.ordinal()]);
                    }
                } else if (subGroupId.equals(tSubGroupId)) {
                    productIds.add(values[SubGroupColumn.ProductId.ordinal()]);
                } else {
                    break;
                }
            }
        }
        return productIds;
    }

    /**
     * Used for a level whose trimmed packageId is not empty: returns the name of the
     * PackageConversion found for that package and product. Otherwise, or when none is found,
     * returns the localized Cases or Units word, and null when qtyType is null.
     */
    private String getQtyTypeLabel(Context context, String productId) {
        String label = null;
        if (isDiscount()) {
            PackageConversion packageConversion = PackageConversion.findById(packageId, productId);
            if (packageConversion != null) {
                label = packageConversion.getName();
            }
        }
        if (label == null) {
            if (getQtyType() == QtyType.Cases) {
                label = context.getString(R.string.Cases);
            } else if (getQtyType() == QtyType.Units) {
                label = context.getString(R.string.Units);
            }
        }
        return label;
    }

    /**
     * Each optional column is parsed in its own try block, so a missing or malformed field leaves
     * that field at its default instead of stopping the load. The first five reads (PromotionID,
     * ProductOrGroupIDOut, BuyProductName, GetProductIDOut, GetProductName) sit outside any try. A
     * row with fewer than nine fields therefore throws out of the constructor.
     */
    private void loadFromRow(String[] values, Document document) {
        promotionId = values[PromotionColumn.PromotionID.ordinal()];
        productOrGroupId = values[PromotionColumn.ProductOrGroupIDOut.ordinal()];
        buyProductName = values[PromotionColumn.BuyProductName.ordinal()];
        productIdOut = values[PromotionColumn.GetProductIDOut.ordinal()];
        productName = values[PromotionColumn.GetProductName.ordinal()];
        try {
            startLine = Integer.parseInt(values[PromotionColumn.PromotionLevelSubGroupStartLine.ordinal()]);
        } catch (Exception ex) {
        }
        // String.split drops trailing empty fields, so when Comment and every later column are
        // empty the index is out of range and comment keeps its empty default.
        try {
            comment = values[PromotionColumn.Comment.ordinal()];
        } catch (Exception ex) {
        }
        if (comment == null) comment = "";
        try {
            buyFromQuantity = Double.parseDouble(values[PromotionColumn.BuyFromQt.ordinal()]);
        } catch (Exception ex) {
        }
        try {
            buyMultiplyQuantity = Double.parseDouble(values[PromotionColumn.BuyMultiplyQt.ordinal()]);
        } catch (Exception ex) {
        }
        try {
            getQuantity = Double.parseDouble(values[PromotionColumn.GetQt.ordinal()]);
        } catch (Exception ex) {
        }
        try {
            int vType = Integer.parseInt(values[PromotionColumn.ValueType.ordinal()]);
            valueType = ValueType.fromValue(vType);
        } catch (Exception ex) {
            valueType = null;
        }
        try {
            // One parse sets both fields, so a freshly loaded level has equal discountPercent and
            // discountRate.
            discountPercent = discountRate = Double.parseDouble(values[PromotionColumn.GetDiscount.ordinal()]);
        } catch (Exception ex) {
        }
        try {
            // Only an unparsable code falls back to Units. A parsed code other than 0 or 1 gives
            // null from fromCode.
            int qtyTypeCode = Integer.parseInt(values[PromotionColumn.QtyType.ordinal()]);
            qtyType = QtyType.fromCode(qtyTypeCode);
        } catch (Exception ex) {
            qtyType = QtyType.Units;
        }
        try {
            // PackageId and SubGroupId fall back to empty strings when split has left their
            // columns out.
            packageId = values[PromotionColumn.PackageId.ordinal()];
        } catch (Exception ex) {
            packageId = "";
        }
        try {
            subGroupId = values[PromotionColumn.SubGroupId.ordinal()];
        } catch (Exception ex) {
            subGroupId = "";
        }
    }

    /**
     * Empties and drops the sub group cache, so the next getProductIdsForSubGroup call reads the
     * file again, possibly for another dataSet. Any exception is ignored.
     */
    public static void clearCache() {
        try {
            if (subGroupRows != null) {
                subGroupRows.clear();
                subGroupRows = null;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Keyed by ProductOrGroupIDOut. option holds the value type of the first kept row for that
     * key. item holds the last row that needs exactly 1 to buy and is not in cases, unless the
     * document type has allowQtPackage 1. Any exception stops reading and returns the entries collected
     * so far.
     */
    public static Map<String, ItemSelection> loadPromotionsByProduct(String productId, Document document) {
        Map<String, ItemSelection> options = new HashMap<String, ItemSelection>();
        // These are 1-based line numbers of the levels file that apply to this product for the
        // document type. When the list is empty the file is never opened and an empty map is
        // returned.
        List<Integer> productIndexes = PromotionIndicator.getPromotionProductIndexes(productId, document.docType.idOut);

        if (productIndexes.size() > 0) {
            // The levels file is read from the XMLs folder under the app root and decoded as
            // UTF-8.
            try (InputStreamReader isr = new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + PromotionIndicator.getIndicatorFileName("pda_PromotionLevels.dat", document.docType.idOut)), StandardCharsets.UTF_8);
                 BufferedReader reader = new BufferedReader(isr)) {
                String line = null;
                int lineIndex = 0;
                while ((line = reader.readLine()) != null) {
                    // Incremented before the check, so the first line is index 1. With indexes [2,
                    // 5], only the second and fifth lines are split and parsed.
                    lineIndex++;
                    if (productIndexes.contains(lineIndex)) {
                        String[] values = line.split("~");
                        // A number that is not a known code only skips the row, while a field that
                        // is not a number reaches the outer catch.
                        int valueType = Integer.parseInt(values[PromotionColumn.ValueType.ordinal()]);
                        if (ValueType.fromValue(valueType) != null) {
                            PromotionLevel2 level = new PromotionLevel2(values, document);
                            // The first kept row for a key creates its ItemSelection, and every
                            // later row with the same ProductOrGroupIDOut updates that same
                            // object.
                            if (!options.containsKey(level.getProductOrGroupId())) {
                                options.put(level.getProductOrGroupId(), new ItemSelection());
                            }
                            ItemSelection option = options.get(level.getProductOrGroupId());
                            if (option.option == null) {
                                option.option = level.getValueType();
                            }
                            // Example: a row with BuyFromQt 1 in Units replaces item; the same row
                            // in Cases replaces it only when allowQtPackage is 1; a row with
                            // BuyFromQt 2 never does.
                            if ((level.getQtyType() != QtyType.Cases || document.docType.allowQtPackage == 1) &&
                                    level.getBuyFromQuantity() == 1) {
                                option.item = level;
                            }
                        }
                    }
                }
                reader.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return options;
    }

    /**
     * Maps each promotion id to every level row found for the line's promotion indicators, keeping
     * only rows with a known value type. A list is created once rows are found, so it can stay
     * empty when all of them are filtered out. Indicators with the same promotion id add to the
     * same list.
     */
    public static Map<String, List<PromotionLevel2>> loadPromotionsByGroup(Document document, DocumentLine line) {
        Map<String, List<PromotionLevel2>> options = new HashMap<String, List<PromotionLevel2>>();

        if (line.PromotionIndexs != null && line.PromotionIndexs.size() > 0) {
            for (PromotionIndicator pIndicator : line.PromotionIndexs) {
                // An indicator is skipped when AppUtils.isEmpty3 holds for both its group id and
                // the line's product id, since there is then no key to match in column 1.
                if (AppUtils.isEmpty3(pIndicator.getGroupId()) && AppUtils.isEmpty3(line.ProductId)) {
                    continue;
                }
                List levelRecords;
                // The key is the group id, or the line's product id when isEmpty3 holds for the
                // group id. Without a promotion id only column 1 must match; with one, columns 0
                // and 1 must both match. The indicator's index is passed to findRowsByColumns as
                // the last argument.
                if (AppUtils.isEmpty3(pIndicator.getPromotionId()))
                    levelRecords = XmlDataReader.findRowsByColumns(
                            PromotionIndicator.getIndicatorFileName("pda_PromotionLevels.dat", document.docType.idOut),
                            new String[]{AppUtils.isEmpty3(pIndicator.getGroupId()) ? line.ProductId : pIndicator.getGroupId()}, new int[]{1}, pIndicator.getIndex());
                else
                    levelRecords = XmlDataReader.findRowsByColumns(
                            PromotionIndicator.getIndicatorFileName("pda_PromotionLevels.dat", document.docType.idOut),
                            new String[]{pIndicator.getPromotionId(), AppUtils.isEmpty3(pIndicator.getGroupId()) ? line.ProductId : pIndicator.getGroupId()}, new int[]{0, 1}, pIndicator.getIndex());

                if (levelRecords.size() > 0) {
                    if (!options.containsKey(pIndicator.getPromotionId()))
                        options.put(pIndicator.getPromotionId(), new ArrayList<PromotionLevel2>());
                    for (String[] values : (List<String[]>) levelRecords) {
                        // Unlike the per-field try blocks in loadFromRow, a ValueType that is not
                        // a number throws out of this method.
                        int valueType = Integer.parseInt(values[PromotionColumn.ValueType.ordinal()]);
                        if (ValueType.fromValue(valueType) != null) {
                            options.get(pIndicator.getPromotionId()).add(new PromotionLevel2(values, document));
                        }
                    }
                }
            }
        }
        return options;
    }

    /**
     * Returns the first sub group level for the line's product that has the same buy-from quantity
     * and ProductOrGroupIDOut as fromLevel, or null. Indicators are tried in order, and the search
     * stops at the first match.
     */
    public static PromotionLevel2 findMatchingSubGroupLevel(Document document, DocumentLine line, PromotionLevel2 fromLevel) {
        PromotionLevel2 matchingLevel = null;
        if (line.PromotionIndexs != null) {
            for (PromotionIndicator pIndicator : line.PromotionIndexs) {
                // Needs a sub group start line on fromLevel and a group id on the indicator;
                // otherwise this indicator adds nothing.
                if (fromLevel.getStartLine() != -1 && !AppUtils.isEmpty3(pIndicator.getGroupId())) {
                    // Rows of the sub group levels file are matched on column 1 against the group
                    // id, with fromLevel's start line passed to findRowsByColumns. They are then
                    // read with the same PromotionColumn layout as the levels file.
                    List levelRecords = XmlDataReader.findRowsByColumns(PromotionIndicator.getIndicatorFileName("pda_PromotionLevelsSubGroups.dat", document.docType.idOut),
                            new String[]{AppUtils.isEmpty3(pIndicator.getGroupId()) ? line.ProductId : pIndicator.getGroupId()}, new int[]{1}, fromLevel.getStartLine());
                    if (levelRecords.size() > 0) {
                        for (String[] values : (List<String[]>) levelRecords) {
                            try {
                                // The line's product must belong to the row's sub group, looked up
                                // through the shared cache. An exception on a row, such as a short
                                // row or a bad number, only skips that row.
                                Set<String> productsForSubGroup = getProductIdsForSubGroup(values[PromotionColumn.SubGroupId.ordinal()], document.docType.idOut);
                                int valueType = Integer.parseInt(values[PromotionColumn.ValueType.ordinal()]);
                                if (ValueType.fromValue(valueType) != null && productsForSubGroup.contains(line.ProductId)) {
                                    PromotionLevel2 level = new PromotionLevel2(values, document);
                                    // Example: a fromLevel with BuyFromQt 6 and id G1 matches a
                                    // row with 6 and G1, but not one with 12 and G1.
                                    if (level.getBuyFromQuantity() == fromLevel.getBuyFromQuantity() && level.getProductOrGroupId().equals(fromLevel.getProductOrGroupId())) {
                                        matchingLevel = level;
                                        break;
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }
                }
                if (matchingLevel != null) {
                    break;
                }
            }
        }
        return matchingLevel;
    }

    public ValueType getValueType() {
        return valueType;
    }

    public QtyType getQtyType() {
        return qtyType;
    }

    public void setBuyFromQuantity(double quantity) {
        buyFromQuantity = quantity;
    }

    public void setBuyMultiplyQuantity(double quantity) {
        buyMultiplyQuantity = quantity;
    }

    public void setBuyProductName(String name) {
        buyProductName = name;
    }

    public void setQuantityMode(PromotionIndicator.PromotionBuyType qMode) {
        quantityMode = qMode;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDiscountPercent(double discountPercent) {
        this.discountPercent = discountPercent;
    }

    public void setProductIdOut(String productIdOut) {
        this.productIdOut = productIdOut;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuantity(double quantity) {
        this.getQuantity = quantity;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setProductOrGroupId(String productOrGroupId) {
        this.productOrGroupId = productOrGroupId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setValueType(ValueType valueType) {
        this.valueType = valueType;
    }

    public void setQtyType(QtyType qtyType) {
        this.qtyType = qtyType;
    }

    /**
     * A level bound to a package counts its quantity in that package.
     */
    public boolean isPackageDeal() {
        return !AppUtils.isEmpty3(packageId);
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isGroup() {
        return group;
    }

    public void setSapScaleLevel(boolean sapScaleLevel) {
        this.sapScaleLevel = sapScaleLevel;
    }

    public boolean isSapScaleLevel() {
        return sapScaleLevel;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * A BuyMultiplyQt of 0, which is also the value when the column is missing, means no repeating
     * free quantity. bindView shows the additional free text only when this is true.
     */
    public boolean hasMultiplyQuantity() {
        return getBuyMultiplyQuantity() != 0;
    }

    /**
     * Calls trim on packageId, so packageId must be non-null here. getQtyTypeLabel uses this
     * result to prefer a package name over Cases or Units.
     */
    public boolean isDiscount() {
        return !AppUtils.isEmpty3(packageId.trim());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        PromotionLevel2 other = (PromotionLevel2) obj;
        if (Double.doubleToLongBits(buyFromQuantity) != Double.doubleToLongBits(other.buyFromQuantity))
            return false;
        if (Double.doubleToLongBits(buyMultiplyQuantity) != Double.doubleToLongBits(other.buyMultiplyQuantity))
            return false;
        if (Double.doubleToLongBits(discountPercent) != Double.doubleToLongBits(other.discountPercent))
            return false;
        if (productIdOut == null) {
            if (other.productIdOut != null) return false;
        } else if (!productIdOut.equals(other.productIdOut))
            return false;
        if (Double.doubleToLongBits(getQuantity) != Double.doubleToLongBits(other.getQuantity))
            return false;
        if (productOrGroupId == null) {
            if (other.productOrGroupId != null) return false;
        } else if (!productOrGroupId.equals(other.productOrGroupId))
            return false;
        if (valueType != other.valueType) return false;
        return qtyType == other.qtyType;
    }

    /**
     * Returns the leader flag, which only setLeader changes, so a level built by loadFromRow
     * reports false until setLeader(true) is called.
     */
    public boolean isAnyDiscount() {
        return leader;
    }

    /**
     * details1 receives the buy condition and what it applies to, and details2 the reward chosen
     * by valueType. valueType must be non-null, since a switch on a null enum throws
     * NullPointerException. With forMessages set, the generic Products word replaces the name
     * after Of, and no price is computed.
     */
    public void bindView(Context context, app.adapters.SalesRowViews views, boolean forMessages, DocumentLine line, String productId, Document document) {
        StringBuilder details1 = new StringBuilder();
        StringBuilder details2 = new StringBuilder();
        // The level's own mode, or BuyFromQuantity, stays in force when buyFromQuantity is 0 or
        // less. Otherwise the buy type of the first line indicator with the same promotion id
        // replaces it.
        PromotionIndicator.PromotionBuyType pQuantityMode = quantityMode == null ? PromotionIndicator.PromotionBuyType.BuyFromQuantity : quantityMode;
        if (buyFromQuantity > 0) {
            // The try also covers a null line: the field access throws, the exception is ignored,
            // and the mode from the level is kept.
            try {
                if (line.PromotionIndexs != null) {
                    for (PromotionIndicator itemPromotion : line.PromotionIndexs) {
                        if (itemPromotion.getPromotionId().equals(getPromotionId())) {
                            pQuantityMode = itemPromotion.getBuyType();
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
            }
            // An indicator can supply a null buy type; this default keeps the switch below from
            // throwing.
            if (pQuantityMode == null) {
                pQuantityMode = PromotionIndicator.PromotionBuyType.BuyFromQuantity;
            }
            // Example: buyFromQuantity 6.0 in Cases gives the localized "Buy 6 Cases ".
            // BuyFromAmount 150.5 gives the Amount word and formatSmartNumber's text with no unit.
            // The (int) cast truncates, so 2.5 shows as 2.
            switch (pQuantityMode) {
                case BuyFromQuantity:
                    details1.append(context.getString(R.string.Buy));
                    details1.append(" ");
                    details1.append((int) buyFromQuantity);
                    details1.append(" ");
                    details1.append(getQtyTypeLabel(context, productId));
                    details1.append(" ");
                    break;
                case BuyFromAmount:
                    details1.append(context.getString(R.string.Amount));
                    details1.append(" ");
                    details1.append(AppUtils.formatSmartNumber(buyFromQuantity));
                    details1.append(" ");
                    break;
            }
        }
        if (!forMessages) {
            details1.append(context.getString(R.string.Of) + " " + buyProductName);
        } else {
            details1.append(context.getString(R.string.Products));
        }
        details1.append(",");
        details1.append(" ");
        // Variance has no case and leaves details2 empty. Discount values are appended as doubles,
        // so 10 shows as "10.0".
        switch (valueType) {
            case BuyP1GetP2Quantity:
                // The additional free quantity appears only in quantity mode. Here it joins
                // details1, while the two quantity-and-discount cases add it to details2.
                if (hasMultiplyQuantity() && pQuantityMode == PromotionIndicator.PromotionBuyType.BuyFromQuantity) {
                    details1.append(context.getString(R.string.ReceiveAdditionalFree));
                    details1.append(" ");
                    details1.append((int) buyMultiplyQuantity);
                    details1.append(" ");
                    details1.append(getQtyTypeLabel(context, productId));
                }
                details2.append(context.getString(R.string.GetFree));
                details2.append(" ");
                details2.append((int) getQuantity);
                details2.append(" ");
                details2.append(getQtyTypeLabel(context, productId));
                details2.append(" ");
                details2.append(context.getString(R.string.Of));
                details2.append(" ");
                details2.append(productName);
                break;
            case BuyP1GetP1Discount:
                details2.append("%");
                details2.append(getDiscountPercent());
                details2.append(" ");
                details2.append(context.getString(R.string.Discount));
                if (!forMessages && line != null) {
                    details2.append(" ");
                    details2.append(context.getString(R.string.Price));
                    details2.append(" ");
                    // The price comes from the line's discount calculation with the document; the
                    // default-price case below also passes line.DefaultPrice.
                    details2.append(AppUtils.formatMoney(line.CalculatePriceForDiscount(getDiscountPercent(), document)));
                    details2.append(" ");
                }
                break;
            case BuyP1GetP1DiscountFromDefaultPrice:
                details2.append("%");
                details2.append(getDiscountPercent());
                details2.append(" ");
                details2.append(context.getString(R.string.Discount));
                if (!forMessages && line != null) {
                    details2.append(" ");
                    details2.append(context.getString(R.string.Price));
                    details2.append(" ");
                    details2.append(AppUtils.formatMoney(line.CalculatePriceForDiscount(getDiscountPercent(), line.DefaultPrice, document)));
                    details2.append(" ");
                }
                break;
            case BuyP1GetRedeemAmount:
                details2.append(context.getString(R.string.RedeemAmount));
                details2.append(" ");
                details2.append(getDiscountPercent());
                break;
            case BuyP1GetP1FinancialDiscount:
                details2.append(getDiscountPercent());
                details2.append(" ");
                details2.append(context.getString(R.string.FinancialDiscount));
                details2.append(" ");
                details2.append(context.getString(R.string.Discount));
                if (!forMessages && line != null) {
                    details2.append(" ");
                    details2.append(context.getString(R.string.Price));
                    details2.append(" ");
                    // The value is subtracted as an amount, not a percent: a price of 20 and a
                    // value of 3 show 17.
                    details2.append(AppUtils.formatMoney(line.Price - getDiscountPercent()));
                    details2.append(" ");
                }
                break;
            case BuyP1GetP1Price:
                details2.append(context.getString(R.string.PriceOf));
                details2.append(" ");
                details2.append(getDiscountPercent());
                break;
            case BuyP1GetP2QuantityAndP1Discount:
                if (hasMultiplyQuantity() && pQuantityMode == PromotionIndicator.PromotionBuyType.BuyFromQuantity) {
                    details2.append(context.getString(R.string.ReceiveAdditionalFree));
                    details2.append(" ");
                    details2.append((int) buyMultiplyQuantity);
                    details2.append(" ");
                    details2.append(getQtyTypeLabel(context, productId));
                    details2.append(" ");
                }
                details2.append(context.getString(R.string.Receive));
                details2.append(" ");
                details2.append((int) getQuantity);
                details2.append(" ");
                details2.append(getQtyTypeLabel(context, productId));
                details2.append(" ");
                details2.append(context.getString(R.string.Of));
                details2.append(" ");
                details2.append(productName);
                details2.append("\n");
                details2.append(context.getString(R.string.With));
                details2.append(" ");
                details2.append("%");
                details2.append(getDiscountPercent());
                details2.append(" ");
                details2.append(context.getString(R.string.Discount));
                if (!forMessages && line != null) {
                    details2.append(" ");
                    details2.append(context.getString(R.string.Price));
                    details2.append(" ");
                    details2.append(AppUtils.formatMoney(line.CalculatePriceForDiscount(getDiscountPercent(), document)));
                }
                // This case names buyProductName after On when the names differ ignoring case. The
                // P2 discount case below names productName instead and shows no price.
                if (!buyProductName.equalsIgnoreCase(productName)) {
                    details2.append(" ");
                    details2.append(context.getString(R.string.On));
                    details2.append(" ");
                    details2.append(buyProductName);
                }
                break;
            case BuyP1GetP2QuantityAndP2Discount:
                if (hasMultiplyQuantity() && pQuantityMode == PromotionIndicator.PromotionBuyType.BuyFromQuantity) {
                    details2.append(context.getString(R.string.ReceiveAdditionalFree));
                    details2.append(" ");
                    details2.append((int) buyMultiplyQuantity);
                    details2.append(" ");
                    details2.append(getQtyTypeLabel(context, productId));
                    details2.append(" ");
                }
                details2.append(context.getString(R.string.Receive));
                details2.append(" ");
                details2.append((int) getQuantity);
                details2.append(" ");
                details2.append(getQtyTypeLabel(context, productId));
                details2.append(" ");
                details2.append(context.getString(R.string.Of));
                details2.append(" ");
                details2.append(productName);
                details2.append("\n");
                details2.append(context.getString(R.string.With));
                details2.append(" ");
                details2.append("%");
                details2.append(getDiscountPercent());
                details2.append(" ");
                details2.append(context.getString(R.string.Discount));
                if (!buyProductName.equalsIgnoreCase(productName)) {
                    details2.append(" ");
                    details2.append(context.getString(R.string.On));
                    details2.append(" ");
                    details2.append(productName);
                }
                break;
        }
        views.secondText.setText(context.getString(R.string.Action) + ":");
        views.fourthText.setText(context.getString(R.string.QuantityMode) + ":");
        views.firstText.setText(details1.toString());
        views.thirdText.setText(details2.toString());
        // comment must be non-null here, which loadFromRow always ensures. A blank comment hides
        // the fifth view rather than showing empty text.
        if (comment.trim().length() == 0) {
            views.fifthText.setVisibility(View.GONE);
        } else {
            views.fifthText.setVisibility(View.VISIBLE);
            views.fifthText.setText(comment);
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLeader(boolean leader) {
        this.leader = leader;
    }

    public double getBuyFromQuantity() {
        return buyFromQuantity;
    }

    public double getBuyMultiplyQuantity() {
        return buyMultiplyQuantity;
    }

    public String getComment() {
        return comment;
    }

    public double getDiscountPercent() {
        return discountPercent;
    }

    /**
     * Returns the same field as getDiscountPercent.
     */
    public double getDiscount() {
        return discountPercent;
    }

    public String getGetProductIdOut() {
        return productIdOut;
    }

    public String getGetProductName() {
        return productName;
    }

    public double getGetQuantity() {
        return getQuantity;
    }

    /**
     * Set only by loadFromRow, together with discountPercent; setDiscountPercent leaves it
     * unchanged.
     */
    public double getDiscountRate() {
        return discountRate;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getProductOrGroupId() {
        return productOrGroupId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    /**
     * -1 when the row had no parsable start line.
     */
    public int getStartLine() {
        return startLine;
    }

    /**
     * Fills the fields from one levels row already split on "~", through loadFromRow.
     */
    public PromotionLevel2(String[] values, Document document) {
        loadFromRow(values, document);
    }

    public enum AvailabilityState {
        NotAvailable, Available, Canceled
    }

    public enum QtyType {
        Units(0),
        Cases(1);

        private final int value;

        QtyType(int value) {
            this.value = value;
        }

        /**
         * Any code other than 0 or 1 gives null.
         */
        public static QtyType fromCode(int code) {
            for (QtyType type : values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return null;
        }

        public int getCode() {
            return value;
        }
    }

    public enum ValueType {

        BuyP1GetP2Quantity(1),

        BuyP1GetP1Discount(2),

        BuyP1GetP2QuantityAndP2Discount(3),

        BuyP1GetP2QuantityAndP1Discount(4),

        BuyP1GetP1Price(5),

        BuyP1GetP1FinancialDiscount(6),

        BuyP1GetRedeemAmount(7),

        Variance(8),

        BuyP1GetP1DiscountFromDefaultPrice(9);

        private final int value;

        ValueType(int value) {
            this.value = value;
        }

        /**
         * Any code outside 1 to 9 gives null, which every loader in this class uses to drop a row.
         */
        public static ValueType fromValue(int value) {
            for (ValueType wareHouseType : ValueType.values()) {
                if (wareHouseType.getValue() == value) {
                    return wareHouseType;
                }
            }
            return null;
        }

        /**
         * These three tests overlap. BuyP1GetP1Price and BuyP1GetP1FinancialDiscount are price
         * discounts but not isDiscount. BuyP1GetP2QuantityAndP1Discount is isDiscount and
         * isAnyDiscount but not a price discount. BuyP1GetP2Quantity,
         * BuyP1GetP2QuantityAndP2Discount, BuyP1GetRedeemAmount and Variance pass none of them.
         */
        public boolean isDiscount() {
            return this == BuyP1GetP1Discount || this == BuyP1GetP1DiscountFromDefaultPrice || this == BuyP1GetP2QuantityAndP1Discount;
        }

        public boolean isAnyDiscount() {
            return isPriceDiscount() || this == BuyP1GetP2QuantityAndP1Discount;
        }

        public boolean isPriceDiscount() {
            return this == BuyP1GetP1Discount || this == BuyP1GetP1DiscountFromDefaultPrice || this == BuyP1GetP1Price || this == BuyP1GetP1FinancialDiscount;
        }

        /**
         * True for every type that does not bring in a second (P2) product.
         */
        public boolean IsOnlyOnSameProduct() {
            return this != BuyP1GetP2Quantity && this != BuyP1GetP2QuantityAndP1Discount && this != BuyP1GetP2QuantityAndP2Discount;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * Each ordinal is the index of its field in a row split on "~", so the constant order must
     * follow the column order of the levels files. Inserting or moving a constant shifts every
     * lookup.
     */
    public enum PromotionColumn {
        PromotionID,
        ProductOrGroupIDOut, SortOrder, BuyProductName, BuyFromQt, BuyMultiplyQt, BuyIsLeader,
        GetProductIDOut, GetProductName, GetQt, ValueType, GetDiscount, Comment, QtyType, PackageId,
        SubGroupId, PromotionLevelSubGroupStartLine
    }

    /**
     * Ordinals give the field positions in a sub group products row.
     */
    public enum SubGroupColumn {
        ProductId,
        SubGroupId
    }

}
