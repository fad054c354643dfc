/*
 * Builds one tab view per adapter page from the layout set in setCustomTabView, titles each with
 * the adapter's page title, and draws a coloured bar under the current tab. setCustomTabView must
 * be called before setViewPager, because inflation reads tabLayoutId and tabTextViewId. The pager
 * listener keeps position and positionOffset up to date, and dispatchDraw reads them to slide the
 * bar between two tabs. Selecting a page resets the offset and marks only that tab as selected.
 */
package com.zalvara.app.ui.view.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DensityUtil;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles. Tapping a tab
 * selects its page, and an indicator under the tabs follows the pager as it scrolls.
 */
public class SlidingTabLayout extends LinearLayout {

    private final Paint indicatorPaint = new Paint();
    /**
     * The bar's height in pixels, worked out once from 3dp when the view is created.
     */
    private final int indicatorHeight = DensityUtil.dpToPx(3);
    private int tabLayoutId, tabTextViewId;
    private boolean distributeEvenly;
    private int[] indicatorColors = {0xff33b5e5};
    /**
     * position is the page the bar starts from, and positionOffset, from 0 to 1, is how far it has
     * moved toward the next page.
     */
    private int position;
    private float positionOffset;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** textViewId 0 means the layout's root is the title TextView. */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabLayoutId = layoutResId;
        tabTextViewId = textViewId;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /** Colours taken in turn by the tabs' positions. */
    public void setSelectedIndicatorColors(int... colors) {
        indicatorColors = colors;
        invalidate();
    }

    public void setViewPager(final ViewPager viewPager) {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each loop pass needs its own final copy of the index for the click listener to
            // capture.
            final int page = i;
            View tab = LayoutInflater.from(getContext()).inflate(tabLayoutId, this, false);
            TextView title = (TextView) (tabTextViewId == 0 ? tab : tab.findViewById(tabTextViewId));
            title.setText(adapter.getPageTitle(i));
            // Zero width with weight 1 splits the row's width equally among the tabs. The cast
            // holds because inflate was given this LinearLayout as parent, which makes it produce
            // LinearLayout params.
            if (distributeEvenly) {
                LayoutParams lp = (LayoutParams) tab.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            addView(tab);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float offset, int offsetPixels) {
                // The pager reports the leftmost visible page and the fraction of the next page
                // that is showing.
                position = page;
                positionOffset = offset;
                invalidate();
            }

            @Override
            public void onPageSelected(int page) {
                select(page);
            }
        });
        // Marks the pager's current page at once, so the bar and the selected state are right
        // before any scroll happens.
        select(viewPager.getCurrentItem());
    }

    private void select(int page) {
        position = page;
        positionOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == page);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // There is no child at position when the adapter had no pages, so nothing is drawn.
        View tab = getChildAt(position);
        if (tab == null) return;
        float left = tab.getLeft(), right = tab.getRight();
        View next = getChildAt(position + 1);
        // Example: position 1 with offset 0.25, tab 1 spanning 100..200 and tab 2 spanning
        // 200..320, gives left = 100 + 0.25*100 = 125 and right = 200 + 0.25*120 = 230.
        if (next != null && positionOffset > 0) {
            left += positionOffset * (next.getLeft() - left);
            right += positionOffset * (next.getRight() - right);
        }
        // Colours cycle by tab index; with two colours, tab 3 gets colors[3 % 2] = colors[1].
        indicatorPaint.setColor(indicatorColors[position % indicatorColors.length]);
        // The bar is drawn after the children, so it sits on top of them along the bottom edge.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
