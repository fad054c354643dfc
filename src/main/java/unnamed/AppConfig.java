package unnamed;

/**
 * App-wide settings: the debug flag and the backend's address, with the log helpers that follow
 * the flag.
 */
public final class AppConfig {
    private static final String TAG = "nsb";

    /** Set with -Dapp.debug=true; logs and stack traces are written only then. */
    public static boolean debug = Boolean.getBoolean("app.debug");

    /**
     * The backend's base URL, from the api.endpoint setting (this machine when unset).
     */
    public static String apiEndpoint() {
        return System.getProperty("api.endpoint", "http://localhost:8080");
    }

    public static void log(String message) {
        if (debug) {
            android.util.Log.d(TAG, String.valueOf(message));
        }
    }

    public static void logException(Throwable e) {
        if (debug) {
            android.util.Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }
}
