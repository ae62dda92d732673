package app.flow;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.AbortFlowException;

public abstract class AbortFlowUtil {

    /**
     * Rethrows the exception unless it belongs to the given collector.
     */
    public final static void checkAbort(AbortFlowException exception, FlowCollector collector) {
        // Identity comparison, so an abort raised for a different collector is rethrown.
        if (exception.owner != collector) throw exception;
    }
}
