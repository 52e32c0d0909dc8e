/*
 * One test takes WebkitWebActivity from start to destroy. It checks that the intent's address is
 * loaded and that the "Android" interface loads another. It also checks that page finish hides the
 * loading image, that a loopback page is served through the cache interceptor, and that destroying
 * the controller destroys the WebView.
 */
package com.tencent.tmgp.yhtldj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.tmgp.yhtldj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebkitWebActivityTest {

    @Test
    public void loadsGameUrlWithInterfaceCacheAndHidesLoadingWhenFinished() throws Exception {
        Intent intent = new Intent().putExtra("gameUrl", "http://localhost/game");
        ActivityController<WebkitWebActivity> controller = Robolectric.buildActivity(WebkitWebActivity.class, intent).setup();
        WebkitWebActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://localhost/game", shadow.getLastLoadedUrl());

        ((WebAppInterface) shadow.getJavascriptInterface("Android")).loadUrl("http://localhost/next");
        // Lets the interface's hand-off to the UI thread run before the loaded address is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://localhost/next", shadow.getLastLoadedUrl());

        View loading = activity.findViewById(R.id.load_iv);
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadow.getWebViewClient().onPageFinished(webView, "http://localhost/next");
        assertEquals(View.GONE, loading.getVisibility());

        HttpServer server = WebActivityTest.serveGamePage();
        try {
            // The path "/" is enough, since serveGamePage answers every path with the same page.
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // Uses the String overload here; WebActivityTest covers the request overload.
            assertEquals("text/html UTF-8 <p>game</p>", WebActivityTest.body(shadow.getWebViewClient().shouldInterceptRequest(webView, url)));
        } finally {
            server.stop(0);
        }
        controller.destroy();
        assertTrue(shadow.wasDestroyCalled());
    }
}
