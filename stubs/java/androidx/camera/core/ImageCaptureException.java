// Stand-in for androidx.camera.core.ImageCaptureException (CameraX).
package androidx.camera.core;

/** Why a capture failed, with one of the ImageCapture.ERROR_* codes. */
public class ImageCaptureException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int imageCaptureError;

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageCaptureError;
    }

    public int getImageCaptureError() {
        return imageCaptureError;
    }
}
