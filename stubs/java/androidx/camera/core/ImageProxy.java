// Stand-in for androidx.camera.core.ImageProxy (CameraX).
package androidx.camera.core;

import java.nio.ByteBuffer;

/** A captured image. For in-memory captures, plane 0 holds the JPEG bytes. */
public interface ImageProxy extends AutoCloseable {

    PlaneProxy[] getPlanes();

    @Override
    void close();

    interface PlaneProxy {

        ByteBuffer getBuffer();
    }
}
