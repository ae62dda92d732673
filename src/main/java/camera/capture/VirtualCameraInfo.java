/*
 * Describes a camera built on a real identity. Each instance gets a fresh random id, and every
 * rotation it reports is shifted back by a settable offset.
 */
package camera.capture;

import camera.core.CameraIdentity;
import camera.core.CameraInfoBase;
import camera.util.MathUtils;

import java.util.UUID;

public class VirtualCameraInfo extends CameraInfoBase {

    private final String cameraId;

    private int rotationOffset;

    VirtualCameraInfo(CameraIdentity cameraIdentity) {
        super(cameraIdentity);
        // The random suffix gives two instances built from the same identity different ids.
        cameraId = "virtual-" + cameraIdentity.getId() + "-" + UUID.randomUUID().toString();
    }

    @Override
    public int getSensorRotation() {
        return adjustRotation(0);
    }

    @Override
    public String getId() {
        return cameraId;
    }

    @Override
    public int adjustRotation(int rotation){
        // The raw difference can be negative, for example 90 - 180 = -90, which is why it passes
        // through normalizeRotation.
        return MathUtils.normalizeRotation(super.adjustRotation(rotation) - rotationOffset);
    }

    void setRotationOffset(int rotationOffset){
        this.rotationOffset = rotationOffset;
    }
}
