/*
 * Binds one row of the item_manage_devices_list layout: two text views, a divider, a checkbox and
 * an image, all inside a ConstraintLayout root. inflate builds the row and passes it to bind. bind
 * looks up the five children in order and throws a NullPointerException naming the first absent
 * id. The root is exposed twice, as rootView and as itemLayout, both pointing to one object.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

public final class ItemManageDevicesListBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView deviceConnectionStatus;

    @NonNull
    public final TextView deviceItemName;

    @NonNull
    public final View divider;

    @NonNull
    public final CheckBox itemCheckbox;

    @NonNull
    public final ImageView itemImage;

    /**
     * Always the same object as rootView, because bind passes the cast root for both. Any change
     * made through one field is therefore visible through the other.
     */
    @NonNull
    public final ConstraintLayout itemLayout;

    /**
     * Parameters follow bind's lookup order. The two leading TextViews, connection status then
     * item name, share a type, so swapping them would still compile but would bind the wrong
     * views.
     */
    private ItemManageDevicesListBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull TextView textView, @NonNull TextView textView2, @NonNull View view,
            @NonNull CheckBox checkBox, @NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.deviceConnectionStatus = textView;
        this.deviceItemName = textView2;
        this.divider = view;
        this.itemCheckbox = checkBox;
        this.itemImage = imageView;
        this.itemLayout = constraintLayout2;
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
    public static ItemManageDevicesListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * When z is true, viewGroup must be non-null, because the row is added to it by addView after
     * inflating.
     */
    @NonNull
    public static ItemManageDevicesListBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_manage_devices_list, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Only five views are looked up. itemLayout needs no lookup because the root fills that role,
     * so the error path can never name the item layout.
     */
    @NonNull
    public static ItemManageDevicesListBinding bind(@NonNull View view) {
        // i holds the id looked up last, so a missing view can be named in the error
        int i = R.id.device_connection_status;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.device_connection_status);
        if (textView != null) {
            i = R.id.device_item_name;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.device_item_name);
            if (textView2 != null) {
                i = R.id.divider;
                // There is no cast here, so any view class with the divider id is accepted.
                View view2 = ViewBindings.findChildViewById(view, R.id.divider);
                if (view2 != null) {
                    i = R.id.item_checkbox;
                    CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, R.id.item_checkbox);
                    if (checkBox != null) {
                        i = R.id.item_image;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.item_image);
                        if (imageView != null) {
                            // the root view is also the item layout
                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                            // findChildViewById searches the children of view, not view itself.
                            // The root therefore cannot be found by id, and is taken directly from
                            // the argument for both root parameters.
                            return new ItemManageDevicesListBinding(constraintLayout, textView, textView2, view2,
                                    checkBox, imageView, constraintLayout);
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups returned null. i then names that view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
