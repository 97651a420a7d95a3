// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.a.a.i, builder i.a_2; a(url)/getProxyUrl): caches
// nothing and hands back the original URL, which the player and MediaPlayer use directly.
package com.a.a;

import android.content.Context;

import java.io.File;

public class i {
    private i() {
    }

    /** getProxyUrl */
    public String a(String url) {
        return url;
    }

    /** Builder */
    public static class a_2 {
        public a_2(Context context) {
        }

        /** maxCacheSize: nothing is cached */
        public a_2 a(long maxSize) {
            return this;
        }

        /** cacheDirectory: nothing is cached */
        public a_2 a(File cacheDir) {
            return this;
        }

        /** build */
        public i a() {
            return new i();
        }
    }
}
