/*
 * Declares a step that supplies an initial value and handles requests and events in Kotlin
 * suspend-function shape, returning Object with a Continuation.
 */
package app.flow2;

import kotlin.coroutines.Continuation;
import app.flow.FlowEvent;
import app.flow.FlowRequest;

public interface AsyncStep {
    Object initialValue();

    Object handleRequest(FlowRequest request, Continuation continuation);

    Object handleEvent(Object input, FlowEvent event, Continuation continuation);
}
