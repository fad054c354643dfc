package com.zalvara.app.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager whose RecyclerView measures to the height of its rows when set
 * to wrap_content.
 */
public class WrapLinearLayoutManger extends LinearLayoutManager {

    public WrapLinearLayoutManger(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
