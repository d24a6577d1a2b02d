/*
 * Binds a RelativeLayout holding one required SeslProgressBar under the progress_bar ID, from the
 * circle_progress_bar_sesl layout. inflate builds the tree and calls bind, which returns the
 * binding or throws when the bar is absent.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SeslProgressBar;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

public final class CircleProgressBarSeslBinding {
    @NonNull
    public final SeslProgressBar progressBar;
    @NonNull
    private final RelativeLayout rootView;

    private CircleProgressBarSeslBinding(@NonNull RelativeLayout rootView2, @NonNull SeslProgressBar progressBar2) {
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
    public static CircleProgressBarSeslBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CircleProgressBarSeslBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.circle_progress_bar_sesl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CircleProgressBarSeslBinding bind(@NonNull View rootView2) {
        SeslProgressBar progressBar2 = (SeslProgressBar) ViewBindings.findChildViewById(rootView2, R.id.progress_bar);
        if (progressBar2 != null) {
            return new CircleProgressBarSeslBinding((RelativeLayout) rootView2, progressBar2);
        }
        // This is reached only when no view with the progress_bar ID exists, and the message gives
        // that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(R.id.progress_bar)));
    }
}
