package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.internal.ChildCancelledException;
import kotlinx.coroutines.internal.ScopeCoroutine;

/**
 * A scope coroutine that treats a child cancelled with ChildCancelledException as handled.
 */
final class ChildCancelledFilter extends ScopeCoroutine {

    public ChildCancelledFilter(CoroutineContext caughtContext, Continuation uCont) {

        super(caughtContext, uCont);
    }

    /**
     * A child cancelled with {@link ChildCancelledException} counts as handled.
     */
    @Override
    public boolean childCancelled(Throwable throwable) {
        if (throwable instanceof ChildCancelledException) {
            return true;
        }

        // Any other throwable cancels this coroutine, and that result decides.
        return cancelImpl$kotlinx_coroutines_core(throwable);
    }
}
