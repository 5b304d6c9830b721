// Stand-in for androidx.camera.extensions.HdrImageCaptureExtender (CameraX vendor extensions).
package androidx.camera.extensions;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;

/** HDR capture extension. The device stand-in has no vendor extensions. */
public final class HdrImageCaptureExtender {

    private HdrImageCaptureExtender() {
    }

    public static HdrImageCaptureExtender create(ImageCapture.Builder builder) {
        return new HdrImageCaptureExtender();
    }

    /** Always false: no camera here offers HDR. */
    public boolean isExtensionAvailable(CameraSelector cameraSelector) {
        return false;
    }

    /** Does nothing, as the extension is never available. */
    public void enableExtension(CameraSelector cameraSelector) {
    }
}
