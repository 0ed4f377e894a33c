package app.upload;

import android.os.Looper;

import io.reactivex.observers.DisposableObserver;

import app.time.CommonUtils;

/**
 * Upload callback: onProgress while bytes go out, onSuccess once per stored file, onFailure when
 * the upload fails, and onEnd after either way.
 */
public abstract class UploadListener extends DisposableObserver<UploadEvent> {

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onNext(UploadEvent event) {
        // Any event with info counts as the stored file, so a progress event must leave info null.
        if (event.getInfo() != null) {
            onSuccess(event);
        } else {
            onProgress(event);
        }
    }

    public void onProgress(UploadEvent event) {
    }

    public abstract void onSuccess(UploadEvent event);

    /**
     * Shows msg as a toast when called on the main thread; from any other thread it is dropped.
     */
    public void onFailure(String msg) {
        // Toasts are shown only on the main thread; from other threads the message is dropped
        // without a log.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            CommonUtils.showToast(msg);
        }
    }

    public void onEnd() {
    }

    @Override
    public void onComplete() {
        onEnd();
    }

    @Override
    public void onError(Throwable e) {
        // getMessage may be null, and null is then passed on. onEnd follows here as it does after
        // completion.
        onFailure(e.getMessage());
        onEnd();
    }
}
