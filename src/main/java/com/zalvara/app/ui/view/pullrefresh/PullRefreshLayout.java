package com.zalvara.app.ui.view.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import unnamed.DensityUtil;

/**
 * Wraps one scrollable child. Pulling down while the child is at its top slides it down over the
 * refresh drawable; letting go past the refresh distance starts refreshing and calls the listener,
 * otherwise the child slides back.
 */
public class PullRefreshLayout extends ViewGroup {

    private final ImageView refreshView;
    private final RefreshDrawable refreshDrawable;
    private final int refreshDistance = DensityUtil.dpToPx(70);
    private final int touchSlop;
    private int currentOffset;
    private float downY;
    private boolean dragging, refreshing, canRefresh = true;
    private ValueAnimator animator;
    private OnRefreshListener listener;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshView = new ImageView(context);
        refreshDrawable = new SohoDrawable(context, this);
        refreshView.setImageDrawable(refreshDrawable);
        refreshView.setVisibility(GONE);
        addView(refreshView);
    }

    /** The wrapped child; the refresh view, added in the constructor, is child 0. */
    private View target() {
        return getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        target().measure(width, height);
        refreshView.measure(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop();
        int right = r - l - getPaddingRight(), bottom = b - t - getPaddingBottom();
        target().layout(left, top + currentOffset, right, bottom + currentOffset);
        refreshView.layout(left, top, right, bottom);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canRefresh || refreshing || target().canScrollVertically(-1)) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canRefresh && !refreshing;
            case MotionEvent.ACTION_MOVE:
                dragging |= ev.getY() - downY > touchSlop;
                if (dragging) {
                    // The content follows the finger at half speed, up to twice the refresh distance.
                    int offset = Math.max(0, Math.min(2 * refreshDistance, (int) ((ev.getY() - downY) / 2)));
                    refreshDrawable.setPercent(offset / (float) refreshDistance);
                    moveTo(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (currentOffset >= refreshDistance) {
                        setRefreshing(true);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        animateTo(0);
                    }
                }
                return true;
        }
        return false;
    }

    private void moveTo(int offset) {
        target().offsetTopAndBottom(offset - currentOffset);
        refreshDrawable.offsetTopAndBottom(offset - currentOffset);
        currentOffset = offset;
        refreshView.setVisibility(offset > 0 ? VISIBLE : GONE);
    }

    private void animateTo(int offset) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(currentOffset, offset).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /** Shows or hides the refreshing state without calling the listener. */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) return;
        this.refreshing = refreshing;
        if (refreshing) {
            animateTo(refreshDistance);
            refreshDrawable.start();
        } else {
            refreshDrawable.stop();
            animateTo(0);
        }
    }

    public boolean isRefresh() {
        return refreshing;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
