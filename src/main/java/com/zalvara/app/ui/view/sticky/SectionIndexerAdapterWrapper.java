/*
 * Adds SectionIndexer support to AdapterWrapper by passing each section call straight to the
 * wrapped adapter, so fast-scroll section lookups keep working through the wrapper.
 */
package com.zalvara.app.ui.view.sticky;

import android.content.Context;
import android.widget.SectionIndexer;

class SectionIndexerAdapterWrapper extends AdapterWrapper implements SectionIndexer {

    final SectionIndexer mSectionIndexerDelegate;

    SectionIndexerAdapterWrapper(final Context context, final StickyListHeadersAdapter delegate) {
        super(context, delegate);
        // The cast throws ClassCastException at construction when the delegate does not implement
        // SectionIndexer.
        mSectionIndexerDelegate = (SectionIndexer) delegate;
    }

    @Override
    public int getPositionForSection(final int section) {
        return mSectionIndexerDelegate.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(final int position) {
        return mSectionIndexerDelegate.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return mSectionIndexerDelegate.getSections();
    }
}
