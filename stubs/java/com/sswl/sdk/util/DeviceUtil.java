// Stand-in for the publisher SDK (sign-in, billing, push, analytics), which no registry serves.
package com.sswl.sdk.util;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class DeviceUtil {
    private static final String[] SU_DIRS = {"/system/bin/", "/system/xbin/", "/system/sbin/",
            "/system/sd/xbin/", "/data/local/xbin/", "/data/local/bin/"};

    /** "1" when the build is signed with test keys or an su binary stands in a system path, else "0". */
    public static String isRoot() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return "1";
        }
        for (String dir : SU_DIRS) {
            if (new File(dir + "su").exists()) {
                return "1";
            }
        }
        return "0";
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
