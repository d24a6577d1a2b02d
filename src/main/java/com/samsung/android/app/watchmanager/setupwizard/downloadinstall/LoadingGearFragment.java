/*
 * Builds a spinner centred in a plain frame in code, with no layout resource, and gets its members
 * through Hilt_LoadingGearFragment.
 */
package com.samsung.android.app.watchmanager.setupwizard.downloadinstall;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * A waiting screen: a spinning progress while the next screen gets ready.
 */
@AndroidEntryPoint
public class LoadingGearFragment extends Hilt_LoadingGearFragment {
    /**
     * Assigned on attach through the base class's inject(); it is package-private because the
     * members injector sets it directly.
     */
    @Inject
    FragmentUpdater fragmentUpdater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built from the inflater's context, which the base class has wrapped with this
        // fragment's component context.
        FrameLayout layout = new FrameLayout(inflater.getContext());
        ProgressBar progressBar = new ProgressBar(inflater.getContext());
        progressBar.setIndeterminate(true);
        layout.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }
}
