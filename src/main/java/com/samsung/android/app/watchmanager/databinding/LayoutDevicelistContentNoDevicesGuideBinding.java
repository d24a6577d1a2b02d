/*
 * Binds the layout_devicelist_content_no_devices_guide tree: a ConstraintLayout root holding a
 * single RecyclerView. inflate builds the tree and passes it to bind. bind returns a binding when
 * the list is present and otherwise throws a NullPointerException naming its id.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutDevicelistContentNoDevicesGuideBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView helpGuideRecyclerView;

    private LayoutDevicelistContentNoDevicesGuideBinding(
            @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.helpGuideRecyclerView = recyclerView;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static LayoutDevicelistContentNoDevicesGuideBinding inflate(
            @NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Inflates with attachToRoot false, so LayoutInflater returns this layout's root rather than
     * the parent. When z is true, viewGroup must be non-null for the addView call.
     */
    @NonNull
    public static LayoutDevicelistContentNoDevicesGuideBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.layout_devicelist_content_no_devices_guide, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * One lookup only, so the error names help_guide_recycler_view directly. The root is cast to
     * ConstraintLayout only after the RecyclerView is found.
     */
    @NonNull
    public static LayoutDevicelistContentNoDevicesGuideBinding bind(@NonNull View view) {
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.help_guide_recycler_view);
        if (recyclerView != null) {
            return new LayoutDevicelistContentNoDevicesGuideBinding((ConstraintLayout) view, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.help_guide_recycler_view)));
    }
}
