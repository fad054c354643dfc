// Stand-in for the LeanCloud SDK (not served here): no push server, so a subscription is kept in the
// app's SharedPreferences "avos_push_channels" as channel -> activity that notifications open.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

public class PushService {
    public static void subscribe(Context context, String channel, Class<? extends Activity> cls) {
        context.getSharedPreferences("avos_push_channels", Context.MODE_PRIVATE).edit()
                .putString(channel, cls.getName()).apply();
    }
}
