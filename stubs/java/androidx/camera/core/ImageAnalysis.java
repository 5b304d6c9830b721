// Stand-in for androidx.camera.core.ImageAnalysis (CameraX).
package androidx.camera.core;

/** The frame analysis use case. No analyzer is ever fed by the device stand-in. */
public final class ImageAnalysis extends UseCase {

    private ImageAnalysis() {
    }

    public static final class Builder {

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
