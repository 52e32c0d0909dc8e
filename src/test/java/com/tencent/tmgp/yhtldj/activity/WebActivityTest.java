/*
 * Tests WebActivity, the X5 game page. Its view at x5_webview is read as an
 * android.webkit.WebView, so ShadowWebView can report loads, interfaces, the client and destroy.
 * setUp starts the activity with GAME_URL and idles the looper, so posted work has run before each
 * test. serveGamePage and body are shared with WebkitWebActivityTest, so both tests check the
 * cache interceptor against a real loopback HTTP server.
 */
package com.tencent.tmgp.yhtldj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.tencent.tmgp.yhtldj.activity.MainActivityTest.GAME_URL;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.tencent.tmgp.yhtldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private ActivityController<WebActivity> controller;
    private WebActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
        Intent intent = new Intent().putExtra("gameUrl", GAME_URL);
        controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        activity = controller.get();
        // The bind dialog that a later test reads must already be showing after this idle.
        looper.idle();
        webView = activity.findViewById(R.id.x5_webview);
    }

    @Test
    public void loadsGameUrlAndLetsPageLoadAnother() {
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(GAME_URL, shadow.getLastLoadedUrl());
        assertEquals(GAME_URL, ((EditText) activity.findViewById(R.id.show_et)).getText().toString());
        // The window must carry the hardware-acceleration flag.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) != 0);

        ((WebAppInterface) shadow.getJavascriptInterface("Android")).loadUrl("http://localhost/next");
        // Lets any posted part of the hand-off from the interface run before the check.
        looper.idle();
        assertEquals("http://localhost/next", shadow.getLastLoadedUrl());

        // Destroying the activity must reach WebView.destroy.
        controller.destroy();
        assertTrue(shadow.wasDestroyCalled());
    }

    @Test
    public void pageFinishedHidesLoadingImage() {
        View loading = activity.findViewById(R.id.load_iv);
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, GAME_URL);
        assertEquals(View.GONE, loading.getVisibility());
    }

    /** A loopback server answering every path with a small HTML page; the caller stops it. */
    static HttpServer serveGamePage() throws Exception {
        // Port 0 lets the system pick a free port, which callers read back from
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // 11 is the exact byte length of "<p>game</p>" (3 + 4 + 4). The fixed length must
            // match the bytes written.
            exchange.sendResponseHeaders(200, 11);
            exchange.getResponseBody().write("<p>game</p>".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        return server;
    }

    static String body(WebResourceResponse response) throws Exception {
        // Joins the MIME type, encoding and body with spaces, for example "text/html UTF-8
        // <p>game</p>". This shows how the Content-Type header was split.
        return response.getMimeType() + " " + response.getEncoding() + " "
                + new String(response.getData().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void requestsGoThroughCacheInterceptor() throws Exception {
        HttpServer server = serveGamePage();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/index.html";
            // getUrl returns the address and every other method answers "GET". That answer fits
            // only methods that return a String, such as getMethod.
            WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{WebResourceRequest.class},
                    (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : "GET");
            WebViewClient client = shadowOf(webView).getWebViewClient();
            // The interceptor fetched from the loopback server and split "text/html;
            // charset=utf-8" into "text/html" and "UTF-8".
            assertEquals("text/html UTF-8 <p>game</p>", body(client.shouldInterceptRequest(webView, request)));
            // A data: address is not served, so the answer is null and the WebView loads it
            // itself.
            assertNull(client.shouldInterceptRequest(webView, "data:text/html,x"));
        } finally {
            // stop(0) shuts down without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void shutHidesPanelAndTestOrderGoesToPay() {
        activity.findViewById(R.id.show_shut).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.show).getVisibility());
        activity.findViewById(R.id.bts).performClick();
        List<ShadowLog.LogItem> sdkLog = ShadowLog.getLogsForTag("SYSSWLSDK");
        // Only the last SDK log line is checked, since earlier calls log under the same tag.
        assertEquals("pay 12345 0.01 10 金币", sdkLog.get(sdkLog.size() - 1).msg);
    }

    @Test
    public void floatViewLogoutGoesBackToMain() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The stub's logout button is the last view added to content. Its click runs the listener
        // WebActivity registered.
        content.getChildAt(content.getChildCount() - 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bindDialogClosesOnNoOrAfterFiveSeconds() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        // At 4 seconds the dialog must still show; at 5 seconds it must have closed by itself.
        looper.idleFor(Duration.ofSeconds(4));
        assertTrue(dialog.isShowing());
        looper.idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());

        // A new activity with no gameUrl extra gives a fresh dialog for testing the ib_dialog_back
        // button.
        activity = Robolectric.buildActivity(WebActivity.class, new Intent()).setup().get();
        looper.idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.ib_dialog_back).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishes() {
        MainActivityTest.assertBackTwiceFinishes(activity);
    }
}
