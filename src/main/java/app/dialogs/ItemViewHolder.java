/*
 * Caches a list row's title and radio views for recycled rows.
 */
package app.dialogs;

import android.widget.RadioButton;
import android.widget.TextView;

public class ItemViewHolder {
    protected TextView title;
    protected RadioButton radio;
}
