// Stand-in for ExoPlayer's OkHttp extension (com.google.android.exoplayer2.ext.okhttp): its
// Factory hands the requests on to ExoPlayer's own DefaultHttpDataSource.
package com.google.android.exoplayer2.ext.okhttp;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.Map;

import okhttp3.Call;

public final class OkHttpDataSource {
    private OkHttpDataSource() {
    }

    public static final class Factory implements HttpDataSource.Factory {
        private final DefaultHttpDataSource.Factory delegate = new DefaultHttpDataSource.Factory();

        /** The call factory is not used: DefaultHttpDataSource makes the connections. */
        public Factory(Call.Factory callFactory) {
        }

        @NonNull
        @Override
        public HttpDataSource createDataSource() {
            return delegate.createDataSource();
        }

        @NonNull
        @Override
        public Factory setDefaultRequestProperties(@NonNull Map<String, String> defaultRequestProperties) {
            delegate.setDefaultRequestProperties(defaultRequestProperties);
            return this;
        }
    }
}
