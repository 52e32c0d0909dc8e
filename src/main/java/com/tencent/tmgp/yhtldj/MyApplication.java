/*
 * Application entry that runs once per process and, depending on which process is starting,
 * initializes the push channel, analytics, the web view cache and the X5 kernel. The main process
 * also publishes itself through getInstance for code that needs an application context. The X5
 * pre-init callback records kernel readiness in AppParams for activities to poll. The Xiaomi push
 * ID and key are read from manifest meta-data through getMetaData.
 */
package com.tencent.tmgp.yhtldj;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.sswl.sdk.SYSSWLSDK;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.List;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * 小米推送
 */
public class MyApplication extends Application {

    private CloudPushService pushService;
    /**
     * Assigned only in the main-process branch of onCreate, so getInstance returns null in the
     * push process.
     */
    private static MyApplication application;

    public static MyApplication getInstance() {
        return application;
    }

    private static final String TAG ="Init";

    // 包名
    private static final String PACKAGE_NAME = "com.tencent.tmgp.yhtldj";
    // 推送进程
    private static final String channelProcess  = PACKAGE_NAME + ":channel";
    // 主进程
    private static final String mainProcess  = PACKAGE_NAME;

    /**
     * Application.onCreate runs once in every process of the app, so the work is split by process
     * name. Any process other than these two, or one whose name is not found, initializes nothing.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        String processName = getProcessName(this); //processName是当前进程名
        Log.d(TAG,"TCP Time:" + processName);
        // String.valueOf turns a null process name into the text "null", which matches no case,
        // instead of making the switch throw.
        switch (String.valueOf(processName)){
            case channelProcess: //推送进程
                SYSSWLSDK.getInstance().initCloudChannel(this);
                // The push process registers with the same meta-data credentials as the main
                // process.
                SYSSWLSDK.getInstance().initPushRegister(this, getXIAOMIID(), getXIAOMIKEY());
                break;
            case mainProcess://主进程
                application = this;
                SYSSWLSDK.getInstance().initTCAgent(this);
                initWebView();
                SYSSWLSDK.getInstance().initAppLogAndConf(this);
                SYSSWLSDK.getInstance().initCloudChannel(this);
                SYSSWLSDK.getInstance().initPushRegister(this,getXIAOMIID(), getXIAOMIKEY());
                break;
        }
    }

    public String getXIAOMIKEY(){
       return  getMetaData("XIAOMI_APP_KEY");
    }

    public String getXIAOMIID(){
        return  getMetaData("XIAOMI_APP_ID");
    }

    // 获取manifest中的meta_data值（去掉首字符）
    public String getMetaData(String key){
        String value = "";
        try {
            value = getPackageManager().getApplicationInfo(this.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(key);
            // Drops the first character, so a stored value of "x123" is returned as "123"; only a
            // missing package is caught here.
            value = value.substring(1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.d(TAG,"key:"+value);
        return value;
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param context
     * @return
     */
    private String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (processInfoList == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            // The pid identifies the current process; entries without a name are skipped, and no
            // match returns null.
            if (processInfo.pid == android.os.Process.myPid() && processInfo.processName != null) {
                return processInfo.processName;
            }
        }
        return null;
    }

    private void initWebView() {
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(this);
        // 1048576000 bytes is 1000 × 1048576, which is 1000 MiB of disk cache.
        builder.setCacheSize(1048576000L); //1000M
        WebViewCacheInterceptorInst.getInstance().init(builder);
        //x5
        HashMap<String, Object> map = new HashMap();
        map.put("use_speedy_classloader", true);

        QbSdk.initTbsSettings(map);

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            // Sets isX5Finish whether or not X5 loaded, so pollers stop waiting either way;
            // isX5Loaded carries the outcome.
            @Override
            public void onViewInitFinished(boolean isX5) {
                Log.d("appX5", " onViewInitFinished is " + isX5);
                AppParams.isX5Finish = true;
                AppParams.isX5Loaded = isX5;
            }

            @Override
            public void onCoreInitFinished() {
                Log.d("appX5", " onCoreInitFinished  ");
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(this, cb);
    }
}
