/*
 * Forwards each emitted value to a SendChannel through send.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collector that sends every value to a channel.
 */
public final class StateCollector implements FlowCollector {

    private final SendChannel flow;

    public StateCollector(SendChannel flow) {
        this.flow = flow;
    }

    @Override
    public Object emit(Object value, Continuation c) {
        Object gen = flow.send(value, c);
        // When send suspends, its marker is returned unchanged so that the caller suspends too;
        // otherwise emit reports completion with Unit.
        if (gen == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return gen;
        return Unit.INSTANCE;
    }
}
