/*
 * Marker interface that tags a type as a Kotlin Function without declaring any method.
 */
package app.functions;

import kotlin.Function;

public interface PlainFunction extends Function {
}
