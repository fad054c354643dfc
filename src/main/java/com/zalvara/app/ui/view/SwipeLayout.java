package com.zalvara.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import unnamed.IntClamp;

/**
 * A list row that a horizontal drag slides open to reveal its second child, the delete action,
 * laid out to the right of the first. A tap on the closed row calls itemClick; a tap on the open
 * row closes it.
 */
public class SwipeLayout extends FrameLayout {

    private final int touchSlop;
    private float downX, lastX;
    private boolean dragging;
    private OnItemClickListener listener;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows inflated without a parent wrap their content; the row always takes the full width.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left, height = bottom - top;
        getChildAt(0).layout(0, 0, width, height);
        View action = getChildAt(1);
        action.layout(width, 0, width + action.getMeasuredWidth(), height);
    }

    private int actionWidth() {
        return getChildAt(1).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.abs(ev.getX() - downX) > touchSlop;
                if (dragging) {
                    // Keeps the list from taking the gesture over as a vertical scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    scrollTo(IntClamp.clamp(getScrollX() + (int) (lastX - ev.getX()), actionWidth()), 0);
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (getScrollX() > 0) {
                        close();
                    } else if (listener != null) {
                        listener.itemClick();
                    }
                    break;
                }
                // A drag that ends snaps the row open or closed, whichever is nearer.
            case MotionEvent.ACTION_CANCEL:
                scrollTo(getScrollX() > actionWidth() / 2 ? actionWidth() : 0, 0);
                break;
        }
        return true;
    }

    public void close() {
        scrollTo(0, 0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void itemClick();
    }
}
