/*
 * A Flow that fuse combines with a context, a buffer size and an overflow policy to make another
 * Flow. Defaults.fuseDefaults stands in for default arguments: bits in the mask choose which
 * arguments are replaced before fuse is called.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

public interface FusibleFlow extends Flow
{
    Flow fuse(
            CoroutineContext context, int stateBufferGuide,
            BufferOverflow onBufferOverflow
    );

    static abstract class Defaults {

        /**
         * Calls {@link FusibleFlow#fuse} with default values for the arguments flagged in the bit mask.
         */
        public static Flow fuseDefaults(
                FusibleFlow m, CoroutineContext fusionJob,
                int stateBufferGuide, BufferOverflow on, int invariantSelector, Object currentIndex
        )
        {
            // Any non-null final argument is rejected before the mask is read.
            if (currentIndex != null) throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: fuse"
            );
            // Bit 1 resets the context, bit 2 sets the buffer guide to -3 and bit 4 sets overflow
            // to SUSPEND; a mask of 5 replaces the context and overflow but keeps the given buffer
            // guide.
            if ((invariantSelector & 1) != 0) {
                fusionJob = EmptyCoroutineContext.INSTANCE;
            }
            if ((invariantSelector & 2) != 0) {
                stateBufferGuide = -3;
            }
            if ((invariantSelector & 4) != 0) {
                on = BufferOverflow.SUSPEND;
            }
            return m.fuse(fusionJob, stateBufferGuide, on);
        }
    }
}
