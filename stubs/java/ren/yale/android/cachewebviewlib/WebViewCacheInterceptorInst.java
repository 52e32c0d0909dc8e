// Replacement for the WebView cache library (not served here), written on OkHttp 3.
// GET http(s) requests are fetched through a disk-cached OkHttpClient; anything else, or a failed
// fetch, answers null so that the WebView loads it itself.
package ren.yale.android.cachewebviewlib;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One shared instance keeps the OkHttpClient that init builds, with a disk cache in a
 * webview_cache folder of the app cache directory, and the user agent that loadUrl stores for
 * later requests; before init runs, every interception answers null.
 */
public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();
    private OkHttpClient client;
    private String userAgent;

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        File dir = new File(builder.context.getCacheDir(), "webview_cache");
        client = new OkHttpClient.Builder().cache(new Cache(dir, builder.cacheSize)).build();
    }

    public void loadUrl(String url, String userAgent) {
        this.userAgent = userAgent;
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        return "GET".equalsIgnoreCase(request.getMethod()) ? interceptRequest(request.getUrl().toString()) : null;
    }

    public WebResourceResponse interceptRequest(String url) {
        if (client == null || url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        Request.Builder request = new Request.Builder().url(url);
        if (userAgent != null) {
            request.header("User-Agent", userAgent);
        }
        try {
            Response response = client.newCall(request.build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            MediaType type = response.body().contentType();
            Charset charset = type == null ? null : type.charset();
            return new WebResourceResponse(type == null ? "application/octet-stream" : type.type() + "/" + type.subtype(),
                    charset == null ? null : charset.name(), response.body().byteStream());
        } catch (IOException e) {
            return null;
        }
    }
}
