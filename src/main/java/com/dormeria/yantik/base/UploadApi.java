/*
 * Image, voice and video uploads all go through upload, which runs two blocking requests in turn
 * on whatever thread subscribes: the token fetch, then the multipart post. ProgressBody shares
 * that call's emitter, so progress events without a stored file and the final event with one
 * arrive on the same Observable. Each request looks up ApiClient again, reading the secret key and
 * session current at that moment.
 */
package com.dormeria.yantik.base;

import android.text.TextUtils;

import com.dormeria.http.ApiClient;
import com.dormeria.http.model.HttpImage;
import com.dormeria.http.rsp.CommonRsp;
import com.dormeria.yantik.data.QiNiuToken;
import com.dormeria.yantik.data.UploadJsonData;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;

import app.api.UserApi;
import app.upload.UploadEvent;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Uploads local files to the server's upload_image endpoint. Each upload first asks qiniu_token for
 * the upload token of its kind, then posts the file as multipart with the kind, session and token.
 * The returned Observable emits progress events while the file goes out, then one event carrying
 * what the server stored; a failed upload ends in onError with the server's message.
 */
public class UploadApi {

    interface UploadService {
        @POST("upload_image")
        Observable<CommonRsp<UploadJsonData>> upload(@Body MultipartBody body);
    }

    public static Observable<UploadEvent> uploadImage(String path) {
        return upload("image", path);
    }

    /**
     * One upload after the other; emits a stored event per file.
     */
    public static Observable<UploadEvent> uploadImages(List<String> paths) {
        // concatMap starts the next file's upload only after the previous one completes, so events
        // of different files never interleave; a failed file ends the whole stream and the files
        // after it are not sent.
        return Observable.fromIterable(paths).concatMap(UploadApi::uploadImage);
    }

    public static Observable<UploadEvent> uploadVoice(String path) {
        return upload("voice", path);
    }

    public static Observable<UploadEvent> uploadVideo(String path) {
        return upload("video", path);
    }

    private static ApiClient client() {
        return ApiClient.getInstance(YantikPreferences.getSecretKey(), YantikPreferences.getSession(), AppConfig.getApiURL(), null);
    }

    private static Observable<UploadEvent> upload(String type, String path) {
        return Observable.create(emitter -> {
            // blockingFirst waits here for the token answer; an exception thrown by it leaves the
            // create block and reaches the subscriber as onError.
            CommonRsp<QiNiuToken> tokenRsp = client().createService(UserApi.class).getQiniuToken().blockingFirst();
            if (tokenRsp.getCode() != 0 || tokenRsp.getData() == null) {
                emitter.onError(new IOException(tokenRsp.getMsg()));
                return;
            }
            QiNiuToken token = tokenRsp.getData();
            // Voice and video pick their own token; any other type, image included, gets the image
            // token.
            String uploadToken = "voice".equals(type) ? token.getVoice_token()
                : "video".equals(type) ? token.getVideo_token() : token.getImage_token();

            File file = new File(path);
            // guessContentTypeFromName maps the file extension to a MIME type and gives null when
            // it cannot, in which case the generic binary type is sent.
            String contentType = URLConnection.guessContentTypeFromName(file.getName());
            RequestBody fileBody = RequestBody.create(
                MediaType.get(TextUtils.isEmpty(contentType) ? "application/octet-stream" : contentType), file);
            MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", type)
                .addFormDataPart("session", YantikPreferences.getSession())
                .addFormDataPart("token", uploadToken == null ? "" : uploadToken)
                .addFormDataPart("file", file.getName(), new ProgressBody(fileBody, path, emitter))
                .build();

            CommonRsp<UploadJsonData> rsp = client().createService(UploadService.class).upload(body).blockingFirst();
            UploadJsonData data = rsp.getData();
            HttpImage stored = data == null ? null
                : "voice".equals(type) ? data.getVoice() : "video".equals(type) ? data.getVideo() : data.getImg();
            // The stored file comes from the field matching the type, so a success code with that
            // field empty still ends in onError.
            if (rsp.getCode() != 0 || stored == null) {
                emitter.onError(new IOException(rsp.getMsg()));
                return;
            }
            // This last event carries 100 and the stored file; progress events may already have
            // reported 100 before the server answered.
            emitter.onNext(new UploadEvent(path, 100, stored));
            emitter.onComplete();
        });
    }

    /**
     * Passes the file through and emits the percent sent each time it grows.
     */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final String path;
        private final ObservableEmitter<UploadEvent> emitter;

        ProgressBody(RequestBody body, String path, ObservableEmitter<UploadEvent> emitter) {
            this.body = body;
            this.path = path;
            this.emitter = emitter;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long sent;
                // Starts below any real percent, so the first write always emits.
                int percent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    sent += byteCount;
                    // Example: a 1000-byte file written as 300, 300 and 400 bytes reports 30, 60
                    // and 100. A total of 0 or less (unknown or empty length) reports 100 on every
                    // write instead of dividing by it.
                    int now = total > 0 ? (int) (sent * 100 / total) : 100;
                    if (now != percent) {
                        percent = now;
                        emitter.onNext(new UploadEvent(path, now, null));
                    }
                }
            });
            body.writeTo(counting);
            // Okio.buffer holds bytes back; flushing pushes the tail through the counting sink, so
            // the final percent gets emitted.
            counting.flush();
        }
    }
}
