/*
 * A serializable pair of start and stop callbacks that take no arguments.
 */
package app.callbacks;

import java.io.Serializable;

public interface Lifecycle extends Serializable {
    void onStart();

    void onStop();
}
