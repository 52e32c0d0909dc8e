/*
 * Launcher screen that initializes the SDK, starts its login and, once login succeeds, hands the
 * game URL to a web screen. After login, a runnable on the main handler picks the screen. Rooted
 * devices go straight to WebkitWebActivity; otherwise it polls AppParams.isX5Finish each second
 * and opens the X5-based WebActivity, falling back to WebkitWebActivity after three unsuccessful
 * checks. A logout callback recreates the activity so login runs again. A second back press within
 * two seconds exits, and the permission hooks forward their results to the SDK.
 */
package com.tencent.tmgp.yhtldj.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sswl.sdk.SYSSWLSDK;
import com.sswl.sdk.callback.LoginCallback;
import com.sswl.sdk.callback.LogoutCallback;
import com.sswl.sdk.callback.WritePermissionCallback;
import com.sswl.sdk.entity.response.LoginResponseData;
import com.sswl.sdk.util.DeviceUtil;
import com.sswl.sdk.util.ResourceUtil;
import com.tencent.tmgp.yhtldj.AppParams;
import com.tencent.tmgp.yhtldj.R;

/**
 * 桌面图标跳主页面
 */
public class MainActivity extends BaseActivity {


    private ImageView backGroundIv;

    /**
     * Number of X5 readiness checks that found the kernel unfinished; reaching 3 triggers the
     * fallback.
     */
    int countX5 = 0;

    /**
     * Static holder set by onWritePermissionCallbackListen; it outlives any single instance of
     * this activity.
     */
    static WritePermissionCallback mWritePermissionCallback; //写入读取内存权限回调

    private View view;
    private WindowManager floatWindowManager;
    private Handler handler;

    @Override
    public void initView() {
        backGroundIv = findViewById(R.id.bg_iv);
    }

    @Override
    public void initData() {
        // The SDK is initialized with the application context before login and the logout listener
        // use it.
        SYSSWLSDK.getInstance().init(getApplicationContext());
        initEventUtil();
        login();

        // recreate reruns onCreate, which calls initData again and so starts login anew.
        SYSSWLSDK.getInstance().logout(new LogoutCallback() {
            @Override
            public void onSuccess() {

                //登出重新创建画面
                recreate();
            }

            @Override
            public void onError(com.sswl.sdk.entity.Error error) {

            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.activity_main;
    }

    private void initEventUtil() {
    }

    /**
     * 登录
     */
    private void login() {
        SYSSWLSDK.getInstance().login(this, new LoginCallback() {
            @Override
            public void onSuccess(final LoginResponseData lData) {
                // Swaps in the loading background before the screen choice runs.
                showLoading();
                if (handler == null) {
                    handler = new Handler();
                }
                // The first check runs on the next main-loop pass; later checks are reposted one
                // second apart from inside run.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String s = MainActivity.getCpuType();
                        Log.e("test","test_cpu"+s);
                        // isRoot returns a string, and "1" routes to the system WebView screen
                        // without waiting for X5.
                        if (DeviceUtil.isRoot().equals("1")) {
                            handler.removeCallbacks(this);
                            Intent intent = new Intent(MainActivity.this, WebkitWebActivity.class);
                            String url = lData.getGameUrl();
                            Log.e("TEST","TESTTEST"+url);
                            intent.putExtra("gameUrl",url);
                            startActivity(intent);
                            finish();
                            // The custom animation is applied right after startActivity and
                            // finish, which is when Android honors it.
                            MainActivity.this.overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
                        } else {
                            //等待X5内核初始化完成
                            if (AppParams.isX5Finish) {
                                //已经初始化完成
                                Intent intent = new Intent(MainActivity.this, WebActivity.class);
                                String url = lData.getGameUrl();
                                Log.e("TEST","TESTTEST"+url);
                                intent.putExtra("gameUrl",url);
                                startActivity(intent);
                                finish();
                                MainActivity.this.overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
                            } else {

                                countX5 ++;
                                // Checks run at about 0 s, 1 s and 2 s; if X5 is still unfinished
                                // at the third, countX5 reaches 3 and the system WebView is used,
                                // so the wait is roughly two seconds.
                                if (countX5 == 3) {
                                    //等待超时，改用系统WebView
                                    handler.removeCallbacks(this);
                                    Intent intent = new Intent(MainActivity.this, WebkitWebActivity.class);
                                    String url = lData.getGameUrl();
                                    Log.e("TEST", "TESTTEST" + url);
                                    intent.putExtra("gameUrl", url);
                                    startActivity(intent);
                                    finish();
                                    MainActivity.this.overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
                                    return;
                                }
                                // Reposting this runnable keeps the loop going; each branch that
                                // leaves the screen skips it, so no further checks run.
                                handler.postDelayed(this, 1000);

                            }
                        }

                    }
                });


            }

            @Override
            public void onError(com.sswl.sdk.entity.Error error) {
            }
        });
    }

