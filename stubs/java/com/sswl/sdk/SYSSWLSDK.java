// Stand-in for the publisher SDK (sign-in, billing, push, analytics), which no registry serves.
// Sign-in answers with the game URL of the system property sswl.gameUrl; billing always answers
// unpaid; the other calls only log what they were handed.
package com.sswl.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.sswl.sdk.callback.BoundPhoneCallback;
import com.sswl.sdk.callback.IsBoundCallback;
import com.sswl.sdk.callback.LoginCallback;
import com.sswl.sdk.callback.LogoutCallback;
import com.sswl.sdk.callback.PayCallback;
import com.sswl.sdk.entity.Error;
import com.sswl.sdk.entity.response.LoginResponseData;

import java.util.Arrays;

public class SYSSWLSDK {
    private static final String TAG = "SYSSWLSDK";
    private static final SYSSWLSDK INSTANCE = new SYSSWLSDK();
    private LogoutCallback logoutCallback;

    public static SYSSWLSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.d(TAG, "init");
    }

    public void initTCAgent(Context context) {
        Log.d(TAG, "initTCAgent");
    }

    public void initAppLogAndConf(Context context) {
        Log.d(TAG, "initAppLogAndConf");
    }

    public void initCloudChannel(Context context) {
        Log.d(TAG, "initCloudChannel");
    }

    public void initPushRegister(Context context, String id, String key) {
        Log.d(TAG, "initPushRegister " + id + " " + key);
    }

    public void ApplogOnPause(Activity activity) {
        Log.d(TAG, "ApplogOnPause " + activity.getLocalClassName());
    }

    public void ApplogOnResume(Activity activity) {
        Log.d(TAG, "ApplogOnResume " + activity.getLocalClassName());
    }

    public void applyPermission(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "applyPermission " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    public void removePermissionView(int requestCode) {
        Log.d(TAG, "removePermissionView " + requestCode);
    }

    public void login(Activity activity, final LoginCallback callback) {
        final String gameUrl = System.getProperty("sswl.gameUrl");
        Log.d(TAG, "login " + gameUrl);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (gameUrl == null) {
                callback.onError(new Error("sign-in stand-in: no sswl.gameUrl set"));
            } else {
                callback.onSuccess(new LoginResponseData(gameUrl));
            }
        });
    }

    public void logout(LogoutCallback callback) {
        logoutCallback = callback;
    }

    /** A floating 注销 button over the activity; a click logs out through the kept listener. */
    public void initFloatView(Activity activity) {
        Button button = new Button(activity);
        button.setText("注销");
        button.setOnClickListener(v -> {
            if (logoutCallback != null) {
                logoutCallback.onSuccess();
            }
        });
        activity.addContentView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** No phone-binding service here: every account is reported as not bound. */
    public void isBound(Activity activity, final IsBoundCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::notBound);
    }

    public void boundPhone(Activity activity, BoundPhoneCallback callback) {
        callback.onError();
    }

    public void pay(Activity activity, String cpOrderId, String serverId, String roleName, String time,
                    String money, String currency, String roleLevel, String goodsName, String goodsDesc,
                    String roleId, String goodsId, PayCallback callback) {
        Log.d(TAG, "pay " + cpOrderId + " " + money + " " + goodsName);
        callback.onError(new Error("billing stand-in: unpaid"));
    }
}
