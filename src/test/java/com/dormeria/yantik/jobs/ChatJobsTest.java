/*
 * Robolectric tests drive the app's chat features against TestBackend and check both what the
 * screens show and what the backend's store holds. Each test signs the other users in first and
 * the app's own user last, because the screens act for whoever signed in last. The other users'
 * Peer clients then create chat boxes or send snaps, and the test opens the main, private chat,
 * notice, picker or gift screen. Static helpers walk the view tree for visible views, lay out
 * RecyclerViews so their rows exist, and reach popups and dialogs through Robolectric shadows.
 * Phone.pictures is static state that must be set before the media provider is registered.
 */
package com.dormeria.yantik.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.GridView;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.auvchat.proto.base.AuvCommon;
import com.auvchat.proto.im.AuvChatbox;
import com.auvchat.proto.im.AuvSnap;
import com.auvchat.proto.im.AuvSync;
import com.auvchat.proto.im.ImObject;
import com.dormeria.yantik.R;
import com.dormeria.yantik.Screens;
import com.dormeria.yantik.TestBackend;
import com.dormeria.yantik.YantikApplication;
import com.dormeria.yantik.YantikMainActivity;
import com.dormeria.yantik.base.YantikPreferences;
import com.dormeria.yantik.ui.call.YantikGiftSelectActivity;
import com.dormeria.yantik.ui.chat.DialogueFragment;
import com.dormeria.yantik.ui.chat.YantikPrivateChatActivity;
import com.dormeria.yantik.ui.chat.YantikSystemNotificationActivity;
import com.dormeria.yantik.ui.profile.GetMemberShipDialogActivity;
import com.dormeria.yantik.greendao.SnapDao;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralnovo.fun.emojilibs.emoji.Emojicon;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.bean.MISImageBean;
import com.dormeria.yantik.ui.YantikPreviewActivity;
import com.dormeria.yantik.ui.profile.YantikProfileDetailActivity;
import cache.ChatBoxCache;
import com.google.gson.JsonObject;
import com.google.protobuf.Any;

