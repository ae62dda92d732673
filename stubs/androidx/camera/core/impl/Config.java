// Stand-in for CameraX (androidx.camera), which no registry here serves. A camera is a device,
// so this is a plain stand-in with the members the app calls; no camera is opened.
package androidx.camera.core.impl;

/** A set of typed options. */
public interface Config {
    final class Option<T> {
        private final String id;

        public Option(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /** The option's value, or valueIfMissing when it is not set. */
    <T> T retrieveOption(Option<T> id, T valueIfMissing);
}
