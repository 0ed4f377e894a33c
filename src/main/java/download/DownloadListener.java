package download;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of a file download: each progress step goes to onEvent, and onEnd runs once when the
 * download completes or fails.
 */
public abstract class DownloadListener extends DisposableObserver<DownloadInfo> {

    public abstract void onEvent(DownloadInfo event);

    public void onEnd() {
    }

    @Override
    public void onNext(DownloadInfo info) {
        onEvent(info);
    }

    @Override
    public void onError(Throwable e) {
        onEnd();
    }

    @Override
    public void onComplete() {
        onEnd();
    }
}
