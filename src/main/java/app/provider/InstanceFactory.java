/*
 * Provider and Lazy that returns the same instance, fixed at creation, on every get. The of method
 * rejects null through Preconditions, so only the private constructor can build one holding null,
 * as NULL_INSTANCE does.
 */
package app.provider;

import com.google.android.datatransport.runtime.dagger.Lazy;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

public final class InstanceFactory implements Factory, Lazy {
    private static final InstanceFactory NULL_INSTANCE = new InstanceFactory(null);
    private final Object instance;

    private InstanceFactory(Object object) {
        this.instance = object;
    }

    public static Factory of(Object object) {
        return new InstanceFactory(Preconditions.checkNotNull(object, "instance cannot be null"));
    }

    @Override
    public Object get() {
        return this.instance;
    }
}
