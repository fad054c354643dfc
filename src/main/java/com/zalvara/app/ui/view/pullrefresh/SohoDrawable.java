/*
 * Draws a pull-to-refresh header from three scaled bitmaps (a cloud, a letter and a building) and
 * animates the letter while refreshing. Sizes and bitmaps are set up only once the layout has a
 * width, through a runnable posted from the constructor. While the user pulls, offsetTopAndBottom
 * shifts the building and adds up the pulled distance, which draw turns into the letter's vertical
 * position. start hands the letter to a short sink animation followed by an endless bounce, and
 * stop cancels both. The isRunning flag decides whether draw computes the letter position itself
 * or keeps the value the animators write.
 */
package com.zalvara.app.ui.view.pullrefresh;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.nashangban.main.R;

class SohoDrawable extends RefreshDrawable {

    /**
     * Vertical position of the letter in pixels; draw writes it while idle and the two animators
     * write it while running.
     */
    float letterOffset ;
    /**
     * Vertical translation of the building; it starts at minus the building height and moves by
     * each pull offset.
     */
    private int top = 0 ;
    private boolean isRunning;
    private int logoWidth = 0;
    private int offsetTop ;
    private int offsetBottom ;
    private final PullRefreshLayout refreshLayout;
    ValueAnimator bounceAnimator;
    private float currentPercent = 0f ;
    private float totalHeigth = 0 ;
    /**
     * Running sum of every offset passed to offsetTopAndBottom, used as the pull distance in the
     * letter formula.
     */
    private float curDistance = 0 ;
    private ValueAnimator sinkAnimator;
    private int mScreenWidth;
    private Paint mPaint;
    private Bitmap mLetter;
    private int mLetterWidth;
    private int mLetterHeight ;

    private Bitmap bitmap ;
    private Bitmap mBuilding ;
    private int mBuildingHeight ;
    private Bitmap mCloud;
    private int mCloudHeight ;
    private int mCloudWidth ;
    private int mCloudTop ;

    private Matrix matrixBuilding;
    private Matrix matrixLetter ;
    private Matrix matrixClond ;

    private void createBitmaps(){

        // createScaledBitmap rejects a zero or negative size, so the width and building height are
        // raised to at least 1.
        if (mScreenWidth <= 0 ){ mScreenWidth = 1 ;}
        if (mBuildingHeight <= 0 ){ mBuildingHeight = 1 ;}

        // A failure here is only printed; bitmaps after the failing step keep their previous
        // value.
        try {
            mLetter = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.letter);
            mLetter = Bitmap.createScaledBitmap(mLetter, mLetterWidth, mLetterHeight, true);

            mBuilding = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.building);
            mBuilding = Bitmap.createScaledBitmap(mBuilding, mScreenWidth, mBuildingHeight, true);


