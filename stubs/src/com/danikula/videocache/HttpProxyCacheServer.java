// Stand-in for AndroidVideoCache's HttpProxyCacheServer (not served) with its Builder: caches
// nothing and hands back the original URL, which the player and MediaPlayer use directly.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public class HttpProxyCacheServer {
    private HttpProxyCacheServer() {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        /** nothing is cached */
        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        /** nothing is cached */
        public Builder cacheDirectory(File cacheDir) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
