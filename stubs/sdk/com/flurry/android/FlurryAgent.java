// Stand-in for the Flurry SDK (the served 12.x lacks init(Context, String) and setLogEnabled):
// no analytics service here, so events go to android.util.Log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static boolean logEnabled;
    private static String versionName;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setVersionName(String name) {
        versionName = name;
    }

    public static void init(Context context, String apiKey) {
        if (logEnabled) Log.d(TAG, "init " + apiKey + ", version " + versionName);
    }

    public static void logEvent(String eventId) {
        Log.i(TAG, eventId + " (version " + versionName + ")");
    }
}
