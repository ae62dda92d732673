// Stand-in for CameraX (androidx.camera), which no registry here serves. A camera is a device,
// so this is a plain stand-in with the members the app calls; no camera is opened.
package androidx.camera.core.impl;

import java.util.HashMap;
import java.util.Map;

/** Settings of one still capture. */
public class CaptureConfig {
    public static final Config.Option<Integer> OPTION_ROTATION = new Config.Option<>("camerax.core.captureConfig.rotation");
    public static final Config.Option<Integer> OPTION_JPEG_QUALITY = new Config.Option<>("camerax.core.captureConfig.jpegQuality");

    private final Map<String, Object> options = new HashMap<>();

    public Config getImplementationOptions() {
        return new Config() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T retrieveOption(Option<T> id, T valueIfMissing) {
                Object value = options.get(id.getId());
                return value != null ? (T) value : valueIfMissing;
            }
        };
    }
}
