/*
 * Tests only the FLAG_DEBUGGABLE bit of the app's ApplicationInfo flags; no other flag bit changes
 * the result.
 */
package com.syvolin.liocrpro.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {

    /**
     * True for a debuggable (debug) build.
     */
    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
