/*
 * Tracks one ProductItem per barcode for the document lines that need verification, and records
 * scanned serial codes against those items. updateData rebuilds the map from fresh document lines.
 * It reuses an existing item while its barcode stays, and clears that item's serials when its
 * required quantity drops. serchEntity routes a scanned code in three steps: an exact barcode
 * selects that item; a code prefixed by an item's GTIN is added to it as a serial and selects it;
 * otherwise the code becomes a serial of the currently selected item. Totals and isVerified read
 * across all items, and a transient listener is told after data or serial changes.
 */
package com.jalvavio.BL.PacksVerification;

import com.jalvavio.BL.DocumentLine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductVerificarion implements Serializable {
    /**
     * Keyed by DocumentLine.BarCode; when two lines share a barcode, the later line's put wins.
     */
    private HashMap<String, ProductItem> productItemHashMap;
    /**
     * Transient, so it is null after deserialization until registerDataChangeListener is called
     * again.
     */
    transient private DataChangeListener dataChangedListener;

    public ProductVerificarion() {
        productItemHashMap = new HashMap<>();
    }

    /**
     * Returns true when any kept item's quantity went down, which means that item's scanned
     * serials were wiped.
     */
    public boolean updateData(List<DocumentLine> documentDetailsData) {
        HashMap<String, ProductItem> updatedProductItemHashMap = new HashMap<>();
        boolean isAtLeastOnQuantityReduced = false;

        for (DocumentLine documentLine : documentDetailsData) {
            // Lines that do not need verification are left out of the new map, so their items and
            // serials are dropped.
            if(!documentLine.isVerifyNeeded()){
                continue;
            }
            ProductItem productItem = productItemHashMap.get(documentLine.BarCode);
            if (productItem == null) {
                // A new barcode starts a fresh item built from the line.
                productItem = new ProductItem(documentLine);
            } else if (documentLine.GetQtyInUnits() > productItem.getQuantity()) {
                // A raised quantity keeps the serials already scanned.
                productItem.setQuantity(documentLine.GetQtyInUnits());
            } else if (documentLine.GetQtyInUnits() < productItem.getQuantity()) {
                // E.g. an item needing 5 with 3 serials whose line now says 2 gets quantity 2,
                // loses all serials, and the method returns true.
                productItem.setQuantity(documentLine.GetQtyInUnits());
                productItem.clearSerials();
                isAtLeastOnQuantityReduced = true;
            }
            updatedProductItemHashMap.put(documentLine.BarCode, productItem);
        }

        // The same map instance is refilled rather than replaced.
        productItemHashMap.clear();
        productItemHashMap.putAll(updatedProductItemHashMap);

        notifyChanges();

        return isAtLeastOnQuantityReduced;

    }

    /**
     * Check order matters: a barcode key wins over a GTIN match, and both win over treating the
     * code as a serial of currentItem.
     */
    public void serchEntity(String code, ProductItem currentItem, SearchEntityResault searchEntityResault) throws AlreadySelectedException, SerialAlreadyExistException, ProductItem.SerialProductException, ProductItem.MaxQuantityException {
        if (productItemHashMap.containsKey(code)) {
            // Reference comparison: scanning the barcode of the item already selected throws
            // instead of selecting it again.
            if (currentItem != null && currentItem == productItemHashMap.get(code)) {
                // item is already selected
                throw new AlreadySelectedException();
            } else {
                //Item bar code scanned
                searchEntityResault.onProductItemSelected(productItemHashMap.get(code));
            }
        } else {
            // Linear scan; when several GTINs match, the first in HashMap iteration order is used.
            ProductItem productItem = getItemByVerificationData(code);
            if (productItem != null) {
                //Item by verification data found
                addSerial(code, productItem, searchEntityResault);
                searchEntityResault.onProductItemSelected(productItem);
            } else {
                if (currentItem != null) {
                    //serial for selected product
                    addSerial(code, currentItem, searchEntityResault);
                } else {
                    searchEntityResault.onItemNotFound();
                }
            }
        }

    }

    private ProductItem getItemByVerificationData(String verifyData) {
        for (ProductItem productItem : productItemHashMap.values()) {
            // The scanned code is passed as the serial, so it matches when it starts with "01",
            // then the item's GTIN, then "21".
            if (SerialItem.matchVerifyData(verifyData, productItem.getGtin())) {
                return productItem;
            }
        }
        return null;
    }


    /**
     * The duplicate check covers serials on every item, not only currentItem; the result callback
     * and listener fire only after ProductItem.addSerial succeeds.
     */
    private void addSerial(String code, ProductItem currentItem, SearchEntityResault searchEntityResault) throws SerialAlreadyExistException, ProductItem.SerialProductException, ProductItem.MaxQuantityException {
        if (isSerialAlreadyExist(code)) {
            throw new SerialAlreadyExistException();
        }
        currentItem.addSerial(code);
        searchEntityResault.onSerialAdded();
        notifyChanges();
    }

    private boolean isSerialAlreadyExist(String code) {
        for (ProductItem productItem : productItemHashMap.values()) {
            if (productItem.hasSerial(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sum of required quantities over all items.
     */
    public double getTotalQuantity() {
        double total = 0;
        for (ProductItem productItem : productItemHashMap.values()) {
            total += productItem.getQuantity();
        }
        return total;
    }

    /**
     * Sum of each item's getSerialQuantity, the progress measured against getTotalQuantity.
     */
    public double getDoneQuantity() {
        double done = 0;
        for (ProductItem productItem : productItemHashMap.values()) {
            done += productItem.getSerialQuantity();
        }
        return done;
    }

    public int getTotalProductsCount() {
        return productItemHashMap.size();
    }

    /**
     * A new list, but it holds the same ProductItem objects as the map.
     */
    public List<ProductItem> getProductItemsList() {
        return new ArrayList<>(productItemHashMap.values());
    }

    /**
     * An empty map counts as verified.
     */
    public boolean isVerified() {
        for (ProductItem productItem : productItemHashMap.values()) {
            if (!productItem.isComplete()) {
                return false;
            }
        }
        return true;
    }

    //Inner Exceptions
    public static class AlreadySelectedException extends Exception {
    }

    public static class SerialAlreadyExistException extends Exception {
    }

    //Data change
    public void registerDataChangeListener(DataChangeListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }

    public void removeDataChangeListener() {
        this.dataChangedListener = null;

    }

    public interface DataChangeListener {
        void onDataChanged();
    }

    private void notifyChanges() {
        if (this.dataChangedListener != null) {
            this.dataChangedListener.onDataChanged();
        }
    }


}
