package download;

import io.reactivex.observers.DisposableObserver;

/**
 * Download callback: onEvent for each progress step, onEnd once the download has finished or
 * failed.
 */
public abstract class DownloadListener extends DisposableObserver<DownloadInfo> {

    public abstract void onEvent(DownloadInfo event);

    public void onEnd() {
    }

    @Override
    public void onNext(DownloadInfo event) {
        onEvent(event);
    }

    @Override
    public void onComplete() {
        onEnd();
    }

    @Override
    public void onError(Throwable e) {
        onEnd();
    }
}
