/*
 * Supplies the guide screen's fragments to a ViewPager. It reads the list from the activity on
 * every call, so the page count and the pages stay in step with that list.
 */
package unnamed;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import com.zalvara.app.GuideActivity;

/** Pages the guide screen's fragments. */
public class GuidePagerAdapter extends FragmentPagerAdapter {
    private final GuideActivity activity;

    public GuidePagerAdapter(GuideActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return GuideActivity.getFragments(activity).size();
    }

    @Override
    public Fragment getItem(int position) {
        // The list's element type isn't fixed here, so each entry is cast to Fragment.
        // FragmentPagerAdapter calls this only for a position whose fragment doesn't exist yet.
        return (Fragment) GuideActivity.getFragments(activity).get(position);
    }
}
