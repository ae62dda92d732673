package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import com.jalvavio.BL.Customer;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;
import app.callbacks.OrderActionListener;
import callbacks.SaveListener;

/**
 * Callback and row interfaces shared by documents, lists and their rows. Each one holds the
 * methods its implementers override and its callers call.
 */
public class ItemRows {

    /**
     * A document that can be kept in a recovery file and shown in the document lists.
     */
    public interface DocumentCallback {
        String getRecoveryFileName();

        void saveToRecovery(ObjectOutput out);

        void loadMembersFromRecovery(ObjectInput in);

        String getKey();

        String getReference();

        String getDisplayName();

        String getDisplayName2();

        String getExtraInfo();

        String getHeaderNote();

        String getFormattedTotal();

        String getTotalAsText();

        String getTotalGross();

        String getTotalAmountText2();

        String getTotalAmountText3();

        String getTotalQuantityText2();

        String getQuantityText();

        String getLineCountText();

        String getPaidText();

        double getNetTotal();

        double getTotalNet();

        boolean hasNonZeroTotal();

        boolean isAutoSend();

        boolean isEditable2();

        boolean restoreState(DocumentInfo info);

        Customer getLookupData();

        List getAllLines();

        List getItems();

        List processAllocations(boolean unroll);

        void resetDeals();

        void send(Activity activity, SaveListener listener);
    }

    /**
     * Opens a document for a given activity.
     */
    public interface BasketItemSource {
        void open(Activity activity, String docId);
    }

    /**
     * Asks whether a promotion discount applies to a line; the decision is reported through the
     * given DiscountContext.
     */
    public interface DocumentEvents {
        boolean confirmPromotionDiscount(DiscountContext discountContext, Context context, DocumentLine line, ProductLine productLine, List selectedItems);
    }

    /**
     * An OrderActionListener that is also told about discount decisions.
     */
    public interface DiscountContext extends OrderActionListener {
        // The same events under the OrderActionListener names the screens implement.
        default void onEvent(ActionEvent actionEvent) {
            onActionEvent(actionEvent);
        }

        default boolean shouldStop() {
            return shouldContinue();
        }

        default void onDecision() {
            onDone();
        }
    }

    public interface AllocationCallback {
        void onTimeout();
    }

    public interface ItemRow {
        boolean IsContainString(String text);
    }

    public interface ItemFilter {
        boolean isAnswered();
    }

    public interface SelectableEntry {
        boolean isApproved();
    }

    public interface DocumentContext {
        String getLineKey();
    }

    public interface LineHandler {
        void handle(String[] fields);
    }


    public interface BooleanSupplier {
        boolean get();
    }

    public interface CategoryNode {
        String getName();
    }

    public interface Item {
    }

    public interface Node {
    }

    public interface TreeItem {
    }

    /**
     * Told when the document's reference changes back to the one it was printed for.
     */
    public interface PrintCallback {
        void onReferenceChanged(String reference);
    }

    public interface RowListener {
    }

    public interface RowsListener {
    }
}
