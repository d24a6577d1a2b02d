/*
 * Binds a RelativeLayout whose one required child is a platform ProgressBar under the progress_bar
 * ID. The inflate overloads create the tree and call bind. bind either wraps the tree or throws if
 * the progress bar is missing.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

public final class CircleProgressBarDefaultBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    private final RelativeLayout rootView;

    private CircleProgressBarDefaultBinding(@NonNull RelativeLayout rootView2, @NonNull ProgressBar progressBar2) {
        this.rootView = rootView2;
        this.progressBar = progressBar2;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootView;
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CircleProgressBarDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CircleProgressBarDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.circle_progress_bar_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CircleProgressBarDefaultBinding bind(@NonNull View rootView2) {
        ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(rootView2, R.id.progress_bar);
        if (progressBar2 != null) {
            // The root must be a RelativeLayout, or this cast throws.
            return new CircleProgressBarDefaultBinding((RelativeLayout) rootView2, progressBar2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(R.id.progress_bar)));
    }
}
