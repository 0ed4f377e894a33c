package com.dormeria.yantik.socket.rsp;

import io.reactivex.observers.DisposableObserver;

/**
 * Socket request callback, the socket's counterpart of ApiCallback: onSuccess with the reply,
 * onFailure when the request failed (timeout, no connection, not authenticated), then onEnd.
 */
public abstract class SocketCommonObserver<T extends SocketRsp> extends DisposableObserver<T> {

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onNext(T response) {
        // An exception thrown from onSuccess is routed to onError like a failed request.
        try {
            onSuccess(response);
        } catch (Throwable e) {
            onError(e);
        }
    }

    public abstract void onSuccess(T response);

    /**
     * @param message the failure, as the exception describes it
     */
    public void onFailure(String message) {
    }

    public void onEnd() {
    }

    @Override
    public void onComplete() {
        // onEnd runs after completion and after any error, so shared cleanup belongs there.
        onEnd();
    }

    @Override
    public void onError(Throwable e) {
        // Throwable.toString gives the class name, plus ": " and the message when one is set, e.g.
        // "java.net.SocketTimeoutException: timeout".
        onFailure(e.toString());
        onEnd();
    }
}
