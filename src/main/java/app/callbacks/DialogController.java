package app.callbacks;

import com.jalvavio.android.ProductListAdapter;

/**
 * Has five abstract methods, so implementers need a full class.
 */
public interface DialogController {
    void onSelected(ProductListAdapter.ButtonType type, String text);

    void onClose();

    void onReset();

    void onReleased(ProductListAdapter.ButtonType type, String text);

    boolean isOpen();
}
