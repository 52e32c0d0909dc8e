/*
 * Tests how MainActivity routes after sign-in through the stub SDK. The stub's login reads the
 * sswl.gameUrl system property and answers on the main looper. setUp sets that property and idles,
 * so the application's queued X5 work has run before each test. start then idles again so the
 * login answer arrives. assertGoesTo checks the target page, the passed address, finish and both
 * transition animations. The other tests cover the rooted-device and late-X5 fallbacks, logout,
 * failed sign-in, permission forwarding and the CPU string.
 */
package com.tencent.tmgp.yhtldj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sswl.sdk.SYSSWLSDK;
import com.sswl.sdk.callback.WritePermissionCallback;
import com.tencent.tmgp.yhtldj.AppParams;
import com.tencent.tmgp.yhtldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This address is only compared as a string and never fetched; WebActivityTest shares it.
     */
    static final String GAME_URL = "http://localhost/game";

    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Before
    public void setUp() {
        System.setProperty("sswl.gameUrl", GAME_URL);
        looper.idle(); // the application's X5 init
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the login answer that the stub posted during setup.
        looper.idle();
        return activity;
    }

    private static void assertGoesTo(Class<?> page, MainActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        assertEquals(GAME_URL, next.getStringExtra("gameUrl"));
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.enter_anim, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.exit_anim, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void loginWithX5FinishedOpensWebActivity() {
        MainActivity activity = start();
        assertGoesTo(WebActivity.class, activity);
        ImageView bg = activity.findViewById(R.id.bg_iv);
        assertEquals(R.drawable.game_bg2, shadowOf(bg.getBackground()).getCreatedFromResId());
    }

    @Test
    public void rootedDeviceOpensSystemWebView() {
        // A "test-keys" build tag marks the device as rooted, which sends the player to the system
        // WebView instead of X5.
        ShadowBuild.setTags("test-keys");
        assertGoesTo(WebkitWebActivity.class, start());
    }

    @Test
    public void x5NotFinishedFallsBackAtThirdCheck() {
        // This is set after setUp's idle, so the application's X5 work, which sets it true, has
        // already run and cannot undo it.
        AppParams.isX5Finish = false;
        MainActivity activity = start();
        // After 1 second of looper time nothing has started yet; 1 more second reaches the check
        // that falls back.
        looper.idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        looper.idleFor(Duration.ofSeconds(1));
        assertGoesTo(WebkitWebActivity.class, activity);
    }

    @Test
    public void logoutRecreatesAndLogsInAgain() {
        // With the property cleared, the first login fails and the first activity stays. The
        // property is set again before the idle, so the login after logout succeeds.
        System.clearProperty("sswl.gameUrl");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity first = controller.get();
        // Adds the stub's 注销 button as the last child of content. Clicking it runs the logout
        // listener that MainActivity registered.
        SYSSWLSDK.getInstance().initFloatView(first);
        ViewGroup content = first.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        System.setProperty("sswl.gameUrl", GAME_URL);
        looper.idle();
        // A new instance from the same controller shows that the activity was recreated, not
        // reused.
        assertNotSame(first, controller.get());
        assertGoesTo(WebActivity.class, controller.get());
    }

    @Test
    public void failedLoginStaysAndBackTwiceWithinTwoSecondsFinishes() {
        // With no property, the stub's login answers with an error, so nothing is started.
        System.clearProperty("sswl.gameUrl");
        MainActivity activity = start();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertBackTwiceFinishes(activity);
    }

    /** The back-key rule: the first back press toasts and is consumed, a second within 2 s finishes. */
    static void assertBackTwiceFinishes(Activity activity) {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // The first press must return true, meaning it was consumed and not passed on.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // This second press comes at once, well inside 2000 ms, so it finishes the activity.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionResultsGoToSdkAndCallbackIsKept() {
        MainActivity activity = start();
        activity.onRequestPermissionsResult(7, new String[]{"p"}, new int[]{0});
        activity.onActivityResult(1, 0, null);
        // Forwarding is seen only through the stub SDK's log lines under its tag.
        String sdkLog = ShadowLog.getLogsForTag("SYSSWLSDK").stream().map(item -> item.msg).collect(Collectors.joining("\n"));
        // Both lines must appear next to each other in this order: the permission result first,
        // then request code 1 from onActivityResult.
        assertTrue(sdkLog, sdkLog.contains("applyPermission 7 [p] [0]\nremovePermissionView 1"));

        WritePermissionCallback callback = new WritePermissionCallback() { };
        MainActivity.onWritePermissionCallbackListen(callback);
        assertSame(callback, MainActivity.mWritePermissionCallback);
    }

    @Test
    public void cpuTypeListsAbisEachFollowedByComma() {
        ShadowBuild.setSupportedAbis(new String[]{"arm64-v8a", "x86"});
        // Each ABI is followed by a comma, so two ABIs give "arm64-v8a,x86," with a trailing
        // comma.
        assertEquals("arm64-v8a,x86,", MainActivity.getCpuType());
    }
}
