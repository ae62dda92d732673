/*
 * Builds and saves stock planning lines in which each planned order line can be paired with an
 * alternative product configured for the active route. buildPlannedLines asks a PlanningSource for
 * planned orders and a quantity map, turns each order line into a PaymentSummary through
 * fillPlannedLine, and can attach the alternative quantity already stored in the PlannedStock
 * table. savePlannedQuantities writes edited lines back, first updating the original product row
 * and then inserting or updating the alternative product row. The class is also a menu entry whose
 * open call lets the user pick one of three planning screens, and it supplies product and customer
 * lists filtered by planned orders, stock or route.
 */
package com.jalvavio.BL;

import android.app.Activity;

import app.callbacks.ActivityDisplayable;
import app.callbacks.Identifiable;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;
import com.jalvavio.android.StockPlanningByAlternativeProductActivity;
import com.jalvavio.android.StockPlanningByCustomerActivity;
import com.jalvavio.android.StockPlanningByProductActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import app.helpers.XmlDataReader;
import app.ui.ItemPickerDialog2;

public class AlternativeProductPlanner implements ActivityDisplayable{
    /**
     * Used for every database call, string resource lookup and activity start made by this
     * planner.
     */
    private Context context;

    public AlternativeProductPlanner(Context context) {
        this.context = context;
    }

