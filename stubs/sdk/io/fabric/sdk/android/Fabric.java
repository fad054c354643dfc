// Stand-in for Fabric (not served here): there is no crash-report service, so starting the kits
// only logs them; crashes go to the log as usual.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) Log.i("Fabric", "started " + kit.getClass().getSimpleName());
    }
}
