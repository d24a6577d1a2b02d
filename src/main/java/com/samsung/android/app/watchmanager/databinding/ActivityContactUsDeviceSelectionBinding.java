/*
 * Holds the view tree of the contact-us device selection layout and exposes its four required
 * children as typed fields. The inflate overloads build the tree from the layout resource and pass
 * it to bind. bind finds each child by ID in a fixed order and returns a fully populated instance,
 * or throws and names the first child it could not find.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityContactUsDeviceSelectionBinding {
    @NonNull
    public final TextView btnNext;
    @NonNull
    public final LinearLayout contents;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private ActivityContactUsDeviceSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNext, @NonNull LinearLayout contents, @NonNull RecyclerView recyclerView2, @NonNull Toolbar toolbar2) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.contents = contents;
        this.recyclerView = recyclerView2;
        this.toolbar = toolbar2;
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityContactUsDeviceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactUsDeviceSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_contact_us_device_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContactUsDeviceSelectionBinding bind(@NonNull View rootView2) {
        int id = R.id.btnNext;
        TextView btnNext2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
        if (btnNext2 != null) {
            int id2 = R.id.contents;
            LinearLayout contents2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id2);
            if (contents2 != null) {
                int id3 = R.id.recyclerView;
                RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(rootView2, id3);
                if (recyclerView2 != null) {
                    int id4 = R.id.toolbar;
                    Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(rootView2, id4);
                    if (toolbar2 != null) {
                        // The root cast throws ClassCastException if the view passed to bind is
                        // not a ConstraintLayout.
                        return new ActivityContactUsDeviceSelectionBinding((ConstraintLayout) rootView2, btnNext2, contents2, recyclerView2, toolbar2);
                    }
                    id = id4;
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
