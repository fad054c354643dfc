/*
 * Shows one page of a four-page guide. The page index comes from the fragment arguments and
 * selects a picture, title and description from parallel arrays, and only the last page shows a
 * start button. newInstance stores the index, onCreate reads it, onCreateView inflates and binds
 * the views, and onViewCreated fills them. The public startAnim resets the picture and line, then
 * after a short delay bounces the picture up and grows the line, shrinking the line again when the
 * picture animation ends.
 */
package com.zalvara.app.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nashangban.main.R;
import com.zalvara.app.ui.activity.LoginActivity;
import com.zalvara.app.ui.view.HKBounceInterpolator;

import unnamed.ActivityNavigator;
import unnamed.DensityUtil;
import unnamed.PreferenceUtils;

public class GuideFragment extends BaseFragment{
    @Bind(R.id.picture) ImageView iv_picture;
    @Bind(R.id.title) TextView tv_title;
    @Bind(R.id.description) TextView tv_description;
    @Bind(R.id.btn_start) TextView btn_start;
    /**
     * pictures, titles and descriptions are parallel arrays read with the same index, so valid
     * indexes are 0 to 3.
     */
    private int[] pictures = {
            R.drawable.guide_apply,
            R.drawable.guide_job,
            R.drawable.guide_update,
            R.drawable.guide_hot};
    private int[] titles = {
            R.string.guide_title00,
            R.string.guide_title01,
            R.string.guide_title02,
            R.string.guide_title03};
    private int[] descriptions = {
            R.string.guide_description00,
            R.string.guide_description01,
            R.string.guide_description02,
            R.string.guide_description03};
    /**
     * Read from the arguments in onCreate, defaulting to 0 when the key is absent.
     */
    int index;
    @Bind(R.id.line) View view_line;

    private void bindViews(View view) {
        // Any exception, such as an index outside 0 to 3, is printed and leaves the page partly
        // filled.
        try {
            iv_picture.setImageResource(pictures[index]);
            tv_title.setText(titles[index]);
            tv_description.setText(descriptions[index]);
            // Index 3 is the last entry of each array, so only the final page shows the start
            // button.
            btn_start.setVisibility(index == 3 ? View.VISIBLE : View.GONE);

            btn_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Storing false under show_guide happens before LoginActivity is opened.
                    PreferenceUtils.put(getActivity(), "show_guide", false);
                    ActivityNavigator.start(getActivity(), LoginActivity.class);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static GuideFragment newInstance(int index) {
        GuideFragment guideFragment = new GuideFragment();
        // Capacity of one, matching the single index key.
        Bundle args = new Bundle(1);
        args.putInt("index", index);
        guideFragment.setArguments(args);
        return guideFragment;
    }

    /**
     * Fragments need a public no-argument constructor for recreation; create pages through
     * newInstance so the arguments exist.
     */
    public GuideFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when no arguments were set, so this line requires the bundle
        // that newInstance supplies.
        index = getArguments().getInt("index",0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_guide, container, false);
        // Fills the @Bind fields, which must happen before onViewCreated uses them in bindViews.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(getView());
    }

    public void reset() {
        try{
            iv_picture.setTranslationY(0);
            // Moves the picture back to its resting position and collapses the line to zero width.
            view_line.setScaleX(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void startAnim() {
        try{
            reset();
            // Example timeline: at 300 ms the line grows until 700 ms, the picture rises from 400
            // to 1400 ms, then the line shrinks until about 1800 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fields are null until ButterKnife.bind runs, so the check skips views
                    // that are not bound.
                    if (iv_picture != null && iv_picture.getVisibility() == View.VISIBLE) {
                        // Rises by 220 dp converted to pixels, starting after 100 ms and lasting
                        // 1000 ms with a bounce.
                        iv_picture.animate().translationY(-DensityUtil.dpToPx(220)).setInterpolator(new HKBounceInterpolator())
                                .setStartDelay(100)
                                .setDuration(1000)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        // Runs when the picture stops, so the line shrinks back to
                                        // zero after the rise.
                                        view_line.animate().scaleX(0).setInterpolator(new AccelerateInterpolator()).setDuration(400).start();
                                    }
                                }).start();
                    }
                    if (view_line != null && view_line.getVisibility() == View.VISIBLE) {
                        // Started right after the picture animation and independent of it, so the
                        // line grows while the picture is still moving.
                        view_line.animate().scaleX(1).setInterpolator(new DecelerateInterpolator()).setDuration(400).start();
                    }
                }
            }, 300);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
