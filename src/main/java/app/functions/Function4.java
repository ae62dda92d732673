/*
 * Kotlin Function type that takes four untyped arguments and returns an untyped result.
 */
package app.functions;

import kotlin.Function;

public interface Function4 extends Function {
    Object apply(Object object, Object object2, Object object3, Object object4);
}
