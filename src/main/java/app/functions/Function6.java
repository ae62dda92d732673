/*
 * Kotlin Function type that takes six untyped arguments and returns an untyped result.
 */
package app.functions;

import kotlin.Function;

public interface Function6 extends Function {
    Object apply(Object object, Object object2, Object object3, Object object4, Object object5, Object object6);
}
