/*
 * Edits a piece of text passed in through start() and shows how many of 250 characters remain. On
 * finishEdit it posts the text and the screen title on the event bus, then closes.
 */
package com.zalvara.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nashangban.main.R;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.PickTextEvent;
import com.zalvara.app.ui.activity.BaseActivity;

public class PickTextActivity extends BaseActivity {
    
	EditText editText;
	int maxLength = 250;
	TextView countView;
	private TextView titleView;
	
	/**
	 * Callers open the screen through this helper, which sets the title and content extras that
	 * onCreate reads.
	 */
	public static void start(Activity activity, String title, String content) {
		Intent intent = new Intent(activity, PickTextActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picktext);
		
		editText = (EditText) findViewById(R.id.edit);
		titleView = (TextView) findViewById(R.id.tv_main_title);
		countView = (TextView) findViewById(R.id.count);
		
		titleView.setText(getIntent().getStringExtra("title"));
		editText.setText(getIntent().getStringExtra("content"));
		editText.setSelection(editText.getText().length());
		// The remaining count is maxLength minus the current length, so 40 prefilled characters
		// show 210. The watcher below recomputes it after every change.
		countView.setText(""+(maxLength-editText.getText().length()));
		
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				countView.setText(""+(maxLength-editText.getText().length()));
			}
		});
	}
	
	public void finishEdit(View view) {
		// The event carries the title along with the text, and onBackPressed then closes this
		// screen.
		BusProvider.getInstance().post(new PickTextEvent(editText.getText().toString(), titleView.getText().toString()));
		onBackPressed();
	}
}
