/*
 * Looks up a view by id under the given parent, using findViewById.
 */
package unnamed;

import android.view.View;

public final class ViewFinder {
    public static View find(View parent, int id) {
        return parent.findViewById(id);
    }
}
