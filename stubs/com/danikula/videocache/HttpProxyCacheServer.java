// Stand-in for AndroidVideoCache (com.danikula.videocache.HttpProxyCacheServer): no local proxy
// runs and nothing is cached; getProxyUrl hands back the plain url, so players fetch it directly.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    private HttpProxyCacheServer() {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    /**
     * Settings are checked then dropped, unlike the real builder's cache.
     */
    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder cacheDirectory(File file) {
            Preconditions.requireNonNull(file);
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            Preconditions.checkArgument(maxSize > 0, "Max size must be positive number!");
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
