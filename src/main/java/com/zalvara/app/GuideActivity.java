/*
 * Runs a four-page full-screen intro. A ViewPager shows GuideFragment pages, and a page-change
 * listener starts the selected page's animation, resets its immediate neighbours and recolours the
 * matching indicator dots. The first page's animation is started separately after a short delay,
 * because no selection event fires for the page shown at start. Tapping skip stores show_guide as
 * false and replaces this screen with AfterGuideActivity. The fragment list is built in onCreate
 * and is also exposed through a static accessor.
 */
package com.zalvara.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.nashangban.main.R;
import com.zalvara.app.ui.fragment.GuideFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuidePagerAdapter;
import unnamed.PreferenceUtils;

public class GuideActivity extends Activity {
	private ViewPager viewPager;
	
	/**
	 * Page fragments in page order. onPageSelected indexes this list and the indicator's children
	 * by the same position, so the two must line up.
	 */
	private List<Fragment> fragments = new ArrayList<>();
	private GuidePagerAdapter pagerAdapter;
	
	LinearLayout indicatorLayout;
	private View skipView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) findViewById(R.id.indicator);
		skipView = findViewById(R.id.skip);
		
		//full screen, immersive sticky mode
		final int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(flag, flag);
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE 
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; 
		getWindow().getDecorView().setSystemUiVisibility(uiOptions);
		
		fragments.add(GuideFragment.newInstance(0));
		fragments.add(GuideFragment.newInstance(1));
		fragments.add(GuideFragment.newInstance(2));
		fragments.add(GuideFragment.newInstance(3));
		
		pagerAdapter = new GuidePagerAdapter(this, getFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Every page stays retained, so reset and startAnim act on fragments that have not been
		// torn down.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int pos, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int pos) {
				((GuideFragment) fragments.get(pos)).startAnim();
				indicatorLayout.getChildAt(pos).setBackgroundResource(R.drawable.circle_blue);
				indicatorLayout.getChildAt(pos).animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).start();
				// Only the two neighbours are reset. Selecting page 2 resets pages 1 and 3, while
				// at page 0 or page 3 the bounds checks skip the missing side.
				if (pos+1 < fragments.size()) {
					((GuideFragment) fragments.get(pos+1)).reset();
					indicatorLayout.getChildAt(pos+1).setBackgroundResource(R.drawable.circle_grey);
					indicatorLayout.getChildAt(pos+1).setScaleX(1);
					indicatorLayout.getChildAt(pos+1).setScaleY(1);
				}
				if (pos-1 >= 0) {
					((GuideFragment) fragments.get(pos-1)).reset();
					indicatorLayout.getChildAt(pos-1).setBackgroundResource(R.drawable.circle_grey);
					indicatorLayout.getChildAt(pos-1).setScaleX(1);
					indicatorLayout.getChildAt(pos-1).setScaleY(1);
				}
			}
		});
		
		// onPageSelected does not fire for the page shown at start, so page 0's animation is
		// started here after 100 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				((GuideFragment) fragments.get(0)).startAnim();
			}
		}, 100);
		
		skipView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				PreferenceUtils.put(GuideActivity.this, "show_guide", false);
				startActivity(new Intent(GuideActivity.this, AfterGuideActivity.class));
				finish();
				overridePendingTransition(R.anim.push_right_enter, R.anim.push_left_exit);
			}
		});
	}

	public static List getFragments(GuideActivity activity) {
		return activity.fragments;
	}
}
