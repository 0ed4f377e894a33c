package app.time;

import io.reactivex.observers.DisposableObserver;

/**
 * Subscribes to a stream only for its side effects: values, errors and completion are ignored,
 * so an error ends the stream quietly.
 */
public class NoOpSubscriber extends DisposableObserver<Object> {

    @Override
    public void onNext(Object o) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
