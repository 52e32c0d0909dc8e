package com.tencent.tmgp.yhtldj.activity;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * The page's "Android" object: loadUrl hands the URL to the activity on the UI thread.
 */
public class WebAppInterface {

    private final Activity activity;
    private final WebCallBack callBack;

    public WebAppInterface(Activity activity, WebCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    @JavascriptInterface
    public void loadUrl(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.loadUrl(url);
            }
        });
    }

    public interface WebCallBack {
        void loadUrl(String url);
    }
}
