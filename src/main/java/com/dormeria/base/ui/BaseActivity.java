/*
 * Provides a base activity that ties common chores to the lifecycle: a reusable loading dialog, a
 * set of RxJava disposables disposed in finish and onDestroy, popup dismissal scheduled on the
 * main thread, and permission results routed to callbacks by request code. EventBus registration
 * happens in onPostCreate and unregistration in onDestroy, both only when eventBusEnabled is true,
 * so a subclass must set that flag before onPostCreate. Font scale is held at 1.0 through
 * getResources, and the startActivity overloads swallow launch exceptions instead of letting them
 * propagate.
 */
package com.dormeria.base.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dormeria.base.BaseApplication;
import com.dormeria.base.R;
import com.dormeria.base.ui.view.RelativePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import eventbus.EventBusHelper;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import app.time.CommonUtils;
import app.time.NoOpSubscriber;

import dialog.LoadingDialog;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set true in onResume and false in onPause; read through isActivityResumed.
     */
    protected boolean resumed = false;
    /**
     * Created on the first showLoading and reused afterwards.
     */
    protected LoadingDialog loadingDialog = null;
    /**
     * Measured once in onCreate; stays 0 if neither measurement finds a height.
     */
    protected int statusBarHeight = 0;
    /**
     * onResume resets this to false.
     */
    protected boolean restarting = false;
    /**
     * Emptied by the task that cleanUp schedules, after each window is dismissed.
     */
    protected List<RelativePopupWindow> popupWindows = new ArrayList<>();
    /**
     * Keep this unchanged between onPostCreate and onDestroy so unregistration matches
     * registration.
     */
    protected boolean eventBusEnabled = false;
    /**
     * Created lazily by addDisposable and set back to null by clearDisposables, so it may be null
     * at any time.
     */
    private CompositeDisposable disposables;
    /**
     * Keyed by request code; registering a second callback for the same code replaces the first.
     */
    private HashMap<Integer, PermissionCallback> permissionCallbacks = new HashMap<>();

    public void showDefaultLoading() {
        this.showLoading(getString(R.string.app_net_loading));
    }

    /**
     * Only the first call creates the dialog and attaches the cancel listener, which routes to
     * onLoadingCancelled; later calls just update the message and show it again.
     */
    public void showLoading(String message) {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this);
            this.loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    BaseActivity.this.onLoadingCancelled();
                }
            });
        }

        this.loadingDialog.setMessage(message);
        this.loadingDialog.show();
    }

    protected void openActivity(Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        this.startActivity(intent);
    }

    @Override
    public void finish() {
        // Disposes pending work before the activity starts finishing.
        this.clearDisposables();
        super.finish();
    }

    protected void onLoadingCancelled() {
    }

    /**
     * Once the application is initialized, any font scale other than 1.0 is reset to 1.0
     * on every call. This keeps text size independent of the system font setting. Only fontScale
     * is reset; the rest of the configuration is kept.
     */
    public Resources getResources() {
        if (BaseApplication.getInstance().isInitialized()) {
            Resources resources = super.getResources();
            // keep the font scale fixed at the default
            if (resources.getConfiguration().fontScale != 1.0F) {
                // Changes a copy rather than the configuration object returned by the resources.
                Configuration configuration = new Configuration(resources.getConfiguration());
                configuration.fontScale = 1.0F;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
            return resources;
        } else {
            return super.getResources();
        }
    }

    /**
     * While the activity is finishing, the disposable is neither stored nor disposed here, so this
     * class will not dispose it later.
     */
    public void addDisposable(Disposable disposable) {
        if (!this.isFinishing()) {
            if (this.disposables == null) {
                this.disposables = new CompositeDisposable();
            }

            this.disposables.add(disposable);
        }
    }

    private void clearDisposables() {
        if (this.disposables != null) {
            // A failing dispose is printed and clearing still continues, so the set is always
            // dropped.
            try {
                this.disposables.dispose();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            this.disposables.clear();
            this.disposables = null;
        }
    }

    /**
     * The dismissal runs later on the main thread through the Rx scheduler, not during this call.
     */
    public void cleanUp() {
        this.subscribeDefault(new Action() {
            public void run() throws Exception {
                BaseActivity.this.dismissPopupWindows();
            }
        });
    }

    public void dismissLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    public int getColorCompat(int colorRes) {
        // On API 23 and above the context lookup is used; below that, the lookup goes through the
        // overridden getResources.
        return Build.VERSION.SDK_INT >= 23 ? this.getColor(colorRes) : this.getResources().getColor(colorRes);
    }

    public String getDecodedExtra(String key) {
        // Without an intent this returns an empty string; otherwise the string extra goes through
        // CommonUtils.nullToEmpty.
        return this.getIntent() != null ? CommonUtils.nullToEmpty(this.getIntent().getStringExtra(key)) : "";
    }

    protected int getStatusBarHeight() {
        int height = 0;

        try {
            // getIdentifier returns 0 when the platform resource is absent, which leaves the
            // height at 0.
            int identifier = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                height = this.getResources().getDimensionPixelSize(identifier);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return height;
    }

    public void hideStatusBar() {
        // The fullscreen flag is passed as both the value and the mask.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Calling getResources here triggers the font-scale reset shown above.
        if (BaseApplication.getInstance().isInitialized()) {
            if (configuration.fontScale != 1.0F) {
                this.getResources();
            }
        }

        super.onConfigurationChanged(configuration);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the window from super.onCreate, so it must run after that call.
        this.measureStatusBarHeight();
    }

    /**
     * Disposables are cleared before cleanUp runs, so the popup task scheduled by cleanUp goes
     * into a fresh set and is not disposed.
     */
    protected void onDestroy() {
        this.clearDisposables();
        super.onDestroy();
        this.cleanUp();
        if (this.eventBusEnabled) {
            try {
                EventBusHelper.unregister(this);
            } catch (Throwable ignored) {
            }
        }

    }

    protected void onPause() {
        super.onPause();
        this.resumed = false;
    }

    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (this.eventBusEnabled) {
            try {
                EventBusHelper.register(this);
            } catch (Throwable ignored) {
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A callback fires at most once: it is removed right after running. Codes with no callback
        // only reach the superclass.
        PermissionCallback callback = this.permissionCallbacks.get(Integer.valueOf(requestCode));
        if (callback != null) {
            callback.onPermissionsResult(permissions, grantResults);
            this.permissionCallbacks.remove(requestCode);
        }

    }

    protected void onResume() {
        super.onResume();
        this.resumed = true;
        if (this.restarting) {
            this.restarting = false;
        }

    }

    /**
     * Launch failures, such as no activity handling the intent, are printed and swallowed, so
     * callers including openActivity cannot detect them.
     */
    public void startActivity(Intent intent) {
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void startActivity(Intent intent, Bundle options) {
        try {
            super.startActivity(intent, options);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each window is dismissed through CommonUtils.dismissPopup before the list is emptied, so no
     * reference outlives the call.
     */
    private void dismissPopupWindows() throws Exception {
        Iterator iterator = this.popupWindows.iterator();

        while (iterator.hasNext()) {
            RelativePopupWindow window = (RelativePopupWindow) iterator.next();
            CommonUtils.dismissPopup(window);
        }

        this.popupWindows.clear();
    }

    public boolean isActivityResumed() {
        return this.resumed;
    }

    /**
     * Uses the top of the visible display frame and falls back to the platform dimension when that
     * top is zero or negative.
     */
    private void measureStatusBarHeight() {
        Rect frame = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        this.statusBarHeight = frame.top;
        if (this.statusBarHeight <= 0) {
            this.statusBarHeight = this.getStatusBarHeight();
        }

    }

    public void registerPermissionCallback(com.dormeria.base.ui.BaseActivity.PermissionCallback callback, int requestCode) {
        // Storing is posted to the UI thread, where results are also delivered, so the map is only
        // touched from one thread; register before requesting permissions so the callback is
        // stored when the result comes in.
        this.runOnUiThread(() -> this.storePermissionCallback(requestCode, callback));
    }

    private void storePermissionCallback(int requestCode, PermissionCallback callback) {
        this.permissionCallbacks.put(requestCode, callback);
    }

    protected void subscribeDefault(final Action task) {
        this.subscribeTask(task, AndroidSchedulers.mainThread());
    }

    /**
     * The task is wrapped in a Completable that runs on the given scheduler, and its subscription
     * is added to the disposable set so that finish or onDestroy cancel it.
     */
    protected void subscribeTask(final Action task, Scheduler scheduler) {
        this.addDisposable(Completable.fromAction(task).subscribeOn(scheduler).toObservable().subscribeWith(new NoOpSubscriber()));
    }

    /**
     * Receives the permission and grant arrays exactly as passed to onRequestPermissionsResult.
     */
    public interface PermissionCallback {
        void onPermissionsResult(String[] permissions, int[] grantResults);
    }
}
