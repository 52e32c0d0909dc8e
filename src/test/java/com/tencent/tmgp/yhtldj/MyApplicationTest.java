package com.tencent.tmgp.yhtldj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void mainProcessSetsInstanceAndX5FlagsAndReadsMetaData() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        AppParams.isX5Finish = false;
        AppParams.isX5Loaded = true;
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(app, MyApplication.getInstance());
        assertTrue(AppParams.isX5Finish);
        assertFalse(AppParams.isX5Loaded);
        assertEquals("0123456789", app.getXIAOMIID());
        assertEquals("9876543210", app.getXIAOMIKEY());
    }

    @Test
    public void channelProcessLeavesInstance() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo channel =
                new ActivityManager.RunningAppProcessInfo("com.tencent.tmgp.yhtldj:channel", Process.myPid(), null);
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(channel));
        MyApplication pushProcess = new MyApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, pushProcess, "attachBaseContext",
                ClassParameter.from(Context.class, app.getBaseContext()));

        pushProcess.onCreate();

        assertSame(app, MyApplication.getInstance());
    }
}
