/*
 * Walks from the launch intent one screen at a time. Each screen is built through its full
 * lifecycle and given 3 seconds of main-looper time, and the activity it starts becomes the next
 * screen; the loop stops at the first screen that starts nothing. The first WebView in that last
 * screen is then fed its last loaded address through its client, and each result is printed.
 */
package com.tencent.tmgp.yhtldj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app as Android would, with Robolectric as the host: the launcher activity, then each
 * activity a screen asks for, until a game page; then it plays the WebView engine's part for the
 * game URL. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Sends Log output from the app and the stub SDK to the console.
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("screen: " + type.getSimpleName());
            // 3 seconds covers posted sign-in answers and MainActivity's timed X5 checks.
            // MainActivityTest shows the fallback to WebkitWebActivity arriving after 2 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Gives null once the screen starts nothing, which ends the loop.
            intent = shadowOf(screen).getNextStartedActivity();
        }
        WebView page = findWebView(screen.getWindow().getDecorView());
        if (page == null) {
            System.out.println("no game page reached");
            return;
        }
        String url = shadowOf(page).getLastLoadedUrl();
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Uses the String overload; a null answer means the interceptor did not serve the address.
        WebResourceResponse response = client.shouldInterceptRequest(page, url);
        System.out.println("intercepted " + url + ": " + (response == null ? "none"
                : "served " + response.getMimeType() + ", " + response.getData().readAllBytes().length + " bytes"));
        client.onPageFinished(page, url);
        System.out.println("page finished: " + url);
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null if there is
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
