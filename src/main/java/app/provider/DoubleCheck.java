/*
 * Memoizing Provider. The first get calls the wrapped provider once under a lock and caches the
 * result, and later calls return the cache without locking. lazy and asProvider avoid double
 * wrapping by returning an argument that is already a Lazy or a DoubleCheck.
 */
package app.provider;

import javax.inject.Provider;
import com.google.android.datatransport.runtime.dagger.Lazy;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

public final class DoubleCheck implements Provider, Lazy {
    /**
     * A private sentinel that no provider can return, so a cached null is still told apart from
     * "not yet computed".
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Object value = UNINITIALIZED;
    private volatile Provider delegate;

    private DoubleCheck(Provider provider) {
        this.delegate = provider;
    }

    public static Lazy lazy(Provider provider) {
        if (provider instanceof Lazy) {
            return (Lazy)provider;
        }
        return new DoubleCheck(Preconditions.checkNotNull(provider));
    }

    public static Provider asProvider(Provider provider) {
        Preconditions.checkNotNull(provider);
        if (provider instanceof DoubleCheck) {
            return provider;
        }
        return new DoubleCheck(provider);
    }

    /**
     * The value is already set only if the delegate's get re-entered this get on the same thread
     * and stored a result. That earlier result must be the identical object, or a circular
     * dependency is reported.
     */
    private static Object resolve(Object object, Object object2) {
        if (object != UNINITIALIZED) {
            if (object != object2) {
                throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + object + " & " + object2 + ". This is likely due to a circular dependency.");
            }
            return object2;
        }
        return object2;
    }

    @Override
    public Object get() {
        Object object = this.value;
        // Double-checked locking: the volatile read skips the lock once a value is cached, and the
        // second read inside the lock stops two threads from both calling the delegate.
        if (object == UNINITIALIZED) {
            synchronized (this) {
                object = this.value;
                if (object == UNINITIALIZED) {
                    object = this.delegate.get();
                    this.value = DoubleCheck.resolve(this.value, object);
                    // The delegate is dropped after caching, because no later call reaches it.
                    this.delegate = null;
                }
            }
        }
        return object;
    }
}
