/*
 * Shows the game page in the system WebView, opened from MainActivity with the address in the
 * "gameUrl" extra. initView must run before initData, because initData uses the mWebView and
 * loadIv fields that initView sets. Every page load goes through loadUrl, which also passes the
 * address and the WebView's user agent to the cache interceptor; that same interceptor then
 * answers the WebView client's resource requests. Back exits only if a second press follows the
 * first within 2 seconds.
 */
package com.tencent.tmgp.yhtldj.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.sswl.sdk.SYSSWLSDK;
import com.sswl.sdk.callback.LogoutCallback;
import com.tencent.tmgp.yhtldj.R;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * Game page on the system WebView: MainActivity's fallback on rooted devices or when X5 is late.
 */
public class WebkitWebActivity extends BaseActivity {

    private WebView mWebView;
    private ImageView loadIv;

    @Override
    public int getViewId() {
        return R.layout.activity_webkit;
    }

    @Override
    public void initView() {
        mWebView = findViewById(R.id.webview);
        loadIv = findViewById(R.id.load_iv);
        loadIv.setBackgroundResource(R.drawable.game_bg2);
        SYSSWLSDK.getInstance().initFloatView(this);
        //登出后跳回登录页
        SYSSWLSDK.getInstance().logout(new LogoutCallback() {
            @Override
            public void onSuccess() {
                // Finishing here keeps the game page from staying below the new MainActivity once
                // the player has logged out.
                startActivity(new Intent(WebkitWebActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onError(com.sswl.sdk.entity.Error error) {

            }
        });
    }

    @Override
    public void initData() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Page script sees this as window.Android. JavaScript interface calls arrive off the UI
        // thread, so WebAppInterface posts to the UI thread before it calls back here.
        mWebView.addJavascriptInterface(new WebAppInterface(this, new WebAppInterface.WebCallBack() {
            @Override
            public void loadUrl(String url) {
                WebkitWebActivity.this.loadUrl(url);
            }
        }), "Android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The first finished page removes the cover image; later page loads set GONE
                // again, which changes nothing.
                loadIv.setVisibility(View.GONE);
            }

            // Older WebView versions call the String overload and newer ones call the
            // WebResourceRequest overload, so both are routed to the interceptor. A null answer
            // lets the WebView fetch the resource itself.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
            }
        });
        loadUrl(getIntent().getStringExtra("gameUrl"));
    }

    private void loadUrl(String url) {
        mWebView.loadUrl(url);
        WebViewCacheInterceptorInst.getInstance().loadUrl(url, mWebView.getSettings().getUserAgentString());
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity is still whole.
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * Starting at 0 means the first press is always more than 2000 ms after firstTime, so it only
     * shows the toast.
     */
    private long firstTime = 0l;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10,000 ms with firstTime 0 gives a gap of 10,000, so the toast
            // shows and firstTime becomes 10,000. A press at 11,500 gives a gap of 1,500, so the
            // activity finishes. A gap of exactly 2000 also finishes. Keys other than back go
            // straight to super.
            long secondTime = System.currentTimeMillis();
            // 两次按键间隔大于2秒则不退出
            if (secondTime - firstTime > 2000) {
                showMsg("再按一次退出");
                firstTime = secondTime;
                return true;
            }
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }
}
