// Stand-in for androidx.camera.core.Preview (CameraX).
package androidx.camera.core;

/** The viewfinder use case. The device stand-in draws no frames into it. */
public final class Preview extends UseCase {

    /** Where preview frames would go; PreviewView hands one out. */
    public interface SurfaceProvider {
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public static final class Builder {

        public Preview build() {
            return new Preview();
        }
    }
}
