/*
 * Binds the layout_debug_activity tree: a LinearLayout root holding one button, button1. inflate
 * builds the tree and hands it to bind, which requires that single button. If the button is
 * absent, bind throws a NullPointerException naming the button1 id.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutDebugActivityBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button button1;

    private LayoutDebugActivityBinding(@NonNull LinearLayout linearLayout, @NonNull Button button) {
        this.rootView = linearLayout;
        this.button1 = button;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static LayoutDebugActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * The root is added to viewGroup after inflating, so when z is true viewGroup must be
     * non-null.
     */
    @NonNull
    public static LayoutDebugActivityBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.layout_debug_activity, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * With only one lookup, the error names R.id.button1 directly rather than tracking the last id
     * in a variable. The root must be a LinearLayout, or the cast fails with a ClassCastException.
     */
    @NonNull
    public static LayoutDebugActivityBinding bind(@NonNull View view) {
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.button1);
        if (button != null) {
            return new LayoutDebugActivityBinding((LinearLayout) view, button);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.button1)));
    }
}
