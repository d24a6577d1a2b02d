/*
 * Binds the auto-update option row layout. Its root LinearLayout is also exposed as itemLayout,
 * and it has two required children: a divider view and a radio button. bind checks the divider
 * first and then the radio button, and reports whichever is missing first.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

public final class AutoUpdateSettingItemLayoutBinding {
    @NonNull
    public final View divider;
    /**
     * Refers to the root view itself, not to a separate child, so itemLayout and getRoot return
     * the same object.
     */
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final AppCompatRadioButton itemRadioButton;
    @NonNull
    private final LinearLayout rootView;

    private AutoUpdateSettingItemLayoutBinding(@NonNull LinearLayout rootView2, @NonNull View divider2, @NonNull LinearLayout itemLayout2, @NonNull AppCompatRadioButton itemRadioButton2) {
        this.rootView = rootView2;
        this.divider = divider2;
        this.itemLayout = itemLayout2;
        this.itemRadioButton = itemRadioButton2;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AutoUpdateSettingItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoUpdateSettingItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.auto_update_setting_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoUpdateSettingItemLayoutBinding bind(@NonNull View rootView2) {
        int id = R.id.divider;
        // The divider is kept as a plain View, so any view class with this ID is accepted without
        // a cast.
        View divider2 = ViewBindings.findChildViewById(rootView2, id);
        if (divider2 != null) {
            LinearLayout itemLayout2 = (LinearLayout) rootView2;
            int id2 = R.id.item_radio_button;
            AppCompatRadioButton itemRadioButton2 = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView2, id2);
            if (itemRadioButton2 != null) {
                // The root is passed twice, once as rootView and once as itemLayout.
                return new AutoUpdateSettingItemLayoutBinding((LinearLayout) rootView2, divider2, itemLayout2, itemRadioButton2);
            }
            id = id2;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
