// Stand-in for androidx.camera.core.ImageCapture (CameraX), backed by a JPEG file on disk.
package androidx.camera.core;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.concurrent.Executor;

/**
 * The still capture use case. The "camera" is a JPEG file named by the system property
 * scanclone.camera.image or, when that is unset, the environment variable SCANCLONE_CAMERA_IMAGE.
 * The file is read anew at each takePicture, and its bytes are handed over unchanged (rotation and
 * flash settings are kept but have no effect on them).
 */
public final class ImageCapture extends UseCase {

    public static final String IMAGE_PROPERTY = "scanclone.camera.image";
    public static final String IMAGE_ENV = "SCANCLONE_CAMERA_IMAGE";

    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    public static final int ERROR_UNKNOWN = 0;
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_CAPTURE_FAILED = 2;
    public static final int ERROR_CAMERA_CLOSED = 3;

    private int targetRotation;
    private int flashMode;

    private ImageCapture(Builder builder) {
        this.targetRotation = builder.targetRotation;
        this.flashMode = FLASH_MODE_OFF;
    }

    public void setTargetRotation(int rotation) {
        this.targetRotation = rotation;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    public void setFlashMode(int flashMode) {
        if (flashMode != FLASH_MODE_AUTO && flashMode != FLASH_MODE_ON
                && flashMode != FLASH_MODE_OFF) {
            throw new IllegalArgumentException("Invalid flash mode: " + flashMode);
        }
        this.flashMode = flashMode;
    }

    public int getFlashMode() {
        return flashMode;
    }

    /**
     * Reads the picture file now and delivers the result through executor.execute: either
     * onCaptureSuccess with the JPEG bytes, or onError when the use case is not bound to a
     * lifecycle, no file is configured, or the file cannot be read.
     */
    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        ImageCaptureException error = null;
        byte[] jpeg = null;
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null || path.isEmpty()) {
            path = System.getenv(IMAGE_ENV);
        }
        if (!isBound()) {
            error = new ImageCaptureException(ERROR_CAMERA_CLOSED,
                    "Not bound to a valid Camera", null);
        } else if (path == null || path.isEmpty()) {
            error = new ImageCaptureException(ERROR_CAPTURE_FAILED, "No camera picture: set "
                    + IMAGE_PROPERTY + " or " + IMAGE_ENV + " to a JPEG file", null);
        } else {
            try {
                jpeg = Files.readAllBytes(new File(path).toPath());
            } catch (IOException | RuntimeException e) {
                error = new ImageCaptureException(ERROR_CAPTURE_FAILED,
                        "Cannot read camera picture " + path, e);
            }
        }
        if (error != null) {
            ImageCaptureException failure = error;
            executor.execute(() -> callback.onError(failure));
        } else {
            JpegImageProxy image = new JpegImageProxy(jpeg);
            executor.execute(() -> callback.onCaptureSuccess(image));
        }
    }

    /** Receives an in-memory capture. */
    public abstract static class OnImageCapturedCallback {

        /** The receiver owns the image and should close it. */
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static final class Builder {

        private int targetRotation;

        public Builder setTargetRotation(int rotation) {
            this.targetRotation = rotation;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(this);
        }
    }

    /** An image whose single plane holds JPEG bytes. */
    private static final class JpegImageProxy implements ImageProxy {

        private final ByteBuffer buffer;
        private boolean closed;

        JpegImageProxy(byte[] jpeg) {
            this.buffer = ByteBuffer.wrap(jpeg).asReadOnlyBuffer();
        }

        @Override
        public synchronized PlaneProxy[] getPlanes() {
            if (closed) {
                throw new IllegalStateException("Image is already closed");
            }
            return new PlaneProxy[] {() -> buffer};
        }

        @Override
        public synchronized void close() {
            closed = true;
        }
    }
}
