/*
 * Three marker Symbols named NULL, UNINITIALIZED and DONE, created once when the class loads and
 * shared as static constants.
 */
package app.flow;

import kotlinx.coroutines.internal.Symbol;

/**
 * Constant values obtained at initialization.
 */

public abstract class Symbols {

    public final static Symbol nullMarker = new Symbol("NULL");

    public final static Symbol uninitializedMarker = new Symbol("UNINITIALIZED");

    public final static Symbol doneMarker = new Symbol("DONE");
}
