/*
 * Builds one ProductItem per product from a Document, using its line items plus the buy and get
 * lines of its mix & match baskets, and keeps only lines that need verification. Each call to
 * applyDocument merges the new grouping into the stored map, so scanned serials survive unless an
 * item's quantity drops. selectSerial routes each scanned code: a code that equals a map key
 * selects that item, a code carrying an item's GTIN prefix is added to that item, and otherwise
 * the code is added to the item the caller passed in. A code already held by any item is rejected.
 * The listener is told after each accepted serial and after each merge.
 */
package com.jalvavio.BL.PacksVerification;

import callbacks.FileSendCallbacks;

import com.jalvavio.BL.DocumentIterator;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.MixMatchBasket;
import com.jalvavio.BL.BasketItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ProductVerification implements Serializable {
    public static final String[] gtinCodes = {"0105400827021564212401", "0105400827021564212402", "0105400827021564212403", "0105400827021564212404", "0105400827021564212405", "0105400827021564212406"};
    /**
     * After mergeItems, items are keyed by their line key.
     */
    private final HashMap<String, ProductItem> items = new HashMap<>();
    /**
     * Transient, so it is null after deserialization until setListener is called again;
     * notifyListener checks for null.
     */
    private transient ChangeListener listener;

    /**
     * Checks all items for a duplicate before delegating, and calls the callbacks and the listener
     * only after item.addSerial returns without throwing.
     */
    private void addSerial(String serial, ProductItem item, FileSendCallbacks callbacks) throws ProductItem.MaxQuantityException, ProductItem.SerialProductException, SerialAlreadyExistException {
        if  (containsSerial(serial)){
           throw new SerialAlreadyExistException();
        }
        item.addSerial(serial);
        callbacks.onSerialAdded();
        notifyListener();
    }

    // Collects the document's product lines together with the lines of its mix & match baskets
    private List<DocumentLine> collectBasketLines(final Document document) {
        final List<DocumentLine> basketLines = new ArrayList<>();
        final  HashMap<BasketItem, DocumentLine> dicBasketItemToLine = new HashMap<BasketItem, DocumentLine>();
        // The same dicBasketItemToLine map is passed to every getBuyLine and getGetLine call
        // during this iteration. Null results are skipped.
        new DocumentIterator(document) {
            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator lineIterator) {
                for (BasketItem basketItem : (List<BasketItem>) basket.getBuyItems()) {
                    DocumentLine documentLine = document.getBuyLine(basketItem, basket, dicBasketItemToLine, false);
                    if (documentLine != null) {
                        basketLines.add(documentLine);
                    }
                }

                for (BasketItem basketItem : (List<BasketItem>) basket.getGetItems()) {
                    DocumentLine documentLine = document.getGetLine(
                            basketItem, basket, dicBasketItemToLine, false
                    );
                    if (documentLine != null) {
                        basketLines.add(documentLine);
                    }
                }
                return true;
            }

            @Override
            protected boolean doOnIterate(DocumentLine documentLine, boolean b, Iterator iterator) {
                return false;
            }
        }.Iterate();

        // The document's own line items come first in the list and the basket lines are appended
        // after them.
        final List<DocumentLine> lines = document.getLineItems(true);
        lines.addAll(basketLines);
        return lines;
    }

    /**
     * Returns the first item whose GTIN the code starts with, in the form "01" + GTIN + "21".
     * HashMap order is unspecified, so if two items match, either one may be returned.
     */
    private ProductItem findItemByGtin(String serial) {
        for (ProductItem item : items.values()) {
            if (SerialEntry.startsWithGtin(serial, item.getGtin())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Groups by ProductId: the first line creates the item and later lines only add to its
     * quantity. For example, lines of P with quantities 2 and 3 give one item of 5, whose GTIN and
     * line key come from the first line.
     */
    private HashMap<String, ProductItem> groupByItem(List<DocumentLine> lines) {
        HashMap<String, ProductItem> groupedItems = new HashMap<>();
        for (DocumentLine line : lines) {
            if (!line.isVerifyNeeded())
                continue;
            if (groupedItems.get(line.ProductId) == null) {
                final ProductItem item = new ProductItem(line);
                groupedItems.put(item.getItemCode(), item);
            } else {
                groupedItems.get(line.ProductId).addLine(line);
            }
        }
        return groupedItems;
    }

    private boolean containsSerial(String serial) {
        for (ProductItem item : items.values()) {
            if (item.hasSerial(serial)) {
                return true;
            }
        }
        return false;
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    // Returns true when a quantity decreased and the item's serials were cleared
    private boolean mergeItems(HashMap<String, ProductItem> newItems) {
        HashMap<String, ProductItem> oldItems = new HashMap<>();
        boolean isChanged = false;
        for (ProductItem newItem : newItems.values()) {
            final ProductItem item = items.get(newItem.getLineKey());
            if (item == null) {
                oldItems.put(newItem.getLineKey(), newItem);
                continue;
            }
            double oldQuantity = newItem.getQuantity();
            double currentQuantity = item.getQuantity();
            if (oldQuantity > currentQuantity) {
                item.setQuantity(oldQuantity);
            } else if (oldQuantity < currentQuantity) {
                item.setQuantity(oldQuantity);
                item.clearSerials();
                isChanged = true;
            }
            oldItems.put(item.getLineKey(), item);
        }
        items.clear();
        items.putAll(oldItems);
        notifyListener();
        return isChanged;
    }


    /**
     * Sums scanned serial quantities, while getTotalQuantity sums required quantities. Both use
     * plain double addition.
     */
    public double getTotalAmount() {
        double totalQuantity = 0d;
        for (ProductItem item : items.values()) {
            totalQuantity += item.getSerialQuantity();

        }
        return totalQuantity;
    }

    /**
     * Returns a new list, so callers cannot change the map through it, but the ProductItem objects
     * are shared.
     */
    public List<ProductItem> getItems() {
        return new ArrayList<>(items.values());
    }

    public int getItemCount() {
        return items.size();
    }

    public double getTotalQuantity() {
        double totalQuantity = 0;
        for (ProductItem item : items.values()) {
            totalQuantity += item.getQuantity();
        }
        return totalQuantity;
    }

    /**
     * Returns true when there are no items.
     */
    public boolean isAllComplete() {
        for (ProductItem item : items.values()) {
            if (!item.isComplete())
                return false;
        }
        return true;
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * The order of checks matters. A code equal to a map key is treated as selecting that item: it
     * throws AlreadySelectedException if that item is already the selected one, and otherwise
     * reports the item without adding a serial. Next, a GTIN match adds the serial to the matched
     * item and then reports it. Next, the code goes to the passed item, and onItemFound is not
     * called. Only when none of these apply is onItemNotFound called. Exceptions from addSerial
     * leave everything unchanged.
     */
    public void selectSerial(String serial, ProductItem item, FileSendCallbacks callbacks) throws ProductItem.MaxQuantityException, ProductItem.SerialProductException, AlreadySelectedException, SerialAlreadyExistException {

        if (items.containsKey(serial)){
            if (item != null && item.getItemCode().equals(serial)){
                throw new AlreadySelectedException();
            }
            callbacks.onItemFound(items.get(serial));
            return;
        }
        ProductItem matchedItem = findItemByGtin(serial);
        if (matchedItem != null) {
            addSerial(serial, matchedItem, callbacks);
            callbacks.onItemFound(matchedItem);
            return;
        }

        if (item != null) {
            addSerial(serial, item, callbacks);
            return;
        }
        callbacks.onItemNotFound();
    }

    /**
     * Returns true only when the merge lowered some quantity and cleared that item's serials.
     */
    public boolean applyDocument(Document document) {
        List<DocumentLine> lines = collectBasketLines(document);
        HashMap<String, ProductItem> newItems = groupByItem(lines);
        return this.mergeItems(newItems);
    }

    public interface ChangeListener {
        void onChanged();
    }

    public static class AlreadySelectedException extends Exception {
    }

    public static class SerialAlreadyExistException extends Exception{}
}
