package ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dormeria.base.R;

import dialog.LoadingDialog;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base fragment, the counterpart of BaseActivity: inflates its layout, owns a loading dialog and
 * the Rx work tied to its lifetime, and loads its data the first time it comes to the front.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    private LoadingDialog loadingDialog;
    private CompositeDisposable disposables;
    /**
     * Lives with the fragment, not its view: a view rebuilt from the back stack does not load
     * again.
     */
    private boolean dataLoaded = false;

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the view to the container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    /**
     * Data is loaded once, the first time the page is shown; a page kept out of sight in a pager
     * loads nothing until the user reaches it.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, before the one-time load.
        registerPush();
        if (!dataLoaded) {
            // Set before loadData, so a load that resumes the page again does not start twice.
            dataLoaded = true;
            loadData();
        }
    }

    /**
     * Called each time the page comes to the front, for pages that clear their own notifications.
     */
    protected void registerPush() {
    }

    protected void loadData() {
    }

    public boolean isVisibleToUser() {
        // False while hidden or paused, even when the view exists.
        return isResumed() && isVisible();
    }

    public void addDisposable(Disposable disposable) {
        // Made on first use; onDestroy disposes it, and anything added after that is disposed at
        // once.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void showDefaultLoading() {
        showLoadingDialog(getString(R.string.app_net_loading));
    }

    /**
     * The dialog is made once and reused; cancelling it reaches onLoadingCancelled.
     */
    public void showLoadingDialog(String message) {
        // A detached fragment has no window to show a dialog in, so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    onLoadingCancelled();
                }
            });
        }
        // The message is replaced on every call, also on a dialog already showing.
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void onLoadingCancelled() {
    }

    @Override
    public void onDestroy() {
        dismissLoading();
        if (disposables != null) {
            // Cancels pending work so no callback reaches a destroyed fragment.
            disposables.dispose();
        }
        super.onDestroy();
    }
}