import backend.ChatEndpoints;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The chat jobs: conversation list, opening a chat, private chat, system notices, picker and emoji. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * Animations off, as the device setting does: the chat's floating hearts would otherwise run
     * frames forever on a clock that stands still.
     */
    @Before
    public void animationsOff() throws Exception {
        // setDurationScale is a static hidden method, so it is looked up by reflection and invoked
        // with a null receiver. A scale of 0 makes every animator jump straight to its end value.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    /** The user leaves as the test ends: nothing of this test's app reaches the next one. */
    @After
    public void leave() {
        Screens.leave();
    }

    @Test
    public void conversationListShowsSyncedChatsInOrderWithUnreadAndOpensOne() throws Exception {
        String tag = tag();
        Peer bob = peer("bob" + tag);
        Peer cid = peer("cid" + tag);
        long me = Screens.signIn("amy" + tag);
        long bobBox = bob.createChatbox(me);
        bob.text(bobBox, "hi from bob");
        bob.text(bobBox, "are you there");
        long cidBox = cid.createChatbox(me);
        cid.text(cidBox, "cid says hello");
        ChatEndpoints.post(TestBackend.get(), me, "Welcome aboard");

        // The list is only taken once sync has finished: the latest notice title is "Welcome
        // aboard", and the local SnapDao holds bob's two snaps and cid's one.
        RecyclerView list = messages(() -> "Welcome aboard".equals(YantikPreferences.getSysNotifyLatestInfo().getTitle())
                && snapsIn(bobBox) == 2 && snapsIn(cidBox) == 1);
        Activity main = (Activity) list.getContext();
        // row() lays the list out on every check, so these positions and texts become true once
        // the rows are bound. Row 0 is the notice row, whose text is the latest notice.
        Screens.until(() -> row(list, "cid" + tag) >= 0 && row(list, "bob" + tag) >= 0
                && "Welcome aboard".equals(text(list.getChildAt(0), R.id.text))
                && "are you there".equals(text(list.getLayoutManager().findViewByPosition(row(list, "bob" + tag)), R.id.text)));

        // the system notices row is pinned on top, then the chats newest first
        View notices = list.getChildAt(0);
        assertEquals(main.getString(R.string.app_name), text(notices, R.id.name));
        assertEquals("1", text(notices, R.id.unread_number));
        // Cid's box got its snap after both of bob's, so a lower adapter position for cid means
        // the newest chat comes first.
        assertTrue(row(list, "cid" + tag) < row(list, "bob" + tag));
        View bobRow = list.getLayoutManager().findViewByPosition(row(list, "bob" + tag));
        assertEquals("are you there", text(bobRow, R.id.text));
        assertEquals("2", text(bobRow, R.id.unread_number));
        // The server keeps unread counts under the key "uid:boxId". Bob's two texts give 2 here,
        // before the chat is opened.
        assertEquals(Integer.valueOf(2), TestBackend.get().store.unread.get(me + ":" + bobBox));

        // The row's touch_cover view takes the click and starts the private chat. Its
        // get_chatbox_key extra must be bob's box.
        bobRow.findViewById(R.id.touch_cover).performClick();
        Activity chat = Screens.next();
        assertEquals(bobBox, chat.getIntent().getLongExtra("get_chatbox_key", 0));
        Screens.until(() -> shows(chat, "hi from bob") && shows(chat, "are you there"));
        // opening it reads it, on the server too
        Screens.until(() -> TestBackend.get().store.unread.get(me + ":" + bobBox) == null);
        bob.close();
        cid.close();
    }

    @Test
    public void conversationListDeletesAChat() throws Exception {
        String tag = tag();
        Peer bob = peer("bob" + tag);
        long me = Screens.signIn("amy" + tag);
        // The session is read right after amy signs in, while it is still hers. The second client
        // built from it later acts as amy.
        String session = YantikPreferences.getSession();
        long box = bob.createChatbox(me);
        bob.text(box, "unanswered");

        RecyclerView list = messages(() -> snapsIn(box) == 1);
        Screens.until(() -> row(list, "bob" + tag) >= 0);
        View row = list.getLayoutManager().findViewByPosition(row(list, "bob" + tag));
        // A long click opens a popup window, and the test takes the item at position 0 as the
        // delete entry.
        row.findViewById(R.id.touch_cover).performLongClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Screens.until(() -> app.getLatestPopupWindow() != null);
        ListView items = findList(app.getLatestPopupWindow().getContentView());
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);

        Screens.until(() -> ChatBoxCache.getInstance().getChatBoxById(box) == null);
        // a reload asked for while one runs is dropped: the list is shown anew, as on coming back to it
        DialogueFragment messages = (DialogueFragment) ((androidx.fragment.app.FragmentActivity) list.getContext())
                .getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DialogueFragment).findFirst().get();
        // The lambda runs on each check, so onResume may be called several times. It is only
        // called while no load is running, until bob's row is gone.
        Screens.until(() -> {
            if (!messages.getLoading()) {
                messages.onResume();
            }
            return row(list, "bob" + tag) < 0;
        });
        // removed for this user alone, and read
        Screens.until(() -> TestBackend.get().store.unread.get(me + ":" + box) == null);
        // removed for this user alone: another client of the user syncs its removal
        Peer other = new Peer(me, session);
        // A second client with amy's session asks for a CHATBOX sync. Its first delete entry is an
        // Any that unpacks to the removed Chatbox.
        AuvSync.Sync sync = other.request(1, 700, AuvSync.Sync.newBuilder().setType(AuvSync.SyncType.CHATBOX).build(),
                AuvSync.Sync.class);
        assertEquals(box, sync.getDelete(0).unpack(ImObject.Chatbox.class).getId());
        other.close();
        // The chat box is still in the server's store, so only amy's view of it was removed.
        assertNotNull(TestBackend.get().store.chatboxes.get(box));
        bob.close();
    }

    @Test
    public void startsAChatFromAProfileAndOpensAChatById() throws Exception {
        String tag = tag();
        Peer cid = peer("cid" + tag);
        long bob = Screens.signIn("bob" + tag);
        long me = Screens.signIn("amy" + tag);
        main();
        // The profile screen is built on bob's uid. Its chat_to button either creates or reuses a
        // chat box with him.
        Activity profile = Robolectric.buildActivity(YantikProfileDetailActivity.class,
                new Intent().putExtra("profile_user_id", bob)).setup().get();

        profile.findViewById(R.id.chat_to).performClick();
        Activity chat = Screens.next();
        long box = chat.getIntent().getLongExtra("get_chatbox_key", 0);
        ImObject.Chatbox created = TestBackend.get().store.chatboxes.get(box);
        // Members come back in the order creator first, then the profile's user.
        assertEquals(List.of(me, bob), created.getMembersList().stream().map(u -> u.getUid()).collect(Collectors.toList()));
        Screens.until(() -> shows(chat, "bob" + tag));
        // the second time the chat box is there already
        int boxes = TestBackend.get().store.chatboxes.size();
        profile.findViewById(R.id.chat_to).performClick();
        assertEquals(box, Screens.next().getIntent().getLongExtra("get_chatbox_key", 0));
        assertEquals(boxes, TestBackend.get().store.chatboxes.size());

        // a push opens the main screen on a chat by its id
        long cidBox = cid.createChatbox(me);
        // The main screen starts first and then opens the chat, so the two Screens.next calls
        // return them in that order.
        YantikMainActivity.launch(2, cidBox);
        Activity main = Screens.next();
        Activity cidChat = Screens.next();
        assertEquals(cidBox, cidChat.getIntent().getLongExtra("get_chatbox_key", 0));
        Screens.until(() -> shows(cidChat, "cid" + tag));
        cid.close();

        // an id that names no chat box of this user closes the screen before anything reads it
        assertTrue(Robolectric.buildActivity(YantikPrivateChatActivity.class, new Intent()).create().get().isFinishing());
    }

    @Test
    public void privateChatSendsTextThatTheOtherUserSyncsAndShowsTheirReply() throws Exception {
        String tag = tag();
        Peer bob = peer("bob" + tag);
        long me = Screens.signIn("amy" + tag);
        long box = bob.createChatbox(me);
        bob.text(box, "first from bob");
        // a link whose uid is no number shows as text
        bob.text(box, "<a href=\"yantik://user-profile?uid=bob\">bob's page</a>");
        Activity chat = chat(box);
        Screens.until(() -> shows(chat, "first from bob") && shows(chat, "bob's page"));

        EditText input = chat.findViewById(R.id.edit_input);
        input.setText("hello bob");
        chat.findViewById(R.id.send_msg).performClick();
        Screens.until(() -> shows(chat, "hello bob") && TestBackend.get().store.snaps.values().stream()
                .anyMatch(s -> s.getChatboxId() == box && s.getOwner().getUid() == me && s.getTextContent().equals("hello bob")));
        // Sending clears the input box.
        assertEquals("", input.getText().toString());
        // bob's client syncs it
        List<ImObject.Snap> synced = bob.syncSnaps();
        assertTrue(synced.stream().anyMatch(s -> s.getTextContent().equals("hello bob") && s.getOwner().getUid() == me));

        // bob's reply reaches this user's database through SyncNotify and Sync, and the screen
        long reply = bob.text(box, "welcome back");
        Screens.until(() -> shows(chat, "welcome back"));
        assertEquals("welcome back", ChatBoxCache.getInstance().getDaoSession().getSnapDao().load(reply).getText_content());
        bob.close();
    }

    @Test
    public void privateChatDeletesASnapAndKeepsADraft() throws Exception {
        String tag = tag();
        Peer bob = peer("bob" + tag);
        long me = Screens.signIn("amy" + tag);
        long box = bob.createChatbox(me);
        bob.text(box, "tell me");
        ActivityController<YantikPrivateChatActivity> chatScreen = chatScreen(box);
        Activity chat = chatScreen.get();
        Screens.until(() -> shows(chat, "tell me"));
        EditText input = chat.findViewById(R.id.edit_input);
        input.setText("oops wrong chat");
        chat.findViewById(R.id.send_msg).performClick();
        // The sent snap is polled from the server store. Its server id is then used to find the
        // local row and the deletion.
        Screens.until(() -> mySnap(me, box, "oops wrong chat") != null && shows(chat, "oops wrong chat"));
        long sent = mySnap(me, box, "oops wrong chat").getId();
        // removed once sent: the row holds the server's snap then, not the local one
        Screens.until(() -> ChatBoxCache.getInstance().getDaoSession().getSnapDao().queryBuilder()
                .where(SnapDao.Properties.Id.eq(sent), SnapDao.Properties.Snap_send_status.eq(0)).count() == 1);

        // find returns the message's own TextView; a long click on it opens the popup that holds
        // "Remove".
        find(chat.getWindow().getDecorView(), "oops wrong chat").performLongClick();
        popupItem("Remove").performClick();
        Screens.until(() -> !TestBackend.get().store.snaps.containsKey(sent) && !shows(chat, "oops wrong chat"));
        assertTrue(shows(chat, "tell me"));
        // bob's client syncs the deletion
        AuvSync.Sync sync = bob.request(1, 700, AuvSync.Sync.newBuilder().setType(AuvSync.SyncType.SNAP).build(),
                AuvSync.Sync.class);
        assertTrue(sync.getDeleteList().stream().anyMatch(a -> unpackSnap(a).getId() == sent));

        // text left in the input is kept as the chat's draft
        input.setText("half a thought");
        // Back is pressed and the controller is then taken through pause, stop and destroy, so the
        // screen's teardown runs before the draft row (Is_draft = 1) is looked for.
        chat.onBackPressed();
        chatScreen.pause().stop().destroy();
        Screens.until(() -> ChatBoxCache.getInstance().getDaoSession().getSnapDao().queryBuilder()
                .where(SnapDao.Properties.Chatbox_id.eq(box), SnapDao.Properties.Is_draft.eq(1)).count() == 1);
        Activity again = Robolectric.buildActivity(YantikPrivateChatActivity.class,
                new Intent().putExtra("get_chatbox_key", box)).setup().get();
        Screens.until(() -> "half a thought".equals(((EditText) again.findViewById(R.id.edit_input)).getText().toString()));
        // The draft stays local; the server has no snap with its text.
        assertNull(mySnap(me, box, "half a thought"));
        bob.close();
    }

    @Test
    public void privateChatWithoutVipRunsOutOfFreeMessagesAndOffersMembership() throws Exception {
        String tag = tag();
        Peer bob = peer("bob" + tag);
        long me = Screens.signIn("amy" + tag);
        long box = bob.createChatbox(me);
        // the free messages were used up on the user's other phone
        Peer otherPhone = new Peer(me, YantikPreferences.getSession());
        // Five sends from the second client use up the allowance; a code of 0 on each shows that
        // the server took it. Afterwards store.freeSnaps holds 5 for amy.
        for (int i = 0; i < 5; i++) {
            assertEquals(0, otherPhone.snap(AuvSnap.CreateSnapReq.newBuilder().setChatboxId(box)
                    .setSnapType(ImObject.Snap.SnapType.TXT_SNAP).setTextContent("free " + i)).getCode());
        }
        otherPhone.close();
        Activity chat = chat(box);
        Screens.until(() -> shows(chat, "free 4"));

        EditText input = chat.findViewById(R.id.edit_input);
        input.setText("one more");
        chat.findViewById(R.id.send_msg).performClick();
        // The sixth send opens GetMemberShipDialogActivity instead of reaching the server, which
        // still has no "one more" snap.
        Activity offer = Screens.next();
        assertEquals(GetMemberShipDialogActivity.class, offer.getClass());
        assertNull(mySnap(me, box, "one more"));
        assertEquals(Integer.valueOf(5), TestBackend.get().store.freeSnaps.get(me));
        // the refused message stays, marked as not sent
        Screens.until(() -> shows(chat, "one more") && ((View) find(chat.getWindow().getDecorView(), "one more").getParent())
                .findViewById(R.id.chat_text_error_image).getVisibility() == View.VISIBLE);
        bob.close();
    }

    @Test
    public void systemNoticesPageDeleteAReplyAndReloadOnPush() throws Exception {
        String tag = tag();
        long me = Screens.signIn("amy" + tag);
        // The posting order is notices 1 to 24, then the reply, then notice 25. The first page
        // shows notice 25 and the reply but not notice 1.
        for (int i = 1; i <= 24; i++) {
            ChatEndpoints.post(TestBackend.get(), me, "notice " + i);
        }
        // a reply the user sent before
        YantikApplication.getInstance().getChatApi().saveTextReply(1, "my reply", 7).blockingFirst();
        ChatEndpoints.post(TestBackend.get(), me, "notice 25");

        RecyclerView list = messages(() -> "notice 25".equals(YantikPreferences.getSysNotifyLatestInfo().getTitle()));
        Activity main = (Activity) list.getContext();
        // The notice row is the one at adapter position 0, named with the app's name, and its text
        // is the latest title.
        Screens.until(() -> row(list, main.getString(R.string.app_name)) == 0
                && "notice 25".equals(text(list.getChildAt(0), R.id.text)));
        list.getChildAt(0).findViewById(R.id.touch_cover).performClick();
        Activity notices = Screens.next();
        assertEquals(YantikSystemNotificationActivity.class, notices.getClass());
        Screens.until(() -> shows(notices, "notice 25") && shows(notices, "my reply"));
        assertFalse(shows(notices, "notice 1"));

        // older ones a page further
        ((SmartRefreshLayout) notices.findViewById(R.id.refresh_layout)).autoLoadMore();
        Screens.until(() -> shows(notices, "notice 1"));

        find(notices.getWindow().getDecorView(), "my reply").performLongClick();
        popupItem("Remove").performClick();
        // Type 2 is the same type the keyboard reply below is checked under. None of them must
        // remain once "my reply" is removed.
        Screens.until(() -> !shows(notices, "my reply") && TestBackend.get().store.sysNotices(me).stream()
                .noneMatch(n -> n.get("type").getAsInt() == 2));

        // a new notice is pushed and shows at once
        ChatEndpoints.post(TestBackend.get(), me, "fresh notice");
        Screens.until(() -> shows(notices, "fresh notice"));

        // a reply sent from the keyboard shows and reaches the server; a draft left comes back
        EditText input = notices.findViewById(R.id.edit_input);
        input.setText("thanks " + tag);
        // The reply is sent through the editor action SEND, not a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Screens.until(() -> shows(notices, "thanks " + tag) && TestBackend.get().store.sysNotices(me).stream()
                .anyMatch(n -> n.get("type").getAsInt() == 2 && ("thanks " + tag).equals(n.get("content").getAsString())));
        input.setText("later " + tag);
        // The notices screen is finished with text still in the input. Reopening it from row 0
        // must bring that text back.
        notices.finish();
        list.getChildAt(0).findViewById(R.id.touch_cover).performClick();
        assertEquals("later " + tag, ((EditText) Screens.next().findViewById(R.id.edit_input)).getText().toString());
    }

    @Test
    public void privateChatSendsAPictureChosenInThePicker() throws Exception {
        String tag = tag();
        Peer bob = peer("bob" + tag);
        long me = Screens.signIn("amy" + tag);
        long box = bob.createChatbox(me);
        bob.text(box, "show me");
        // the phone's pictures
        byte[] beach = picture(Color.BLUE);
        File beachFile = save("beach.png", beach);
        File hillFile = save("hill.png", picture(Color.GREEN));
        Phone.pictures = List.of(beachFile, hillFile);
        // Pictures are set before the provider is registered under the "media" authority, and the
        // read permission is granted so the picker may query it.
        Robolectric.setupContentProvider(Phone.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity chat = chat(box);
        Screens.until(() -> shows(chat, "show me"));

        chat.findViewById(R.id.chat_tool_gallery).performClick();
        // The started intent is captured before Screens.next takes the picker, because
        // receiveResult needs it to route the picker's result back.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity picker = Screens.next();
        assertEquals(MultiImageSelectorActivity.class, picker.getClass());
        RecyclerView grid = findList(picker.getWindow().getDecorView(), RecyclerView.class);
        // The item count is 3: a camera tile plus the two pictures. The grid is laid out on each
        // check so its cells get bound.
        Screens.until(() -> {
            lay(grid);
            return grid.getAdapter().getItemCount() == 3;
        });
        // the camera tile first, then the pictures: one may be chosen here, a second is refused
        grid.getLayoutManager().findViewByPosition(1).findViewById(R.id.checkmark).performClick();
        grid.getLayoutManager().findViewByPosition(2).findViewById(R.id.checkmark).performClick();
        assertEquals(picker.getString(R.string.yantik_string_msg_amount_limit, 1), ShadowToast.getTextOfLatestToast());
        // The confirm button's label is formatted with the number picked, which is 1.
        find(picker.getWindow().getDecorView(), picker.getString(R.string.yantik_string_next_step_d, 1)).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result code and data are delivered to the chat as the result of the
        // captured intent.
        shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Screens.until(() -> TestBackend.get().store.snaps.values().stream().anyMatch(s -> s.getChatboxId() == box
                && s.getOwner().getUid() == me && s.getSnapType() == ImObject.Snap.SnapType.IMG_SNAP));
        ImObject.Snap sent = TestBackend.get().store.snaps.values().stream().filter(s -> s.getChatboxId() == box
                && s.getSnapType() == ImObject.Snap.SnapType.IMG_SNAP).findFirst().get();
        // The uploaded file's bytes equal the beach PNG, showing that the picture at position 1
        // was the one sent.
        assertArrayEquals(beach, fileBytes(sent.getImgId()));
        assertTrue(bob.syncSnaps().stream().anyMatch(s -> s.getImgUrl().equals(sent.getImgUrl())));
        Screens.until(() -> visible(chat.getWindow().getDecorView(), R.id.chat_image));

        // the sent picture, once sent, opens in the full-screen preview
        Screens.until(() -> ChatBoxCache.getInstance().getDaoSession().getSnapDao().queryBuilder()
                .where(SnapDao.Properties.Id.eq(sent.getId()), SnapDao.Properties.Snap_send_status.eq(0)).count() == 1);
        withId(chat.getWindow().getDecorView(), R.id.chat_image).performClick();
        Activity preview = Screens.next();
        assertEquals(YantikPreviewActivity.class, preview.getClass());
        // The preview receives its list and the index to show as extras; the entry at that index
        // must point at the sent image's URL.
        List<?> shown = (List<?>) preview.getIntent().getSerializableExtra("preview_list_data");
        MISImageBean bean = (MISImageBean) shown.get(preview.getIntent().getIntExtra("preview_position_data", -1));
        assertEquals(sent.getImgUrl(), bean.path);
        bob.close();
    }

    @Test
    public void privateChatSendsAnEmojiFromItsGrid() throws Exception {
        String tag = tag();
        Peer bob = peer("bob" + tag);
        long me = Screens.signIn("amy" + tag);
        long box = bob.createChatbox(me);
        bob.text(box, "smile");
        Activity chat = chat(box);
        Screens.until(() -> shows(chat, "smile"));

        chat.findViewById(R.id.chat_emoji_view).performClick();
        View decor = chat.getWindow().getDecorView();
        Screens.until(() -> {
            // The decor view is measured and laid out at 1080x1920 on each check so the emoji
            // GridView creates its child cells.
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            GridView emojis = findList(decor, GridView.class);
            return emojis != null && emojis.getChildCount() > 1;
        });
        GridView emojis = findList(decor, GridView.class);
        Emojicon first = (Emojicon) emojis.getAdapter().getItem(0);
        Emojicon second = (Emojicon) emojis.getAdapter().getItem(1);
        // Each item click appends that emoji to the input, so the input reads first then second.
        emojis.performItemClick(emojis.getChildAt(0), 0, 0);
        emojis.performItemClick(emojis.getChildAt(1), 1, 1);
        EditText input = chat.findViewById(R.id.edit_input);
        assertEquals(first.getEmoji() + second.getEmoji(), input.getText().toString());
        chat.findViewById(R.id.send_msg).performClick();
        Screens.until(() -> mySnap(me, box, first.getEmoji() + second.getEmoji()) != null);
        bob.close();
    }

    @Test
    public void privateChatPagesItsHistory() throws Exception {
        String tag = tag();
        Peer bob = peer("bob" + tag);
        vip(bob.uid);
        long me = Screens.signIn("amy" + tag);
        long box = bob.createChatbox(me);
        for (int i = 1; i <= 25; i++) {
            bob.text(box, "line " + i);
        }
        // read already on the user's other phone
        Peer otherPhone = new Peer(me, YantikPreferences.getSession());
        // A second client with amy's session marks the box as read. The cache must then show 0
        // unread once the main screen has synced.
        otherPhone.request(1, 313, AuvChatbox.UpdateChatboxReadedStatusReq.newBuilder().setChatboxId(box).build(),
                AuvCommon.CommonRsp.class);
        otherPhone.close();
        main();
        // All 25 of bob's snaps must be in the local database before the chat opens, so paging
        // works on local rows.
        Screens.until(() -> ChatBoxCache.getInstance().getChatBoxById(box) != null
                && ChatBoxCache.getInstance().getChatBoxById(box).getUnread_count() == 0
                && ChatBoxCache.getInstance().getDaoSession().getSnapDao().queryBuilder()
                        .where(SnapDao.Properties.Chatbox_id.eq(box)).count() == 25);
        Activity chat = Robolectric.buildActivity(YantikPrivateChatActivity.class,
                new Intent().putExtra("get_chatbox_key", box)).setup().get();
        Screens.until(() -> shows(chat, "line 25") && shows(chat, "line 6"));
        assertFalse(shows(chat, "line 5"));

        // pulled down once the list is idle (a pull during the opening load is not taken)
        SmartRefreshLayout refresh = chat.findViewById(R.id.refresh_layout);
        Screens.until(() -> refresh.autoRefresh() || shows(chat, "line 1"));
        Screens.until(() -> shows(chat, "line 1") && shows(chat, "line 5"));
        assertTrue(shows(chat, "line 25"));
        bob.close();
    }

    @Test
    public void privateChatSendsAVideoChosenInThePicker() throws Exception {
        String tag = tag();
        Peer bob = peer("bob" + tag);
        long me = Screens.signIn("amy" + tag);
        long box = bob.createChatbox(me);
        bob.text(box, "film it");
        // The clip's bytes are plain text; only the byte-for-byte upload is checked, not whether
        // it plays.
        byte[] clip = "a short clip".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        Phone.pictures = List.of(save("clip.mp4", clip));
        Robolectric.setupContentProvider(Phone.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity chat = chat(box);
        Screens.until(() -> shows(chat, "film it"));

        chat.findViewById(R.id.chat_tool_gallery).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity picker = Screens.next();
        RecyclerView grid = findList(picker.getWindow().getDecorView(), RecyclerView.class);
        Screens.until(() -> {
            lay(grid);
            // The item count is 2: the camera tile plus the one clip.
            return grid.getAdapter().getItemCount() == 2;
        });
        grid.getLayoutManager().findViewByPosition(1).findViewById(R.id.checkmark).performClick();
        find(picker.getWindow().getDecorView(), picker.getString(R.string.yantik_string_next_step_d, 1)).performClick();
        shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Screens.until(() -> TestBackend.get().store.snaps.values().stream().anyMatch(s -> s.getChatboxId() == box
                && s.getOwner().getUid() == me && s.getSnapType() == ImObject.Snap.SnapType.VIDEO_SNAP));
        ImObject.Snap sent = TestBackend.get().store.snaps.values().stream().filter(s -> s.getChatboxId() == box
                && s.getSnapType() == ImObject.Snap.SnapType.VIDEO_SNAP).findFirst().get();
        assertArrayEquals(clip, fileBytes(sent.getVideoId()));
        assertTrue(bob.syncSnaps().stream().anyMatch(s -> s.getPlayUrl().equals(sent.getPlayUrl())));
        Screens.until(() -> visible(chat.getWindow().getDecorView(), R.id.chat_video_cover));
        bob.close();
    }

    @Test
    public void privateChatShowsAGiftSentAsAJsonSnap() throws Exception {
        String tag = tag();
        Peer bob = peer("bob" + tag);
        long me = Screens.signIn("amy" + tag);
        long box = bob.createChatbox(me);
        bob.text(box, "a present");
        // Bob holds exactly the gift's price of 30. The server charges it when the JSON snap is
        // created, leaving 0.
        TestBackend.get().store.coins.put(bob.uid, 30L);
        JsonObject gift = new JsonObject();
        gift.addProperty("category", 8);
        gift.addProperty("id", TestBackend.get().store.gifts.values().stream()
                .filter(g -> g.get("name").getAsString().equals("Kiss")).findFirst().get().get("id").getAsLong());
        gift.addProperty("to_uid", me);
        gift.addProperty("quantity", 1);
        gift.addProperty("name", "Kiss");
        gift.addProperty("price", 30);
        gift.addProperty("value", 15);
        gift.addProperty("animation_type", 0);
        long sent = bob.snap(AuvSnap.CreateSnapReq.newBuilder().setChatboxId(box)
                .setSnapType(ImObject.Snap.SnapType.JSON_SNAP).setJsonContent(gift.toString())).getSnapId();
        assertEquals(gift.toString(), TestBackend.get().store.snaps.get(sent).getJsonContent());
        assertEquals(Long.valueOf(0), TestBackend.get().store.coins.get(bob.uid));

        Activity chat = chat(box);
        // The chat row shows the gift's price, 30.
        Screens.until(() -> shows(chat, "a present") && shows(chat, "30"));
        bob.close();
    }

    @Test
    public void privateChatMenuFollowsBlocksAndReports() throws Exception {
        String tag = tag();
        Peer bob = peer("bob" + tag);
        Peer cid = peer("cid" + tag);
        long me = Screens.signIn("amy" + tag);
        long bobBox = bob.createChatbox(me);
        bob.text(bobBox, "follow me");
        long cidBox = cid.createChatbox(me);
        cid.text(cidBox, "send money");
        Activity chat = chat(bobBox);
        Screens.until(() -> shows(chat, "follow me"));

        chat.findViewById(R.id.common_toolbar_right_view).performClick();
        clickInDialog("Follow");
        // getOrDefault with an empty set keeps the check from failing before amy has any follow
        // entry.
        Screens.until(() -> TestBackend.get().store.follows.getOrDefault(me, java.util.Set.of()).contains(bob.uid));
        // the menu now offers to unfollow
        Screens.until(() -> {
            chat.findViewById(R.id.common_toolbar_right_view).performClick();
            boolean followed = dialogShows("Unfollow");
            ShadowDialog.getLatestDialog().dismiss();
            return followed;
        });

        chat.findViewById(R.id.common_toolbar_right_view).performClick();
        clickInDialog("Block");
        // Block asks for confirmation first; the AlertDialog's positive button confirms it.
        assertTrue(dialogShows(chat.getString(R.string.yantik_string_block_confirm)));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.until(() -> TestBackend.get().store.blacks.getOrDefault(me, java.util.Set.of()).contains(bob.uid)
                && chat.isFinishing());
        // Blocking bob also removes him from amy's follows.
        assertFalse(TestBackend.get().store.follows.get(me).contains(bob.uid));

        // a report gives a reason; an empty one of its own is not taken
        Activity other = chat(cidBox);
        Screens.until(() -> shows(other, "send money"));
        other.findViewById(R.id.common_toolbar_right_view).performClick();
        clickInDialog("Report");
        clickInDialog("Other");
        android.app.Dialog reason = ShadowDialog.getLatestDialog();
        // OK with an empty reason leaves the dialog showing; a typed reason is then taken.
        reason.findViewById(R.id.ok_btn).performClick();
        assertTrue(reason.isShowing());
        ((EditText) reason.findViewById(R.id.input)).setText("asks for money");
        reason.findViewById(R.id.ok_btn).performClick();
        Screens.until(() -> TestBackend.get().store.reports.stream().anyMatch(r -> r.get("uid").getAsLong() == me
                && r.get("target_uid").getAsLong() == cid.uid && r.get("type").getAsInt() == 4
                && r.get("reason").getAsString().equals("asks for money")));
        // a reported user is blocked too
        Screens.until(() -> TestBackend.get().store.blacks.get(me).contains(cid.uid) && other.isFinishing());
        bob.close();
        cid.close();
    }

    @Test
    public void privateChatSendsAGiftChosenOnTheGiftScreen() throws Exception {
        String tag = tag();
        Peer bob = peer("bob" + tag);
        long me = Screens.signIn("amy" + tag);
        // Amy starts with 100 coins, which the gift screen shows as her balance.
        TestBackend.get().store.coins.put(me, 100L);
        long box = bob.createChatbox(me);
        bob.text(box, "spoil me");
        Activity chat = chat(box);
        Screens.until(() -> shows(chat, "spoil me"));

        chat.findViewById(R.id.chat_tool_gift).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity gifts = Screens.next();
        assertEquals(YantikGiftSelectActivity.class, gifts.getClass());
        View panel = gifts.getWindow().getDecorView();
        Screens.until(() -> giftCell(panel, "Crown") != null
                && shows(gifts, gifts.getString(R.string.yantik_string_x_shan_coin, "100")));
        // a gift dearer than the coins is not sent: the screen offers a recharge
        giftCell(panel, "Crown").findViewById(R.id.send_gift).performClick();
        android.app.Dialog dear = ShadowDialog.getLatestDialog();
        assertNotNull(dear.findViewById(R.id.yu_e_remind_desc));
        dear.findViewById(R.id.cancel).performClick();
        assertFalse(gifts.isFinishing());

        // Kiss is affordable, so the gift screen finishes and its result is delivered to the chat.
        giftCell(panel, "Kiss").findViewById(R.id.send_gift).performClick();
        assertTrue(gifts.isFinishing());
        shadowOf(chat).receiveResult(pick, shadowOf(gifts).getResultCode(), shadowOf(gifts).getResultIntent());
        Screens.until(() -> TestBackend.get().store.snaps.values().stream().anyMatch(s -> s.getChatboxId() == box
                && s.getOwner().getUid() == me && s.getSnapType() == ImObject.Snap.SnapType.JSON_SNAP));
        // paid at the catalogue's price, and the value goes to bob
        assertEquals(Long.valueOf(70), TestBackend.get().store.coins.get(me));
        assertEquals(Long.valueOf(15), TestBackend.get().store.earnings.get(bob.uid));
        ImObject.Snap got = bob.syncSnaps().stream().filter(s -> s.getSnapType() == ImObject.Snap.SnapType.JSON_SNAP)
                .findFirst().get();
        JsonObject gift = com.google.gson.JsonParser.parseString(got.getJsonContent()).getAsJsonObject();
        assertEquals("Kiss", gift.get("name").getAsString());
        assertEquals(bob.uid, gift.get("to_uid").getAsLong());
        Screens.until(() -> shows(chat, "30"));
        bob.close();
    }

    @Test
    public void privateChatDownloadsAndPlaysAVoiceClipFromTheOtherUser() throws Exception {
        String tag = tag();
        Peer bob = peer("bob" + tag);
        long me = Screens.signIn("amy" + tag);
        long box = bob.createChatbox(me);
        bob.text(box, "hear this");
        byte[] clip = "a voice clip".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // The clip is stored first. The voice snap refers to it by id, and the server gives the
        // snap the voice URL that the chat downloads from.
        long voiceId = TestBackend.get().store.saveFile("audio/mp4", clip);
        long sent = bob.snap(AuvSnap.CreateSnapReq.newBuilder().setChatboxId(box)
                .setSnapType(ImObject.Snap.SnapType.VOICE_SNAP).setVoiceId(voiceId)).getSnapId();
        String url = TestBackend.get().store.snaps.get(sent).getVoiceUrl();
        Activity chat = chat(box);
        Screens.until(() -> shows(chat, "hear this"));

        // the clip is fetched from the server, and the row then shows its length and play icon
        View decor = chat.getWindow().getDecorView();
        Screens.until(() -> visible(decor, R.id.chat_voice_time_length) && visible(decor, R.id.chat_voice_icon));
        // VoiceFileCache maps the URL to the local path where the chat saved the download, and the
        // file must hold the clip's bytes.
        File local = new File(voice.VoiceFileCache.getLocalPath(url));
        assertArrayEquals(clip, java.nio.file.Files.readAllBytes(local.toPath()));
        assertTrue(visible(decor, R.id.chat_voice_tips));

        // the device plays it from the downloaded file
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(local.getAbsolutePath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        withId(decor, R.id.chat_voice_layout).performClick();
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        // While playing, the icon's background is an AnimationDrawable, the tip is hidden, and the
        // snap's local unread flag drops to 0.
        assertTrue(((com.dormeria.yantik.ui.chat.adapter.ChatMessageAdapter) list.getAdapter()).getVoicePlayer().isPlaying());
        assertTrue(withId(decor, R.id.chat_voice_icon).getBackground() instanceof android.graphics.drawable.AnimationDrawable);
        assertFalse(visible(decor, R.id.chat_voice_tips));
        assertEquals(0, ChatBoxCache.getInstance().getDaoSession().getSnapDao().load(sent).getUnread());
        bob.close();
    }

    // ---- helpers

    private static String tag() {
        // The current nanoTime in base 36 gives a short suffix, so user names differ between tests
        // that share one backend.
        return Long.toString(System.nanoTime(), 36);
    }

    /** The user's account on the server holds a VIP membership for a day. */
    private static void vip(long uid) {
        JsonObject profile = new JsonObject();
        profile.addProperty("is_vip", 1);
        // 86_400_000 ms is 24 hours after now.
        profile.addProperty("vip_expire_time", System.currentTimeMillis() + 86_400_000L);
        JsonObject extend = new JsonObject();
        extend.add("profile", profile);
        // The flags sit under extend.profile in the server's record for the user.
        TestBackend.get().store.user(uid).add("extend", extend);
    }

    /** A user signed in elsewhere, whose client is a socket of its own. */
    private static Peer peer(String name) throws Exception {
        long uid = Screens.signIn(name);
        // The session is read at once, before any later sign-in replaces it with another user's.
        return new Peer(uid, YantikPreferences.getSession());
    }

    private static ImObject.Snap mySnap(long me, long box, String text) {
        // This is the first of amy's snaps in the box with exactly this text, or null when the
        // server has none.
        return TestBackend.get().store.snaps.values().stream()
                .filter(s -> s.getChatboxId() == box && s.getOwner().getUid() == me && s.getTextContent().equals(text))
                .findFirst().orElse(null);
    }

    private static ImObject.Snap unpackSnap(Any any) {
        try {
            // unpack throws a checked exception, so it is wrapped to make the helper usable inside
            // stream lambdas.
            return any.unpack(ImObject.Snap.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static View withId(View view, int id) {
        // This goes through first, so hidden views and their children are never matched.
        return first(view, v -> v.getId() == id);
    }

    private static boolean visible(View view, int id) {
        // "Visible" here means a visible view with that id exists somewhere in the visible tree.
        return withId(view, id) != null;
    }

    private static byte[] picture(int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; the bytes depend only on the size
        // and colour.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static File save(String name, byte[] bytes) throws IOException {
        // The nanoTime prefix keeps files from different tests apart in the shared cache
        // directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), System.nanoTime() + name);
        java.nio.file.Files.write(file.toPath(), bytes);
        return file;
    }

    private static byte[] fileBytes(long id) throws IOException {
        // The file is read back over the URL the store gives for the id.
        try (java.io.InputStream in = new java.net.URL(TestBackend.get().store.fileUrl(id)).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The phone's media store: the pictures the test puts on it. */
    public static final class Phone extends ContentProvider {
        /**
         * The list is read on every query. A test sets it before registering the provider; it
         * starts out empty.
         */
        static List<File> pictures = List.of();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query ignores the URI, projection, selection and order and returns one row per
            // file. Ids start at 1, and a name ending in ".mp4" is typed video/mp4, anything else
            // image/png.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data", "_display_name", "mime_type"});
            for (int i = 0; i < pictures.size(); i++) {
                String name = pictures.get(i).getName();
                cursor.addRow(new Object[] {i + 1, pictures.get(i).getPath(), name, name.endsWith(".mp4") ? "video/mp4" : "image/png"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The item of the popup window shown last. */
    private static View popupItem(String text) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The test waits for a popup that is actually showing, then searches only its content view
        // for the text.
        Screens.until(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing());
        return find(app.getLatestPopupWindow().getContentView(), text);
    }

    /** The gift screen's cell that shows the gift. */
    private static View giftCell(View root, String name) {
        View cell = find(root, name);
        // Starting from the gift's name, the search climbs through the parents until one contains
        // a send_gift button. That parent is the cell; the result is null when the name is not
        // found.
        while (cell != null && cell.findViewById(R.id.send_gift) == null) {
            cell = (View) cell.getParent();
        }
        return cell;
    }

    private static boolean dialogShows(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, and only while it is showing.
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    private static void clickInDialog(String text) {
        Screens.until(() -> dialogShows(text));
        // The click happens only after the wait has seen the text in a showing dialog.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    private static ListView findList(View view) {
        return findList(view, ListView.class);
    }

    private static <T extends View> T findList(View view, Class<T> type) {
        // The Class object both tests and casts, so the result is typed or null.
        return type.cast(first(view, type::isInstance));
    }

    /** The private chat screen on a chat box, once the main screen's sync has brought it in. */
    private static Activity chat(long box) {
        return chatScreen(box).get();
    }

    private static ActivityController<YantikPrivateChatActivity> chatScreen(long box) {
        // The main screen's socket and sync must bring the box into ChatBoxCache before the chat
        // screen is built on its id.
        main();
        Screens.until(() -> ChatBoxCache.getInstance().getChatBoxById(box) != null);
        return Robolectric.buildActivity(YantikPrivateChatActivity.class,
                new Intent().putExtra("get_chatbox_key", box)).setup();
    }

    /**
     * The main screen's messages tab once the socket is in and the data is synced; the user comes
     * back to the screen then, so the list is loaded as it is now (a load asked for while one runs
     * is dropped).
     */
    private static RecyclerView messages(BooleanSupplier ready) {
        // The messages tab is selected, then the test waits for session mode 2 and the caller's
        // readiness check. Pause and resume then reload the list, and the test waits for that load
        // to end.
        ActivityController<YantikMainActivity> screen = Robolectric.buildActivity(YantikMainActivity.class).setup();
        screen.get().findViewById(R.id.msg_bar).performClick();
        Screens.until(() -> YantikApplication.getInstance().getSessionMode() == 2 && ready.getAsBoolean());
        screen.pause().resume();
        DialogueFragment messages = (DialogueFragment) screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogueFragment).findFirst().get();
        Screens.until(() -> !messages.getLoading());
        return screen.get().findViewById(R.id.dialogue_list_recycler);
    }

    private static long snapsIn(long box) {
        // This counts the locally stored snaps of one box.
        return ChatBoxCache.getInstance().getDaoSession().getSnapDao().queryBuilder()
                .where(SnapDao.Properties.Chatbox_id.eq(box)).count();
    }

    /** The main screen, once its socket is authenticated. */
    private static Activity main() {
        Activity main = Robolectric.buildActivity(YantikMainActivity.class).setup().get();
        // The main screen is returned only after the session mode reads 2.
        Screens.until(() -> YantikApplication.getInstance().getSessionMode() == 2);
        return main;
    }

    /** Whether a visible text view on the screen shows the text (lists laid out first). */
    private static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static TextView find(View view, String text) {
        return (TextView) first(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The first visible view that matches, lists laid out on the way. */
    private static View first(View view, java.util.function.Predicate<View> match) {
        // A view that is not VISIBLE prunes its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView) {
            // A RecyclerView is laid out before being tested or searched, so its rows exist as
            // children.
            lay((RecyclerView) view);
        }
        // The search is depth-first in child order, so the first view that matches in that order
        // wins.
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void lay(RecyclerView list) {
        // The list is made 1080x6000 so that many rows are bound at once, not just the ones a real
        // screen would fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
    }

    /** The adapter position of the row whose name is the given one, or -1. */
    private static int row(RecyclerView list, String name) {
        lay(list);
        // Only rows that are currently children are searched; a name with no bound row gives -1.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (name.equals(text(child, R.id.name))) {
                return list.getChildAdapterPosition(child);
            }
        }
        return -1;
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // A missing or hidden view gives null, so comparisons against expected text fail instead
        // of throwing.
        return view == null || view.getVisibility() != View.VISIBLE ? null : view.getText().toString();
    }

    /** The other user's client: its own socket to the stand-in, authenticated with its session. */
}