    /**
     * One entry of the planning menu built in open, pairing the text the picker shows through
     * getName with the activity class to start when it is confirmed.
     */
    private static class ProductMenuItem implements Identifiable {
        private String title;
        private Class activityClass;
        public ProductMenuItem(String title,Class activityClass) {
            this.title=title;
            this.activityClass=activityClass;
        }
        @Override
        public String getName() {
            return title;

        }
        public Class getActivityClass(){
            return activityClass;
        }
        @Override
        public String getId() {
            return "";
        }
    }
    /**
     * Only called when hasPlannedStock found no row for this base order and product, so each pair
     * gets one row; Qty and QtyAlternative both start at the requested quantity.
     */
    private void insertPlannedStock(PaymentSummary paymentSummaryItem,String alternativeProductCode){
        double newQtyAlternative=paymentSummaryItem.getDiscountInfo()!=null?paymentSummaryItem.getDiscountInfo().getRequestedQuantity():0;
        // Locale.ENGLISH keeps a dot as decimal separator, so a requested 2.5 is written as 2.50
        // whatever the device locale is.
        DatabaseHelper.runScript(context,"AskiDB.db",String.format(Locale.ENGLISH,"INSERT INTO PlannedStock (product_code, Qty, BaseOrderId, QtyBonus, LineType, IsChanged, QtyAlternative, IsCreatedByUser) VALUES (%s, %.2f, %s, 0, 0, 1, %.2f, 1);",sqlText(alternativeProductCode),newQtyAlternative,sqlText(paymentSummaryItem.getLinkedPayment().getBaseOrderId()),newQtyAlternative));
    }
    /**
     * Wraps the text in single quotes and doubles any quote inside, so O'Hara becomes 'O''Hara'; a
     * null value becomes the quoted text null through String.valueOf.
     */
    private static String sqlText(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
    /**
     * Copies one order line into a PaymentSummary: product name into documentNumber, the line
     * quantity into grossAmount and paidAmount, the summed available stock into dueAmount, the
     * order reason into currencyCode and the source name into priceListCode.
     */
    private static void fillPlannedLine(OrderDetail orderDetail, Map<String, Product> products, List<StockEntity> stockEntities,PaymentSummary paymentSummaryItem,PlannedOrder plannedOrder,PlanningSource source,Map<String,Map<String,Double>> quantityMap){
        boolean isEnabled=orderDetail.isFlagged();
        paymentSummaryItem.setEnabled(isEnabled);
        // Falls back to an empty name when the product is not loaded or was loaded without its
        // Name field.
        paymentSummaryItem.setDocumentNumber(products.containsKey(orderDetail.getProductId())?((Product)products.get(orderDetail.getProductId())).getFields().containsKey(Product.ProductField.Name)?((Product)products.get(orderDetail.getProductId())).getFields().get(Product.ProductField.Name):"":"");
        paymentSummaryItem.setLinkedPayment(orderDetail);
        // Quantities of non-normal lines are added to extraDiscount and cleared on the detail
        // itself, so they are not also counted as ordered cases.
        if (orderDetail.getType()!= DocumentLine.eDocumentLineType.Normal){
            paymentSummaryItem.setExtraDiscount(paymentSummaryItem.getExtraDiscount()+ orderDetail.getQtyCases());
            orderDetail.setQtyCases(0);
            orderDetail.setRecommendedQtyCases(0);
        }
        else {
            if (orderDetail.getCasesBonus()>0){
                paymentSummaryItem.setExtraDiscount(paymentSummaryItem.getExtraDiscount()+ orderDetail.getCasesBonus());
            }
            // The quantity map is keyed first by base order id and then by product id; a missing
            // key at either level leaves taxAmount untouched.
            if (!paymentSummaryItem.isPayable()&&quantityMap.containsKey(plannedOrder.getBaseOrderId())&&quantityMap.get(plannedOrder.getBaseOrderId()).containsKey(orderDetail.getProductId())){
                paymentSummaryItem.setTaxAmount(quantityMap.get(plannedOrder.getBaseOrderId()).get(orderDetail.getProductId()));
            }
        }
        // Uses the promotion's case quantity instead of the line's own when the line carries an
        // order promotion.
        double qty=(orderDetail.hasOrderPromotion())?orderDetail.getOrderPromotion().getQtyCases():orderDetail.getQtyCases();
        paymentSummaryItem.setGrossAmount(qty);
        paymentSummaryItem.setPaidAmount(qty);
        // The first matching stock record replaces dueAmount and later ones add to it, so records
        // of 4 and 6 units give 10; with no match dueAmount keeps its previous value.
        boolean firstTime=false;
        for (StockEntity se:stockEntities)
        {
            if (se.getProductCode().equals(orderDetail.getProductId())){
                if (!firstTime){
                    paymentSummaryItem.setDueAmount(se.getAvailableStockInUnits());
                    firstTime=true;
                }
                else {
                    paymentSummaryItem.setDueAmount(paymentSummaryItem.getDueAmount()+se.getAvailableStockInUnits());
                }
            }
        }
        paymentSummaryItem.setCurrencyCode(plannedOrder.getReason());
        paymentSummaryItem.setPriceListCode(plannedOrder.getSourceName());
        // Customer code and name are read from two dynamic detail columns of the customer loaded
        // by the order reason; any lookup failure leaves that value empty.
        if (source instanceof CustomerOrderFilter){
            String custCode="";
            String custName="";
            try {
                custCode=Customer.loadDetails(plannedOrder.getReason(), Customer.CustomerField.IDOut).get(0)[Customer.CustomerField.DynamicDetail10.ordinal()];
            }catch (Exception ignored){
            }
            try {
                custName=Customer.loadDetails(plannedOrder.getReason(), Customer.CustomerField.IDOut).get(0)[Customer.CustomerField.DynamicDetail11.ordinal()];
            }catch (Exception ignored){
            }
            paymentSummaryItem.setCustomerCode(custCode);
            paymentSummaryItem.setCustomerName(custName);
        }

    }
    @Override
    public String GetDisplayMember() {
        return context.getString(R.string.susbsitute);
    }
    /**
     * Ordinals are the column indexes read from the alternate product file, so reordering these
     * constants changes which columns are matched and read.
     */
    public enum AlternateColumn{
        ProductId,
        RouteNumber,
        AlternativeProductId;
    }

    public boolean hasAlternative(String productCode){
        return findAlternativeProduct(productCode)!=null;
    }

    /**
     * True when PlannedStock already has at least one row for this line's base order and the given
     * product code.
     */
    private boolean hasPlannedStock(PaymentSummary paymentSummaryItem,String alternativeProductCode) {
        String sql=String.format("SELECT product_code FROM PlannedStock WHERE BaseOrderId = %s AND product_code = %s;",sqlText(paymentSummaryItem.getLinkedPayment().getBaseOrderId()),sqlText(alternativeProductCode));
        return DatabaseHelper.queryRows(context,"AskiDB.db",sql).size()>0;
    }
    // Sets the new alternative quantity and shifts Qty by the difference to the stored alternative quantity
    private void updatePlannedStock(PaymentSummary paymentSummaryItem,String alternativeProductCode) {
        double newQtyAlternative=paymentSummaryItem.getDiscountInfo()!=null? paymentSummaryItem.getDiscountInfo().getRequestedQuantity() :0;
        // For a row with Qty 10 and QtyAlternative 3, a new requested quantity of 5 sets
        // QtyAlternative to 5 and Qty to 10 + 5 - 3 = 12.
        DatabaseHelper.runScript(context,
                "AskiDB.db",
                String.format(Locale.ENGLISH,
                        "UPDATE PlannedStock SET IsChanged = 1, QtyAlternative = %.2f, Qty = " +
                                "((SELECT Qty FROM PlannedStock WHERE product_code = %s AND BaseOrderId = %s) + " +
                                "%.2f - " +
                                "(SELECT QtyAlternative FROM PlannedStock WHERE product_code = %s AND BaseOrderId = %s)) " +
                                "WHERE product_code = %s AND BaseOrderId = %s",
                        newQtyAlternative,
                        sqlText(alternativeProductCode),
                        sqlText(paymentSummaryItem.getLinkedPayment().getBaseOrderId()),
                        newQtyAlternative,
                        sqlText(alternativeProductCode),
                        sqlText(paymentSummaryItem.getLinkedPayment().getBaseOrderId()),
                        sqlText(alternativeProductCode),
                        sqlText(paymentSummaryItem.getLinkedPayment().getBaseOrderId())));
    }
    /**
     * Only lines that both report an adjustment and are payable are written; all others are
     * skipped without any database change.
     */
    public void savePlannedQuantities(List<PaymentSummary> plannedItems,String alternativeProductCode) {
        for (PaymentSummary paymentSummaryItem:plannedItems) {
            if (paymentSummaryItem.hasAdjustment()&&paymentSummaryItem.isPayable()) {
                double newQtyAlternative=paymentSummaryItem.getDiscountInfo()!=null? paymentSummaryItem.getDiscountInfo().getRequestedQuantity() :0;
                // Updates the original product's row with the edited gross amount, matching
                // LineType 1 for any non-normal line type and 0 for normal lines.
                DatabaseHelper.runScript(context,
                        "AskiDB.db",
                        String.format(Locale.ENGLISH,
                                "UPDATE PlannedStock SET Qty = %.2f, IsChanged = %d WHERE product_code = %s AND BaseOrderId = %s AND LineType = %d;",
                                paymentSummaryItem.getGrossAmount(),
                                1,
                                sqlText(paymentSummaryItem.getLinkedPayment().getProductId()),
                                sqlText(paymentSummaryItem.getLinkedPayment().getBaseOrderId()),
                                paymentSummaryItem.getLinkedPayment().getType().ordinal()>0?1:0));
                // The alternative row is touched only when a code is given and the requested
                // alternative quantity is above zero, so setting it back to zero leaves the stored
                // row as it was.
                if (!AppUtils.isEmpty3(alternativeProductCode)) {
                    if (newQtyAlternative>0) {
                        // Checking first keeps a single row per base order and alternative
                        // product; inserting 3 and later updating to 5 gives Qty 3 + 5 - 3 = 5.
                        if (hasPlannedStock(paymentSummaryItem,alternativeProductCode)) {
                            updatePlannedStock(paymentSummaryItem,alternativeProductCode);
                        } else {
                            insertPlannedStock(paymentSummaryItem,alternativeProductCode);
                        }
                    }
                }
            }
        }
    }
    /**
     * Supplies the orders to plan and a map from base order id to product id to quantity, which
     * fillPlannedLine copies into taxAmount.
     */
    public interface PlanningSource {
        List<PlannedOrder> getOrders(Context context);
        Map<String,Map<String,Double>> getQuantityMap(Context context);

    }
    @Override
    public void open(Activity activity){
        List<ProductMenuItem> pList= new ArrayList<>();
        ProductMenuItem byCustomer= new ProductMenuItem(activity.getString(R.string.by_customer), StockPlanningByCustomerActivity.class);
        pList.add(byCustomer);
        ProductMenuItem byProduct= new ProductMenuItem(activity.getString(R.string.by_product),StockPlanningByProductActivity.class);
        pList.add(byProduct);
        ProductMenuItem byAlternative= new ProductMenuItem(activity.getString(R.string.by_alternative),StockPlanningByAlternativeProductActivity.class);
        pList.add(byAlternative);
        // Confirming an entry starts its activity; closing the picker does nothing further.
        ItemPickerDialog2<ProductMenuItem> productItemPickerDialog= new ItemPickerDialog2<ProductMenuItem>(activity,pList,"",true,activity.getString(R.string.menu_planning)){

            @Override
            public void onItemConfirmed(Identifiable item) {
                startSelectedActivity((ProductMenuItem)item);

            }

            @Override
            public void onFinished() {

            }

            public void startSelectedActivity(ProductMenuItem item) {
                // The intent is built from the planner's context but started from the activity
                // passed to open.
                activity.startActivity(new Intent(AlternativeProductPlanner.this.context, item.getActivityClass()));
            }
        };
        productItemPickerDialog.show();
    }
    /**
     * Needs an active route profile; returns null without one or when no file row matches both the
     * product code and the route number.
     */
    public Product findAlternativeProduct(String productCode){
        Route activeProfile=UserSession.getActiveProfile(context);
        if (activeProfile!=null) {
            List<String[]> foundRows1 = XmlDataReader.findRowsMatching(
                    "pda_AlternateProduct.dat",
                    new String[]{
                            productCode,
                            activeProfile.getRouteNumber()
                    },
                    new int[]{
                            AlternateColumn.ProductId.ordinal(),
                            AlternateColumn.RouteNumber.ordinal()
                    },
                    0);
            for (String[] csvRow:foundRows1){
                // Rows shorter than the three expected columns are skipped, and the first complete
                // row decides the result even if later rows name other alternatives.
                if (csvRow.length>= AlternateColumn.values().length){
                    Product product= Product.findProductByCode(csvRow[AlternateColumn.AlternativeProductId.ordinal()],EnumSet.of(Product.ProductField.Id, Product.ProductField.Name));
                    return product;
                }
            }
        }
        return null;
    }

    /**
     * Returns customers, not stock records: those whose comment equals the active route number,
     * sorted by id, or an empty list when no route number is available.
     */
    public List getRouteStocks() {
        Route activeProfile=UserSession.getActiveProfile(context);
        List<Customer> customers;
        if (activeProfile==null|| AppUtils.isEmpty3(activeProfile.getRouteNumber())){
            customers=new ArrayList<>();
        }
        else {
            customers = ASKIApp.getDataHolder().filterCustomers(input -> ((input.getComment()!= null)&&input.getComment().equals(activeProfile.getRouteNumber())));
        }
        if (customers.size()>0) {
            Collections.sort(customers, new Comparator<Customer>() {
                @Override
                public int compare(Customer o1, Customer o2) {
                    return compareById(o1, o2);
                }
                public int compareById(Customer a1, Customer a2){
                    return a1.getId().compareTo(a2.getId());
                }

            });
        }
        return customers;
    }
    /**
     * Keeps only products whose id appears on a line of some planned order, sorted by id as text,
     * so 10 comes before 9.
     */
    public List getAlternativesWithOrders(){
        List<Product> aProducts=new ArrayList<>(Product.loadAllProducts(EnumSet.of(Product.ProductField.Id, Product.ProductField.Name)).values());
        Set<String> foundCodes=new HashSet<>();
        // The iterator is taken before the orders are read, which works because the product list
        // is not changed until the removal loop below.
        Iterator<Product> iterator =  aProducts.iterator();
        PlannedOrders plannedOrders = new PlannedOrders();
        for (PlannedOrder plannedOrder:(List<PlannedOrder>) plannedOrders.getOrders(context)) {
            for (OrderDetail item: (List<OrderDetail>) plannedOrder.getLines(context)) {
                    if (!foundCodes.contains(item.getProductId())) {

                        foundCodes.add(item.getProductId());
                    }
            }
        }
        while (iterator.hasNext()){
            Product p=iterator.next();
            if (!foundCodes.contains(p.getFields().get(Product.ProductField.Id))){
                iterator.remove();
            }
        }
        if (aProducts.size()>0) {
            Collections.sort(aProducts, new Comparator<Product>() {
                @Override
                public int compare(Product o1, Product o2) {
                    return compareById(o1, o2);
                }
                public int compareById(Product a1, Product a2){
                    return a1.getFields().get(Product.ProductField.Id).compareTo(a2.getFields().get(Product.ProductField.Id));
                }

            });
        }
        return aProducts;
    }
    /**
     * Keeps only products with loaded stock above zero in at least one stock record, sorted by id
     * as text.
     */
    public List getAlternativesInStock(){
        List<Product> aProducts=new ArrayList<>(Product.loadAllProducts(EnumSet.of(Product.ProductField.Id, Product.ProductField.Name)).values());
        List<StockEntity> allStockRecordsInStock= StockData.getStockEntitiesNoRange(context,true,null);
        Set<String> foundCodes=new HashSet<>();
        Iterator<Product> iterator =  aProducts.iterator();
        for (StockEntity item:allStockRecordsInStock){
            if (item.GetLoadedStockInUnits()>0) {
                if (!foundCodes.contains(item.getProductCode())) {
                    foundCodes.add(item.getProductCode());
                }
            }
        }
        while (iterator.hasNext()){
            Product p=iterator.next();
            if (!foundCodes.contains(p.getFields().get(Product.ProductField.Id))){
                iterator.remove();
            }
        }
        if (aProducts.size()>0) {
            Collections.sort(aProducts, new Comparator<Product>() {
                @Override
                public int compare(Product o1, Product o2) {
                    return compareById(o1, o2);
                }
                public int compareById(Product a1, Product a2){
                    return a1.getFields().get(Product.ProductField.Id).compareTo(a2.getFields().get(Product.ProductField.Id));
                }

            });
        }
        return aProducts;
    }
    /**
     * Each result item is one planned order line; stock is loaded once and shared by every call to
     * fillPlannedLine.
     */
    public List<PaymentSummary> buildPlannedLines(PlanningSource source, boolean addDiscountOption) {
        ArrayList<StockEntity> stockEntities= StockData.getStockEntitiesNoRange(this.context,true,null);
        List<PlannedOrder> orders=source.getOrders(this.context);
        Map<String,Map<String,Double>> quantityMap=source.getQuantityMap(this.context);
        List<PaymentSummary> result=new ArrayList<>();
        Map<String, Product> allProducts=Product.loadAllProducts(EnumSet.of(Product.ProductField.Name));
        for (PlannedOrder plannedOrder:orders){
            List<OrderDetail> afterRows=new ArrayList<>();
            Map<String,PaymentSummary> itemsMap=new HashMap<>();
            // Normal lines are handled first so that later non-normal lines of the same product
            // can be merged into them; two normal lines of one product still give two items, and
            // the map keeps the later one.
            for (OrderDetail orderDetail:(List<OrderDetail>) plannedOrder.getLines(this.context) ) {
                    PaymentSummary paymentSummaryItem= new PaymentSummary();
                if (orderDetail.getType()== DocumentLine.eDocumentLineType.Normal){
                    fillPlannedLine(orderDetail,allProducts,stockEntities,paymentSummaryItem,plannedOrder,source,quantityMap);
                    result.add(paymentSummaryItem);
                    itemsMap.put(orderDetail.getProductId(),paymentSummaryItem);
                }
                else {
                    afterRows.add(orderDetail);
                }
            }
            // A bonus-type line for a product already seen only adds its cases to that item's
            // extraDiscount, so normal 5 cases plus such a line of 2 gives one item with
            // grossAmount 5 and extraDiscount 2.
            if (afterRows.size()>0){
                for (OrderDetail orderDetail:afterRows) {
                    if (itemsMap.containsKey(orderDetail.getProductId())){
                        PaymentSummary paymentSummaryItem=itemsMap.get(orderDetail.getProductId());
                        paymentSummaryItem.setExtraDiscount(paymentSummaryItem.getExtraDiscount()+ orderDetail.getQtyCases());
                    }
                    else {
                        // Without a normal line for the product, the non-normal line becomes its
                        // own item, which fillPlannedLine fills with extraDiscount and zeroed
                        // cases.
                        PaymentSummary paymentSummaryItem= new PaymentSummary();
                        fillPlannedLine(orderDetail,allProducts,stockEntities,paymentSummaryItem,plannedOrder,source,quantityMap);
                        result.add(paymentSummaryItem);
                        itemsMap.put(orderDetail.getProductId(),paymentSummaryItem);
                    }

                }
            }
        }
        if (addDiscountOption) {
            if (result.size() > 0) {
                // The alternative is looked up from the first item's product only and then applied
                // to every item.
                PaymentSummary firstLine = result.get(0);
                String productCode=firstLine.getLinkedPayment().getProductId();
                Product altProduct=findAlternativeProduct(productCode);
                if (altProduct!=null) {
                    String query = String.format("SELECT QtyAlternative, BaseOrderId FROM PlannedStock WHERE product_code = %s", sqlText(altProduct.getFields().get(Product.ProductField.Id)));
                    List<Map<Object, String>> queryResults = DatabaseHelper.queryRows(context, "AskiDB.db", query);
                    for (PaymentSummary paymentSummaryItem : result) {
                        for (Map<Object, String> dataRow : queryResults) {
                            String baseOrderId = dataRow.get("BaseOrderId");
                            // The first stored row with the same base order id is used; items with
                            // no such row keep no discount info.
                            if (paymentSummaryItem.getLinkedPayment().getBaseOrderId().equals(baseOrderId)) {
                                double qty=0;
                                String qtyAlternativeText=dataRow.get("QtyAlternative");
                                // An empty stored QtyAlternative is read as 0, and the same
                                // quantity is copied into creditAmount.
                                if (!AppUtils.isEmpty3(qtyAlternativeText)) {
                                    qty = AppUtils.parseLocaleDouble(qtyAlternativeText);
                                }
                                paymentSummaryItem.setDiscountInfo(new ProductStock(context,(String)altProduct.getFields().get(Product.ProductField.Id)));
                                paymentSummaryItem.getDiscountInfo().setRequestedQuantity(qty);
                                paymentSummaryItem.setCreditAmount(qty);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}
