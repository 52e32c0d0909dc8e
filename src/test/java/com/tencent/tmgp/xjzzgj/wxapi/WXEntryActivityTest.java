/*
 * Starts WXEntryActivity through the stub WeChat handler, which acts on the wx_req and wx_ext_info
 * extras. A "show" request carrying room=7 must toast that text.
 */
package com.tencent.tmgp.xjzzgj.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.tmgp.yhtldj.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void showToastsExtInfoAndGetStartsLauncher() {
        Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra("wx_req", "show").putExtra("wx_ext_info", "room=7")).setup();
        assertEquals("room=7", ShadowToast.getTextOfLatestToast());

        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra("wx_req", "get")).setup().get();
        // A "get" request with no ext info must start MainActivity next.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
