package com.zalvara.app.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nashangban.main.R;

import unnamed.DensityUtil;

/**
 * MainActivity's bottom bar: four tabs (jobs, applied, resume, personal). The tapped tab shows
 * selected; the jobs tab carries a badge for unread feeds.
 */
public class BottomLayout extends LinearLayout {

    private static final String[] LABELS = {"职位", "投递", "简历", "我的"};
    private final TextView badge;
    private OnItemClickListener listener;

    public BottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ColorStateList textColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{getResources().getColor(R.color.app2_blue1), getResources().getColor(R.color.app2_black2)});
        for (int i = 0; i < LABELS.length; i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(context);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(textColors);
            tab.addView(label, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        badge = new TextView(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(getResources().getColor(R.color.app2_red1));
        badge.setBackground(dot);
        badge.setTextColor(Color.WHITE);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(DensityUtil.dpToPx(8));
        badge.setMinHeight(DensityUtil.dpToPx(8));
        badge.setVisibility(GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        badgeParams.setMargins(0, DensityUtil.dpToPx(6), DensityUtil.dpToPx(16), 0);
        ((FrameLayout) getChildAt(0)).addView(badge, badgeParams);
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** An empty number shows a plain dot. */
    public void showHomeNumber(String number) {
        badge.setText(number);
        badge.setVisibility(VISIBLE);
    }

    public void hideHomeNumber() {
        badge.setVisibility(GONE);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
