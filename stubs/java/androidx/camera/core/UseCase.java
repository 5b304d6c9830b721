// Stand-in for androidx.camera.core.UseCase (CameraX).
package androidx.camera.core;

/** Base of the camera use cases. Tracks whether a camera provider has bound it. */
public abstract class UseCase {

    private boolean bound;

    UseCase() {
    }

    /** Set by ProcessCameraProvider when binding and unbinding. */
    public void setBound(boolean bound) {
        synchronized (this) {
            this.bound = bound;
        }
    }

    public boolean isBound() {
        synchronized (this) {
            return bound;
        }
    }
}
