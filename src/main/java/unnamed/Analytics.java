package unnamed;

import com.flurry.android.FlurryAgent;

/**
 * Analytics: screens and requests report what the user did by an event name.
 */
public final class Analytics {
    public static void track(String event) {
        FlurryAgent.logEvent(event);
    }
}
