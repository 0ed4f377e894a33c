package com.dormeria.yantik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dormeria.http.model.CommonLoginData;
import com.dormeria.http.rsp.CommonRsp;
import com.dormeria.yantik.base.UploadApi;
import com.dormeria.yantik.base.YantikPreferences;
import com.dormeria.yantik.data.User;
import com.dormeria.yantik.socket.SocketClient;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

/** Drives the app's screens under Robolectric while the backend stand-in answers on real threads. */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper while network and RxJava work go on, until the condition holds (30 s at most). */
    public static void until(BooleanSupplier done) {
        // 300 turns with a 100 ms sleep each give at least 30 s of wall time.
        for (int i = 0; i < 300; i++) {
            // The main looper is idled before each check, so results that background threads
            // posted to it are delivered first.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                // The sleep lets the backend's and RxJava's real threads make progress.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The next activity the app starts (from any context), created and resumed. */
    public static Activity next() {
        // A one-slot array, since the lambda cannot assign a local; getNextStartedActivity takes
        // the intent off its queue, so it is kept once found.
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
            .getNextStartedActivity()) != null);
        return Robolectric.buildActivity(StartApp.activityClass(next[0]), next[0]).setup().get();
    }

    /**
     * Signs a new user in through the app's own login call (an SNS account per name, so each name is
     * one user), with the profile filled in, as the login screen leaves it; answers the uid.
     */
    public static long signIn(String name) {
        TestBackend.get();
        YantikApplication app = YantikApplication.getInstance();
        String client = app.buildClientInfo().toJson();
        CommonRsp<CommonLoginData> login = app.getUserApi().loginSns(1, 6, "token-" + name, client).blockingFirst();
        // The server's message is the failure text, so a refused login shows why.
        assertEquals(login.getMsg(), 0, login.getCode());
        // Stored before resetSession, so that fillUserInfo is sent with the new session.
        YantikPreferences.setSession(login.getData().getSession());
        YantikPreferences.setSecretKey(login.getData().getSecret());
        app.resetSession();
        CommonRsp<CommonLoginData> filled = app.getUserApi().fillUserInfo(name, 1, "1995-01-01", 0).blockingFirst();
        assertNotNull(filled.getData());
        // Saved before loadUserSession, so the session loads the filled profile.
        YantikPreferences.saveMyUserInfo(new User(filled.getData().getUser()));
        app.loadUserSession();
        return filled.getData().getUser().getUid();
    }

    /**
     * The user leaves, as a test ends: the app's socket is closed and the news of it reaches this
     * app (not the next test's), then nothing of this app stays subscribed on the default bus,
     * which lives as long as the process. The main looper is run last: Robolectric empties its
     * queue before the next test, and a main-thread delivery of the bus dropped there would leave
     * the bus's main-thread poster waiting for it, so that no main-thread event reached a later
     * test. Each turn lets a frame pass: a layout pass that a paused Choreographer left waiting
     * holds the main thread's messages (the bus's news of the close among them) until its frame.
     * A request still being resent connects the socket again, so it is closed again until it stays so.
     */
    public static void leave() {
        SocketClient client = YantikApplication.getInstance().getSocketClient();
        // Disconnected once before waiting, and again on any turn that finds the socket connected.
        client.disconnect();
        until(() -> {
            // Each turn moves the main looper's clock 20 ms, so a held frame can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (client.isConnected()) {
                client.disconnect();
            }
            // The socket alone is not enough: the app must also have taken in the close.
            return !client.isConnected() && YantikApplication.getInstance().getSessionMode() == -1;
        });
        EventBus bus = EventBus.getDefault();
        try {
            // Reads EventBus's private subscriber map to reach every subscriber. The keys are
            // copied first, because unregister removes entries from that map.
            java.lang.reflect.Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(bus)).keySet())) {
                bus.unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Uploads a one-second clip (a WAV's bytes) under this file name as the user's video; its id. */
    public static long uploadClip(String name) throws IOException {
        // Written to the app's cache directory under the given name; a second call with the same
        // name overwrites the file.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.nio.file.Files.write(clip.toPath(), wav(8000));
        return UploadApi.uploadVideo(clip.getPath()).blockingLast().getInfo().getId();
    }

    /** A mono 16-bit PCM WAV of one second of silence at this rate. */
    private static byte[] wav(int rate) {
        // 44 header bytes plus 2 bytes per mono 16-bit sample. At 8000 Hz that is 16044 bytes: the
        // data chunk is 16000 and the RIFF size is 36 + 16000 = 16036.
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + rate * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // fmt chunk: size 16, format 1 (PCM), 1 channel, the rate, byte rate rate*2, block align
        // 2, 16 bits per sample.
        b.put("RIFF".getBytes()).putInt(36 + rate * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
            .putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
            .put("data".getBytes()).putInt(rate * 2);
        // Samples are never written: allocate leaves them zero, which is silence.
        return b.array();
    }

    /** The shown text view under the view whose text is the given one, or null. */
    public static TextView shownText(View view, String text) {
        // A hidden view hides its whole subtree; children are not searched even if they are marked
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text exactly, depth first, and returns the first hit.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
