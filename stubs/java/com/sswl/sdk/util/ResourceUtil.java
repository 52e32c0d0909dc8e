// Stand-in for the publisher SDK (sign-in, billing, push, analytics), which no registry serves.
package com.sswl.sdk.util;

import android.content.Context;

/**
 * Resolves names through Resources.getIdentifier in the app's own package, so an unknown name
 * gives 0.
 */
public class ResourceUtil {
    public static int getLayoutIdentifier(Context context, String name) {
        return identifier(context, name, "layout");
    }

    public static int getStyleIdentifer(Context context, String name) {
        return identifier(context, name, "style");
    }

    public static int getIdIdentifier(Context context, String name) {
        return identifier(context, name, "id");
    }

    private static int identifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
