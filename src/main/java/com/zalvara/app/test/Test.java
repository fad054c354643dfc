/*
 * Fills the screen with one tappable text label; each tap constructs a new StartAction, so what a
 * tap does rests on that constructor.
 */
package com.zalvara.app.test;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvara.app.ui.activity.BaseActivity;

import unnamed.StartAction;

public class Test extends BaseActivity {
    private TextView startView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startView = new TextView(context);
        startView.setText("开始");
        // As the whole content view, the label fills the screen, making all of it the tap target.
        setContentView(startView);
        // Repeated taps create more StartAction instances.
        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creating the instance is all the click does.
                new StartAction();
            }
        });
    }
}
