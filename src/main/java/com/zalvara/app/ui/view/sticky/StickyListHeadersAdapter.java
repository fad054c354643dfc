package com.zalvara.app.ui.view.sticky;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A ListAdapter that also provides a header view and a header id for each item position. Both take
 * the same positions as getView.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * Get a View that displays the header data at the specified position in the set.
     * 
     * @param position
     *            Position of the item within the adapter's data set of the header view to display.
     * @param convertView
     *            The old view to reuse, if possible.
     * @param parent
     *            The parent that this view will eventually be attached to
     * @return a View that displays the data at the specified position in the data set.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Get the row id associated with the specified header position.
     * 
     * @param position
     *            Position from which to obtain the header id.
     * @return The id of the header at the specified position.
     */
    long getHeaderId(int position);
}