    private void showLoading() {
        backGroundIv.setBackgroundResource(R.drawable.game_bg2);
    }

    private void beforeLoading() {
        backGroundIv.setBackgroundResource(R.drawable.game_bg);
    }

    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows it.
     */
    private long firstTime = 0l;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;//更新firstTime
                return true;
            } else {
                // A second press within 2000 ms finishes the activity and still passes the event
                // to the superclass.
                this.finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

//#########################################升级权限相关：START######################################################

    int floatIgSize = 40; //悬浮窗尺寸（dp）

    /**
     * 申请读取权限
     */
    private void askForPermission() {

        floatWindowManager = getWindowManager();
        view = getLayoutInflater().inflate(ResourceUtil.getLayoutIdentifier(MainActivity.this, "min77_storage_permission_apply_folat_layout"), null);

        LinearLayout cancelLl = view.findViewById(R.id.cancel_ll);
        LinearLayout settingLl = view.findViewById(R.id.setting_ll);
        TextView tipTv = view.findViewById(R.id.tip_ll);
        String desc = "在设置-应用-" + DeviceUtil.getAppName(MainActivity.this) + "-权限中开启读写手机存储权限，以正常保存信息。";
        tipTv.setText(desc);
        cancelLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //关闭弹窗
                floatWindowManager.removeView(view);

            }
        });

        settingLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //跳转手机设置去开启
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + MainActivity.this.getPackageName());
                intent.setData(uri);
                startActivityForResult(intent, 1);

            }
        });

        WindowManager.LayoutParams params = createWMParams();

        //添加悬浮窗
        floatWindowManager.addView(view, params);

    }

    /**
     * Anchors at the top-left with x and y of 0 and takes the display's pixel width and height, so
     * the overlay covers the whole screen.
     */
    private WindowManager.LayoutParams createWMParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.TRANSLUCENT;
        //悬浮窗位置
        params.gravity = Gravity.LEFT | Gravity.TOP;
        //因为悬浮窗口左上角是0,所以位置要根据具体情况调整
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels;
        params.x = 0;
        params.y = 0;

        return params;
    }


    public static void onWritePermissionCallbackListen(WritePermissionCallback writePermissionCallback) {
        mWritePermissionCallback = writePermissionCallback;

    }

    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to the SDK after the default handling.
        SYSSWLSDK.getInstance().applyPermission(this, requestCode, permissions, grantResults);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK receives the request code, such as 1 from the settings page opened above, so it
        // can remove its permission view.
        SYSSWLSDK.getInstance().removePermissionView(requestCode);
    }

    /**
     * Joins the supported ABIs in preference order, each followed by a comma, e.g.
     * "arm64-v8a,armeabi-v7a,"; before Lollipop only the two legacy fields are used.
     */
    public static String getCpuType() {
        String[] abis;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = Build.SUPPORTED_ABIS;
        } else {
            abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
        StringBuilder sb = new StringBuilder();
        for(String str:abis){
            sb.append(str).append(',');
        }
        return sb.toString();
    }

}
