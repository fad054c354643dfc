package com.zalvara.app.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.DisplayOptions;

/**
 * Every tab's base: its screen as context, and the image loader with the options for photos.
 */
public class BaseFragment extends Fragment {
    protected Context context;
    protected ImageLoader loader = ImageLoader.getInstance();
    protected DisplayImageOptions option_photo = DisplayOptions.createPhotoOptions();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }
}
