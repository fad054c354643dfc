/*
 * Inflates every layout the app declares, found by reflection over R.layout, into a throwaway
 * FrameLayout owned by a bare Activity. It uses a plain Application so that the app's own
 * Application is not needed.
 */
package com.zalvara.app.ui.view;

import android.app.Activity;
import android.app.Application;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.nashangban.main.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Every layout inflates: its view classes, ids, drawables, colours and strings all exist. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each R.layout field is a static int resource id, which is why getInt takes null.
        for (Field field : R.layout.class.getFields()) {
            try {
                LayoutInflater.from(activity).inflate(field.getInt(null), new FrameLayout(activity), true);
            } catch (InflateException e) {
                // Rethrowing with the field name makes the failure say which layout broke.
                throw new AssertionError(field.getName(), e);
            }
        }
    }
}
