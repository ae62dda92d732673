/*
 * Takes a typed text value and returns whether it was handled, and separately receives value
 * changes.
 */
package app.callbacks;

import com.jalvavio.android.ProductListAdapter;

public interface ValueHandler {
    boolean tryHandle(ProductListAdapter.ButtonType type, String text);

    void onValueChanged(ProductListAdapter.ButtonType type, String text);
}
