/*
 * Declares one boolean check over a listener, a context, a document line, a product line and an
 * untyped list.
 */
package app.callbacks;

import android.content.Context;

import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.ProductLine;

import java.util.List;

public interface ActionValidator {
    boolean validate(OrderActionListener actionListener, Context context, DocumentLine documentLine, ProductLine productLine, List helpItemLines);
}
