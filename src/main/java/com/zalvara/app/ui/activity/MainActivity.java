/*
 * Hosts the app's four main tabs as fragments in one container and switches between them when the
 * bottom bar reports a tap. onCreate creates the fragments, and bindView adds all four in one
 * transaction with only the jobs tab shown. Later switches hide and show fragments instead of
 * replacing them, so every fragment stays added. A bus subscription updates the unread badge, and
 * onDestroy cancels the UpdateJobFeedService alarm.
 */
package com.zalvara.app.ui.activity;

import android.app.AlarmManager;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.nashangban.main.R;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.RefreshUnreadEvent;
import com.zalvara.app.resume.ResumeFragment;
import com.zalvara.app.service.UpdateJobFeedService;
import com.zalvara.app.ui.fragment.JobAppliedFragment;
import com.zalvara.app.ui.fragment.JobFragment;
import com.zalvara.app.ui.fragment.PersonalFragment;
import com.zalvara.app.ui.view.BottomLayout;

import unnamed.ToastUtils;

public class MainActivity extends BaseActivity {

    private Fragment currentFragment = null;
    private BottomLayout main_bottom;
    private JobFragment jobFragment;
    private PersonalFragment personalFragment;
    private ResumeFragment resumeFragment;
    private JobAppliedFragment jobAppliedFragment;
    /**
     * Uptime in milliseconds of the last two back presses, oldest first; both start at zero.
     */
    long[] mHits = new long[2];

    private void bindView() {
        main_bottom = (BottomLayout) findViewById(R.id.main_bottom);
        main_bottom.setOnItemClickListener(new BottomItemClickListener(this));

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // All four fragments are added once. jobFragment is added last and shown as the starting
        // tab; the others start hidden.
        ft.add(R.id.fragment_container, jobAppliedFragment);
        ft.add(R.id.fragment_container, personalFragment);
        ft.add(R.id.fragment_container, resumeFragment);
        ft.add(R.id.fragment_container, jobFragment);
        ft.hide(jobAppliedFragment);
        ft.hide(personalFragment);
        ft.hide(resumeFragment);
        ft.show(jobFragment);
        ft.commit();
    }

    private void initFragments() {
        jobFragment = new JobFragment();
        personalFragment = new PersonalFragment();
        resumeFragment = new ResumeFragment();
        jobAppliedFragment = new JobAppliedFragment();
    }

    /**
     * Maps bottom-bar positions 0 to 3 to the jobs, applied, resume and personal tabs, which is
     * not the order they were added in. An unknown position leaves currentFragment unchanged.
     */
    protected void switchMainContent(int position) {
        switch (position) {
            case 0:
                currentFragment = jobFragment;
                break;
            case 1:
                currentFragment = jobAppliedFragment;
                break;
            case 2:
                currentFragment = resumeFragment;
                break;
            case 3:
                currentFragment = personalFragment;
                break;
        }
        try {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // Hides every fragment except the chosen one, so exactly one is visible after the
            // commit, whatever was shown before.
            if (currentFragment != jobFragment)
                ft.hide(jobFragment);
            if (currentFragment != jobAppliedFragment)
                ft.hide(jobAppliedFragment);
            if (currentFragment != resumeFragment)
                ft.hide(resumeFragment);
            if (currentFragment != personalFragment)
                ft.hide(personalFragment);
            ft.show(currentFragment).commit();

            // Only the jobs and applied tabs get reshow, and they get it every time they are
            // selected, including when the user taps the tab that is already showing.
            if (position == 0 && jobFragment != null) {
                jobFragment.reshow();
            }
            if (position == 1 && jobAppliedFragment != null) {
                jobAppliedFragment.reshow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        //实现Back键监听
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();// 把从开机到现在的毫秒数（手机睡眠的时间不包括在内）赋于数组的最后一个元素
        // Needs two presses within 1500 ms. With presses at 10000 and 11200, mHits[0]=10000 >=
        // 11200-1500=9700, so the activity finishes. With presses at 10000 and 12000, 10000 <
        // 10500, so only the toast is shown.
        if (mHits[0] >= (SystemClock.uptimeMillis() - 1500)) {
            MainActivity.this.finish();

        } else {
            ToastUtils.show(MainActivity.this, getString(R.string.two_exit));

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved tab fragments are not restored: bindView adds four new ones every time.
        super.onCreate(null);
        setContentView(R.layout.activity_main_slidemenu);
        BusProvider.getInstance().register(this);
        initFragments();
        bindView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        cancelAutoRefresh();
    }

    /**
     * Any positive unread count shows the home badge with empty text; zero or below hides it.
     */
    public void onEvent(RefreshUnreadEvent event) {
        if (event.getUnread() > 0) {
            main_bottom.showHomeNumber("");
        } else {
            main_bottom.hideHomeNumber();
        }
    }

    /**
     * AlarmManager.cancel removes an alarm whose PendingIntent matches this one by request code 0,
     * service component and action, so these values must match the ones used when the
     * UpdateJobFeedService alarm was set.
     */
    private void cancelAutoRefresh() {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent =new Intent(context, UpdateJobFeedService.class);
        intent.setAction("com.zalvara.service.UpdateJobFeedService");
        PendingIntent pintentAlarm =
                PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarm.cancel(pintentAlarm);
    }

}
