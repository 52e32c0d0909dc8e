/*
 * Game screen that loads the URL passed in by MainActivity in an X5 web view, with a loading image
 * over it until the first page finishes. Both shouldInterceptRequest overloads send requests
 * through the shared cache interceptor, using the adapters to convert X5 request and response
 * types. loadUrl also tells the interceptor about each URL along with the view's user agent. After
 * setup the SDK is asked whether the account has a bound phone; if not, a dialog at the top offers
 * binding and closes itself after a countdown, which onDestroy also cancels.
 */
package com.tencent.tmgp.yhtldj.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sswl.sdk.SYSSWLSDK;
import com.sswl.sdk.callback.BoundPhoneCallback;
import com.sswl.sdk.callback.IsBoundCallback;
import com.sswl.sdk.callback.LogoutCallback;
import com.sswl.sdk.callback.PayCallback;
import com.sswl.sdk.util.ResourceUtil;
import com.sswl.sdk.util.ViewPush5497InRelativeLayoutUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.tmgp.yhtldj.R;
import com.tencent.tmgp.yhtldj.X5WebView;
import com.tencent.tmgp.yhtldj.webview.cache.WebResourceRequestAdapter;
import com.tencent.tmgp.yhtldj.webview.cache.WebResourceResponseAdapter;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class WebActivity extends BaseActivity {

    private X5WebView mX5WebView;
    private WebAppInterface webAppInterface;
    private String gameUrl;
    private Button show_shut;
    private EditText show_et;
    private LinearLayout show;
    private Button bts;
    private ImageView loadIv;

    /**
     * countdownRunnable, handler and dialog are assigned only in notBound, so they stay null when
     * the account is already bound.
     */
    Runnable countdownRunnable;
    Handler handler;
    AlertDialog dialog;

    @Override
    public void initView() {
        mX5WebView = findViewById(R.id.x5_webview);
        ViewPush5497InRelativeLayoutUtil.assistActivity(this, mX5WebView);

        show = findViewById(R.id.show);
        show_et = findViewById(R.id.show_et);
        show_shut = findViewById(R.id.show_shut);
        bts = findViewById(R.id.bts);
        loadIv = findViewById(R.id.load_iv);
        // Hides the panel that holds the URL text field.
        show_shut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.setVisibility(View.GONE);
            }
        });
        bts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payTest();

            }
        });

        // The loading image stays visible until onPageFinished calls closeLoading.
        showLoading();
        SYSSWLSDK.getInstance().initFloatView(this);
        //登出后跳回登录页
        SYSSWLSDK.getInstance().logout(new LogoutCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(WebActivity.this, MainActivity.class);
                WebActivity.this.startActivity(intent);
                finish();
            }

            @Override
            public void onError(com.sswl.sdk.entity.Error error) {

            }
        });
        // display runs from initView, so the bound-phone check starts before initData loads the
        // game URL.
        display();
    }


    /**
     * Seconds left before the bind-phone dialog closes itself; the countdown runs from 5 down to
     * 0.
     */
    int count = 5;

    @Override
    public void initData() {
        // Null if the extra is missing; the same URL is shown in show_et.
        gameUrl = getIntent().getStringExtra("gameUrl");
        show_et.setText(gameUrl);
        initWebView();


    }

    public void initWebView() {

        //开启硬件加速
        initHardwareAccelerate();

        loadUrl(gameUrl);

        // Loads requested through the WebAppInterface callback go through loadUrl, so the cache
        // interceptor learns of them too.
        webAppInterface  = new WebAppInterface(this, new WebAppInterface.WebCallBack() {
            @Override
            public void loadUrl(String url) {
                WebActivity.this.loadUrl(url);
            }
        });
        //添加javascript接口
        mX5WebView.addJavascriptInterface(webAppInterface, "Android");
        //可以自己设置WebViewClient和WebChromeClient,也可以使用X5封装好的
        mX5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                closeLoading();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // The interceptor's response is returned through the adapters, which translate
                // between X5 and cache library types; both overloads share this path.
                return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(url));
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(WebResourceRequestAdapter.adapter(webResourceRequest)));
            }
        });
    }


    private void loadUrl(String url) {
        mX5WebView.loadUrl(url);
        WebViewCacheInterceptorInst.getInstance().loadUrl(url, mX5WebView.getSettings().getUserAgentString());
    }

    private void showLoading() {
        loadIv.setVisibility(View.VISIBLE);
        loadIv.setBackgroundResource(R.drawable.game_bg2);
    }

    private void closeLoading() {
        loadIv.setVisibility(View.GONE);
    }


    /**
     * 支付功能
     */
    private void payTest() {

        // Seconds since the epoch, passed to the pay call as a string timestamp.
        long time = System.currentTimeMillis()/1000;
        String ts=String.valueOf(time);

        // Fixed sample order values: amount "0.01" in "CNY", with the other strings passed to the
        // SDK as given.
        SYSSWLSDK.getInstance().pay(this, "12345", "1232", "愤怒的小鸡", ts, "0.01", "CNY", "1","10 金币", "充值获得10 金币", "s1", "30", new PayCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(com.sswl.sdk.entity.Error error) {

            }
        });
    }



    private void initHardwareAccelerate() {
        try {
            // FLAG_HARDWARE_ACCELERATED is applied only on HONEYCOMB and later; any exception is
            // ignored so the page still loads without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        if (mX5WebView != null) {
            mX5WebView.destroy();
        }
        webAppInterface = null;
        // The bind-phone countdown and its dialog go with the activity.
        if (handler != null) {
            // handler is non-null only after notBound ran, which also assigned dialog, so this
            // dismiss is reached only when the dialog exists.
            handler.removeCallbacks(countdownRunnable);
            dialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Same two-second double-press exit as MainActivity, but shown through showMsg instead of a
     * direct toast.
     */
    private long firstTime = 0l;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {




            long secondTime = System.currentTimeMillis();

            if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
                showMsg("再按一次退出");
                firstTime = secondTime;//更新firstTime
                return true;
            } else {//两次按键小于2秒时，退出应用

                this.finish();

            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public int getViewId() {
        return R.layout.activity_web;
    }
    private void display() {
        // The SDK reports its answer through the callback: notBound builds the dialog, and
        // hasBound does nothing.
        SYSSWLSDK.getInstance().isBound(this, new IsBoundCallback(){

            @Override
            public void notBound() {
                View v = WebActivity.this.getLayoutInflater().inflate(ResourceUtil.getLayoutIdentifier(WebActivity.this,"perfect_dialog"), null);

                // Layout, style and view IDs are looked up by name through ResourceUtil, not
                // through R.
                AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this, ResourceUtil.getStyleIdentifer(WebActivity.this,"Dialog"));
                builder.setView(v);
                dialog = builder.show();
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                // The dialog sits at the top at full width, with its height wrapping the content.
                window.setGravity(Gravity.TOP);
                WindowManager.LayoutParams params = window.getAttributes();
                params.y = 10;//距屏幕顶部10像素
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                Button bt_yes = v.findViewById(ResourceUtil.getIdIdentifier(WebActivity.this,"ib_dialog_yes"));
                bt_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SYSSWLSDK.getInstance().boundPhone(WebActivity.this, new BoundPhoneCallback() {
                            @Override
                            public void onSuccess(String s) {

                            }

                            @Override
                            public void onError() {

                            }
                        });

                    }
                });

                handler=new Handler();
                countdownRunnable = new Runnable(){
                    @Override
                    public void run() {
                        // Reposting before the check lets removeCallbacks below cancel this
                        // pending post. Runs occur at 0, 1, …, 5 s while count goes from 5 down to
                        // 0, so the dialog closes about five seconds after it appears and count
                        // ends at -1.
                        handler.postDelayed(this, 1000);
                        if (count==0){
                            try {
                                dialog.dismiss();
                                handler.removeCallbacks(countdownRunnable);

                            }catch (Exception e){

                            }
                        }
                        count--;
                    }
                };
                handler.postDelayed(countdownRunnable, 0); //每隔1s执行
                final Button bt_no = v.findViewById(ResourceUtil.getIdIdentifier(WebActivity.this,"ib_dialog_back"));
                bt_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the dialog is closed here; the countdown keeps running until count
                        // reaches 0.
                        dialog.dismiss();
                    }
                });

            }

            @Override
            public void hasBound(String s) {

            }
        });
    }
}
