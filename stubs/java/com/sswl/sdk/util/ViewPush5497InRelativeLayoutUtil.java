// Stand-in for the publisher SDK (sign-in, billing, push, analytics), which no registry serves.
package com.sswl.sdk.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** Keeps a view as tall as the visible window frame, so the soft keyboard pushes it up. */
public class ViewPush5497InRelativeLayoutUtil {
    public static void assistActivity(Activity activity, final View view) {
        final View decor = activity.getWindow().getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect frame = new Rect();
            decor.getWindowVisibleDisplayFrame(frame);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (frame.height() > 0 && params.height != frame.height()) {
                params.height = frame.height();
                view.requestLayout();
            }
        });
    }
}
