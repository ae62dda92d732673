/*
 * Kotlin Function type that takes three untyped arguments and returns an untyped result.
 */
package app.functions;

import kotlin.Function;

public interface Function3 extends Function {
    Object apply(Object object, Object object2, Object object3);
}
