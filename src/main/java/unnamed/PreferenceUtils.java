/*
 * Reads and writes one private SharedPreferences file, choosing the typed getter or setter from
 * the runtime type of the default or value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings. A value is read with the type of the default given.
 */
public final class PreferenceUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("nsb", Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences p = prefs(context);
        // Example: get(ctx, "count", 0) reads through getInt and returns an Integer. A null
        // default, or one of any other type, falls through to getString, so the default must be an
        // Integer, Boolean, Long, String or null.
        if (defaultValue instanceof Integer) {
            return p.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return p.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return p.getLong(key, (Long) defaultValue);
        }
        return p.getString(key, (String) defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor e = prefs(context).edit();
        if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else {
            // Any other type, such as a Float, is stored as its toString text, and null stores
            // null.
            e.putString(key, value == null ? null : value.toString());
        }
        // apply changes the in-memory values at once and writes them to disk in the background.
        e.apply();
    }
}