            mCloud = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.cloud);
            mCloud = Bitmap.createScaledBitmap(mCloud, mCloudWidth, mCloudHeight, true);

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    public static int dp2px(Context context, float dipValue) {
        // The scale is densityDpi over 160. At 480 dpi that gives 3, so 25 dp becomes 75.5, and
        // adding 0.5 before truncating rounds it to 75.
        float scale = context.getResources().getDisplayMetrics().densityDpi / (float)DisplayMetrics.DENSITY_DEFAULT;
        return (int) (dipValue * scale + 0.5f);
    }

    public SohoDrawable(Context context, final PullRefreshLayout refreshLayout) {
        super(context, refreshLayout);
        // dimensions depend on the layout width, which is known only after layout
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                initiateDimens(refreshLayout.getWidth());
            }
        });

        this.refreshLayout = refreshLayout;

        matrixBuilding = new Matrix();
        matrixLetter = new Matrix();
        matrixClond = new Matrix();

    }

    /**
     * Runs from the runnable the constructor posts; every size here is in pixels converted from
     * dp.
     */
    final void initiateDimens(int width) {
        offsetTop = dp2px(getContext(),25) ;
        offsetBottom = dp2px(getContext(),30) ;

        mScreenWidth = width ;
        mLetterWidth = dp2px(getContext(), 45);
        mLetterHeight = dp2px(getContext(), 25);
        mBuildingHeight = dp2px(getContext(),70) ;
        mCloudHeight = dp2px(getContext() ,22) ;
        mCloudWidth = mScreenWidth - dp2px(getContext() ,25) ;
        mCloudTop = dp2px(getContext(), 30);

        // Starting at minus its own height places the building entirely above the top edge until
        // pulling moves it down.
        top = -mBuildingHeight;
        totalHeigth = mBuildingHeight * 2;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);


        createBitmaps();
    }

    @Override
    public void draw(Canvas c) {
        c.save();
        try {
            matrixBuilding.setTranslate(0, top);
            // Centres the cloud horizontally; its width is the layout width less 25 dp.
            matrixClond.setTranslate(mScreenWidth / 2.0f - mCloudWidth / 2.0f, mCloudTop);
            c.drawBitmap(mCloud, matrixClond, mPaint);
            if (!isRunning) {
                // the letter drops as the header is pulled further, but never above offsetTop
                letterOffset = 108.0f + 148.0f*(256.0f - curDistance)/256.0f ;
                letterOffset = (float)(letterOffset*0.5);
                if (letterOffset < offsetTop){
                    letterOffset = offsetTop ;
                }
            }
            // While the layout reports refreshing but the animation has not started, the letter is
            // held at offsetTop.
            if (refreshLayout.isRefresh() && !isRunning){
                letterOffset = offsetTop ;
            }
            matrixLetter.setTranslate( mScreenWidth/2.0f - mLetterWidth/2.0f, letterOffset);
            c.drawBitmap(mLetter, matrixLetter, mPaint);
            // The building is drawn last, so it covers the cloud and letter wherever they overlap.
            c.drawBitmap(mBuilding, matrixBuilding, mPaint);


        }catch (Exception e){
            e.printStackTrace();

        }
        c.restore();
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void offsetTopAndBottom(int offset) {
        // The same offset moves the building and extends the pull distance; invalidateSelf asks
        // for a redraw.
        top += offset;
        curDistance += offset ;
        invalidateSelf();
    }

    @Override
    public void setColorSchemeColors(int[] colors) {
    }

    @Override
    public void setPercent(float percent) {
        currentPercent = percent ;
    }

    @Override
    public void start() {
        isRunning = true;
        // The sink starts from wherever the letter currently sits, so it does not jump away from
        // its pulled position.
        sinkAnimator = ValueAnimator.ofFloat(letterOffset, offsetBottom).setDuration(300) ;
        sinkAnimator.setInterpolator(new AccelerateInterpolator());
        sinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                letterOffset = (Float) valueAnimator.getAnimatedValue() ;
                invalidateSelf();
            }
        });
        sinkAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            // the bouncing starts once the letter has sunk
            @Override
            public void onAnimationEnd(Animator animator) {
                // stop clears isRunning before cancelling, and a cancelled ValueAnimator still
                // calls onAnimationEnd, so this check stops a stopped drawable from starting the
                // bounce.
                if (isRunning) {
                    bounceAnimator.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        sinkAnimator.start() ;
        // Each 600 ms cycle runs from offsetBottom to offsetTop and back, repeating until
        // cancelled; it starts only from the sink's end callback.
        bounceAnimator = ValueAnimator.ofFloat(offsetBottom, offsetTop, offsetBottom) ;

        bounceAnimator.setDuration(600) ;
        bounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bounceAnimator.setInterpolator(new LinearInterpolator());
        bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                letterOffset = (Float) valueAnimator.getAnimatedValue() ;
                invalidateSelf();
            }
        });
    }

    @Override
    public void stop() {
        // Clearing the flag first lets draw go back to computing the letter position from the pull
        // distance, and it blocks the bounce in the sink's end callback.
        isRunning = false;

        if (bounceAnimator != null)
            bounceAnimator.cancel() ;
        if (sinkAnimator != null)
            sinkAnimator.cancel() ;

    }

}
