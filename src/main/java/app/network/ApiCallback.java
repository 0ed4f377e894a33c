/*
 * Turns an RxJava observer into success, failure and end callbacks for network requests. onNext
 * sends a non-null value to onSuccess and a null one to onFailure with the generic network-error
 * string. Any throwable raised there goes to onError, which reports that same string through
 * onFailure and then calls onEnd. onComplete also calls onEnd, so onEnd is the shared closing
 * hook. Toasts appear only when the call runs on the main looper thread.
 */
package app.network;

import android.os.Looper;
import android.text.TextUtils;

import com.dormeria.base.BaseApplication;
import com.dormeria.http.R;
import com.dormeria.http.rsp.BaseResponse;

import app.time.CommonUtils;

/**
 * 网络回调
 */
public abstract class ApiCallback<T> extends io.reactivex.observers.DisposableObserver<T> {

    /**
     * 请求开始网络操作
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 请求网络结果
     */
    @Override
    public void onNext(T response) {
        // Exceptions thrown inside a subclass's onSuccess are caught here too, so they surface as
        // the network-error message followed by onEnd.
        try {
            if (response != null) {
                if (response instanceof BaseResponse) {
                    ((BaseResponse) response).getCode();
                }
                onSuccess(response);
            } else {
                onFailure(BaseApplication.getInstance().getString(R.string.app_net_error));
            }
        } catch (Throwable e) {
            onError(e);
        }
    }

    /**
     * 显示后台语言
     *
     * @param response
     */
    protected void showResponseMessage(BaseResponse response) {
        // Off the main thread this method does nothing, because toasts are shown only on the main
        // looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // An empty server message falls back to a local string chosen by code. For example,
            // code 0 with an empty msg shows operate_success, and any other code shows
            // operate_failure.
            String msg = TextUtils.isEmpty(response.getMsg()) ? BaseApplication.getInstance().getString(response.getCode() == 0 ? R.string.operate_success : R.string.operate_failure) : response.getMsg();
            CommonUtils.showToast(msg);
        }
    }

    /**
     * 访问后台的错误请求，error是网络连接错误
     *
     * @param response
     */
    protected boolean checkResponseError(BaseResponse response) {
        // Any nonzero code counts as an error and returns true, even when there is no message to
        // show.
        if (response.getCode() != 0) {
            if (!TextUtils.isEmpty(response.getMsg())) {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    CommonUtils.showToast(response.getMsg());
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 请求进行返回:返回的是一个成功的结果
     *
     * @param response
     */
    public abstract void onSuccess(T response);

    /**
     * 请求进行返回:返回的是一个失败的结果
     *
     * @param msg 失败的原因
     */
    public void onFailure(String msg) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            CommonUtils.showToast(msg);
        }
    }

    /**
     * 请求进行返回:返回的是所有的结果
     */
    public void onEnd() {
    }

    @Override
    public void onComplete() {
        onEnd();
    }

    @Override
    public void onError(Throwable e) {
        // The failure report runs before onEnd, so the failure message is shown before the closing
        // hook runs.
        onFailure(BaseApplication.getInstance().getString(R.string.app_net_error));
        onEnd();
    }
}
