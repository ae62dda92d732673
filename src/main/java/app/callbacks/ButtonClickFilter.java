/*
 * A single boolean test over a button, its ButtonType and its text.
 */
package app.callbacks;

import android.widget.Button;

import com.jalvavio.android.ProductListAdapter;

public interface ButtonClickFilter {
    boolean accept(Button button, ProductListAdapter.ButtonType buttonType, String buttonText);
}
