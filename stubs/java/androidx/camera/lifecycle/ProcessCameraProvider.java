// Stand-in for androidx.camera.lifecycle.ProcessCameraProvider (CameraX).
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Binds use cases to a lifecycle. The device stand-in has one back camera that is always ready, so
 * the provider future is already complete.
 */
public final class ProcessCameraProvider {

    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {
    }

    /** An already completed future; listeners added to it run on their executor at once. */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    /**
     * Marks the use cases bound until the owner's lifecycle is destroyed. Call on the main thread.
     * A destroyed lifecycle is refused, as CameraX does.
     */
    public void bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector,
            UseCase... useCases) {
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Cannot bind to a destroyed lifecycle");
        }
        Integer facing = cameraSelector.getLensFacing();
        if (facing != null && facing != CameraSelector.LENS_FACING_BACK) {
            throw new IllegalArgumentException("No camera matches the selector");
        }
        for (UseCase useCase : useCases) {
            useCase.setBound(true);
        }
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                for (UseCase useCase : useCases) {
                    useCase.setBound(false);
                }
            }
        });
    }
}
