/*
 * Shows a first-run guide of four swipeable pages and decides where the app starts. onCreate skips
 * the guide when a stored preference says it was already seen; otherwise it fills the fragment
 * list and then builds the pager from it. Each page change starts the chosen page's animation,
 * resets its neighbours and moves the highlighted dot in the indicator row. Skipping records that
 * the guide was seen and opens login.
 */
package com.zalvara.app.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nashangban.main.R;
import com.zalvara.app.ui.fragment.GuideFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceUtils;
import unnamed.UserSession;

public class GuideActivity extends BaseActivity {
    @Bind(R.id.indicator)
    LinearLayout mIndicator;
    @Bind(R.id.vp_guide)
    ViewPager mViewPager;
    /**
     * Shared page list: the adapter reads its size and items, and the page listener casts its
     * entries to GuideFragment, so it must be filled before the adapter is set.
     */
    List<Fragment> fragments = new ArrayList<>();

    private void getData() {
        fragments.add(GuideFragment.newInstance(0));
        fragments.add(GuideFragment.newInstance(1));
        fragments.add(GuideFragment.newInstance(2));
        fragments.add(GuideFragment.newInstance(3));
    }

    private void initViewPager() {
        GuideFragmentPagerAdapter adapter = new GuideFragmentPagerAdapter(this, getFragmentManager());
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count (4) keeps every page's fragment attached while swiping.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                GuideFragment guideFragment = (GuideFragment) fragments.get(position);
                guideFragment.startAnim();
                // The indicator row needs at least one child per page. The selected dot turns blue
                // and grows to 1.2 times its size over 300 ms.
                mIndicator.getChildAt(position).setBackgroundResource(R.drawable.circle_blue);
                mIndicator.getChildAt(position).animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).start();
                // Only the direct neighbours are reset and greyed; for example, selecting page 2
                // resets pages 1 and 3 and leaves page 0 as it was.
                if (position + 1 < fragments.size()) {
                    ((GuideFragment) fragments.get(position + 1)).reset();
                    mIndicator.getChildAt(position + 1).setBackgroundResource(R.drawable.circle_grey);
                    mIndicator.getChildAt(position + 1).setScaleX(1f);
                    mIndicator.getChildAt(position + 1).setScaleY(1f);
                }
                if (position - 1 >= 0) {
                    ((GuideFragment) fragments.get(position - 1)).reset();
                    mIndicator.getChildAt(position - 1).setBackgroundResource(R.drawable.circle_grey);
                    mIndicator.getChildAt(position - 1).setScaleX(1f);
                    mIndicator.getChildAt(position - 1).setScaleY(1f);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The pager reports no selection for its first page, so page 0's animation is started here
        // after a 100 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((GuideFragment) fragments.get(0)).startAnim();
            }
        }, 100);
    }

    @OnClick(R.id.view_skip)
    void launchAfterGuide() {
        // Storing false makes later launches skip the guide in onCreate.
        PreferenceUtils.put(context, "show_guide", false);
        context.startActivity(new Intent(context, LoginActivity.class));
        finish();
        overridePendingTransition(0, 0);
        overridePendingTransition(R.anim.push_right_enter, R.anim.push_left_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once the guide has been seen, the start goes straight on: to the main screen with a
        // stored session, otherwise to login.
        if (!(Boolean) PreferenceUtils.get(this, "show_guide", true)) {
            startActivity(new Intent(this, UserSession.isLoggedIn(this) ? MainActivity.class : LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_guide);
        hideNavigation();
        ButterKnife.bind(this);
        getData();
        initViewPager();
    }

    static class GuideFragmentPagerAdapter extends FragmentPagerAdapter {
        final GuideActivity activity;

        public GuideFragmentPagerAdapter(GuideActivity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return activity.fragments.get(position);
        }
    }
}
