/*
 * An abstract test on an input, paired with the conversion of that input into continuations.
 */
package app.flow;

import kotlin.coroutines.Continuation;

public abstract class FlowSelector
{
    public abstract boolean matches(Object input);

    public abstract Continuation[] toContinuations(final Object input);
}
