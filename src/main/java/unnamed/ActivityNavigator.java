/*
 * Static helpers that start or finish activities. When the context is an Activity, they replace
 * the default transition with slide animations: one pair for opening and the reverse pair for
 * closing. startActivityAndFinish and finish cast the context to Activity, so they need one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nashangban.main.R;

/**
 * Opens and closes screens with the app's slide animations.
 */
public final class ActivityNavigator {
    public static void start(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    public static void start(Context context, Intent intent) {
        context.startActivity(intent);
        // A context that is not an Activity gets no custom animation, because
        // overridePendingTransition is an Activity method.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_right_enter, R.anim.push_left_exit);
        }
    }

    /** Returns to the screen's existing instance, closing those above it. */
    public static void startActivityClearTop(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    public static void startActivityAndFinish(Context context, Class<?> cls) {
        start(context, cls);
        ((Activity) context).finish();
    }

    public static void finish(Context context) {
        Activity activity = (Activity) context;
        activity.finish();
        // Called right after finish so the closing animation replaces the default one.
        activity.overridePendingTransition(R.anim.activity_left_enter, R.anim.activity_right_exit);
    }
}
