/*
 * Only onResult is abstract. onAllocation and onDecisionMade default to empty bodies, so a lambda
 * is enough and implementers override those two only when they need them.
 */
package app.callbacks;

import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.InvoiceAllocationManager;

public interface InvoiceAllocationListener {
    void onResult(boolean hasBeenAllocated);

    default void onAllocation(InvoiceAllocationManager.DocumentData documentData, long allocationDocumentId, BaseDocument.PrintMode printMode, InvoiceAllocationManager.AllocationCallback allocationCallback) {
    }

    default void onDecisionMade(boolean shouldAllocate) {
    }
}
