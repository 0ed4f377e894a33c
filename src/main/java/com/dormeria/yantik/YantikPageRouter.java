/*
 * Static navigation helpers that turn user actions into Activity launches for the media picker,
 * chats, profiles, calls, the main flow and web pages. Media capture checks permissions first and
 * calls itself again from the permission callback once they are granted. Chat entry points look in
 * ChatBoxCache first. On a miss they fetch or create the chatbox over the socket on an io thread,
 * save it through SyncHelper, and open the chat on the main thread. A call starts directly only
 * when the callee is online and not already on a call; otherwise a server check chooses between a
 * recharge prompt and a busy or offline toast.
 */
package com.dormeria.yantik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.auvchat.proto.club9.Club9Call;
import com.auvchat.proto.im.AuvChatbox;
import com.auvchat.proto.im.ImObject;
import com.dormeria.base.ui.BaseActivity;
import com.dormeria.util.UiUtils;
import com.dormeria.util.AppUtils;
import com.dormeria.yantik.base.H5PageAc;
import com.dormeria.yantik.base.YantikActivity;
import com.dormeria.yantik.data.ChatBox;
import com.dormeria.yantik.data.CheckCallRsp;
import com.dormeria.yantik.data.OnlineStatus;
import com.dormeria.yantik.data.User;
import com.dormeria.yantik.socket.ChatCallSender;
import com.dormeria.yantik.socket.ChatRequests;
import com.dormeria.yantik.socket.SyncHelper;
import com.dormeria.yantik.socket.rsp.SocketCommonObserver;
import com.dormeria.yantik.socket.rsp.SocketRsp;
import com.dormeria.yantik.ui.call.YantikPhoneCallActivity;
import com.dormeria.yantik.ui.chat.YantikPrivateChatActivity;
import com.dormeria.yantik.ui.login.YantikFillProfileActivity;
import com.dormeria.yantik.ui.login.YantikLoginActivity;
import com.dormeria.yantik.ui.media.YantikMediaCaptureActivity;
import com.dormeria.yantik.ui.profile.YantikEditProfileActivity;
import com.dormeria.yantik.ui.profile.YantikProfileDetailActivity;
import com.dormeria.yantik.ui.promotion.YantikPromptRechargeActivity;

import cache.ChatBoxCache;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;



