// Replacement for the WebView cache library (not served here), written on OkHttp 3.
package ren.yale.android.cachewebviewlib;

import android.content.Context;

public class WebViewCacheInterceptor {
    public static class Builder {
        final Context context;
        long cacheSize = 100 * 1024 * 1024;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }
    }
}
