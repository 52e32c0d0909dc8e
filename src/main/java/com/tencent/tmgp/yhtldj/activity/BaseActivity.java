/*
 * Base for the app's screens. onCreate hides the title bar, inflates the subclass layout from
 * getViewId, then calls initView before initData, so data setup can use views already found. Pause
 * and resume are reported to the SDK's app log for every subclass.
 */
package com.tencent.tmgp.yhtldj.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.widget.Toast;

import com.sswl.sdk.SYSSWLSDK;
import com.tencent.tmgp.yhtldj.MyApplication;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getViewId());
        initView();
        initData();
    }
    public abstract int getViewId();

    public abstract void initView();
    public abstract void initData();
    public void showMsg(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
    @Override
    protected void onPause() {
        super.onPause();
        SYSSWLSDK.getInstance().ApplogOnPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SYSSWLSDK.getInstance().ApplogOnResume(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
