/*
 * Runs the app's signed HTTP client against the test backend from end to end. A device login gives
 * a session and a secret. These are written to preferences and picked up by resetSession, so that
 * a user-info call returns the same uid. A wrong secret is answered with code 3. An uploaded image
 * is then fetched back from its returned URL and compared byte for byte.
 */
package com.dormeria.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.api.UserApi;
import app.upload.UploadEvent;
import com.dormeria.http.model.CommonLoginData;
import com.dormeria.http.rsp.CommonRsp;
import com.dormeria.yantik.TestBackend;
import com.dormeria.yantik.YantikApplication;
import com.dormeria.yantik.base.UploadApi;
import com.dormeria.yantik.base.YantikPreferences;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    @Test
    public void signedRequestsLoginUserInfoAndUpload() throws Exception {
        // Starts the backend on its first use; later calls return the same server.
        TestBackend.get();
        YantikApplication app = YantikApplication.getInstance();
        CommonRsp<CommonLoginData> login = app.getApiClient().createService(UserApi.class)
            .loginDevice(app.buildClientInfo().toJson()).blockingFirst();
        assertEquals(0, login.getCode());
        long uid = login.getData().getUser().getUid();
        assertTrue(uid > 0);
        assertFalse(login.getData().getSession().isEmpty());

        YantikPreferences.setSession(login.getData().getSession());
        YantikPreferences.setSecretKey(login.getData().getSecret());
        // The preferences are written first, then resetSession is called, so that the next request
        // goes out under the new session and secret.
        app.resetSession();
        assertEquals(uid, app.getApiService().getUserInfo().blockingFirst().getData().getUser().getUid());

        // Signs with a secret the server does not hold and expects code 3. The resetSession that
        // follows goes back to the stored credentials, which the upload below needs.
        app.getApiClient().setAppCredentials("not-the-secret", login.getData().getSession());
        assertEquals(3, app.getApiService().getUserInfo().blockingFirst().getCode());
        app.resetSession();

        File image = File.createTempFile("avatar", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(image.toPath(), bytes);
        // blockingLast waits for the final upload event, the one carrying the server's id and URL.
        UploadEvent done = UploadApi.uploadImage(image.getPath()).blockingLast();
        assertTrue(done.getInfo().getId() > 0);
        // A plain OkHttpClient, with none of the app's signing, reads the stored file from the
        // returned URL.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(done.getInfo().getUrl()).build())
            .execute().body().bytes();
        assertArrayEquals(bytes, served);
    }
}
