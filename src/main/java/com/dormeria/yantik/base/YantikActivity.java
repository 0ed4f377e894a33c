/*
 * A base activity that registers itself on the app event bus for its whole lifetime and reacts to
 * app-wide events: expired sessions, incoming calls, tip banners, recharge prompts, payment
 * success and rating requests. Static fields hold state shared by every instance: the cached pay
 * options, a recharge prompt waiting for those options, and a flag that asks for a coupon check on
 * the next resume. Payment orders saved in preferences are sent to the server in one batch check,
 * and each confirmed order is removed and tracked as revenue. Each network call subscribes on the
 * io scheduler, delivers on the main thread and is handed to addDisposable. The class also blocks
 * launches from non-call activities during a call, manages one reusable empty-state view, and runs
 * an orientation listener that posts snapped angles.
 */
package com.dormeria.yantik.base;

import app.network.ApiCallback;
import app.binding.NotifyDialogBinding;
import dialog.ConfirmDialog;
import helper.PageHelper;
import app.time.CommonUtils;
import app.time.DensityUtils;
import com.dormeria.util.StatusBarUtil;
import com.dormeria.util.UiUtils;
import com.dormeria.yantik.R;
import com.dormeria.yantik.ui.call.CallHelper;
import com.dormeria.yantik.ui.call.GiftPanel;
import com.dormeria.yantik.ui.home.view.ExperienceCardDialog;
import com.dormeria.yantik.ui.home.view.RatingDialog;
import com.dormeria.yantik.ui.promotion.dialog.PromotionRechargeDialog;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.dormeria.base.dlg.FcCommonDlg;
import com.dormeria.base.ui.BaseActivity;
import com.dormeria.http.rsp.CommonRsp;
import com.dormeria.yantik.YantikApplication;
import com.dormeria.yantik.base.view.CommonEmptyView;
import com.dormeria.yantik.data.AllPayOptions;
import com.dormeria.yantik.data.BatchPayCheckInfo;
import com.dormeria.yantik.data.BatchPayOrders;
import com.dormeria.yantik.data.ChatCall;
import com.dormeria.yantik.data.ChatCallMatchPSH;
import com.dormeria.yantik.data.Coupon;
import com.dormeria.yantik.data.CouponResp;
import com.dormeria.yantik.data.Gift;
import com.dormeria.yantik.data.GiftType;
import com.dormeria.yantik.data.PayCheckOrder;
import com.dormeria.yantik.data.PayCheckOrders;
import com.dormeria.yantik.data.PayOrderInfo;
import com.dormeria.yantik.data.TipNotify;
import com.dormeria.yantik.data.event.YantikEventAppBackToMainPage;
import com.dormeria.yantik.data.event.YantikEventAppOverdueSession;
import com.dormeria.yantik.data.event.YantikEventAppScreenOrientation;
import com.dormeria.yantik.data.event.YantikEventPayOptionsCacheUpdate;
import com.dormeria.yantik.data.event.YantikEventPaySuccess;
import com.dormeria.yantik.data.event.YantikEventPromptRecharge;
import com.dormeria.yantik.data.event.YantikEventRatePsh;
import com.dormeria.yantik.data.event.YantikEventRestartAc;
import com.dormeria.yantik.data.event.YantikEventVIPSuccess;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAParser;

