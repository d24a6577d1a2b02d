/*
 * Binds the layout_container_main tree. Its RelativeLayout root is also its only exposed view,
 * container. bind performs no child lookup, so it succeeds for any non-null RelativeLayout and
 * throws when given null.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.watchmanager.R;

public final class LayoutContainerMainBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Always the same object as rootView, because bind passes the cast root for both parameters.
     */
    @NonNull
    public final RelativeLayout container;

    private LayoutContainerMainBinding(@NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2) {
        this.rootView = relativeLayout;
        this.container = relativeLayout2;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static LayoutContainerMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * The root is added to viewGroup after inflating, so when z is true viewGroup must be
     * non-null.
     */
    @NonNull
    public static LayoutContainerMainBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.layout_container_main, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * A null view raises a NullPointerException with the message rootView. A non-null view of
     * another class fails the cast with a ClassCastException instead.
     */
    @NonNull
    public static LayoutContainerMainBinding bind(@NonNull View view) {
        if (view != null) {
            // the root view is also the container
            RelativeLayout relativeLayout = (RelativeLayout) view;
            return new LayoutContainerMainBinding(relativeLayout, relativeLayout);
        }
        throw new NullPointerException("rootView");
    }
}
