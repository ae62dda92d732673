package callbacks;

import com.jalvavio.BL.PacksVerification.ProductItem;

/**
 * Outcome of looking up a scanned serial in a product verification.
 */
public interface FileSendCallbacks {

    /** The serial belongs to this item. */
    void onItemFound(ProductItem item);

    /** The serial was added to the item's serials. */
    void onSerialAdded();

    /** No item matches the serial. */
    void onItemNotFound();
}