import io.reactivex.disposables.Disposable;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class YantikActivity extends BaseActivity {
    /**
     * Recharge prompt source that is waiting for pay options to load; -1 means none.
     * fetchPayOptions reposts it only when it is positive, and back press and finish reset it.
     */
    public static int pendingPromptType = -1;
    /**
     * Last snapped angle (0, 90, 180 or 270), starting at 0; the orientation listener posts an
     * event only when a new reading differs from it.
     */
    protected int screenOrientation;
    /**
     * Static cache shared by all instances; while it is null, each onResume requests it again.
     */
    public static AllPayOptions payOptions;
    /**
     * Each helper is released in onDestroy through cleanupPageHelpers.
     */
    protected List<PageHelper> pageHelpers = new ArrayList<>();
    protected List<BasePanel> listeners = new ArrayList<>();
    protected CommonEmptyView emptyView;
    /**
     * Holds a single callback: a second startActivityWithCallback replaces the first before any
     * result arrives.
     */
    protected ActivityResultCallback pendingResultCallback;
    protected OrientationEventListener orientationListener;
    private PromotionRechargeDialog promotionDialog = null;
    private ConfirmDialog reloginDialog = null;
    /**
     * Keeps batch pay checks from overlapping; it is set just before the request and cleared in
     * onEnd, on success or failure alike.
     */
    private Boolean payCheckRunning = false;
    protected MarqueeBanner tipHelper;
    private boolean callPageVisible = false;
    /**
     * Static, so it is shared by all instances; when true, the next onResume queries coupons, and
     * the query's onEnd clears it whatever the outcome.
     */
    public static boolean couponCheckPending = false;
    /**
     * Notified through onLifecycle in both onCreate and onDestroy and through onPause in onPause;
     * the list is cleared after the destroy notification.
     */
    protected List<LifecycleListener> lifecycleListeners = new ArrayList<>();
    private RatingDialog ratingDialog = null;

    /**
     * Listeners added after onCreate has run miss the creation call, but still receive onPause and
     * the onLifecycle call from onDestroy.
     */
    public void addLifecycleListener(LifecycleListener lifecycleListener) {

        lifecycleListeners.add(lifecycleListener);
    }

    /**
     * Does nothing when logged out. Otherwise it requests coupons with argument 1 and shows the
     * experience card dialog only if the code is 0, an available experience card is returned, and
     * the pending flag is still set when the response arrives.
     */
    public void showExperienceCouponIfAvailable() {
        if (!YantikApplication.getInstance().isLoggedIn()) {
            return;
        }

        addDisposable(YantikApplication.getInstance().getUserApi().getCoupons(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ApiCallback<CommonRsp<CouponResp>>() {
                    @Override
                    public void onSuccess(CommonRsp<CouponResp> resp) {
                        if (resp != null && resp.getCode() == 0) {
                            Coupon coupon = resp.getData().availableExperienceCard();
                            if (coupon != null && couponCheckPending) {
                                new ExperienceCardDialog(YantikActivity.this, coupon).show();
                            }
                        }
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        // Clearing the flag in onEnd means a failed request also uses up the
                        // pending check, so it is not retried on the next resume.
                        couponCheckPending = false;
                    }
                }));
    }

    /**
     * Posts to the UI thread, so the payCheckRunning guard is only read and written there; safe to
     * call from any thread.
     */
    public void checkPendingPayOrdersOnUi() {
        runOnUiThread(this::checkPendingPayOrders);
    }

    /**
     * Sends the values of the saved order map as a JSON array in one request. Orders leave
     * preferences only through handlePayResults, so orders that are unconfirmed or fail to send
     * stay saved for a later check.
     */
    private void checkPendingPayOrders() {
        if (payCheckRunning) {
            return;
        }

        PayCheckOrders payCheckOrders = YantikPreferences.getPayCheckOrders();
        if (payCheckOrders == null || payCheckOrders.getOrders() == null || payCheckOrders.getOrders().isEmpty()) {
            return;
        }

        Collection<PayCheckOrder> payCheckOrderValues = payCheckOrders.getOrders().values();
        if (payCheckOrderValues.isEmpty()) {
            return;
        }

        String json = new Gson().toJson(payCheckOrderValues);
        payCheckRunning = true;
        addDisposable(YantikApplication.getInstance().getUserApi().checkBatchPay(json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ApiCallback<CommonRsp<BatchPayOrders>>() {
                    @Override
                    public void onSuccess(CommonRsp<BatchPayOrders> resp) {
                        // The pay-success event is posted whenever the list is non-null, even if
                        // no order is confirmed; its handler below refetches pay options and the
                        // user profile.
                        if (resp.getCode() == 0) {
                            List<BatchPayCheckInfo> infos = resp.getData().getOrders();
                            if (infos != null) {
                                handlePayResults(infos);

                                YantikApplication.getEventBus().post(new YantikEventPaySuccess());
                            }
                        } else {
                            // Prefers the server's message and falls back to the generic
                            // recharge-failure text when that message is empty.
                            CommonUtils.showToast(TextUtils.isEmpty(resp.getMsg()) ? getString(R.string.yantik_string_recharge_fail) : resp.getMsg());
                        }
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        payCheckRunning = false;
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);

                        // A transport failure only shows the delay message; the saved orders are
                        // untouched, so the next call checks them again.
                        CommonUtils.showToast(getString(R.string.yantik_string_recharge_delay));
                    }
                }));
    }


    /**
     * The android.R.id.content frame that holds the activity's layout.
     */
    private ViewGroup getContentRoot() {
        return (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /**
     * Returns Unit (null) so it fits the Kotlin function type of the banner callbacks. Clipping is
     * turned off so the banner view can draw outside the content frame's bounds.
     */
    private Unit addViewToContent(View v, ViewGroup.MarginLayoutParams lp) {
        getContentRoot().setClipChildren(false);
        getContentRoot().addView(v, lp);

        return null;
    }

    /**
     * Undoes addViewToContent: it restores clipping and then detaches the banner view.
     */
    private Unit removeViewFromContent(View v) {
        getContentRoot().setClipChildren(true);
        getContentRoot().removeView(v);

        return null;
    }

    /**
     * Called by the gift types loader. Preloading happens only when it reports true; false just
     * clears the flag, so the next onResume fetches again.
     */
    private Unit onCallPageVisibilityChanged(Boolean visible) {
        callPageVisible = visible;
        if (callPageVisible) {
            preloadGiftAnimations();
        }

        return null;
    }

    /**
     * Merges the gifts of every cached gift type, then starts a URL decode for each gift that has
     * an animation URL not yet in the SVGA cache. The callbacks are null, so nothing here uses the
     * decoded result.
     */
    private void preloadGiftAnimations() {
        ArrayList<GiftType> giftList = GiftPanel.GiftTypesLoader.getCachedGiftTypes();
        if (giftList == null || giftList.isEmpty()) {
            return;
        }

        List<Gift> gifts = new ArrayList<>();
        for (GiftType type : giftList) {
            if (type.getGifts() != null) {
                gifts.addAll(type.getGiftList());
            }
        }

        if (gifts.isEmpty()) {
            return;
        }

        com.opensource.svgaplayer.SVGACache cache = com.opensource.svgaplayer.SVGACache.INSTANCE;
        SVGAParser parser = SVGAParser.shareParser();
        for (Gift gift : gifts) {
            if (!TextUtils.isEmpty(gift.getAnimation_url())) {
                if (cache.isCached(gift.getAnimation_url())) {
                    continue;
                }

                // A malformed URL or a decode error is caught per gift, so one bad entry does not
                // stop the remaining downloads.
                try {
                    parser.decodeFromURL(new URL(gift.getAnimation_url()), null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each entry with result 1 counts as confirmed: account type 9 also posts the VIP event, the
     * order is removed from preferences, and revenue is tracked if it had been saved. One toast
     * covers all successes; for results 1, 0, 1 two orders are handled and one toast is shown.
     */
    private void handlePayResults(List<BatchPayCheckInfo> infos) {
        if (infos.isEmpty()) {
            return;
        }

        boolean succCharged = false;
        for (BatchPayCheckInfo info : infos) {
            if (info.getResult() == 1) {
                PayOrderInfo orderInfo = info.getOrder();

                if (orderInfo.getAccount_type() == 9) {  //VIP
                    YantikApplication.getEventBus().post(new YantikEventVIPSuccess());
                }

                // Returns the saved entry, or null if this device did not hold it; a second result
                // for the same id finds nothing, so revenue is not tracked twice.
                PayCheckOrder detailFromPreference = YantikPreferences.removePayCheckOrder(orderInfo.getId());

                if (detailFromPreference != null) {
                    AdjustEvent adjustEvent = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
                    adjustEvent.setRevenue(orderInfo.getBase_total_price(), orderInfo.getBase_currency());
                    // The order id is attached only when it is positive; an id of 0 sends the
                    // revenue without one.
                    if (orderInfo.getId() > 0) {
                        adjustEvent.setOrderId(String.valueOf(orderInfo.getId()));
                    }

                    Adjust.trackEvent(adjustEvent);
                }

                succCharged = true;
            }
        }

        if (succCharged) {
            CommonUtils.showToastRes(R.string.yantik_string_recharge_success);
        }
    }

    /**
     * Logs out, closes the socket and finishes only this activity.
     */
    private void onReloginClicked(View v) {
        YantikApplication.getInstance().logout();
        YantikApplication.getInstance().disconnectSocket();
        finish();
    }

    /**
     * Cancels any earlier instance so only one is open; it is non-cancelable, so the confirm
     * button is the only way to leave it.
     */
    private void showReloginDialog() {
        if (reloginDialog != null) {
            reloginDialog.cancel();
            reloginDialog = null;
        }
        reloginDialog = new ConfirmDialog(this);
        reloginDialog.setTitle(getString(R.string.yantik_string_account_ep));
        reloginDialog.setMessage(getString(R.string.yantik_string_relogin));
        reloginDialog.makeNonCancelable();
        reloginDialog.setConfirmListener(view -> onReloginClicked(view));
        reloginDialog.setup();
        reloginDialog.show();
    }

    /**
     * Replaces any open rating dialog. A star choice submits the rating and closes the dialog, and
     * only exactly 5 opens the store: 4.5 just submits, 5.0 submits and opens the store.
     */
    private void showRatingDialog() {
        if (ratingDialog != null) {
            ratingDialog.dismiss();
            ratingDialog = null;
        }

        ratingDialog = new RatingDialog(this);
        ratingDialog.setStarListener(new Function1<Float, Unit>() {
            @Override
            public Unit invoke(Float rating) {
                submitRating(rating);
                ratingDialog.dismiss();
                if (rating.floatValue() == 5f) {
                    UiUtils.Companion.openAppStore(YantikActivity.this);
                }

                return null;
            }
        });
        ratingDialog.show();
    }

    /**
     * During a call, only activities that CallNotificationManager accepts as call activities may
     * launch others; outside a call every launch is allowed. Both start methods below check this
     * first and drop blocked launches without notice.
     */
    private boolean isActivityAllowed() {
        if (YantikApplication.getInstance().isInCall()) {
            return CallNotificationManager.isCallActivity(this.getClass().getName());
        }

        return true;
    }

    /**
     * Registers on the bus before anything else so that events posted while the rest of setup runs
     * are delivered to this instance. It then applies window styles, notifies lifecycle listeners,
     * and wires the tip banner to the content root.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        YantikApplication.getEventBus().register(this);
        applyImmersiveStyle();
        applyStatusBarStyle();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        for (LifecycleListener listener : lifecycleListeners) {
            listener.onLifecycle();
        }

        tipHelper = new MarqueeBanner(this);
        tipHelper.setBindCallback(this::addViewToContent);
        tipHelper.setOnAnimationDone(this::removeViewFromContent);
    }

    /**
     * Unregisters from the bus, stops the orientation listener, releases page helpers and closes
     * any open dialogs. It then sends listeners the same onLifecycle call used in onCreate and
     * clears them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        YantikApplication.getEventBus().unregister(this);
        disableOrientationListener();

        cleanupPageHelpers();
        if (reloginDialog != null) {
            reloginDialog.cancel();
            reloginDialog = null;
        }

        if (promotionDialog != null) {
            promotionDialog.cancel();
            promotionDialog = null;
        }

        if (ratingDialog != null) {
            ratingDialog.dismiss();
            ratingDialog = null;
        }

        for (LifecycleListener listener : lifecycleListeners) {
            listener.onLifecycle();
        }
        lifecycleListeners.clear();
    }

    /**
     * Every registered instance receives this event, so each one finishes unless a subclass
     * overrides the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(YantikEventAppBackToMainPage event) {
        finish();
    }

    /**
     * Only the resumed activity asks the user to log in again; background instances just finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(YantikEventAppOverdueSession event) {
        if (resumed) {
            showReloginDialog();
        } else {
            finish();
        }
    }

    /**
     * Only the foreground activity handles the call, so stacked activities do not each react to
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatCall chatCall) {
        if (resumed) {
            CallHelper.handleCall(chatCall, this);
        }
    }

    /**
     * Uses the overridden startActivity, so during a call the restart goes through only from a
     * call activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(YantikEventRestartAc restartAc) {
        if (resumed) {
            startActivity(new Intent(this, restartAc.getClassName()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatCallMatchPSH msg) {
        if (resumed) {
            CallHelper.handleCall(msg.getCall(), this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TipNotify msg) {
        if (resumed) {
            tipHelper.show(msg.getIcon_url(), msg.getMsg());
        }
    }

    /**
     * Ignored in the background or while a promotion dialog is already showing, so repeated events
     * do not stack dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(YantikEventPromptRecharge event) {
        if (!resumed) {
            return;
        }

        if (promotionDialog != null && promotionDialog.isShowing()) {
            return;
        }

        showPromptRecharge(event.getFromType());
    }

    /**
     * Runs in every registered instance, not just the resumed one, so each live activity refetches
     * pay options and the profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(YantikEventPaySuccess event) {
        fetchPayOptions();
        YantikApplication.getInstance().fetchUserProfile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(YantikEventRatePsh event) {
        if (YantikApplication.getInstance().isLoggedIn() && resumed) {
            if (YantikApplication.getInstance().isLoggedIn()) {
                showRatingDialog();
            }
        }
    }


    /**
     * Hides the keyboard before passing the pause to listeners.
     */
    @Override
    protected void onPause() {
        super.onPause();
        CommonUtils.hideKeyboard(this, getWindow().getDecorView());
        for (LifecycleListener listener : lifecycleListeners) {
            listener.onPause();
        }
    }

    /**
     * Each resume may start up to three requests: the pending coupon check, the pay options when
     * the static cache is empty, and the gift types unless the call page has been reported
     * visible.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (couponCheckPending) {
            showExperienceCouponIfAvailable();
        }

        if (payOptions == null) {
            fetchPayOptions();
        }

        if (!callPageVisible) {
            GiftPanel.GiftTypesLoader.fetchGiftTypes(this, visible -> onCallPageVisibilityChanged(visible));
        }
    }

    /**
     * Uses the cached popup when one exists; otherwise it saves fromType, shows loading and
     * fetches. For example, with fromType 3 and no cache, a successful fetch posts a prompt event
     * with 3, whose handler calls back here and now shows the dialog.
     */
    public void showPromptRecharge(int fromType) {
        if (payOptions != null && payOptions.getPopup() != null) {
            dismissLoading();
            if (promotionDialog != null && promotionDialog.isShowing()) {
                return;
            }

            promotionDialog = new PromotionRechargeDialog(this, payOptions.getPopup(), fromType);
            promotionDialog.show();
            return;
        }

        pendingPromptType = fromType;
        showDefaultLoading();
        fetchPayOptions();
    }

    @Override
    public boolean isActivityResumed() {
        return resumed;
    }

    /**
     * Rounds through DensityUtils to an int, whereas dpToPixel below returns the raw float, such
     * as 2.0 × 12.5 = 25.0.
     */
    protected int dpToPx(float dp) {
        return DensityUtils.dpToPx(this, dp);
    }

    public float dpToPixel(float dp) {
        return (getResources().getDisplayMetrics().density * dp);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Releases each helper through PageHelper.release; the list itself is left as it is.
     */
    void cleanupPageHelpers() {
        for (PageHelper helper : this.pageHelpers) {
            PageHelper.release(helper);
        }
    }

    public void addListener(BasePanel listener) {
        listeners.add(listener);
    }

    public void removeListener(BasePanel listener) {
        listeners.remove(listener);
    }

    /**
     * A null window token is ignored; HIDE_NOT_ALWAYS closes only a keyboard the user did not open
     * explicitly.
     */
    protected void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Does nothing when logged out. A code-0 response replaces the static cache, announces the
     * update, and reposts a waiting prompt of positive type before resetting it to -1. Any other
     * code keeps the old cache.
     */
    public void fetchPayOptions() {
        if (!YantikApplication.getInstance().isLoggedIn()) return;

        addDisposable(YantikApplication.getInstance().getUserApi().getAllPayOptions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ApiCallback<CommonRsp<AllPayOptions>>() {
                    @Override
                    public void onSuccess(CommonRsp<AllPayOptions> response) {

                        if (response.getCode() == 0) {
                            payOptions = response.getData();
                            YantikApplication.getEventBus().post(new YantikEventPayOptionsCacheUpdate());
                            if (pendingPromptType > 0) {
                                YantikApplication.getEventBus().post(new YantikEventPromptRecharge(pendingPromptType));
                                pendingPromptType = -1;
                            }
                        }
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                    }
                }));
    }

    @Override
    public void startActivity(Intent intent) {
        // A blocked launch returns before the keyboard is hidden; after a real launch, any error
        // while hiding the keyboard is ignored.
        if (!isActivityAllowed()) {
            return;
        }

        super.startActivity(intent);
        try {
            CommonUtils.hideKeyboard(this, getWindow().getDecorView());
        } catch (Throwable ex) {
        }
    }

    /**
     * The stored callback receives the next result for any request code and is then cleared.
     */
    public void startActivityWithCallback(Intent intent, int requestCode, ActivityResultCallback callback) {
        startActivityForResult(intent, requestCode);

        pendingResultCallback = callback;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (!isActivityAllowed()) {
            return;
        }

        super.startActivityForResult(intent, requestCode);
        try {
            CommonUtils.hideKeyboard(this, getWindow().getDecorView());
        } catch (Throwable ex) {
        }
    }

    /**
     * The callback runs before the superclass handler, and its boolean return value is not used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pendingResultCallback != null) {
            pendingResultCallback.onResult(requestCode, resultCode, data);
            pendingResultCallback = null;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clearing the pending prompt here means a fetch that finishes after leaving does not repost a
     * recharge prompt.
     */
    @Override
    public void onBackPressed() {
        pendingPromptType = -1;
        super.onBackPressed();
    }

    /**
     * Detaches the view but keeps the instance, so later showEmptyView calls reuse it.
     */
    protected void removeEmptyView() {
        if (emptyView != null) {
            ViewParent parent = emptyView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(emptyView);
            }
        }
    }

    /**
     * Appended as the last child at full size, so in a frame-style container it draws over the
     * earlier children.
     */
    private void addEmptyView(ViewGroup container) {
        ViewGroup.LayoutParams ly = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        container.addView(emptyView, container.getChildCount(), ly);
    }


    protected CommonEmptyView showEmptyViewIn(ViewGroup container, int iconResId, CharSequence tips) {
        return showEmptyViewWith(container, iconResId, tips, null, null);
    }

    /**
     * There is only ever one empty view: it is created on first use, moved when it sits in a
     * different container, and left in place when the parent matches. Each call then resets the
     * icon, tips and button and makes it visible.
     */
    protected CommonEmptyView showEmptyViewWith(ViewGroup container, int iconResId, CharSequence tips, String action, View.OnClickListener clickListener) {
        if (emptyView == null) {
            emptyView = new CommonEmptyView(this);

            addEmptyView(container);
        } else {
            ViewParent parent = emptyView.getParent();
            if (parent == null) {
                addEmptyView(container);
            } else if (parent != container) {
                ((ViewGroup) parent).removeView(emptyView);

                addEmptyView(container);
            }
        }

        emptyView.setIconResource(iconResId)
                .setTips(tips)
                .setActionButton(action, clickListener)
                .setVisibility(View.VISIBLE);

        return emptyView;
    }

    /**
     * The container id must resolve to a ViewGroup inside this activity's layout.
     */
    protected CommonEmptyView showEmptyViewById(int id_container, int iconResId, CharSequence tips) {
        return showEmptyViewIn((ViewGroup) findViewById(id_container), iconResId, tips);
    }

    /**
     * Builds the listener only once and does not enable it; startOrientationListener does that.
     */
    protected void initOrientationListener() {
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {

                @Override

                public void onOrientationChanged(int orientation) {
                    // -1 is ORIENTATION_UNKNOWN, reported when the device lies flat, so it is
                    // skipped.
                    if (orientation == -1){
                        return;
                    }

                    // Snap the angle to 0/90/180/270; angles outside those bands are ignored.
                    int orientationType = 0;
                    // Each band is ±10 degrees around a right angle: 355→0, 85→90, 185→180,
                    // 275→270. A reading such as 45 returns early and keeps the previous value.
                    if (orientation > 350 || orientation < 10){
                        orientationType = 0;
                    } else if (orientation <= 80 || orientation >= 100){
                        if (orientation <= 170 || orientation >= 190) {
                            if (orientation <= 260 || orientation >= 280) {
                                return;
                            }

                            orientationType =  270;
                        } else {
                            orientationType = 180;
                        }
                    } else {
                        orientationType =  90;
                    }

                    // The event carries the old and the new degree, and the stored angle is
                    // updated afterwards, so the old value is sent before it is overwritten.
                    if (YantikActivity.this.screenOrientation != orientationType){
                        YantikApplication.getEventBus().post(new YantikEventAppScreenOrientation(YantikEventAppScreenOrientation.Degree.get(screenOrientation), YantikEventAppScreenOrientation.Degree.get(orientationType)));
                        screenOrientation = orientationType;
                    }

                }

            };
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);

    }

    /**
     * Safe to call repeatedly, because the listener is created only when it is missing.
     */
    public void startOrientationListener(){
        initOrientationListener();
        orientationListener.enable();
    }

    /**
     * Setting the field to null makes a later start build a fresh listener.
     */
    public void disableOrientationListener(){
        if (orientationListener != null){
            orientationListener.disable();
            orientationListener = null;
        }
    }

    /**
     * Clears the pending prompt and hides the keyboard before finishing, ignoring any error from
     * the keyboard call.
     */
    @Override
    public void finish() {
        pendingPromptType = -1;

        try {
            CommonUtils.hideKeyboard(this, getWindow().getDecorView());
        } catch (Throwable th){
        }

        super.finish();

    }

    /**
     * Subclasses can override this and applyStatusBarStyle; onCreate calls both before adding the
     * translucent navigation flag.
     */
    protected void applyImmersiveStyle() {
        StatusBarUtil.setImmersive(this);
    }

    public void applyStatusBarStyle() {
        StatusBarUtil.setStatusBarDarkMode(this, false);
    }

    /**
     * A null disposable is dropped instead of being passed to the superclass.
     */
    @Override
    public void addDisposable(Disposable d) {
        if (d == null) {
            return;
        }

        super.addDisposable(d);
    }

    @Override
    public void showDefaultLoading() {
        showLoading(getString(R.string.yantik_string_loading));
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    /**
     * Skipped when notifications are already enabled, and shown only when isNewDayForKey returns
     * true for the key. The dialog is non-cancelable; both buttons dismiss it, and confirm also
     * opens the notification settings.
     */
    public void showNoticeDialog(String msgKey) {
        if (CallNotificationManager.Companion.isNotificationEnabled()) {
            return;
        }

        if (YantikPreferences.isNewDayForKey(msgKey)) {
            final NotifyDialogBinding binding = NotifyDialogBinding.inflate(getLayoutInflater());
            FcCommonDlg messageDlg = new FcCommonDlg(this)
                    .setContentWithListener(binding.getRoot(), new FcCommonDlg.DlgListener() {
                        private void onConfirm(Dialog dlg, View view) {
                            dlg.dismiss();
                            CallNotificationManager.Companion.openNotificationSettings(YantikActivity.this);
                        }

                        private void onCancel(Dialog dlg, View view) {
                            dlg.dismiss();
                        }


                        // The buttons are wired here because the dialog instance is only available
                        // in this callback.
                        @Override
                        public void onCreated(Dialog dlg) {
                            UiUtils.Companion.makeTextBold(binding.title);
                            UiUtils.Companion.makeTextBold(binding.okButton);
                            UiUtils.Companion.makeTextBold(binding.cancelButton);

                            binding.okButton.setOnClickListener(v -> onConfirm(dlg, v));
                            binding.cancelButton.setOnClickListener(v -> onCancel(dlg, v));
                        }

                        @Override
                        public void onShow(Dialog dlg) {

                        }
                    });

            messageDlg.makeNonCancelable().show();
        }
    }

    /**
     * onActivityResult ignores the returned boolean.
     */
    public interface ActivityResultCallback {
        boolean onResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Does nothing when logged out; only a code-0 response shows the thank-you toast.
     */
    public void submitRating(Float rating) {
        if (!YantikApplication.getInstance().isLoggedIn()) {
            return;
        }

        addDisposable(YantikApplication.getInstance().getUserApi().rateApp(rating)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ApiCallback<CommonRsp>() {
                    @Override
                    public void onSuccess(CommonRsp resp) {
                        if (resp.getCode() == 0) {
                            CommonUtils.showToast(getString(R.string.yantik_string_rate_feedback));
                        }
                    }
                }));
    }

    /**
     * onLifecycle is sent from both onCreate and onDestroy with no argument, so an implementation
     * cannot tell the two calls apart from the call itself.
     */
    public interface LifecycleListener {
        void onLifecycle();

        void onPause();

    }

}
