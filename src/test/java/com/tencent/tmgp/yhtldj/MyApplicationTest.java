/*
 * Checks MyApplication.onCreate in the main process and in other processes. Robolectric builds the
 * application before each test, so the first test sets the X5 flags and then idles the main
 * looper. The flags can then change only through work onCreate left queued. The test also checks
 * the two ids read from the manifest. The second test attaches new instances to the same base
 * context and expects the shared instance to stay Robolectric's own.
 */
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

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void mainProcessSetsInstanceAndX5FlagsAndReadsMetaData() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        AppParams.isX5Finish = false;
        // Setting true first makes assertFalse prove that the queued work wrote false.
        AppParams.isX5Loaded = true;
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(app, MyApplication.getInstance());
        assertTrue(AppParams.isX5Finish);
        assertFalse(AppParams.isX5Loaded);
        assertEquals("0123456789", app.getXIAOMIID());
        assertEquals("9876543210", app.getXIAOMIKEY());
    }

    @Test
    public void channelOrUnnamedProcessLeavesInstance() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo channel =
                new ActivityManager.RunningAppProcessInfo("com.tencent.tmgp.yhtldj:channel", Process.myPid(), null);
        for (List<ActivityManager.RunningAppProcessInfo> processes
                : Arrays.asList(Collections.singletonList(channel), Collections.<ActivityManager.RunningAppProcessInfo>emptyList())) {
            shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(processes);
            MyApplication otherProcess = new MyApplication();
            // attachBaseContext is protected, so it is called by reflection. With the app's base
            // context, getSystemService reaches the same shadow ActivityManager and its process
            // list.
            ReflectionHelpers.callInstanceMethod(ContextWrapper.class, otherProcess, "attachBaseContext",
                    ClassParameter.from(Context.class, app.getBaseContext()));

            otherProcess.onCreate();

            // Both a ":channel" process and an empty list, where no process name can be found,
            // must leave getInstance unchanged.
            assertSame(app, MyApplication.getInstance());
        }
    }
}
