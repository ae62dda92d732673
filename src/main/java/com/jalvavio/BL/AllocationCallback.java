/*
 * Bundles the arguments that InvoiceAllocationManager.createCopyDelayed needs so they can wait
 * until an ActivityFactory result arrives. The constructor stores the context, document data,
 * allocation callback, print mode and customer id in final public fields. onResult then forwards
 * them with the incoming document in one call.
 */
package com.jalvavio.BL;

import android.content.Context;

/**
 * Adapts an ActivityFactory result to InvoiceAllocationManager.createCopyDelayed. Every argument
 * except the result is captured at construction.
 */
public final class AllocationCallback implements ActivityFactory.ResultListener {
    public final InvoiceAllocationManager.DocumentData allocationListener;
    public final InvoiceAllocationManager.AllocationCallback allocationSink;
    public final Context context;
    public final DocumentBase.PrintMode allocationGroup;
    public final long customerId;

    public AllocationCallback(Context context,
                              InvoiceAllocationManager.DocumentData allocationListener,
                              InvoiceAllocationManager.AllocationCallback callback,
                              DocumentBase.PrintMode allocationGroup,
                              long customerId) {
        this.context = context;
        this.allocationListener = allocationListener;
        this.allocationSink = callback;
        this.allocationGroup = allocationGroup;
        this.customerId = customerId;
    }

    @Override
    public final void onResult(BaseDocument request) {
        // The stored values go out in the same order the constructor took them, with the result
        // appended last as the request document.
        InvoiceAllocationManager.createCopyDelayed(this.context, this.allocationListener, this.allocationSink, this.allocationGroup, this.customerId, request);
    }
}
