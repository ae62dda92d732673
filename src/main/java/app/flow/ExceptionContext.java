/*
 * Pairs a throwable, read from the public cause field, with a delegate context. fold, get,
 * minusKey and plus all forward to the delegate, so lookups act as if only the delegate were
 * present. The contexts that minusKey and plus return no longer carry cause.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine context that carries a throwable and delegates all context operations to another context.
 */
public final class ExceptionContext implements CoroutineContext {

    public final Throwable cause;

    private final CoroutineContext delegate;

    public ExceptionContext(Throwable cause, CoroutineContext delegate) {
        this.cause = cause;
        this.delegate = delegate;
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return delegate.fold(initial, operation);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return delegate.get(key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return delegate.minusKey(key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return delegate.plus(context);
    }
}
