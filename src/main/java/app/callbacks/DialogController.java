/*
 * Receives value-set and value-change events tagged by button type, plus keyboard open and close
 * notices, and answers whether accepting is allowed.
 */
package app.callbacks;

import com.jalvavio.android.ProductListAdapter;

public interface DialogController {
    void onValueSet(ProductListAdapter.ButtonType type, String text);

    void onKeyboardClosed();

    void onKeyboardOpened();

    void onValueChanged(ProductListAdapter.ButtonType type, String text);

    boolean canAccept();
}
