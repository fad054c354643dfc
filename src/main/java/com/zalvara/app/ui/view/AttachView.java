package com.zalvara.app.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nashangban.main.R;

/**
 * An overlay placed above a screen's content: a spinner while loading, a reload button after an
 * error, or an empty message. Hidden until one of them is shown.
 */
public class AttachView extends FrameLayout {

    private final View loadingView;
    private final TextView emptyView;
    private final Button reloadButton;
    private AttchListener listener;

    public AttachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // Keeps taps from reaching the content underneath while the overlay shows.
        setClickable(true);
        loadingView = add(new ProgressBar(context));
        emptyView = (TextView) add(new TextView(context));
        reloadButton = (Button) add(new Button(context));
        // Screens may bind btn_reload themselves, which replaces the listener set here.
        reloadButton.setId(R.id.btn_reload);
        reloadButton.setText("加载失败，点击重试");
        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReadLoad(v);
                }
            }
        });
        hideAllView();
    }

    private View add(View view) {
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    private void show(View shown) {
        setVisibility(VISIBLE);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == shown ? VISIBLE : GONE);
        }
    }

    public void setLisenter(AttchListener listener) {
        this.listener = listener;
    }

    public void showLoadingView() {
        show(loadingView);
    }

    public void showErrorView() {
        show(reloadButton);
    }

    public void showEmptyView() {
        showEmptyView("暂无内容");
    }

    public void showEmptyView(String text) {
        emptyView.setText(text);
        show(emptyView);
    }

    public void hideAllView() {
        setVisibility(GONE);
    }

    public interface AttchListener {
        void onReadLoad(View view);
    }
}
