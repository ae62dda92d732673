package app.flow;

import kotlin.coroutines.Continuation;

public abstract class FlowDefaults
{
    /**
     * Shared empty array of continuations.
     */
    public static final Continuation[] emptyArray = new Continuation[0];
}
