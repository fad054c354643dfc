/*
 * Parses a JSON string into the given class with one shared Gson instance.
 */
package unnamed;

import com.google.gson.Gson;

public final class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
