/*
 * Binds the bottom button bar: a ConstraintLayout root holding two buttons, a FrameLayout around
 * the positive button, and a progress indicator of the app's own CompatProgressBar class. inflate
 * builds the tree, and bind checks for the four children in order, then either returns the binding
 * or throws. The fields are final, so a binding always describes one inflated tree.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.ui.progress.CompatProgressBar;

import androidx.viewbinding.ViewBindings;

public final class BottomButtonLayoutBinding {
    @NonNull
    public final Button negativeButton;
    @NonNull
    public final Button positiveButton;
    @NonNull
    public final FrameLayout positiveButtonLayout;
    /**
     * Declared as the app's CompatProgressBar, so the view found under progress_circle must be
     * that class or the cast in bind fails.
     */
    @NonNull
    public final CompatProgressBar progressCircle;
    @NonNull
    private final ConstraintLayout rootView;

    private BottomButtonLayoutBinding(@NonNull ConstraintLayout rootView2, @NonNull Button negativeButton2, @NonNull Button positiveButton2, @NonNull FrameLayout positiveButtonLayout2, @NonNull CompatProgressBar progressCircle2) {
        this.rootView = rootView2;
        this.negativeButton = negativeButton2;
        this.positiveButton = positiveButton2;
        this.positiveButtonLayout = positiveButtonLayout2;
        this.progressCircle = progressCircle2;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BottomButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_button_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomButtonLayoutBinding bind(@NonNull View rootView2) {
        int id = R.id.negative_button;
        Button negativeButton2 = (Button) ViewBindings.findChildViewById(rootView2, id);
        if (negativeButton2 != null) {
            int id2 = R.id.positive_button;
            Button positiveButton2 = (Button) ViewBindings.findChildViewById(rootView2, id2);
            if (positiveButton2 != null) {
                int id3 = R.id.positive_button_layout;
                FrameLayout positiveButtonLayout2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, id3);
                if (positiveButtonLayout2 != null) {
                    int id4 = R.id.progress_circle;
                    CompatProgressBar progressCircle2 = (CompatProgressBar) ViewBindings.findChildViewById(rootView2, id4);
                    if (progressCircle2 != null) {
                        // Reached only after all four lookups succeeded. The cast of the root
                        // throws ClassCastException if the bound view is not a ConstraintLayout.
                        return new BottomButtonLayoutBinding((ConstraintLayout) rootView2, negativeButton2, positiveButton2, positiveButtonLayout2, progressCircle2);
                    }
                    id = id4;
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // The exception reports only the first missing ID, even if later views are also absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
