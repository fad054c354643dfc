/*
 * Reads the login state from preferences: the access token is parsed from the JSON stored under
 * "token", the user info is the raw string under "user_info", and being logged in means a token
 * could be read.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zalvara.app.bean.Token;

/**
 * The logged-in user: the token and the user info that login stored as JSON.
 */
public final class UserSession {
    public static String getAccessToken(Context context) {
        String json = (String) PreferenceUtils.get(context, "token", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Token token = JsonUtils.fromJson(json, Token.class);
        return token == null ? null : token.access_token;
    }

    public static String getUserInfo(Context context) {
        return (String) PreferenceUtils.get(context, "user_info", "");
    }

    public static boolean isLoggedIn(Context context) {
        return getAccessToken(context) != null;
    }
}