import app.time.CommonUtils;
import app.time.PermissionUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class YantikPageRouter {


    /**
     * If permissions are missing, this only requests them. The callback goes to
     * onMediaPermissionResult, which calls this method again, so the capture screen opens only
     * after a grant and a denial ends silently. The picked result returns to the activity's
     * onActivityResult under requestCode.
     */
    public static void openMediaCapture(Activity activity, int requestCode) {
        if (!PermissionUtils.hasPermissions(activity)) {
            PermissionUtils.requestPermissions(activity, requestCode, (permissions, grantResults) -> {
                onMediaPermissionResult(activity, requestCode, permissions, grantResults);
            });
        } else {
            Intent intent = new Intent(activity, YantikMediaCaptureActivity.class);
            // Both capture entry points pass the same SELECTED_TYPE_PARAM value of 1.
            intent.putExtra("SELECTED_TYPE_PARAM", 1);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Permissions are checked and requested through the host activity, but the launch uses
     * fragment.startActivityForResult, so the fragment's own onActivityResult receives the result.
     */
    public static void openMediaCaptureFromFragment(Fragment fragment, int requestCode) {
        if (!PermissionUtils.hasPermissions(fragment.getActivity())) {
            PermissionUtils.requestPermissions(fragment.getActivity(), requestCode, (permissions, grantResults) -> {
                onFragmentPermissionResult(fragment, requestCode, permissions, grantResults);
            });
        } else {
            Intent intent = new Intent(fragment.getActivity(), YantikMediaCaptureActivity.class);
            intent.putExtra("SELECTED_TYPE_PARAM", 1);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Carries the chatbox id together with the action and type values; the user-based entry points
     * forward -1 for both when called through openChatWithUser.
     */
    private static void openPrivateChat(Context context, long chatboxId, int objectAction, int objectType) {
        Intent intent = new Intent(context, YantikPrivateChatActivity.class);
        intent.putExtra("get_chatbox_key", chatboxId);
        intent.putExtra("get_object_action_key", objectAction);
        intent.putExtra("get_object_type_key", objectType);
        startActivitySafely(context, intent);
    }

    /**
     * Re-checks through hasPermissions instead of reading grantResults. If permissions are still
     * missing nothing opens, so a refusal does not start a new request loop.
     */
    private static void onMediaPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionUtils.hasPermissions(activity)) {
            openMediaCapture(activity, requestCode);
        }
    }

    private static void onFragmentPermissionResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionUtils.hasPermissions(fragment.getActivity())) {
            openMediaCaptureFromFragment(fragment, requestCode);
        }
    }

    /**
     * A cache hit opens the chat at once. On a miss the chatbox info is fetched, saved and then
     * opened, and a loading indicator is shown only when the context is a BaseActivity.
     */
    public static void openChatboxById(Context context, long chatboxId) {
        ChatBox chatBox = ChatBoxCache.getInstance().getChatBoxById(chatboxId);
        if (chatBox == null) {
            // Computed once and captured by the observer, so the loading calls and the disposable
            // registration use the same check.
            boolean isActivity = (context instanceof BaseActivity);
            Disposable disposable = ChatRequests.getChatboxInfo(chatboxId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new SocketCommonObserver<SocketRsp>() {
                        @Override
                        protected void onStart() {
                            super.onStart();
                            if (isActivity) {
                                ((BaseActivity) context).showDefaultLoading();
                            }
                        }

                        @Override
                        public void onEnd() {
                            super.onEnd();
                            if (isActivity) {
                                ((BaseActivity) context).dismissLoading();
                            }
                        }

                        @Override
                        public void onSuccess(SocketRsp rsp) {
                            AuvChatbox.GetChatboxInfoRsp infoRsp = rsp.getRsp(AuvChatbox.GetChatboxInfoRsp.class);
                            // Code 0 means success. saveChatbox converts and stores the proto, and
                            // its returned ChatBox goes to openChatBox, which does nothing for
                            // null.
                            if (infoRsp != null && infoRsp.getCode() == 0) {
                                ImObject.Chatbox chatbox = infoRsp.getChatboxInfo();
                                ChatBox chatBox = SyncHelper.saveChatbox(chatbox);
                                openChatBox(context, chatBox);
                            } else {
                                // If the response could not be read as GetChatboxInfoRsp, a
                                // generic failure string is shown instead of the server message.
                                String msg = infoRsp != null ? infoRsp.getMsg() : context.getString(R.string.yantik_string_operate_failure);
                                CommonUtils.showToast(msg);
                            }
                        }
                    });
            // Ties the request to the activity's disposables. With any other context the
            // subscription runs on its own until it completes.
            if (isActivity) {
                ((BaseActivity) context).addDisposable(disposable);
            }
        } else {
            openChatBox(context, chatBox);
        }
    }

    /**
     * Only chatboxes of type 0 open a screen; any other type returns without action. Unlike
     * openPrivateChat, only the chatbox id is put in the intent.
     */
    public static void openChatBox(Context context, ChatBox chatBox) {
        if (chatBox == null) {
            return;
        }
        if (chatBox.getType() == 0) {
            Intent intent = new Intent(context, YantikPrivateChatActivity.class);
            intent.putExtra("get_chatbox_key", chatBox.getId());
            startActivitySafely(context, intent);
        }
    }

    /**
     * Passes -1 for both objectAction and objectType.
     */
    public static void openChatWithUser(Context context, long userId, AuvChatbox.CreateChatboxReq.SourceType sourceType) {
        createAndOpenChatbox(context, userId, sourceType, -1, -1);
    }

    @SuppressLint("CheckResult")
    public static void createAndOpenChatbox(Context context, long userId, AuvChatbox.CreateChatboxReq.SourceType sourceType, int objectAction, int objectType) {
        ChatBox chatBox = ChatBoxCache.getInstance().getChatBoxByUserId(userId);
        if (chatBox == null) {
            // Member list is the peer followed by the current user; for example peer 42 and
            // current uid 7 give [42, 7].
            List<Long> uids = new ArrayList<>();
            uids.add(userId);
            uids.add(YantikApplication.getInstance().getCurrentUid());
            if (context instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) context;
                activity.addDisposable(ChatRequests
                        .createChatbox(0L, null, uids, sourceType, 0L, false, "", "")
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new SocketCommonObserver<SocketRsp>() {
                            @Override
                            protected void onStart() {
                                super.onStart();
                                activity.showDefaultLoading();
                            }

                            @Override
                            public void onEnd() {
                                super.onEnd();
                                activity.dismissLoading();
                            }

                            @Override
                            public void onSuccess(SocketRsp rsp) {
                                AuvChatbox.CreateChatboxRsp infoRsp = rsp.getRsp(AuvChatbox.CreateChatboxRsp.class);
                                if (infoRsp != null && infoRsp.getCode() == 0) {
                                    ImObject.Chatbox chatbox = infoRsp.getChatbox();
                                    SyncHelper.saveChatbox(chatbox);
                                    // Uses the id from the server response instead of the saved
                                    // ChatBox, then forwards the caller's action and type.
                                    openPrivateChat(activity, chatbox.getId(), objectAction, objectType);
                                } else {
                                    String msg = infoRsp != null ? infoRsp.getMsg() : activity.getString(R.string.yantik_string_operate_failure);
                                    CommonUtils.showToast(msg);
                                }
                            }
                        }));
            } else {
                ChatRequests
                        .createChatbox(0L, null, uids, sourceType, 0L, false, "", "")
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new SocketCommonObserver<SocketRsp>() {
                            @Override
                            public void onSuccess(SocketRsp rsp) {
                                AuvChatbox.CreateChatboxRsp infoRsp = rsp.getRsp(AuvChatbox.CreateChatboxRsp.class);
                                if (infoRsp != null && infoRsp.getCode() == 0) {
                                    ImObject.Chatbox chatbox = infoRsp.getChatbox();
                                    SyncHelper.saveChatbox(chatbox);
                                    openPrivateChat(context, chatbox.getId(), objectAction, objectType);
                                } else {
                                    String msg = infoRsp != null ? infoRsp.getMsg() : context.getString(R.string.yantik_string_operate_failure);
                                    CommonUtils.showToast(msg);
                                }
                            }
                        });
            }
        } else {
            // A cache hit skips the network entirely but still forwards objectAction and
            // objectType.
            openPrivateChat(context, chatBox.getId(), objectAction, objectType);
        }
    }

    /**
     * Always tags the chat source as FROM_UNKNOWN.
     */
    public static void openChatFromActivity(YantikActivity activity, long userId) {
        openChatWithUser(activity, userId, AuvChatbox.CreateChatboxReq.SourceType.FROM_UNKNOWN);
    }

    public static void openChatboxFromActivity(YantikActivity activity, long chatboxId) {
        openChatboxById(activity, chatboxId);
    }

    /**
     * Your own uid opens the edit screen and anyone else's opens the detail screen; for example,
     * with current uid 7, userId 7 edits and userId 8 views.
     */
    public static void openProfile(Context context, long userId) {
        if (YantikApplication.getInstance().getCurrentUid() == userId) {
            YantikEditProfileActivity.Launcher.start(context);
        } else {
            YantikProfileDetailActivity.Companion.start(context, userId);
        }
    }

    /**
     * Opens the detail screen even for the current user, unlike openProfile.
     */
    public static void openProfileDetail(Context context, long userId) {
        YantikProfileDetailActivity.Companion.start(context, userId);
    }

    /**
     * Never starts a call itself. It asks the server whether a call to the receiver is affordable,
     * then shows a recharge prompt or a busy or offline toast. Null arguments, a null response and
     * a non-zero code all end with no visible effect.
     */
    private static void checkCallBalanceOrRecharge(final Activity activity, final User callReceiverUser, OnlineStatus onlineStatus) {
        if (activity == null || callReceiverUser == null || onlineStatus == null) {
            return;
        }
        // bindDisposable ties the request to the activity, so the callback is bound to that
        // screen.
        AppUtils.bindDisposable(activity, ChatCallSender.Companion.sendCheckCall(callReceiverUser.getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new SocketCommonObserver<SocketRsp>() {
                    @Override
                    public void onSuccess(SocketRsp rsp) {
                        Club9Call.CheckCallRsp checkCallRsp = rsp.getRsp(Club9Call.CheckCallRsp.class);
                        if (checkCallRsp == null) {
                            return;
                        }
                        int code = checkCallRsp.getCode();
                        if (code == 0) {
                            CheckCallRsp callRsp = CheckCallRsp.Companion.fromProtoObj(checkCallRsp);
                            // Recharge is the default. It is cleared only when the balance covers
                            // the chat price or an experience card is held. For example, balance
                            // 50 and price 60 with no card prompts a recharge, while balance 60
                            // and price 60 does not. A null conversion also prompts a recharge.
                            boolean shouldRecharge = true;
                            if (callRsp != null && (callRsp.getBalance() >= callRsp.getChatPrice() || callRsp.hasChatCallExperienceCard())) {
                                shouldRecharge = false;
                            }
                            if (shouldRecharge) {
                                YantikPromptRechargeActivity.Launcher.start(activity, callReceiverUser.getUid(), 1);
                            } else {
                                // Reached only when the balance is sufficient. The toast depends
                                // on whether the receiver is on a call, otherwise the offline
                                // message is shown.
                                if (onlineStatus.isOn_call()) {
                                    UiUtils.Companion.showToastRes(R.string.yantik_string_the_user_is_busy);

                                } else {
                                    UiUtils.Companion.showToastRes(R.string.yantik_string_the_girl_is_offline_now);
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Application or service contexts need FLAG_ACTIVITY_NEW_TASK to start an activity. Unlike
     * startActivitySafely, launch exceptions propagate to the caller.
     */
    public static void startActivityOfClass(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The ComponentName uses the context's package with the given class name. An empty name
     * returns early. Any launch failure, such as an undeclared class, is printed and swallowed.
     * For an Activity context the transition animation is disabled.
     */
    public static void startActivityByClassName(Context context, String className) {
        try {
            if (TextUtils.isEmpty(className)) {
                return;
            }
            Intent intent = new Intent();
            ComponentName cn = new ComponentName(context, className);
            intent.setComponent(cn);
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The NEW_TASK flag is added only for non-Activity contexts, and any start failure is printed
     * and swallowed, so callers get no signal that nothing opened.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters. The login check comes first, then a user with unknown gender goes to
     * profile filling before the main screen; only a logged-in user with known gender reaches
     * YantikMainActivity.
     */
    public static void startMainActivity(Context context) {
        boolean userSessionValid = YantikApplication.getInstance().isLoggedIn();
        if (!userSessionValid) {
            Intent intent = new Intent(context, YantikLoginActivity.class);
            startActivitySafely(context, intent);
            return;
        }
        if (YantikApplication.getInstance().getUser().isGenderUnknown()) {
            startActivitySafely(context, new Intent(context, YantikFillProfileActivity.class));
            return;
        }

        Intent intent = new Intent(context, YantikMainActivity.class);
        startActivitySafely(context, intent);
    }

    /**
     * Always adds NEW_TASK whatever the context type. Failures such as no app handling the scheme
     * are ignored silently.
     */
    public static void openExternalUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri link = Uri.parse(url);
            intent.setData(link);
            context.startActivity(intent);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * The url goes under "webview_url_common_key" with a "from" value of 0. The launch uses
     * context.startActivity directly, with no NEW_TASK flag and no exception handling.
     */
    public static void openH5Page(Context context, String url) {
        Intent intent = new Intent(context, H5PageAc.class);
        intent.putExtra("webview_url_common_key", url);
        intent.putExtra("webview_url_common_from", 0);
        context.startActivity(intent);
    }

    /**
     * A null user or null online status does nothing. A user who is online and not on a call gets
     * a call screen at once. Offline users and users already on a call both go through
     * checkCallBalanceOrRecharge, which only prompts or toasts.
     */
    public static void startPhoneCall(Activity activity, User toUser, int callType) {
        if (toUser == null || toUser.getOnlineStatus() == null) {
            return;
        }

        OnlineStatus onlineStatus = toUser.getOnlineStatus();
        if (!onlineStatus.isOn_call()) {
            if (!onlineStatus.isOnline()) {
                checkCallBalanceOrRecharge(activity, toUser, onlineStatus);

            } else {
                YantikPhoneCallActivity.CallParam param = new YantikPhoneCallActivity.CallParam(toUser, true, callType);
                YantikPhoneCallActivity.Companion.startCall(activity, param, () -> null);
            }
        } else {
            checkCallBalanceOrRecharge(activity, toUser, onlineStatus);
        }
    }


}
